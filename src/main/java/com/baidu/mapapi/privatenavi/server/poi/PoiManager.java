/*
 * Runs a park POI search: the constructor takes a PoiApi proxy from HttpManager, and each getPoi
 * call logs the parameters as JSON, reads the token from the navigation SDK's guidance config and
 * sends the query through the proxy. Results arrive on the caller's callback, so getPoi returns
 * before the server answers.
 */
package com.baidu.mapapi.privatenavi.server.poi;

import com.baidu.mapapi.http.wrapper.AsyncResponse;
import com.baidu.mapapi.http.wrapper.HttpManager;
import com.baidu.mapapi.http.wrapper.ParamsUtils;
import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.navi.BDNaviNativeManager;
import com.baidu.mapapi.privatenavi.navi.guidance.BDNaviGuidanceManager;
import com.baidu.mapapi.privatenavi.navi.guidance.model.CommonConfig;
import com.baidu.mapapi.privatenavi.server.common.model.CommonHeader;
import com.baidu.mapapi.privatenavi.server.poi.api.PoiApi;
import com.baidu.mapapi.privatenavi.server.poi.model.PoiParams;
import com.baidu.mapapi.privatenavi.server.poi.model.PoiResult;
import com.baidu.mapapi.privatenavi.utils.LogUtils;

public class PoiManager {
    public static final String TAG = PoiManager.class.getName();

    private final PoiApi poiApi;
    private final BDNaviManager naviManager;

    public PoiManager(HttpManager httpManager, BDNaviManager bdNaviManager) {
        this.poiApi = httpManager.getApiInstance(PoiApi.class);
        this.naviManager = bdNaviManager;
    }

    /**
     * 园区POI检索
     *
     * @param poiParams poi检索参数
     * @param callback  返回回调
     */
    public void getPoi(PoiParams poiParams, AsyncResponse.Callback<PoiResult> callback) {
        // The JSON is built only for logging; if the conversion fails, the error is logged and the
        // request still goes out with the same PoiParams object.
        try {

            String json = ParamsUtils.toJsonString(poiParams, false);
            LogUtils.i(TAG, "getPoi params = " + json);
        } catch (IllegalAccessException e) {
            LogUtils.e(TAG, "getPoi convert params to json ex, e: " + e.getMessage());
        }
        // A new header is made for each call, and it gets no token when the guidance config is
        // null.
        CommonHeader commonHeader = new CommonHeader();
        BDNaviNativeManager bdNaviNativeManager = naviManager.getBDNaviNativeManager();
        // Without an initialised native manager nothing is sent and the callback gets a failure
        // (-1).
        if (bdNaviNativeManager != null && bdNaviNativeManager.isInit()) {

            BDNaviGuidanceManager bdNaviGuidanceManager = bdNaviNativeManager.getBDNaviGuidanceManager();
            if (bdNaviGuidanceManager == null) {
                return;
            }
            CommonConfig commonConfig = bdNaviGuidanceManager.getCommonConfig();
            if (commonConfig != null) {
                // The token is sent in bearer form, so a token abc becomes Bearer abc.
                commonHeader.setToken("Bearer " + commonConfig.getToken());
            }
            // The callback is attached to the AsyncResponse the proxy returns, which delivers the
            // outcome of the request to it.
            poiApi.getPoi(poiParams, commonHeader).setCallback(callback);
        } else if (callback != null) {
            callback.onFailure(-1, "navi sdk not init");
        }
    }
}
