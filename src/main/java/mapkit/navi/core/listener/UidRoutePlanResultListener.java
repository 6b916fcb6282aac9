package mapkit.navi.core.listener;

import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

/**
 * Result of privateRoutePlanAndNavi with an end and vias given by uid; handled as
 * {@link RoutePlanResultListener} handles the coordinate route.
 */
public class UidRoutePlanResultListener extends RoutePlanResultListener {
    public UidRoutePlanResultListener(CarmanMapViewPresenter presenter) {
        super(presenter);
    }
}
