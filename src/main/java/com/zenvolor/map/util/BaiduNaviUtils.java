/*
 * Static helpers that start the Baidu map and navigation SDKs and drive a CarmanMapView through a
 * navigation session. init runs with the application context: it sets the privacy flag,
 * initializes the map SDK, then starts the navigation engine, which broadcasts "com.navi.ready"
 * when it succeeds. initMapview prepares an activity's map view: it stops any running navigation,
 * asks for missing location permissions, hooks GPS status, and applies layout and NaviDO settings.
 * It then either starts the in-vehicle SDK at once (internal truck) or registers a
 * NetworkStateReceiver. startNavi parses coordinates, pushes vehicle data into CBNaviManager and
 * plans the route. The static mapMarker list is shared by addQueueMaker, cleanQueueMaker and
 * stopNavi.
 */
package com.zenvolor.map.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextStyle;
import com.baidu.mapapi.map.bmsdk.ui.FrameLayout;
import com.baidu.mapapi.map.bmsdk.ui.ImageUI;
import com.baidu.mapapi.map.bmsdk.ui.LabelUI;
import com.baidu.mapapi.map.bmsdk.ui.Located;
import com.baidu.mapapi.map.bmsdk.ui.RichView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNaviRouteNodeInfo;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNearbyVehiclesResult;
import com.baidu.mapapi.privatenavi.navi.guidance.model.GlobalExtendInfo;
import com.baidu.mapapi.privatenavi.navi.guidance.model.KeyValueItem;
import com.baidu.mapapi.privatenavi.utils.LogUtils;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;
import com.zenvolor.map.activity.BaseMapActivity;
import com.zenvolor.map.domain.InitDO;
import com.zenvolor.map.domain.NaviDO;
import com.veldator.baidumap.entity.NaviRouteParam;
import com.veldator.baidumap.guide.NaviInfoCallBack;
import com.veldator.baidumap.guide.NaviSdkInitCallback;
import com.veldator.baidumap.manager.CBNaviManager;
import com.veldator.baidumap.util.BitmapUtil;
import com.veldator.baidumap.view.CarmanMapView;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviUtils {
    public static final String TAG = "cmap";

    /**
     * Preferences file and key that init reads for privacy consent; a missing key counts as
     * agreed, because the default passed to getBoolean is true.
     */
    public static final String SP_NAME = "privacy";
    public static final String SP_KEY = "ifAgree";


    /**
     * The privacy flag is set before SDKInitializer.initialize, since the map SDK checks consent
     * when it initializes. A failed initialize is only logged: the coordinate type is still set
     * and the navigation engine still starts.
     */
    public static void init(Context app) {
        SharedPreferences sp = app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        boolean isAgree = sp.getBoolean(SP_KEY, true);
        if (isAgree) {
            SDKInitializer.setAgreePrivacy(app, true);
        } else {
            SDKInitializer.setAgreePrivacy(app, false);
        }
        try {
            SDKInitializer.initialize(app);
        } catch (BaiduMapSDKException e) {
            Log.d("SDKInitializer", "SDKInitializer error:" + e.getMessage());
        }
        // BD09LL makes the map SDK take and return Baidu lat/lng, which is the system startNavi
        // converts every other coordinate type into.
        SDKInitializer.setCoordType(CoordType.BD09LL);

        //如果已经初始化，不需要重复初始化
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            return;
        }
        BNaviInitConfig config = new BNaviInitConfig.Builder()
                .naviInitListener(new IBaiduNaviManager.INaviInitListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                        if (0 == status) {
                            msg = "key校验成功!";
                        } else {
                            msg = "key校验失败, " + msg;
                        }
                        Log.d(TAG, msg);
                    }

                    @Override
                    public void initStart() {
                        Log.d(TAG, "initStart");
                        // Engine output logging is turned on as soon as initialization starts, so
                        // the rest of the startup is logged.
                        BaiduNaviManagerFactory.getBaiduNaviManager().enableOutLog(true);
                    }

                    @Override
                    public void initSuccess() {
                        Log.d(TAG, "initSuccess cuid = " + BaiduNaviManagerFactory.getBaiduNaviManager().getCUID());
                        // TTS is set up only after the engine reports success. When init fails or
                        // throws, neither TTS setup nor the ready broadcast happens.
                        initTTS();
                        // 发送广播通知导航引擎初始化完成
                        Intent intent = new Intent("com.navi.ready");
                        app.sendBroadcast(intent);
                    }

                    @Override
                    public void initFailed(int errCode) {
                        Log.e(TAG, "initFailed = " + errCode);
                    }

                })
                .build();

        // An exception from init is logged and swallowed, so the caller cannot tell from this
        // method whether the engine started.
        try {
            BaiduNaviManagerFactory.getBaiduNaviManager().init(app, config);
        } catch (Exception e) {
            Log.e(TAG, "init: " + e.getMessage(), e);
        }
    }

    /**
     * Registers an outer TTS player with the navigation engine. Its callback answers with
     * constants: state 0, no current speech, and 0 from playTTSText without using the text.
     * Failures are logged and swallowed.
     */
    private static void initTTS() {
        try {
            BaiduNaviManagerFactory.getTTSManager().initTTS(new IBNTTSManager.IBNOuterTTSPlayerCallback() {

                @Override
                public int getTTSState() {
                    return 0;
                }

                @Override
                public String getCurTTSSpeech() {
                    return null;
                }

                @Override
                public int playTTSText(String text, String speechId, int type, String extra) {
                    return 0;
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "initTTS: " + e.getMessage(), e);
        }
    }

    /**
     * Looks up the map view by resource id and delegates. The view must exist in the activity's
     * layout, or the next call gets null.
     */
    public static void initMapview(AppCompatActivity activity, int mapViewResID, NaviDO config) {
        CarmanMapView mapView = activity.findViewById(mapViewResID);
        initMapview(activity, mapView, config);
    }

    /**
     * Runs in a fixed order: stop any running navigation, request missing permissions, attach the
     * GPS listener, apply settings, then start the SDK. The permission request is asynchronous and
     * initialization does not wait for it. If fine location is still missing at this point,
     * gpsListener attaches nothing.
     */
    public static void initMapview(AppCompatActivity activity, CarmanMapView mapView, NaviDO config) {
        if (mapView.isNaviIng()) {
            mapView.stopNavi();
        }
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS) != PackageManager.PERMISSION_GRANTED) {
            getPermissions(activity);
        }
        gpsListener(activity, mapView);

        setCustomPreferences(activity, mapView, config);
        // Internal trucks start the SDK at once. Other trucks hand the view and config to a
        // NetworkStateReceiver that listens for connectivity changes; its callback here only logs.
        if (config.isInternalTruck()) {
            //初始化sdk
            initsdk(activity, mapView);
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver(activity, mapView, config, () -> {
                Log.d(TAG, "initMapview: 初始化sdk完成");
            });
            activity.registerReceiver(networkStateReceiver, intentFilter);
            // Only a BaseMapActivity keeps the receiver. destory reads it back from there to
            // unregister it, so a receiver registered on another activity type is not unregistered
            // by destory.
            if (activity instanceof BaseMapActivity) {
                ((BaseMapActivity) activity).setNetworkStateReceiver(networkStateReceiver);
            }
        }
    }

    /**
     * Same as the three-argument overload, but it runs callback once the map has a location. On
     * the internal-truck path, callback runs after NaviMapCallback's own onGetFirstLocation
     * handling, and a null callback is skipped. On the other path, callback goes to the
     * NetworkStateReceiver.
     */
    public static void initMapview(AppCompatActivity activity, CarmanMapView mapView, NaviDO config, Runnable callback) {
        if (mapView.isNaviIng()) {
            mapView.stopNavi();
        }
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS) != PackageManager.PERMISSION_GRANTED) {
            getPermissions(activity);
        }
        gpsListener(activity, mapView);

        setCustomPreferences(activity, mapView, config);
        if (config.isInternalTruck()) {
            //初始化sdk
            initsdk(activity, mapView, new NaviMapCallback(activity, mapView) {
                @Override
                public void onGetFirstLocation() {
                    super.onGetFirstLocation();
                    if (callback != null) {
                        callback.run();
                    }
                }
            });
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver(activity, mapView, config, callback);
            activity.registerReceiver(networkStateReceiver, intentFilter);
            if (activity instanceof BaseMapActivity) {
                ((BaseMapActivity) activity).setNetworkStateReceiver(networkStateReceiver);
            }
        }
    }

    /**
     * Requests only the location permissions not yet granted, under request code 100, and the
     * result arrives in the activity's onRequestPermissionsResult. When all three are granted, the
     * list stays empty and no request is made.
     */
    private static void getPermissions(AppCompatActivity activity) {
        List<String> permissionsList = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest
                    .permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        }
        if (permissionsList.size() > 0) {
            ActivityCompat.requestPermissions(activity, permissionsList.toArray(new
                    String[0]), 100);
        }
    }

    /**
     * Without fine location, no listener is added. Only GPS_EVENT_STARTED acts, by refreshing the
     * map location; the other events are only logged. The listener is removed when the activity is
     * destroyed.
     */
    private static void gpsListener(AppCompatActivity activity, CarmanMapView mapView) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        // The check uses the base context. Returning here means no GPS events reach the map view
        // for this call.
        if (ActivityCompat.checkSelfPermission(activity.getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // On GPS_EVENT_STARTED the map view refreshes its location; the null check guards a view
        // passed as null. The other handled events only write logs.
        GpsStatus.Listener listener = event -> {
            switch (event) {
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    Log.d("resetLocation", "resetLocation+GPS_EVENT_FIRST_FIX");
                    break;
                case GpsStatus.GPS_EVENT_STARTED:
                    if (mapView != null) {
                        mapView.refreshLocation();
                    }
                    Log.d("NetworkStateReceiver", "mapView refreshLocation");
                    break;
                case GpsStatus.GPS_EVENT_STOPPED:

                    Log.d("resetLocation", "resetLocation+GPS_EVENT_STOPPED");
                    break;
            }

        };
        locationManager.addGpsStatusListener(listener);
        // The listener is removed on ON_DESTROY of the same activity. Each initMapview call on a
        // granted activity adds its own listener and observer pair.
        activity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                locationManager.removeGpsStatusListener(listener);
            }
        });
    }

    /**
     * Each setting is pushed into CBNaviManager only when its key field is non-empty; otherwise
     * the manager keeps its current value. The app SHA1 is applied only together with the package
     * name, and the public key only together with the client id, whatever those paired values are.
     */
    public static void setInitPreferences(AppCompatActivity activity, InitDO initDO) {
        //配置基础初始化参数
        if (initDO.getHost() != null && initDO.getHost().length() > 0) {
            CBNaviManager.getInstance().setHost(initDO.getHost());
        }
        if (initDO.getPrefix() != null && initDO.getPrefix().length() > 0) {
            CBNaviManager.getInstance().setPrefix(initDO.getPrefix());
        }
        if (initDO.getPackageName() != null && initDO.getPackageName().length() > 0) {
            CBNaviManager.getInstance().setPackageName(initDO.getPackageName());
            CBNaviManager.getInstance().setApp_sha1(initDO.getAppSha1());
        }
        if (initDO.getClientId() != null && initDO.getClientId().length() > 0) {
            CBNaviManager.getInstance().setClientId(initDO.getClientId());
            CBNaviManager.getInstance().setPUBLICKEY(initDO.getPublicKey());
        }
        // With no speaker id, system TTS is switched on. When a speaker id is given, setUseSysTts
        // is not called, so an earlier true value stays.
        if (initDO.getSpeakerId() != null && initDO.getSpeakerId().length() > 0) {
            CBNaviManager.getInstance().setSpeakerId(initDO.getSpeakerId());
        } else {
            //如果未配置说话人，默认使用系统TTS
            CBNaviManager.getInstance().setUseSysTts(true);
        }
        if (initDO.getHudGravity() != null && initDO.getHudGravity().length() > 0) {
            // Matching ignores case. "left" becomes Gravity.START, "RIGHT" the absolute
            // Gravity.RIGHT, and any other text becomes CENTER. A null or empty value leaves the
            // HUD gravity unchanged.
            switch (initDO.getHudGravity().toUpperCase()) {
                case "LEFT":
                    CBNaviManager.getInstance().setHudGravity(Gravity.START);
                    break;
                case "RIGHT":
                    CBNaviManager.getInstance().setHudGravity(Gravity.RIGHT);
                    break;
                case "CENTER":
                    CBNaviManager.getInstance().setHudGravity(Gravity.CENTER);
                    break;
                default:
                    CBNaviManager.getInstance().setHudGravity(Gravity.CENTER);
            }

        }
    }

    /**
     * Shared by setCustomPreferences with a view and by callers that have no view. A null config
     * changes nothing.
     */
    public static void setCustomPreferences(NaviDO config) {
        if (config == null) {
            return;
        }
        if (config.getTerminalCode() != null && config.getTerminalCode().length() > 0) {
            CBNaviManager.getInstance().setPARK_CODE(config.getTerminalCode());
        }
        // Vehicle data, simulation, auto-arrival and nearby-vehicle conditions are applied only
        // when a truck number is present. The internal-truck flag is only ever set to true here.
        if (config.getTruckNo() != null && config.getTruckNo().length() > 0) {
            //设置车辆信息
            GlobalExtendInfo carExtendInfo = new GlobalExtendInfo();
            carExtendInfo.setCarType(config.getTruckType());
            if (config.isInternalTruck()) {
                CBNaviManager.getInstance().setInternalTruck(true);
            }
            carExtendInfo.setCarNo(config.getTruckNo());

            CBNaviManager.getInstance().setCarInfo(carExtendInfo);
            // The same GlobalExtendInfo is stored locally and then uploaded, so both see the same
            // car type and number.
            CBNaviManager.getInstance().uploadCarInfo(carExtendInfo);

            //设置模拟导航开关
            CBNaviManager.getInstance().setOpenMoniNavi(config.getSimulate());
            //设置是否自动到达终点
            CBNaviManager.getInstance().setAutoArriveDes(config.getAutoArriveDes());
            //设置周边车辆条件
            CBNaviManager.getInstance().setNearbyVehiclesConditions(config.getNearbyVehiclesConditions());
        }


        // The default route parameters are installed only when none exist yet. Later calls keep
        // whatever parameters were set first, including ones set elsewhere.
        if (CBNaviManager.getInstance().getNaviRouteParam() == null) {
            //设置导航参数
            NaviRouteParam naviRouteParam = new NaviRouteParam();
            naviRouteParam.setAvoidType(1);
            naviRouteParam.setCalMode(1);
            naviRouteParam.setExemptionType(2);
            naviRouteParam.setSpecify(0);
            CBNaviManager.getInstance().setNaviRouteParam(naviRouteParam);
        }
    }

    /**
     * The layout work is posted to the UI thread. locateToMyPosition and the common settings run
     * right away on the calling thread, so they can run before the posted block. With a null
     * config the posted block returns early, locateToMyPosition still runs, and the shared
     * overload returns at once.
     */
    public static void setCustomPreferences(AppCompatActivity activity, CarmanMapView mapView, NaviDO config) {
        activity.runOnUiThread(() -> {
            if (config == null) {
                return;
            }
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // The map view's parent must be a RelativeLayout; any other parent makes this cast
            // throw on the UI thread. The size goes to the parent container, while the margins go
            // to the map view itself.
            RelativeLayout vg = (RelativeLayout) mapView.getParent();
            //设置地图大小
            if (config.getLayoutWidth() != null && config.getLayoutHeight() != null) {
                ViewGroup.LayoutParams lp = vg.getLayoutParams();
                lp.width = (int) (1.0f * config.getLayoutWidth());
                lp.height = (int) (1.0f * config.getLayoutHeight());
                vg.setLayoutParams(lp);
                boolean isChangePosition = false;
                RelativeLayout.LayoutParams flp = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
                if (config.getLayoutTop() != null) {
                    flp.topMargin = (int) (1.0f * config.getLayoutTop());
                    isChangePosition = true;
                }
                if (config.getLayoutRight() != null) {
                    flp.rightMargin = (int) (1.0f * config.getLayoutRight());
                    isChangePosition = true;
                }
                // The map view's layout params are reassigned only when at least one margin was
                // set, so an untouched view keeps its current params.
                if (isChangePosition) {
                    mapView.setLayoutParams(flp);
                }
            }

            mapView.setVisibility(View.VISIBLE);
        });


        //定位到自身车辆位置
        mapView.locateToMyPosition(MyLocationConfiguration.LocationMode.FOLLOWING);

        //通用配置
        setCustomPreferences(config);


    }


    /**
     * 初始化车机地图
     */
    public static void initsdk(AppCompatActivity activity, CarmanMapView mapView, NaviInfoCallBack naviInfoCallBack) {
        // Everything in onSuccess runs only after CBNaviManager reports the SDK ready. The info
        // listener is attached before createMap. Location starts only when all three permissions
        // are already granted; otherwise permissions are requested and initLocation is not called
        // here. An exception thrown while starting is logged, and onFailed only logs.
        try {
            CBNaviManager.getInstance().initSdk(activity, mapView, new NaviSdkInitCallback() {
                @Override
                public void onSuccess() {
                    // SDK logs go to the app-specific external "baiduLog" directory, with 300
                    // passed as given, at level 1 with every module shown.
                    LogUtils.init(activity.getExternalFilesDir("baiduLog").getAbsolutePath(), 300);
                    LogUtils.setLogLevel(1);
                    LogUtils.showAllModuleLog();
                    mapView.addNaviInfoListener(naviInfoCallBack);
                    mapView.createMap();
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS) != PackageManager.PERMISSION_GRANTED) {
                        getPermissions(activity);
                    } else {
                        mapView.initLocation();
                    }
                }

                @Override
                public void onFailed() {
                    Log.d(TAG, "map init failed");

                }
            });
        } catch (Exception e) {
            Log.e(TAG, "initsdk: 出现错误" + e.getMessage(), e);
        }

    }

    /**
     * 初始化车机地图
     */
    public static void initsdk(AppCompatActivity activity, CarmanMapView mapView) {
        // Uses a default NaviMapCallback as the info listener when the caller supplies none.
        NaviInfoCallBack naviInfoCallBack = new NaviMapCallback(activity, mapView);
        initsdk(activity, mapView, naviInfoCallBack);
    }

    /**
     * Static, so markers collected from any activity share one list. Entries stay here until
     * cleanQueueMaker or stopNavi empties it.
     */
    private static List<Overlay> mapMarker = new ArrayList<>();

    /**
     * The vehicle's posY is used as latitude and posX as longitude. The marker is flat, so it
     * turns with the map, and its zIndex is Short.MAX_VALUE to draw above other overlays. Its
     * rotation is 360 minus the reported angle, so an angle of 90 gives 270.
     */
    public static void addQueueMaker(AppCompatActivity activity, CarmanMapView mapView, BDNearbyVehiclesResult bdNearbyVehiclesResult, BitmapDescriptor truckIcon) {
        try {
            LatLng latLng = new LatLng(bdNearbyVehiclesResult.getPosY(), bdNearbyVehiclesResult.getPosX());
            Marker carMarker = (Marker) mapView.addOverlay(new MarkerOptions().position(latLng)
                    .icon(BitmapUtil.getNearCarBitmap(activity, bdNearbyVehiclesResult.getType())).zIndex(Short.MAX_VALUE).flat(true));

            // Only a marker that addOverlay actually returned is tracked and decorated. A rich
            // view is added above the marker (Located.TOP): truckIcon plus the vehicle name in red
            // at size 50.
            if (carMarker != null) {
                carMarker.setRotate(360 - (float) bdNearbyVehiclesResult.getAngle());
                mapMarker.add(carMarker);

                //富view
                FrameLayout fl = new FrameLayout();
                //图标
                ImageUI iu = new ImageUI();
                iu.setDrawableResource(truckIcon);
                iu.setPadding(0, 0, 0, 0);
                //横幅文字
                LabelUI lb = new LabelUI();
                lb.setText(bdNearbyVehiclesResult.getVehicleName());
                lb.setPadding(30, 15, 0, 0);
                TextStyle ts = new TextStyle();
                ts.setTextColor(Color.RED);
                ts.setTextSize(50);
                lb.setTextStyle(ts);


                fl.addView(iu);
                fl.addView(lb);

                RichView rv = new RichView();
                rv.setView(fl);
                rv.setLocated(Located.TOP);
                carMarker.addRichView(rv);
            }

        } catch (Exception e) {
            Log.e(TAG, "addQueueMaker: " + e.getMessage(), e);
        }


    }

    /**
     * Overlays are removed from the map before the list is cleared. Clearing first would pass an
     * empty list and leave the markers drawn.
     */
    public static void cleanQueueMaker(CarmanMapView mapView) {
        mapView.removeOverLays(mapMarker);
        mapMarker.clear();
    }

    /**
     * A null map view returns before anything else, including receiver unregistration. The view
     * teardown is posted to the UI thread, and any exception there is swallowed. The unregister
     * below runs on the calling thread, so it can happen before the posted teardown.
     */
    public static void destory(AppCompatActivity activity, CarmanMapView mapView) {
        if (mapView == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            try {
                mapView.setVisibility(View.GONE);
                mapView.onDestroy();
                BDNaviManager.getInstance().destroy();
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception e) {

            }

        });
        // The internal-truck path of initMapview registers no receiver, and unregisterReceiver
        // throws for one that was not registered.
        if (activity instanceof BaseMapActivity && ((BaseMapActivity) activity).getNetworkStateReceiver() != null) {
            NetworkStateReceiver networkStateReceiver = ((BaseMapActivity) activity).getNetworkStateReceiver();
            activity.unregisterReceiver(networkStateReceiver);
        }
    }

    /**
     * Looks up the map view by resource id and delegates to the overload that takes a view.
     */
    public static void startNavi(AppCompatActivity activity, int mapViewResID, NaviDO config) {
        CarmanMapView mapView = activity.findViewById(mapViewResID);
        startNavi(activity, mapView, config);
    }

    public static void startNavi(AppCompatActivity activity, CarmanMapView mapView, NaviDO config) {
        if (config == null) {
            Log.d(TAG, "startNavi:启动导航失败,无任何配置信息");
            return;
        }
        Log.d(TAG, "startNavi:开始启动导航:" + config);
        // Stopping the old route and clearing markers are posted to the UI thread. When startNavi
        // is called off that thread, they are not ordered with the route planning below.
        if (mapView.isNaviIng()) {
            activity.runOnUiThread(() -> {
                mapView.stopNavi();
                cleanQueueMaker(mapView);
            });
        }
        try {
            CoordinateConverter converter = new CoordinateConverter();
            //设置导航起始位置
            LatLng stLatLng;
            if (config.getStart() != null) {
                // Points are "lng,lat" strings: "121.5,31.2" gives LatLng(31.2, 121.5). A string
                // without a comma or a number that won't parse throws. The outer catch logs the
                // error and no route is planned.
                String[] lngLat = config.getStart().split(",");
                stLatLng = new LatLng(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
                // Only points not already in BD09LL are converted. The converter is reused, with
                // its source type reset through from() on each call.
                if (config.getCoorTypeEnum() != CoordinateConverter.CoordType.BD09LL) {
                    stLatLng = converter.from(config.getCoorTypeEnum()).coord(stLatLng).convert();
                }
            } else {
                // Without a start, navigation begins from the map's current position.
                stLatLng = mapView.getCurrentPosition();
            }
            //设置导航终点
            LatLng etLatLng = null;
            if (config.getEnd() != null) {
                String[] lngLat = config.getEnd().split(",");
                etLatLng = new LatLng(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
                if (config.getCoorTypeEnum() != CoordinateConverter.CoordType.BD09LL) {
                    etLatLng = converter.from(config.getCoorTypeEnum()).coord(etLatLng).convert();
                }

            }

            //设置途经点信息
            List<BDNaviRouteNodeInfo> naviNodes = new ArrayList<>();
            // Via points use the same "lng,lat" format and conversion. The converted list is used
            // only for coordinate navigation; the POI branch passes the raw strings from config.
            if (config.getViaPoints() != null && config.getViaPoints().size() > 0) {
                for (String via : config.getViaPoints()) {
                    String[] lngLat = via.split(",");
                    BDNaviRouteNodeInfo point = new BDNaviRouteNodeInfo();
                    LatLng pointll = new LatLng(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
                    if (config.getCoorTypeEnum() != CoordinateConverter.CoordType.BD09LL) {
                        pointll = converter.from(config.getCoorTypeEnum()).coord(pointll).convert();
                    }
                    point.setLocation(pointll);
                    naviNodes.add(point);
                }

            }
            //设置车辆信息

            if (config.getTruckNo() != null && config.getTruckNo().length() > 0) {

                //设置车辆扩展信息
                GlobalExtendInfo carExtendInfo = new GlobalExtendInfo();
                carExtendInfo.setCarType(config.getTruckType());
                carExtendInfo.setCarNo(config.getTruckNo());
                carExtendInfo.setTaskNo(config.getTaskNo());
                carExtendInfo.setTicketNo(config.getTicketNo());
                //处理队列车辆排号
                if (config.getQueueTruck() != null && config.getQueueTruck().size() > 0) {
                    List<String> qTrucks = config.getQueueTruck();
                    StringBuilder ranks = new StringBuilder();
                    NaviMapCallback.queueTruck.clear();
                    for (int i = 0; i < qTrucks.size(); i++) {
                        if (i > 0) {
                            ranks.append(",");
                        }
                        ranks.append(qTrucks.get(i));
                        NaviMapCallback.queueTruck.add(qTrucks.get(i));
                    }
                    carExtendInfo.addKeyValueInfo(new KeyValueItem("ranks", ranks.toString()));
                }
                // The closestLink entry is added for every vehicle, whether or not a queue is
                // given.
                carExtendInfo.addKeyValueInfo(new KeyValueItem("closestLink", "true"));
                CBNaviManager.getInstance().setCarInfo(carExtendInfo);
                if (config.isInternalTruck()) {
                    CBNaviManager.getInstance().setInternalTruck(true);
                }
                CBNaviManager.getInstance().uploadCarInfo(carExtendInfo);
                //设置模拟导航开关
                CBNaviManager.getInstance().setOpenMoniNavi(config.getSimulate());
                //设置是否自动到达预设定终点
                CBNaviManager.getInstance().setAutoArriveDes(config.getAutoArriveDes());
            }
            // A coordinate end point takes precedence over a POI destination. With neither, no
            // route is planned, but the completion log below is still written.
            if (etLatLng != null) {
                //开始导航
                mapView.routePlanAndNavi(stLatLng, etLatLng, naviNodes);
                Log.d(TAG, "startNavi:使用坐标系导航:" + etLatLng);

            } else if (config.getDestination() != null) {

                //开始导航
                mapView.routePlanAndNavi(stLatLng, config.getDestination(), config.getViaPoints());
                Log.d(TAG, "startNavi:使用POI导航:" + (config.getDestination()));
            }
        } catch (Exception e) {
            Log.e(TAG, "startNavi: " + e.getMessage(), e);
        }

        Log.d(TAG, "startNavi:启动导航完成:" + config);


    }

    /**
     * Runs on the calling thread. It stops navigation and empties both shared lists, the queue
     * truck names and the tracked markers.
     */
    public static void stopNavi(AppCompatActivity activity, CarmanMapView mapView) {
        Log.d(TAG, "stopNavi:结束导航");
        mapView.stopNavi();
        NaviMapCallback.queueTruck.clear();
        mapMarker.clear();
    }
}
