/*
 * Drives map touch gestures by delegating to a swappable `GestureState`. `onGestureStart` clears
 * the samples, installs a `DefaultGestureState` and unlocks detection, so it must come before any
 * move. Each move records up to five points. On the next move, a single check decides whether to
 * hand the rest of the gesture to an `OverlookGestureState`. `onGestureEnd` passes the sampled
 * velocity to whichever state is active.
 */
package com.baidu.platform.comapi.map.gesture.state;

import android.util.Pair;
import android.view.MotionEvent;

import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.gesture.GestureMath;
import com.baidu.platform.comapi.map.gesture.GestureMath.ScreenPoint;
import com.baidu.platform.comapi.map.gesture.GestureMath.Vector2D;
import com.baidu.platform.comapi.map.gesture.TouchHistory;
import com.baidu.platform.comapi.map.gesture.event.GestureEvent;

import java.util.LinkedList;

public class TouchGestureHandler implements GestureEvent.GestureListener
{
    private GestureState state;
    private MapController mapController;
    private LinkedList<ScreenPoint> touchPoints = new LinkedList<>();
    private TouchHistory history = new TouchHistory();
    private int swipeThreshold;
    private boolean gestureLocked = false;

    public TouchGestureHandler(MapController mapController)
    {
        this.mapController = mapController;
        // The threshold is a third of the history's base distance, so a base distance of 90 would
        // give 30.
        this.swipeThreshold = history.baseDistance / 3;
    }

    private void enterOverlookState(GestureEvent event)
    {
        if (mapController.isOverlookGestureEnable())
        {
            // The old state ends with a null velocity because the gesture goes on, and the new
            // state starts from the current event.
            state.onEnd(event, null);
            state = new OverlookGestureState(mapController);
            state.onStart(event);
        }
    }

    // 前5个点用于采样，满5个点后判断一次是否进入俯视状态
    private void collectPoint(GestureEvent event)
    {
        if (touchPoints.size() < 5)
        {
            touchPoints.addLast(event.screenPoint);
            history.addSample(event.touchSample);
        }
        else if (!gestureLocked && touchPoints.size() == 5 && isOverlookGesture())
        {
            enterOverlookState(event);
        }
    }

    @Override public boolean onGestureMove(GestureEvent event, MotionEvent motion)
    {
        collectPoint(event);

        // The first move starts the default state. After a switch, the overlook state has already
        // been started in `enterOverlookState`.
        if (touchPoints.size() == 1)
        {
            state.onStart(event);
        }
        
        state.onMove(event, motion);
        return true;
    }

    @Override public boolean onGestureStart(GestureEvent event)
    {
        touchPoints.clear();
        history.reset();
        state = new DefaultGestureState(mapController);
        gestureLocked = false;
        return true;
    }

    @Override public boolean onGestureEnd(GestureEvent event)
    {
        Pair<Vector2D, Vector2D> velocity = history.getVelocity();
        history.clear();
        state.onEnd(event, velocity);
        return true;
    }

    /**
     * 根据手指滑动产生的点间差判断是否是平滑的上下移动
     */
    private boolean isOverlookGesture()
    {
        // The lock is set before any test so that an early false return still prevents a second
        // check.
        gestureLocked = true;
        /*
         * 1. 根据手势点距离判断上下移动, 即点间相距较远
         * 2. 根据手指移动角度判断, 四象限之间,基本水平移动
         */
        for (ScreenPoint point : touchPoints)
        {
            double interval = Vector2D.angle(GestureMath.horizontalAxis.toVector(), point.toVector());
            // Any sample whose angle to the horizontal axis is between 45 and 135 degrees in
            // magnitude rejects the gesture. For example, 90 fails, while 30 and 150 pass.
            if (Math.abs(interval) > 45 && Math.abs(interval) < 135)
            {
                return false;
            }
        }
        
        Pair<Vector2D, Vector2D> velocity = history.getVelocity();
        // Both fingers' vertical velocity components must exceed the threshold. With a threshold
        // of 30, y speeds of 40 and -35 pass, but 40 and 20 do not.
        boolean horizontal = Math.abs(velocity.first.y) > swipeThreshold && Math.abs(velocity.second.y) > swipeThreshold;

        ScreenPoint first = touchPoints.getFirst();
        ScreenPoint last = touchPoints.getLast();
        ScreenPoint firstFingerPath = new ScreenPoint(last.start, first.start);
        ScreenPoint secondFingerPath = new ScreenPoint(last.end, first.end);

        int firstFingerAngle, secondFingerAngle;
        // The positive axis is used only when both y components are positive. Mixed or negative
        // signs compare against the negative axis.
        if (velocity.first.y > 0 && velocity.second.y > 0)
        {
            firstFingerAngle = (int) Vector2D.angle(firstFingerPath.toVector(), GestureMath.positiveAxis.toVector());
            secondFingerAngle = (int) Vector2D.angle(secondFingerPath.toVector(), GestureMath.positiveAxis.toVector());
        }
        else
        {
            firstFingerAngle = (int) Vector2D.angle(firstFingerPath.toVector(), GestureMath.negativeAxis.toVector());
            secondFingerAngle = (int) Vector2D.angle(secondFingerPath.toVector(), GestureMath.negativeAxis.toVector());
        }

        // The angles are truncated to int before the check, so 39.9 becomes 39 and passes.
        boolean alongAxis = (Math.abs(firstFingerAngle) < 40 && Math.abs(secondFingerAngle) < 40);
        return horizontal && alongAxis;
    }
}
