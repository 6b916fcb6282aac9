/*
 * Immutable holder of the current route's ID and session ID, both fixed at construction and only
 * read through the getters.
 */
package com.baidu.mapapi.privatenavi.navi.guidance.model;

/**
 * 当前路线的路线ID和会话ID
 */
public class RouteIDInfo {

    private final String routeID;
    private final String sessionID;

    public RouteIDInfo(String routeID, String sessionID) {
        this.routeID = routeID;
        this.sessionID = sessionID;
    }

    public String getRouteID() {
        return routeID;
    }

    public String getSessionID() {
        return sessionID;
    }
}
