/*
 * Holds one page of search results, nested under PoiResult.result: the list of Poi hits in data
 * and the PoiMeta paging summary in meta.
 */
package com.baidu.mapapi.privatenavi.server.poi.model;

import com.baidu.mapapi.http.wrapper.BaseParams;
import com.baidu.mapapi.http.wrapper.annotation.Properties;

import java.io.Serializable;
import java.util.List;

public class PoiPageResponse extends BaseParams implements Serializable {

    /**
     * poi列表
     */
    @Properties(desc = "poi列表", name = "data")
    private List<Poi> data;

    /**
     * 分页数据
     */
    @Properties(desc = "分页数据", name = "meta")
    private PoiMeta meta;

    /**
     * Returns the stored list itself, so changes made through it show up in this object; it is
     * null until set.
     */
    public List<Poi> getData() {
        return data;
    }

    public PoiMeta getMeta() {
        return meta;
    }

    public void setData(List<Poi> data) {
        this.data = data;
    }

    public void setMeta(PoiMeta meta) {
        this.meta = meta;
    }
}
