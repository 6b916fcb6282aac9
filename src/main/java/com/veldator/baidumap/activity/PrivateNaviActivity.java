/*
 * Hosts a navigation screen on a custom map view. It reads a destination from the launching
 * Intent, asks for location permissions, and initialises the map SDK once the network is up and
 * key authorisation succeeds. Connectivity broadcasts drive SDK setup through initSdkWithAuth or
 * checkNetworkAndInitSdk, and the init callbacks reach back into the activity through the static
 * accessor methods. The startNavi variants check network, GPS and permission, then plan a route on
 * the map view. When CBNaviManager.getOpenMoniNavi() is true, they also post the route points to a
 * remote service on a background thread and hand the reply to RouteResultRunnable on the UI
 * thread.
 */
package com.veldator.baidumap.activity;

import navi.sdk.core.helper.NaviSdkHelper;
import navi.ui.activity.callback.NaviInitCallback;
import navi.ui.activity.callback.NaviInitRetryCallback;
import navi.ui.activity.callback.MapClickListener;
import navi.ui.activity.callback.RouteResultRunnable;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.baidu.mapapi.NetworkUtil;
import com.baidu.mapapi.RequestAuthResultListener;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNaviRouteNodeInfo;
import com.carman.baidumap.R;
import com.veldator.baidumap.guide.NaviCallBack;
import com.veldator.baidumap.manager.CBNaviManager;
import com.veldator.baidumap.util.BitmapUtil;
import com.veldator.baidumap.util.CustomDialogFragment;
import com.veldator.baidumap.util.StringUtil;
import com.veldator.baidumap.view.CarmanMapView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Most fields are public and are also reachable through static accessors, so callback objects in
 * other packages read and write the same state the activity uses.
 */
public class PrivateNaviActivity extends AppCompatActivity {
    /**
     * Held weakly so a registered callback is not kept alive by this static field; each
     * setOnDataCallback call replaces it.
     */
    public static WeakReference<NaviCallBack> naviCallBackRef; // 定义一个WeakReference变量，用于存储NaviCallBack类型的回调接口

