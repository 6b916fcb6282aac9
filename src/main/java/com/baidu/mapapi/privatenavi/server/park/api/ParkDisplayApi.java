/*
 * Declares the park display call as a GET to "/local/v1/park_display". ParkManager gets an
 * implementation from HttpManager.getApiInstance. By the annotations, the params fields go into
 * the query string, the header fields go into HTTP headers, and the reply is typed as
 * ParkDisplayResult.
 */
package com.baidu.mapapi.privatenavi.server.park.api;

import com.baidu.mapapi.http.wrapper.AsyncResponse;
import com.baidu.mapapi.http.wrapper.annotation.GET;
import com.baidu.mapapi.http.wrapper.annotation.HttpHeader;
import com.baidu.mapapi.http.wrapper.annotation.QueryString;
import com.baidu.mapapi.privatenavi.server.common.model.CommonHeader;
import com.baidu.mapapi.privatenavi.server.park.model.ParkDisplayParams;
import com.baidu.mapapi.privatenavi.server.park.model.ParkDisplayResult;

public interface ParkDisplayApi {

    @GET(value = "/local/v1/park_display")
    AsyncResponse<ParkDisplayResult> getParkDisplay(@QueryString ParkDisplayParams request, @HttpHeader CommonHeader header);

}
