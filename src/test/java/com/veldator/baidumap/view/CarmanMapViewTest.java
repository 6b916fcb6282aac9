/*
 * Robolectric tests build a CarmanMapView the way the screens do and check what it puts on the
 * shared BaiduMap: overlays, zoom limits, location modes, a simulated drive, nearby-vehicle
 * markers and the release of its presenter's work. Each test calls open() before touching view or
 * map. open() hosts the view in an activity and starts the SDK with a callback that appends
 * "remain N" and "arrive" to the shared events list. tearDown undoes open() and resets the
 * CBNaviManager singleton and the static truck queue, which would otherwise carry over between
 * tests. Location fixes go through the shadow LocationManager, and work from background threads is
 * awaited by polling while draining the main looper.
 */
package com.veldator.baidumap.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.Text;
import com.baidu.mapapi.map.bmsdk.ui.BaseLayout;
import com.baidu.mapapi.map.bmsdk.ui.ImageUI;
import com.baidu.mapapi.map.bmsdk.ui.LabelUI;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNearbyVehiclesResult;
import com.baidu.mapapi.privatenavi.navi.guidance.model.GlobalExtendInfo;
import com.baidu.mapapi.privatenavi.server.park.model.ParkDisplayRegion;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.platform.comapi.privatenavi.PrivateNaviBaiduMap;
import com.carman.baidumap.R;
import com.carman.baidumap.engine.NaviEngine;
import com.veldator.baidumap.manager.CBNaviManager;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;
import com.veldator.baidumap.service.PrivateNaviService;
import com.zenvolor.map.util.BaiduNaviUtils;
import com.zenvolor.map.util.NaviMapCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * The map component's overlays, zoom limits, location modes, simulated drive, nearby vehicles and
 * teardown, on one made as the screens make it: a CarmanMapView in an Activity, the SDK started through
 * CBNaviManager.initSdk by BaiduNaviUtils.initsdk, which creates the map and starts location.
 */
@RunWith(RobolectricTestRunner.class)
public class CarmanMapViewTest {
    /**
     * A right angle of three points: A to B moves 0.005° east and B to C 0.005° north, so each
     * overlay and fix can be told apart by its position.
     */
    private static final LatLng A = new LatLng(22.500, 113.880);
    private static final LatLng B = new LatLng(22.500, 113.885);
    private static final LatLng C = new LatLng(22.505, 113.885);

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The navigation callback fills this list while waitFor polls it, so the synchronized wrapper
     * keeps appends and reads on different threads from racing.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Both stay null until open() runs, and tearDown skips releasing the view when no view was
     * made.
     */
    private CarmanMapView view;
    private BaiduMap map;

