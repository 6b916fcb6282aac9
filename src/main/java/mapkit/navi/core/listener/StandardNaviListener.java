package mapkit.navi.core.listener;

import com.baidu.navisdk.adapter.IBNaviListener;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

/**
 * Standard guidance over the map: when the SDK ends it, navigation stops as a whole (view and
 * services removed, the map's own location back on).
 */
public class StandardNaviListener implements IBNaviListener {
    private final CarmanMapViewPresenter presenter;

    public StandardNaviListener(CarmanMapViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNaviGuideEnd() {
        presenter.stopNavi();
    }
}
