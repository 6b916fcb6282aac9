// Stand-in for the location SDK's LocationClientOption (the vendor SDK is not available): what a LocationClient
// delivers. A scan span under 1000 ms, or onceLocation, gives a single fix.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Device_Sensors }

    public boolean openGps;
    int scanSpan;
    String coorType = "gcj02";
    /**
     * LocationClient reads only onceLocation of these; the address, description, POI, direction,
     * altitude and notify flags change nothing here, though the SDK acts on them.
     */
    boolean onceLocation, isNeedAddress, isNeedLocationDescribe, isNeedLocationPoiList, needDeviceDirect,
            isNeedAltitude, locationNotify, autoNotify;
    LocationMode locationMode = LocationMode.Hight_Accuracy;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    /** "gcj02", "bd09ll" or "wgs84". */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setOpenGnss(boolean openGnss) {
        this.openGps = openGnss;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        this.isNeedLocationPoiList = isNeedLocationPoiList;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setIsNeedAltitude(boolean isNeedAltitude) {
        this.isNeedAltitude = isNeedAltitude;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setOpenAutoNotifyMode() {
        this.autoNotify = true;
    }
}
