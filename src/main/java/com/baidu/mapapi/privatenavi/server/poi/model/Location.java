/*
 * Holds the coordinates of a returned POI as strings under the names lng and lat; the accessors
 * use the short names, so getLat reads the latitude field and setLng writes the longitude field.
 */
package com.baidu.mapapi.privatenavi.server.poi.model;

import com.baidu.mapapi.http.wrapper.BaseParams;
import com.baidu.mapapi.http.wrapper.annotation.Properties;

import java.io.Serializable;

public class Location extends BaseParams implements Serializable {

    @Properties(desc = "经度", name = "lng")
    private String longitude;

    @Properties(desc = "纬度", name = "lat")
    private String latitude;

    public String getLat() {
        return latitude;
    }

    public String getLng() {
        return longitude;
    }

    public void setLat(String latitude) {
        this.latitude = latitude;
    }

    public void setLng(String longitude) {
        this.longitude = longitude;
    }
}
