package mapkit.navi.core.listener;

import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

import mapkit.navi.core.callback.RouteTokenCallback;

/**
 * New token after the route server refused the old one: the engine's common config gets it and
 * the refused requestRoutePlan is sent again with the start, end and via nodes the presenter kept.
 */
public class RoutePlanRetryCallback implements RouteTokenCallback {
    private final CarmanMapViewPresenter presenter;

    public RoutePlanRetryCallback(CarmanMapViewPresenter presenter) {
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
