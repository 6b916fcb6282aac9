/*
 * Sends the park display request. getParkDisplay logs the parameters and builds a CommonHeader
 * carrying a bearer token taken from the guidance manager's common config. It then calls the
 * ParkDisplayApi proxy obtained from HttpManager with the parameters and header. The result is
 * delivered through the callback attached to the returned AsyncResponse.
 */
package com.baidu.mapapi.privatenavi.server.park;

import com.baidu.mapapi.http.wrapper.AsyncResponse;
import com.baidu.mapapi.http.wrapper.HttpManager;
import com.baidu.mapapi.http.wrapper.ParamsUtils;
import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.navi.BDNaviNativeManager;
import com.baidu.mapapi.privatenavi.navi.guidance.BDNaviGuidanceManager;
import com.baidu.mapapi.privatenavi.navi.guidance.model.CommonConfig;
import com.baidu.mapapi.privatenavi.server.common.model.CommonHeader;
import com.baidu.mapapi.privatenavi.server.park.api.ParkDisplayApi;
import com.baidu.mapapi.privatenavi.server.park.model.ParkDisplayParams;
import com.baidu.mapapi.privatenavi.server.park.model.ParkDisplayResult;
import com.baidu.mapapi.privatenavi.utils.LogUtils;

public class ParkManager {

    /**
     * TAG
     */
    public static final String TAG = ParkManager.class.getCanonicalName();

    private final ParkDisplayApi parkDisplayApi;
    private final BDNaviManager naviManager;



    /**
     * The API proxy is created once per ParkManager, so httpManager must be non-null here.
     */
    public ParkManager(final HttpManager httpManager, final BDNaviManager naviManager) {

        this.parkDisplayApi = httpManager.getApiInstance(ParkDisplayApi.class);
        this.naviManager = naviManager;
    }

    public void getParkDisplay(ParkDisplayParams params, AsyncResponse.Callback<ParkDisplayResult> callback) {

        // Logging only: a failed conversion is logged and the request still goes ahead.
        try {
            LogUtils.i(TAG, "getParkDisplay params = " + ParamsUtils.toJsonString(params, false));
        } catch (IllegalAccessException e) {
            LogUtils.e(TAG, "getParkDisplay convert params to json ex, e: " + e.getMessage());
        }

        CommonHeader commonHeader = new CommonHeader();
        BDNaviNativeManager nativeManager = naviManager.getBDNaviNativeManager();
        // Without an initialized native manager the request is not sent and the callback gets a
        // failure (-1); without a guidance manager nothing is sent.
        if (nativeManager == null || !nativeManager.isInit()) {
            if (callback != null) {
                callback.onFailure(-1, "navi sdk not init");
            }
            return;
        }
        BDNaviGuidanceManager guidanceManager = nativeManager.getBDNaviGuidanceManager();
        if (guidanceManager == null) {
            return;
        }
        // With no config, the header is sent without a token. A config token "abc" gives the
        // header value "Bearer abc".
        CommonConfig commonConfig = guidanceManager.getCommonConfig();
        if (commonConfig != null) {
            commonHeader.setToken("Bearer " + commonConfig.getToken());
        }

        AsyncResponse<ParkDisplayResult> response = parkDisplayApi.getParkDisplay(params, commonHeader);
        // callback may be null; it is passed to the response as given.
        response.setCallback(callback);

    }


}
