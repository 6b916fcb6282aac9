/*
 * Runs one simulated drive end to end against a stub fleet server: start, a via point, stop, a
 * second start that drives to arrival, then destroy. The singleton settings and the engine are
 * shared with other tests. The finally block puts them back even when an assertion fails. Engine
 * work runs on its own threads, so progress is polled with StartScreen.until and by stepping the
 * main looper.
 */
package com.veldator.baidumap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.carman.baidumap.host.StartScreen;
import com.carman.baidumap.host.StubServer;
import com.veldator.baidumap.manager.CBNaviManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import uts.sdk.modules.powBaidu.BaiduNaviCallback;

/**
 * Simulated private navigation on the screen, planned through the fleet server and guided by the engine; closed, the
 * screen lets go of its GPS status listener.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateNaviFlowTest {

    @Test
    public void navigatesWithViaNodesStopsAndClosesOnArrival() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CBNaviManager settings = CBNaviManager.getInstance();
        // try-with-resources closes the stub server; requests for the named host go to it.
        try (StubServer server = StubServer.start().proxyHosts("apitest.map.baidu.com")) {
            settings.setHost(server.url());
            settings.setClientId(server.clientId());
            settings.setPUBLICKEY(server.publicKey());
            // Turns on simulated guidance, so no real location is needed to move the car.
            settings.setOpenMoniNavi(true);
            BaiduNaviCallback host = new BaiduNaviCallback(); // the screen holds it weakly
            PrivateNaviActivity.setOnDataCallback(host);
            // Permission and the GPS provider are set before the screen is built, so onCreate
            // registers its GPS status listener, which is checked next.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
            locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            ActivityController<PrivateNaviActivity> controller = Robolectric.buildActivity(PrivateNaviActivity.class).setup();
            PrivateNaviActivity activity = controller.get();
            assertEquals(1, locations.getGpsStatusListeners().size());
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();

            click(activity, "模拟");
            // Waits up to 20 for guidance to report a remaining distance.
            assertTrue(StartScreen.until(() -> activity.remainDistanceView.getText().length() > 0, 20));
            assertEquals(View.VISIBLE, activity.bottomLayout.getVisibility());
            assertTrue(activity.remainTimeView.getText().toString().endsWith("分钟"));
            String before = activity.remainDistanceView.getText().toString();
            // Near the start, the distance is in metres.
            assertTrue(before.endsWith("米"));

            click(activity, "途经");
            // Adding a via point must change the remaining distance.
            assertTrue(StartScreen.until(() -> !before.equals(activity.remainDistanceView.getText().toString()), 10));
            // awaitTermination returns true only once the executor has been shut down and its
            // tasks have finished.
            assertTrue(activity.executorService.awaitTermination(5, TimeUnit.SECONDS)); // the track request's thread ends
            click(activity, "停止");
            // Stopping hides the bottom bar within the bound.
            assertTrue(StartScreen.until(() -> activity.bottomLayout.getVisibility() == View.GONE, 5));

            // Started again, the simulated car drives to the end, and the host's callback closes the screen.
            click(activity, "模拟");
            assertTrue(StartScreen.until(activity.mapView::isNaviIng, 20));
            // At most 300 rounds, each a 20 ms real sleep plus 1 s of looper time: about 6 s of
            // wall time and 300 s of simulated time.
            for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
                Thread.sleep(20); // the engine's messages pass through its own thread
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            assertTrue(activity.isFinishing());
            assertTrue(PrivateNaviActivity.naviCallBackRef.get() == host);
            // At least one request reached the stub, so planning went through the fleet server.
            assertNotEquals(0, server.server().getRequestCount());
            controller.pause().stop().destroy();
            // Destroy removes the listener that onCreate added.
            assertTrue(locations.getGpsStatusListeners().isEmpty());
        } finally {
            // Resets the shared settings and engine for later tests.
            settings.setHost("");
            settings.setOpenMoniNavi(false);
            PrivateNaviActivity.naviCallBackRef = null;
            BDNaviManager.getInstance().destroy();
        }
    }

    private static void click(PrivateNaviActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Clicks the first view whose text matches; throws if none does.
        activity.findViewById(android.R.id.content).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
