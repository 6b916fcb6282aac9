/*
 * Tests the private and standard navigation services as foreground services started from the
 * private navigation screen's presenter. setUp builds the activity, sends a connectivity broadcast
 * and idles the looper so the map and its presenter exist, then grants location permission.
 * tearDown stops navigation, tears the activity down and clears its static instance so the next
 * test starts fresh. One test starts the private service twice and routes a simulated GPS fix
 * through it to the presenter. The other fakes a planned standard route and checks the standard
 * service's notification.
 */
package com.veldator.baidumap.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.navisdk.adapter.IBNRoutePlanManager;
import com.veldator.baidumap.activity.PrivateNaviActivity;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class NaviServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<PrivateNaviActivity> controller;
    private CarmanMapViewPresenter presenter;

    /** The private navigation screen's map (SDK started by the connectivity broadcast) gives the presenter. */
    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(PrivateNaviActivity.class).setup();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast's receivers only run when the looper idles, so this must come before
        // mapView is read.
        shadowOf(Looper.getMainLooper()).idle();
        presenter = controller.get().mapView.mapViewPresenter;
        // Granted after onCreate, so onCreate adds no GpsStatus listener.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // Stops navigation while the activity still exists, then clears the static instance so it
        // can't carry into the next test.
        PrivateNaviService.stopNavigation(app);
        controller.pause().stop().destroy();
        PrivateNaviActivity.instanceRef = null;
    }

    /**
     * Reads what the service last passed to startForeground: both the notification id and its
     * title text must match.
     */
    private static void assertForeground(Service service, int id) {
        ShadowService shadow = shadowOf(service);
        assertEquals(id, shadow.getLastForegroundNotificationId());
        assertEquals("正在导航", shadow.getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void privateServiceRunsInTheForegroundAndFeedsLocationsToThePresenter() {
        presenter.startPrivateNaviService();
        // Robolectric only records the start, so the service is built from the recorded intent and
        // onStartCommand is called by hand, with start ids 1 and then 2 as two real starts would
        // give.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PrivateNaviService.class.getName(), started.getComponent().getClassName());
        PrivateNaviService service = Robolectric.buildService(PrivateNaviService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        assertForeground(service, 1);
        // Kept so the test can check that the second start stopped this client.
        LocationClient first = PrivateNaviService.locationClient;
        presenter.startPrivateNaviService(); // a second start while it runs
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        assertFalse(first.isStarted());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.4894);
        fix.setLongitude(113.8816);
        fix.setTime(System.currentTimeMillis());
        // The shadow LocationManager hands the fix to its registered listeners.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The service's client handed the fix (as BD09LL) to the presenter's receiver.
        assertEquals(22.4894, presenter.getCurrentPosition().latitude, 0.01);
        // The wider margins cover the WGS84-to-BD09 shift, which near Beijing is about 0.008° in
        // latitude and 0.013° in longitude according to the conversion test.
        assertEquals(113.8816, presenter.getCurrentPosition().longitude, 0.02);
    }

    @Test
    public void standardServiceStartsInTheForegroundWhenTheStandardRouteIsPlanned() {
        // Sends the route planner's success code straight to the presenter's handler; idling runs
        // it and the service start it triggers.
        presenter.mainHandler.sendEmptyMessage(IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StandardNaviService.class.getName(), started.getComponent().getClassName());
        // The standard service posts under its own notification id, not the private service's 1.
        assertForeground(Robolectric.buildService(StandardNaviService.class, started).create().get(), 10111);
    }
}
