/*
 * Wraps a native route-guidance engine, reached through PrivateNaviGuidanceManagerInner, in a Java
 * API for planning routes, entering and leaving guidance, switching map view modes, feeding GPS
 * fixes and editing via and end nodes during a trip. Most public methods forward to innerManager:
 * LatLng values go in as integer E6 coordinates, and Bundles or JSON come back out as model
 * objects. Engine events arrive through MessageCenter as numeric message ids that init registers
 * on a RouteGuideHandler bound to the thread manager's looper. The handler reads the matching data
 * back from innerManager and passes it to the routePlanListener, routeGuiderListener or
 * sdkEngineEventListener field. Call init before requesting a route plan, because
 * calcRouteWithParam posts through the handler that init creates; destroy unregisters the same ids
 * and drops the handler and those listeners.
 */
package com.baidu.mapapi.privatenavi.navi.guidance;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.mapapi.http.wrapper.ParamsUtils;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.location.BDNaviLocationManager;
import com.baidu.mapapi.privatenavi.location.model.LocData;
import com.baidu.mapapi.privatenavi.navi.guidance.constant.RouteGuideConst;
import com.baidu.mapapi.privatenavi.navi.guidance.constant.RouteGuideKind;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNaviLaunchParam;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNaviRouteNodeInfo;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNaviViaParams;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNearbyVehiclesResult;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BindRoadParam;
import com.baidu.mapapi.privatenavi.navi.guidance.model.CommonConfig;
import com.baidu.mapapi.privatenavi.navi.guidance.model.EventReportInfo;
import com.baidu.mapapi.privatenavi.navi.guidance.model.GlobalExtendInfo;
import com.baidu.mapapi.privatenavi.navi.guidance.model.PrivateNaviSimpleMapInfo;
import com.baidu.mapapi.privatenavi.navi.guidance.model.RouteIDInfo;
import com.baidu.mapapi.privatenavi.navi.guidance.model.RoutePlanResult;
import com.baidu.mapapi.privatenavi.navi.model.RouteDetailInfo;
import com.baidu.mapapi.privatenavi.utils.LogUtils;
import com.baidu.mapsdkplatform.comapi.map.MessageCenter;
import com.baidu.mapsdkplatform.comapi.util.PermissionCheck;
import com.baidu.platform.comapi.map.b0.b;
import com.baidu.platform.comapi.map.b0.d;
import com.baidu.platform.comapi.util.a_2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 路线引导类
 */
public class BDNaviGuidanceManager {

    public static final String TAG = BDNaviGuidanceManager.class.getName();

    /**
     * Supplies the thread manager, map view, map layers, location manager and API manager;
     * enterNavi and exitNavi return false when it is null or reports that it is not initialised.
     */
    private BDNaviManager naviManager;
    /**
     * Replaced on each accepted routePlanWithNodeInfo call and read by the handler when a 4099
     * message with arg2 1 arrives; destroy clears it, so later plan results have no listener until
     * a new request.
     */
    private RoutePlanListener routePlanListener;
    /**
     * Set by enterNavi; receives re-route, via, end-node, status, guide text, speed, voice,
     * road-binding and waypoint callbacks from the handler, plus onEnterBrowseStatus from
     * setBrowseStatus.
     */
    private RouteGuiderListener routeGuiderListener;
    /**
     * Receives the 4117 event-report and 4118 nearby-vehicle results; set only through
     * setSDKEngineEventListener and cleared by destroy.
     */
    private SDKEngineEventListener sdkEngineEventListener;
    /**
     * Notified with the road-binding snapshot when guidance starts or stops; destroy leaves it in
     * place, so it survives a destroy and a later init.
     */
    private BDNaviStatusListener naviStatusListener;
    /**
     * Created in registerMessages and set to null by destroy; calcRouteWithParam also posts
     * onRouteStart through it, so it must exist before a route plan is requested.
     */
    private RouteGuideHandler handler;
    /**
     * Delegate built from the native handle in the constructor; every engine query and command in
     * this class goes through it.
     */
    private PrivateNaviGuidanceManagerInner innerManager;
    /**
     * Last value passed to setExtendInfo; calcRouteWithParam hands it to launchParam.getExtJson,
     * so each later route plan includes it. Stays null until setExtendInfo is called.
     */
    private GlobalExtendInfo extendInfo;

    /**
     * Guards init and destroy, so message registration and unregistration each run once per
     * init/destroy cycle; isInit exposes it.
     */
    private boolean initialized = false;

    /**
     * 构造方法
     *
     * @param nativeHandle native引擎handle
     * @param naviManager 导航管理实例
     */
    public BDNaviGuidanceManager(long nativeHandle, BDNaviManager naviManager) {
        // Only builds the delegate; no message ids are registered and no handler exists until init
        // is called.
        innerManager = new PrivateNaviGuidanceManagerInner(nativeHandle);
        this.naviManager = naviManager;
    }

    /**
     * 取消路线计算
     *
     * @return 返回操作结果，true表示成功，false表示失败
     */
    public boolean cancelCalcRoute() {
        return innerManager.cancelCalcRoute();
    }

    /**
     * 判断某点是否距离路线较近在一定范围内
     *
     * @param x 经度
     * @param y 纬度
     * @param radius 范围半径
     * @return true表示在范围内
     */
    public boolean checkPointNearbyRoute(double x, double y, int radius) {
        return innerManager.checkPointNearbyRoute(x, y, radius);
    }

    /**
     * 清除地图渲染
     */
    public void clearMapRender() {
        innerManager.clearMapRender();
    }

    /**
     * 销毁路线引导管理器
     */
    public void destroy() {
        // Without init there is no handler to unregister, and handler.removeCallbacksAndMessages
        // further down would throw on null.
        if (!initialized) {
            LogUtils.w(TAG, "BDNaviGuidanceManager not init, can not destroy.");
            return;
        }

        LogUtils.i(TAG, "BDNaviGuidanceManager prepare destroy.");

        // Unregisters the same 19 ids that registerMessages registers, so no engine message can
        // reach the handler after it is dropped; both lists must change together.
        MessageCenter.unregistMessage(4099, handler);
        MessageCenter.unregistMessage(65301, handler);
        MessageCenter.unregistMessage(4098, handler);
        MessageCenter.unregistMessage(4100, handler);
        MessageCenter.unregistMessage(4101, handler);
        MessageCenter.unregistMessage(4102, handler);
        MessageCenter.unregistMessage(4105, handler);
        MessageCenter.unregistMessage(4106, handler);
        MessageCenter.unregistMessage(4107, handler);
        MessageCenter.unregistMessage(4111, handler);
        MessageCenter.unregistMessage(4110, handler);
        MessageCenter.unregistMessage(4108, handler);
        MessageCenter.unregistMessage(4113, handler);
        MessageCenter.unregistMessage(4116, handler);
        MessageCenter.unregistMessage(4117, handler);
        MessageCenter.unregistMessage(4118, handler);
        MessageCenter.unregistMessage(4119, handler);
        MessageCenter.unregistMessage(4115, handler);
        MessageCenter.unregistMessage(4109, handler);

        // Drops any message or Runnable still queued, including a pending onRouteStart post,
        // before the reference is cleared.
        handler.removeCallbacksAndMessages(null);
        handler = null;

        // autoBrowseListener is passed with the b and d classes in the argument order exitNavi
        // also uses, the reverse of the calls in enterNavi.
        a_2.a().a(b.class, autoBrowseListener);
        a_2.a().a(d.class, autoBrowseListener);

        // naviStatusListener and extendInfo are not cleared here, so they carry over into the next
        // init.
        routePlanListener = null;
        routeGuiderListener = null;
        sdkEngineEventListener = null;
        initialized = false;
    }

