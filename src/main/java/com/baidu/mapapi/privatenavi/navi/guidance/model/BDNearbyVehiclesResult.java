/*
 * Read-only record of one nearby vehicle, built only through fromBundle. Its fields have getters
 * and no setters.
 */
package com.baidu.mapapi.privatenavi.navi.guidance.model;

import android.os.Bundle;

/**
 * 周边车辆信息，posX 为经度、posY 为纬度
 */
public class BDNearbyVehiclesResult {

    private String vehicleName;
    private double posX;
    private double posY;
    private double angle;
    private int type;
    private int isHighLight;

    /**
     * Missing keys do not fail. Bundle returns null for vehicleName, 0.0 for the doubles and 0 for
     * the ints, so a partial bundle yields a zero position rather than an error. A null bundle
     * throws NullPointerException.
     */
    public static BDNearbyVehiclesResult fromBundle(Bundle bundle) {
        BDNearbyVehiclesResult result = new BDNearbyVehiclesResult();
        result.vehicleName = bundle.getString("vehicleName");
        result.posX = bundle.getDouble("posX");
        result.posY = bundle.getDouble("posY");
        result.angle = bundle.getDouble("angle");
        result.type = bundle.getInt("type");
        result.isHighLight = bundle.getInt("isHighLight");
        return result;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public double getPosX() {
        return posX;
    }

    public double getPosY() {
        return posY;
    }

    public double getAngle() {
        return angle;
    }

    public int getType() {
        return type;
    }

    public int getIsHighLight() {
        return isHighLight;
    }

    @Override
    public String toString() {
        return "BDNearbyVehiclesResult{vehicleName=" + vehicleName + ", posX=" + posX + ", posY=" + posY
                + ", angle=" + angle + ", type=" + type + ", isHighLight=" + isHighLight + "}";
    }
}