    /**
     * The order matters. Permissions are granted before initsdk starts location, the theme is set
     * before setup() runs onCreate, and the view is in the content before the SDK creates its map
     * in it.
     */
    private void open() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        // Points the manager at a loopback address for any request made during start; tearDown
        // sets the host back to empty.
        CBNaviManager.getInstance().setHost("http://127.0.0.1:9");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompatActivity needs an AppCompat theme, and it must be set on the unstarted activity
        // because setup() runs onCreate.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        view = new CarmanMapView(activity);
        activity.setContentView(view);
        // Only the two overridden callbacks are recorded; every other callback keeps its
        // NaviMapCallback behaviour.
        BaiduNaviUtils.initsdk(activity, view, new NaviMapCallback(activity, view) {
            @Override
            public void onRemainDistanceUpdate(int distance) {
                events.add("remain " + distance);
            }

            @Override
            public void onArriveDest() {
                events.add("arrive");
            }
        });
        // Runs the work that the start posted to the main looper, so the map read on the next line
        // is in place.
        idle();
        map = view.getMapview().getMap();
    }

    @After
    public void tearDown() {
        if (view != null) {
            BaiduNaviUtils.cleanQueueMaker(view);
            view.onDestroy();
        }
        // The SDK and the manager are singletons, so their started state, host, car info,
        // internal-truck flag, location icon and the static queue are reset here; otherwise the
        // next test would open with them.
        BDNaviManager.getInstance().destroy();
        CBNaviManager.getInstance().setHost("");
        CBNaviManager.getInstance().setCarInfo(null);
        CBNaviManager.getInstance().setInternalTruck(false);
        CBNaviManager.getInstance().setLocationIcon(null);
        NaviMapCallback.queueTruck.clear();
    }

    @Test
    public void theMapShowsMarkersLinesAreasTextsAndOverlays() {
        open();
        // The SDK's map view ends up inside the component's own container, not directly in the
        // activity content.
        assertSame(view.flMapContainer, view.getMapview().getParent());
        assertTrue(view.isMapLoaded());
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.start_);
        view.addMarker(A, icon);
        view.addMarker(B, "仓库", icon, 0);
        view.addMarker2(C, icon);
        view.addPolyLine(new ArrayList<>(List.of(A, B, C)));
        // Region points are "longitude latitude" pairs separated by commas; here they form a
        // triangle whose third corner is (22.510, 113.890).
        view.addPolygon(region("113.880 22.500,113.890 22.500,113.890 22.510", "堆场"));
        view.addText("闸口", C);
        // Seven overlays in insertion order: the three marker calls give one Marker each,
        // addPolygon gives the Polygon plus a Text with the region's name, and addText gives the
        // last Text.
        assertEquals(List.of("Marker", "Marker", "Marker", "Polyline", "Polygon", "Text", "Text"), kinds());
        assertEquals(List.of(A, B, C), only(Polyline.class).get(0).getPoints());
        assertEquals(new LatLng(22.510, 113.890), only(Polygon.class).get(0).getPoints().get(2));
        // The region's label sits at the mean of its corners: latitude (22.500+22.500+22.510)/3 =
        // 22.503333 and longitude (113.880+113.890+113.890)/3 = 113.886667.
        near(new LatLng(22.503333, 113.886667), only(Text.class).get(0).getPosition());

        Overlay own = view.addOverlay(new MarkerOptions().position(A));
        List<Overlay> more = view.addOverlays(List.of(new MarkerOptions().position(B), new MarkerOptions().position(C)));
        // The 7 earlier overlays, plus 1 from addOverlay, plus 2 from addOverlays.
        assertEquals(10, map.getOverlays().size());
        view.removeOverLays(List.of(own));
        view.removeOverLays(more);
        view.removePoiResult();
        view.removePolyLine();
        // removePoiResult takes the addMarker markers at A and B but leaves the addMarker2 one at
        // C, and removePolyLine takes the line. The region, its label and the text stay.
        assertEquals(List.of("Marker", "Polygon", "Text", "Text"), kinds());
        assertEquals(C, only(Marker.class).get(0).getPosition());

        view.showScaleControl(false);
        view.setPrivateLayerEnable(true);
        // Both flags are read back from the SDK map view, which shows the two calls reached it.
        assertFalse(view.getMapview().isScaleControlShown());
        assertTrue(view.getMapview().isPrivateLayerEnabled());
    }

    @Test
    public void zoomStopsAtTheLimitsTextsShowFromLevel18AndAShortLineKeepsTheRoute() {
        open();
        view.addText("闸口", C);
        float zoom = map.getMapStatus().zoom;
        view.zoomIn();
        assertEquals(zoom + 1, map.getMapStatus().zoom, 0);
        // One level in is still below the level where texts show, so the text stays hidden.
        assertFalse(only(Text.class).get(0).isVisible());
        // A requested level of 30 is clamped to the map's maximum, and at that level the text
        // becomes visible.
        view.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(30).build()));
        assertEquals(map.getMaxZoomLevel(), map.getMapStatus().zoom, 0);
        assertTrue(view.isMapOnMax());
        assertTrue(only(Text.class).get(0).isVisible());
        view.zoomIn();
        assertEquals(map.getMaxZoomLevel(), map.getMapStatus().zoom, 0);
        view.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(1).build()));
        assertTrue(view.isMapOnMin());
        assertFalse(view.isMapOnMax());

        // Each addPolyLine replaces the previous route. A one-point list draws nothing and keeps
        // the last route, so only B to C remains.
        view.addPolyLine(new ArrayList<>(List.of(A, B)));
        view.addPolyLine(new ArrayList<>(List.of(B, C)));
        view.addPolyLine(new ArrayList<>(List.of(C)));
        assertEquals(1, only(Polyline.class).size());
        assertEquals(List.of(B, C), only(Polyline.class).get(0).getPoints());
    }

    @Test
    public void fixesPlaceAndCentreTheDeviceInTheChosenMode() {
        // Set before open() so the location layer is configured with this icon from the start.
        CBNaviManager.getInstance().setLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.start_));
        open();
        assertTrue(view.getLocationClient().isStarted());
        // A GPS fix is WGS84. The view stores and shows its BD09 conversion and centres on it, and
        // the first fix zooms the map to level 20.
        feed(LocationManager.GPS_PROVIDER, A);
        near(bd09(A), view.getCurrentPosition());
        near(bd09(A), new LatLng(map.getLocationData().latitude, map.getLocationData().longitude));
        near(bd09(A), map.getMapStatus().target);
        assertEquals(20, map.getMapStatus().zoom, 0);

        // COMPASS keeps the map on the device; NORMAL lets it stay where it is.
        view.locateToMyPosition(LocationMode.COMPASS);
        assertEquals(LocationMode.COMPASS, map.getLocationConfiguration().locationMode);
        feed(LocationManager.GPS_PROVIDER, B);
        near(bd09(B), map.getMapStatus().target);
        view.locateToMyPosition(LocationMode.NORMAL);
        assertNotNull(map.getLocationConfiguration().customMarker.getBitmap()); // the own icon outlives the first fix
        feed(LocationManager.GPS_PROVIDER, C);
        // In NORMAL the camera stays at B while the current position moves on to C.
        near(bd09(B), map.getMapStatus().target);
        near(bd09(C), view.getCurrentPosition());

        view.setMapLocationMode(LocationMode.FOLLOWING);
        assertTrue(view.isMapFollowing());
        // Only an ACTION_DOWN is sent, and that alone drops FOLLOWING to NORMAL.
        touch();
        assertEquals(LocationMode.NORMAL, map.getLocationConfiguration().locationMode);
        // Going back to the car switches to COMPASS, which does not count as following.
        view.onBackCarPosition();
        assertFalse(view.isMapFollowing());
        assertEquals(LocationMode.COMPASS, map.getLocationConfiguration().locationMode);

        view.showOrHideLocation(false);
        assertFalse(map.isMyLocationEnabled());
        view.showOrHideLocation(true);
        assertTrue(map.isMyLocationEnabled());

        // A touch on the shared map after the view is destroyed is ignored.
        view.onDestroy();
        // No assertion follows; this fails only if the touch throws.
        touch();
    }

    @Test
    public void noFixLeavesTheMapAFirstFixWithoutGpsShowsTheDefaultCentreAndRefreshCentresAgain() {
        open();
        MapStatus before = map.getMapStatus();
        view.locateToMyPosition(LocationMode.FOLLOWING);
        // With no fix yet there is nowhere to move to, so the very same MapStatus instance
        // remains.
        assertSame(before, map.getMapStatus());

        // GPS is off and network is on, so the first fix arrives without GPS.
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        feed(LocationManager.NETWORK_PROVIDER, A);
        // That first fix does not centre on A; the map goes to a fixed default centre at zoom 12.
        near(new LatLng(39.908692, 116.397477), map.getMapStatus().target);
        assertEquals(12, map.getMapStatus().zoom, 0);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        feed(LocationManager.GPS_PROVIDER, B);
        // Once the first fix has been handled, a later GPS fix does not recentre the map on its
        // own.
        near(new LatLng(39.908692, 116.397477), map.getMapStatus().target);
        // refreshLocation re-arms the centring, so the next GPS fix moves the camera to C at zoom
        // 20.
        view.refreshLocation();
        feed(LocationManager.GPS_PROVIDER, C);
        near(bd09(C), map.getMapStatus().target);
        assertEquals(20, map.getMapStatus().zoom, 0);
    }

    @Test
    public void stopRestartsOneLocationClientAndDestroyReleasesItsWorkEvenWithTheEngineGone() {
        open();
        CarmanMapViewPresenter presenter = view.mapViewPresenter;
        LocationClient first = presenter.locationClient;
        view.stopNavi();
        assertFalse(first.isStarted());
        // This starts the browse executor. It is kept in a local so its shutdown can still be
        // checked after onDestroy has run.
        presenter.autoToNaviStatus();
        ScheduledExecutorService browse = presenter.browseExecutor;
        // The SDK is destroyed first, so the teardown is checked with the engine already gone.
        BDNaviManager.getInstance().destroy();
        view.onDestroy();
        // onDestroy drops the location client and shuts down text-to-speech and both executors.
        assertNull(presenter.locationClient);
        assertTrue(shadowOf(presenter.tts).isShutdown());
        assertTrue(presenter.networkExecutor.isShutdown());
        assertTrue(browse.isShutdown());
    }

    @Test
    public void aSimulatedDriveAlongThePointsArrives() {
        // Set before open(), which starts the SDK with this flag.
        CBNaviManager.getInstance().setInternalTruck(true);
        open();
        view.routePlanAndNavi(A, B, new ArrayList<>());
        // The route starts off the main thread, so the test polls until the service start request
        // shows up.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // the system's part: run the navigation service the route start asked for
        Intent started = shadowOf(app).getNextStartedService();
        // Robolectric records startService without running the service, so the test creates the
        // service and delivers the start command itself.
        Robolectric.buildService(PrivateNaviService.class, started).create().startCommand(0, 1);
        waitFor(view::isNaviIng);

        view.simulateNavi(new ArrayList<>(List.of(A, B)));
        waitFor(() -> events.contains("arrive"));
        // The first remaining distance is about the length of A to B: 0.005 × 111320 m × cos 22.5°
        // ≈ 514 m, which the pattern accepts as 510 to 519.
        assertTrue(events.toString(), events.get(0).matches("remain 51\\d"));
        assertTrue(events.contains("remain 0"));
        assertEquals(B, view.getCurrentPosition());
        Point car = BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().getCarPoint();
        // The guidance car point is in microdegrees: x is the longitude and y the latitude, each
        // scaled by 1E6 and truncated to int.
        assertEquals(new Point((int) (B.longitude * 1E6), (int) (B.latitude * 1E6)).toString(), car.toString());
    }

    @Test
    public void nearbyVehiclesQueueAndRankMarkers() {
        GlobalExtendInfo car = new GlobalExtendInfo();
        car.setCarNo("粤B001");
        // The own car's plate is set so that its report gets no marker.
        CBNaviManager.getInstance().setCarInfo(car);
        // Queued before the report arrives, so the callback's static queue already holds this
        // plate.
        NaviMapCallback.queueTruck.add("粤B003");
        open();
        long naviId = PrivateNaviBaiduMap.getId();
        // own car and the highlighted one get no nearby marker; the queued one gets queue_1 and its name
        NaviEngine.reportNearbyVehicles(naviId, vehicle("粤B001", A, 0), vehicle("粤B002", B, 0), vehicle("粤B003", C, 1));
        // Markers are added asynchronously after the report, so the test polls for them.
        waitFor(() -> !only(Marker.class).isEmpty());
        List<Marker> markers = only(Marker.class);
        assertEquals(2, markers.size());
        assertEquals(B, markers.get(0).getPosition());
        // The bundle's angle of 90 shows as a marker rotation of 270.
        assertEquals(270, markers.get(0).getRotate(), 0);
        assertEquals(C, markers.get(1).getPosition());
        // The queued vehicle's marker is a rich view whose layout holds an image followed by a
        // label with the plate.
        List<?> parts = ((BaseLayout) markers.get(1).getRichViews().get(0).getView()).getChildren();
        assertNotNull(((ImageUI) parts.get(0)).getDrawableResource().getBitmap());
        assertEquals("粤B003", ((LabelUI) parts.get(1)).getText());
        // a new report replaces the markers
        NaviEngine.reportNearbyVehicles(naviId, vehicle("粤B002", C, 0));
        waitFor(() -> only(Marker.class).size() == 1);
        assertEquals(1, only(Marker.class).size());
        assertEquals(C, only(Marker.class).get(0).getPosition());

        BitmapDescriptor rank = BitmapDescriptorFactory.fromResource(R.drawable.end_);
        BDNearbyVehiclesResult ranked = BDNearbyVehiclesResult.fromBundle(vehicle("粤B004", A, 1));
        view.addNearbyMarkerWithRank(ranked, rank);
        view.addNearbyMarkerWithRank(ranked, rank, rank);
        view.addNearbyMarkerWithRank(ranked, null);
        // Index 0 is the nearby marker at C; the next two come from the first two rank calls.
        List<Marker> ranks = only(Marker.class).subList(1, 3);
        assertEquals(270, ranks.get(0).getRotate(), 0);
        // With a second icon the rotation is 90, that icon is used, and the marker sits above the
        // single-icon one.
        assertEquals(90, ranks.get(1).getRotate(), 0);
        assertSame(rank, ranks.get(1).getIcon());
        assertTrue(ranks.get(1).getZIndex() > ranks.get(0).getZIndex());
        // Only the rank markers go; the nearby marker stays.
        view.clearRankLayers();
        assertEquals(1, only(Marker.class).size());

        // the queue icons end at queue_9: ten queued trucks get nine markers
        Bundle[] queue = new Bundle[10];
        for (int i = 0; i < queue.length; i++) {
            NaviMapCallback.queueTruck.add("粤Q" + i);
            // Each truck is both queued and highlighted, so each one asks for a queue marker.
            queue[i] = vehicle("粤Q" + i, A, 1);
        }
        NaviEngine.reportNearbyVehicles(naviId, queue);
        waitFor(() -> only(Marker.class).size() == 9);
    }

    /**
     * posX carries the longitude and posY the latitude; every vehicle reports angle 90.
     */
    private static Bundle vehicle(String name, LatLng at, int highlight) {
        Bundle b = new Bundle();
        b.putString("vehicleName", name);
        b.putDouble("posX", at.longitude);
        b.putDouble("posY", at.latitude);
        b.putDouble("angle", 90);
        b.putInt("type", 3);
        b.putInt("isHighLight", highlight);
        return b;
    }

    private static ParkDisplayRegion region(String points, String name) {
        ParkDisplayRegion region = new ParkDisplayRegion();
        region.setRegion(points);
        region.setColor("#FF8800");
        region.setName(name);
        return region;
    }

    /**
     * Returns simple class names in the map's own overlay order, so the assertions check both kind
     * and order.
     */
    private List<String> kinds() {
        return map.getOverlays().stream().map(o -> o.getClass().getSimpleName()).collect(Collectors.toList());
    }

    /**
     * Keeps the map's order while casting, so index 0 is the earliest overlay of that class.
     */
    private <T extends Overlay> List<T> only(Class<T> kind) {
        return map.getOverlays().stream().filter(kind::isInstance).map(kind::cast).collect(Collectors.toList());
    }

    /**
     * Each coordinate must match within 1e-6 degrees, which absorbs rounding in the conversion.
     */
    private static void near(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 1e-6);
        assertEquals(expected.longitude, actual.longitude, 1e-6);
    }

    /**
     * Expected positions come from the SDK's own GPS-to-map conversion, so no converted coordinate
     * is hard-coded.
     */
    private static LatLng bd09(LatLng wgs) {
        return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(wgs).convert();
    }

    private void feed(String provider, LatLng at) {
        // The clock moves 2 s before each fix, so every fix carries later wall and elapsed times
        // than the one before.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Location fix = new Location(provider);
        fix.setLatitude(at.latitude);
        fix.setLongitude(at.longitude);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        locations.simulateLocation(fix);
        // Delivery to the listeners is posted, so draining the looper runs it before the test
        // reads the position or the camera.
        idle();
    }

    private void touch() {
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (50, 50) with no matching UP.
        view.getMapview().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Background work runs on real threads, so the deadline uses the wall clock: ten seconds,
        // checked every 50 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Each round drains the main looper, so results posted from those threads are
            // delivered before the next check.
            idle();
        }
    }
}
