/*
 * One display region of a park: a type code, a WKT geometry string, a name, a color and an icon
 * name. getRegionPoint turns the geometry string into LatLng points that callers can use for
 * drawing. The TYPE_ constants give the type codes, including 6 and 7, which the field doc does
 * not list.
 */
package com.baidu.mapapi.privatenavi.server.park.model;

import android.text.TextUtils;

import com.baidu.mapapi.http.wrapper.BaseParams;
import com.baidu.mapapi.http.wrapper.annotation.Properties;
import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParkDisplayRegion extends BaseParams implements Serializable {


    /**
     * 类型 0：AOI，1：POI，2：禁限行区域，3：围栏区域，4：红绿灯区域, 5:危化品区域
     */
    @Properties(name = "type", desc = "类型 0：AOI，1：POI，2：禁限行区域，3：围栏区域，4：红绿灯区域, 5:危化品区域")
    private Integer type;
    /**
     * 面所在经纬度 WKT格式
     */
    @Properties(name = "region", desc = "面所在经纬度 WKT格式")
    private String region;
    /**
     * 名称
     */
    @Properties(name = "name", desc = "名称")
    private String name;
    /**
     * 颜色
     */
    @Properties(name = "color", desc = "颜色")
    private String color;
    /**
     * 图标名称
     */
    @Properties(name = "icon", desc = "图标名称")
    private String icon;


    /**
     * type is a nullable Integer. Comparing it with these int constants unboxes it and throws
     * NullPointerException when it is null.
     */
    public static final int TYPE_AOI = 0;
    public static final int TYPE_POI = 1;
    public static final int TYPE_BAN_AREA = 2;  // 禁限行区域
    public static final int TYPE_FENCE_AREA = 3; // 围栏区域
    public static final int TYPE_RED_GREEN_LIGHT_AREA = 4; // 红绿灯区域
    public static final int TYPE_DANGER_CHEMISTRY_AREA = 5; // 危化品区域
    public static final int TYPE_PRIORITY_ACCESS_AREA = 6;
    public static final int TYPE_ROUTE_BAN = 7;


    /**
     * 类型 0：AOI，1：POI，2：禁限行区域，3：围栏区域，4：红绿灯区域, 5:危化品区域
     */
    public Integer getType() {
        return type;
    }

    /**
     * 面所在经纬度 WKT格式
     */
    public String getRegion() {
        return region;
    }

    /**
     * 将面所在经纬度（"经度 纬度"，逗号分隔）转换为 LatLng 列表
     */
    public List<LatLng> getRegionPoint() {
        // The WKT geometry name and brackets are dropped, then pairs are split on commas and
        // whitespace, longitude first. For example, "POLYGON ((116.3 39.9, 116.4 40.0))" or
        // "116.3 39.9,116.4 40.0" gives LatLng(39.9, 116.3) and LatLng(40.0, 116.4). A pair
        // without two numbers throws.
        List<LatLng> latLngs = new ArrayList<>();
        // A null or empty region gives an empty, modifiable list, never null.
        if (TextUtils.isEmpty(getRegion())) {
            return latLngs;
        }
        // Only digits, dots, commas, whitespace and minus signs are kept, so all rings are
        // flattened into one list. For example, "POLYGON ((1 2, 3 4), (5 6, 7 8))" gives four
        // points in that order.
        String[] split = region.replaceAll("[^0-9.,\\s-]", "").trim().split(",");
        for (String s : split) {
            // Trimming first stops leading whitespace from producing an empty first token. Any
            // token after the second, such as a height value, is ignored.
            String[] latLngArr = s.trim().split("\\s+");
            latLngs.add(new LatLng(Double.parseDouble(latLngArr[1]), Double.parseDouble(latLngArr[0])));
        }
        return latLngs;
    }

    /**
     * 名称
     */
    public String getName() {
        return name;
    }

    /**
     * 颜色
     */
    public String getColor() {
        return color;
    }

    public String getIcon() {
        return icon;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
