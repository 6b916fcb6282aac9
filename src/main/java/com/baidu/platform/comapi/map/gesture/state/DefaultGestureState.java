/*
 * Pans the map by how far the gesture's start point has moved since the previous event, keeping
 * that point between events.
 */
package com.baidu.platform.comapi.map.gesture.state;

import android.view.MotionEvent;

import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.gesture.GestureMath.Point;
import com.baidu.platform.comapi.map.gesture.event.GestureEvent;

/**
 * 默认手势：地图跟随第一根手指平移
 */
public class DefaultGestureState extends GestureState
{
    private Point last;

    public DefaultGestureState(MapController mapController)
    {
        super(mapController);
    }

    @Override public void onStart(GestureEvent event)
    {
        last = event.screenPoint.start;
    }

    @Override public void onMove(GestureEvent event, MotionEvent motion)
    {
        Point point = event.screenPoint.start;
        // Without onStart there is no previous point, so the first move only records its position
        // and the map does not jump.
        if (last != null)
        {
            // The delta is current minus previous; a finger going from (100,200) to (110,195)
            // calls scrollBy(10, -5).
            mapController.scrollBy((float) (point.x - last.x), (float) (point.y - last.y));
        }
        last = point;
    }
}
