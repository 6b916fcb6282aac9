package com.baidu.mapapi.privatenavi.location.model;

/**
 * 交给导航引擎的定位数据
 */
public class LocData {

    /** 经度 */
    public double longitude;
    /** 纬度 */
    public double latitude;
    /** 速度（米/秒） */
    public float speed;
    /** 方向（度，顺时针） */
    public float direction;
    /** 精度（米） */
    public float accuracy;
    /** 海拔（米） */
    public double altitude;
    public String buildingId = "";
    public String floorId = "";
    /** 坐标系类型 */
    public int coordType;
    public int indoorState;
    /** 定位类型（定位SDK的locType） */
    public int type;
    public float satellitesNum;

    /**
     * The engine takes the location type through this accessor; it is the same value as {@link #type}.
     */
    public int getLocType() {
        return type;
    }

    @Override
    public String toString() {
        return "LocData{longitude=" + longitude + ", latitude=" + latitude + ", speed=" + speed
                + ", direction=" + direction + ", accuracy=" + accuracy + ", altitude=" + altitude
                + ", coordType=" + coordType + ", type=" + type + ", satellitesNum=" + satellitesNum + "}";
    }
}
