/*
 * Query parameters for the park display request. parkCodes is marked optional, and reCoordType is
 * marked required. reCoordType starts as "bd09ll", so a fresh instance already has the required
 * field filled; it stays filled unless setReCoordType is given null. The allowed coordinate type
 * names are those listed in the field's doc.
 */
package com.baidu.mapapi.privatenavi.server.park.model;

import com.baidu.mapapi.http.wrapper.BaseParams;
import com.baidu.mapapi.http.wrapper.annotation.Properties;

import java.io.Serializable;
import java.util.List;

public class ParkDisplayParams extends BaseParams implements Serializable {

    /**
     * 不传就获取所有园区的数据，传入时则返回指定园区的数据
     */
    @Properties(name = "parkCodes", desc = "不传就获取所有园区的数据，传入时则返回指定园区的数据",
            require = false)
    private List<String> parkCodes;

    /**
     * 可选参数，默认为bd09ll。允许的值为：
     * bd09ll（百度经纬度坐标）
     * bd09mc（百度墨卡托坐标）
     * gcj02ll（国测局加密坐标）
     * wgs84ll（gps设备获取的坐标）。
     */
    @Properties(name = "reCoordType", desc = "可选参数，默认为bd09ll。允许的值为：" +
            "bd09ll（百度经纬度坐标）" + "、" +
            "bd09mc（百度墨卡托坐标）" + "、" +
            "gcj02ll（国测局加密坐标）" + "、" +
            "wgs84ll（gps设备获取的坐标）。",
            require = true)
    private String reCoordType = "bd09ll";


    public List<String> getParkCodes() {
        return parkCodes;
    }

    public String getReCoordType() {
        return reCoordType;
    }

    public void setParkCodes(List<String> parkCodes) {
        this.parkCodes = parkCodes;
    }

    public void setReCoordType(String reCoordType) {
        this.reCoordType = reCoordType;
    }
}
