// Stand-in for the location SDK's BDLocation (the vendor SDK is not available): one fix. A LocationClient fills
// the position, accuracy, speed (km/h), direction, altitude and time from Android's fix; the address fields are
// empty as no geocoding is served.
package com.baidu.location;

public class BDLocation {
    /** The locType of a fix from the GPS provider, and of one from another provider. */
    public static final int LOC_TYPE_GPS = 61;
    public static final int LOC_TYPE_NETWORK = 161;

    private int locType;
    private double latitude, longitude, altitude;
    private float radius, speed, direction;
    private String coorType;
    private long timeStamp;
    private int gnssAccuracyStatus;
    private String country, province, city, cityCode, adCode, addrStr, district, street, town, locationID;

    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double altitude) { this.altitude = altitude; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public float getDirection() { return direction; }
    public void setDirection(float direction) { this.direction = direction; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
    public int getGnssAccuracyStatus() { return gnssAccuracyStatus; }
    public String getCountry() { return country; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getAdCode() { return adCode; }
    public String getAddrStr() { return addrStr; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getTown() { return town; }
    public String getLocationID() { return locationID; }
}
