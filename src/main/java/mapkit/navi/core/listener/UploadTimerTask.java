package mapkit.navi.core.listener;

import com.veldator.baidumap.manager.CBNaviManager;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

import java.util.TimerTask;

/**
 * The 3-hourly log upload: the log files written in the last 3 hours go to the fleet server
 * under the car's task number. Without car info there is no car to upload for.
 */
public class UploadTimerTask extends TimerTask {
    private static final long PERIOD = 3 * 60 * 60 * 1000L;
    private final CarmanMapViewPresenter presenter;

    public UploadTimerTask(CarmanMapViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (!CBNaviManager.getInstance().hasCarInfo(presenter.context)) {
            return;
        }
        long now = System.currentTimeMillis();
        presenter.uploadLog(now - PERIOD, now, CBNaviManager.getInstance().getCarInfo().getTaskNo());
    }
}
