/*
 * Read-only view of a route-plan result: no setter exists, so the fields hold only what the
 * BaseParams side assigns, and they stay null or 0 until then.
 */
package com.baidu.mapapi.privatenavi.navi.guidance.model;

import com.baidu.mapapi.http.wrapper.BaseParams;
import com.baidu.mapapi.http.wrapper.annotation.Properties;

/**
 * 算路结果，由引擎的路线JSON映射而来
 */
public class RoutePlanResult extends BaseParams {

    @Properties(desc = "路线ID", name = "routeId")
    private String routeId;

    @Properties(desc = "全程距离（米）", name = "distance")
    private int distance;

    @Properties(desc = "预计用时（秒）", name = "duration")
    private int duration;

    /**
     * Points are separated by ';' and each one is longitude first, e.g.
     * "116.40,39.91;116.41,39.92" is two points.
     */
    @Properties(desc = "路线坐标串 lng,lat;lng,lat", name = "points")
    private String points;

    public String getRouteId() {
        return routeId;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public String getPoints() {
        return points;
    }
}
