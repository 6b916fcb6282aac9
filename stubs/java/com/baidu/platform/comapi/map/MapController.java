// Stand-in for the map SDK's MapController (the renderer is not available): keeps the map's overlook angle
// (0 to 45 degrees), its scroll offset in pixels and whether the overlook gesture is enabled.
package com.baidu.platform.comapi.map;

public class MapController {

    public static final float MAX_OVERLOOKING = 45;

    private boolean overlookGestureEnable = true;
    private float overlooking;
    private float scrollX;
    private float scrollY;

    public boolean isOverlookGestureEnable() {
        return overlookGestureEnable;
    }

    public void setOverlookGestureEnable(boolean enable) {
        overlookGestureEnable = enable;
    }

    public float getOverlooking() {
        return overlooking;
    }

    public void setOverlooking(float overlooking) {
        this.overlooking = Math.max(0, Math.min(MAX_OVERLOOKING, overlooking));
    }

    public void scrollBy(float dx, float dy) {
        scrollX += dx;
        scrollY += dy;
    }

    public float getScrollX() {
        return scrollX;
    }

    public float getScrollY() {
        return scrollY;
    }
}
