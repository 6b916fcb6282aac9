package com.veldator.baidumap.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.navi.guidance.BDNaviGuidanceManager;
import com.baidu.mapapi.privatenavi.navi.guidance.model.CommonConfig;
import com.baidu.mapapi.privatenavi.navi.guidance.model.GlobalExtendInfo;
import com.veldator.baidumap.entity.NaviRouteParam;
import com.veldator.baidumap.guide.NaviSdkInitCallback;
import com.veldator.baidumap.view.BaseMapView;

/**
 * The app's navigation settings (fleet server, client credentials, car, switches, location and
 * display options), shared by the screens, the map component and the services, and the entry
 * that starts the private navigation SDK with them.
 */
public class CBNaviManager {
    private static final String TAG = "CBNaviManager";
    private static volatile CBNaviManager instance;

    // fleet server: host (scheme and authority) and the path prefix of its API
    private String host = "";
    private String prefix = "/api/navi";
    private String packageName;
    private String app_sha1;
    private String clientId;
    private String PUBLICKEY;
    // keys of the private data download; none is configured by the app
    private String ACCESS_ID;
    private String DATA_KEY;
    private String SECRET_KEY;
    private String PARK_CODE;
    private String speakerId;
    private boolean useSysTts = false;
    private int hudGravity = Gravity.START;
    private GlobalExtendInfo carInfo;
    private boolean internalTruck = false;
    private boolean openMoniNavi = false;
    private boolean autoArriveDes = false;
    private String nearbyVehiclesConditions;
    private NaviRouteParam naviRouteParam;
    private BitmapDescriptor locationIcon;
    // the location client's coordinates and the engine's code for the same (BD09LL, its default)
    private String standardCoordType = "bd09ll";
    private int privateCoordType = 2;
    private int scanSpan = 1000;
    private boolean locationDevice = false;
    private boolean showSpeedView = true;
    private boolean showTestLocationIcon = false;

    public static CBNaviManager getInstance() {
        if (instance == null) {
            synchronized (CBNaviManager.class) {
                if (instance == null) {
                    instance = new CBNaviManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the private navigation SDK (once; later calls find it started) with the fleet
     * server's host and prefix, hands it the car set so far, and reports the outcome. On success
     * the caller creates the map in its map view.
     */
    public void initSdk(Activity activity, BaseMapView mapView, NaviSdkInitCallback callback) {
        boolean started;
        try {
            started = BDNaviManager.getInstance().init(activity, new CommonConfig().setHost(host).setPrefix(prefix));
        } catch (RuntimeException | LinkageError e) {
            // e.g. the engine library is missing
            Log.e(TAG, "navigation sdk init failed", e);
            started = false;
        }
        if (started && hasCarInfo(activity)) {
            uploadCarInfo(carInfo);
        }
        if (callback != null) {
            if (started) {
                callback.onSuccess();
            } else {
                callback.onFailed();
            }
        }
    }

    private static BDNaviGuidanceManager guidanceManager() {
        BDNaviManager manager = BDNaviManager.getInstance();
        return manager.getBDNaviNativeManager() == null ? null : manager.getBDNaviNativeManager().getBDNaviGuidanceManager();
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getApp_sha1() {
        return app_sha1;
    }

    public void setApp_sha1(String app_sha1) {
        this.app_sha1 = app_sha1;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getPUBLICKEY() {
        return PUBLICKEY;
    }

    public void setPUBLICKEY(String publicKey) {
        this.PUBLICKEY = publicKey;
    }

    public String getACCESS_ID() {
        return ACCESS_ID;
    }

    public String getDATA_KEY() {
        return DATA_KEY;
    }

    public String getSECRET_KEY() {
        return SECRET_KEY;
    }

    public String getPARK_CODE() {
        return PARK_CODE;
    }

    public void setPARK_CODE(String parkCode) {
        this.PARK_CODE = parkCode;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public boolean isUseSysTts() {
        return useSysTts;
    }

    public void setUseSysTts(boolean useSysTts) {
        this.useSysTts = useSysTts;
    }

    public int getHudGravity() {
        return hudGravity;
    }

    public void setHudGravity(int hudGravity) {
        this.hudGravity = hudGravity;
    }

    public GlobalExtendInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(GlobalExtendInfo carInfo) {
        this.carInfo = carInfo;
    }

    /**
     * True once a car with a number is set.
     */
    public boolean hasCarInfo(Context context) {
        return carInfo != null && !TextUtils.isEmpty(carInfo.getCarNo());
    }

    /**
     * Hands the car to the navigation engine (it goes with every route plan); before the SDK is
     * started, initSdk hands over the car set by then.
     */
    public void uploadCarInfo(GlobalExtendInfo carInfo) {
        BDNaviGuidanceManager guidance = guidanceManager();
        if (guidance != null && carInfo != null) {
            guidance.setExtendInfo(carInfo);
        }
    }

    public boolean isInternalTruck() {
        return internalTruck;
    }

    public void setInternalTruck(boolean internalTruck) {
        this.internalTruck = internalTruck;
    }

    public boolean getOpenMoniNavi() {
        return openMoniNavi;
    }

    /**
     * Simulated navigation on or off; null (not given) is off.
     */
    public void setOpenMoniNavi(Boolean openMoniNavi) {
        this.openMoniNavi = Boolean.TRUE.equals(openMoniNavi);
    }

    public boolean isAutoArriveDes() {
        return autoArriveDes;
    }

    /**
     * Whether navigation ends by itself on arrival; null (not given) is off.
     */
    public void setAutoArriveDes(Boolean autoArriveDes) {
        this.autoArriveDes = Boolean.TRUE.equals(autoArriveDes);
    }

    public String getNearbyVehiclesConditions() {
        return nearbyVehiclesConditions;
    }

    public void setNearbyVehiclesConditions(String nearbyVehiclesConditions) {
        this.nearbyVehiclesConditions = nearbyVehiclesConditions;
    }

    public NaviRouteParam getNaviRouteParam() {
        return naviRouteParam;
    }

    public void setNaviRouteParam(NaviRouteParam naviRouteParam) {
        this.naviRouteParam = naviRouteParam;
    }

    public BitmapDescriptor getLocationIcon() {
        return locationIcon;
    }

    public void setLocationIcon(BitmapDescriptor locationIcon) {
        this.locationIcon = locationIcon;
    }

    public String getStandardCoordType() {
        return standardCoordType;
    }

    public int getPrivateCoordType() {
        return privateCoordType;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public boolean isLocationDevice() {
        return locationDevice;
    }

    public boolean getShowSpeedView() {
        return showSpeedView;
    }

    public boolean isShowTestLocationIcon() {
        return showTestLocationIcon;
    }
}
