// Stand-in for the map SDK's PolylineOptions (the vendor SDK is not available).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    int width = 5;
    int color = 0xFF0000FF;
    int bloomAlpha = 255;
    List<LatLng> points;

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    /**
     * Stored but never passed on, so no glow is drawn, unlike the SDK's bloom.
     */
    public PolylineOptions bloomAlpha(int bloomAlpha) {
        this.bloomAlpha = bloomAlpha;
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Polyline(points == null ? new ArrayList<>() : new ArrayList<>(points), width, color);
    }
}
