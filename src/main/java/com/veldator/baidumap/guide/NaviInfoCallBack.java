/*
 * Listener of guidance events. Every method has an empty default body, so an implementer overrides
 * only the events it cares about and the rest are ignored.
 */
package com.veldator.baidumap.guide;

import com.baidu.mapapi.privatenavi.navi.guidance.constant.RouteGuideKind;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNearbyVehiclesResult;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BindRoadParam;
import com.baidu.mapapi.privatenavi.navi.guidance.model.EventReportInfo;
import com.baidu.mapapi.privatenavi.navi.guidance.model.PrivateNaviSimpleMapInfo;
import com.baidu.mapapi.privatenavi.server.poi.model.Poi;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.List;

/**
 * Guidance events of the map component; every method does nothing unless overridden.
 */
public interface NaviInfoCallBack {
    default void onStartNavi(BindRoadParam bindRoadParam) {
    }

    default void onStopNavi(BindRoadParam bindRoadParam) {
    }

    default void onRoadBindChange(BindRoadParam bindRoadParam) {
    }

    default void onNearbyVehiclesUpdate(List<BDNearbyVehiclesResult> list) {
    }

    default void onRouteFarAway() {
    }

    default void onRoutePlanYawing() {
    }

    default void onReRouteComplete() {
    }

    default void onReRoutePlanSuccess() {
    }

    /**
     * A failed re-route reports only a code, while a failed via-point plan also carries a message.
     */
    default void onReRoutePlanFail(int errorCode) {
    }

    default void onAddViaRoutePlanSuccess() {
    }

    default void onAddViaRoutePlanFail(int errorCode, String message) {
    }

    /**
     * A class that implements both this and NaviCallBack must override onArriveDest and
     * onRemainTimeUpdate itself, because NaviCallBack declares them abstract. That single override
     * then serves both interfaces.
     */
    default void onArriveDest() {
    }

    default void onSoonArriveDest() {
    }

    default void onSimpleMapInfoUpdate(PrivateNaviSimpleMapInfo info) {
    }

    default void onRouteGuideKind(RouteGuideKind kind) {
    }

    default void onRoadGuideTextUpdate(CharSequence currentRoad, CharSequence nextRoad) {
    }

    default void onEnterBrowseStatus() {
    }

    default void onEnterNaviFullStatus() {
    }

    default void onEnterNaviStatus() {
    }

    /**
     * The signature differs from NaviCallBack's three-argument version, so a class implementing
     * both sees two separate overloads.
     */
    default void onRemainDistanceUpdate(int remainDistance) {
    }

    default void onRemainTimeUpdate(int remainTime) {
    }

    /**
     * Private points come back as a list of Poi, whereas standard search results come back as the
     * map search API's PoiResult below.
     */
    default void onGetPrivatePoiResult(List<Poi> list) {
    }

    default void onGetStandPoiResult(PoiResult poiResult) {
    }

    default void onEventReport(EventReportInfo eventReportInfo) {
    }

    default void onEngineSpeakText(String text, int type) {
    }

    default void onCustomBroadCast(List<String> list) {
    }

    default void onGetFirstLocation() {
    }
}
