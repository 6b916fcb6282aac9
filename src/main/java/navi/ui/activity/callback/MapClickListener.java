package navi.ui.activity.callback;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.veldator.baidumap.activity.PrivateNaviActivity;

/**
 * Map taps of {@link PrivateNaviActivity}: while start picking is on, a tap moves the start marker
 * there and makes it the route start; else, while end picking is on, the same for the end. With
 * neither on a tap does nothing.
 */
public class MapClickListener implements BaiduMap.OnMapClickListener {
    public final PrivateNaviActivity activity;

    public MapClickListener(PrivateNaviActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng point) {
        if (PrivateNaviActivity.isSelectingStart(activity)) {
            PrivateNaviActivity.setStartMarker(activity,
                    moveMarker(PrivateNaviActivity.getStartMarker(activity), point, PrivateNaviActivity.getStartIcon(activity)));
            PrivateNaviActivity.setRouteStartPoint(activity, point);
        } else if (PrivateNaviActivity.isSelectingEnd(activity)) {
            PrivateNaviActivity.setEndMarker(activity,
                    moveMarker(PrivateNaviActivity.getEndMarker(activity), point, PrivateNaviActivity.getEndIcon(activity)));
            PrivateNaviActivity.setRouteEndPoint(activity, point);
        }
    }

    private Marker moveMarker(Marker old, LatLng point, BitmapDescriptor icon) {
        if (old != null) {
            old.remove();
        }
        return (Marker) PrivateNaviActivity.getMapView(activity).addOverlay(new MarkerOptions().position(point).icon(icon));
    }
}
