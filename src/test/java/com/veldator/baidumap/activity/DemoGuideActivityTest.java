/*
 * Opens the guide screen, checks the view and window setup, then drives the lifecycle and the back
 * button. It checks that the guide manager saw each lifecycle step in order, and that the activity
 * lets go of it on destroy.
 */
package com.veldator.baidumap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DemoGuideActivityTest {

    @Test
    public void showsTheGuideViewForwardsItsLifecycleAndClosesOnBack() {
        ActivityController<DemoGuideActivity> controller = Robolectric.buildActivity(DemoGuideActivity.class).setup();
        DemoGuideActivity activity = controller.get();
        BaiduNaviManagerFactory.RouteGuideManager guide =
                (BaiduNaviManagerFactory.RouteGuideManager) BaiduNaviManagerFactory.getRouteGuideManager();
        // The guide view is the first child of the content frame, with a TextView at index 0 and
        // the back Button at index 1.
        ViewGroup guideView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // This text is what the view shows while the SDK is not initialized.
        assertEquals("标准导航：SDK未初始化", ((TextView) guideView.getChildAt(0)).getText().toString());
        assertTrue(guide.getConfig().getParams().getBoolean("is_support_full_screen"));
        // The window must ask for dark status-bar icons.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        // Pausing and stopping before the click puts onPause and onStop ahead of onBackPressed in
        // the recorded calls.
        controller.pause().stop();
        // The view's back button goes through the activity to the SDK, which ends guidance.
        ((Button) guideView.getChildAt(1)).performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onBackPressed", "onDestroy"),
                guide.calls);
        // Destroy drops the screen's reference to the guide manager.
        assertNull(activity.routeGuideManager);
    }
}
