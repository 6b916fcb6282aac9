package mapkit.navi.core.listener;

import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

import mapkit.navi.core.callback.RouteTokenCallback;

/**
 * First token for requestRoutePlan: the engine's common config gets the token, then the route
 * request kept in the presenter (start, end, via nodes) is sent again, now with the token. The
 * replay is posted to the main thread because requestRoutePlan may show a toast.
 */
public class RoutePlanTokenCallback implements RouteTokenCallback {
    private final CarmanMapViewPresenter presenter;

    public RoutePlanTokenCallback(CarmanMapViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTokenReceived(String token) {
        presenter.mainHandler.post(() -> {
            presenter.refreshHostAndToken();
            presenter.requestRoutePlan(presenter.startPoint, presenter.endPoint, presenter.viaNodes);
        });
    }
}
