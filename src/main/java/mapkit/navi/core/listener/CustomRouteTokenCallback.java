package mapkit.navi.core.listener;

import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNaviRouteNodeInfo;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

import java.util.List;

import mapkit.navi.core.callback.RouteTokenCallback;

/**
 * First token for requestRoutePlanNewCustom: the engine's common config gets the token, then the
 * same route points are sent again (on the main thread, as the request may show a toast).
 */
public class CustomRouteTokenCallback implements RouteTokenCallback {
    private final CarmanMapViewPresenter presenter;
    private final List<BDNaviRouteNodeInfo> points;

    public CustomRouteTokenCallback(CarmanMapViewPresenter presenter, List<BDNaviRouteNodeInfo> points) {
        this.presenter = presenter;
        this.points = points;
    }

    @Override
    public void onTokenReceived(String token) {
        presenter.mainHandler.post(() -> {
            presenter.refreshHostAndToken();
            presenter.requestRoutePlanNewCustom(points);
        });
    }
}
