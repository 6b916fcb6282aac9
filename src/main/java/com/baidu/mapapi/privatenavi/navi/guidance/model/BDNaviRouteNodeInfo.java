/*
 * Mutable description of one route node, held in the node lists of BDNaviLaunchParam and
 * BDNaviViaParams. A new node defaults to type 1 with a null location and uid and a serial of 0.
 * The setters do not check that the type matches the field that is filled.
 */
package com.baidu.mapapi.privatenavi.navi.guidance.model;

import com.baidu.mapapi.model.LatLng;

/**
 * 路线节点：type 1 为坐标点（location），type 2 为 uid 指定的点；serial 为途经点序号
 */
public class BDNaviRouteNodeInfo {

    private int type = 1;
    private LatLng location;
    private String uid;
    private int serial;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    @Override
    public String toString() {
        return "BDNaviRouteNodeInfo{type=" + type + ", location=" + location + ", uid=" + uid + ", serial=" + serial + "}";
    }
}
