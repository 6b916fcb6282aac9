package mapkit.navi.core.listener;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.baidu.navisdk.adapter.IBNRoutePlanManager;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;
import com.veldator.baidumap.service.StandardNaviService;

/**
 * The presenter's main-thread handler, which the standard navigation SDK tells the result of
 * standardRoutePlanToNavi: a planned route opens the standard guidance view over the map (with
 * its foreground service, the speed view giving way to it); a failed one is shown as a toast.
 */
public class MainHandler extends Handler {
    private final CarmanMapViewPresenter presenter;

    public MainHandler(CarmanMapViewPresenter presenter, Looper looper) {
        super(looper);
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_START:
                Log.d("standardRoutePlan", "start");
                break;
            case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_SUCCESS:
                presenter.standardNaviActive = true;
                presenter.naviActive = true;
                presenter.mapView.hideSpeed();
                presenter.mapView.addStandardNaviView(presenter.getStandardNaviView());
                ContextCompat.startForegroundService(presenter.context,
                        new Intent(presenter.context, StandardNaviService.class));
                break;
            case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_FAILED:
                Log.d("standardRoutePlan", "failed");
                Toast.makeText(presenter.context, "标准导航算路失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
