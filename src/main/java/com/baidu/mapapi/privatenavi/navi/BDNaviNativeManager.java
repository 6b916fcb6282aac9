/*
 * Creates the guidance and map managers from the two sub-system handles given by BDNaviManager,
 * and starts and stops them together. init and destroy are guarded by one flag, so a repeated call
 * only logs a warning. Guidance is started before the map and torn down before it too.
 */
package com.baidu.mapapi.privatenavi.navi;

import android.content.Context;

import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.navi.guidance.BDNaviGuidanceManager;
import com.baidu.mapapi.privatenavi.navi.map.BDNaviMapManager;
import com.baidu.mapapi.privatenavi.utils.LogUtils;

/**
 * 引擎子系统管理：路线引导和导航地图，各自绑定引擎给出的子系统handle
 */
public class BDNaviNativeManager {

    public static final String TAG = BDNaviNativeManager.class.getName();

    private final BDNaviGuidanceManager guidanceManager;
    private final BDNaviMapManager mapManager;
    private boolean initialized = false;

    public BDNaviNativeManager(long guidanceHandle, long mapHandle, BDNaviManager naviManager) {
        guidanceManager = new BDNaviGuidanceManager(guidanceHandle, naviManager);
        mapManager = new BDNaviMapManager(mapHandle);
    }

    public void init(Context context) {
        if (initialized) {
            LogUtils.w(TAG, "BDNaviNativeManager has already init.");
            return;
        }
        guidanceManager.init();
        mapManager.init(context);
        // Set after both init calls, so isInit() reports true only once both sub-managers have
        // been started.
        initialized = true;
    }

    public void destroy() {
        if (!initialized) {
            LogUtils.w(TAG, "BDNaviNativeManager not init, can not destroy.");
            return;
        }
        guidanceManager.destroy();
        mapManager.destroy();
        initialized = false;
    }

    public boolean isInit() {
        return initialized;
    }

    public BDNaviGuidanceManager getBDNaviGuidanceManager() {
        return guidanceManager;
    }

    public BDNaviMapManager getBDNaviMapManager() {
        return mapManager;
    }
}
