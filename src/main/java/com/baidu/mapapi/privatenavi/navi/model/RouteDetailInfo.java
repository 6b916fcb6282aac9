/*
 * Mutable holder of speed and altitude values for a route, with public fields, getters, setters
 * and a toString for logging.
 */
package com.baidu.mapapi.privatenavi.navi.model;

/**
 * 路线详情信息
 */
public class RouteDetailInfo {

    /**
     * altitude and diffAltitude are stored as float, but their getters return double. A value set
     * as 0.1f therefore reads back as 0.10000000149011612.
     */
    public float altitude;
    public double avSpeed;
    public float diffAltitude;
    public double maxSpeed;
    public double speed;
    public double speedLimit;

    public double getAltitude() {
        return altitude;
    }

    public double getAvSpeed() {
        return avSpeed;
    }

    public double getDiffAltitude() {
        return diffAltitude;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public double getSpeed() {
        return speed;
    }

    public double getSpeedLimit() {
        return speedLimit;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public void setAvSpeed(double avSpeed) {
        this.avSpeed = avSpeed;
    }

    public void setDiffAltitude(float diffAltitude) {
        this.diffAltitude = diffAltitude;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /**
     * Unlike the other setters, this one returns this, so it can be chained, e.g.
     * info.setSpeedLimit(60).toString().
     */
    public RouteDetailInfo setSpeedLimit(double speedLimit) {
        this.speedLimit = speedLimit;
        return this;
    }

    @Override
    public String toString() {
        // Fields are printed in a different order from their declaration, with speed first and
        // diffAltitude last.
        return "RouteDetailInfo{" +
                "speed=" + speed +
                ", avSpeed=" + avSpeed +
                ", maxSpeed=" + maxSpeed +
                ", altitude=" + altitude +
                ", speedLimit=" + speedLimit +
                ", diffAltitude=" + diffAltitude +
                '}';
    }
}
