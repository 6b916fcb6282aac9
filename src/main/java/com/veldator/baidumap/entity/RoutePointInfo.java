/*
 * Describes one waypoint: a park code and name, its location as a string, an integer waypoint
 * type, and entry and exit gate values. The fields are public and mirrored by plain getters and
 * setters.
 */
package com.veldator.baidumap.entity;

public class RoutePointInfo {
    public String parkCode;
    /**
     * Kept as one string and never parsed or checked here.
     */
    public String point;
    public String parkName;//名字
    /**
     * A raw int with no allowed set enforced; it defaults to 0 until set.
     */
    public int type;//途经点类型
    public String intoGate;//入口
    public String outGate;//出口

    public String getIntoGate() {
        return intoGate;
    }

    public String getOutGate() {
        return outGate;
    }

    public String getParkCode() {
        return parkCode;
    }

    public String getParkName() {
        return parkName;
    }

    public String getPoint() {
        return point;
    }

    public int getType() {
        return type;
    }

    public void setIntoGate(String intoGate) {
        this.intoGate = intoGate;
    }

    public void setOutGate(String outGate) {
        this.outGate = outGate;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setType(int type) {
        this.type = type;
    }
}
