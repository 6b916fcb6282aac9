// Stand-in for the map SDK's MarkerOptions (the vendor SDK is not available).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Marker's drawing reads neither draggable nor flat, unlike the SDK, where they let a marker be
 * dragged or lie flat.
 */
public final class MarkerOptions extends OverlayOptions {
    LatLng position;
    BitmapDescriptor icon;
    int startLevel = 0, endLevel = 22;
    boolean draggable, flat;
    float anchorX = 0.5f, anchorY = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** The marker shows only at zoom levels from startLevel to endLevel. */
    public MarkerOptions startLevel(int startLevel) {
        this.startLevel = startLevel;
        return this;
    }

    public MarkerOptions endLevel(int endLevel) {
        this.endLevel = endLevel;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Marker(this);
    }
}
