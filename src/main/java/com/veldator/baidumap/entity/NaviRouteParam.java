/*
 * Holds route-planning preferences as four ints: plan mode, avoid type, exemption type and
 * specify. plan mode defaults to 1 and the others to 0. Setters store any int unchecked.
 */
package com.veldator.baidumap.entity;

/**
 * 导航路线偏好
 */
public class NaviRouteParam {

    /**
     * 方案偏好
     */
    public int calMode = 1;
    /**
     * 避让类型
     */
    public int avoidType = 0;
    /**
     * Like avoidType, defaults to 0 and is never mapped or validated here.
     */
    public int exemptionType = 0;
    public int specify = 0;

    public int getAvoidType() {
        return avoidType;
    }

    public int getCalMode() {
        return calMode;
    }

    public int getExemptionType() {
        return exemptionType;
    }

    public int getSpecify() {
        return specify;
    }

    public void setAvoidType(int avoidType) {
        this.avoidType = avoidType;
    }

    public void setCalMode(int calMode) {
        this.calMode = calMode;
    }

    public void setExemptionType(int exemptionType) {
        this.exemptionType = exemptionType;
    }

    public void setSpecify(int specify) {
        this.specify = specify;
    }
}
