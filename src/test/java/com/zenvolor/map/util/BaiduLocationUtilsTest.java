/*
 * Drives BaiduLocationUtils with Android fixes simulated through Robolectric's LocationManager
 * shadow, and checks what reaches the listener. A one-shot request delivers a single converted
 * fix. A periodic request delivers each fix until a newer request replaces it or stop ends it.
 * Nothing arrives without fine permission or with the GPS provider off. The helper feed advances
 * the clock and idles the main looper, so each fix is delivered before the next assertion runs.
 */
package com.zenvolor.map.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduLocationUtilsTest {
    /**
     * JUnit builds a new test object for each method, so these fields are set up again for every
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLocationManager locationManager = shadowOf(app.getSystemService(LocationManager.class));

    @Test
    public void oneShotAndContinuousLocationFromFedFixesUntilStopped() {
        // Both permissions and an enabled GPS provider are needed, as the second test shows by
        // taking each away.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<BDLocation> once = new ArrayList<>();
        BaiduLocationUtils.once(app, collect(once));
        feed(22.5, 113.9);
        feed(22.6, 113.9);
        // Two fixes were fed, but a one-shot request must deliver only the first.
        assertEquals(1, once.size());
        // gcj02 is the default coordinate type.
        LatLng gcj = CoordinateConverter.wgs84ToGcj02(new LatLng(22.5, 113.9));
        // With no type given to once, the expected latitude is the first fix converted from WGS-84
        // to GCJ-02.
        assertEquals(gcj.latitude, once.get(0).getLatitude(), 1e-9);
        assertEquals("gcj02", once.get(0).getCoorType());

        List<BDLocation> continuous = new ArrayList<>();
        // With the bd09ll type, each fix is converted from GPS coordinates to BD09LL, as the
        // expected value built below mirrors.
        BaiduLocationUtils.location(app, "bd09ll", false, false, 1000, collect(continuous));
        feed(22.5, 113.9);
        feed(22.6, 113.9);
        // Both fixes arrive, unlike in the one-shot case.
        assertEquals(2, continuous.size());
        LatLng bd = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(22.6, 113.9)).convert();
        assertEquals(bd.longitude, continuous.get(1).getLongitude(), 1e-9);
        // a second periodic location replaces the first, and stop ends it
        List<BDLocation> again = new ArrayList<>();
        BaiduLocationUtils.location(app, "bd09ll", false, false, 1000, collect(again));
        feed(22.65, 113.9);
        // The new request takes over: the fix at 22.65 reaches only the new list, and the old list
        // stays at 2.
        assertEquals(2, continuous.size());
        assertEquals(1, again.size());
        BaiduLocationUtils.stop();
        feed(22.7, 113.9);
        // After stop, a further fix reaches neither list.
        assertEquals(2, continuous.size());
        assertEquals(1, again.size());
    }

    @Test
    public void noLocationWithoutPermissionOrGps() {
        List<BDLocation> got = new ArrayList<>();
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // No permission has been granted yet, so the fix fed after this once call must not reach
        // the list.
        assertFalse(BaiduLocationUtils.hasLocationPermission(app));
        BaiduLocationUtils.once(app, collect(got));
        feed(22.5, 113.9);

        // Coarse alone is not enough.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertFalse(BaiduLocationUtils.hasLocationPermission(app));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(BaiduLocationUtils.hasLocationPermission(app));
        // The permissions now pass, but GPS is off and only the network provider is on, so
        // getIsOpenGps is false and the second once call also yields nothing.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertFalse(BaiduLocationUtils.getIsOpenGps(app));
        BaiduLocationUtils.once(app, collect(got));
        feed(22.5, 113.9);
        // The count covers both once calls, because both add to the same list.
        assertEquals(0, got.size());
    }

    /**
     * Wraps a list in a listener that appends each fix in the order it arrives.
     */
    private static BDAbstractLocationListener collect(List<BDLocation> into) {
        return new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                into.add(location);
            }
        };
    }

    private void feed(double latitude, double longitude) {
        // Advancing two seconds before each fix means consecutive fixes never share a timestamp.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // Wall-clock time and elapsed-realtime are both taken from the clocks just advanced.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locationManager.simulateLocation(fix);
        // Idling the main looper runs the queued listener callbacks before feed returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
