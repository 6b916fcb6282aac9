/*
 * Mutable record of one position sample for a vehicle: its ID, a time value, latitude and
 * longitude, height, two integer quality values, and track, heading, pitch and speed readings. All
 * fields are public and also have plain getters and setters. Nothing here converts units,
 * normalises angles or validates ranges.
 */
package com.veldator.baidumap.entity;

public class InternalTruckPositionInfo {
    /**
     *           车辆ID
     */
    public String vehicleNo;
    /**
     *             时间
     */
    public long time;

    /**
     *            纬度
     */
    public double lat;
    /**
     *           经度
     */
    public double lng;
    /**
     * Height is kept as a separate double and defaults to 0 until set.
     */
    public double height;
    /**
     * Both quality values are plain ints with no range enforced here.
     */
    public int headingQuality;
    public int posQuality;
    /**
     * Track and heading are stored separately as given; neither is derived from the other or
     * wrapped into any angle range.
     */
    public double track;
    public double heading;
    public double pitch;
    public double speed;

    public double getHeading() {
        return heading;
    }

    public int getHeadingQuality() {
        return headingQuality;
    }

    public double getHeight() {
        return height;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getPitch() {
        return pitch;
    }

    public int getPosQuality() {
        return posQuality;
    }

    public double getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public double getTrack() {
        return track;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setHeading(double heading) {
        this.heading = heading;
    }

    public void setHeadingQuality(int headingQuality) {
        this.headingQuality = headingQuality;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setPitch(double pitch) {
        this.pitch = pitch;
    }

    public void setPosQuality(int posQuality) {
        this.posQuality = posQuality;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTrack(double track) {
        this.track = track;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
