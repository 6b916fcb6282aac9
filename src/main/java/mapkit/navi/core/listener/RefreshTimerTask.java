package mapkit.navi.core.listener;

import com.veldator.baidumap.manager.CBNaviManager;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

import java.util.TimerTask;

/**
 * The 6-second refresh for the current car: asks the fleet server for the car's custom
 * broadcasts. The request is started from the main thread, because it may show a toast.
 */
public class RefreshTimerTask extends TimerTask {
    private final CarmanMapViewPresenter presenter;

    public RefreshTimerTask(CarmanMapViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (CBNaviManager.getInstance().hasCarInfo(presenter.context)) {
            presenter.mainHandler.post(presenter::requestCustomBroadCast);
        }
    }
}
