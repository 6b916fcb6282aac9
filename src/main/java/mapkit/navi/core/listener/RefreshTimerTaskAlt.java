package mapkit.navi.core.listener;

import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

/**
 * The refresh that refreshCarInfo schedules on its new Timer (a cancelled task cannot be
 * scheduled again); it does the same work as {@link RefreshTimerTask}.
 */
public class RefreshTimerTaskAlt extends RefreshTimerTask {
    public RefreshTimerTaskAlt(CarmanMapViewPresenter presenter) {
        super(presenter);
    }
}
