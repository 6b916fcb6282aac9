// Stand-in for the map SDK's gesture event (the vendor SDK is not available): the fingers of a MotionEvent as
// a screen point pair and a timed sample, and the listener that map gestures go to.
package com.baidu.platform.comapi.map.gesture.event;

import android.view.MotionEvent;

import com.baidu.platform.comapi.map.gesture.GestureMath.Point;
import com.baidu.platform.comapi.map.gesture.GestureMath.ScreenPoint;
import com.baidu.platform.comapi.map.gesture.TouchHistory;

public class GestureEvent {

    public final ScreenPoint screenPoint;
    public final TouchHistory.Sample touchSample;

    public GestureEvent(MotionEvent motion) {
        Point first = new Point(motion.getX(0), motion.getY(0));
        Point second = motion.getPointerCount() > 1 ? new Point(motion.getX(1), motion.getY(1)) : first;
        screenPoint = new ScreenPoint(first, second);
        touchSample = new TouchHistory.Sample(motion.getEventTime(), screenPoint);
    }

    public interface GestureListener {
        boolean onGestureStart(GestureEvent event);

        boolean onGestureMove(GestureEvent event, MotionEvent motion);

        boolean onGestureEnd(GestureEvent event);
    }
}
