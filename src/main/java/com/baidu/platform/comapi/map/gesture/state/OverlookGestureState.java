/*
 * Tilts the map as two fingers move vertically. The midpoint of the two screen points is tracked
 * between events, and each move adds the change to the current overlooking.
 */
package com.baidu.platform.comapi.map.gesture.state;

import android.view.MotionEvent;

import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.gesture.event.GestureEvent;

/**
 * 俯视手势：双指上下移动改变俯视角，上移增大
 */
public class OverlookGestureState extends GestureState
{
    /** degrees per pixel of vertical finger movement */
    public static final float DEGREES_PER_PIXEL = 0.1f;

    private double lastY;

    public OverlookGestureState(MapController mapController)
    {
        super(mapController);
    }

    private static double middleY(GestureEvent event)
    {
        return (event.screenPoint.start.y + event.screenPoint.end.y) / 2;
    }

    @Override public void onStart(GestureEvent event)
    {
        lastY = middleY(event);
    }

    @Override public void onMove(GestureEvent event, MotionEvent motion)
    {
        double y = middleY(event);
        // Moving up makes lastY - y positive, so a 20-pixel rise adds 20 * 0.1 = 2 degrees. No
        // clamping happens here.
        mapController.setOverlooking(mapController.getOverlooking() + (float) (lastY - y) * DEGREES_PER_PIXEL);
        lastY = y;
    }
}
