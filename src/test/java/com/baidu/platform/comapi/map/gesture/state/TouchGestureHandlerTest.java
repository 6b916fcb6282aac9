package com.baidu.platform.comapi.map.gesture.state;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.gesture.event.GestureEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TouchGestureHandler: two fingers side by side swiping up tilt the map, anything else moves it. */
@RunWith(RobolectricTestRunner.class)
public class TouchGestureHandlerTest {

    @Test
    public void overlookOrMove() {
        MapController map = new MapController();
        swipe(map, 300, 1000, 700, 1000);
        // moves 2-5 pan the map, then the gesture is an overlook: moves 7 and 8 tilt it by 2 degrees each
        assertEquals(-80, map.getScrollY(), 0.01);
        assertEquals(4, map.getOverlooking(), 0.01);

        MapController disabled = new MapController();
        disabled.setOverlookGestureEnable(false);
        swipe(disabled, 300, 1000, 700, 1000);
        assertEquals(-140, disabled.getScrollY(), 0.01);
        assertEquals(0, disabled.getOverlooking(), 0.01);

        // one finger above the other is not an overlook
        MapController stacked = new MapController();
        swipe(stacked, 500, 800, 500, 1200);
        assertEquals(-140, stacked.getScrollY(), 0.01);
        assertEquals(0, stacked.getOverlooking(), 0.01);
    }

    /** two fingers moving up 20 px every 16 ms: a start and eight moves */
    private static void swipe(MapController map, float x1, float y1, float x2, float y2) {
        TouchGestureHandler handler = new TouchGestureHandler(map);
        handler.onGestureStart(new GestureEvent(motion(0, x1, y1, x2, y2)));
        MotionEvent last = null;
        for (int i = 1; i <= 8; i++) {
            last = motion(i * 16, x1, y1 - 20 * i, x2, y2 - 20 * i);
            handler.onGestureMove(new GestureEvent(last), last);
        }
        handler.onGestureEnd(new GestureEvent(last));
    }

    private static MotionEvent motion(long time, float x1, float y1, float x2, float y2) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] xy = {{x1, y1}, {x2, y2}};
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i][0];
            coords[i].y = xy[i][1];
        }
        return MotionEvent.obtain(0, time, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
