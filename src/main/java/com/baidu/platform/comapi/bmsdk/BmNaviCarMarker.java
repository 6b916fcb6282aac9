/*
 * Wraps a native navigation car marker. The constructor creates the native object and passes its
 * handle to the base marker. Each setter then forwards to a static native method keyed by
 * `nativeInstance` and returns that call's boolean result.
 */
package com.baidu.platform.comapi.bmsdk;

import com.baidu.mapapi.map.NaviCarMarker;
import com.baidu.platform.comapi.bmsdk.style.BmDrawableResource;

public class BmNaviCarMarker extends BmBaseMarker {
    private NaviCarMarker naviCarMarker;
    private BmDrawableResource drawableResource;
    private int resourceVersion = 0;

    public BmNaviCarMarker() {
        // The native object is created before the super constructor runs, and its handle is passed
        // up with type code 26.
        super(26, nativeCreate());
    }

    /**
     * The marker is only stored here and is not forwarded to native code.
     */
    public void setNaviCarMarker(final NaviCarMarker naviCarMarker) {
        this.naviCarMarker = naviCarMarker;
    }

    public boolean setNaviScanMode(boolean hasNaviScanMode) {
        return nativeSetNaviScanMode(nativeInstance, hasNaviScanMode);
    }

    public boolean setAnimationType(int type) {
        return nativeSetAnimationType(nativeInstance, type);
    }

    /**
     * 设置drawable资源
     */
    public boolean setDrawableResource(BmDrawableResource drawableResource) {
        this.drawableResource = drawableResource;
        // Setting a resource, even null, restarts `resourceVersion` at zero.
        resourceVersion = 0;
        if (drawableResource != null) {
            return nativeSetDrawableResource(nativeInstance, drawableResource.getNativeInstance());
        } else {
            // A null resource reaches native code as handle 0, and the Java field above is also
            // set to null.
            return nativeSetDrawableResource(nativeInstance, 0);
        }
    }

    public boolean addGeoElement(BmGeoElement element) {
        return nativeAddGeoElement(nativeInstance, element.getNativeInstance());
    }

    /**
     * 本地方法
     */
    private static native long nativeCreate();

    private static native boolean nativeSetNaviScanMode(long nativeInstance, boolean scanMode);

    private static native boolean nativeSetBmpResId(long nativeInstance, int bmpResId);

    private static native boolean nativeSetColor(long nativeInstance, int naviVehicleColor);

    private static native boolean nativeSetDrawableResource(long nativeInstance, long drawableResource);

    private static native boolean nativeAddGeoElement(long nativeInstance, long geoElement);
    private static native boolean nativeSetAnimationType(long nativeInstance, int type);
}
