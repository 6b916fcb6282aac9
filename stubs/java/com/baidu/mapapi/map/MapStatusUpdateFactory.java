// Stand-in for the map SDK's MapStatusUpdateFactory (the vendor SDK is not available).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * zoomIn and zoomOut step the current zoom by one level.
 */
public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status, 0);
    }

    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(new MapStatus.Builder().target(latLng).build(), 0);
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(null, 1);
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(null, -1);
    }
}
