// Stand-in for the map SDK's MyLocationConfiguration (the vendor SDK is not available): how the device position is
// shown (mode, icons and their sizes). FOLLOWING and COMPASS keep the map centred on the position.
package com.baidu.mapapi.map;

/**
 * Builder copies each non-null icon it is given, so the caller may recycle its own. The view's
 * drawing uses only customMarker, scaled by markerSize; unlike the SDK, it shows no direction
 * arrow or rotation.
 */
public final class MyLocationConfiguration {
    public enum LocationMode { NORMAL, FOLLOWING, COMPASS }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;
    public final BitmapDescriptor arrow;
    public final float markerSize;
    public final float arrowSize;
    public final boolean animation;
    public final boolean markerRotation;

    MyLocationConfiguration(Builder b) {
        locationMode = b.locationMode;
        enableDirection = b.enableDirection;
        customMarker = b.customMarker;
        arrow = b.arrow;
        markerSize = b.markerSize;
        arrowSize = b.arrowSize;
        animation = b.animation;
        markerRotation = b.markerRotation;
    }

    public static final class Builder {
        private final LocationMode locationMode;
        private final boolean enableDirection;
        private BitmapDescriptor customMarker, arrow;
        private float markerSize = 1f, arrowSize = 1f;
        private boolean animation, markerRotation = true;

        public Builder(LocationMode locationMode, boolean enableDirection) {
            this.locationMode = locationMode;
            this.enableDirection = enableDirection;
        }

        public Builder setCustomMarker(BitmapDescriptor customMarker) {
            this.customMarker = customMarker == null ? null : customMarker.copy();
            return this;
        }

        public Builder setArrow(BitmapDescriptor arrow) {
            this.arrow = arrow == null ? null : arrow.copy();
            return this;
        }

        public Builder setMarkerSize(float markerSize) {
            this.markerSize = markerSize;
            return this;
        }

        public Builder setArrowSize(float arrowSize) {
            this.arrowSize = arrowSize;
            return this;
        }

        public Builder setAnimation(boolean animation) {
            this.animation = animation;
            return this;
        }

        public Builder setMarkerRotation(boolean markerRotation) {
            this.markerRotation = markerRotation;
            return this;
        }

        public MyLocationConfiguration build() {
            return new MyLocationConfiguration(this);
        }
    }
}
