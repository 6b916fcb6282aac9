// Stand-in for the map SDK's Overlay (the vendor SDK is not available): something drawn on a BaiduMap.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {
    BaiduMap map;
    int zIndex;
    boolean visible = true;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        refresh();
    }

    public boolean isVisible() {
        return visible;
    }

    public int getZIndex() {
        return zIndex;
    }

    void refresh() {
        if (map != null) {
            map.view.invalidate();
        }
    }

    abstract void draw(Canvas canvas, MapView view);
}
