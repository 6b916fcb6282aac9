/*
 * Builds GuideTrafficLightView directly and checks which drawable each image got, by reading back
 * the resource its background was created from. It also checks which parts hide and show again as
 * the remaining time crosses 99 seconds, for the passing and the waiting state and for a view made
 * with null as the second argument.
 */
package com.veldator.baidumap.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.carman.baidumap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideTrafficLightViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void redAndGreenLightsWithTheirCountdown() {
        GuideTrafficLightView view = new GuideTrafficLightView(context, 1);
        view.setTrafficLight(GuideTrafficLightView.TRAFFIC_STATUS_WAITING, GuideTrafficLightView.DIRECTION_LEFT, 47);
        assertEquals(R.drawable.redlight_left, resId(view.traffic_direction));
        assertEquals(R.drawable.redlight_bottom, resId(view.traffic_time_bg));
        // The 47 seconds split into a tens digit of 4 and a units digit of 7, both in red while
        // waiting.
        assertEquals(R.drawable.num_red_4, resId(view.traffic_remain_sec_10));
        assertEquals(R.drawable.num_red_7, resId(view.traffic_remain_sec));

        view.setTrafficLight(GuideTrafficLightView.TRAFFIC_STATUS_PASSING, GuideTrafficLightView.DIRECTION_UP, 7);
        assertEquals(R.drawable.greenlight_ahead, resId(view.traffic_direction));
        assertEquals(R.drawable.greenlight_bottom, resId(view.traffic_time_bg));
        // A single-digit 7 still fills the tens image, with a green 0.
        assertEquals(R.drawable.num_green_0, resId(view.traffic_remain_sec_10));
        assertEquals(R.drawable.num_green_7, resId(view.traffic_remain_sec));

        // Over 99 seconds: state 1 hides the digits, state 0 the whole countdown.
        view.updateTime(GuideTrafficLightView.TRAFFIC_STATUS_PASSING, 120);
        assertEquals(View.GONE, view.traffic_remain_sec.getVisibility());
        // In the passing state the units digit goes, but the background stays shown.
        assertEquals(View.VISIBLE, view.traffic_time_bg.getVisibility());
        // Back under 100 the countdown shows again.
        view.updateTime(GuideTrafficLightView.TRAFFIC_STATUS_PASSING, 15);
        assertEquals(View.VISIBLE, view.traffic_remain_sec_10.getVisibility());
        assertEquals(View.VISIBLE, view.traffic_remain_sec.getVisibility());
        // With null as the second argument and direction 9, neither image gets a background.
        GuideTrafficLightView plain = new GuideTrafficLightView(context, null);
        plain.setTrafficLight(GuideTrafficLightView.TRAFFIC_STATUS_WAITING, 9, 5);
        assertNull(plain.traffic_time_bg.getBackground());
        assertNull(plain.traffic_direction.getBackground());
        plain.updateTime(GuideTrafficLightView.TRAFFIC_STATUS_WAITING, 150);
        assertEquals(View.GONE, plain.traffic_time_bg.getVisibility());
        plain.updateTime(GuideTrafficLightView.TRAFFIC_STATUS_WAITING, 8);
        assertEquals(View.VISIBLE, plain.traffic_time_bg.getVisibility());
    }

    /**
     * Resource id of the drawable the view's background was inflated from.
     */
    private static int resId(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
