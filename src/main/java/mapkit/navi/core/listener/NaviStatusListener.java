package mapkit.navi.core.listener;

import com.baidu.mapapi.privatenavi.navi.guidance.BDNaviGuidanceManager;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BindRoadParam;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

/**
 * Start and end of private guidance (the engine calls from its own thread; handled on the main
 * thread): the presenter's navigation flag follows them, the HUD is shown while guidance runs, and
 * the map component's callback is told.
 */
public class NaviStatusListener implements BDNaviGuidanceManager.BDNaviStatusListener {
    private final CarmanMapViewPresenter presenter;

    public NaviStatusListener(CarmanMapViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStartNavi(BindRoadParam bindRoadParam) {
        presenter.mainHandler.post(() -> {
            presenter.naviActive = true;
            presenter.mapView.addHudContent();
            presenter.mapView.showHudContent();
            if (presenter.callback != null) {
                presenter.callback.onStartNavi(bindRoadParam);
            }
        });
    }

    @Override
    public void onStopNavi(BindRoadParam bindRoadParam) {
        presenter.mainHandler.post(() -> {
            presenter.naviActive = false;
            presenter.mapView.hideHudContent();
            if (presenter.callback != null) {
                presenter.callback.onStopNavi(bindRoadParam);
            }
        });
    }
}