    public RelativeLayout customLayout;
    public CarmanMapView mapView;  // 定义一个CarmanMapView类型的变量mapView
    /**
     * Marker bitmaps are created when the activity is constructed and handed to callbacks via
     * getStartIcon and getEndIcon.
     */
    public BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.start_);
    public BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.end_);
    /**
     * Kept so initSdkWithAuth can remove the previous listener before adding a new one, and so the
     * listener can remove itself after it fires.
     */
    public RequestAuthResultListener authResultListener; // SDK鉴权监听器引用
    /**
     * Created lazily by showCustomDialog and set back to null whenever it is dismissed, so the
     * next show builds a fresh dialog with new text.
     */
    public CustomDialogFragment customDialog; // 自定义弹窗

    /**
     * Toggled by setSelectStart and setSelectEnd and read through isSelectingStart and
     * isSelectingEnd; both can be true at once because each toggles independently.
     */
    public boolean selectingStart;
    public boolean selectingEnd;

    /**
     * endPoint comes from the launching Intent and may be null. routeStartPoint and routeEndPoint
     * hold the ends of the last planned route and are also written by the static setters.
     */
    public LatLng endPoint, routeStartPoint, routeEndPoint;

    public Button multiViaButton,naviModeButton;

    public Marker startMarker;  // 起点标记
    public Marker endMarker;    // 终点标记


    public TextView positionText;
    public RelativeLayout bottomLayout;
    public TextView remainDistanceView, remainTimeView,arriveTimeView;

    public LinearLayout exitLayout; // 声明一个LinearLayout类型的变量exitLayout
    public TextToSpeech textToSpeech;
    public NetworkStateReceiver networkStateReceiver; // 网络状态监听器
    /**
     * When true, the next speakTextWithMode call flushes the speech queue; that call resets it to
     * false.
     */
    public boolean interruptNext; // 是否打断当前播报
    /**
     * When true, requestRoutePoint switches guidance to demo locating and returns without sending
     * a route request.
     */
    public boolean demoMode = false; // 是否模拟定位
    /**
     * Weak so this static reference does not keep a finished activity in memory. onCreate
     * overwrites it, so with several instances finishActivity acts on the most recently created
     * one.
     */
    public static WeakReference<PrivateNaviActivity> instanceRef; // 声明WeakReference<PrivateNaviActivity>类型的变量instanceRef
    // 声明LocationManager类型的变量locationManager，用于定位
    public LocationManager locationManager;
    /**
     * Stays null if fine location permission was missing when registerGpsListener ran, and
     * onDestroy then skips the removal.
     */
    public GpsStatus.Listener gpsStatusListener; // removed again in onDestroy
    /**
     * Replaced by a new pool on every requestRoutePoint call that gets past the null-point check.
     */
    public ExecutorService executorService;

    public static void setOnDataCallback(NaviCallBack callback) {
        naviCallBackRef = new WeakReference<>(callback);
    }

    /**
     * Does nothing when no activity has been created yet or when the last one has already been
     * collected.
     */
    public static void finishActivity() {
        if (instanceRef != null && instanceRef.get() != null) {
            instanceRef.get().finish();
        }
    }

    // ========== 供回调类访问的静态方法 ========== //
    public static RelativeLayout getCustomLayout(PrivateNaviActivity activity) {
        return activity.customLayout;
    }

    /**
     * The setters return the value they store, so a caller can assign and use it in one
     * expression.
     */
    public static Marker setStartMarker(PrivateNaviActivity activity, Marker marker) {
        activity.startMarker = marker;
        return marker;
    }

    public static LatLng setRouteStartPoint(PrivateNaviActivity activity, LatLng point) {
        activity.routeStartPoint = point;
        return point;
    }

    public static Marker setEndMarker(PrivateNaviActivity activity, Marker marker) {
        activity.endMarker = marker;
        return marker;
    }

    public static LatLng setRouteEndPoint(PrivateNaviActivity activity, LatLng point) {
        activity.routeEndPoint = point;
        return point;
    }

    public static boolean isSelectingEnd(PrivateNaviActivity activity) {
        return activity.selectingEnd;
    }

    public static Marker getStartMarker(PrivateNaviActivity activity) {
        return activity.startMarker;
    }

    public static BitmapDescriptor getStartIcon(PrivateNaviActivity activity) {
        return activity.startIcon;
    }

    public static Marker getEndMarker(PrivateNaviActivity activity) {
        return activity.endMarker;
    }

    public static BitmapDescriptor getEndIcon(PrivateNaviActivity activity) {
        return activity.endIcon;
    }

    public static void runInitSdkWithAuth(PrivateNaviActivity activity) {
        activity.initSdkWithAuth();
    }

    public static TextView getPositionText(PrivateNaviActivity activity) {
        return activity.positionText;
    }

    public static RelativeLayout getBottomLayout(PrivateNaviActivity activity) {
        return activity.bottomLayout;
    }

    public static TextView getArriveTimeView(PrivateNaviActivity activity) {
        return activity.arriveTimeView;
    }

    public static CarmanMapView getMapView(PrivateNaviActivity activity) {
        return activity.mapView;
    }

    public static void runRequestLocationPermissions(PrivateNaviActivity activity) {
        activity.requestLocationPermissions();
    }

    // 地图可用时设置地图点击监听
    public static void setMapClickListener(PrivateNaviActivity activity) {
        // All three levels are checked because the inner map view and its map exist only after SDK
        // initialisation; before that the call does nothing.
        CarmanMapView mapView = activity.mapView;
        if (mapView != null && mapView.getMapview() != null && mapView.getMapview().getMap() != null) {
            mapView.getMapview().getMap().setOnMapClickListener(new MapClickListener(activity));
        }
    }

    public static void runCheckNetworkAndInitSdk(PrivateNaviActivity activity) {
        activity.checkNetworkAndInitSdk();
    }

    public static boolean isSelectingStart(PrivateNaviActivity activity) {
        return activity.selectingStart;
    }

    // ========== 初始化方法 ========== //
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Order matters here. Views are looked up only after setContentView, and the network
        // receiver is registered after mapView is assigned because its handler dereferences
        // mapView.
        super.onCreate(savedInstanceState);  // 调用父类的onCreate()方法
        Log.d("createmap","onCreate");
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();   // 隐藏标题栏
        }
        instanceRef = new WeakReference<>(this); // 将当前Activity保存至弱引用，避免内存泄漏

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // 设置窗口标志，保持屏幕常亮

        // 状态栏设置（沉浸式）
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);    // 状态栏颜色
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);    // 全屏
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility());
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);    // 状态栏沉浸式

        // 设置布局
        setContentView(R.layout.activity_map_private);  // 设置当前布局为activity_map_private

        // ===== 获取终点坐标参数 ===== //
        endPoint = getIntent().getParcelableExtra("endPoint");  // 从Intent中获取名为"endPoint"的LatLng对象

        // ===== 初始化地图视图 =====
        mapView = findViewById(R.id.v_map);  // 将id为v_map的View转换为CarmanMapView对象并赋值给mapView
        customLayout = findViewById(R.id.custom_rl);
        // ===== 其他UI初始化 =====

        positionText = findViewById(R.id.changwei);
        exitLayout = findViewById(R.id.exit_ll);
        bottomLayout = findViewById(R.id.bottom_ll);
        remainDistanceView = findViewById(R.id.remain_distance);
        remainTimeView = findViewById(R.id.remain_time);
        arriveTimeView = findViewById(R.id.arrive_time);
        multiViaButton = findViewById(R.id.mutivia);
        naviModeButton = findViewById(R.id.navimode);

        // 检查权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // This only triggers the request. The outcome arrives in onRequestPermissionsResult,
            // which starts navigation once every permission is granted.
            requestLocationPermissions();  // 请求定位权限
        }

        // Listens for connectivity changes, on which NetworkStateReceiver runs SDK initialisation;
        // it is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkStateReceiver = new NetworkStateReceiver();
        registerReceiver(networkStateReceiver, filter);

        // ===== 设置点击监听 =====
        // 设置退出按钮的点击监听器
        exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();  // 关闭当前活动
            }
        });

        // Runs right after the permission request without waiting for the answer, so on a first
        // launch without permission no GPS listener is registered.
        registerGpsListener(); // 注册GPS状态监听器
        initTTs();

        // Both buttons are shown only when CBNaviManager.getOpenMoniNavi() is true and are
        // otherwise removed from layout.
        naviModeButton.setVisibility(CBNaviManager.getInstance().getOpenMoniNavi() ? View.VISIBLE : View.GONE);
        multiViaButton.setVisibility(CBNaviManager.getInstance().getOpenMoniNavi() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean navigateUpTo(Intent upIntent) {
        return super.navigateUpTo(upIntent);
    }

    /**
     * Stores the LocationManager before the permission check so onDestroy can use it; returns
     * without adding a listener when fine location is not granted.
     */
    public final void registerGpsListener() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(PrivateNaviActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // 启动监听
        locationManager.addGpsStatusListener(gpsStatusListener = new GpsStatus.Listener() {
            @Override
            public void onGpsStatusChanged(int event) {
                switch (event) {
                    // GPS启动后刷新定位
                    case GpsStatus.GPS_EVENT_STARTED:
                        // GPS starting again triggers a map location refresh; the stopped and
                        // first-fix events are only logged.
                        if (mapView != null) {
                            mapView.refreshLocation();
                        }
                        Log.d("NetworkStateReceiver","mapView refreshLocation");
                        break;
                    case GpsStatus.GPS_EVENT_STOPPED:
                        Log.d("resetLocation","resetLocation+GPS_EVENT_STOPPED");
                        break;
                    //捕获第一次定位事件
                    case GpsStatus.GPS_EVENT_FIRST_FIX:
                        Log.d("resetLocation","resetLocation+GPS_EVENT_FIRST_FIX");
                        break;
                }
            }
        });
    }

    /**
     * The init listener does not inspect the status it receives. The speakText methods use this
     * instance, and onDestroy shuts it down.
     */
    public void initTTs() {
        textToSpeech = new TextToSpeech(PrivateNaviActivity.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
            }
        });
    }

    // 网络状态监听
    public class NetworkStateReceiver extends BroadcastReceiver {

        /**
         * Being an inner class, it calls the activity's init methods directly. When connected, it
         * authenticates the SDK key, and the listener then builds the map. When disconnected,
         * checkNetworkAndInitSdk shows a toast and, if the map is not built yet, starts SDK init
         * with the retry callback.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                // 网络连接可用
                initSdkWithAuth();
                Log.d("NetworkStateReceiver", "network connected");
            } else {
                if (mapView.getMapview() == null) {
                    Log.d("NetworkStateReceiver", "mapView null");
                } else {
                    Log.d("NetworkStateReceiver", "mapView not null");
                }

                // 网络连接不可用
                checkNetworkAndInitSdk();
                Log.d("NetworkStateReceiver", "No network connection");
            }
        }
    }

    /**
     * Always warns when the network is down, but only starts SDK initialisation while the inner
     * map view does not exist yet; once the map is built, the rest is a no-op. It uses the retry
     * callback rather than the NaviInitCallback used after successful authorisation.
     */
    public final void checkNetworkAndInitSdk() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(PrivateNaviActivity.this, "网络异常，请检查网络状态", Toast.LENGTH_LONG).show();
        }
        if (mapView != null && mapView.getMapview() != null) {
            return;
        }
        CBNaviManager.getInstance().initSdk(this, mapView, new NaviInitRetryCallback(PrivateNaviActivity.this));

    }

    /**
     * 设置选择起点状态
     * @param view
     */
    public void setSelectStart(View view) {
        // The view must be a Button because it is cast without a check; the flag is read elsewhere
        // via isSelectingStart.
        this.selectingStart = !this.selectingStart;  // 切换选择起点状态的布尔值
        Button button = (Button)view;  // 获取按钮视图并转换为Button对象
        if (this.selectingStart) {
            button.setText("请选择起点");  // 如果正在选择起点，则设置按钮文本为"请选择起点"
        } else {
            button.setText("已选择起点");  // 如果不在选择起点，则设置按钮文本为"已选择起点"
        }
    }

    /**
     * 设置选择终点状态
     * @param view
     */
    public void setSelectEnd(View view) {
        // Same toggle rule as setSelectStart; the view must be a Button and the flag is read via
        // isSelectingEnd.
        this.selectingEnd = !this.selectingEnd;  // 切换选择终点状态的布尔值
        Button button = (Button)view;  // 获取按钮视图并转换为Button对象
        if (this.selectingEnd) {
            button.setText("请选择终点");  // 如果正在选择终点，则设置按钮文本为"请选择终点"
        } else {
            button.setText("已选择终点");  // 如果不在选择终点，则设置按钮文本为"已选择终点"
        }
    }

    /**
     * Called after permissions are granted. Network is checked first, then GPS and permission
     * together; if both of those fail, two toasts are shown. Nothing happens while the map view is
     * already navigating.
     */
    public void startNavi() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(PrivateNaviActivity.this, "网络异常，请检查网络状态", Toast.LENGTH_LONG).show();
            return;
        }
        if (!getIsOpenGps() || !hasLocationPermission()) {
            if (!getIsOpenGps()) {
                Toast.makeText(PrivateNaviActivity.this, "请打开手机gps", Toast.LENGTH_LONG).show();
            }
            if (!hasLocationPermission()) {
                Toast.makeText(PrivateNaviActivity.this, "请授予app定位权限", Toast.LENGTH_LONG).show();
            }
            return;
        }

        if (mapView != null && !mapView.isNaviIng()) {
            if (endPoint == null) {
                Toast.makeText(PrivateNaviActivity.this, "请输入终点位置", Toast.LENGTH_LONG).show();
                return;
            }
            // Simulated mode uses a fixed start and also sends the points to requestRoutePoint;
            // real mode starts from the map's current position without that request.
            if (CBNaviManager.getInstance().getOpenMoniNavi()) {
                // 模拟导航使用固定起点
                routeStartPoint = new LatLng(22.48940054664433, 113.88162134445454);
                requestRoutePoint(routeStartPoint, endPoint, null);
            } else {
                routeStartPoint = mapView.getCurrentPosition();
            }
            // Both modes then plan and navigate with privateRoutePlanAndNavi and no via points.
            mapView.privateRoutePlanAndNavi(routeStartPoint, endPoint, null);
        }
    }

    /**
     * Button handler that ignores the Intent destination and navigates between two fixed
     * coordinates with an empty via list. Unlike startNavi, it plans with routePlanAndNavi before
     * the simulated-mode request.
     */
    public void startNavi(View view) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(PrivateNaviActivity.this, "网络异常，请检查网络状态", Toast.LENGTH_LONG).show();
            return;
        }
        if (!getIsOpenGps() || !hasLocationPermission()) {
            if (!getIsOpenGps()) {
                Toast.makeText(PrivateNaviActivity.this, "请打开手机gps", Toast.LENGTH_LONG).show();
            }
            if (!hasLocationPermission()) {
                Toast.makeText(PrivateNaviActivity.this, "请授予app定位权限", Toast.LENGTH_LONG).show();
            }
            return;
        }

        if (mapView != null && !mapView.isNaviIng()) {
            List<BDNaviRouteNodeInfo> viaNodes=new ArrayList();
            // 设置路线规划的起点和终点
            routeStartPoint = new LatLng(22.48940054664433, 113.88162134445454);  // 设置路线的起点
            routeEndPoint = new LatLng(22.49747254812753, 113.8774294910762);  // 设置路线的终点
            // ===== 路线规划并开始导航 =====
            mapView.routePlanAndNavi(routeStartPoint, routeEndPoint, viaNodes);

            if (CBNaviManager.getInstance().getOpenMoniNavi()){
                requestRoutePoint(routeStartPoint, routeEndPoint, null);
            }
        }

    }

    /**
     * Button handler for a fixed route with via points. In simulated mode the request is sent
     * before planning, the reverse of the order in startNavi(View).
     */
    public void startNavi3(View view) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(PrivateNaviActivity.this, "网络异常，请检查网络状态", Toast.LENGTH_LONG).show();
            return;
        }
        if (!getIsOpenGps() || !hasLocationPermission()) {
            if (!getIsOpenGps()) {
                Toast.makeText(PrivateNaviActivity.this, "请打开手机gps", Toast.LENGTH_LONG).show();
            }
            if (!hasLocationPermission()) {
                Toast.makeText(PrivateNaviActivity.this, "请授予app定位权限", Toast.LENGTH_LONG).show();
            }
            return;
        }

        if (mapView != null && !mapView.isNaviIng()) {
            // 设置路线规划的起点和终点
            // 设置起点和终点坐标
            routeStartPoint = new LatLng(22.4892263922543,113.882296764523);
            routeEndPoint = new LatLng(22.4993856660496,113.878219421756);

            List<BDNaviRouteNodeInfo> viaNodes=new ArrayList();
            BDNaviRouteNodeInfo nodeInfo1 = new BDNaviRouteNodeInfo();
            nodeInfo1.setLocation(new LatLng(22.487542399896807,113.8825969164029));
            BDNaviRouteNodeInfo nodeInfo2 = new BDNaviRouteNodeInfo();
            nodeInfo2.setLocation(new LatLng(22.488233996698,113.88321771934));

            BDNaviRouteNodeInfo nodeInfo3 = new BDNaviRouteNodeInfo();
            nodeInfo3.setLocation(new LatLng(22.48737030004,113.88102161315));

            BDNaviRouteNodeInfo nodeInfo4 = new BDNaviRouteNodeInfo();
            nodeInfo4.setLocation(new LatLng(22.495212499264,113.8803459734));

            BDNaviRouteNodeInfo nodeInfo5 = new BDNaviRouteNodeInfo();
            nodeInfo5.setLocation(new LatLng(22.4964178389985,113.8800412017));

            BDNaviRouteNodeInfo nodeInfo6 = new BDNaviRouteNodeInfo();
            nodeInfo6.setLocation(new LatLng(22.49614182776,113.88004658268));

            BDNaviRouteNodeInfo nodeInfo7 = new BDNaviRouteNodeInfo();
            nodeInfo7.setLocation(new LatLng(22.49696532764,113.87987249228748));

            BDNaviRouteNodeInfo nodeInfo8 = new BDNaviRouteNodeInfo();
            nodeInfo8.setLocation(new LatLng(22.4988339329438,113.879151942));

            // 添加途经点
            viaNodes.add(nodeInfo4);
            viaNodes.add(nodeInfo5);
            viaNodes.add(nodeInfo6);
            viaNodes.add(nodeInfo7);
            viaNodes.add(nodeInfo8);
            if (CBNaviManager.getInstance().getOpenMoniNavi()){
                requestRoutePoint(routeStartPoint, routeEndPoint, viaNodes);
            }
            mapView.routePlanAndNavi(routeStartPoint, routeEndPoint, viaNodes);
        }

    }

    /**
     * Adds one fixed via point to the current route. In simulated mode it re-requests the track
     * from the current position to routeEndPoint, which holds the last planned or set end. If that
     * is null, requestRoutePoint sends nothing.
     */
    public void addViaNodes(View view){
        BDNaviRouteNodeInfo nodeInfo8 = new BDNaviRouteNodeInfo();
        nodeInfo8.setLocation(new LatLng(22.49614182776,113.88004658268));

        List<BDNaviRouteNodeInfo> viaNodes=new ArrayList();
        viaNodes.add(nodeInfo8);

        if (mapView != null) {
            mapView.addViaNodes(viaNodes);
        }
        if (CBNaviManager.getInstance().getOpenMoniNavi()) {
            requestRoutePoint(mapView.getCurrentPosition(),routeEndPoint,viaNodes);
        }
    }

    /**
     * 判断是否有定位权限
     * @return 是否有定位权限
     */
    public boolean hasLocationPermission() {
        // Requires both fine and coarse location; if either one is missing, it returns false.
        return (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    public boolean getIsOpenGps() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider, so network-based location being enabled does not count.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);  // 返回是否开启GPS
    }

    /**
     * Stops map navigation and also cuts off speech that is playing or queued.
     */
    public void stopNavi(View view) {
        mapView.stopNavi();
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    // 请求定位权限
    public final void requestLocationPermissions() {
        // Requests only the permissions still missing. The request code 100 must match the one
        // checked in onRequestPermissionsResult.
        List<String> permissionsToRequest = new ArrayList<>();  // 定义一个List<String>类型的变量permissionsToRequest，用于存储需要请求权限的列表

        // 检查是否有定位权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // 如果有需要请求的权限
        if (permissionsToRequest.size() > 0) {
            // 请求定位权限
            ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[0]), 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array is ignored. Any single denial stops with a toast. Only when
        // every result is granted does location start and startNavi run, and startNavi itself
        // rechecks network, GPS and destination.
        if (requestCode == 100 && grantResults.length > 0) {  // 处理权限请求结果
            for (int i = 0; i < grantResults.length; ++i) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请授予app定位权限", Toast.LENGTH_LONG).show();  // 如果有权限未被授予，则显示一个Toast提示
                    return;  // 结束方法的执行
                }
            }
            // 所有权限均已授予
            if (this.mapView != null) {
                this.mapView.initLocation();  // 初始化定位
            }

            this.startNavi();  // 开始导航
        }

    }

    @Override
    public void onResume() {
        Log.d("onResume", "onResume");
        // The map view is resumed before super here and paused before super in onPause, so it
        // follows the activity's lifecycle.
        if (this.mapView != null) {
            this.mapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (this.mapView != null) {
            this.mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases what onCreate set up (map view, speech engine, network receiver and GPS
        // listener), then destroys the navigation manager singleton.
        super.onDestroy();
        if (this.mapView != null) {
            this.mapView.onDestroy();
        }
        if (this.textToSpeech != null) {
            this.textToSpeech.shutdown();
            this.textToSpeech = null;
        }
        if (this.networkStateReceiver != null) {
            unregisterReceiver(this.networkStateReceiver);
        }
        if (this.gpsStatusListener != null) {
            this.locationManager.removeGpsStatusListener(this.gpsStatusListener);
        }
        BDNaviManager.getInstance().destroy();
    }

    // 自定义弹出提示框
    public void showCustomDialog(String text) {
        // An existing dialog is reused, so text passed while one exists is ignored until a hide
        // clears the field.
        if (this.customDialog == null) {
            this.customDialog = CustomDialogFragment.getInstance(text);
        }
        // The dialog is shown only on API 26 and above. It is skipped when already added, when the
        // activity is destroyed, or after state is saved, where a fragment show would throw
        // IllegalStateException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (this.customDialog.isAdded() || this.isDestroyed() || this.getSupportFragmentManager().isStateSaved()) {
                return;
            }
            this.customDialog.show(this.getSupportFragmentManager(), "custom_dialog");
        }
    }

    // 隐藏自定义弹出提示框
    public void hideCustomDialog() {
        if (this.mapView != null) {
            // Dismissal runs one second later on the map view's handler, and the conditions are
            // checked again at that time. Nothing is scheduled when mapView is null.
            this.mapView.postDelayed(() -> {
                if (this.customDialog != null && this.customDialog.isAdded() && !this.isDestroyed()) {
                    this.customDialog.dismissAllowingStateLoss();
                    this.customDialog = null;
                }

            }, 1000L);
        }
    }

    // 隐藏自定义弹出提示框
    public void hideCustomDialogNow() {
        // Same checks as the delayed hide, but immediate; clearing the field lets the next
        // showCustomDialog build a new dialog.
        if (this.customDialog != null && this.customDialog.isAdded() && !this.isDestroyed()) {
            this.customDialog.dismissAllowingStateLoss();
            this.customDialog = null;
        }

    }

    public void speakText(String text) {
        // Language, rate and pitch are set on every call; QUEUE_ADD plays the text after anything
        // already queued.
        this.textToSpeech.setLanguage(Locale.CHINA);
        this.textToSpeech.setSpeechRate(1.0F);
        this.textToSpeech.setPitch(1.0F);
        this.textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null);
    }

    /**
     * speakingType is passed straight through as the queue mode, for example
     * TextToSpeech.QUEUE_FLUSH to drop pending speech.
     */
    public void speakText(String text, int speakingType) {
        this.textToSpeech.setLanguage(Locale.CHINA);
        this.textToSpeech.setSpeechRate(1.0F);
        this.textToSpeech.setPitch(1.0F);
        this.textToSpeech.speak(text, speakingType, null, null);
    }

    public void speakTextWithMode(String text) {
        this.textToSpeech.setLanguage(Locale.CHINA);
        this.textToSpeech.setSpeechRate(1.0F);
        this.textToSpeech.setPitch(1.0F);
        // Example: with interruptNext true, pending speech is dropped and this text plays at once;
        // the flag is then reset, so the following call queues normally.
        if (interruptNext) {
            this.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            this.textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null);
        }
        this.interruptNext = false;

    }

    /**
     * 总距离
     * @param meter 米
     */
    public void setTotalRemainDistance(int meter) {
        if (this.remainDistanceView != null) {
            // The threshold is strict: 1000 shows as "1000米", while 1001 goes through
            // StringUtil.meter2Kilo with the kilometre unit.
            this.remainDistanceView.setText(meter > 1000 ? StringUtil.meter2Kilo(meter) + "公里" : meter + "米");
        }

    }

    public void setTotalRemainTime(int second) {
        if (this.remainTimeView != null) {
            String formatTime = "";
            // Thresholds are strict. For example, 3700 s gives sec2Hour(3700) hours plus
            // sec2Min(100) minutes, and 3600 s falls to the minutes branch as sec2Min(3600). Any
            // value of 60 s or less, including 0, shows "1分钟".
            if (second > 3600) {
                formatTime = StringUtil.sec2Hour(second) + "小时" + StringUtil.sec2Min(second % 3600) + "分钟";
            } else if (second > 60) {
                formatTime = StringUtil.sec2Min(second) + "分钟";
            } else {
                formatTime = "1分钟";
            }

            this.remainTimeView.setText(formatTime);
        }

    }

    /**
     * Registers a one-shot key auth listener. Status 0 leads to map SDK init with
     * NaviInitCallback; any other status leads to checkNetworkAndInitSdk. It is called on every
     * connected broadcast, so the old listener is removed first to keep just one registered.
     */
    public final void initSdkWithAuth() {
        // 设置是否已同意隐私权政策，true表示已同意
        SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
        // 加载地图前，先检查并移除旧的监听器，避免重复添加
        if (authResultListener != null) {
            SDKInitializer.removeAuthResultListener(authResultListener);
        }
        // 创建新的sdk密钥监听器并赋值给authResultListener
        authResultListener = (status, message) -> {
            if (status == 0) {
                SharedPreferences sharedPreferences = getSharedPreferences("CustomConfig", Context.MODE_PRIVATE);
                // ==========设置定位车标(定制)======================//
                if (this.mapView != null && sharedPreferences.getBoolean("isCustomLocateIcon", false)) {
                    CBNaviManager.getInstance().setLocationIcon(
                            BitmapUtil.convertDrawableToBitmapDescriptor(this.getDrawable(R.drawable.xhdpi_uber)));
                } else {
                    CBNaviManager.getInstance().setLocationIcon(null);
                }

                CBNaviManager.getInstance().initSdk(this, mapView, new NaviInitCallback(PrivateNaviActivity.this));

            } else {
                checkNetworkAndInitSdk();
            }

            // 处理完成后及时释放密钥监听
            if (this.authResultListener != null) {
                SDKInitializer.removeAuthResultListener(this.authResultListener);
            }
        };
        // 将密钥监听回调添加至sdk管理
        SDKInitializer.addAuthResultListener(authResultListener);

    }

    /**
     * Clears the drawn route and sets the guidance locate mode. It then POSTs origin, destination
     * and optional waypoints as JSON on a pool thread, and a 200 reply body goes to
     * RouteResultRunnable on the UI thread.
     */
    public void requestRoutePoint(LatLng startPoint, LatLng endPoint, List<BDNaviRouteNodeInfo> passPoints) {
        if (mapView != null) {
            mapView.removePolyLine();
        }
        // The locate mode is set only when both the native manager and NaviSdkHelper exist; in
        // demo mode the method returns here without a request.
        if (BDNaviManager.getInstance().getBDNaviNativeManager() != null && NaviSdkHelper.getInstance() != null) {
            if (this.demoMode) {
                BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().setDemoLocate(10.0);
                return;
            }

            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().setRealLocate();
        }

        // If either point is null, no request is made, although the polyline has already been
        // removed.
        if (startPoint != null && endPoint != null) {
            // start
            BigDecimal startLat = new BigDecimal(startPoint.latitude).setScale(13, RoundingMode.HALF_UP);
            BigDecimal startLng = new BigDecimal(startPoint.longitude).setScale(13, RoundingMode.HALF_UP);
            LatLng roundedStart = new LatLng(startLat.doubleValue(), startLng.doubleValue());
            // end
            BigDecimal endLat = new BigDecimal(endPoint.latitude).setScale(10, RoundingMode.HALF_UP);
            BigDecimal endLng = new BigDecimal(endPoint.longitude).setScale(10, RoundingMode.HALF_UP);
            LatLng roundedEnd = new LatLng(endLat.doubleValue(), endLng.doubleValue());
            Log.d("jsonObject", "startPoint:" + startPoint.latitude);

            // A new pool is built on each call and runs just the one task queued below.
            this.executorService = Executors.newFixedThreadPool(5);
            // Shut down once the request below has run, so its thread ends.
            this.executorService.execute(() -> {
                HttpURLConnection connection = null;

                try {
                    URL url = new URL("http://apitest.map.baidu.com/navi/v1/navigation/track");
                    connection = (HttpURLConnection)url.openConnection();
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setRequestMethod("POST");
                    connection.setUseCaches(false);
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setRequestProperty("Accept", "*/*");
                    connection.setRequestProperty("Cache-Control", "no-cache");
                    connection.setRequestProperty("Charset", "utf-8");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Charset", "utf-8");
                    connection.connect();
                    OutputStream outputStream = connection.getOutputStream();
                    String jsonInputString;

                    // Locations are written as "longitude,latitude". With two via points A and B,
                    // passStr becomes {"location": "lngA,latA"},{"location": "lngB,latB"}, with a
                    // comma only between entries. A null or empty list omits the waypoints key.
                    if (passPoints != null && passPoints.size() > 0) {
                        String passStr = "";

                        for(int i = 0; i < passPoints.size(); ++i) {
                            if (i == passPoints.size() - 1) {
                                passStr = passStr + "{\"location\": \"" + passPoints.get(i).getLocation().longitude + "," + passPoints.get(i).getLocation().latitude + "\"}";
                            } else {
                                passStr = passStr + "{\"location\": \"" + passPoints.get(i).getLocation().longitude + "," + passPoints.get(i).getLocation().latitude + "\"},";
                            }
                        }

                        jsonInputString = " {\"origin\": {\"location\": \"" + roundedStart.longitude + "," + roundedStart.latitude + "\"},\"destination\": {\"location\": \"" + roundedEnd.longitude + "," + roundedEnd.latitude + "\"},\"waypoints\": [" + passStr + "],\"tactics\": 1}";
                    } else {
                        jsonInputString = " {\"origin\": {\"location\": \"" + roundedStart.longitude + "," + roundedStart.latitude + "\"},\"destination\": {\"location\": \"" + roundedEnd.longitude + "," + roundedEnd.latitude + "\"},\"tactics\": 1}";
                    }

                    Log.d("jsonInputString", jsonInputString);
                    // The body is encoded as UTF-8 to match the declared charset, and the stream
                    // is closed before the response code is read.
                    byte[] input = jsonInputString.getBytes("UTF-8");
                    outputStream.write(input, 0, input.length);
                    outputStream.flush();
                    outputStream.close();
                    int responseCode = connection.getResponseCode();
                    // Only HTTP 200 is handled; other codes end without any result. readLine drops
                    // line breaks, so a multi-line body arrives joined into one string.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = connection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder response = new StringBuilder();

                        String line;
                        while((line = bufferedReader.readLine()) != null) {
                            response.append(line);
                        }

                        bufferedReader.close();
                        // No result is posted once the activity is destroyed.
                        if (!this.isDestroyed()) {
                            String responseText = response.toString();
                            Log.d("jsonObject", "finalLine:" + responseText);
                            this.runOnUiThread(new RouteResultRunnable(this, responseText));
                        }
                    }
                } catch (IOException e) {
                    // I/O failures are only printed, and no result reaches the UI.
                    e.printStackTrace();
                } finally {
                    // Disconnect runs after both success and failure.
                    if (connection != null) {
                        connection.disconnect();
                    }

                }

            });
            // Called right after execute without waiting, so the queued request still runs to
            // completion.
            this.executorService.shutdown();
        }

    }

}
