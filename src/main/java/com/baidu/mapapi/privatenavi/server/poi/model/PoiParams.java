/*
 * Holds the query parameters of a POI search; PoiApi sends them as a query string, and each
 * field's @Properties annotation gives its name. Most fields take plain values from the caller,
 * but location is filled from a LatLng and stored as text. Only pageNo and pageSize are marked
 * require = true, and coordType and reCoordType both start as bd09ll.
 */
package com.baidu.mapapi.privatenavi.server.poi.model;

import com.baidu.mapapi.http.wrapper.BaseParams;
import com.baidu.mapapi.http.wrapper.annotation.Properties;
import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public class PoiParams extends BaseParams implements Serializable {
    /**
     * 点位类型
     */
    @Properties(desc = "点位类型(单选:类型只能选一种)", name = "type")
    private String type;

    /**
     * 范围，单位(米)
     */
    @Properties(desc = "范围(单位米)", name = "range")
    private Integer range;

    /**
     * 当前位置
     */
    @Properties(desc = "当前位置", name = "location")
    private String location;

    /**
     * POI名称
     */
    @Properties(desc = "POI名称", name = "name")
    private String name;

    /**
     * 园区编号
     */
    @Properties(desc = "园区编号，非必填，默认检索用户下所有码头数据", name = "parkCode")
    private String parkCode;

    /**
     * 页码
     */
    @Properties(desc = "页码", name = "pageNo", require = true)
    private Integer pageNo;

    /**
     * 页长
     */
    @Properties(desc = "页长", name = "pageSize", require = true)
    private Integer pageSize;

    /**
     * 可选参数，默认为bd09ll。允许的值为：bd09ll（百度经纬度坐标）、bd09mc（百度墨卡托坐标）、gcj02ll（国测局加密坐标）、wgs84ll（gps设备获取的坐标）。
     */
    @Properties(desc = "可选参数，默认为bd09ll。允许的值为：bd09ll（百度经纬度坐标）、bd09mc（百度墨卡托坐标）、" +
            "gcj02ll（国测局加密坐标）、wgs84ll（gps设备获取的坐标）。", name = "coordType")
    private String coordType = "bd09ll";

    /**
     * 可选参数，默认为bd09ll。允许的值为：bd09ll（百度经纬度坐标）、bd09mc（百度墨卡托坐标）、gcj02ll（国测局加密坐标）、wgs84ll（gps设备获取的坐标）。
     */
    @Properties(desc = "可选参数，默认为bd09ll。允许的值为：bd09ll（百度经纬度坐标）、bd09mc（百度墨卡托坐标）、" +
            "gcj02ll（国测局加密坐标）、wgs84ll（gps设备获取的坐标）。", name = "reCoordType")
    private String reCoordType = "bd09ll";

    public String getCoordType() {
        return coordType;
    }

    /**
     * Returns the text built by setLocation, not a LatLng, and stays null until a non-null LatLng
     * has been set.
     */
    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    /**
     * Integer rather than int, so an unset page number stays null instead of becoming 0.
     */
    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getParkCode() {
        return parkCode;
    }

    public Integer getRange() {
        return range;
    }

    public String getReCoordType() {
        return reCoordType;
    }

    public String getType() {
        return type;
    }

    public void setCoordType(String coordType) {
        this.coordType = coordType;
    }

    /**
     * Writes longitude first, then one space, then latitude: longitude 116.4 and latitude 39.9
     * give 116.4 39.9. A null argument is ignored and leaves any earlier location in place, so
     * this setter cannot clear the field.
     */
    public void setLocation(LatLng location) {
        if (location != null) {
            StringBuilder builder = new StringBuilder()
                    .append(location.longitude)
                    .append(" ")
                    .append(location.latitude);
            this.location = builder.toString();
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    /**
     * The range is in metres, as its annotation states; leaving it null keeps it unset.
     */
    public void setRange(Integer range) {
        this.range = range;
    }

    public void setReCoordType(String reCoordType) {
        this.reCoordType = reCoordType;
    }

    /**
     * Per its annotation, a search takes just one type, given here as a single string.
     */
    public void setType(String type) {
        this.type = type;
    }
}
