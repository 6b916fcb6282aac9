/*
 * One park's entry in a park display result: its park code and the list of display regions inside
 * it. @Properties ties each field to its JSON name. ParkDisplayResult.result holds a list of
 * these, and each region is a ParkDisplayRegion.
 */
package com.baidu.mapapi.privatenavi.server.park.model;

import com.baidu.mapapi.http.wrapper.BaseParams;
import com.baidu.mapapi.http.wrapper.annotation.Properties;

import java.io.Serializable;
import java.util.List;

public class ParkDisplayData extends BaseParams implements Serializable {


    /**
     * 园区编号
     */
    @Properties(name = "parkCode", desc = "园区编号")
    private String parkCode;

    /**
     * 园区内所有特殊面 AOI,POI，禁限行区域，拥堵信息的信息
     */
    @Properties(name = "regions", desc = "园区内所有特殊面 AOI,POI，禁限行区域，拥堵信息的信息")
    private List<ParkDisplayRegion> regions;


    public String getParkCode() {
        return parkCode;
    }

    public List<ParkDisplayRegion> getRegions() {
        return regions;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public void setRegions(List<ParkDisplayRegion> regions) {
        this.regions = regions;
    }
}
