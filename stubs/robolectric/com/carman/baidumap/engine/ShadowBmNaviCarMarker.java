// Stand-in for the native navigation car marker (the renderer is not available): each marker handle keeps
// the scan mode, animation type, bitmap id, colour, drawable and geometry handles it is given.
package com.carman.baidumap.engine;

import android.os.Bundle;

import com.baidu.platform.comapi.bmsdk.BmNaviCarMarker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(BmNaviCarMarker.class)
public class ShadowBmNaviCarMarker {

    private static final AtomicLong NEXT = new AtomicLong(1L << 40);
    private static final Map<Long, Bundle> MARKERS = new ConcurrentHashMap<>();

    /** what the marker with this handle was given (keys: scanMode, animationType, bmpResId, color, drawable, geoElements) */
    public static Bundle state(long handle) {
        return MARKERS.get(handle);
    }

    @Implementation
    protected static long nativeCreate() {
        long handle = NEXT.incrementAndGet();
        Bundle state = new Bundle();
        state.putSerializable("geoElements", new ArrayList<Long>());
        MARKERS.put(handle, state);
        return handle;
    }

    @Implementation
    protected static boolean nativeSetNaviScanMode(long nativeInstance, boolean scanMode) {
        return put(nativeInstance, "scanMode", scanMode);
    }

    @Implementation
    protected static boolean nativeSetBmpResId(long nativeInstance, int bmpResId) {
        return put(nativeInstance, "bmpResId", bmpResId);
    }

    @Implementation
    protected static boolean nativeSetColor(long nativeInstance, int naviVehicleColor) {
        return put(nativeInstance, "color", naviVehicleColor);
    }

    @Implementation
    protected static boolean nativeSetDrawableResource(long nativeInstance, long drawableResource) {
        return put(nativeInstance, "drawable", drawableResource);
    }

    @Implementation
    @SuppressWarnings("unchecked")
    protected static boolean nativeAddGeoElement(long nativeInstance, long geoElement) {
        Bundle state = MARKERS.get(nativeInstance);
        if (state == null || geoElement == 0) {
            return false;
        }
        ((ArrayList<Long>) state.getSerializable("geoElements")).add(geoElement);
        return true;
    }

    @Implementation
    protected static boolean nativeSetAnimationType(long nativeInstance, int type) {
        return put(nativeInstance, "animationType", type);
    }

    private static boolean put(long handle, String key, Object value) {
        Bundle state = MARKERS.get(handle);
        if (state == null) {
            return false;
        }
        if (value instanceof Boolean) {
            state.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            state.putInt(key, (Integer) value);
        } else {
            state.putLong(key, (Long) value);
        }
        return true;
    }
}
