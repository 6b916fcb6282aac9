package mapkit.navi.core.listener;

import com.baidu.mapapi.privatenavi.navi.guidance.BDNaviGuidanceManager;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNearbyVehiclesResult;
import com.baidu.mapapi.privatenavi.navi.guidance.model.EventReportInfo;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Engine events (from the engine's thread, handled on the main thread): nearby vehicles are kept
 * in the presenter and redrawn on the map before the callback gets them; event reports go to the
 * callback.
 */
public class SdkEngineListener implements BDNaviGuidanceManager.SDKEngineEventListener {
    private final CarmanMapViewPresenter presenter;

    public SdkEngineListener(CarmanMapViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEventReport(EventReportInfo info) {
        presenter.mainHandler.post(() -> {
            if (presenter.callback != null) {
                presenter.callback.onEventReport(info);
            }
        });
    }

    @Override
    public void onNearbyVehiclesUpdate(List<BDNearbyVehiclesResult> vehiclesResults) {
        presenter.mainHandler.post(() -> {
            presenter.nearbyVehicles = vehiclesResults == null ? new ArrayList<>() : vehiclesResults;
            CarmanMapViewPresenter.refreshNearbyVehicles(presenter, vehiclesResults);
            if (presenter.callback != null) {
                presenter.callback.onNearbyVehiclesUpdate(vehiclesResults);
            }
        });
    }
}
