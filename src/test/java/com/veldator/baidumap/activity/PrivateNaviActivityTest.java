/*
 * Tests the private navigation screen without a fleet server: map taps that place start and end
 * markers, planning once location is granted, and closing on arrival through the host callback.
 * Each test builds its screen through open or located and keeps the controller in a field, so
 * tearDown can end the lifecycle. The static callback and instance references are cleared there
 * too, so nothing carries into the next test.
 */
package com.veldator.baidumap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.carman.baidumap.host.StartScreen;
import com.veldator.baidumap.guide.NaviInfoCallBack;

import navi.ui.activity.callback.NaviInitRetryCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import uts.sdk.modules.powBaidu.BaiduNaviCallback;

@RunWith(RobolectricTestRunner.class)
public class PrivateNaviActivityTest {
    /**
     * Set by open or located; tearDown expects it to be non-null.
     */
    private ActivityController<PrivateNaviActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // Both references are static and would otherwise carry into the next test.
        PrivateNaviActivity.naviCallBackRef = null;
        PrivateNaviActivity.instanceRef = null;
    }

    /**
     * Opens the screen (location not granted yet, so onCreate adds no GpsStatus listener) and lets
     * the system's connectivity broadcast start the SDK, as on a device.
     */
    private PrivateNaviActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(PrivateNaviActivity.class).setup();
        // Sending the broadcast and then idling runs the receiver on the main looper before the
        // screen is used.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static Button button(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first view whose text matches; with no match, get(0) throws.
        return (Button) found.get(0);
    }

    private static void tap(MapView map, float x, float y) {
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point, 50 ms apart and sharing one down time, read as a
        // tap.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theRefusedKeyCheckRetriesTheInitAndMapTapsPlaceTheStartAndEnd() {
        PrivateNaviActivity activity = open();
        // The key check refuses, so the map comes from checkNetworkAndInitSdk's retry.
        MapView map = activity.mapView.getMapview();
        assertNotNull(map);
        assertTrue(activity.mapView.naviInfoCallBack instanceof NaviInitRetryCallback);
        View root = activity.findViewById(android.R.id.content);

        Button start = button(root, "起点");
        // The first click starts choosing and changes the label.
        start.performClick();
        assertEquals("请选择起点", start.getText().toString());
        tap(map, 100, 120);
        assertNotNull(activity.startMarker);
        // The tap's map position becomes routeStartPoint, and the marker sits there on the map.
        assertEquals(activity.routeStartPoint, activity.startMarker.getPosition());
        assertTrue(map.getMap().getOverlays().contains(activity.startMarker));
        // A second click ends choosing.
        start.performClick();
        assertEquals("已选择起点", start.getText().toString());

        button(root, "终点").performClick();
        tap(map, 200, 300);
        LatLng end = activity.routeEndPoint;
        assertNotNull(activity.endMarker);
        assertEquals(end, activity.endMarker.getPosition());
        assertNotEquals(activity.routeStartPoint, end);
        // Picking again moves the end marker: the old one leaves the map.
        tap(map, 150, 200);
        assertEquals(activity.routeEndPoint, activity.endMarker.getPosition());
        // After the re-pick, only the start marker and the new end marker remain.
        assertEquals(2, map.getMap().getOverlays().size());
    }

    /** Opens the screen from the intent; then the device has location on and a fix, and the screen's request waits. */
    private PrivateNaviActivity located(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(PrivateNaviActivity.class, intent).setup();
        PrivateNaviActivity activity = controller.get();
        // The device gets location on only after setup, so this path differs from the grant in
        // PrivateNaviFlowTest.
        StartScreen.device();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A fix is fed on every poll until the map view reports a position, within a bound of 10.
        assertTrue(StartScreen.until(() -> {
            StartScreen.fix(22.4894, 113.8816);
            return activity.mapView.getCurrentPosition() != null;
        }, 10));
        return activity;
    }

    @Test
    public void grantingLocationPlansPrivatelyToTheGivenEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The end point arrives as a LatLng extra named endPoint.
        Intent intent = new Intent(app, PrivateNaviActivity.class).putExtra("endPoint", new LatLng(22.4975, 113.8774));
        PrivateNaviActivity activity = located(intent);
        // no fleet server is set: only the private planning starts guidance
        StartScreen.grant(activity);
        assertTrue(StartScreen.until(activity.mapView::isNaviIng, 10));
        // Stopping guidance keeps it from running on after the test.
        activity.mapView.stopNavi();
    }

    @Test
    public void grantingLocationWithoutAnEndAsksForOneAndPlansNothing() throws Exception {
        PrivateNaviActivity activity = located(new Intent(RuntimeEnvironment.getApplication(), PrivateNaviActivity.class));
        StartScreen.grant(activity);
        // The short bound of 3 is enough because guidance is never expected to start.
        assertFalse(StartScreen.until(activity.mapView::isNaviIng, 3));
        assertEquals("请输入终点位置", ShadowToast.getTextOfLatestToast()); // and no route planned to no end
    }

    @Test
    public void arrivalClosesTheScreenThroughTheHostCallback() {
        BaiduNaviCallback host = new BaiduNaviCallback(); // the screen holds it weakly
        // Set before open so the screen picks it up; it is static, and tearDown clears it.
        PrivateNaviActivity.setOnDataCallback(host);
        PrivateNaviActivity activity = open();
        // What the presenter hears from guidance goes to the screen's bottom bar and to the host.
        NaviInfoCallBack guidance = activity.mapView.mapViewPresenter.callback;
        guidance.onStartNavi(null);
        guidance.onRemainDistanceUpdate(1500);
        guidance.onRemainTimeUpdate(125);
        assertEquals(View.VISIBLE, activity.bottomLayout.getVisibility());
        // 1500 is shown as 1.5 in kilometres.
        assertEquals("1.5公里", activity.remainDistanceView.getText().toString());
        // 125, read as seconds, is shown as 2 whole minutes.
        assertEquals("2分钟", activity.remainTimeView.getText().toString());
        assertFalse(activity.isFinishing());
        guidance.onArriveDest();
        assertTrue(activity.isFinishing());
        // The weak reference still resolves because the test holds host strongly.
        assertSame(host, PrivateNaviActivity.naviCallBackRef.get());
    }
}
