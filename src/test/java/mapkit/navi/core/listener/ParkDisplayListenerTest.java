/*
 * Builds a real CarmanMapView through CBNaviManager and feeds ParkDisplayListener a successful
 * result with one point region, one line region and one area region. It then checks which overlays
 * land on the map and at which zoom a text label becomes visible. tearDown destroys the view and
 * the BDNaviManager singleton, so the next test starts without leftover map or navigation state.
 */
package mapkit.navi.core.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.server.park.model.ParkDisplayData;
import com.baidu.mapapi.privatenavi.server.park.model.ParkDisplayRegion;
import com.baidu.mapapi.privatenavi.server.park.model.ParkDisplayResult;
import com.veldator.baidumap.manager.CBNaviManager;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;
import com.veldator.baidumap.view.CarmanMapView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParkDisplayListenerTest {
    /**
     * Kept as a field so tearDown can destroy the view that the test creates.
     */
    private CarmanMapView mapView;

    @After
    public void tearDown() {
        mapView.onDestroy();
        BDNaviManager.getInstance().destroy();
    }

    /**
     * Points are space-separated coordinate pairs, with pairs joined by commas; colour and icon
     * are the same for every region built here.
     */
    private static ParkDisplayRegion region(int type, String points, String name) {
        ParkDisplayRegion region = new ParkDisplayRegion();
        region.setType(type);
        region.setRegion(points);
        region.setName(name);
        region.setColor("#FF3366CC");
        region.setIcon("POI-1");
        return region;
    }

    @Test
    public void parkRegionsAreDrawnByTypeAndTheirLabelsShowFromZoom18OfTheLoadedMap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mapView = new CarmanMapView(activity);
        // The SDK is initialised with this view before the map is created, and the presenter is
        // read only afterwards.
        CBNaviManager.getInstance().initSdk(activity, mapView, null);
        mapView.createMap();
        CarmanMapViewPresenter presenter = mapView.mapViewPresenter;
        ParkDisplayData park = new ParkDisplayData();
        // The POI and AOI regions have names; the route-ban region has none.
        park.setRegions(Arrays.asList(
                region(ParkDisplayRegion.TYPE_POI, "113.90 22.50", "仓库"),
                region(ParkDisplayRegion.TYPE_ROUTE_BAN, "113.90 22.50,113.91 22.51", null),
                region(ParkDisplayRegion.TYPE_AOI, "113.90 22.50,113.92 22.50,113.92 22.52", "堆场")));
        ParkDisplayResult result = new ParkDisplayResult();
        result.setCode(ParkDisplayResult.CODE_SUCCESS);
        result.setResult(Collections.singletonList(park));

        new ParkDisplayListener(presenter).onSuccess(result);

        // Overlay class names are sorted, so the check does not depend on the order in which
        // overlays were added.
        List<String> kinds = new ArrayList<>();
        for (Overlay overlay : mapView.getMapview().getMap().getOverlays()) {
            kinds.add(overlay.getClass().getSimpleName());
        }
        Collections.sort(kinds);
        // The three regions yield one Marker, one Polygon, one Polyline and a single Text label.
        assertEquals(Arrays.asList("Marker", "Polygon", "Polyline", "Text"), kinds);
        // The label is taken from the presenter's own list of text overlays, the same object that
        // sits on the map.
        Overlay label = presenter.textOverlays.get(0);
        mapView.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15f).build()));
        // At zoom 15, below the threshold of 18 named in the test, the label is hidden.
        assertFalse(label.isVisible());
        assertTrue(mapView.isMapLoaded());
        mapView.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(19f).build()));
        // Zoom 19 is past 18, so the label now shows on the loaded map.
        assertTrue(label.isVisible());
    }
}
