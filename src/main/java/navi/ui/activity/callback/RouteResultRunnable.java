/*
 * Turns the track service's JSON answer into one list of map points: the first route's steps are
 * read in order, each "path" is cut at ";" into "lng,lat" pairs, and every pair is swapped into a
 * LatLng, which takes latitude first. The polyline follows the steps end to end, and a malformed
 * answer is logged instead of thrown.
 */
package navi.ui.activity.callback;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.veldator.baidumap.activity.PrivateNaviActivity;
import com.veldator.baidumap.view.CarmanMapView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on the UI thread with the track service's answer to the route request of
 * {@link PrivateNaviActivity#requestRoutePoint}: the route's steps ("path": "lng,lat;lng,lat;...")
 * are drawn on the map as one polyline.
 */
public class RouteResultRunnable implements Runnable {
    private final PrivateNaviActivity activity;
    private final String response;

    public RouteResultRunnable(PrivateNaviActivity activity, String response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        CarmanMapView mapView = PrivateNaviActivity.getMapView(activity);
        // The activity may have no map view by the time this runs; the answer is then dropped.
        if (mapView == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            // A non-zero status means no route: nothing is drawn.
            if (json.optInt("status", -1) != 0) {
                Log.d("RouteResultRunnable", "no route: " + json.optString("message"));
                return;
            }
            JSONArray routes = json.getJSONObject("result").getJSONArray("routes");
            if (routes.length() == 0) {
                return;
            }
            // Only the first route is drawn, even when the service sends more.
            JSONArray steps = routes.getJSONObject(0).getJSONArray("steps");
            List<LatLng> points = new ArrayList<>();
            for (int i = 0; i < steps.length(); i++) {
                for (String point : steps.getJSONObject(i).optString("path").split(";")) {
                    String[] lngLat = point.split(",");
                    // A piece that is not exactly one comma pair is skipped, such as the single
                    // empty piece that split gives for a step without "path".
                    if (lngLat.length == 2) {
                        points.add(new LatLng(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])));
                    }
                }
            }
            // A polyline needs at least two points, so a lone point draws nothing.
            if (points.size() > 1) {
                mapView.addPolyLine(points);
            }
        } catch (JSONException | NumberFormatException e) {
            Log.e("RouteResultRunnable", "bad route answer: " + e.getMessage());
        }
    }
}
