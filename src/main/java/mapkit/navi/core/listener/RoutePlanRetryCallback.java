package mapkit.navi.core.listener;

import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

/**
 * New token after the route server refused the old one: handled like the first token, the
 * refused requestRoutePlan is sent again with the start, end and via nodes the presenter kept.
 */
public class RoutePlanRetryCallback extends RoutePlanTokenCallback {

    public RoutePlanRetryCallback(CarmanMapViewPresenter presenter) {
        super(presenter);
    }
}
