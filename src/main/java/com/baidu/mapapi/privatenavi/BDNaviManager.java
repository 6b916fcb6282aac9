/*
 * Lazily created singleton that owns the navigation engine's lifecycle. init creates the native
 * engine and fetches the guidance and map sub-system handles. It then publishes the engine id to
 * PrivateNaviBaiduMap, builds the thread, location, map-view and native managers, and starts the
 * native and API managers. destroy tears these down and nulls them, so init can run again. Both
 * methods are synchronized and guarded by the initialized flag, so a repeated call only logs.
 */
package com.baidu.mapapi.privatenavi;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.privatenavi.location.BDNaviLocationManager;
import com.baidu.mapapi.privatenavi.navi.BDNaviNativeManager;
import com.baidu.mapapi.privatenavi.navi.guidance.model.CommonConfig;
import com.baidu.mapapi.privatenavi.server.BDNaviApiManager;
import com.baidu.mapapi.privatenavi.utils.LogUtils;
import com.baidu.platform.comapi.privatenavi.PrivateNaviBaiduMap;
import com.baidu.platform.comjni.privatenavi.JNIEngineManager;

/**
 * 私有导航SDK入口：创建导航引擎及其子系统（路线引导、导航地图）、地图视图、定位和服务接口
 */
public class BDNaviManager {

    public static final String TAG = BDNaviManager.class.getName();

    /**
     * Sub-system ids asked of the engine in {@link #init}.
     */
    public static final int SUB_SYS_GUIDANCE = 1;
    public static final int SUB_SYS_MAP = 2;

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile BDNaviManager instance;

    private final JNIEngineManager engineManager = new JNIEngineManager();
    private final BDNaviApiManager apiManager = new BDNaviApiManager();
    private long naviId;
    private BDNaviThreadManager threadManager;
    private BDNaviNativeManager nativeManager;
    private BDNaviMapViewManager mapViewManager;
    private BDNaviLocationManager locationManager;
    private boolean initialized = false;

    private BDNaviManager() {
    }

    public static BDNaviManager getInstance() {
        if (instance == null) {
            synchronized (BDNaviManager.class) {
                if (instance == null) {
                    instance = new BDNaviManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化导航SDK：创建引擎（其id交给PrivateNaviBaiduMap）、取得子系统handle、建立各管理器，
     * 再把网络配置交给引擎和服务接口
     *
     * @param context 应用Context
     * @param config  服务地址、前缀和令牌，可为null
     * @return true 初始化成功（或已初始化）
     */
    public synchronized boolean init(Context context, CommonConfig config) {
        if (initialized) {
            LogUtils.w(TAG, "BDNaviManager has already init.");
            return true;
        }
        LogUtils.i(TAG, "BDNaviManager prepare init, config = " + config);
        Context appContext = context.getApplicationContext();
        // a host of its own means the engine works in the private network
        JNIEngineManager.setPrivateNetMode(config != null && !TextUtils.isEmpty(config.getHost()));

        long[] ids = new long[1];
        // The engine writes its id into the one-slot array. A non-zero return code or an id of 0
        // counts as failure, and no manager has been built yet.
        if (engineManager.initBaseManager(appContext, PrivateNaviBaiduMap.getId(), ids) != 0 || ids[0] == 0) {
            LogUtils.e(TAG, "engine init failed.");
            return false;
        }
        long[] guidanceHandle = new long[1];
        long[] mapHandle = new long[1];
        if (engineManager.getSubSysHandle(ids[0], SUB_SYS_GUIDANCE, guidanceHandle) != 0
                || engineManager.getSubSysHandle(ids[0], SUB_SYS_MAP, mapHandle) != 0) {
            LogUtils.e(TAG, "engine sub system handle failed.");
            // The engine created above is released here before returning, because initialized
            // stays false and destroy would return without touching it.
            engineManager.uninitBaseManager(ids[0]);
            return false;
        }
        naviId = ids[0];
        PrivateNaviBaiduMap.setId(naviId);

        threadManager = new BDNaviThreadManager();
        locationManager = new BDNaviLocationManager(appContext);
        mapViewManager = new BDNaviMapViewManager(appContext);
        nativeManager = new BDNaviNativeManager(guidanceHandle[0], mapHandle[0], this);
        // Set before nativeManager.init and apiManager.init run, so code they call sees isInit()
        // as true.
        initialized = true;
        nativeManager.init(appContext);
        apiManager.init(this);
        // With a null config nothing is pushed, and private-net mode was already set to false
        // above.
        if (config != null) {
            nativeManager.getBDNaviGuidanceManager().updateCommonConfig(config);
        }
        return true;
    }

    public boolean isInit() {
        return initialized;
    }

    /**
     * @return null before init and after destroy
     */
    public BDNaviNativeManager getBDNaviNativeManager() {
        return nativeManager;
    }

    /**
     * @return null before init and after destroy
     */
    public BDNaviMapViewManager getBDNaviMapViewManager() {
        return mapViewManager;
    }

    /**
     * Never null; its sub-managers are null until init.
     */
    public BDNaviApiManager getBDNaviApiManager() {
        return apiManager;
    }

    public BDNaviLocationManager getBDNaviLocationManager() {
        return locationManager;
    }

    public BDNaviThreadManager getThreadManager() {
        return threadManager;
    }

    /**
     * 销毁SDK：子系统、服务接口、定位、地图视图和引擎，之后可再次init
     */
    public synchronized void destroy() {
        if (!initialized) {
            LogUtils.w(TAG, "BDNaviManager not init, can not destroy.");
            return;
        }
        LogUtils.i(TAG, "BDNaviManager prepare destroy.");
        // Cleared before teardown, so isInit() is already false while the sub-managers shut down.
        initialized = false;
        nativeManager.destroy();
        apiManager.destroy();
        locationManager.stop();
        mapViewManager.destroy();
        // The engine is released after the sub-systems that hold its handles, and the published id
        // goes back to 0, the same value naviId gets below.
        engineManager.uninitBaseManager(naviId);
        PrivateNaviBaiduMap.setId(0);
        // The worker thread stops near the end, and work still queued on it is dropped.
        threadManager.quit();
        nativeManager = null;
        mapViewManager = null;
        locationManager = null;
        threadManager = null;
        naviId = 0;
    }
}
