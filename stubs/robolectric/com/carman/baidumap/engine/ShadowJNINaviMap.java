// Stand-in for the native navigation map (the renderer is not available): keeps the level, overlooking,
// rotate mode, route margins, layer visibility and layer handles it is given on the NaviEngine its handle
// belongs to, and converts between map points (spherical Mercator metres) and screen pixels from its centre
// and level.
package com.carman.baidumap.engine;

import com.baidu.platform.comjni.privatenavi.JNINaviMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JNINaviMap.class)
public class ShadowJNINaviMap {

    @Implementation
    protected boolean convertGeoPoint2ScrPt(long h, int[] geoPoint, int[] screenPoint) {
        return NaviEngine.of(h).geoToScreen(geoPoint, screenPoint);
    }

    @Implementation
    protected boolean convertScrPt2GeoPoint(long h, int[] screenPoint, int[] geoPoint) {
        return NaviEngine.of(h).screenToGeo(screenPoint, geoPoint);
    }

    @Implementation
    protected void dragMap(long h, int startX, int startY, int endX, int endY, long lastTime, long curTime) {
        NaviEngine.of(h).drag(startX, startY, endX, endY);
    }

    @Implementation
    protected boolean initExtMap(long h, long extMapHandle) {
        NaviEngine.of(h).extMap = extMapHandle;
        return extMapHandle != 0;
    }

    @Implementation
    protected void uninitExtMap(long h) {
        NaviEngine.of(h).extMap = 0;
    }

    @Implementation
    protected boolean move2ScreenPoint(long h, int x, int y, int animTime) {
        return NaviEngine.of(h).moveTo(x, y);
    }

    @Implementation
    protected boolean resetBackgroundColor(long h) {
        NaviEngine.of(h).transparent = false;
        return true;
    }

    @Implementation
    protected boolean resetMapStatusLimits(long h) {
        NaviEngine e = NaviEngine.of(h);
        return e.setLevel(Math.max(3, Math.min(20, e.level)));
    }

    @Implementation
    protected boolean setBackgroundTransparent(long h) {
        NaviEngine.of(h).transparent = true;
        return true;
    }

    @Implementation
    protected void setExtDefaultLevel(long h, float level) {
        NaviEngine.of(h).defaultLevel = level;
    }

    @Implementation
    protected void setExtDefaultOverlooking(long h, float overlooking) {
        NaviEngine.of(h).defaultOverlooking = overlooking;
    }

    @Implementation
    protected void setExtRotateMode(long h, int mode) {
        NaviEngine.of(h).mapRotateMode = mode;
    }

    @Implementation
    protected boolean setLevel(long h, float level) {
        return NaviEngine.of(h).setLevel(level);
    }

    @Implementation
    protected void setRouteMargin(long h, float up, float right, float down, float left) {
        float[] margin = NaviEngine.of(h).routeMargin;
        margin[0] = up;
        margin[1] = right;
        margin[2] = down;
        margin[3] = left;
    }

    @Implementation
    protected boolean showBaseLayers(long h, boolean show) {
        NaviEngine.of(h).baseLayers = show;
        return true;
    }

    @Implementation
    protected boolean showLayer(long h, int type, boolean show) {
        boolean[] layers = NaviEngine.of(h).layers;
        if (type < 0 || type >= layers.length) {
            return false;
        }
        layers[type] = show;
        return true;
    }

    @Implementation
    protected boolean switchNavigationBmLayer(long h, long layerHandle) {
        NaviEngine.of(h).bmLayer = layerHandle;
        return layerHandle != 0;
    }

    @Implementation
    protected boolean updataBaseLayers(long h) {
        return NaviEngine.of(h).baseLayers;
    }

    @Implementation
    protected boolean updateLayer(long h, int type) {
        boolean[] layers = NaviEngine.of(h).layers;
        return type >= 0 && type < layers.length && layers[type];
    }
}
