// Stand-in for the map SDK's CircleOptions (the vendor SDK is not available).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Setters fill fields Circle reads when drawn; default fill is opaque black.
 */
public final class CircleOptions extends OverlayOptions {
    LatLng center;
    int radius;
    int fillColor = 0xFF000000;
    Stroke stroke;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    /** In metres. */
    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Circle(this);
    }
}
