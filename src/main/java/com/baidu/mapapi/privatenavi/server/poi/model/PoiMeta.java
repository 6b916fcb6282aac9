/*
 * Holds the paging summary returned with a page of POIs: the total number of records, plus the
 * page number and page size the server applied, which can be read alongside the pageNo and
 * pageSize sent in PoiParams.
 */
package com.baidu.mapapi.privatenavi.server.poi.model;

import com.baidu.mapapi.http.wrapper.BaseParams;
import com.baidu.mapapi.http.wrapper.annotation.Properties;

import java.io.Serializable;

public class PoiMeta extends BaseParams implements Serializable {

    /**
     * 记录总数
     */
    @Properties(desc = "记录总数", name = "total")
    private int total;

    /**
     * 实际查询页号
     */
    @Properties(desc = "实际查询页号", name = "pageNo")
    private int pageNo;

    /**
     * 实际查询页大小
     */
    @Properties(desc = "实际查询页大小", name = "pageSize")
    private int pageSize;

    /**
     * These fields are primitive ints, so a new instance reports 0 for each, unlike the Integer
     * paging fields of PoiParams, which start as null.
     */
    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
