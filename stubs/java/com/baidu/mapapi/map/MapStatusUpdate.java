// Stand-in for the map SDK's MapStatusUpdate (the vendor SDK is not available): a change to the map status,
// either the fields of a (partial) status or a zoom step.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;
    final float zoomBy;

    MapStatusUpdate(MapStatus status, float zoomBy) {
        this.status = status;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus current, float min, float max) {
        MapStatus change = status != null ? status
                : new MapStatus.Builder().zoom(current.zoom + zoomBy).build();
        return current.with(change, min, max);
    }

    @Override
    public String toString() {
        return status != null ? "MapStatusUpdate[" + status + "]" : "MapStatusUpdate[zoomBy=" + zoomBy + "]";
    }
}
