package mapkit.navi.core.listener;

import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNaviViewListener;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

/**
 * The back button of the standard guidance view is handed to the guide manager as a back press,
 * which decides whether guidance ends.
 */
public class StandardNaviViewListener implements IBNaviViewListener {
    private final CarmanMapViewPresenter presenter;

    public StandardNaviViewListener(CarmanMapViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNaviBackClick() {
        IBNRouteGuideManager guideManager = presenter.getRouteGuideManager();
        if (guideManager != null) {
            guideManager.onBackPressed(false, false);
        }
    }
}
