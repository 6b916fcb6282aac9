package mapkit.navi.core.listener;

import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNaviRouteNodeInfo;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

import java.util.List;

/**
 * New token after the parkGate request was refused: handled like the first token, the engine's
 * common config gets it and the same route points are sent again.
 */
public class CustomRouteRetryCallback extends CustomRouteTokenCallback {

    public CustomRouteRetryCallback(CarmanMapViewPresenter presenter, List<BDNaviRouteNodeInfo> points) {
        super(presenter, points);
    }
}
