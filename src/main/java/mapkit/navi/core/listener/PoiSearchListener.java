package mapkit.navi.core.listener;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiResult;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

/**
 * Results of the public map POI search go to the map component's callback as they are.
 */
public class PoiSearchListener implements OnGetPoiSearchResultListener {
    private final CarmanMapViewPresenter presenter;

    public PoiSearchListener(CarmanMapViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        if (presenter.callback != null) {
            presenter.callback.onGetStandPoiResult(result);
        }
    }
}
