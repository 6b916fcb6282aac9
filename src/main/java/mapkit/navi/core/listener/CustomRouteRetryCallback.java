package mapkit.navi.core.listener;

import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNaviRouteNodeInfo;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

import java.util.List;

import mapkit.navi.core.callback.RouteTokenCallback;

/**
 * New token after the parkGate request was refused: the engine's common config gets it and the
 * same route points are sent again.
 */
public class CustomRouteRetryCallback implements RouteTokenCallback {
    private final CarmanMapViewPresenter presenter;
    private final List<BDNaviRouteNodeInfo> points;

    public CustomRouteRetryCallback(CarmanMapViewPresenter presenter, List<BDNaviRouteNodeInfo> points) {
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
