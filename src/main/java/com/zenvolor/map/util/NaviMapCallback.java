/*
 * Receives navigation events from the map SDK and draws markers for nearby vehicles whose names
 * are in a shared static set, numbering them in the order they arrive. Each vehicle update first
 * clears the old markers, then adds one per matching vehicle, loading its numbered drawable by
 * resource name and caching it per instance. On the first location fix the map is set to follow
 * the device position. Remaining-distance and remaining-time updates are ignored, and the other
 * events go to the interface's default methods.
 */
package com.zenvolor.map.util;

import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.privatenavi.navi.guidance.constant.RouteGuideKind;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNearbyVehiclesResult;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BindRoadParam;
import com.baidu.mapapi.privatenavi.navi.guidance.model.EventReportInfo;
import com.baidu.mapapi.privatenavi.navi.guidance.model.PrivateNaviSimpleMapInfo;
import com.baidu.mapapi.privatenavi.server.poi.model.Poi;
import com.baidu.mapapi.search.poi.PoiResult;
import com.veldator.baidumap.guide.NaviInfoCallBack;
import com.veldator.baidumap.util.BitmapUtil;
import com.veldator.baidumap.view.CarmanMapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class NaviMapCallback implements NaviInfoCallBack {

    /**
     * Vehicle names to mark. It is static, so every instance and any other caller share one set,
     * and the TreeSet holds each name once. Vehicles whose names are not in it are never drawn.
     */
    public static Set<String> queueTruck = new TreeSet<>();
    private CarmanMapView mapView;

    private AppCompatActivity activity;

    /**
     * Drawables keyed by icon name, such as queue_1. Only drawables that were found get stored, so
     * a missing icon is looked up again on every update.
     */
    private Map<String,Drawable> drawableCache = new HashMap<>();

    /**
     * The activity supplies resources, the package name and the context for markers, and the map
     * view receives the markers. A null map view makes vehicle updates do nothing.
     */
    public NaviMapCallback(AppCompatActivity activity, CarmanMapView mapview) {
        this.activity = activity;
        this.mapView = mapview;
    }

    @Override
    public void onStartNavi(BindRoadParam bindRoadParam) {
        NaviInfoCallBack.super.onStartNavi(bindRoadParam);
    }

    @Override
    public void onStopNavi(BindRoadParam bindRoadParam) {
        NaviInfoCallBack.super.onStopNavi(bindRoadParam);
    }

    @Override
    public void onRoadBindChange(BindRoadParam bindRoadParam) {
        NaviInfoCallBack.super.onRoadBindChange(bindRoadParam);
    }

    @Override
    public void onNearbyVehiclesUpdate(List<BDNearbyVehiclesResult> list) {
        // Without a map view there is nothing to clear or draw, so the update is dropped.
        if (mapView == null) {
            return;
        }
        // 清除所有车队车辆标记
        BaiduNaviUtils.cleanQueueMaker(mapView);

        // 添加车队车辆图标
        if (list == null || list.size() == 0) {
            // Markers are cleared before this check, so a null or empty list leaves the map with
            // no vehicle markers.
            return;
        }
        // Matches keep the input order. For input [A, B, C] with A and C in queueTruck, A gets
        // queue_1 and C gets queue_2.
        List<BDNearbyVehiclesResult> queueList = new ArrayList<>();
        for(BDNearbyVehiclesResult result : list) {
            if (queueTruck.contains(result.getVehicleName())) {
                queueList.add(result);
            }
        }
        if (queueList.size() > 0) {
            for(int i = 0; i < queueList.size(); i ++) {
                // The number is the vehicle's position among the matches, not anything in its
                // data. A vehicle's icon can therefore change between updates as other vehicles
                // appear or drop out.
                String iconName = "queue_"+ (i+1);
                Drawable drawable = drawableCache.get(iconName);
                if (drawable == null) {
                    // An id of 0 means there is no such icon (past queue_9).
                    int id = activity.getResources().getIdentifier(iconName, "drawable", activity.getPackageName());

                    drawable = id == 0 ? null : ContextCompat.getDrawable(activity, id);
                    if (drawable == null) {
                        // A missing icon ends the whole update. This vehicle and every later match
                        // get no marker, while markers already added stay on the map.
                        return;
                    }
                    drawableCache.put(iconName, drawable);
                }
                // The drawable is converted to a bitmap descriptor again for each marker on every
                // update. Only the drawable itself is cached.
                BaiduNaviUtils.addQueueMaker(activity, mapView, queueList.get(i), BitmapUtil.convertDrawableToBitmapDescriptor(drawable));
                Log.d("onNearbyVehiclesUpdate", "set queue truck " + queueList.get(i).getVehicleName());
            }
        }
    }

    @Override
    public void onRouteFarAway() {
        NaviInfoCallBack.super.onRouteFarAway();
    }

    @Override
    public void onRoutePlanYawing() {
        NaviInfoCallBack.super.onRoutePlanYawing();
    }

    @Override
    public void onReRouteComplete() {
        NaviInfoCallBack.super.onReRouteComplete();
    }

    @Override
    public void onReRoutePlanSuccess() {
        NaviInfoCallBack.super.onReRoutePlanSuccess();
    }

    @Override
    public void onReRoutePlanFail(int errorCode) {
        NaviInfoCallBack.super.onReRoutePlanFail(errorCode);
    }

    @Override
    public void onAddViaRoutePlanSuccess() {
        NaviInfoCallBack.super.onAddViaRoutePlanSuccess();
    }

    @Override
    public void onAddViaRoutePlanFail(int errorCode, String message) {
        NaviInfoCallBack.super.onAddViaRoutePlanFail(errorCode, message);
    }

    @Override
    public void onArriveDest() {
        NaviInfoCallBack.super.onArriveDest();
    }

    @Override
    public void onSimpleMapInfoUpdate(PrivateNaviSimpleMapInfo privateNaviSimpleMapInfo) {
        NaviInfoCallBack.super.onSimpleMapInfoUpdate(privateNaviSimpleMapInfo);
    }

    @Override
    public void onRouteGuideKind(RouteGuideKind routeGuideKind) {
        NaviInfoCallBack.super.onRouteGuideKind(routeGuideKind);
    }

    @Override
    public void onRoadGuideTextUpdate(CharSequence currentRoad, CharSequence nextRoad) {
        NaviInfoCallBack.super.onRoadGuideTextUpdate(currentRoad, nextRoad);
    }

    @Override
    public void onEnterBrowseStatus() {
        NaviInfoCallBack.super.onEnterBrowseStatus();
    }

    @Override
    public void onEnterNaviFullStatus() {
        NaviInfoCallBack.super.onEnterNaviFullStatus();
    }

    @Override
    public void onEnterNaviStatus() {
        NaviInfoCallBack.super.onEnterNaviStatus();
    }

    /**
     * Remaining distance is ignored here. Unlike most overrides, this one does not call the
     * interface's default.
     */
    @Override
    public void onRemainDistanceUpdate(int remainDistance) {
    }

    /**
     * Remaining time is ignored in the same way, without calling the interface's default.
     */
    @Override
    public void onRemainTimeUpdate(int remainTime) {
    }

    @Override
    public void onGetPrivatePoiResult(List<Poi> list) {
        NaviInfoCallBack.super.onGetPrivatePoiResult(list);
    }

    @Override
    public void onGetStandPoiResult(PoiResult poiResult) {
        NaviInfoCallBack.super.onGetStandPoiResult(poiResult);
    }

    @Override
    public void onEventReport(EventReportInfo eventReportInfo) {
        NaviInfoCallBack.super.onEventReport(eventReportInfo);
    }

    @Override
    public void onEngineSpeakText(String text, int type) {
        NaviInfoCallBack.super.onEngineSpeakText(text, type);
    }

    @Override
    public void onCustomBroadCast(List<String> list) {
        NaviInfoCallBack.super.onCustomBroadCast(list);
    }

    @Override
    public void onSoonArriveDest() {
        NaviInfoCallBack.super.onSoonArriveDest();
    }

    @Override
    public void onGetFirstLocation() {
        NaviInfoCallBack.super.onGetFirstLocation();
        // After the default handling, the map switches to following mode, so it tracks the device
        // from the first fix on.
        mapView.locateToMyPosition(MyLocationConfiguration.LocationMode.FOLLOWING);
    }
}
