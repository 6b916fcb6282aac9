/*
 * Entry point for the server API layer. init creates an HttpManager for a fixed host with PREFIX
 * and stores the navi manager. The getters then lazily create one ParkManager and one PoiManager
 * that share both objects. Until init runs, and again after destroy, the getters log an error and
 * return null. destroy drops the sub-managers and clears the flag so that init can run again.
 */
package com.baidu.mapapi.privatenavi.server;

import com.baidu.mapapi.http.wrapper.HttpManager;
import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.server.park.ParkManager;
import com.baidu.mapapi.privatenavi.server.poi.PoiManager;
import com.baidu.mapapi.privatenavi.utils.LogUtils;

public class BDNaviApiManager {

    public static final String PREFIX = "/api/navi";

    /**
     * TAG
     */
    public static final String TAG = BDNaviApiManager.class.getCanonicalName();

    /**
     * Passed to each sub-manager when it is created; it is set only by init.
     */
    private BDNaviManager naviManager;

    /**
     * http client管理
     */
    private HttpManager httpManager;
    /**
     * 园区相关接口
     */
    private volatile ParkManager parkManager;

    /**
     * POI相关接口
     */
    private volatile PoiManager poiManager;


    /**
     * Guards init, destroy and both getters. Unlike the sub-manager fields, it is not volatile.
     */
    private boolean initialized = false;

    public BDNaviApiManager() {

    }

    /**
     * 导航服务反初始化
     */
    public void destroy() {

        if (!initialized) {
            LogUtils.w(TAG, "PrivateNaviApiManager not init, can not destroy.");
            return;
        }

        LogUtils.i(TAG, "PrivateNaviApiManager prepare destroy.");

        // httpManager is kept, but the next init replaces it with a new one anyway. Sub-managers
        // created after re-init use the new instance.
        parkManager = null;
        poiManager = null;

        initialized = false;
    }

    public ParkManager getParkManager() {

        if (!initialized) {
            LogUtils.e(TAG, "service not init, can not get sub service.");
            return null;
        }

        // Double-checked creation. The field is volatile, so another thread never sees a partly
        // built ParkManager. Both getters lock on this, so at most one instance of each is made
        // per init.
        if (parkManager == null) {
            synchronized (this) {
                if (parkManager == null) {
                    parkManager = new ParkManager(httpManager, naviManager);
                }
            }
        }
        return parkManager;
    }

    public PoiManager getPoiManager() {

        if (!initialized) {
            LogUtils.e(TAG, "service not init, can not get sub service.");
            return null;
        }

        if (poiManager == null) {
            synchronized (this) {
                if (poiManager == null) {
                    poiManager = new PoiManager(httpManager, naviManager);
                }
            }
        }
        return poiManager;
    }


    /**
     * 导航服务初始化
     */
    public void init(BDNaviManager naviManager) {

        if (initialized) {
            LogUtils.w(TAG, "PrivateNaviApiManager has already init.");
            return;
        }

        LogUtils.i(TAG, "PrivateNaviApiManager prepare init.");

        LogUtils.i(TAG, "PrivateNaviApiManager init params: host = "
                + "https://eport.example" + ", prefix = " + PREFIX);
        // Any HttpManager made earlier by updateHttpManager is discarded here, so host and prefix
        // return to the fixed values.
        httpManager = new HttpManager("https://eport.example", PREFIX);
        this.naviManager = naviManager;

        initialized = true;
    }


    public boolean isInit() {
        return initialized;
    }

    /**
     * Updates the existing HttpManager in place when there is one. Otherwise it creates one, which
     * a later init will replace.
     */
    public void updateHttpManager(String host, String prefix) {
        if (httpManager != null) {
            httpManager.updateHttpManager(host, prefix);
        } else {
            httpManager = new HttpManager(host, prefix);
        }
    }

}
