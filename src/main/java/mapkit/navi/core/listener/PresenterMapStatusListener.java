package mapkit.navi.core.listener;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

/**
 * When the map has settled (the first time once it is loaded and centred), the map view counts as
 * loaded and keeps its zoom level, and the text labels are shown only from zoom 18 on, the level
 * where the POI markers they belong with appear.
 */
public class PresenterMapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    private static final float LABEL_MIN_ZOOM = 18f;
    private final CarmanMapViewPresenter presenter;

    public PresenterMapStatusListener(CarmanMapViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        presenter.mapView.isMapLoaded.set(true);
        presenter.mapView.currentZoomLevel = status.zoom;
        presenter.hideOrShowLayers(status.zoom >= LABEL_MIN_ZOOM);
    }
}
