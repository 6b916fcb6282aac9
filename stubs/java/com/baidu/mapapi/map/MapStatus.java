// Stand-in for the map SDK's MapStatus (the vendor SDK is not available): centre, zoom, tilt, rotation and the
// screen point the centre sits on. A Builder sets only some of them; the map keeps the others when applying it.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    static final int TARGET = 1, ZOOM = 2, OVERLOOK = 4, ROTATE = 8, SCREEN = 16, ALL = 31;

    public final LatLng target;
    public final float zoom;
    public final float overlook;
    public final float rotate;
    public final Point targetScreen;
    final int given;

    MapStatus(LatLng target, float zoom, float overlook, float rotate, Point targetScreen, int given) {
        this.target = target;
        this.zoom = zoom;
        this.overlook = overlook;
        this.rotate = rotate;
        this.targetScreen = targetScreen;
        this.given = given;
    }

    /** The fields given in {@code update} replace this status's, zoom kept within [min, max]. */
    MapStatus with(MapStatus update, float min, float max) {
        int g = update.given;
        float z = (g & ZOOM) != 0 ? update.zoom : zoom;
        return new MapStatus((g & TARGET) != 0 ? update.target : target, Math.max(min, Math.min(max, z)),
                (g & OVERLOOK) != 0 ? update.overlook : overlook, (g & ROTATE) != 0 ? update.rotate : rotate,
                (g & SCREEN) != 0 ? update.targetScreen : targetScreen, ALL);
    }

    @Override
    public String toString() {
        return "target=" + target + " zoom=" + zoom + " overlook=" + overlook + " rotate=" + rotate
                + (targetScreen != null ? " targetScreen=" + targetScreen : "");
    }

    public static final class Builder {
        private LatLng target;
        private float zoom, overlook, rotate;
        private Point targetScreen;
        private int given;

        public Builder target(LatLng target) {
            this.target = target;
            given |= TARGET;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            given |= ZOOM;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            given |= OVERLOOK;
            return this;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            given |= ROTATE;
            return this;
        }

        public Builder targetScreen(Point targetScreen) {
            this.targetScreen = targetScreen;
            given |= SCREEN;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, overlook, rotate, targetScreen, given);
        }
    }
}