    /**
     * 进入导航
     *
     * @param routeGuiderListener 导航状态监听
     * @return 返回操作结果
     */
    public boolean enterNavi(final RouteGuiderListener routeGuiderListener) {
        LogUtils.i(TAG, "enterNavi");
        // Once the SDK is torn down nothing is touched, and false is returned without starting
        // guidance.
        if (naviManager == null || !naviManager.isInit()) {
            LogUtils.e(TAG, "call enter navi, but sdk is destroy. return ...");
            return false;
        }

        // Order: prepare the engine, show the navigation layer, pass autoBrowseListener with b and
        // d, store the listener, then start guidance, so routeGuiderListener is already set when
        // startRouteGuide runs.
        innerManager.prepareRouteGuide();
        naviManager.getBDNaviNativeManager().getBDNaviMapManager().showLayer();
        a_2.a().a(autoBrowseListener, b.class);
        a_2.a().a(autoBrowseListener, d.class);

        this.routeGuiderListener = routeGuiderListener;
        boolean guideStarted = innerManager.startRouteGuide();
        // Called with true here and with false in exitNavi, bracketing the guidance session.
        naviManager.getBDNaviMapViewManager().getMapView().getMap().getGLMapView().getBaseMap().v(true);
        // The road-binding snapshot is read later on the thread manager's handler, not inline, so
        // its outcome is not part of the value this method returns.
        naviManager.getThreadManager().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                innerManager.getMatchRouteInfo(bundle);

                // A timeStamp of 0, which is also the default when the key is missing, means there
                // is no match yet; a missing coordType falls back to 2.
                int timeStamp = bundle.getInt("timeStamp", 0);
                double prjPosLng = bundle.getDouble("prjPosLng", 0);
                double prjPosLat = bundle.getDouble("prjPosLat", 0);
                int coordType = bundle.getInt("coordType", 2);

                // With a match, the status listener gets a BindRoadParam built from the projected
                // point, and startEndNavi gets the same values with true; for example timeStamp
                // 1000 and projection lat 31.2, lng 121.5 give bindPos (31.2, 121.5) and timestamp
                // 1000.
                if (timeStamp != 0) {
                    BindRoadParam bindRoadParam = new BindRoadParam();
                    bindRoadParam.setBindPos(new LatLng(prjPosLat, prjPosLng));
                    bindRoadParam.setTimestamp(timeStamp);
                    bindRoadParam.setCoordType(coordType);

                    if (BDNaviGuidanceManager.this.naviStatusListener != null) {
                        BDNaviGuidanceManager.this.naviStatusListener.onStartNavi(bindRoadParam);
                    }

                    innerManager.startEndNavi(coordType, prjPosLat, prjPosLng, timeStamp, true);
                } else {
                    if (BDNaviGuidanceManager.this.naviStatusListener != null) {
                        BDNaviGuidanceManager.this.naviStatusListener.onStartNavi(null);
                    }

                    innerManager.startEndNavi(coordType, 0, 0, 0, true);
                }
            }
        });

        // Reports only whether startRouteGuide succeeded; the layer, map and snapshot steps do not
        // affect it.
        return guideStarted;
    }

    /**
     * 退出导航
     *
     * @return 返回执行结果, true为成功，false为失败
     */
    public boolean exitNavi() {
        LogUtils.i(TAG, "exitNavi");
        if (naviManager == null || !naviManager.isInit()) {
            LogUtils.e(TAG, "call exit navi, but sdk is destroy. return ...");
            return false;
        }

        // Guidance is stopped first, then the layer is hidden and the map flag is set to false;
        // the stop snapshot is read afterwards on the thread manager's handler.
        boolean exitSuccess = innerManager.stopRouteGuide();
        naviManager.getBDNaviNativeManager().getBDNaviMapManager().hideLayer();
        naviManager.getBDNaviMapViewManager().getMapView().getMap().getGLMapView().getBaseMap().v(false);
        naviManager.getThreadManager().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                innerManager.getMatchRouteInfo(bundle);

                int timeStamp = bundle.getInt("timeStamp", 0);
                double prjPosLng = bundle.getDouble("prjPosLng", 0);
                double prjPosLat = bundle.getDouble("prjPosLat", 0);
                int coordType = bundle.getInt("coordType", 2);

                // Same timeStamp-0 rule as enterNavi, but the results go to onStopNavi and
                // startEndNavi with false.
                if (timeStamp != 0) {
                    BindRoadParam bindRoadParam = new BindRoadParam();
                    bindRoadParam.setBindPos(new LatLng(prjPosLat, prjPosLng));
                    bindRoadParam.setTimestamp(timeStamp);
                    bindRoadParam.setCoordType(coordType);

                    if (BDNaviGuidanceManager.this.naviStatusListener != null) {
                        BDNaviGuidanceManager.this.naviStatusListener.onStopNavi(bindRoadParam);
                    }

                    innerManager.startEndNavi(coordType, prjPosLat, prjPosLng, timeStamp, false);
                } else {
                    if (BDNaviGuidanceManager.this.naviStatusListener != null) {
                        BDNaviGuidanceManager.this.naviStatusListener.onStopNavi(null);
                    }

                    innerManager.startEndNavi(coordType, 0, 0, 0, false);
                }
            }
        });

        // These two calls run right away, while the snapshot Runnable above may still be queued.
        a_2.a().a(b.class, autoBrowseListener);
        a_2.a().a(d.class, autoBrowseListener);
        return exitSuccess;
    }

    /**
     * 获取车标图层位置（可能为空）
     *
     * @return 车标点
     */
    public Point getCarPoint() {
        // Single-element arrays act as out-parameters that the engine fills; the -1 start values
        // are never returned, because a Point is built only when found is true.
        int[] x = new int[] {-1}, y = new int[] {-1};
        boolean found = innerManager.getCarPoint(x, y);
        if (found) {
            return new Point(x[0], y[0]);
        } else {
            return null;
        }
    }

    /**
     * 获取车标墨卡托图层位置（可能为空）
     */
    public Point getCarPointMC() {
        // Same out-parameter pattern as getCarPoint, reading the Mercator position instead; null
        // when the engine reports no car point.
        int[] x = new int[] {-1}, y = new int[] {-1};
        boolean found = innerManager.getCarPointMC(x, y);
        if (found) {
            return new Point(x[0], y[0]);
        } else {
            return null;
        }
    }

    /**
     * 获取导航网络配置项
     */
    public CommonConfig getCommonConfig() {
        // Reads the engine's URL configuration as a Bundle and converts it; updateCommonConfig is
        // the method that writes it.
        Bundle bundle = innerManager.getUrlConfig();
        CommonConfig config = CommonConfig.fromBundle(bundle);
        LogUtils.d(TAG, "getCommonConfig, current config = " + config);
        return config;
    }

    /**
     * 车标位置方向
     *
     * @return 返回车标的方向值
     */
    public float getCurCorrectDirection() {
        return innerManager.getCurCorrectDirection();
    }

    /**
     * 获取上一次的定位点匹配到的路线信息
     *
     * @return 返回定位信息结果
     */
    public Bundle getLastLocationRouteInfo() {
        // The engine fills the supplied Bundle, and it is returned even if nothing was written, so
        // callers get an empty Bundle rather than null.
        Bundle bundle = new Bundle();
        innerManager.getLastLocationRouteInfo(bundle);
        return bundle;
    }

    /**
     * 获取剩余导航路线的边界范围
     *
     * @return 返回边界范围，获取失败时返回null
     */
    public Bundle getLeftNaviRouteBound() {
        Bundle bundle = new Bundle();
        // A false result from the engine becomes null here, unlike getLastLocationRouteInfo, which
        // always returns a Bundle.
        boolean success = innerManager.getLeftNaviRouteBound(bundle);
        if (success) {
            return bundle;
        } else {
            return null;
        }
    }

    /**
     * 获取定位点与路线的匹配结果
     *
     * @return 返回结果bundle，包含timeStamp、prjPosLng（投影点经度）、prjPosLat（投影点纬度）、coordType等
     */
    public Bundle getMatchRouteInfo() {
        // Same query that enterNavi, exitNavi and the 4109 handler case use; a missing or zero
        // timeStamp means no match.
        Bundle bundle = new Bundle();
        innerManager.getMatchRouteInfo(bundle);
        return bundle;
    }

    /**
     * 获取导航路线的边界范围（无扩展边距）
     *
     * @return 返回边界范围，获取失败时返回null
     */
    public Bundle getNaviRouteBoundWithNoMargin() {
        Bundle bundle = new Bundle();
        boolean success = innerManager.getNaviRouteBoundWithNoMargin(bundle);
        if (success) {
            return bundle;
        }
        return null;
    }

    /**
     * 获取当前导航的实时数据信息
     *
     * @return 返回导航的相关信息，获取失败时返回null
     */
    public Bundle getRealTimeInfo() {
        Bundle bundle = new Bundle();
        // An int status of 0 means success; any other value yields null instead of a partly filled
        // Bundle.
        int result = innerManager.getRealTimeInfo(bundle);
        if (result == 0) {
            return bundle;
        } else {
            return null;
        }
    }

    /**
     * 获取路线相关信息
     *
     * @return RoutePlanResult对象
     */
    public RoutePlanResult getRouteData() {
        // Yields null for a null or empty JSON string and also when parsing throws, so the
        // handler's success callbacks, which call this method, can pass null to the listener.
        String jsonData = innerManager.getRouteDataJson();
        LogUtils.i(TAG, "getRouteDataJson data = " + jsonData);

        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }

        RoutePlanResult result = null;
        try {
            result = (RoutePlanResult) ParamsUtils.toObject(jsonData, RoutePlanResult.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "getRouteData parser json exception, message = " + e.getMessage());
        }
        return result;
    }

    /**
     * 获取当前路线的路线ID
     */
    public RouteIDInfo getRouteIDInfo() {
        Bundle bundle = new Bundle();
        // Missing keys become empty strings, so a successful call always yields a RouteIDInfo,
        // even when one of the IDs is absent.
        boolean success = innerManager.getRouteIDInfo(bundle);
        if (success) {
            String routeID = bundle.getString("routeID", "");
            String sessionID = bundle.getString("sessionID", "");
            return new RouteIDInfo(routeID, sessionID);
        }
        return null;
    }

    /**
     * 获取路线的结果
     *
     * @param routeIndex 路线在路线计算结果中的顺序index
     * @return 返回具体信息，获取失败时返回null
     */
    public Bundle getRouteResult(int routeIndex) {
        Bundle bundle = new Bundle();
        // routeIndex selects among the results of the last calculation; a false result from the
        // engine becomes null.
        boolean success = innerManager.getRouteResult(routeIndex, bundle);
        if (success) {
            return bundle;
        } else {
            return null;
        }
    }

    /**
     * 获取路线的段信息
     *
     * @return 返回每段的段信息
     */
    public Bundle[] getRouteSegments() {
        return innerManager.getRouteSegments();
    }

    /**
     * 获取进入路线引导后传入的途经点
     *
     * @return BDNaviRouteNodeInfo列表
     */
    public List<BDNaviRouteNodeInfo> getViaNaviNodes() {
        // 如果未进入导航，直接返回空，避免崩溃
        if (!isInRouteGuide()) {
            // Outside guidance a new empty list is returned, not null, and the engine is not
            // queried.
            return new ArrayList<>();
        }

        List<BDNaviRouteNodeInfo> list = new ArrayList<>();
        Bundle bundle = innerManager.getViaNaviNodes();

        // The engine returns four parallel arrays indexed by node; all of them must be present and
        // equally long, otherwise the empty list is returned.
        int[] xs = bundle.getIntArray("x");
        int[] ys = bundle.getIntArray("y");
        int[] serials = bundle.getIntArray("serial");
        String[] uids = bundle.getStringArray("uid");

        if (xs == null || ys == null || serials == null || uids == null
                || xs.length != ys.length || xs.length != serials.length || xs.length != uids.length) {
            return list;
        }

        for (int i = 0; i < xs.length; i ++) {
            int x = xs[i];
            int y = ys[i];
            int serial = serials[i];
            String uid = uids[i];

            BDNaviRouteNodeInfo info = new BDNaviRouteNodeInfo();
            info.setSerial(serial);

            // An empty uid means a coordinate node: the E6 integers are divided by 1E6, so x
            // 121500000 and y 31200000 become LatLng(31.2, 121.5) with type 1. A non-empty uid
            // gives a type 2 node with no location.
            if (TextUtils.isEmpty(uid)) {
                LatLng location = new LatLng(y / 1E6, x / 1E6);
                info.setLocation(location);
                info.setType(1);
            } else {
                info.setUid(uid);
                info.setType(2);
            }

            list.add(info);
        }

        return list;
    }

    /**
     * 隐藏灯光
     */
    public boolean hideLight() {
        LogUtils.d(TAG, "hideLight");
        return innerManager.setShowLight(false);
    }

    /**
     * 初始化路线引导管理器
     */
    public void init() {
        // A repeated call is ignored, so registerMessages, which creates a new handler each time,
        // runs once per init/destroy cycle.
        if (initialized) {
            LogUtils.w(TAG, "BDNaviGuidanceManager has already init.");
            return;
        }

        LogUtils.i(TAG, "BDNaviGuidanceManager prepare init.");

        // The flag is set before registration; registerMessages builds the handler on the thread
        // manager's looper, so naviManager must already provide one.
        initialized = true;
        registerMessages();
    }

    /**
     * 判断当前的状态是否为浏览状态
     *
     * @return true：浏览状态
     */
    public boolean isBrowseStatus() {
        return innerManager.isBrowseStatus();
    }

    /**
     * 判断当前是否处于路线引导中
     *
     * @return true：处于路线引导中；false：未处于路线引导中
     */
    public boolean isInRouteGuide() {
        // Guidance counts as active whenever the engine does not report a stopped guide; the
        // browse, view-all, rotate, via-node and scale methods check this first.
        return !innerManager.isStopRouteGuide();
    }

    /**
     * 标记是否初始化路线引导管理器
     */
    public boolean isInit() {
        return initialized;
    }

    /**
     * 暂停重算
     */
    public void pauseReRouteCalcRoute() {
        innerManager.pauseReRouteCalcRoute();
    }

    /**
     * 删除路线
     */
    public boolean removeRoute() {
        return innerManager.removeRoute();
    }

    /**
     * 恢复重算
     */
    public void resumeReRouteCalcRoute() {
        innerManager.resumeReRouteCalcRoute();
    }

    /**
     * 路线规划接口，异步传入带有NodeInfo的起点和终点位置信息，引擎返回规划结果的监听
     *
     * @param launchParam 导航启动参数
     * @param routePlanListener 路线规划结果监听器
     */
    public void routePlanWithNodeInfo(BDNaviLaunchParam launchParam, RoutePlanListener routePlanListener) {
        // 如果已进入导航，直接返回，不进行重新算路
        if (isInRouteGuide()) {
            // The request is dropped without any callback, so the caller's listener never learns
            // that the plan was ignored.
            return;
        }

        LogUtils.d(TAG, "routePlanWithNodeInfo launchParam = " + launchParam);

        // A null listener is only logged, because there is nothing to report the failure to.
        if (routePlanListener == null) {
            LogUtils.e(TAG, "listener must not null.");
            return;
        }

        // A missing launchParam or a missing start or end node is reported synchronously through
        // onRoutePlanFail, with the params-error code and the params-error message.
        if (!hasStartAndEndNodes(launchParam)) {
            routePlanListener.onRoutePlanFail(RoutePlanListener.NE_RoutePlan_Result_Fail_ParamsError,
                    RoutePlanListener.RoutePlanParamsError);
            return;
        }

        // The listener is stored before the calculation starts, so the handler can find it when
        // the 4099 result with arg2 1 arrives; it replaces any earlier listener.
        this.routePlanListener = routePlanListener;
        if (launchParam.getStartNodeInfo() == null) {
            routePlanListener.onRoutePlanFail(RoutePlanListener.NE_RoutePlan_Result_Fail_ParamsError,
                    RoutePlanListener.RoutePlanParamsError);
        } else {
            calcRouteWithParam(launchParam);
        }
    }

    /**
     * 设置浏览状态
     */
    public boolean setBrowseStatus() {
        // 如果未进入导航，直接返回，避免崩溃
        if (!isInRouteGuide()) {
            return false;
        }

        LogUtils.d(TAG, "Enter Browse Status");
        // The engine's acceptance is returned, but onEnterBrowseStatus is posted to the thread
        // manager's handler whatever the engine answered, so the listener hears about browse mode
        // asynchronously.
        boolean accepted = innerManager.setBrowseStatus(true);

        naviManager.getThreadManager().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (routeGuiderListener != null) {
                    routeGuiderListener.onEnterBrowseStatus();
                }
            }
        });

        return accepted;
    }

    /**
     * 进入模拟导航并设置模拟导航速度
     *
     * @param speed 速度
     */
    public void setDemoLocate(double speed) {
        // The speed is set first and then the locate mode is switched to 2; setRealLocate switches
        // it back with 1.
        LogUtils.i(TAG, "setDemoLocate, speed = " + speed);
        innerManager.setGuidanceSpeed(speed);
        innerManager.setLocateMode(2);
    }

    /**
     * 设置扩展参数
     *
     * @param globalExtendInfo 扩展参数
     */
    public boolean setExtendInfo(GlobalExtendInfo globalExtendInfo) {
        // globalExtendInfo must not be null, because toJsonString is called on it while logging.
        LogUtils.i(TAG, "set ExtendInfo info = " + globalExtendInfo.toJsonString());

        // Kept here as well as sent to the engine, because calcRouteWithParam merges it into the
        // ext JSON of later route plans.
        this.extendInfo = globalExtendInfo;
        return innerManager.setExtendInfo(globalExtendInfo);
    }

    /**
     * 设置选ID路段为当前路段,并使用该路段进行导航
     *
     * @param index 路线ID号
     * @return 返回执行结果, true为成功，false为失败
     */
    public boolean setNaviRouteIndex(int index) {
        LogUtils.i(TAG, "setNaviRouteIndex index = " + index);
        return innerManager.setNaviRouteIndex(index);
    }

    /**
     * 设置当前状态为导航状态
     */
    public boolean setNaviStatus() {
        // 如果未进入导航，直接返回，避免崩溃
        if (!isInRouteGuide()) {
            return false;
        }

        LogUtils.d(TAG, "Enter Navi Status");
        // Leaving browse mode means setting the engine's browse flag to false; unlike
        // setBrowseStatus, no listener callback is posted.
        return innerManager.setBrowseStatus(false);
    }

    /**
     * 设置导航状态监听器
     *
     * @param listener BDNaviStatusListener实例
     */
    public void setNaviStatusListener(BDNaviStatusListener listener) {
        this.naviStatusListener = listener;
    }

    /**
     * 设置导航状态地图缩放级别，仅在未进入导航时生效
     *
     * @param level 缩放级别
     * @return 返回执行结果, true为成功，false为失败
     */
    public boolean setNaviStatusMapScale(int level) {
        LogUtils.d(TAG, "setNaviStatusMapScale level = " + level + ", is in navi mode = " + isInRouteGuide());
        // The zoom level is applied only outside guidance; during guidance false is returned
        // without contacting the engine.
        if (isInRouteGuide()) {
            return false;
        }

        return innerManager.setNaviStatusMapScale(level);
    }

    /**
     * 设置真实定位
     */
    public void setRealLocate() {
        LogUtils.i(TAG, "setRealLocate");
        innerManager.setLocateMode(1);
    }

    /**
     * 设置车头为上
     */
    public boolean setRotateModeCar() {
        // 如果未进入导航，直接返回，避免崩溃
        if (!isInRouteGuide()) {
            return false;
        }

        LogUtils.d(TAG, "setRotateModeCar");
        // 车头为上对应模式1
        return innerManager.setRotateMode(RouteGuideConst.RotateMode.EN_Rotate_Mode_Car);
    }

    /**
     * 设置北为上
     */
    public boolean setRotateModeMap() {
        // 如果未进入导航，直接返回，避免崩溃
        if (!isInRouteGuide()) {
            return false;
        }

        LogUtils.d(TAG, "setRotateModeMap");
        // 北为上对应模式0
        return innerManager.setRotateMode(RouteGuideConst.RotateMode.EN_Rotate_Mode_Map);
    }

    /**
     * 设置SDK引擎事件回调
     *
     * @param sdkEngineEventListener SDKEngineEventListener实例
     */
    public void setSDKEngineEventListener(SDKEngineEventListener sdkEngineEventListener) {
        this.sdkEngineEventListener = sdkEngineEventListener;
    }

    /**
     * 动态导航过程中变化车标位置
     *
     * @param carPos 位置信息
     * @param coordType 坐标系类型
     */
    public boolean setVehiclePos(LatLng carPos, String coordType) {
        // carPos must not be null; its E6 values are cast to int, so latitude 31.2 and longitude
        // 121.5 go out as 31200000 and 121500000, longitude first, with the fixed flag 131 and
        // empty name and building fields also used for route nodes.
        LogUtils.d(TAG, "setVehiclePos  pos(" + carPos.latitude + ", " + carPos.longitude + "), coordType = " + coordType);
        return innerManager.setVehiclePos(
                (int) carPos.longitudeE6, (int) carPos.latitudeE6, 131, "", "", coordType);
    }

    /**
     * 设置全览状态
     */
    public boolean setViewAllStatus() {
        // 如果未进入导航，直接返回，避免崩溃
        if (!isInRouteGuide()) {
            return false;
        }

        LogUtils.d(TAG, "Enter View All Status");
        // Only turns view-all on; leaving it goes through setNaviStatus or setBrowseStatus.
        return innerManager.setViewAllStatus(true);
    }

    /**
     * 显示灯光
     */
    public boolean showLight() {
        LogUtils.d(TAG, "showLight");
        return innerManager.setShowLight(true);
    }

    /**
     * 设置周围车标是否显示
     *
     * @param show 是否显示
     */
    public void showNearbyVehiclesResult(boolean show) {
        LogUtils.i(TAG, "showNearbyVehiclesResult show = " + show);
        innerManager.showNearbyVehiclesResult(show);
    }

    /**
     * 开启SDK内部GPS定位
     *
     * @param modeChange 是否使用SDK内部定位数据
     */
    public void startTriggerGPSData(boolean modeChange) {
        // Passes no callback, so a failure to enable internal GPS is not reported to the caller.
        startTriggerGPSData(modeChange, null);
    }

    /**
     * 外部触发GPS数据
     *
     * @param locData 外部返回的GPS定位数据
     * @return 返回执行结果, true为成功，false为失败
     */
    public boolean triggerGPSData(LocData locData) {
        BDNaviLocationManager locationManager = naviManager.getBDNaviLocationManager();
        // External fixes are refused while internal triggering is enabled; startTriggerGPSData
        // sets that flag.
        if (locationManager.isInnerTrigger()) {
            LogUtils.e(TAG, "inner trigger enable, not allow trigger GPS Data");
            return false;
        }

        LogUtils.i(TAG, "Trigger GPS Data locData = " + locData.toString());
        // NaN longitude, latitude, accuracy and speed are replaced by 0 in the caller's own
        // LocData object, so the caller sees the change; altitude is narrowed to float in the
        // engine call.
        if (Double.isNaN(locData.longitude)) {
            locData.longitude = 0;
        }
        if (Double.isNaN(locData.latitude)) {
            locData.latitude = 0;
        }
        if (Float.isNaN(locData.accuracy)) {
            locData.accuracy = 0;
        }
        if (Float.isNaN(locData.speed)) {
            locData.speed = 0;
        }
        // The same argument layout, including the constant 1, is used by the internal location
        // listener in startTriggerGPSData.
        return innerManager.triggerGPSDataChange(locData.longitude, locData.latitude, locData.speed,
                locData.direction, locData.accuracy, (float) locData.altitude,
                locData.buildingId, locData.floorId, locData.getLocType(), locData.coordType, locData.indoorState,
                locData.type, 1, locData.satellitesNum);
    }

    /**
     * 更新导航网络配置项
     *
     * @param commonConfig 要更新的配置项
     */
    public void updateCommonConfig(CommonConfig commonConfig) {
        LogUtils.d(TAG, "updateCommonConfig, config = " + commonConfig);
        // A null config changes nothing. Otherwise PermissionCheck.a receives true only when the
        // host is empty or equal to the one built-in host string and the prefix is empty or equal
        // to /api/navi; an empty host with prefix /api/navi gives true, while any other host or a
        // prefix such as /v2 gives false. The engine config and the HTTP manager then get the same
        // host and prefix.
        if (commonConfig != null) {
            // 如果未改变host和prefix，则通过PermissionCheck
            if ((TextUtils.isEmpty(commonConfig.getHost()) && (TextUtils.isEmpty(commonConfig.getPrefix()) || "/api/navi".equals(commonConfig.getPrefix())))
                    || ("api.map.baidu.com".equals(commonConfig.getHost()) && (TextUtils.isEmpty(commonConfig.getPrefix()) || "/api/navi".equals(commonConfig.getPrefix())))) {
                // 设置允许通过鉴权检查
                PermissionCheck.a(true);
            } else {
                // 禁止通过鉴权检查
                PermissionCheck.a(false);
            }

            // 更新引擎配置项
            innerManager.updateConfig(commonConfig.toBundle());

            // 更新Android SDK侧的http请求配置
            naviManager.getBDNaviApiManager().updateHttpManager(commonConfig.getHost(), commonConfig.getPrefix());
        }
    }

    /**
     * 途中修改途经点
     *
     * @param naviViaParams 引导途中更新的途径点、扩展参数信息
     * @return 返回执行结果, true为成功，false为失败
     */
    public boolean updateNaviDatas(BDNaviViaParams naviViaParams) {
        // Via edits are accepted only during guidance; otherwise false is returned and the engine
        // is not called.
        if (!isInRouteGuide()) {
            return false;
        }

        LogUtils.d(TAG, "updateNaviDatas params = " + naviViaParams);

        // extJson is passed through unchanged; a null via list returns false without calling the
        // engine, while an empty list sends zero-length arrays.
        String extJson = naviViaParams.getExtJson();
        List<BDNaviRouteNodeInfo> viaNodes = naviViaParams.getViaNodes();
        if (viaNodes != null) {
            int length = viaNodes.size();
            int[] xs = new int[length];
            int[] ys = new int[viaNodes.size()];
            String[] uids = new String[viaNodes.size()];
            // Each slot holds either a uid, for type 2, or E6 coordinates, for any other type, and
            // the unused side stays empty or 0; two nodes of types 2 and 1 give uids [u, empty]
            // and xs [0, lng].
            Arrays.fill(uids, "");

            for (int i = 0; i < viaNodes.size(); i ++) {
                BDNaviRouteNodeInfo info = viaNodes.get(i);
                if (info.getType() == 2) {
                    uids[i] = info.getUid();
                    LogUtils.i(TAG, "updateNaviDatas, index = " + i + ", uid = " + uids[i]);
                } else {
                    // Nodes that are not type 2 must carry a location, since getLocation is
                    // dereferenced here without a null check.
                    xs[i] = (int) info.getLocation().longitudeE6;
                    ys[i] = (int) info.getLocation().latitudeE6;
                    LogUtils.i(TAG, "updateNaviDatas, index = " + i + ", lng = " + xs[i] + ", lat = " + ys[i]);
                }
            }

            // Flags, names and building ids use the same fill values as calcRouteWithParam, and
            // the serials are copied from each node in list order.
            int[] flags = new int[length];
            Arrays.fill(flags, 131);

            String[] names = new String[length];
            Arrays.fill(names, "");

            String[] buildingIds = new String[length];
            Arrays.fill(buildingIds, "");

            int[] serials = new int[length];
            for (int i = 0; i < viaNodes.size(); i ++) {
                serials[i] = viaNodes.get(i).getSerial();
            }

            // The roadGuideTypes argument is null here, as in calcRouteWithParam; the boolean
            // result is the engine's acceptance of the update.
            return innerManager.updateNaviDatas(xs, ys, flags, serials, names, buildingIds, uids, null, extJson);
        }

        return false;
    }

    /**
     * 途中更新终点
     *
     * @param endNodeInfo 需要途中更新的终点
     * @return 返回执行结果, true为成功，false为失败
     */
    public boolean updateNaviEndNode(BDNaviRouteNodeInfo endNodeInfo) {
        LogUtils.i(TAG, "updateNaviEndNode endNodeInfo = " + endNodeInfo);
        // Unlike updateNaviDatas, this method does not check isInRouteGuide before calling the
        // engine.
        if (endNodeInfo == null) {
            return false;
        }

        int x = 0;
        int y = 0;
        String uid = "";
        // Type 1 sends E6 coordinates with an empty uid; any other type sends 0,0 with the uid. A
        // type 1 node without a location, or another type without a uid, returns false before the
        // engine is called.
        if (endNodeInfo.getType() == 1) {
            if (endNodeInfo.getLocation() != null) {
                x = (int) endNodeInfo.getLocation().longitudeE6;
                y = (int) endNodeInfo.getLocation().latitudeE6;
            } else {
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(endNodeInfo.getUid())) {
                uid = endNodeInfo.getUid();
            } else {
                return false;
            }
        }

        // The -2 is the same point-type value that calcRouteWithParam gives the end node, and 131
        // the same flag used for every node.
        return innerManager.updateNaviEndNode(x, y, 131, -2, "", "", uid, null);
    }

    /**
     * 私有导航引擎消息处理
     */
    private class RouteGuideHandler extends Handler {
        /**
         * registerMessages passes the enclosing instance, so manager's listener fields are the
         * same ones that the cases below also read directly.
         */
        private BDNaviGuidanceManager manager;

        public RouteGuideHandler(BDNaviGuidanceManager manager, Looper looper) {
            super(looper);
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            // Registered ids that have no case below, such as 65301 or 4102, are only logged here.
            LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler handleMessage what = " + msg.what
                    + ", msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);

            if (manager == null) {
                return;
            }

            switch (msg.what) {
                case 4099:
                    // 算路结果
                    int arg1 = msg.arg1;
                    // arg2 selects the callback set: 1 goes to routePlanListener, while 2, 3 and 4
                    // go to routeGuiderListener's re-route, via and end-node methods; any other
                    // arg2 is dropped, as is every case whose listener is null.
                    int arg2 = msg.arg2;
                    if (arg2 == 1) {
                        // 路线引导算路结果
                        if (routePlanListener != null) {
                            // On success the route is read again through getRouteData; on failure
                            // getCalRouteStatus supplies the code and message, with arg1 as the
                            // fallback code and an empty message, so arg1 30000 with no code key
                            // gives onRoutePlanFail(30000, empty).
                            if (arg1 == RoutePlanListener.NE_RoutePlan_Result_Success) {
                                LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_MESSAGE_TYPE_ROUTE_PLAN_RESULT RouteGuide success");
                                manager.routePlanListener.onRoutePlanSuccess(manager.getRouteData());
                            } else {
                                Bundle bundle = innerManager.getCalRouteStatus();
                                int code = bundle.getInt("code", arg1);
                                String message = bundle.getString("message", "");

                                LogUtils.w(TAG, "PrivateNaviRouteGuiderHandler NL_UI_MESSAGE_TYPE_ROUTE_PLAN_RESULT RouteGuide failed code = " + code + ", message = " + message);
                                manager.routePlanListener.onRoutePlanFail(code, message);
                            }
                        }
                    } else if (arg2 == 2) {
                        // 路线引导重算路结果
                        if (routeGuiderListener != null) {
                            if (arg1 == RoutePlanListener.NE_RoutePlan_Result_Success) {
                                LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_MESSAGE_TYPE_ROUTE_PLAN_RESULT ReRouteGuide success");
                                manager.routeGuiderListener.onReRoutePlanSuccess(manager.getRouteData());
                            } else {
                                Bundle bundle = innerManager.getCalRouteStatus();
                                int code = bundle.getInt("code", arg1);
                                String message = bundle.getString("message", "");

                                LogUtils.w(TAG, "PrivateNaviRouteGuiderHandler NL_UI_MESSAGE_TYPE_ROUTE_PLAN_RESULT ReRouteGuide failed code = " + code + ", message = " + message);
                                manager.routeGuiderListener.onReRoutePlanFail(code, message);
                            }
                        }
                    } else if (arg2 == 3) {
                        // 路线引导添加途经点的回调
                        if (routeGuiderListener != null) {
                            if (arg1 == RoutePlanListener.NE_RoutePlan_Result_Success) {
                                LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_MESSAGE_TYPE_ROUTE_PLAN_RESULT Add Via RouteGuide success");
                                manager.routeGuiderListener.onAddViaRoutePlanSuccess(manager.getRouteData());
                            } else {
                                Bundle bundle = innerManager.getCalRouteStatus();
                                int code = bundle.getInt("code", arg1);
                                String message = bundle.getString("message", "");

                                LogUtils.w(TAG, "PrivateNaviRouteGuiderHandler NL_UI_MESSAGE_TYPE_ROUTE_PLAN_RESULT Add Via RouteGuide failed code = " + code + ", message = " + message);
                                manager.routeGuiderListener.onAddViaRoutePlanFail(code, message);
                            }
                        }
                    } else if (arg2 == 4) {
                        // 路线引导更新终点的回调
                        if (routeGuiderListener != null) {
                            if (arg1 == RoutePlanListener.NE_RoutePlan_Result_Success) {
                                LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_MESSAGE_TYPE_ROUTE_PLAN_RESULT Update End Node success");
                                manager.routeGuiderListener.onUpdateEndNodeSuccess(manager.getRouteData());
                            } else {
                                Bundle bundle = innerManager.getCalRouteStatus();
                                int code = bundle.getInt("code", arg1);
                                String message = bundle.getString("message", "");

                                LogUtils.w(TAG, "PrivateNaviRouteGuiderHandler NL_UI_MESSAGE_TYPE_ROUTE_PLAN_RESULT Update End Node failed code = " + code + ", message = " + message);
                                manager.routeGuiderListener.onUpdateEndNodeFail(code, message);
                            }
                        }
                    }
                    break;

                case 4100:
                    // 简图更新的回调
                    Bundle bundle = new Bundle();
                    // Every simple-map field, the maneuver kind and the guide text below come from
                    // this one Bundle.
                    innerManager.getSimpleMapInfo(bundle);
                    LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_MESSAGE_TYPE_SIMPLE_MAP_UPDATE getSimpleMapInfo info = " + bundle);

                    // A missing simpleUpdateType reads as 0; any type other than SHOW or UPDATE
                    // ends the case before any callback.
                    int updateType = bundle.getInt("simpleUpdateType", 0);
                    // 仅处理展示和更新类型的简图消息
                    if (updateType != RouteGuideConst.GuideInfoUpdateType.SHOW
                            && updateType != RouteGuideConst.GuideInfoUpdateType.UPDATE) {
                        break;
                    }

                    // Missing length and distance read as -1, which keeps them distinct from a
                    // real zero; the turn flag is true only when nextStepTurnMsg is 1.
                    int nParagraphLength = bundle.getInt("nParagraphLength", -1);
                    int nDistance2GP = bundle.getInt("nDistance2GP", -1);
                    boolean isNextStepTurnMsg = bundle.getInt("nextStepTurnMsg", 0) == 1;
                    String nextRouteName = bundle.getString("nextRouteName", "");
                    int enSpliceType = bundle.getInt("enSpliceType", 0);
                    PrivateNaviSimpleMapInfo simpleMapInfo = new PrivateNaviSimpleMapInfo();
                    simpleMapInfo.setParagraphLength(nParagraphLength);
                    simpleMapInfo.setDistToNextGP(nDistance2GP);
                    simpleMapInfo.setNextStepTurnMsg(isNextStepTurnMsg);
                    simpleMapInfo.setNextRouteName(nextRouteName);
                    simpleMapInfo.setEnSpliceType(enSpliceType);
                    LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_MESSAGE_TYPE_SIMPLE_MAP_UPDATE onSimpleMapInfoUpdate info = " + simpleMapInfo);
                    if (routeGuiderListener != null) {
                        routeGuiderListener.onSimpleMapInfoUpdate(simpleMapInfo);
                    }

                    // maneuverKind is optional and is converted with RouteGuideKind.valueOf twice,
                    // once for the log and once for the callback.
                    if (bundle.containsKey("maneuverKind")) {
                        int turnType = bundle.getInt("maneuverKind");
                        LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_MESSAGE_TYPE_SIMPLE_MAP_UPDATE onRouteGuideKind turnType = " + RouteGuideKind.valueOf(turnType));
                        if (routeGuiderListener != null) {
                            routeGuiderListener.onRouteGuideKind(RouteGuideKind.valueOf(turnType));
                        }
                    }

                    bundle.putInt("updatetype", 1);
                    // The guide text is split only when nRemainDist is present, usGuideText is
                    // non-empty, and unIdx and unLineNo are arrays of equal length; each failed
                    // check ends the case after the simple-map callbacks above.
                    if (!bundle.containsKey("nRemainDist")) {
                        break;
                    }

                    String text = bundle.getString("usGuideText");
                    if (text == null || TextUtils.isEmpty(text)) {
                        LogUtils.w(TAG, "usGuideText is null!!!");
                        break;
                    }

                    int[] unidx = bundle.getIntArray("unIdx");
                    int[] unlineno = bundle.getIntArray("unLineNo");

                    // 判断长度相同。
                    if (unidx == null || unlineno == null || unidx.length != unlineno.length) {
                        LogUtils.w(TAG, "unIdx or unLineNo is null or not equals. unIdx = " + Arrays.toString(unidx) + ", unLineNo = " + Arrays.toString(unlineno));
                        break;
                    }

                    // 按起始下标切分指引文本
                    String[] texts = new String[unidx.length];
                    // unIdx holds start offsets: each piece runs up to the next start and the last
                    // piece to the end, so ABCDEF with [0, 2, 4] gives AB, CD and EF. Offsets must
                    // rise and stay within the text, or substring throws.
                    int i = 0;
                    for (i = 0; i < unidx.length; i ++) {
                        if (i + 1 < unidx.length) {
                            texts[i] = text.substring(unidx[i], unidx[i + 1]);
                        } else {
                            texts[i] = text.substring(unidx[i]);
                        }
                    }

                    StringBuilder first = new StringBuilder();
                    StringBuilder second = new StringBuilder();
                    for (i = 0; i < unlineno.length; i ++) {
                        if (unlineno[i] == 0) {
                            first.append(texts[i]);
                        } else if (unlineno[i] == 1) {
                            second.append(texts[i]);
                        } else {
                            second.append(texts[i]);
                            LogUtils.e(TAG, "unknown line no: " + unlineno[i]);
                        }
                    }

                    LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_MESSAGE_TYPE_SIMPLE_MAP_UPDATE onRoadGuideTextUpdate first = " + first + ", second = " + second);
                    if (routeGuiderListener != null) {
                        routeGuiderListener.onRoadGuideTextUpdate(first.toString(), second.toString());
                    }
                    break;

                case 4098:
                    // 导航状态变更
                    int status = msg.arg1;
                    // Only the four GuideStatus values lead to a callback; any other status, and
                    // every status when no listener is set, is ignored.
                    if (routeGuiderListener != null) {
                        switch (status) {
                            case RouteGuideConst.GuideStatus.FARAWAY:
                                LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_MESSAGE_TYPE_NAVI_STATUS_CHANGE FARAWAY");
                                routeGuiderListener.onRouteFarAway();
                                break;
                            case RouteGuideConst.GuideStatus.ARRIVE_DEST:
                                LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_MESSAGE_TYPE_NAVI_STATUS_CHANGE ARRIVE_DEST");
                                routeGuiderListener.onArriveDest();
                                break;
                            case RouteGuideConst.GuideStatus.REPLAN_OK:
                                LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_MESSAGE_TYPE_NAVI_STATUS_CHANGE REPLAN_OK");
                                routeGuiderListener.onReRouteComplete();
                                break;
                            case RouteGuideConst.GuideStatus.YAWING:
                                LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_MESSAGE_TYPE_NAVI_STATUS_CHANGE YAWING");
                                routeGuiderListener.onRoutePlanYawing();
                                break;
                        }
                    }
                    break;

                case 4101:
                    // 剩余信息更新的回调
                    int dist = msg.arg1;
                    // arg1 carries the remaining distance and arg2 the remaining time, reported as
                    // two callbacks in that order.
                    int time = msg.arg2;
                    LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_MESSAGE_TYPE_REMAIN_INFO_UPDATE onRemainDistanceUpdate & onRemainTimeUpdate dist = " + dist + ", time = " + time);
                    if (routeGuiderListener != null) {
                        routeGuiderListener.onRemainDistanceUpdate(dist);
                        routeGuiderListener.onRemainTimeUpdate(time);
                    }
                    break;

                case 4107:
                    // 导航速度更新的回调
                    bundle = new Bundle();
                    // A fresh Bundle is filled for each message, and missing float keys read as 0.
                    innerManager.getTravelData(bundle);
                    LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_MESSAGE_TYPE_SPEED_UPDATE getTravelData travelData = " + bundle);

                    float curSpeed = bundle.getFloat("curSpeed");
                    float maxSpeed = bundle.getFloat("maxSpeed");
                    float avgSpeed = bundle.getFloat("avgSpeed");
                    float speedLimit = bundle.getFloat("speedLimit");
                    float diff = bundle.getFloat("altidiff");
                    float altitude = bundle.getFloat("altitude");
                    //换算成km/h
                    curSpeed = curSpeed * 3600 / 1000;
                    maxSpeed = maxSpeed * 3600 / 1000;
                    avgSpeed = avgSpeed * 3600 / 1000;
                    speedLimit = speedLimit * 3600 / 1000;

                    // Current, maximum and average speeds are rounded half up to one decimal, so
                    // 12.34 m/s becomes 44.424 and then 44.4 km/h; the speed limit is converted
                    // but not rounded, and both altitude values are passed unchanged.
                    double currentSpeed = BigDecimal.valueOf(curSpeed).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double roundedMaxSpeed = BigDecimal.valueOf(maxSpeed).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double avSpeed = BigDecimal.valueOf(avgSpeed).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    RouteDetailInfo info = new RouteDetailInfo();
                    info.setSpeed(currentSpeed);
                    info.setMaxSpeed(roundedMaxSpeed);
                    info.setAvSpeed(avSpeed);
                    info.setSpeedLimit(speedLimit);
                    info.setDiffAltitude(diff);
                    info.setAltitude(altitude);
                    LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_MESSAGE_TYPE_SPEED_UPDATE onGetRouteDetailInfo routeDetailInfo = " + info);
                    if (routeGuiderListener != null) {
                        routeGuiderListener.onGetRouteDetailInfo(info);
                    }
                    break;

                case 4115:
                    // 语音播报内容的回调
                    bundle = innerManager.getVoiceBroadcastContent();
                    // A missing text or level defaults to an empty string or 0, so
                    // onEngineSpeakText can be called with empty text.
                    String usVoiceText = bundle.getString("usVoiceText", "");
                    int level = bundle.getInt("usVoiceLevel", 0);
                    LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_Message_Type_Speak_Update bundleSpeakText = " + bundle + ", text = " + usVoiceText + ", level = " + level);
                    if (routeGuiderListener != null) {
                        routeGuiderListener.onEngineSpeakText(usVoiceText, level);
                    }
                    break;

                case 4109:
                    // 道路绑定状态更新的回调
                    bundle = new Bundle();
                    // Same timeStamp-0 rule as enterNavi: without a match no callback is made, and
                    // unlike there, this BindRoadParam carries no coordType.
                    innerManager.getMatchRouteInfo(bundle);
                    LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_Message_Type_MatchRouteInfo_Update getMatchRouteInfo bundle = " + bundle);

                    int timeStamp = bundle.getInt("timeStamp", 0);
                    double prjPosLng = bundle.getDouble("prjPosLng", 0);
                    double prjPosLat = bundle.getDouble("prjPosLat", 0);

                    if (timeStamp != 0) {
                        BindRoadParam bindRoadParam = new BindRoadParam();
                        bindRoadParam.setBindPos(new LatLng(prjPosLat, prjPosLng));
                        bindRoadParam.setTimestamp(timeStamp);

                        LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_Message_Type_MatchRouteInfo_Update onRoadBindChange param = " + bindRoadParam);
                        if (routeGuiderListener != null) {
                            routeGuiderListener.onRoadBindChange(bindRoadParam);
                        }
                    } else {
                        LogUtils.w(TAG, "no timestamp & lng & lat data.");
                    }
                    break;

                case 4117:
                    // 事件上报信息回调
                    bundle = innerManager.getEventReportResult();
                    LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_Message_Type_EventReportResult_Update getEventReportResult eventReportResultBundle = " + bundle);

                    // The event kind comes from arg1, while every other field comes from the
                    // result Bundle with 0, 0.0 or empty-string defaults; eventsKinds is null when
                    // its key is absent.
                    arg1 = msg.arg1;
                    String usSpeakingText = bundle.getString("usSpeakingText", "");
                    EventReportInfo eventReportInfo = new EventReportInfo();
                    eventReportInfo.setKind(arg1);
                    eventReportInfo.setSpeakingText(usSpeakingText);
                    eventReportInfo.setTimestamp(bundle.getInt("timestamp", 0));
                    eventReportInfo.setLatitude(bundle.getDouble("latitude", 0.0));
                    eventReportInfo.setLongitude(bundle.getDouble("longitude", 0.0));
                    eventReportInfo.setSpeedCurrent(bundle.getDouble("speedCurrent", 0.0));
                    eventReportInfo.setSpeedLimit(bundle.getDouble("speedLimit", 0.0));
                    eventReportInfo.setEventsKinds(bundle.getIntArray("eventsKinds"));
                    eventReportInfo.setRepeatId(bundle.getString("repeatId", ""));
                    eventReportInfo.setVoiceLevel(bundle.getInt("voiceLevel", 0));
                    LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_Message_Type_EventReportResult_Update onEventReport eventReportInfo = " + eventReportInfo);
                    if (sdkEngineEventListener != null) {
                        sdkEngineEventListener.onEventReport(eventReportInfo);
                    }
                    break;

                case 4118:
                    // 附近车信息回调
                    LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_Message_Type_NearbyVehicles_Update");
                    // Each returned Bundle becomes one BDNearbyVehiclesResult in the same order; a
                    // null array gives no callback, while an empty array reports an empty list.
                    Bundle[] nearbyVehiclesResult = innerManager.getNearbyVehiclesResult();
                    if (nearbyVehiclesResult != null) {
                        LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_Message_Type_NearbyVehicles_Update nearbyVehiclesResult size is " + nearbyVehiclesResult.length);
                        List<BDNearbyVehiclesResult> list = new ArrayList<>();
                        for (Bundle item : nearbyVehiclesResult) {
                            BDNearbyVehiclesResult result = BDNearbyVehiclesResult.fromBundle(item);
                            list.add(result);
                        }
                        LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_Message_Type_NearbyVehicles_Update nearbyVehiclesResult is " + Arrays.toString(list.toArray()));
                        if (sdkEngineEventListener != null) {
                            sdkEngineEventListener.onNearbyVehiclesUpdate(list);
                        }
                    } else {
                        LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_Message_Type_NearbyVehicles_Update nearbyVehiclesResult is null.");
                    }
                    break;

                case 4119:
                    // 到达途经点的回调
                    LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_Message_Type_WayPoint_OnArrived");
                    // posX is used as longitude and posY as latitude, so they are swapped into
                    // LatLng's latitude-first order; missing keys give 0.0.
                    Bundle onArrivedWayPointInfo = innerManager.getOnArrivedWayPointInfo();
                    double x = onArrivedWayPointInfo.getDouble("posX", 0.0);
                    double y = onArrivedWayPointInfo.getDouble("posY", 0.0);
                    LogUtils.d(TAG, "PrivateNaviRouteGuiderHandler NL_UI_Message_Type_WayPoint_OnArrived x = " + x + ", y = " + y);

                    if (routeGuiderListener != null) {
                        routeGuiderListener.onWayPointOnArrived(new LatLng(y, x));
                    }
                    break;
            }
        }
    }

    /**
     * 私有引导监听器
     */
    public interface RouteGuiderListener {
        /**
         * 添加或修改途经点后，重算路线失败
         *
         * @param resultCode 返回的结果码
         * @param message 重算路线失败的原因
         */
        void onAddViaRoutePlanFail(int resultCode, String message);

        /**
         * 添加或修改途经点后，重算路线成功
         *
         * @param routePlanResult 重新计算的路线
         */
        void onAddViaRoutePlanSuccess(RoutePlanResult routePlanResult);

        /**
         * 到达目的地
         */
        void onArriveDest();

        /**
         * 引擎播报文本
         *
         * @param text 播报的文字
         * @param level 播报的优先级
         */
        void onEngineSpeakText(String text, int level);

        /**
         * 进入浏览状态
         */
        void onEnterBrowseStatus();

        /**
         * 获取路线详情信息
         *
         * @param info 路线详情信息
         */
        void onGetRouteDetailInfo(RouteDetailInfo info);

        /**
         * 重算路线完成
         */
        void onReRouteComplete();

        /**
         * 重算路线失败
         *
         * @param resultCode 返回结果码
         * @param message 重算路线失败的原因
         */
        void onReRoutePlanFail(int resultCode, String message);

        /**
         * 重算路线成功
         *
         * @param routePlanResult 重新计算的路线
         */
        void onReRoutePlanSuccess(RoutePlanResult routePlanResult);

        /**
         * 剩余路程更新
         *
         * @param dist 剩余距离
         */
        void onRemainDistanceUpdate(int dist);

        /**
         * 剩余时间更新
         *
         * @param time 剩余时间
         */
        void onRemainTimeUpdate(int time);

        /**
         * 获取实时的定位和道路的绑定值
         *
         * @param bindRoadParam 定位和道路的绑定值
         */
        void onRoadBindChange(BindRoadParam bindRoadParam);

        /**
         * 更新简图的导航指引
         *
         * @param first 指引第一行
         * @param second 指引第二行
         */
        void onRoadGuideTextUpdate(CharSequence first, CharSequence second);

        /**
         * 偏离路线过远
         */
        void onRouteFarAway();

        /**
         * 偏航
         */
        void onRoutePlanYawing();

        /**
         * 更新简图的提示
         *
         * @param info 简图提示
         */
        void onSimpleMapInfoUpdate(PrivateNaviSimpleMapInfo info);

        /**
         * 更新终点失败
         *
         * @param resultCode 返回结果码
         * @param message 更新终点失败的原因
         */
        void onUpdateEndNodeFail(int resultCode, String message);

        /**
         * 更新终点成功
         *
         * @param routePlanResult 重新计算的路线
         */
        void onUpdateEndNodeSuccess(RoutePlanResult routePlanResult);

        /**
         * 经过途经点的回调
         *
         * @param latLng 经过点的坐标
         */
        void onWayPointOnArrived(LatLng latLng);

        /**
         * 路线引导的指引类型
         *
         * @param turnKind 指引类型
         */
        void onRouteGuideKind(RouteGuideKind turnKind);
    }

    /**
     * 路线规划结果监听器
     */
    public interface RoutePlanListener {
        /** 路线规划参数错误的提示信息 */
        String RoutePlanParamsError = "ROUTE_PLAN_PARAMS_ERROR";
        /** 路线规划结果成功 */
        int NE_RoutePlan_Result_Success = 0;
        /** 路线规划结果的参数错误 */
        int NE_RoutePlan_Result_Fail_ParamsError = 1;
        /** 路线规划结果的服务端处理失败 */
        int NE_RoutePlan_Result_Fail_ServerUnusual = 500;
        /** 路线规划结果的解析失败错误 */
        int NE_RoutePlan_Result_Fail_ParserFail = 10000;
        /** 路线规划结果的网络请求错误 */
        int NE_RoutePlan_Result_Fail_NetError = 30000;
        /** 路线规划阶段的坐标为空错误 */
        int NE_RoutePlan_Result_Coord_IsNull = 40001;
        /** 路线规划阶段的枚举错误 */
        int NE_RoutePlan_Result_Enum_Error = 40002;
        /** 路线规划阶段的移动起点 **/
        int NE_RoutePlan_Result_Move_Position_Try = 40003;
        /** 路线规划结果的坐标格式错误 */
        int NE_RoutePlan_Result_Fail_WrongCoordFormat = 40004;
        /** 路线规划阶段的折线格式错误 **/
        int NE_RoutePlan_Result_Polyline_Format_Error = 40005;
        /** 路线规划阶段的投影扩展错误 **/
        int NE_RoutePlan_Result_Project_Extend_Error = 40006;
        /** 路线规划阶段的graphType错误 */
        int NE_RoutePlan_Result_GraphType_Error = 40007;
        /** 路线规划阶段的routeId为空错误 */
        int NE_RoutePlan_Result_RouteId_IsNull = 40008;
        /** 路线规划阶段的sessionId为空错误 */
        int NE_RoutePlan_Result_SessionId_IsNull = 40009;
        /** 路线规划阶段的参数错误 */
        int NE_RoutePlan_Result_Param_Wrong = 40010;
        /** 路线规划阶段的道路数据构图失败 */
        int NE_RoutePlan_Result_RoadData_Graph_Fail = 40011;
        /** 路线规划阶段的错误java层反序列化失败 */
        int NE_RoutePlan_Result_Java_Deserialize_Fail = 40012;
        /** 路线规划阶段的节点与道路关联异常 **/
        int NE_RoutePlan_Result_Node_Link_Relative_Exception = 40013;
        /** 路线规划阶段的错误CalcRoute阶段失败 */
        int NE_RoutePlan_Result_Fail_CalcFail = 40014;
        /** 路线规划阶段的错误Json方式反序列化失败 */
        int NE_RoutePlan_Result_Json_Deserialize_Fail = 40015;
        /** 路线规划阶段的错误Json方式序列化失败 */
        int NE_RoutePlan_Result_Json_Serialize_Fail = 40016;
        /** 路线规划阶段的错误RouteID不存在 **/
        int NE_RoutePlan_Result_RouteId_IsNoExist = 40017;
        /** 路线规划结果的算路取消结果 */
        int NE_RoutePlan_Result_Fail_CalcCancel = 60000;
        /** 路线规划结果的无效 */
        int NE_RoutePlan_Result_Invalid = 70000;

        /**
         * 算路开始的回调
         */
        void onRouteStart();

        /**
         * 算路成功的回调
         *
         * @param routePlanResult 算路结果对象
         */
        void onRoutePlanSuccess(RoutePlanResult routePlanResult);

        /**
         * 算路失败回调
         *
         * @param code 算路失败的错误码
         * @param message 算路失败的错误
         */
        void onRoutePlanFail(int code, String message);
    }

    /**
     * 导航状态监听器
     */
    public interface BDNaviStatusListener {
        /**
         * 开始导航
         *
         * @param bindRoadParam 绑路信息，无绑路信息时为null
         */
        void onStartNavi(BindRoadParam bindRoadParam);

        /**
         * 结束导航
         *
         * @param bindRoadParam 绑路信息，无绑路信息时为null
         */
        void onStopNavi(BindRoadParam bindRoadParam);
    }

    /**
     * SDK引擎事件回调
     */
    public interface SDKEngineEventListener {
        /**
         * 事件上报监听
         *
         * @param info 事件上报内容
         */
        void onEventReport(EventReportInfo info);

        /**
         * 周边车辆更新
         *
         * @param vehiclesResults 周车信息
         */
        void onNearbyVehiclesUpdate(List<BDNearbyVehiclesResult> vehiclesResults);
    }

    /**
     * 开启内部GPS定位的结果回调
     */
    public interface BDNaviGPSCallback {
        /**
         * Codes passed to onFailed; startTriggerGPSData reports 1 and 2, and both can arrive from
         * one call.
         */
        int STATUS_NO_PERMISSION = 1;
        int STATUS_NO_GPS_PROVIDER = 2;
        int STATUS_UNKNOWN_REASON = 3;

        /**
         * 开启成功
         */
        void onSuccess();

        /**
         * 开启失败
         *
         * @param status 失败原因，1表示无权限，2表示无GPS Provider，3表示未知原因
         */
        void onFailed(int status);
    }

    /**
     * 自动进入浏览监听
     */
    private final a_2.c autoBrowseListener = event -> {
        // 如果未进入导航，直接返回，不设置浏览状态
        if (!isInRouteGuide()) {
            return;
        }

        // Browse status is requested only when the engine is not already browsing, so repeated
        // events do not post repeated onEnterBrowseStatus callbacks.
        if (!isBrowseStatus()) {
            LogUtils.d(TAG, "Auto Enter Browse Status");
            setBrowseStatus();
        }
    };

    /**
     * The handler is built on the thread manager's looper, so every engine message and every
     * Runnable posted to it runs there; this id list must match the one in destroy.
     */
    private void registerMessages() {
        handler = new RouteGuideHandler(this, naviManager.getThreadManager().getLooper());
        MessageCenter.registMessage(4099, handler);
        MessageCenter.registMessage(65301, handler);
        MessageCenter.registMessage(4098, handler);
        MessageCenter.registMessage(4100, handler);
        MessageCenter.registMessage(4101, handler);
        MessageCenter.registMessage(4102, handler);
        MessageCenter.registMessage(4105, handler);
        MessageCenter.registMessage(4106, handler);
        MessageCenter.registMessage(4107, handler);
        MessageCenter.registMessage(4111, handler);
        MessageCenter.registMessage(4110, handler);
        MessageCenter.registMessage(4108, handler);
        MessageCenter.registMessage(4113, handler);
        MessageCenter.registMessage(4116, handler);
        MessageCenter.registMessage(4117, handler);
        MessageCenter.registMessage(4118, handler);
        MessageCenter.registMessage(4119, handler);
        MessageCenter.registMessage(4115, handler);
        MessageCenter.registMessage(4109, handler);
    }

    /**
     * Builds parallel arrays with the start at index 0, via nodes at 1 to viaSize and the end at
     * viaSize+1; with two via nodes the arrays have length 4 and pointType becomes [-1, serial1,
     * serial2, -2].
     */
    private void calcRouteWithParam(BDNaviLaunchParam launchParam) {
        int viaSize = 0;
        if (launchParam.getViaNodes() != null) {
            viaSize = launchParam.getViaNodes().size();
        }

        int[] intX = new int[viaSize + 2];
        int[] intY = new int[viaSize + 2];
        String[] uids = new String[viaSize + 2];
        Arrays.fill(uids, "");

        // Type 1 nodes fill the E6 coordinate slots and other types fill the uid slot; a null
        // location or uid leaves 0 or an empty string in place rather than failing.
        if (launchParam.getStartNodeInfo().getType() == 1) {
            LatLng startLatLng = launchParam.getStartNodeInfo().getLocation();
            if (startLatLng != null) {
                intX[0] = (int) startLatLng.longitudeE6;
                intY[0] = (int) startLatLng.latitudeE6;
            }
        } else {
            if (launchParam.getStartNodeInfo().getUid() != null) {
                uids[0] = launchParam.getStartNodeInfo().getUid();
            }
        }

        if (launchParam.getEndNodeInfo().getType() == 1) {
            LatLng endLatLng = launchParam.getEndNodeInfo().getLocation();
            if (endLatLng != null) {
                intX[viaSize + 1] = (int) endLatLng.longitudeE6;
                intY[viaSize + 1] = (int) endLatLng.latitudeE6;
            }
        } else {
            if (launchParam.getEndNodeInfo().getUid() != null) {
                uids[viaSize + 1] = launchParam.getEndNodeInfo().getUid();
            }
        }

        // 起点为-1，终点为-2，途经点为其序号
        int[] pointType = new int[intX.length];
        pointType[0] = -1;
        pointType[viaSize + 1] = -2;

        for (int i = 0; i < viaSize; i++) {
            if (launchParam.getViaNodes() != null) {
                BDNaviRouteNodeInfo info = launchParam.getViaNodes().get(i);
                if (info.getType() == 2) {
                    if (info.getUid() != null) {
                        uids[i + 1] = info.getUid();
                    }
                } else {
                    if (info.getLocation() != null) {
                        intX[i + 1] = (int) info.getLocation().longitudeE6;
                        intY[i + 1] = (int) info.getLocation().latitudeE6;
                    }
                }
                // Each via node's own serial becomes its point type, alongside -1 for the start
                // and -2 for the end.
                pointType[i + 1] = info.getSerial();
            }
        }

        int[] isParents = new int[viaSize + 2];
        Arrays.fill(isParents, 131);

        // extendInfo is null until setExtendInfo has been called; the launch param builds the JSON
        // from whatever it is.
        String extJson = launchParam.getExtJson(this.extendInfo);

        String[] extInfo = new String[intX.length];
        Arrays.fill(extInfo, "");
        String[] buildingId = new String[intX.length];
        Arrays.fill(buildingId, "");
        String[] roadGuideTypes = null;
        // Nodes are sent to the engine before the calculation starts; the last two arguments are
        // the launch coordinate type and a fixed 2.
        innerManager.setNaviNodes(intX, intY, isParents,
                pointType, extInfo, buildingId, uids, roadGuideTypes,
                launchParam.getCoordType(), 2);

        // onRouteStart is posted rather than called, so it runs on the handler's looper, and it is
        // queued before calcRoute is even invoked.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (routePlanListener != null) {
                    routePlanListener.onRouteStart();
                }
            }
        });

        // The first arguments are fixed; only extJson and the launch param's calc mode vary
        // between requests, and the result arrives later as a 4099 message.
        innerManager.calcRoute(14, 0, 0, 0, null, extJson, launchParam.getCalMode());
    }

    /**
     * True only when launchParam and both its start and end nodes are non-null; the node contents
     * are not checked here.
     */
    private boolean hasStartAndEndNodes(BDNaviLaunchParam launchParam) {
        boolean hasNodes = false;
        if (launchParam == null) {
            return hasNodes;
        }

        BDNaviRouteNodeInfo startNodeInfo = launchParam.getStartNodeInfo();
        BDNaviRouteNodeInfo endNodeInfo = launchParam.getEndNodeInfo();

        if (startNodeInfo != null && endNodeInfo != null) {
            hasNodes = true;
        }
        return hasNodes;
    }

    /**
     * 开启SDK内部GPS定位
     *
     * @param modeChange 是否使用SDK内部定位数据
     * @param callback 开启结果回调
     */
    public void startTriggerGPSData(boolean modeChange, final BDNaviGPSCallback callback) {
        LogUtils.i(TAG, "startTriggerGPSData useInnerData = " + modeChange);

        // The inner-trigger flag is stored before any check, so even a failed enable makes
        // triggerGPSData refuse external fixes.
        naviManager.getBDNaviLocationManager().setInnerTrigger(modeChange);

        if (modeChange) {
            // If permission or the GPS provider is missing, no listener is added, and the callback
            // can get onFailed twice: first with STATUS_NO_PERMISSION, then with
            // STATUS_NO_GPS_PROVIDER.
            if (!naviManager.getBDNaviLocationManager().checkPermission()
                    || !naviManager.getBDNaviLocationManager().checkGpsProvider()) {
                if (callback != null) {
                    if (!naviManager.getBDNaviLocationManager().checkPermission()) {
                        callback.onFailed(BDNaviGPSCallback.STATUS_NO_PERMISSION);
                    }

                    if (!naviManager.getBDNaviLocationManager().checkGpsProvider()) {
                        callback.onFailed(BDNaviGPSCallback.STATUS_NO_GPS_PROVIDER);
                    }
                }
                return;
            }

            // Each enabling call adds a new listener that sends every fix to the engine without
            // the NaN replacement done in triggerGPSData; onSuccess follows right after
            // registration.
            naviManager.getBDNaviLocationManager().addLocationChangeLister(
                    new BDNaviLocationManager.ILocationChangeListener() {
                @Override
                public void onLocationChange(LocData locData) {
                    innerManager.triggerGPSDataChange(locData.longitude, locData.latitude, locData.speed,
                            locData.direction, locData.accuracy, (float) locData.altitude,
                            locData.buildingId, locData.floorId, locData.getLocType(), locData.coordType,
                            locData.indoorState, locData.type, 1, locData.satellitesNum);
                }
            });

            if (callback != null) {
                callback.onSuccess();
            }
        }
    }
}
