/*
 * Holds one search hit from PoiPageResponse.data: its code, name, type and coordinates as a
 * Location.
 */
package com.baidu.mapapi.privatenavi.server.poi.model;

import com.baidu.mapapi.http.wrapper.BaseParams;
import com.baidu.mapapi.http.wrapper.annotation.Properties;

import java.io.Serializable;

public class Poi extends BaseParams implements Serializable {

    /**
     * 检索的poi编码
     */
    @Properties(desc = "检索的poi编码", name = "code")
    private String code;

    /**
     * 检索的poi名称
     */
    @Properties(desc = "检索的poi名称", name = "name")
    private String name;

    /**
     * POI所属经纬度
     */
    @Properties(desc = "POI所属经纬度", name = "poiLocation")
    private Location location;

    /**
     * poi类型
     */
    @Properties(desc = "poi类型", name = "type")
    private String type;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * The location field is exposed as poiLocation, matching the name in its annotation rather
     * than the field name, so code that reads the field goes through getPoiLocation and
     * setPoiLocation.
     */
    public Location getPoiLocation() {
        return location;
    }

    public String getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoiLocation(Location location) {
        this.location = location;
    }

    public void setType(String type) {
        this.type = type;
    }
}
