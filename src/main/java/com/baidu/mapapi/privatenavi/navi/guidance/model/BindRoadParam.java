/*
 * Holder for a position bound to a road, with an int timestamp and the coordinate type of bindPos.
 * All fields start at null or 0 and are set one by one through the setters, and nothing is
 * validated.
 */
package com.baidu.mapapi.privatenavi.navi.guidance.model;

import com.baidu.mapapi.model.LatLng;

/**
 * 定位点与道路的绑定结果
 */
public class BindRoadParam {

    private LatLng bindPos;
    private int timestamp;
    private int coordType;

    public LatLng getBindPos() {
        return bindPos;
    }

    public void setBindPos(LatLng bindPos) {
        this.bindPos = bindPos;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getCoordType() {
        return coordType;
    }

    public void setCoordType(int coordType) {
        this.coordType = coordType;
    }

    @Override
    public String toString() {
        return "BindRoadParam{bindPos=" + bindPos + ", timestamp=" + timestamp + ", coordType=" + coordType + "}";
    }
}
