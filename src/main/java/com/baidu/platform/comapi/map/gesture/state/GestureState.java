package com.baidu.platform.comapi.map.gesture.state;

import android.util.Pair;
import android.view.MotionEvent;

import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.gesture.GestureMath.Vector2D;
import com.baidu.platform.comapi.map.gesture.event.GestureEvent;

/**
 * 手势状态：一次手势中地图如何随手指变化
 */
public abstract class GestureState
{
    protected final MapController mapController;

    public GestureState(MapController mapController)
    {
        this.mapController = mapController;
    }

    public void onStart(GestureEvent event)
    {
    }

    public abstract void onMove(GestureEvent event, MotionEvent motion);

    /**
     * @param velocity first and second finger in pixels per second, or null when the gesture changes state
     */
    public void onEnd(GestureEvent event, Pair<Vector2D, Vector2D> velocity)
    {
    }
}
