package com.baidu.platform.comjni.privatenavi;

/**
 * <p>
 * 导航地图
 * </p>
 * Points go in and come back through int arrays holding x then y, because Java passes ints by value.
 */
public class JNINaviMap {

    public native boolean convertGeoPoint2ScrPt(long mapHandle, int[] geoPoint, int[] screenPoint);

    public native boolean convertScrPt2GeoPoint(long mapHandle, int[] screenPoint, int[] geoPoint);

    public native void dragMap(long mapHandle, int startX, int startY, int endX, int endY, long lastTime, long curTime);

    /**
     * @param extMapHandle the map controller the navigation layers are drawn on
     */
    public native boolean initExtMap(long mapHandle, long extMapHandle);

    public native void uninitExtMap(long mapHandle);

    public native boolean move2ScreenPoint(long mapHandle, int x, int y, int animTime);

    public native boolean resetBackgroundColor(long mapHandle);

    public native boolean resetMapStatusLimits(long mapHandle);

    public native boolean setBackgroundTransparent(long mapHandle);

    public native void setExtDefaultLevel(long mapHandle, float level);

    public native void setExtDefaultOverlooking(long mapHandle, float overlooking);

    public native void setExtRotateMode(long mapHandle, int mode);

    public native boolean setLevel(long mapHandle, float level);

    public native void setRouteMargin(long mapHandle, float up, float right, float down, float left);

    public native boolean showBaseLayers(long mapHandle, boolean show);

    public native boolean showLayer(long mapHandle, int type, boolean show);

    public native boolean switchNavigationBmLayer(long mapHandle, long layerHandle);

    public native boolean updataBaseLayers(long mapHandle);

    public native boolean updateLayer(long mapHandle, int type);
}
