/*
 * Runs a vehicle map screen. It draws overlays such as markers, route lines, park polygons, labels
 * and nearby-vehicle icons on a CarmanMapView, and it drives navigation through either the private
 * navigation engine or the standard route-guide manager. The constructor wires up orientation
 * sensing, speech output, repeating timers, the socket client and the shared network pool. A route
 * request first gets an access token from the /oauth/token endpoint, then posts the route points
 * to an integrated-navigation endpoint, and the reply's type decides the NaviStrategy and whether
 * standardRoutePlanToNavi or privateRoutePlanAndNavi plans the route. Location fixes enter through
 * LocationReceiver, which feeds the map's location layer and, outside simulation and truck mode,
 * the engine; simulateNavi instead replays points on a schedule. Many fields are public so that
 * the listener and callback objects built with this presenter can read and change shared state.
 */
package com.veldator.baidumap.presenter;

import mapkit.navi.core.callback.RouteTokenCallback;
import mapkit.navi.core.listener.CustomRouteRetryCallback;
import mapkit.navi.core.listener.CustomRouteTokenCallback;
import mapkit.navi.core.listener.LogZipCallback;
import mapkit.navi.core.listener.MainHandler;
import mapkit.navi.core.listener.NaviStatusListener;
import mapkit.navi.core.listener.ParkDisplayListener;
import mapkit.navi.core.listener.PoiResultListener;
import mapkit.navi.core.listener.PoiSearchListener;
import mapkit.navi.core.listener.PresenterMapStatusListener;
import mapkit.navi.core.listener.PrivateDataDownloadListener;
import mapkit.navi.core.listener.RefreshTimerTask;
import mapkit.navi.core.listener.RefreshTimerTaskAlt;
import mapkit.navi.core.listener.RouteGuiderCallback;
import mapkit.navi.core.listener.RoutePlanResultListener;
import mapkit.navi.core.listener.RoutePlanRetryCallback;
import mapkit.navi.core.listener.RoutePlanTokenCallback;
import mapkit.navi.core.listener.SdkEngineListener;
import mapkit.navi.core.listener.StandardNaviHelper;
import mapkit.navi.core.listener.StandardNaviListener;
import mapkit.navi.core.listener.StandardNaviViewListener;
import mapkit.navi.core.listener.TtsFormCallback;
import mapkit.navi.core.listener.UidRoutePlanResultListener;
import mapkit.navi.core.listener.UploadTimerTask;
import mapkit.navi.core.listener.WebSocketClient;
import mapkit.navi.core.listener.WebSocketMessageListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.Text;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.map.TextStyle;
import com.baidu.mapapi.map.TitleOptions;
import com.baidu.mapapi.map.bmsdk.ui.HorizontalLayout;
import com.baidu.mapapi.map.bmsdk.ui.ImageUI;
import com.baidu.mapapi.map.bmsdk.ui.LabelUI;
import com.baidu.mapapi.map.bmsdk.ui.Located;
import com.baidu.mapapi.map.bmsdk.ui.RichView;
import com.baidu.mapapi.map.bmsdk.ui.UIGravity;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.location.model.LocData;
import com.baidu.mapapi.privatenavi.navi.guidance.BDNaviGuidanceManager;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNaviLaunchParam;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNaviRouteNodeInfo;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNaviViaParams;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNearbyVehiclesResult;
import com.baidu.mapapi.privatenavi.privatedata.PrivateDataDownloadParams;
import com.baidu.mapapi.privatenavi.privatedata.PrivateDataManager;
import com.baidu.mapapi.privatenavi.server.park.model.ParkDisplayParams;
import com.baidu.mapapi.privatenavi.server.park.model.ParkDisplayRegion;
import com.baidu.mapapi.privatenavi.server.poi.model.PoiParams;
import com.baidu.mapapi.privatenavi.utils.LogUtils;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.carman.baidumap.R;
import com.veldator.baidumap.entity.InternalTruckPositionInfo;
import com.veldator.baidumap.entity.RoutePointInfo;
import com.veldator.baidumap.guide.NaviInfoCallBack;
import com.veldator.baidumap.guide.NaviStrategy;
import com.veldator.baidumap.manager.CBNaviManager;
import com.veldator.baidumap.service.PrivateNaviService;
import com.veldator.baidumap.service.StandardNaviService;
import com.veldator.baidumap.util.BinaryAudioPlayerManager;
import com.veldator.baidumap.util.BitmapUtil;
import com.veldator.baidumap.util.ColorUtils;
import com.veldator.baidumap.util.FileCleaner;
import com.veldator.baidumap.util.RSAUtil;
import com.veldator.baidumap.util.StringUtil;
import com.veldator.baidumap.util.TextFileScanner;
import com.veldator.baidumap.util.ZipFileManager;
import com.veldator.baidumap.view.CarmanMapView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarmanMapViewPresenter implements SensorEventListener {
    public static final String className = "com.veldator.baidumap.presenter.CarmanMapViewPresenter";
    /**
     * Last real fix, copied by LocationReceiver. onSensorChanged rebuilds the location layer from
     * these three fields plus the new heading, so before the first fix it draws the arrow at
     * latitude 0, longitude 0.
     */
    public double longitude;
    public float accuracy;
    public double latitude;
    /**
     * Created by initSysTTs during construction and shut down in onDestroy. speakText,
     * speakTextNow and speakTextWithMode all drive this one engine, so a later call can cut off or
     * queue behind an earlier one.
     */
    public TextToSpeech tts;
    /**
     * connectToWebSocket replaces this client, and refreshCarInfo calls that again. onDestroy
     * closes it and sets it to null.
     */
    public WebSocketClient webSocketClient;

    /**
     * Holds the Text labels from addText and from named polygons in addPolygon. hideOrShowLayers
     * toggles only this list, so markers and polygons stay visible when it hides labels.
     */
    public List<Overlay> textOverlays = new ArrayList<>();
    public CarmanMapView mapView;
    /**
     * Updated by LocationReceiver, updateNaviGps, updateNaviGpsFromSdk and updateNaviGpsInternal,
     * so it holds whichever of those ran last. The simulation thread and the location callback
     * both write it.
     */
    public LatLng currentPosition;//当前的坐标点
    /**
     * Border width used by both addPolygon and initCircle.
     */
    public int mStrokeWidth = 8; // 边框宽度
    /**
     * While true, LocationReceiver does not call mapView.showSpeed. stopStandardNavi sets it back
     * to false.
     */
    public boolean standardNaviActive = false;
    /**
     * One-shot flag read by speakTextWithMode. When set, the next system-TTS phrase flushes the
     * queue instead of joining it, and the flag is then cleared.
     */
    public boolean interruptNext;
    /**
     * Markers from the first two addMarker overloads. removePoiResult takes them off the map.
     * Park-region markers, addMarker2 markers and the test marker are not kept here.
     */
    public List<Overlay> poiOverlays = new ArrayList<>();
    /**
     * The single route line drawn by addPolyLine(List). Each call removes the previous line before
     * adding a new one, so at most one such line is on the map.
     */
    public Polyline routePolyline;

    /**
     * Orientation-sensor azimuth in whole degrees, updated by onSensorChanged. It is also used as
     * the arrow direction for fixes from LocationReceiver and in the test marker title.
     */
    public int heading = 0;
    /**
     * Shown at zoom 12 on the first fix when the GPS provider is off, instead of the fix itself.
     */
    public LatLng defaultCenter = new LatLng(39.908692, 116.397477);
    public String lastText = "";

    /**
     * 3 * 60 * 60 * 1000 = 10,800,000 ms, which is three hours between log uploads.
     */
    private static final long UPLOAD_LOG_INTERVAL = 3 * 60 * 60 * 1000;
    /**
     * 1 * 6 * 1000 = 6000 ms, so the refresh task runs every six seconds.
     */
    private static final long REFRESH_CAR_INFO_INTERVAL = 1 * 6 * 1000;
    /**
     * The refresh task first runs five seconds after it is scheduled.
     */
    private static final long REFRESH_CAR_INFO_DELAY = 5 * 1000;
    /**
     * Single-thread scheduler that replays points in simulateNavi. refreshCarInfo, stopNavi,
     * stopPrivateNavi, onDestroy and the task itself (after the last point) shut it down.
     */
    public ScheduledExecutorService simulateExecutor;
    /**
     * Holds the one pending delayed switch from autoToNaviStatus. enterNaviExploer,
     * enterNaviFullExplorer, shutDownTimer and onDestroy cancel it with shutdownNow, and
     * autoToNaviStatus replaces it.
     */
    public ScheduledExecutorService browseExecutor;
    public Timer uploadTimer;//上传log定时器
    /**
     * First timer carries a RefreshTimerTask. refreshCarInfo cancels it and installs a new timer
     * with a RefreshTimerTaskAlt on the same delay and period.
     */
    public Timer refreshTimer;
    public Timer pollTimer;
    /**
     * Kept together with uploadTimer. Cancelling the timer in onDestroy also stops this task.
     */
    public TimerTask uploadTask;
    public TimerTask refreshTask;
    /**
     * Built by initLocation and stopped and nulled by stopLocation, so at most one client is live
     * through this field.
     */
    public LocationClient locationClient;
    /**
     * Receiver registered on locationClient by initLocation, or handed to PrivateNaviService by
     * startPrivateNaviService.
     */
    public LocationReceiver locationReceiver;
    /**
     * Set by getStandardNaviView. stopStandardNavi destroys it and sets it to null.
     */
    public IBNRouteGuideManager guideManager;
    /**
     * These listener fields keep the instances that were handed to the engine or to
     * PrivateNaviService. showRouteAndNavi and startPrivateNaviService build new status and guider
     * listeners on each call.
     */
    public BDNaviGuidanceManager.BDNaviStatusListener naviStatusListener;
    public BDNaviGuidanceManager.RouteGuiderListener routeGuiderListener;
    public BDNaviGuidanceManager.SDKEngineEventListener sdkEngineListener;

    public final AtomicBoolean sensorGate = new AtomicBoolean(false);
    public SensorManager sensorManager;
    /**
     * While true, the next valid fix in LocationReceiver fires callback.onGetFirstLocation and
     * recenters the map, then clears it. resetLocation sets it again.
     */
    public boolean firstFixPending = true;
    public boolean trackingEnabled = true;
    public long lastFixTime = System.currentTimeMillis();
    /**
     * Via points of the last requestRoutePlan call, stored before the token or network step.
     */
    public List<BDNaviRouteNodeInfo> viaNodes;
    /**
     * Created in the constructor with a PoiSearchListener and destroyed in onDestroy.
     */
    public PoiSearch poiSearch = null;
    /**
     * Built from each valid fix in LocationReceiver. locateToMyPosition does nothing while it is
     * still null, that is before the first valid fix.
     */
    public MyLocationData locationData;
    /**
     * Raw azimuth last used for a redraw. onSensorChanged compares new readings against it.
     */
    public Double lastHeading = 0.0;
    public boolean autoCenter = true;
    /**
     * Cleared by stopNavi, stopPrivateNavi and stopStandardNavi.
     */
    public boolean naviActive = false;
    public Context context;
    /**
     * Plays the audio bytes that textToAudio downloads. It is released in onDestroy.
     */
    public BinaryAudioPlayerManager audioPlayer;
    /**
     * Route ends stored by requestRoutePlan, and by requestRoutePlanNewCustom from the first and
     * last input points. The latter later overwrites them with the first and last points of the
     * server reply.
     */
    public LatLng startPoint, endPoint;

    /**
     * May be null. Each use is guarded, and it receives first-fix, navigation-status,
     * custom-broadcast and stop events.
     */
    public NaviInfoCallBack callback;
    /**
     * Bound to the main looper. standardRoutePlanToNavi passes it to routePlan so route-plan
     * messages arrive on the UI thread.
     */
    public final Handler mainHandler = new MainHandler(this, Looper.getMainLooper());
    public Marker testMarker;
    /**
     * getStandardNaviView adds the light-status-bar flag only in DAY mode, which gives dark status
     * icons on a light header.
     */
    public IBNaviListener.DayNightMode dayNightMode = IBNaviListener.DayNightMode.DAY;
    /**
     * An empty string means there is no token. requestRouteToken fills it, and a rejected route
     * request clears it before fetching a new one. The same value goes out as a Bearer header and
     * into refreshHostAndToken.
     */
    public String accessToken = "";// 专网token
    /**
     * Start of the zip name built in uploadLog.
     */
    public String logPrefix = "log";
    /**
     * Via nodes for the part of a route inside a park (inside) and outside it (out). Both route
     * requests clear and refill them.
     */
    public List<BDNaviRouteNodeInfo> parkInsideNodes = new ArrayList<>();
    public List<BDNaviRouteNodeInfo> parkOutNodes = new ArrayList<>();
    /**
     * Used only by postForm. Every other request in this class goes through HttpURLConnection on
     * networkExecutor.
     */
    public final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Raised on each refresh after a rejected token, with a cap of 3; an accepted route request
     * of requestRoutePlan, or a new one from CarmanMapView, sets it back to 0.
     */
    public int tokenRetryCount = 0;      // token重试次数
    public ExecutorService networkExecutor;
    /**
     * Points taken from the route server's reply: route start, route end, and the gate where
     * private and standard navigation meet.
     */
    public LatLng parkInsidePoint, parkOutPoint, parkGatePoint;
    /**
     * Set just before each plan call in the two route requests, so it names the strategy of the
     * plan most recently started.
     */
    public NaviStrategy naviStrategy = NaviStrategy.PRIVATE_NAVI;
    public List<Overlay> markerOverlays = new ArrayList<>(); // 存放推荐车标覆盖物
    public List<Overlay> nearbyOverlays = new ArrayList<>(); // 存放附近车辆车标覆盖物
    public List<BDNearbyVehiclesResult> nearbyVehicles = new ArrayList<>(); // 附近车辆数据
    public List<BDNearbyVehiclesResult> nearbyVehiclesCopy = new ArrayList<>(); // 附近车辆数据副本
    public int highlightIndex = -1; // 高亮索引
    public List<RoutePointInfo> parkRoutePoints = new ArrayList<>();//parkGate接口返回的路线点信息

    /**
     * Guards downloadPrivateData so that it runs only after the first token received during this
     * presenter's life.
     */
    public boolean tokenRequested = false;


    /**
     * Starts the orientation sensor, two timers, the socket client, log cleanup and the SDK
     * version upload. onDestroy is where the sensor, timers, socket, speech engine and thread
     * pools are stopped.
     */
    public CarmanMapViewPresenter(Context context, CarmanMapView mapView, NaviInfoCallBack callback) {
        BitmapDescriptorFactory.fromResource(R.drawable.blue_car_icon_);
        this.context = context;
        this.callback = callback;
        this.mapView = mapView;
        textOverlays.clear();
        poiOverlays.clear();

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ORIENTATION sends azimuth as values[0] in degrees, which onSensorChanged reads.
        // SENSOR_DELAY_UI limits the rate, and onDestroy unregisters the listener.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new PoiSearchListener(this));
        this.mapView.setOnMapStatusChangeListener(new PresenterMapStatusListener(this));

        // Applies the standard-navigation helper's config and, if car info exists, the car data,
        // before any timer or network work starts.
        initStrandardCarInfo();
        // Created before uploadSdkVersion below, which submits to it. Every network call in this
        // class shares these five threads. onDestroy shuts it down; work handed to it after that
        // (a reply or timer that was already on its way) is dropped.
        networkExecutor = new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new ThreadPoolExecutor.DiscardPolicy()); // 整个库里只要一个线程池来请求服务就行

        // Delay 0, so the first log upload task runs at once and then every UPLOAD_LOG_INTERVAL.
        uploadTimer = new Timer();
        uploadTask = new UploadTimerTask(this);
        uploadTimer.schedule(uploadTask, 0, UPLOAD_LOG_INTERVAL);

        // The refresh task waits REFRESH_CAR_INFO_DELAY before its first run and then repeats
        // every REFRESH_CAR_INFO_INTERVAL.
        refreshTimer = new Timer();
        refreshTask = new RefreshTimerTask(this);
        refreshTimer.schedule(refreshTask, REFRESH_CAR_INFO_DELAY, REFRESH_CAR_INFO_INTERVAL);

        // sdkEngineListener must be assigned before addPrivateSdkEngineListener, which passes this
        // field to the engine. Swapping the two lines would register null.
        sdkEngineListener = new SdkEngineListener(this);
        addPrivateSdkEngineListener();
        initSysTTs();
        // Truck mode shows the location layer and the speed view here because initLocation returns
        // early for trucks, before it creates a location client.
        if (CBNaviManager.getInstance().hasCarInfo(this.context)) {
            if (CBNaviManager.getInstance().isInternalTruck()) {
                showOrHideLocation(true);
                mapView.showSpeed();
            }
        }
        connectToWebSocket();
        // Log cleanup runs on its own thread so directory scanning does not hold up construction.
        new Thread(() -> {
            File directory = new File(context.getExternalFilesDir("baiduLog").getAbsolutePath());
            FileCleaner.deleteFilesOlderThanSevenDays(directory);
        }).start();
        uploadSdkVersion();
        // The shared player must be initialised before textToAudio hands it any audio.
        audioPlayer = BinaryAudioPlayerManager.getInstance();
        audioPlayer.init(context);
    }

    /**
     * 刷新附近车辆车标，跳过高亮车辆和本车
     */
    public static void refreshNearbyVehicles(CarmanMapViewPresenter presenter, List<BDNearbyVehiclesResult> list) {
        // Removes the previous nearby-vehicle markers first, so each call replaces the whole set
        // and an empty or null list just clears them.
        presenter.mapView.removeOverLays(presenter.nearbyOverlays);
        presenter.nearbyOverlays.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Highlighted entries (getIsHighLight other than 0) are skipped; this method draws
                // only the plain ones.
                if (list.get(i).getIsHighLight() == 0) {
                    BDNearbyVehiclesResult vehicle = list.get(i);
                    // Skips the vehicle whose name matches this car's number. A null name counts
                    // as another vehicle and is drawn.
                    if (vehicle != null && (vehicle.getVehicleName() == null
                            || !vehicle.getVehicleName().equals(CBNaviManager.getInstance().getCarInfo().getCarNo()))) {
                        LatLng latLng = new LatLng(vehicle.getPosY(), vehicle.getPosX());
                        // zIndex Short.MAX_VALUE (32767) keeps these icons above markers at zIndex
                        // 9. The centre anchor and flat flag make the icon turn about its middle
                        // and lie on the map plane.
                        OverlayOptions option = new MarkerOptions().position(latLng).icon(BitmapUtil.getNearCarBitmap(presenter.context, vehicle.getType())).zIndex(Short.MAX_VALUE).anchor(0.5f, 0.5f).flat(true);
                        Marker marker = (Marker) presenter.mapView.addOverlay(option);
                        if (marker != null) {
                            // Rotation is 360 minus the reported angle, so an angle of 90 turns
                            // the marker to 270.
                            marker.setRotate(360 - (float) vehicle.getAngle());
                            presenter.nearbyOverlays.add(marker);
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the park manager for display data of the configured park code, with results in the
     * standard coordinate type. ParkDisplayListener receives the reply.
     */
    public void ShowWipInfo() {
        ParkDisplayParams wip = new ParkDisplayParams();
        wip.setParkCodes(Collections.singletonList(CBNaviManager.getInstance().getPARK_CODE()));
        wip.setReCoordType(CBNaviManager.getInstance().getStandardCoordType());
        // Skipped when the API manager or its park manager is not ready.
        if (BDNaviManager.getInstance().getBDNaviApiManager() != null && BDNaviManager.getInstance().getBDNaviApiManager().getParkManager() != null) {
            BDNaviManager.getInstance().getBDNaviApiManager().getParkManager().getParkDisplay(wip, new ParkDisplayListener(this));
        }

    }

    /**
     * Zips the log files written between startTime and endTime and hands the zip path and upload
     * URL to LogZipCallback. The zipping runs asynchronously.
     */
    public final void uploadLog(long startTime, long endTime, String taskId) {
        final String url;
        // When the host contains the literal checked here, the interface prefix is left out of the
        // URL. Every other host gets getPrefix between host and path.
        if (CBNaviManager.getInstance().getHost().contains("apitest.map.baidu.com")) {
            url = CBNaviManager.getInstance().getHost() + "/local/v1/log?taskId=" + taskId + "&vehicleType=" + CBNaviManager.getInstance().getCarInfo().getCarType();
        } else {
            url = CBNaviManager.getInstance().getHost() + CBNaviManager.getInstance().getPrefix() + "/local/v1/log?taskId=" + taskId + "&vehicleType=" + CBNaviManager.getInstance().getCarInfo().getCarType();
        }

        // The name is "/" + logPrefix + epoch seconds + ".zip". For example, 123456789 ms with
        // prefix "log" gives "/log123456.zip". The leading slash joins it onto the directory path
        // below.
        final String zipFileName = new StringBuilder("/").append(logPrefix).append(System.currentTimeMillis() / 1000).append(".zip").toString();
        String path = context.getExternalFilesDir("baiduLog").getAbsolutePath() + zipFileName;
        Log.d("uploadLog", new StringBuilder("url=").append(url).toString());

        // 异步压缩文件
        ZipFileManager zipFileManager = new ZipFileManager(context);
        // getFilelist scans the log directory for text files in the time range. LogZipCallback
        // gets the path and URL so it can use the zip once it is written.
        zipFileManager.zipFilesAsync(getFilelist(startTime, endTime), path, new LogZipCallback(this, path, url));
    }

    /**
     * 下载专网数据
     *
     * @param accessToken 授权
     */
    public final void downloadPrivateData(String accessToken) {
        // Builds the download parameters from the CBNaviManager keys and sends them to the private
        // data manager. PrivateDataDownloadListener receives the progress and result.
        PrivateDataDownloadParams params = new PrivateDataDownloadParams();
        // 1.Context
        params.setContext(context);
        // 2.AK
        params.setAk(CBNaviManager.getInstance().getACCESS_ID());
        // 3.DK
        params.setDk(CBNaviManager.getInstance().getDATA_KEY());
        // 4.SK
        params.setSk(CBNaviManager.getInstance().getSECRET_KEY());
        // 5.设置host域名
        if (!TextUtils.isEmpty(CBNaviManager.getInstance().getHost())) {
            // Host and prefix are set only when non-empty, so an empty setting leaves the
            // parameter object's own default untouched.
            params.setHost(CBNaviManager.getInstance().getHost());
        }
        // 6.设置接口前缀prefix
        if (!TextUtils.isEmpty(CBNaviManager.getInstance().getPrefix())) {
            params.setPrefix(CBNaviManager.getInstance().getPrefix());
        }
        // 7.设置headers
        HashMap<String, String> headers = new HashMap<>();
        // The token goes in exactly as passed. requestRouteToken supplies the "Bearer " prefix.
        headers.put("Authorization", accessToken);
        // The base URL header is host and prefix joined with no separator, matching how the other
        // request URLs in this class are built.
        headers.put("x-download-base-url", CBNaviManager.getInstance().getHost() + CBNaviManager.getInstance().getPrefix());
        params.setHeaders(headers);
        // 8.调用下载接口
        PrivateDataManager.getInstance().checkAndDownloadData(params, new PrivateDataDownloadListener(this));
    }

    /**
     * 读取流的方法
     * @param inputStream
     * @return
     */
    public final byte[] readStream(InputStream inputStream) {
        // Copies the whole stream into memory in 4096-byte chunks until read returns -1.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int bytesRead;
        try {
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
            // Returns the full byte array on success. On an IOException the stack trace is printed
            // and null is returned.
            return outputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the caller's input stream in every case, so it must not be
            // read again afterwards.
            try {
                inputStream.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Sets the activity window edge-to-edge and builds the standard guide view. context must be an
     * Activity, because both the window and onCreate are reached through that cast.
     */
    public View getStandardNaviView() {
        Window window = ((Activity) context).getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the transparent status bar
        // without the layout shifting when bars toggle.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        int visibility = window.getDecorView().getSystemUiVisibility();
        // Reads the flags back and adds LIGHT_STATUS_BAR only in DAY mode, so night mode keeps
        // light status icons.
        if (dayNightMode == IBNaviListener.DayNightMode.DAY) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(visibility);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // is_support_full_screen matches the window setup above. is_realnavi is set to false only
        // when simulated navigation is on.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_support_full_screen", true);
        if (CBNaviManager.getInstance().getOpenMoniNavi()) {
            bundle.putBoolean("is_realnavi", false);
        }
        guideManager = BaiduNaviManagerFactory.getRouteGuideManager();
        BNGuideConfig guideConfig = new BNGuideConfig.Builder().params(bundle).build();

        // Both listeners are attached before onCreate, so events raised while the view is being
        // built already reach this presenter.
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviListener(new StandardNaviListener(this));
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviViewListener(new StandardNaviViewListener(this));
        // Returns the view created by the route-guide manager. The caller is expected to place it;
        // stopStandardNavi later tears it down.
        return guideManager.onCreate((Activity) context, guideConfig);

    }

    /**
     * Car data goes to the standard helper only when stored car info exists, but applyConfig runs
     * in every case.
     */
    public void initStrandardCarInfo() {
        // 设置车辆信息
        if (CBNaviManager.getInstance().hasCarInfo(context)) {
            StandardNaviHelper.Holder.INSTANCE.setCarInfo(context);
        }
        StandardNaviHelper.Holder.INSTANCE.applyConfig();
    }

    /**
     * Sends text to the speech endpoint as a form POST through OkHttp. TtsFormCallback handles the
     * reply on OkHttp's thread.
     */
    public void postForm(String text) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        try {
            // The text is URL-encoded twice. For example, "a b" becomes "a+b" and then "a%2Bb". If
            // encoding fails, the text is sent as it was.
            String encodedText = URLEncoder.encode(text, "UTF-8");
            text = URLEncoder.encode(encodedText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 添加表单字段
        FormBody formBody = formBuilder.add("tex", text).add("lan", "zh").add("pdt", "993").add("ctp", "1").add("cuid", "test").add("per", "5135")
                .build();

        // 创建请求对象
        Request request = new Request.Builder().url("https://tts.example/api/tts/text2audio").post(formBody).build();

        // 发起异步请求
        httpClient.newCall(request).enqueue(new TtsFormCallback(this));
    }

    /**
     * 设置导航状态监听并进入导航
     */
    public void showRouteAndNavi() {
        // Fresh listener instances on each call. The status listener is set before enterNavi so
        // that status events raised on entry are delivered.
        naviStatusListener = new NaviStatusListener(this);
        routeGuiderListener = new RouteGuiderCallback(this);
        // Each engine call is guarded, so nothing happens until the native and guidance managers
        // exist.
        if (BDNaviManager.getInstance() != null && BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null) {
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().setNaviStatusListener(naviStatusListener);
        }
        if (BDNaviManager.getInstance() != null && BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null) {
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().enterNavi(routeGuiderListener);
        }

    }

    /**
     * Builds a node list of start, each via point and end, in that order, and asks the standard
     * route-plan manager for a route. The result is posted to mainHandler.
     */
    public void standardRoutePlanToNavi(LatLng startPinot, LatLng endPoint, List<BDNaviRouteNodeInfo> viapoints) {

        // createNode takes longitude first, then latitude, so each LatLng is passed in swapped
        // order.
        List<BNRoutePlanNode> realPlanNodes = new ArrayList<>();
        //创建路线设置
        BNRoutePlanNode startNode = StandardNaviHelper.Holder.INSTANCE.createNode(startPinot.longitude, startPinot.latitude);
        Bundle params = new Bundle();
        // 设置车型信息
        params.putInt("calc_route_vehicle_type", 3);
        // calc_route_vehicle_type is set to 3 in the bundle above and travels with every plan made
        // here.
        BNRoutePlanNode endNode = StandardNaviHelper.Holder.INSTANCE.createNode(endPoint.longitude, endPoint.latitude);
        realPlanNodes.add(startNode);
        // Null or empty via lists give a plain start-to-end plan.
        if (viapoints != null && viapoints.size() > 0) {
            for (int i = 0; i < viapoints.size(); i++) {
                BNRoutePlanNode middleNode = StandardNaviHelper.Holder.INSTANCE.createNode(viapoints.get(i).getLocation().longitude, viapoints.get(i).getLocation().latitude);
                realPlanNodes.add(middleNode);
            }
        }
        realPlanNodes.add(endNode);
        // A running cruise session is stopped before planning.
        if (BaiduNaviManagerFactory.getCruiserManager().isCruiserStarted()) {
            BaiduNaviManagerFactory.getCruiserManager().stopCruise();
        }
        // Returns at once. The plan outcome arrives later as a message on mainHandler.
        BaiduNaviManagerFactory.getRoutePlanManager().routePlan(realPlanNodes,
                1, params, mainHandler);
    }

    /**
     * Hands navigation to PrivateNaviService. Its listeners go into static fields first, and only
     * then is the service started.
     */
    public void startPrivateNaviService() {
        //私有协议接口回调，包括定位，算路、语音等信息的回调
        // 启动前台服务
        stopLocation();
        // A new receiver replaces the one stopLocation dropped, so the service delivers fixes to a
        // fresh LocationReceiver bound to this presenter.
        locationReceiver = null;
        locationReceiver = new LocationReceiver();
        naviStatusListener = new NaviStatusListener(this);
        routeGuiderListener = new RouteGuiderCallback(this);

        // These static fields must be set before startNavigation; reordering would start the
        // service without the listeners.
        PrivateNaviService.navigationStatusListener = naviStatusListener;
        PrivateNaviService.routeGuiderListener = routeGuiderListener;
        PrivateNaviService.attachMapView(mapView);
        PrivateNaviService.locationListener = locationReceiver; // 可选：定位回调
        Intent serviceIntent = new Intent();
        // An empty Intent is passed; the target service is PrivateNaviService, through its
        // startNavigation helper.
        PrivateNaviService.startNavigation(context, serviceIntent);
    }

    /**
     * Marker visible only at zoom levels 18 to 21, at zIndex 9, and tracked in poiOverlays so
     * removePoiResult can remove it. A null point adds nothing.
     */
    public void addMarker(LatLng point, BitmapDescriptor icon) {
        if (point != null) {
            // draggable(false) keeps the user from moving it, so the marker stays at the given
            // point.
            OverlayOptions option = new MarkerOptions().position(point).icon(icon).zIndex(9).startLevel(18).endLevel(21).draggable(false);
            Marker marker = (Marker) mapView.addOverlay(option);
            poiOverlays.add(marker);
        }

    }

    /**
     * Same marker as the two-argument overload, plus a label with the name placed to the marker's
     * right.
     */
    public void addMarker(LatLng point, String name, BitmapDescriptor icon, int height) {
        if (point != null) {
            OverlayOptions option = new MarkerOptions().position(point).icon(icon).zIndex(9).startLevel(18).endLevel(21).draggable(false);
            Marker marker = (Marker) mapView.addOverlay(option);
            HorizontalLayout horizontalLayout = new HorizontalLayout();

            horizontalLayout.setGravity(UIGravity.CENTER_VERTICAL);
            LabelUI labelUI = new LabelUI();
            labelUI.setGravity(UIGravity.TOP);
            // The leading space keeps the label text off the marker icon.
            labelUI.setText(" " + name);
            TextStyle style = new TextStyle();
            style.setTextColor(Color.BLUE);
            style.setTextSize(22);
            labelUI.setTextStyle(style);
            horizontalLayout.addView(labelUI);
            marker.removeRichView(new RichView());
            RichView richView = new RichView();
            richView.setView(horizontalLayout);
            // 设置图文覆盖物的显示位置
            richView.setLocated(Located.RIGHT);
            marker.addRichView(richView);
            // Tracked like the plain marker, so removePoiResult removes it together with its
            // label.
            poiOverlays.add(marker);
        }
    }

    /**
     * Draws a labelled marker for a park region of type 1. Any other type adds nothing, and this
     * marker is not tracked in any list.
     */
    public void addMarker(ParkDisplayRegion regionBean) {
        // An empty or null region string ends the method before parsing.
        if (regionBean.getType() == 1) {
            if (regionBean.getRegion() == null || regionBean.getRegion().equals("")) {
                return;
            }
            // The region holds "longitude latitude" separated by one space. For example, "116.4
            // 39.9" becomes LatLng(39.9, 116.4), because index 1 is used as latitude.
            String[] regionStr = regionBean.getRegion().split(" ");
            // BitmapUtil picks the icon from the region's icon value. The zoom range 18 to 21
            // matches the other park markers.
            OverlayOptions option = new MarkerOptions().position(new LatLng(Double.parseDouble(regionStr[1]), Double.parseDouble(regionStr[0]))).icon(BitmapUtil.getBitmap(context, regionBean.getIcon())).zIndex(9).startLevel(18).endLevel(21).draggable(false);
            Marker marker = (Marker) mapView.addOverlay(option);
            if (marker != null) {
                HorizontalLayout regionLayout = new HorizontalLayout();
                regionLayout.setGravity(UIGravity.CENTER_VERTICAL);
                LabelUI regionLabel = new LabelUI();
                regionLabel.setGravity(UIGravity.TOP);
                regionLabel.setText(regionBean.getName());
                regionLabel.setPadding(5, 0, 0, 0);
                TextStyle style = new TextStyle();
                style.setTextColor(Color.DKGRAY);
                style.setTextSize(22);
                regionLabel.setTextStyle(style);
                regionLayout.addView(regionLabel);
                RichView richView = new RichView();
                richView.setView(regionLayout);
                // 设置图文覆盖物的显示位置
                richView.setLocated(Located.RIGHT);
                marker.addRichView(richView);
            }

        }
    }

    /**
     * Marker without a zoom range and not tracked, so removePoiResult and clearRankLayers leave it
     * on the map.
     */
    public void addMarker2(LatLng point, BitmapDescriptor icon) {
        if (point != null) {
            OverlayOptions option = new MarkerOptions().position(point).icon(icon).zIndex(9).draggable(false);
            mapView.addOverlay(option);
        }
    }

    /**
     * Debug marker at the fix, titled with the time, the coordinates and the sensor heading.
     */
    public void addMarkerLocationTest(LatLng point, BitmapDescriptor icon) {
        // Removes the previous test marker first, so at most one exists. The title is cleared
        // before removal.
        if (testMarker != null) {
            testMarker.setTitleOptions(null);
            testMarker.remove();
            testMarker = null;
        }
        if (point != null) {
            OverlayOptions option = new MarkerOptions().position(point).icon(icon).zIndex(9).flat(true).draggable(false);
            testMarker = (Marker) mapView.addOverlay(option);
            String currentTime = StringUtil.convertTimestampToTime(System.currentTimeMillis());
            // heading is the latest orientation-sensor value, not the direction stored in the fix.
            TitleOptions titleOptions = new TitleOptions().text(currentTime + "\nlat:" + point.latitude + "-long:" + point.longitude + "\ndirection:" + heading).titleFontSize(25).titleBgColor(Color.BLUE);
            if (testMarker != null) {
                testMarker.setTitleOptions(titleOptions);
            }

        }
    }

    /**
     * Draws a vehicle icon with a rank badge above it and tracks the marker in markerOverlays, so
     * clearRankLayers removes both.
     */
    public void addNearbyMarkerWithRank(BDNearbyVehiclesResult vehicle, BitmapDescriptor markIcon) {
        LatLng latLng = new LatLng(vehicle.getPosY(), vehicle.getPosX()); // 经纬度坐标
        OverlayOptions option = new MarkerOptions().position(latLng).icon(BitmapUtil.getNearCarBitmap(context, vehicle.getType())).zIndex(Short.MAX_VALUE).flat(true);
        Marker marker = (Marker) mapView.addOverlay(option);
        if (marker != null) {
            // Uses 360 minus the angle, the same rotation as refreshNearbyVehicles. For example,
            // an angle of 30 becomes 330.
            marker.setRotate(360 - (float) vehicle.getAngle());
            markerOverlays.add(marker);
        }
        if (marker != null) {
            // The badge sits in a RichView at Located.TOP, so it rides above the vehicle icon.
            HorizontalLayout layout = new HorizontalLayout();
            layout.setGravity(UIGravity.CENTER_VERTICAL);
            ImageUI imageUI = new ImageUI();
            imageUI.setDrawableResource(markIcon);
            imageUI.setPadding(0, 0, 0, 0);
            layout.addView(imageUI);

            RichView richView = new RichView();
            richView.setView(layout);
            richView.setLocated(Located.TOP);
            marker.addRichView(richView);
        }
    }

    /**
     * Unlike the two-argument form, this uses markIcon for the vehicle, a centre anchor and the
     * raw angle, and puts the marker on top.
     */
    public void addNearbyMarkerWithRank(BDNearbyVehiclesResult vehicle, BitmapDescriptor markIcon, BitmapDescriptor markIcon2) {
        LatLng latLng = new LatLng(vehicle.getPosY(), vehicle.getPosX()); // 经纬度坐标
        // A centre anchor makes the rotation below pivot around the icon's middle.
        OverlayOptions option = new MarkerOptions().position(latLng).icon(markIcon).zIndex(Short.MAX_VALUE).anchor(0.5f, 0.5f);
        Marker marker = (Marker) mapView.addOverlay(option);
        if (marker != null) {
            // The angle is used directly, so 30 stays 30, whereas the other overload would give
            // 330.
            marker.setRotate((float) vehicle.getAngle());
            marker.setToTop();
            markerOverlays.add(marker);
        }
        if (marker != null) {
            HorizontalLayout layout = new HorizontalLayout();
            layout.setGravity(UIGravity.CENTER_VERTICAL);
            ImageUI imageUI = new ImageUI();
            imageUI.setDrawableResource(markIcon2);
            imageUI.setPadding(0, 5, 0, 0);
            layout.addView(imageUI);

            RichView richView = new RichView();
            richView.setView(layout);
            richView.setLocated(Located.TOP);
            marker.addRichView(richView);
        }
    }

    public void addPolyLine(ParkDisplayRegion regionBean) {
        List<LatLng> points = parseLatLngList(regionBean.getRegion());
        // A line needs at least two vertices, and an empty or null region string parses to none.
        if (points.size() < 2) {
            return;
        }
        OverlayOptions polyline = new PolylineOptions().width(4).color(ColorUtils.hexToColor(regionBean.getColor(), 0)).points(points)
                .bloomAlpha(255);
        mapView.addOverlay(polyline);
        getCenterPoint(points);

    }

    public void addPolyLine(List<LatLng> list) {
        if (list == null) {
            return;
        }
        if (list.size() < 2) {
            return;
        }
        // The old routePolyline is removed before the new one is added, so only one route line is
        // shown.
        if (routePolyline != null) {
            List<Overlay> routeLines = new ArrayList<>();
            routeLines.add(routePolyline);
            mapView.removeOverLays(routeLines);
        }
        // Color.argb(255, 255, 0, 0) is fully opaque red.
        OverlayOptions polyline = new PolylineOptions().width(20).color(Color.argb(255, 255, 0, 0)).points(list);
        routePolyline = (Polyline) mapView.addOverlay(polyline);

    }

    /**
     * Draws a park polygon with a dotted border in the region's colour and, if the region has a
     * name, a text label at the mean of its vertices.
     */
    public void addPolygon(ParkDisplayRegion displayRegion) {

        List<LatLng> points = parseLatLngList(displayRegion.getRegion());
        // Both the border and the fill take their colour from the region's hex colour through
        // ColorUtils.
        OverlayOptions mOverlayOptionsPolygon = new PolygonOptions().points(points).stroke(new Stroke(mStrokeWidth, ColorUtils.hexToColor(displayRegion.getColor(), 0))).dottedStroke(true).fillColor(ColorUtils.hexToColor(displayRegion.getColor(), 0));
        // getCenterPoint averages the vertices. With fewer than three points it returns null.
        LatLng centerPoint = getCenterPoint(points);

        List<OverlayOptions> options = new ArrayList<>();
        options.add(mOverlayOptionsPolygon);
        mapView.addOverlays(options);
        // Unnamed regions get no label and so are not added to textOverlays.
        if (displayRegion.getName() != null && !displayRegion.getName().equals("")) {
            //为多边形区域设置文字覆盖物
            OverlayOptions textOption = new TextOptions().typeface(Typeface.SANS_SERIF).fontSize(24).fontColor(Color.BLACK).text(displayRegion.getName()).zIndex(9).position(centerPoint);
            Text mText = (Text) mapView.addOverlay(textOption);
            if (mText != null) {
                textOverlays.add(mText);
                // 0xAAFFFF00 is ARGB: alpha 0xAA (170 of 255) over yellow, a semi-transparent
                // background behind black text.
                mText.setBgColor(0xAAFFFF00);
            }
        }
    }

    /**
     * Turns on nearby-vehicle results in the engine and registers sdkEngineListener to receive
     * them. This does nothing until the guidance manager exists.
     */
    public void addPrivateSdkEngineListener() {
        if (BDNaviManager.getInstance() != null && BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null) {
            // Results must be enabled as well as the listener set, or the listener gets no
            // nearby-vehicle data.
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().showNearbyVehiclesResult(true);
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().setSDKEngineEventListener(sdkEngineListener);
        }
    }

    /**
     * 在地图上添加文字覆盖物
     */
    public void addText(String text, LatLng centerPoint) {
        // zIndex 8 keeps labels just under markers at zIndex 9.
        OverlayOptions textOptions = new TextOptions().typeface(Typeface.SANS_SERIF).fontSize(24).fontColor(Color.BLACK).text(text).zIndex(8).position(centerPoint);
        Text textOverlay = (Text) mapView.addOverlay(textOptions);
        // Same semi-transparent yellow background as polygon labels. The label is tracked so
        // hideOrShowLayers can toggle it.
        textOverlay.setBgColor(0xAAFFFF00);  // 设置背景颜色
        textOverlays.add(textOverlay);
    }


    /**
     * Appends via nodes to an active guidance session. Outside guidance, or before the managers
     * exist, nothing is sent.
     */
    public void addViaNodes(List<BDNaviRouteNodeInfo> list) {
        // isNaviIng checks route guidance, so via points are added only while a route is being
        // guided.
        if (BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null && isNaviIng()) {
            // 获取原有的途经点信息
            List<BDNaviRouteNodeInfo> viaNodes = BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().getViaNaviNodes();
            // 构建更新参数
            BDNaviViaParams viaParams = new BDNaviViaParams();
            // New nodes go after the engine's existing ones, in the order given. Duplicates are
            // not filtered.
            viaNodes.addAll(list);
            viaParams.setViaNodes(viaNodes);
            // 更新导航数据
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().updateNaviDatas(viaParams);
        }

    }

    /**
     * Schedules a switch back to the navigation view after three seconds, replacing any switch
     * still pending.
     */
    public void autoToNaviStatus() {
        // shutdownNow drops the earlier pending switch, so only the most recent call's timer
        // fires.
        if (browseExecutor != null) {
            browseExecutor.shutdownNow(); // 停止任何现有任务
            browseExecutor = null;
        }
        // A fresh scheduler is needed because a shut-down executor cannot accept new tasks.
        browseExecutor = Executors.newSingleThreadScheduledExecutor();
        // Trucks get the full-route view, and other vehicles get the following navigation view.
        browseExecutor.schedule(() -> {
            if (CBNaviManager.getInstance().isInternalTruck()) {
                enterNaviFullExplorer();
            } else {
                enterNaviNavi();
            }
            if (callback != null) {
                callback.onEnterNaviStatus();
            }
            // enterNaviFullExplorer shuts down this executor from inside its own task, but
            // shutdownNow only interrupts, so the callback and this line still run.
            pendingEnter = false;
        }, 3, TimeUnit.SECONDS);

    }

    /**
     * Cleared by the delayed task in autoToNaviStatus.
     */
    public boolean pendingEnter = false;

    /**
     * 解析 region 字符串为 List<LatLng>
     *
     * @param regionStr 格式：经度 纬度,经度 纬度,...
     * @return LatLng 列表
     */
    public final List<LatLng> parseLatLngList(String regionStr) {
        // For example, "116.1 39.9,116.2 39.8" gives [LatLng(39.9, 116.1), LatLng(39.8, 116.2)].
        // Points keep their order.
        List<LatLng> latLngList = new ArrayList<>();
        // Null or empty input returns an empty, modifiable list rather than null.
        if (regionStr == null || regionStr.equals("")) {
            return latLngList;
        }
        // 分割每个坐标点
        String[] pointStrings = regionStr.split(",");
        if (pointStrings != null && pointStrings.length > 0) {
            // Each comma-separated entry must hold longitude and latitude split by a single space,
            // or the index or number parsing throws and stops the whole parse.
            for (int i = 0; i < pointStrings.length; i++) {
                // 分割经度和纬度
                String[] coordinates = pointStrings[i].split(" ");
                // 将经度和纬度转换为 LatLng 对象
                LatLng latLng = new LatLng(Double.parseDouble(coordinates[1]), Double.parseDouble(coordinates[0]));
                latLngList.add(latLng);
            }
        }

        return latLngList;
    }

    /**
     * Null or empty text is ignored.
     */
    public final void speakOrQueue(String text) {
        // The choice between the system TTS engine and the online audio is made on each call from
        // CBNaviManager.
        if (TextUtils.isEmpty(text)) return;
        // Both paths queue: system TTS adds to its queue (unless interruptNext is set), the online
        // audio plays after the current clip.
        if (CBNaviManager.getInstance().isUseSysTts()) {
            speakTextWithMode(text);
        } else {
            textToAudio(text, false);
        }


    }

    /**
     * Removes the ranked vehicle markers from the map and empties the list, so the next draw
     * starts fresh.
     */
    public void clearRankLayers() {
        if (mapView != null && markerOverlays != null) {
            mapView.removeOverLays(markerOverlays);
            markerOverlays.clear();
        }

    }

    /**
     * 连接到 WebSocket 服务器
     */
    public void connectToWebSocket() {
        // An existing client is closed only when car info exists. Without car info the old
        // reference is simply replaced.
        if (CBNaviManager.getInstance().hasCarInfo(context)) {
            if (webSocketClient != null) {
                //强制关闭当前 WebSocket
                webSocketClient.close(true);
                webSocketClient = null;
            }

        }
        // The message listener is bound to this presenter and receives the socket's messages.
        webSocketClient = new WebSocketClient(new WebSocketMessageListener(this));

    }

    /**
     * With system TTS this stops the current speech and flushes the queue; speakOrQueue adds to it.
     */
    public final void speakOrInterrupt(String text) {
        // Empty text is ignored, and any speech already playing continues.
        if (TextUtils.isEmpty(text)) return;
        // 立即打断当前播报
        if (CBNaviManager.getInstance().isUseSysTts()) {
            speakTextNow(text);
        } else {
            // true asks textToAudio to use playInterrupt, which cuts off the clip that is playing.
            textToAudio(text, true);
        }


    }

    /**
     * Switches the engine to browse mode and cancels any pending automatic return from
     * autoToNaviStatus, so browsing is not cut short three seconds later.
     */
    public void enterNaviExploer() {
        if (BDNaviManager.getInstance() != null && BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null) {
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().setBrowseStatus();
        }
        // Without this cancel, a pending autoToNaviStatus task would pull the view back to
        // navigation mode.
        if (browseExecutor != null) {
            browseExecutor.shutdownNow(); // 停止任何现有任务
            browseExecutor = null;
        }
    }

    /**
     * Shows the whole route and cancels any pending automatic return. autoToNaviStatus also calls
     * this from inside its own timer task.
     */
    public void enterNaviFullExplorer() {
        if (BDNaviManager.getInstance() != null && BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null) {
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().setViewAllStatus();
        }
        if (browseExecutor != null) {
            browseExecutor.shutdownNow(); // 停止任何现有任务
            browseExecutor = null;
        }
    }

    /**
     * Returns the engine to navigation mode. Unlike the two browse methods, it leaves any pending
     * autoToNaviStatus timer alone.
     */
    public void enterNaviNavi() {
        if (BDNaviManager.getInstance() != null && BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null) {
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().setNaviStatus();
        }
        Log.d("onEnterBrowseStatus", "enterNaviNavi");

    }

    /**
     * 计算多边形覆盖物中心点
     *
     * @param polygonPoints 顶点列表（至少 3 个点）
     * @return 中心点 LatLng 对象
     */
    public LatLng getCenterPoint(List<LatLng> polygonPoints) {
        // Null or fewer than three points returns null. Callers pass the result straight on as a
        // position.
        if (polygonPoints == null || polygonPoints.size() <= 2) {
            return null; // 至少 3 个点
        }
        double sumX = 0, sumY = 0;

        // 取所有点的平均值
        for (int i = 0; i < polygonPoints.size(); i++) {
            sumX += polygonPoints.get(i).longitude;
            sumY += polygonPoints.get(i).latitude;
        }
        // This is the mean of the vertices, not the area centroid. For example, (0,0), (0,2) and
        // (2,0) as lat/lng give (0.667, 0.667).
        double averageLng = sumX / polygonPoints.size();
        double averageLat = sumY / polygonPoints.size();
        // The five-decimal format affects only the log line; the returned LatLng keeps full
        // precision.
        DecimalFormat df = new DecimalFormat("#.#####");
        Log.d("getCenterPoint", "lat=" + df.format(averageLat) + "---lng=" + df.format(averageLng));
        return new LatLng(averageLat, averageLng);
    }

    public LatLng getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Scans the app's external "baiduLog" directory for text files whose times fall between the
     * two bounds.
     */
    public List<File> getFilelist(long startTime, long endTime) {
        TextFileScanner fileScanner = new TextFileScanner(context);
        return fileScanner.scanTextFiles("baiduLog", startTime, endTime);
    }

    /**
     * Checks only the GPS provider, so network-only location counts as off.
     */
    public boolean getIsOpenGps() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public LocationClient getLocClient() {
        return locationClient;
    }

    public IBNRouteGuideManager getRouteGuideManager() {
        return guideManager;
    }

    /**
     * 隐藏/显示文本覆盖物图层
     *
     * @param show true 显示，false 隐藏
     */
    public void hideOrShowLayers(boolean show) {
        // 控制文本覆盖物的显示与隐藏
        if (textOverlays.size() > 0) {
            // Only text labels change visibility. Markers, lines and polygons stay as they are.
            for (int i = 0; i < textOverlays.size(); i++) {
                textOverlays.get(i).setVisible(show);
            }
        }
        // 刷新地图以应用更改
        if (mapView != null) {
            // refreshDrawableState asks the map view to redraw so the visibility change shows.
            mapView.refreshDrawableState();
        }
    }


    /**
     * Adds a fixed circle with a 1400 m radius. It is not tracked in any list, so it stays until
     * the map is cleared.
     */
    public void initCircle() {
        // The centre is a constant, not the current fix.
        LatLng center = new LatLng(39.90923, 116.447428);
        //构建CircleOption对象
        OverlayOptions circleOption = new CircleOptions().fillColor(Color.argb(100, 0, 0, 255))//设置圆内填充颜色
                .center(center)//设置圆心坐标
                .stroke(new Stroke(mStrokeWidth, Color.argb(255, 0, 180, 0)))//设置边框宽度和颜色
                .radius(1400);//设置圆半径，单位 m
        //在地图上添加圆
        mapView.addOverlay(circleOption);

    }


    /**
     * 初始化定位信息
     */
    public void initLocation() {
        // Enables the location layer before the truck check, so trucks show the layer even though
        // they get no client here.
        mapView.setMyLocationEnabled(true);
        // Trucks return here; their positions come through updateNaviGpsInternal instead of this
        // client.
        if (CBNaviManager.getInstance().isInternalTruck()) {
            return;
        }
        // An earlier client is stopped first, so only one delivers locations.
        stopLocation();
        try {
            // The privacy consent flag has to be set before a LocationClient is constructed. The
            // constructor's checked exception is rethrown unchecked.
            LocationClient.setAgreePrivacy(true);
            locationClient = new LocationClient(context);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // 设置定位监听
        locationReceiver = new LocationReceiver();
        locationClient.registerLocationListener(locationReceiver);
        // GNSS is on. The coordinate type and scan interval come from CBNaviManager.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGnss(true);
        option.setCoorType(CBNaviManager.getInstance().getStandardCoordType());
        option.setScanSpan(CBNaviManager.getInstance().getScanSpan());
        // Device sensors only when CBNaviManager says so; otherwise high-accuracy mode, which
        // combines sources.
        option.setLocationMode(CBNaviManager.getInstance().isLocationDevice() ? LocationClientOption.LocationMode.Device_Sensors : LocationClientOption.LocationMode.Hight_Accuracy);

        locationClient.setLocOption(option);
        // 启动定位
        locationClient.start();
    }

    //初始化文字转语音的类 系统内置TTs
    public void initSysTTs() {
        // Creation starts engine setup. The init status is not recorded, so the speak methods do
        // not check whether setup finished.
        tts = new TextToSpeech(context, status -> {
            // 初始化结果不做处理
        });
    }

    /**
     * Always returns false.
     */
    public boolean isAddMarker() {

        return false;
    }

    /**
     * Returns the engine's route-guidance state, or false when the native or guidance manager is
     * missing.
     */
    public boolean isNaviIng() {
        if (BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null) {
            return BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().isInRouteGuide();
        }
        return false;
    }

    /**
     * Pushes the last fix to the map and switches the location display to the given mode, centred
     * at zoom 20. Before the first fix it does nothing.
     */
    public void locateToMyPosition(MyLocationConfiguration.LocationMode locationMode) {

        // locationData stays null until LocationReceiver accepts a fix.
        if (locationData != null) {
            //设置定位数据
            mapView.setMyLocationData(locationData);
            LatLng point = new LatLng(locationData.latitude, locationData.longitude);
            Log.d("animateMapStatus", new StringBuilder("mapStatus locateToMyPosition").append(point.toString()).toString());
            // Any mode other than NORMAL or FOLLOWING, including COMPASS, goes to setCompassType.
            if (locationMode == MyLocationConfiguration.LocationMode.NORMAL) {
                setNormalType(point);
            } else if (locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
                setFollowingType(point);

            } else {
                setCompassType(point);
            }

        }

    }

    /**
     * Centres the map on the given point at zoom 20. The location layer gets the last fix, which
     * may still be null before the first fix.
     */
    public void locateToPosition(LatLng point) {
        //设置定位数据
        mapView.setMyLocationData(locationData);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point).zoom(20.0f);
        mapView.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    public void naviRotateModeCar() {
        if (BDNaviManager.getInstance() != null && BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null) {
            // 设置为头朝上模式
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().setRotateModeCar();
        }
    }

    public void naviRotateModeMap() {
        if (BDNaviManager.getInstance() != null && BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null) {
            // 设置为北朝上模式
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().setRotateModeMap();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void onClearSelectMarkers() {
    }

    //销毁
    public void onDestroy() {
        // stopNavi starts the presenter's location again, so location is stopped after it.
        stopNavi();
        stopLocation();
        if (simulateExecutor != null) {
            simulateExecutor.shutdownNow(); // 停止任何现有任务
            simulateExecutor = null;
        }

        // poiSearch is released after navigation and location have stopped.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        // Cancelling a Timer also drops its task, so uploadTask and refreshTask need no separate
        // cancel.
        if (uploadTimer != null) {
            uploadTimer.cancel(); // 取消定时上传行车日志
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        //销毁 webSocket
        if (webSocketClient != null) {
            webSocketClient.close(true);
            webSocketClient = null;
        }

        // Unregistering stops onSensorChanged from touching the map after teardown.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (tts != null) {
            tts.shutdown();
        }
        // shutdown lets tasks already queued finish but takes no new ones.
        networkExecutor.shutdown();
        if (browseExecutor != null) {
            browseExecutor.shutdownNow();
            browseExecutor = null;
        }

    }

    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For the orientation sensor, values[DATA_X] is azimuth in degrees from 0 to 360.
        double x = sensorEvent.values[SensorManager.DATA_X];
        // 只处理角度改变的回调
        if (Math.abs(x - lastHeading) > 1.0) {
            // The int cast truncates, so 359.7 becomes 359.
            heading = (int) x;
            MyLocationData data = new MyLocationData.Builder().accuracy(accuracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(heading)
                    .latitude(latitude)
                    .longitude(longitude).build();
            mapView.setMyLocationData(data);
            LogUtils.d("BDAbstractLocationListener", "mCurrentDirection111111==" + heading);
            // Kept only when the map is redrawn, so a slow turn adds up: 10.0, 10.8, 11.6 redraws
            // at 11.6.
            lastHeading = x;
        }
    }

    /**
     * 专网算路并启动导航
     *
     * @param startPoint
     * @param endPoint
     * @param viaPoints  途经点
     */
    public void privateRoutePlanAndNavi(LatLng startPoint, LatLng endPoint, List<BDNaviRouteNodeInfo> viaPoints) {
        // Simulated mode moves the engine's demo location at 10; otherwise real positions are
        // used.
        if (CBNaviManager.getInstance().getOpenMoniNavi()) {
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().setDemoLocate(10f);
        } else {
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().setRealLocate();
        }
        // NORMAL location mode with tilt reset to 0, set before the route is planned.
        setLocationType(MyLocationConfiguration.LocationMode.NORMAL);
        BDNaviLaunchParam param = new BDNaviLaunchParam();

        BDNaviRouteNodeInfo startNode = new BDNaviRouteNodeInfo();
        startNode.setLocation(startPoint);
        BDNaviRouteNodeInfo endNode = new BDNaviRouteNodeInfo();
        endNode.setLocation(endPoint);
        param.setStartNodeInfo(startNode);
        param.setEndNodeInfo(endNode);
        // Stored route parameters are copied when present. calMode is then set to 1 a few lines
        // later, which overrides the copied value.
        if (CBNaviManager.getInstance().getNaviRouteParam() != null) {
            param.setCalMode(CBNaviManager.getInstance().getNaviRouteParam().getCalMode());
            param.setAvoidType(CBNaviManager.getInstance().getNaviRouteParam().getAvoidType());
            param.setExemptionType(CBNaviManager.getInstance().getNaviRouteParam().getExemptionType());
            param.setSpecify(CBNaviManager.getInstance().getNaviRouteParam().getSpecify());
        }
        // viaPoints passes straight through, and null is passed on unchanged.
        param.setViaNodes(viaPoints);
        // 设置坐标系类型
        param.setCoordType(CBNaviManager.getInstance().getPrivateCoordType());
        // Set after the copy above, so every plan from here uses calMode 1.
        param.setCalMode(1);
        showOrHiddenLight(true);
        // Non-truck routes get a 0.2 top margin so the route sits lower on screen; trucks keep the
        // engine default.
        if (!CBNaviManager.getInstance().isInternalTruck()) {
            // 调整位置到中间
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviMapManager().setRouteMargin(0.2f, 0, 0, 0);
        }
        // RoutePlanResultListener receives the plan result.
        if (BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null) {
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().routePlanWithNodeInfo(param, new RoutePlanResultListener(this));
        }
    }

    /**
     * @param startPoint
     * @param end        终点 uid
     * @param viaUids    途经点 uid 列表
     */
    public void privateRoutePlanAndNavi(LatLng startPoint, String end, List<String> viaUids) {
        // Same flow as the coordinate overload, but the end and via points are identified by uid
        // rather than by position.
        if (CBNaviManager.getInstance().getOpenMoniNavi()) {
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().setDemoLocate(10f);
        } else {
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().setRealLocate();
        }
        setLocationType(MyLocationConfiguration.LocationMode.NORMAL);
        BDNaviLaunchParam param = new BDNaviLaunchParam();
        BDNaviRouteNodeInfo startNode = new BDNaviRouteNodeInfo();
        startNode.setLocation(startPoint);

        BDNaviRouteNodeInfo endNode = new BDNaviRouteNodeInfo();
        // Type 2 marks a node identified by uid. The start node stays coordinate-based.
        endNode.setType(2);
        endNode.setUid(end);
        param.setStartNodeInfo(startNode);
        param.setEndNodeInfo(endNode);
        // Same copy-then-override as the coordinate overload: calMode becomes 1 below whatever is
        // stored.
        if (CBNaviManager.getInstance().getNaviRouteParam() != null) {
            param.setCalMode(CBNaviManager.getInstance().getNaviRouteParam().getCalMode());
            param.setAvoidType(CBNaviManager.getInstance().getNaviRouteParam().getAvoidType());
            param.setExemptionType(CBNaviManager.getInstance().getNaviRouteParam().getExemptionType());
            param.setSpecify(CBNaviManager.getInstance().getNaviRouteParam().getSpecify());
        }

        // Each uid becomes a type-2 via node, in order. A null list gives an empty via list.
        List<BDNaviRouteNodeInfo> viaNodes = new ArrayList<>();
        if (viaUids != null && !viaUids.equals("")) {
            for (int i = 0; i < viaUids.size(); i++) {
                BDNaviRouteNodeInfo viaNode = new BDNaviRouteNodeInfo();
                viaNode.setType(2);
                viaNode.setUid(viaUids.get(i));
                viaNodes.add(viaNode);
            }
        }
        param.setViaNodes(viaNodes);
        // 设置坐标系类型
        param.setCoordType(CBNaviManager.getInstance().getPrivateCoordType());
        // The route margin here applies to trucks too, unlike the coordinate overload.
        param.setCalMode(1);
        showOrHiddenLight(true);
        // 调整位置到中间
        BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviMapManager().setRouteMargin(0.2f, 0, 0, 0);
        // UidRoutePlanResultListener receives the result of the uid-based plan.
        if (BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null) {
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().routePlanWithNodeInfo(param, new UidRoutePlanResultListener(this));
        }


    }

    /**
     * Stops simulation, swaps in a new refresh timer running RefreshTimerTaskAlt, and reconnects
     * the socket.
     */
    public void refreshCarInfo() {
        if (simulateExecutor != null) {
            simulateExecutor.shutdownNow(); // 停止任何现有任务
            simulateExecutor = null;
        }
        // The old timer is cancelled first, so the two refresh tasks never run side by side.
        if (refreshTimer != null) {
            refreshTimer.cancel();

            refreshTimer = null;
            refreshTask = null;
        }

        // Same 5 s delay and 6 s period as the constructor.
        refreshTimer = new Timer();
        refreshTask = new RefreshTimerTaskAlt(this);
        if (refreshTimer != null) {
            refreshTimer.schedule(refreshTask, REFRESH_CAR_INFO_DELAY, REFRESH_CAR_INFO_INTERVAL);
        }
        if (CBNaviManager.getInstance().hasCarInfo(context)) {
            CBNaviManager.getInstance().isInternalTruck();
        }

        // Reconnects so the socket picks up the current car info.
        connectToWebSocket();

    }

    /**
     * Passes a position to the engine with the type string "2". Nothing is sent if the guidance
     * manager is missing.
     */
    public void refreshGps(LatLng point) {

        if (BDNaviManager.getInstance() != null && BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null) {
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().setVehiclePos(point, "2");
        }
    }

    /**
     * Writes the current host, prefix and accessToken into the engine's common config. Nothing
     * happens until the guidance manager and its config exist.
     */
    public void refreshHostAndToken() {
        // 更新公共配置
        if (BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().getCommonConfig() != null) {
            // The engine's config object is updated through its setters and then passed back
            // through updateCommonConfig.
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().updateCommonConfig(BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().getCommonConfig().setHost(CBNaviManager.getInstance().getHost()).setPrefix(CBNaviManager.getInstance().getPrefix()).setToken(accessToken));
        }
    }

    /**
     * 清除覆盖物显示
     */
    public void removePoiResult() {
        // Removes the POI markers from the map and asks for a redraw.
        if (mapView != null) {
            mapView.removeOverLays(poiOverlays);
            mapView.refreshDrawableState();
        }
    }

    /**
     * Takes the route line off the map.
     */
    public void removePolyLine() {
        if (routePolyline != null) {
            List<Overlay> routeLines = new ArrayList<>();
            routeLines.add(routePolyline);
            mapView.removeOverLays(routeLines);
        }

    }

    /**
     * Fetches custom broadcast messages for this car, speaks them together, and saves their ids so
     * the next request can send them back as consumed.
     */
    public void requestCustomBroadCast() {

        // The saved ids are read on the calling thread, before the network task starts.
        SharedPreferences preferences =
                context.getSharedPreferences("CustomBroadcastIds", Context.MODE_PRIVATE);
        // 加载上次请求成功的CustomBroadcastIds
        String customBroadcastIds = preferences.getString("CustomBroadcastIds", "");
        // Missing package name or app signature only shows a toast; the request still goes ahead.
        if (TextUtils.isEmpty(CBNaviManager.getInstance().getPackageName()) || TextUtils.isEmpty(CBNaviManager.getInstance().getApp_sha1())) {
            Toast.makeText(context, "请先设置导航包名以及app_sha1", Toast.LENGTH_SHORT).show();
        }
        // 放到子线程中执行请求
        networkExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // Without car info there is no plate number or vehicle type, so no request is
                    // made.
                    if (CBNaviManager.getInstance().hasCarInfo(context)) {
                        // With no saved ids the consumedIds query parameter is left out. Otherwise
                        // the saved comma-separated string is appended as it is.
                        if (customBroadcastIds.equals("")) {
                            // 设置请求的 URL
                            URL url = new URL(CBNaviManager.getInstance().getHost() + CBNaviManager.getInstance().getPrefix() + "/broadcasts?plateNumber=" + CBNaviManager.getInstance().getCarInfo().getCarNo() + "&vehicleType=" + CBNaviManager.getInstance().getCarInfo().getCarType());
                            // 打开连接
                            connection = (HttpURLConnection) url.openConnection();
                        } else {
                            URL url = new URL(CBNaviManager.getInstance().getHost() + CBNaviManager.getInstance().getPrefix() + "/broadcasts?plateNumber=" + CBNaviManager.getInstance().getCarInfo().getCarNo() + "&vehicleType=" + CBNaviManager.getInstance().getCarInfo().getCarType() + "&consumedIds=" + customBroadcastIds);
                            // 打开连接
                            connection = (HttpURLConnection) url.openConnection();
                        }

                        // 设置请求方法为 GET
                        connection.setRequestMethod("GET");
                        // 设置请求头
                        connection.setRequestProperty("Connection", "Keep-Alive");
                        connection.setRequestProperty("Accept", "*/*");
                        connection.setRequestProperty("Cache-Control", "no-cache");
                        //请求体格式
                        connection.setRequestProperty("Charset", "utf-8");
                        connection.setRequestProperty("Content-Type", "application/json");
                        //响应体格式
                        connection.setRequestProperty("Accept-Charset", "utf-8");
                        // Uses the current accessToken; an empty token sends "Bearer " alone.
                        connection.setRequestProperty("Authorization", "Bearer " + accessToken);
                        // 连接服务器
                        connection.connect();

                        // 获取响应代码
                        int responseCode = connection.getResponseCode();

                        // Any status other than 200 is dropped with no retry.
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            // 从 HttpURLConnection 获取输入流
                            InputStream inputStream = connection.getInputStream();
                            // 使用 BufferedReader 读取流中的数据
                            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                            String inputLine;
                            StringBuilder response = new StringBuilder();
                            // 逐行读取输入流中的内容并追加到 StringBuilder
                            while ((inputLine = in.readLine()) != null) {
                                response.append(inputLine);
                            }
                            // 关闭输入流
                            in.close();

                            String responseString = response.toString();
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                // The broadcasts array is required; if it is missing, get throws
                                // JSONException and nothing below runs.
                                JSONArray jsonArray = (JSONArray) jsonObject.get("broadcasts");
                                String requestIds = "";
                                List<String> customList = new ArrayList<>();
                                // Ids are joined with commas and no trailing comma. For example,
                                // ids 7 and 9 give "7,9". Each broadcastContent is collected in
                                // order.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject broadcast = (JSONObject) jsonArray.get(i);
                                        if (i == jsonArray.length() - 1) {
                                            requestIds = requestIds + broadcast.get("broadcastId");
                                        } else {
                                            requestIds = requestIds + broadcast.get("broadcastId") + ",";
                                        }
                                        customList.add((String) broadcast.get("broadcastContent"));
                                    }
                                }

                                // The callback runs on the network thread, not the main thread.
                                if (callback != null) {
                                    callback.onCustomBroadCast(customList); // 在成功返回数据后调用回调
                                }
                                // Messages are joined with no separator and spoken as one
                                // interrupting phrase; speakOrInterrupt ignores the empty string
                                // an empty array gives.
                                String text = "";
                                for (String customText : customList
                                ) {
                                    text = text + customText;
                                }
                                speakOrInterrupt(text);
                                //保存成功的ids
                                SharedPreferences.Editor editor = context.getSharedPreferences("CustomBroadcastIds", Context.MODE_PRIVATE).edit();
                                // Replaces the stored ids. An empty reply stores "", so the next
                                // request omits consumedIds.
                                editor.putString("CustomBroadcastIds", requestIds);
                                editor.apply();
                                Log.d("requestCustomBroadCast", "requestCustomBroadCast:" + jsonObject.toString());
                            } catch (JSONException e) {
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // 关闭连接
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

            }
        });


    }

    /**
     * 请求路线规划
     *
     * @param startPoint
     * @param endPoint
     */
    public void requestRoutePlan(LatLng startPoint, LatLng endPoint, List<BDNaviRouteNodeInfo> viaPoints) {
        // Only warns; the request still goes ahead.
        if (TextUtils.isEmpty(CBNaviManager.getInstance().getPackageName()) || TextUtils.isEmpty(CBNaviManager.getInstance().getApp_sha1())) {
            Toast.makeText(context, "请先设置导航包名以及app_sha1", Toast.LENGTH_SHORT).show();
        }
        // A missing end aborts the request before any state changes.
        if (startPoint == null || endPoint == null) {
            return;
        }
        // The previous split via lists are cleared before the new request fills them.
        parkInsideNodes.clear();
        parkOutNodes.clear();
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.viaNodes = viaPoints;
        // With no token, fetch one first and let RoutePlanTokenCallback take over. No route
        // request is sent on this call.
        if (accessToken == null || accessToken.equals("")) {
            requestRouteToken(CBNaviManager.getInstance().getClientId(), RSAUtil.encrypt(RSAUtil.getClientSecret(), RSAUtil.getPublicKeyFromBase64()), new RoutePlanTokenCallback(this));
        } else {
            Log.d("jsonObject", "startPoint:" + startPoint.latitude);
            // The request and the planning it triggers run on networkExecutor, so the plan methods
            // below are called off the main thread.
            networkExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    try {
                        // 设置请求的 URL
                        URL url;
                        // Only this exact host string gets the path without the "/api/navi" part.
                        if ("http://apitest.map.baidu.com".equals(CBNaviManager.getInstance().getHost())) {
                            url = new URL(CBNaviManager.getInstance().getHost() + "/navi/v1/integrated/navigation");
                        } else {
                            url = new URL(CBNaviManager.getInstance().getHost() + "/api/navi/navi/v1/integrated/navigation");
                        }

                        // 打开连接
                        connection = (HttpURLConnection) url.openConnection();

                        // 设置请求方法为 POST
                        connection.setRequestMethod("POST");
                        // 设置请求头
                        connection.setDoOutput(true);
                        connection.setDoInput(true);
                        connection.setUseCaches(false);
                        connection.setRequestProperty("Connection", "Keep-Alive");
                        connection.setRequestProperty("Accept", "*/*");
                        connection.setRequestProperty("Cache-Control", "no-cache");
                        //请求体格式
                        connection.setRequestProperty("Charset", "utf-8");
                        connection.setRequestProperty("Content-Type", "application/json");
                        //响应体格式
                        connection.setRequestProperty("Accept-Charset", "utf-8");
                        connection.setRequestProperty("Authorization",
                                "Bearer " + accessToken);
                        // 连接服务器
                        connection.connect();

                        // 创建 POST 请求的请求体
                        OutputStream outputStream = connection.getOutputStream();
                        // Each via point becomes "lng,lat" in quotes, separated by commas. For
                        // example, two points give "\"116.31,39.91\",\"116.32,39.92\"".
                        String waypoints = "";
                        if (viaPoints != null && viaPoints.size() > 0) {
                            for (int i = 0; i < viaPoints.size(); i++) {

                                if (i == viaPoints.size() - 1) {
                                    waypoints = waypoints + "\"" + viaPoints.get(i).getLocation().longitude + "," + viaPoints.get(i).getLocation().latitude + "\"";
                                } else {
                                    waypoints = waypoints + "\"" + viaPoints.get(i).getLocation().longitude + "," + viaPoints.get(i).getLocation().latitude + "\",";
                                }

                            }
                        }

                        // Both coordType and reCoordType follow the SDK's global type: "bd09ll"
                        // for BD09LL and "gcj02ll" for anything else.
                        String coordType;
                        // 获取地图坐标类型
                        if (SDKInitializer.getCoordType().equals(CoordType.BD09LL)) {
                            coordType = "bd09ll";
                        } else {
                            coordType = "gcj02ll";
                        }
                        // For example, start (39.9, 116.3) and end (39.95, 116.4) with no vias
                        // send origin "116.3,39.9", waypoints [] and destination "116.4,39.95".
                        // Longitude always comes first.
                        String jsonInputString = "{" +
                                "\"origin\": \"" + startPoint.longitude + "," + startPoint.latitude + "\"," +
                                "\"coordType\": \"" + coordType + "\"," +
                                "\"reCoordType\": \"" + coordType + "\"," +
                                "\"waypoints\":[" + waypoints + "]," +
                                "\"destination\":\"" + endPoint.longitude + "," + endPoint.latitude + "\"" +
                                "}";
                        Log.d("jsonInputString", jsonInputString);
                        byte[] input = jsonInputString.getBytes("UTF-8");
                        outputStream.write(input, 0, input.length);
                        outputStream.flush();
                        outputStream.close();
                        // 获取响应代码
                        int responseCode = connection.getResponseCode();

                        // A 200 reply resets the retry counter before the body is parsed.
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            // The token was accepted, so a later rejection may refresh it again.
                            tokenRetryCount = 0;
                            // 从 HttpURLConnection 获取输入流
                            InputStream inputStream = connection.getInputStream();
                            // 使用 BufferedReader 读取流中的数据
                            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                            String inputLine;
                            StringBuilder response = new StringBuilder();
                            // 逐行读取输入流中的内容并追加到 StringBuilder
                            while ((inputLine = in.readLine()) != null) {
                                response.append(inputLine);
                            }
                            // 关闭输入流
                            in.close();

                            String responseString = response.toString();
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                // result must hold both waypoint arrays and the origin,
                                // destination, parkGate and type fields; a missing one throws
                                // JSONException and no plan is made.
                                JSONObject result = (JSONObject) jsonObject.get("result");
                                JSONArray jsonInInsideArray = (JSONArray) result.get("parkInsideWaypoint");
                                JSONArray jsonOutsideArray = (JSONArray) result.get("parkOutWaypoint");
                                String originStr = (String) result.get("origin");
                                String destinationStr = (String) result.get("destination");
                                String parkGateStr = (String) result.get("parkGate");
                                String parkType = result.get("type").toString();
                                // StringUtil turns each returned point string into a LatLng for
                                // the plan calls.
                                parkInsidePoint = StringUtil.getLatLng(originStr);
                                parkOutPoint = StringUtil.getLatLng(destinationStr);
                                parkGatePoint = StringUtil.getLatLng(parkGateStr);
                                //停车场内部路线的途径点
                                if (jsonInInsideArray != null && jsonInInsideArray.length() > 0) {
                                    // Server order is kept, and each point becomes a location-only
                                    // via node.
                                    for (int i = 0; i < jsonInInsideArray.length(); i++) {
                                        LatLng latLng = StringUtil.getLatLng((String) jsonInInsideArray.get(i));
                                        BDNaviRouteNodeInfo node = new BDNaviRouteNodeInfo();
                                        node.setLocation(latLng);
                                        parkInsideNodes.add(node);
                                    }
                                }
                                //停车场外部路线的途径点
                                if (jsonOutsideArray != null && jsonOutsideArray.length() > 0) {
                                    for (int i = 0; i < jsonOutsideArray.length(); i++) {
                                        LatLng latLng = StringUtil.getLatLng((String) jsonOutsideArray.get(i));
                                        BDNaviRouteNodeInfo node = new BDNaviRouteNodeInfo();
                                        node.setLocation(latLng);
                                        parkOutNodes.add(node);
                                    }
                                }

                                // The type picks which engine plans the route and where it ends. A
                                // value other than "0" to "3" plans nothing.
                                if (parkType != null && !parkType.equals("")) {

                                    if (parkType.equals("0")) {
                                        // Type 0: a standard route from origin to the park gate,
                                        // with the outside via points.
                                        naviStrategy = NaviStrategy.STANDARD2PRIVATE_NAVI;
                                        standardRoutePlanToNavi(parkInsidePoint, parkGatePoint, parkOutNodes);
                                    } else if (parkType.equals("1")) {
                                        // Type 1: a private route from origin to the park gate,
                                        // with the inside via points.
                                        naviStrategy = NaviStrategy.PRIVATE2STANDARD_NAVI;
                                        privateRoutePlanAndNavi(parkInsidePoint, parkGatePoint, parkInsideNodes);
                                    } else if (parkType.equals("2")) {
                                        // Type 2: a standard route all the way from origin to
                                        // destination.
                                        naviStrategy = NaviStrategy.STANDARD_NAVI;
                                        standardRoutePlanToNavi(parkInsidePoint, parkOutPoint, parkOutNodes);
                                    } else if (parkType.equals("3")) {
                                        // Type 3: a private route all the way from origin to
                                        // destination, with the inside via points.
                                        naviStrategy = NaviStrategy.PRIVATE_NAVI;
                                        privateRoutePlanAndNavi(parkInsidePoint, parkOutPoint, parkInsideNodes);
                                    }
                                }

                                Log.d("requestRoutePlan", jsonObject.toString());
                            } catch (JSONException e) {
                            }
                        } else if (connection.getResponseCode() == 40302 || connection.getResponseCode() == 40303 || connection.getResponseCode() == 40304 || connection.getResponseCode() == 40308 || connection.getResponseCode() == 40305 || connection.getResponseCode() == 40306 || connection.getResponseCode() == 40307 || connection.getResponseCode() == 40309) {
                            // 刷新 Token 并重试
                            if (tokenRetryCount < 3) {  // 最多重试3次
                                // Only the status values listed above trigger a token refresh.
                                // The counter goes back to 0 on an accepted request, so three
                                // refreshes in a row without one end the retries.
                                tokenRetryCount++;
                                // The token is cleared before the new request, so any other
                                // request made meanwhile also fetches a token first.
                                accessToken = "";
                                requestRouteToken(CBNaviManager.getInstance().getClientId(), RSAUtil.encrypt(RSAUtil.getClientSecret(), RSAUtil.getPublicKeyFromBase64()), new RoutePlanRetryCallback(CarmanMapViewPresenter.this));
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // 关闭连接
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }

                }
            });
        }
    }

    /**
     * 按路线点请求停车场出入口信息并规划路线
     *
     * @param points 路线点，第一个为起点，最后一个为终点
     */
    public void requestRoutePlanNewCustom(List<BDNaviRouteNodeInfo> points) {
        // Only warns; processing continues.
        if (TextUtils.isEmpty(CBNaviManager.getInstance().getPackageName()) || TextUtils.isEmpty(CBNaviManager.getInstance().getApp_sha1())) {
            Toast.makeText(context, "请先设置导航包名以及app_sha1", Toast.LENGTH_SHORT).show();
        }
        // parkRoutePoints is cleared as well, because this request rebuilds it from the reply.
        parkInsideNodes.clear();
        parkOutNodes.clear();
        parkRoutePoints.clear();
        // The route ends are updated only with at least two points; otherwise the previous
        // startPoint and endPoint stay.
        if (points != null && points.size() >= 2) {
            this.startPoint = points.get(0).getLocation();
            this.endPoint = points.get(points.size() - 1).getLocation();
        }
        // With a token the request is sent now; otherwise the else branch fetches a token and
        // hands the points to CustomRouteTokenCallback.
        if (accessToken != null && !accessToken.equals("")) {
            networkExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    try {
                        // 设置请求的 URL
                        URL url;
                        // This request keeps the configured prefix on every host except this exact
                        // one.
                        if ("http://apitest.map.baidu.com".equals(CBNaviManager.getInstance().getHost())) {
                            url = new URL(CBNaviManager.getInstance().getHost() + "/navi/v1/integrated/navigation/parkGate");
                        } else {
                            url = new URL(CBNaviManager.getInstance().getHost() + CBNaviManager.getInstance().getPrefix() + "/navi/v1/integrated/navigation/parkGate");
                        }

                        // 打开连接
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setDoOutput(true);
                        connection.setDoInput(true);
                        // 设置请求方法为 POST
                        connection.setRequestMethod("POST");
                        connection.setUseCaches(false);
                        // 设置请求头
                        connection.setRequestProperty("Connection", "Keep-Alive");
                        connection.setRequestProperty("Accept", "*/*");
                        connection.setRequestProperty("Cache-Control", "no-cache");
                        //请求体格式
                        connection.setRequestProperty("Charset", "utf-8");
                        connection.setRequestProperty("Content-Type", "application/json");
                        //响应体格式
                        connection.setRequestProperty("Accept-Charset", "utf-8");
                        connection.setRequestProperty("Authorization",
                                "Bearer " + accessToken);
                        // 连接服务器
                        connection.connect();

                        // 创建 POST 请求的请求体
                        OutputStream outputStream = connection.getOutputStream();
                        // Every input point, ends included, goes into "points" in order, each as
                        // "lng,lat".
                        String waypoints = "";
                        if (points != null && points.size() > 0) {
                            for (int i = 0; i < points.size(); i++) {

                                if (i == points.size() - 1) {
                                    waypoints = waypoints + "\"" + points.get(i).getLocation().longitude + "," + points.get(i).getLocation().latitude + "\"";
                                } else {
                                    waypoints = waypoints + "\"" + points.get(i).getLocation().longitude + "," + points.get(i).getLocation().latitude + "\",";
                                }

                            }
                        }

                        String coordType;
                        // 获取地图坐标类型
                        if (SDKInitializer.getCoordType().equals(CoordType.BD09LL)) {
                            coordType = "bd09ll";
                        } else {
                            coordType = "gcj02ll";
                        }
                        // Unlike requestRoutePlan, the body has no origin or destination; the
                        // server receives only the ordered points.
                        String jsonInputString = "{" +
                                "\"coordType\": \"" + coordType + "\"," +
                                "\"reCoordType\": \"" + coordType + "\"," +
                                "\"points\":[" + waypoints + "]" +
                                "}";
                        Log.d("jsonInputString", jsonInputString);
                        byte[] input = jsonInputString.getBytes("UTF-8");
                        outputStream.write(input, 0, input.length);
                        outputStream.flush();
                        outputStream.close();
                        // 获取响应代码
                        int responseCode = connection.getResponseCode();

                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            // 从 HttpURLConnection 获取输入流
                            InputStream inputStream = connection.getInputStream();
                            // 使用 BufferedReader 读取流中的数据
                            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                            String inputLine;
                            StringBuilder response = new StringBuilder();
                            // 逐行读取输入流中的内容并追加到 StringBuilder
                            while ((inputLine = in.readLine()) != null) {
                                response.append(inputLine);
                            }
                            // 关闭输入流
                            in.close();

                            String responseString = response.toString();
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                // Each item needs point, type, parkCode, intoGate, outGate and
                                // parkName; a missing key throws JSONException and skips planning.
                                JSONArray resultArray = (JSONArray) jsonObject.get("result");
                                if (resultArray != null && resultArray.length() > 0) {
                                    for (int i = 0; i < resultArray.length(); i++) {
                                        // Each item is parsed again from its string form before
                                        // its fields are read.
                                        JSONObject item = new JSONObject(resultArray.get(i).toString());
                                        RoutePointInfo info = new RoutePointInfo();
                                        String point = (String) item.get("point");
                                        // type must be a JSON integer, because the cast to Integer
                                        // fails on any other number form.
                                        int type = (Integer) item.get("type");
                                        String parkCode = (String) item.get("parkCode");
                                        String intoGate = (String) item.get("intoGate");
                                        String outGate = (String) item.get("outGate");
                                        String parkName = (String) item.get("parkName");
                                        info.setIntoGate(intoGate);
                                        info.setOutGate(outGate);
                                        info.setParkCode(parkCode);
                                        info.setParkName(parkName);
                                        info.setType(type);
                                        info.setPoint(point);
                                        parkRoutePoints.add(info);
                                    }
                                }
                                // Fewer than two returned points plans nothing.
                                if (parkRoutePoints.size() >= 2) {
                                    RoutePointInfo first = parkRoutePoints.get(0);
                                    RoutePointInfo last = parkRoutePoints.get(parkRoutePoints.size() - 1);
                                    startPoint = StringUtil.getLatLng(first.getPoint());
                                    endPoint = StringUtil.getLatLng(last.getPoint());
                                    // 中间点按所属停车场分到场内或场外途经点
                                    if (parkRoutePoints.size() >= 3) {
                                        // Only the points between the ends are sorted into the two
                                        // via lists.
                                        for (int i = 1; i < parkRoutePoints.size() - 1; i++) {
                                            RoutePointInfo middle = parkRoutePoints.get(i);
                                            // A point in the first point's park becomes an inside
                                            // via node.
                                            if (first.getParkCode().equals(middle.getParkCode())) {
                                                LatLng latLng = StringUtil.getLatLng(middle.getPoint());
                                                BDNaviRouteNodeInfo node = new BDNaviRouteNodeInfo();
                                                node.setLocation(latLng);
                                                parkInsideNodes.add(node);
                                            } else if (!last.getParkCode().equals(middle.getParkCode())) {
                                                // A point in neither end's park becomes an outside
                                                // via node.
                                                LatLng latLng = StringUtil.getLatLng(middle.getPoint());
                                                BDNaviRouteNodeInfo node = new BDNaviRouteNodeInfo();
                                                node.setLocation(latLng);
                                                parkOutNodes.add(node);
                                            } else {
                                                // A point in the last point's park only is kept only
                                                // when the first point has type 1; otherwise it is
                                                // dropped.
                                                LatLng latLng = StringUtil.getLatLng(middle.getPoint());
                                                BDNaviRouteNodeInfo node = new BDNaviRouteNodeInfo();
                                                node.setLocation(latLng);
                                                // For example, first type 1 in park P, last type 0
                                                // in park Q, and a middle point in Q: the middle
                                                // point goes into parkInsideNodes.
                                                if (first.getType() == 1) {
                                                    parkInsideNodes.add(node);
                                                }
                                            }
                                        }
                                    }
                                    // The reply's first and last points become the plan ends.
                                    parkInsidePoint = StringUtil.getLatLng(first.getPoint());
                                    parkOutPoint = StringUtil.getLatLng(last.getPoint());
                                    // Both ends type 0 in the same park go to the else branch, a
                                    // private route for the whole trip. Any other combination is
                                    // checked below.
                                    if (first.getType() != 0 || last.getType() != 0 || !first.getParkCode().equals(last.getParkCode())) {
                                        // Both ends type 1: a standard route from first to last,
                                        // with the outside vias.
                                        if (first.getType() == 1 && last.getType() == 1) {
                                            naviStrategy = NaviStrategy.STANDARD_NAVI;
                                            standardRoutePlanToNavi(parkInsidePoint, parkOutPoint, parkOutNodes);
                                        } else if (first.getType() == 0 && last.getType() == 1) {
                                            // First type 0 and last type 1: a private route from
                                            // the first point to its park's out gate, with the
                                            // inside vias.
                                            parkGatePoint = StringUtil.getLatLng(first.getOutGate());
                                            naviStrategy = NaviStrategy.PRIVATE2STANDARD_NAVI;
                                            privateRoutePlanAndNavi(parkInsidePoint, parkGatePoint, parkInsideNodes);
                                        } else if (first.getType() == 1 && last.getType() == 0) {
                                            // First type 1 and last type 0: a standard route to
                                            // the last park's into gate. Two type-0 ends in
                                            // different parks match none of these branches, so
                                            // nothing is planned.
                                            naviStrategy = NaviStrategy.STANDARD2PRIVATE_NAVI;
                                            parkGatePoint = StringUtil.getLatLng(last.getIntoGate());
                                            standardRoutePlanToNavi(parkInsidePoint, parkGatePoint, parkOutNodes);
                                        }
                                    } else {
                                        // For example, A and C both type 0 in park P, with B in P:
                                        // B is an inside via and A to C is planned privately.
                                        naviStrategy = NaviStrategy.PRIVATE_NAVI;
                                        privateRoutePlanAndNavi(parkInsidePoint, parkOutPoint, parkInsideNodes);
                                    }
                                }
                                Log.d("requestRoutePlan", jsonObject.toString());
                            } catch (JSONException e) {
                            }
                        } else if (connection.getResponseCode() == 40302 || connection.getResponseCode() == 40303 || connection.getResponseCode() == 40304 || connection.getResponseCode() == 40308 || connection.getResponseCode() == 40305 || connection.getResponseCode() == 40306 || connection.getResponseCode() == 40307 || connection.getResponseCode() == 40309) {
                            // 刷新 Token 并重试
                            if (tokenRetryCount < 3) {  // 最多重试3次
                                // Shares tokenRetryCount with requestRoutePlan, so rejections on
                                // both paths count against the same limit of three.
                                tokenRetryCount++;
                                accessToken = "";
                                // The retry callback gets the original points, so it can send the
                                // same list again.
                                requestRouteToken(CBNaviManager.getInstance().getClientId(), RSAUtil.encrypt(RSAUtil.getClientSecret(), RSAUtil.getPublicKeyFromBase64()), new CustomRouteRetryCallback(CarmanMapViewPresenter.this, points));
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // 关闭连接
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }

                }
            });
        } else {
            // No token yet: fetch one and pass the points to CustomRouteTokenCallback.
            requestRouteToken(CBNaviManager.getInstance().getClientId(), RSAUtil.encrypt(RSAUtil.getClientSecret(), RSAUtil.getPublicKeyFromBase64()), new CustomRouteTokenCallback(this, points));
        }
    }

    /**
     * 获取专网token
     */
    public void requestRouteToken(String clientId, String clientSecret, RouteTokenCallback tokenCallback) {
        // Runs on networkExecutor. The callback is called only after a 200 reply with a parsable
        // accessToken; other outcomes never call it.
        networkExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // 设置请求的 URL
                    URL url = new URL(CBNaviManager.getInstance().getHost() + CBNaviManager.getInstance().getPrefix() + "/oauth/token");
                    // 打开连接
                    connection = (HttpURLConnection) url.openConnection();
                    // 设置请求方法为 POST
                    connection.setRequestMethod("POST");
                    // 设置请求头
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setRequestProperty("Accept", "*/*");
                    connection.setRequestProperty("Cache-Control", "no-cache");
                    //请求体格式
                    connection.setRequestProperty("Charset", "utf-8");
                    connection.setRequestProperty("Content-Type", "application/json");
                    //响应体格式
                    connection.setRequestProperty("Accept-Charset", "utf-8");
                    // 连接服务器
                    connection.connect();

                    // 创建 POST 请求的请求体
                    OutputStream outputStream = connection.getOutputStream();
                    // 创建 JSON 请求体
                    String jsonInputString = "{" + "\"clientId\": \"" + clientId + "\"," + "\"clientSecret\":\"" + clientSecret + "\"" + "}";
                    // Only clientId is logged; the secret stays out of the log.
                    Log.d("jsonInputString", "clientId: " + clientId);
                    byte[] input = jsonInputString.getBytes("UTF-8");
                    outputStream.write(input, 0, input.length);
                    outputStream.flush();
                    outputStream.close();

                    // 获取响应代码
                    int responseCode = connection.getResponseCode();

                    // A reply other than 200 leaves accessToken as it was and never calls
                    // tokenCallback.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // 从 HttpURLConnection 获取输入流
                        InputStream inputStream = connection.getInputStream();
                        // 使用 BufferedReader 读取流中的数据
                        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                        String inputLine;
                        StringBuilder response = new StringBuilder();
                        // 逐行读取输入流中的内容并追加到 StringBuilder
                        while ((inputLine = in.readLine()) != null) {
                            response.append(inputLine);
                        }
                        // 关闭输入流
                        in.close();

                        String responseString = response.toString();
                        try {
                            //成功返回 后保存当前token。等待导航的时候用
                            JSONObject jsonObject = new JSONObject(responseString);
                            // The field is set before the callback runs, so a callback that starts
                            // a request finds the new token.
                            String token = accessToken = (String) jsonObject.get("accessToken");
                            // The callback runs on the network thread.
                            if (tokenCallback != null) {
                                tokenCallback.onTokenReceived(token); // 在成功返回数据后调用回调
                            }
                            // The private data download starts only once per presenter, after the
                            // first successful token, and uses a "Bearer "-prefixed header.
                            if (!tokenRequested) {
                                tokenRequested = true;
                                downloadPrivateData("Bearer " + accessToken);
                            }
                            Log.d("requestRoutePlan", "accessToken received");
                        } catch (JSONException e) {
                            // The whole body is logged when accessToken is missing or is not JSON.
                            Log.d("requestRoutePlan", "web 请求token出错" + responseString);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // 关闭连接
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

            }
        });

    }

    /**
     * 重新进行首次定位
     */
    public void resetLocation() {
        // The next valid fix in LocationReceiver recentres the map and fires
        // callback.onGetFirstLocation again.
        firstFixPending = true;
        Log.d("resetLocation", "resetLocation");
    }

    /**
     * 根据关键词检索POI
     *
     * @param keyWorld
     */
    public void searchPoi(String keyWorld) {
        // Only the name is set on the POI search parameters.
        PoiParams params = new PoiParams();
        //设置检索关键字
        params.setName(keyWorld);
        // PoiResultListener receives the results. The API manager and its POI manager are called
        // without a null check.
        BDNaviManager.getInstance().getBDNaviApiManager().getPoiManager().getPoi(params, new PoiResultListener(this));

    }

    /**
     * Switches the location layer to COMPASS mode with the arrow and the configured or default
     * icon, then centres on the point at zoom 20.
     */
    public void setCompassType(LatLng point) {
        BitmapDescriptor arrowIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_arrow);
        BitmapDescriptor locationIcon;
        // A custom location icon from CBNaviManager takes precedence over the built-in one.
        if (CBNaviManager.getInstance().getLocationIcon() != null) {
            locationIcon = CBNaviManager.getInstance().getLocationIcon();
        } else {
            locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_blue);
        }

        // setMarkerRotation(false) keeps the location icon upright; direction is shown by the
        // arrow.
        MyLocationConfiguration config = new MyLocationConfiguration.Builder(MyLocationConfiguration.LocationMode.COMPASS, true).setArrow(arrowIcon).setArrowSize(0.5f).setCustomMarker(locationIcon).setMarkerSize(0.2f).setAnimation(true).setMarkerRotation(false).build();
        mapView.setMyLocationConfiguration(config);

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point).zoom(20.0f);
        // targetScreen at half the view's width and height keeps the point in the middle of the
        // screen. Before layout both are 0, which puts it in the corner.
        builder.targetScreen(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2));
        mapView.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Same icon setup as setCompassType but in FOLLOWING mode, with tilt reset to 0.
     */
    public void setFollowingType(LatLng point) {
        BitmapDescriptor arrowIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_arrow);
        BitmapDescriptor locationIcon;

        if (CBNaviManager.getInstance().getLocationIcon() != null) {
            locationIcon = CBNaviManager.getInstance().getLocationIcon();
        } else {
            locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_blue);
        }

        MyLocationConfiguration config = new MyLocationConfiguration.Builder(MyLocationConfiguration.LocationMode.FOLLOWING, true).setArrow(arrowIcon).setArrowSize(0.5f).setCustomMarker(locationIcon).setMarkerSize(0.2f).setAnimation(true).setMarkerRotation(false).build();
        mapView.setMyLocationConfiguration(config);

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.targetScreen(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2));
        // overlook(0) resets any 3D tilt to a flat top-down view.
        builder.overlook(0);
        builder.target(point).zoom(20.0f);

        mapView.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // 释放 BitmapDescriptor (only one made here: the configured icon serves later calls too)
        if (locationIcon != CBNaviManager.getInstance().getLocationIcon()) {
            locationIcon.recycle();
        }
    }

    /**
     * Changes only the location mode with default icons and resets tilt to 0. The map target and
     * zoom stay as they are.
     */
    public void setLocationType(MyLocationConfiguration.LocationMode mode) {
        MyLocationConfiguration config = new MyLocationConfiguration.Builder(mode, true)
                .setAnimation(true)             // 开启小蓝点动画
                .setMarkerRotation(false)       // 关闭定位图标旋转
                .build();
        mapView.setMyLocationConfiguration(config);
        MapStatus.Builder builder = new MapStatus.Builder();
        // The status sets only overlook, so the camera keeps its place while flattening.
        builder.overlook(0);

        mapView.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * NORMAL mode with the arrow and icon, centred on the point at zoom 20 and flat.
     */
    public void setNormalType(LatLng point) {
        BitmapDescriptor arrowIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_arrow);
        BitmapDescriptor locationIcon;
        if (CBNaviManager.getInstance().getLocationIcon() != null) {
            locationIcon = CBNaviManager.getInstance().getLocationIcon();
        } else {
            locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_blue);
        }

        MyLocationConfiguration config = new MyLocationConfiguration.Builder(MyLocationConfiguration.LocationMode.NORMAL, true).setArrow(arrowIcon).setArrowSize(0.5f).setCustomMarker(locationIcon).setMarkerSize(0.2f).setAnimation(true).setMarkerRotation(false).build();
        mapView.setMyLocationConfiguration(config);

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.targetScreen(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2));
        builder.overlook(0);
        builder.target(point).zoom(20.0f);
        mapView.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // 释放 BitmapDescriptor (only one made here: the configured icon serves later calls too)
        if (locationIcon != CBNaviManager.getInstance().getLocationIcon()) {
            locationIcon.recycle();
        }

    }

    /**
     * Writes the sensor gate flag, which is atomic so any thread may set it.
     */
    public void setSensorChangedEnable(boolean enabled) {
        sensorGate.set(enabled);
    }


    /**
     * 调整灯光显示
     *
     * @param show 是否显示
     */
    public void showOrHiddenLight(boolean show) {
        // Shows or hides the engine's lights. Nothing happens until the guidance manager exists.
        if (BDNaviManager.getInstance() != null && BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null) {
            if (show) {
                BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().showLight();
            } else {
                BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().hideLight();
            }

        }
    }

    /**
     * Turns the map's location layer on or off.
     */
    public void showOrHideLocation(boolean show) {

        mapView.setMyLocationEnabled(show);
    }

    /**
     * Reports browse status to the callback, then cancels any pending automatic return to
     * navigation.
     */
    public void shutDownTimer() {
        if (callback != null) {
            callback.onEnterBrowseStatus();
        }
        if (browseExecutor != null) {
            browseExecutor.shutdownNow(); // 停止任何现有任务
            browseExecutor = null;
        }
    }

    /**
     * Replays points into the engine every 800 ms on a new single-thread scheduler, stopping any
     * earlier replay first.
     */
    public void simulateNavi(List<LatLng> points) {
        if (simulateExecutor != null) {
            simulateExecutor.shutdownNow(); // 停止任何现有任务
            simulateExecutor = null;
        }
        // startTriggerGPSData(false) is set before any simulated point is sent.
        if (BDNaviManager.getInstance() != null && BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null) {
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().startTriggerGPSData(false);
        }
        if (points != null && points.size() > 0) {
            Log.d("updateNaviGps", new StringBuilder("POINT size ==").append(points.size()).toString());
            // Appends three copies of the last point, so it is sent four times. For example, 10
            // points become 13, sent over about 10.4 s. The caller's list must be modifiable,
            // since it is changed in place.
            points.add(points.get(points.size() - 1));
            points.add(points.get(points.size() - 1));
            points.add(points.get(points.size() - 1));

            Log.d("updateNaviGps", "POINT size11 ==" + points.size() + points.get(points.size() - 1).latitude + points.get(points.size() - 1).latitude + points.get(points.size() - 1).latitude);
            // A one-element array serves as a counter the lambda can change; only the scheduler
            // thread touches it.
            final int[] index = {0}; // 声明一个计数器
            simulateExecutor = Executors.newSingleThreadScheduledExecutor();
            // The first point is sent at once, with a delay of 0.
            simulateExecutor.scheduleAtFixedRate(() -> {
                // 检查计数器是否小于点的数量
                if (index[0] < points.size()) {
                    // updateNaviGps also overwrites currentPosition, so it follows the replay.
                    updateNaviGps(points.get(index[0])); // 更新 GPS
                    index[0]++; // 计数器递增
                } else {
                    // 所有点都已发出
                    simulateExecutor.shutdownNow(); // 停止任务
                    // After every point is sent, the task shuts down its own executor; the tick
                    // after the last point triggers this.
                    simulateExecutor = null; // 释放引用
                }
            }, 0, 800, TimeUnit.MILLISECONDS); // 800毫秒间隔

        }
    }

    /**
     * Sets Chinese, rate 0.9 and normal pitch, then flushes whatever is queued. Nothing happens if
     * the engine was never created.
     */
    public void speakText(String text) {
        if (tts != null) {
            tts.setLanguage(Locale.CHINA);
            tts.setSpeechRate(0.9f); // 稍微慢一点
            tts.setPitch(1.0f);      // 正常音调
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }

    /**
     * Rate 1.0 with the caller's queue mode. There is no null check, so tts must already exist.
     */
    public void speakText(String text, int mode) {
        // 设置语言为中文
        tts.setLanguage(Locale.CHINA);
        // 设置语速和音调
        tts.setSpeechRate(1.0f);
        tts.setPitch(1.0f);
        // 使用 speak() 方法播报文本
        tts.speak(text, mode, null, null);
    }

    /**
     * Calls stop before speaking, then flushes, so the new phrase starts at once.
     */
    public void speakTextNow(String text) {
        if (tts != null) {
            // 先停止当前播报
            tts.stop();
            tts.setLanguage(Locale.CHINA);
            tts.setSpeechRate(0.9f);
            tts.setPitch(1.0f);
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }

    /**
     * Rate 0.9. Adds to the queue unless interruptNext is set.
     */
    public void speakTextWithMode(String text) {
        // 播报语音提示
        tts.setLanguage(Locale.CHINA);
        tts.setSpeechRate(0.9f); // 稍微慢一点
        tts.setPitch(1.0f);      // 正常音调
        // The flag is read and then cleared, so only the next phrase flushes the queue.
        int queueMode = interruptNext ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD;
        tts.speak(text, queueMode, null, null);
        interruptNext = false;
    }

    /**
     * 停止定位并注销监听
     */
    public void stopLocation() {
        // 关闭定位
        if (locationClient != null) {
            // The receiver reference is cleared only when a client existed. Otherwise a receiver
            // handed to PrivateNaviService stays referenced.
            locationClient.stop();
            locationClient = null;
            locationReceiver = null;
        }
        LogUtils.d("BDAbstractLocationListener", new StringBuilder("stopLocation==").append(heading).toString());
    }

    //停止导航
    public void stopNavi() {
        // Ends both navigation paths and then restarts the presenter's own location updates.
        naviActive = false;
        if (BDNaviManager.getInstance() != null && BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null) {
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().exitNavi();
        }
        // onStopNavi gets null and runs before the services are stopped.
        if (callback != null) {
            callback.onStopNavi(null);
        }
        if (simulateExecutor != null) {
            simulateExecutor.shutdownNow(); // 停止任何现有任务
            simulateExecutor = null;
        }
        // The private service and then the standard guide are torn down, so either kind of session
        // ends here.
        PrivateNaviService.stopNavigation(context);
        stopStandardNavi();
        // initLocation stops any earlier client before making a new one; trucks return before a
        // client is created.
        initLocation();
        showOrHideLocation(true);
        // isNaviIng is false when the engine managers are gone.
        Log.d("stopNavi", "isInRouteGuide()" + isNaviIng());

    }

    /**
     * Ends only the private engine session and the simulation. It leaves the callback, the
     * standard view and location updates alone, unlike stopNavi.
     */
    public void stopPrivateNavi() {
        naviActive = false;
        if (BDNaviManager.getInstance() != null && BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null) {
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().exitNavi();
        }
        // 结束模拟导航
        if (simulateExecutor != null) {
            simulateExecutor.shutdownNow(); // 停止任何现有任务
            simulateExecutor = null;
        }
        PrivateNaviService.stopNavigation(context);
        // isNaviIng is false when the engine managers are gone.
        Log.d("stopNavi", "isInRouteGuide() +stopPrivateNavi" + isNaviIng());

    }

    /**
     * Destroys the standard guide, removes its view on the UI thread and stops
     * StandardNaviService. context must be an Activity for runOnUiThread.
     */
    public void stopStandardNavi() {
        if (guideManager != null) {
            guideManager.onDestroy(false);
            guideManager = null;
        }

        // The view removal is posted to the UI thread, so it may run after this method returns.
        if (context != null) {
            ((Activity) context).runOnUiThread(() -> {
                // 更新 UI，移除标准导航视图
                if (mapView != null) {
                    mapView.removeStandardNaviView();
                    mapView.showSpeed();
                }
            });
        }
        // 停止导航服务
        context.stopService(new Intent(context, StandardNaviService.class));
        // Both flags are cleared after the service is stopped.
        standardNaviActive = false;
        naviActive = false;
    }

    /**
     * 获取文字信息对应到语音信息
     *
     * @param text
     * @param queueMode true 时打断当前播放
     */
    public void textToAudio(String text, boolean queueMode) {
        // 执行请求任务
        networkExecutor.execute(() -> {
            // Runs on networkExecutor. The audio is fetched and played only when car info exists.
            HttpURLConnection connection = null;
            String encodedText = text;

            try {
                // Without car info the text is dropped with no speech at all.
                if (CBNaviManager.getInstance().hasCarInfo(context)) {
                    // 设置请求的 URL，并包含查询参数
                    StringBuilder urlBuilder = new StringBuilder("https://tts.example/api/tts/text2audio?tex=");

                    // Double encoding as in postForm: a space becomes "+", then "%2B".
                    try {
                        String onceEncoded = URLEncoder.encode(encodedText, "UTF-8");
                        encodedText = URLEncoder.encode(onceEncoded, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // cuid carries the app signature from CBNaviManager.
                    urlBuilder.append(encodedText).append("&lan=zh&pdt=993&ctp=1&cuid=").append(CBNaviManager.getInstance().getApp_sha1()).append("&per=5135");

                    // 打开连接
                    URL url = new URL(urlBuilder.toString());
                    connection = (HttpURLConnection) url.openConnection();

                    // 设置请求方法为 GET
                    connection.setRequestMethod("GET");

                    // 设置请求头
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setRequestProperty("Accept", "*/*");
                    connection.setRequestProperty("Cache-Control", "no-cache");

                    connection.setRequestProperty("Charset", "utf-8");
                    connection.setRequestProperty("Content-Type", "audio/mp3");
                    connection.setRequestProperty("Accept-Charset", "utf-8");

                    // 连接服务器
                    connection.connect();
                    Log.d("textToAudio", "url: " + url.toString());
                    // 获取响应代码
                    int responseCode = connection.getResponseCode();

                    // Any status other than 200 is dropped with no retry and no fallback to system
                    // TTS.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // 从 HttpURLConnection 获取输入流
                        InputStream inputStream = connection.getInputStream();
                        // readStream reads the whole clip into memory and closes the stream before
                        // playback.
                        if (queueMode) {
                            audioPlayer.playInterrupt(readStream(inputStream));
                        } else {
                            audioPlayer.playContinuously(readStream(inputStream));

                        }

                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // 关闭连接
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }


    /**
     * Sends one simulated position to the engine. It is called from the simulation thread.
     */
    public void updateNaviGps(LatLng point) {
        currentPosition = point;
        // 创建定位数据对象
        LocData locData = new LocData();
        locData.latitude = point.latitude;    // 纬度
        locData.longitude = point.longitude;  // 经度
        // Every simulated fix reports a fixed 50 m accuracy.
        locData.accuracy = 50.0f;  // 定位精度（单位：米）
        Random random = new Random();
        // nextInt(8) gives 0 to 7, so the speed is 5 to 12 inclusive. For example, 3 gives 8.
        int randomInt = random.nextInt(8) + 5; // 生成 0~7 的随机数，然后加 5

        System.out.println("随机整数: " + randomInt);
        locData.speed = randomInt;
        locData.coordType = CBNaviManager.getInstance().getPrivateCoordType();
        if (BDNaviManager.getInstance() != null && BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null) {
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().triggerGPSData(locData);
        }
        Log.d("updateNaviGps", new StringBuilder("POINT==").append(point.latitude).append("----").append(point.longitude).toString());
    }

    /**
     * true calls startTriggerGPSData(true). false calls startTriggerGPSData(false) and then sends
     * a (0, 0) fix to the engine.
     */
    public void updateNaviGps(boolean show) {
        if (BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null) {
            if (show) {
                // No fix is sent here.
                BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().startTriggerGPSData(true);
            } else {
                //结束使用假值
                BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().startTriggerGPSData(false);
                // Sends latitude 0 and longitude 0 with 2000 m accuracy, then the same point
                // through refreshGps.
                LatLng centerPoint = new LatLng(0, 0);
                LocData locData = new LocData();
                locData.latitude = centerPoint.latitude;    // 纬度
                locData.longitude = centerPoint.longitude;  // 经度
                locData.accuracy = 2000.0f;
                locData.coordType = CBNaviManager.getInstance().getPrivateCoordType();
                BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().triggerGPSData(locData);

                refreshGps(centerPoint);
            }
        }
    }

    /**
     * Forwards an SDK fix to the engine and keeps it as currentPosition.
     */
    public void updateNaviGpsFromSdk(BDLocation location) {
        currentPosition = new LatLng(location.getLatitude(), location.getLongitude());
        // 创建定位数据对象
        LocData locData = new LocData();
        locData.latitude = location.getLatitude();    // 纬度
        locData.longitude = location.getLongitude();  // 经度
        locData.accuracy = location.getRadius();  // 定位精度（单位：米）
        locData.type = location.getLocType();
        // Divides by 3.6, turning km/h into m/s. For example, 36 becomes 10.
        locData.speed = location.getSpeed() / 3.6f;
        locData.coordType = CBNaviManager.getInstance().getPrivateCoordType();
        // Uses the fix's own direction, not the orientation-sensor heading.
        locData.direction = location.getDirection();
        if (BDNaviManager.getInstance() != null && BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null) {
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().triggerGPSData(locData);
        }
        Log.d("updateNaviGps", new StringBuilder("POINT==").append(location.getLatitude()).append("----").append(location.getLongitude()).toString());
    }

    /**
     * Forwards a truck position to the engine with accuracy based on fix quality.
     */
    public void updateNaviGpsInternal(InternalTruckPositionInfo gpsdata) {
        currentPosition = new LatLng(gpsdata.getLat(), gpsdata.getLng());

        // 创建定位数据对象
        LocData locData = new LocData();
        locData.latitude = gpsdata.getLat();    // 纬度
        locData.longitude = gpsdata.getLng();  // 经度
        // 按定位质量设置定位精度（单位：米）
        if (gpsdata.getPosQuality() == 1) {
            // Quality 1, 2 and 3 map to 5 m, 0.5 m and 0.05 m. Any other value leaves accuracy at
            // LocData's default.
            locData.accuracy = 5f;
        } else if (gpsdata.getPosQuality() == 2) {
            locData.accuracy = 0.5f;
        } else if (gpsdata.getPosQuality() == 3) {
            locData.accuracy = 0.05f;
        }

        locData.speed = ((float) gpsdata.getSpeed());
        locData.direction = ((float) gpsdata.getHeading());
        // The coordinate type is always 2 here, not the configured private type used in the other
        // update methods.
        locData.coordType = 2;
        if (BDNaviManager.getInstance() != null && BDNaviManager.getInstance().getBDNaviNativeManager() != null && BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager() != null) {
            BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().triggerGPSData(locData);
        }
        Log.d("updateNaviGpsInternal", new StringBuilder("POINT==").append(gpsdata.getLat()).append("----").append(gpsdata.getLng()).toString());
    }

    /**
     * Sends a GET to the SDK endpoint with the vehicle number, version and type. Only a 200 is
     * logged.
     */
    public void uploadSdkVersion() {
        networkExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // Without car info no request is made.
                    if (CBNaviManager.getInstance().hasCarInfo(context)) {
                        // 设置请求的 URL
                        URL url;
                        if (CBNaviManager.getInstance().getHost().contains("apitest.map.baidu.com")) {
                            url = new URL(CBNaviManager.getInstance().getHost() + "/local/v1/sdk?vehicleNo=" + CBNaviManager.getInstance().getCarInfo().getCarNo() + "&sdkVersion=2.0&commitId=e2de0dc168" + "&vehicleType=" + CBNaviManager.getInstance().getCarInfo().getCarType());
                        } else {
                            url = new URL(CBNaviManager.getInstance().getHost() + CBNaviManager.getInstance().getPrefix() + "/local/v1/sdk?vehicleNo=" + CBNaviManager.getInstance().getCarInfo().getCarNo() + "&sdkVersion=2.0&commitId=e2de0dc168" + "&vehicleType=" + CBNaviManager.getInstance().getCarInfo().getCarType());
                        }

                        // 打开连接
                        connection = (HttpURLConnection) url.openConnection();

                        // 设置请求方法为 GET
                        connection.setRequestMethod("GET");
                        // 设置请求头
                        connection.setRequestProperty("Connection", "Keep-Alive");
                        connection.setRequestProperty("Accept", "*/*");
                        connection.setRequestProperty("Cache-Control", "no-cache");
                        //请求体格式
                        connection.setRequestProperty("Charset", "utf-8");
                        connection.setRequestProperty("Content-Type", "application/json");
                        //响应体格式
                        connection.setRequestProperty("Accept-Charset", "utf-8");
                        // 连接服务器
                        connection.connect();
                        Log.d("uploadSdkVersion", "url: " + url.toString());
                        // 获取响应代码
                        int responseCode = connection.getResponseCode();

                        // A failed upload is not retried; the next call comes only from a new
                        // presenter.
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            Log.d("uploadSdkVersion", "uploadSdkVersion: success");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // 关闭连接
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

            }
        });

    }


    /**
     * Inner class that reads and writes this presenter's fields directly. It handles each fix from
     * the location client or the private service.
     */
    public class LocationReceiver extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.d("onReceiveLocation", new StringBuilder("onReceiveLocation--").append(location.getLocType()).append("---").append(location.getLatitude()).append("--").append(location.getLongitude()).append("----getGnssAccuracyStatus:").append(location.getGnssAccuracyStatus()).toString());
            // A missing map view or one of the listed location types counts as invalid. Outside
            // guidance the speed view shows -1, and the fix is dropped.
            if (mapView == null || location.getLocType() == 62 || location.getLocType() == 505 || location.getLocType() == 69 || location.getLocType() == 63 || location.getLocType() == 167) {
                //无效值
                if (!isNaviIng() && mapView != null && mapView.getSpeedView() != null) {
                    mapView.getSpeedView().setSpeed(-1, 0);
                }
                return;
            }

            // Fixes go to the engine only outside simulation and outside truck mode; those modes
            // feed the engine through other methods.
            if (!CBNaviManager.getInstance().getOpenMoniNavi() && !CBNaviManager.getInstance().isInternalTruck()) {
                updateNaviGpsFromSdk(location);
            }
            currentPosition = new LatLng(location.getLatitude(), location.getLongitude());
            // The arrow uses the orientation-sensor heading, not the fix's own direction.
            locationData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(heading)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            accuracy = location.getRadius();
            mapView.setMyLocationData(locationData);
            // The speed view is shown only when configured, and not while standard navigation is
            // active.
            if (CBNaviManager.getInstance().getShowSpeedView()) {
                if (!standardNaviActive) {
                    mapView.showSpeed();
                }
            }


            // Outside guidance the speed view shows the fix's own speed, when the GPS provider is
            // on.
            if (!isNaviIng()) {
                if (mapView != null && mapView.getSpeedView() != null) {
                    if (getIsOpenGps()) {
                        //开启GPS
                        Log.d("speedLog", new StringBuilder("onReceiveLocation:  isNaviIng---speed").append(location.getSpeed()).append("---isNaviIng:").append(isNaviIng()).toString());
                        if (mapView != null && mapView.getSpeedView() != null) {
                            // The cast truncates, so 12.8 becomes 12.
                            mapView.getSpeedView().setSpeed((int) location.getSpeed(), 1000);
                        }
                    }

                }
            }


            // The test marker follows each fix when enabled and is removed as soon as the setting
            // turns off.
            if (CBNaviManager.getInstance().isShowTestLocationIcon()) {
                addMarkerLocationTest(new LatLng(latitude, longitude), BitmapUtil.convertDrawableToBitmapDescriptor(context.getDrawable(R.drawable.custom_loca)));
            } else {
                if (testMarker != null) {
                    testMarker.setTitleOptions(null);
                    testMarker.remove();
                    testMarker = null;
                }


            }
            // Only the first valid fix after construction or resetLocation runs this block.
            if (firstFixPending) {
                if (callback != null) {
                    callback.onGetFirstLocation();
                }
                firstFixPending = false;
                LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                // With GPS off the map shows defaultCenter at zoom 12 instead of the fix.
                if (getIsOpenGps()) {
                    builder.target(point).zoom(20f);
                } else {
                    Log.d("onReceiveLocation2222", "onReceiveLocation--天安门");
                    builder.target(defaultCenter).zoom(12f);
                }
                BitmapDescriptor arrowIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_arrow);

                BitmapDescriptor locationIcon;
                // Same icon choice as setNormalType.
                if (CBNaviManager.getInstance().getLocationIcon() != null) {
                    locationIcon = CBNaviManager.getInstance().getLocationIcon();
                } else {
                    locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_blue);
                }


                MyLocationConfiguration config = new MyLocationConfiguration.Builder(MyLocationConfiguration.LocationMode.NORMAL, true).setArrow(arrowIcon).setArrowSize(0.5f).setCustomMarker(locationIcon).setMarkerSize(0.2f).setAnimation(true).setMarkerRotation(false).build();
                mapView.setMyLocationConfiguration(config);
                mapView.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                // 释放 BitmapDescriptor (only one made here: the configured icon serves later calls too)
                if (locationIcon != CBNaviManager.getInstance().getLocationIcon()) {
                    // Only the default icon made in this block is recycled, because the configured
                    // icon is reused on later calls.
                    locationIcon.recycle();
                }
                Log.d("animateMapStatus", "mapStatus onReceiveLocation first" + point.toString());
            }
        }

    }


}
