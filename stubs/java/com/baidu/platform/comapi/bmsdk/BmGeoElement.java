// Stand-in for the map SDK's geometry element (the vendor SDK is not available): the points a marker is drawn
// at, with a handle of its own.
package com.baidu.platform.comapi.bmsdk;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BmGeoElement extends BmObject {

    private final List<LatLng> points = new ArrayList<>();

    public BmGeoElement(List<LatLng> points) {
        this.points.addAll(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
