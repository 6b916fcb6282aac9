package mapkit.navi.core.listener;

import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.privatenavi.navi.guidance.BDNaviGuidanceManager;
import com.baidu.mapapi.privatenavi.navi.guidance.model.RoutePlanResult;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

/**
 * Result of privateRoutePlanAndNavi (coordinates): a planned route starts guidance through the
 * private navigation service on the main thread; a failure is shown as a toast.
 */
public class RoutePlanResultListener implements BDNaviGuidanceManager.RoutePlanListener {
    private final CarmanMapViewPresenter presenter;

    public RoutePlanResultListener(CarmanMapViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRouteStart() {
        Log.d("routePlan", "onRouteStart");
    }

    @Override
    public void onRoutePlanSuccess(RoutePlanResult routePlanResult) {
        presenter.mainHandler.post(() -> {
            presenter.naviActive = true;
            presenter.startPrivateNaviService();
        });
    }

    @Override
    public void onRoutePlanFail(int code, String message) {
        Log.d("routePlan", "onRoutePlanFail " + code + " " + message);
        presenter.mainHandler.post(() ->
                Toast.makeText(presenter.context, "算路失败：" + message, Toast.LENGTH_SHORT).show());
    }
}
