/*
 * Declares the POI search endpoint for HttpManager's proxy: a GET to /local/v1/poi whose query
 * string comes from a PoiParams and whose headers come from a CommonHeader, answered
 * asynchronously with a PoiResult.
 */
package com.baidu.mapapi.privatenavi.server.poi.api;

import com.baidu.mapapi.http.wrapper.AsyncResponse;
import com.baidu.mapapi.http.wrapper.annotation.GET;
import com.baidu.mapapi.http.wrapper.annotation.HttpHeader;
import com.baidu.mapapi.http.wrapper.annotation.QueryString;
import com.baidu.mapapi.privatenavi.server.common.model.CommonHeader;
import com.baidu.mapapi.privatenavi.server.poi.model.PoiParams;
import com.baidu.mapapi.privatenavi.server.poi.model.PoiResult;

public interface PoiApi {

    /**
     * POI检索
     *
     * @param poiParams    检索参数
     * @param commonHeader 请求头
     */
    @GET("/local/v1/poi")
    AsyncResponse<PoiResult> getPoi(@QueryString PoiParams poiParams,
                                    @HttpHeader CommonHeader commonHeader);
}
