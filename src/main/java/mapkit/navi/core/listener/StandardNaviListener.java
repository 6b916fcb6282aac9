package mapkit.navi.core.listener;

import com.baidu.navisdk.adapter.IBNaviListener;
import com.veldator.baidumap.guide.NaviStrategy;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

/**
 * Standard guidance over the map. When the SDK ends it on a standard-then-private route, the
 * private leg from the park gate to the destination starts; otherwise navigation stops as a whole
 * (view and services removed, the map's own location back on).
 */
public class StandardNaviListener implements IBNaviListener {
    private final CarmanMapViewPresenter presenter;

    public StandardNaviListener(CarmanMapViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNaviGuideEnd() {
        if (presenter.naviStrategy == NaviStrategy.STANDARD2PRIVATE_NAVI) {
            presenter.stopStandardNavi();
            presenter.privateRoutePlanAndNavi(presenter.parkGatePoint, presenter.parkOutPoint, presenter.parkInsideNodes);
        } else {
            presenter.stopNavi();
        }
    }
}
