/*
 * Wraps one JNIGuidanceControl and a native core-context handle, so guidance calls can be made
 * without passing the handle each time. Each public method forwards its arguments unchanged to the
 * JNIGuidanceControl method of the same name (ignoring case), with the stored handle added as the
 * first argument, and returns that method's result. Results come back three ways: as direct return
 * values, through a Bundle or int arrays the caller passes in, or through a fresh Bundle created
 * here. No state is kept beyond the two final fields, so the Java side enforces no order of calls
 * such as prepare, start, pause, resume and stop.
 */
package com.baidu.mapapi.privatenavi.navi.guidance;

import android.os.Bundle;

import com.baidu.mapapi.privatenavi.navi.guidance.model.GlobalExtendInfo;
import com.baidu.platform.comjni.privatenavi.JNIGuidanceControl;

public class PrivateNaviGuidanceManagerInner {
    /**
     * Built once per instance and never replaced; every method goes through it.
     */
    private final JNIGuidanceControl guidanceControl;
    /**
     * Opaque handle sent as the first argument of every native call. This class neither creates
     * nor releases it, and it is fixed for the instance's lifetime.
     */
    private final long pCoreContext;

    /**
     * Stores the handle as given, with no check for zero. Each manager builds its own
     * JNIGuidanceControl, so two managers never share one.
     */
    public PrivateNaviGuidanceManagerInner(long coreContext) {
        this.guidanceControl = new JNIGuidanceControl();
        this.pCoreContext = coreContext;
    }

    public int searchRoutePlan(String jsonRouteIDs) {
        return this.guidanceControl.SearchRoutePlan(this.pCoreContext, jsonRouteIDs);
    }

    /**
     * The route preference bytes and extJson go through untouched; any format rules for them
     * belong to the native call.
     */
    public int calcRoute(int sx, int sy, int ex, int ey, byte[] routePerf, String extJson, int calMode) {
        return this.guidanceControl.calcRoute(this.pCoreContext, sx, sy, ex, ey, routePerf, extJson, calMode);
    }

    public boolean cancelCalcRoute() {
        return this.guidanceControl.cancelCalcRoute(this.pCoreContext);
    }

    public boolean checkPointNearbyRoute(double x, double y, int radius) {
        return this.guidanceControl.checkPointNearbyRoute(this.pCoreContext, x, y, radius);
    }

    public void clearMapRender() {
        this.guidanceControl.clearMapRender(this.pCoreContext);
    }

    /**
     * Creates a new Bundle, lets the native call write into it, and returns it without checking
     * anything. Callers always get a non-null Bundle, but it may be empty.
     */
    public Bundle getCalRouteStatus() {
        Bundle bundle = new Bundle();
        this.guidanceControl.getCalRouteStatus(this.pCoreContext, bundle);
        return bundle;
    }

    /**
     * Java arrays are passed by reference, so the native side can place the coordinates in them.
     * The caller must size them as that side expects, because nothing is checked here.
     */
    public boolean getCarPoint(int[] x, int[] y) {
        return this.guidanceControl.getCarPoint(this.pCoreContext, x, y);
    }

    /**
     * Same array contract as getCarPoint, but backed by the native getCarPointMC call.
     */
    public boolean getCarPointMC(int[] x, int[] y) {
        return this.guidanceControl.getCarPointMC(this.pCoreContext, x, y);
    }

    public float getCurCorrectDirection() {
        return this.guidanceControl.getCurCorrectDirection(this.pCoreContext);
    }

    /**
     * Uses the same fresh-Bundle pattern as getCalRouteStatus: the result is never null, and
     * emptiness is the only sign that nothing was written.
     */
    public Bundle getEventReportResult() {
        Bundle bundle = new Bundle();
        this.guidanceControl.getEventReportResult(this.pCoreContext, bundle);
        return bundle;
    }

    /**
     * The caller owns the bundle and it is passed through for filling. The boolean is the native
     * result, so check it before reading the bundle.
     */
    public boolean getGuideParagraph(int coorX, int coorY, Bundle bundle) {
        return this.guidanceControl.getGuideParagraph(this.pCoreContext, coorX, coorY, bundle);
    }

    public void getLastLocationRouteInfo(Bundle bundle) {
        this.guidanceControl.getLastLocationRouteInfo(this.pCoreContext, bundle);
    }

    public boolean getLeftNaviRouteBound(Bundle bundle) {
        return this.guidanceControl.getLeftNaviRouteBound(this.pCoreContext, bundle);
    }

    public void getMatchRouteInfo(Bundle bundle) {
        this.guidanceControl.getMatchRouteInfo(this.pCoreContext, bundle);
    }

    public boolean getNaviRouteBoundWithNoMargin(Bundle bundle) {
        return this.guidanceControl.getNaviRouteBoundWithNoMargin(this.pCoreContext, bundle);
    }

    /**
     * The native array is returned directly and no Bundle is created here, so a null or empty
     * array reaches the caller unchanged.
     */
    public Bundle[] getNearbyVehiclesResult() {
        return this.guidanceControl.getNearbyVehiclesResult(this.pCoreContext);
    }

    /**
     * A new Bundle is returned on every call, even when there is no arrival information to report.
     */
    public Bundle getOnArrivedWayPointInfo() {
        Bundle bundle = new Bundle();
        this.guidanceControl.getOnArrivedWayPointInfo(this.pCoreContext, bundle);
        return bundle;
    }

    public int getRealTimeInfo(Bundle bundle) {
        return this.guidanceControl.getRealTimeInfo(this.pCoreContext, bundle);
    }

    public byte[] getRouteDataBuffer() {
        return this.guidanceControl.getRouteDataBuffer(this.pCoreContext);
    }

    public String getRouteDataJson() {
        return this.guidanceControl.getRouteDataJson(this.pCoreContext);
    }

    public boolean getRouteIDInfo(Bundle bundle) {
        return this.guidanceControl.getRouteIDInfo(this.pCoreContext, bundle);
    }

    public boolean getRouteResult(int routeIndex, Bundle bundle) {
        return this.guidanceControl.getRouteResult(this.pCoreContext, routeIndex, bundle);
    }

    public Bundle[] getRouteSegments() {
        return this.guidanceControl.getRouteSegments(this.pCoreContext);
    }

    public boolean getSimpleMapInfo(Bundle bundle) {
        return this.guidanceControl.getSimpleMapInfo(this.pCoreContext, bundle);
    }

    public boolean getTravelData(Bundle bundle) {
        return this.guidanceControl.getTravelData(this.pCoreContext, bundle);
    }

    /**
     * Unlike the other fresh-Bundle getters, this one reports failure as null. If getUrlConfig
     * returns false, the partly filled Bundle is discarded and null is returned, so callers must
     * check for null.
     */
    public Bundle getUrlConfig() {
        Bundle bundle = new Bundle();
        if (this.guidanceControl.getUrlConfig(this.pCoreContext, bundle)) {
            return bundle;
        }
        return null;
    }

    /**
     * The Bundle is never null; an empty one means the native call wrote nothing.
     */
    public Bundle getViaNaviNodes() {
        Bundle bundle = new Bundle();
        this.guidanceControl.getViaNaviNodes(this.pCoreContext, bundle);
        return bundle;
    }

    /**
     * Same pattern as getViaNaviNodes: a fresh Bundle, possibly empty.
     */
    public Bundle getVoiceBroadcastContent() {
        Bundle bundle = new Bundle();
        this.guidanceControl.getVoiceBroadcastContent(this.pCoreContext, bundle);
        return bundle;
    }

    public boolean isBrowseStatus() {
        return this.guidanceControl.isBrowseStatus(this.pCoreContext);
    }

    public boolean isStopRouteGuide() {
        return this.guidanceControl.isStopRouteGuide(this.pCoreContext);
    }

    public void pauseReRouteCalcRoute() {
        this.guidanceControl.pauseReRouteCalcRoute(this.pCoreContext);
    }

    public boolean pauseRouteGuide() {
        return this.guidanceControl.pauseRouteGuide(this.pCoreContext);
    }

    public boolean playSound(String data) {
        return this.guidanceControl.playSound(this.pCoreContext, data);
    }

    public boolean prepareRouteGuide() {
        return this.guidanceControl.prepareRouteGuide(this.pCoreContext);
    }

    public boolean removeRoute() {
        return this.guidanceControl.removeRoute(this.pCoreContext);
    }

    public void resumeReRouteCalcRoute() {
        this.guidanceControl.resumeReRouteCalcRoute(this.pCoreContext);
    }

    public boolean resumeRouteGuide() {
        return this.guidanceControl.resumeRouteGuide(this.pCoreContext);
    }

    public boolean setBrowseStatus(boolean browse) {
        return this.guidanceControl.setBrowseStatus(this.pCoreContext, browse);
    }

    /**
     * Converts the info to JSON with toJsonString before the native call, so a null argument
     * throws NullPointerException and nothing reaches the native layer.
     */
    public boolean setExtendInfo(GlobalExtendInfo globalExtendInfo) {
        return this.guidanceControl.setExtendInfo(this.pCoreContext, globalExtendInfo.toJsonString());
    }

    public boolean setGuidanceSpeed(double speed) {
        return this.guidanceControl.setGuidanceSpeed(this.pCoreContext, speed);
    }

    public void setGuideTextMaxWordCnt(int maxWordCnt) {
        this.guidanceControl.setGuideTextMaxWordCnt(this.pCoreContext, maxWordCnt);
    }

    public boolean setLocateMode(int mode) {
        return this.guidanceControl.setLocateMode(this.pCoreContext, mode);
    }

    /**
     * The eight arrays are parallel, one entry per node, and are forwarded with no length check.
     * Keeping their lengths consistent is up to the caller.
     */
    public boolean setNaviNodes(int[] x, int[] y, int[] flags, int[] pointTypes, String[] extInfo, String[] buildingIds, String[] uids, String[] roadGuideTypes, int coordType, int id) {
        return this.guidanceControl.setNaviNodes(this.pCoreContext, x, y, flags, pointTypes, extInfo, buildingIds, uids, roadGuideTypes, coordType, id);
    }

    public boolean setNaviRouteIndex(int routeIndex) {
        return this.guidanceControl.setNaviRouteIndex(this.pCoreContext, routeIndex);
    }

    public boolean setNaviStatusMapScale(int mapScale) {
        return this.guidanceControl.setNaviStatusMapScale(this.pCoreContext, mapScale);
    }

    public boolean setRotateMode(int mode) {
        return this.guidanceControl.setRotateMode(this.pCoreContext, mode);
    }

    public boolean setShowLight(boolean showLight) {
        return this.guidanceControl.setShowLight(this.pCoreContext, showLight);
    }

    public boolean setUserMapScale(int mapScale) {
        return this.guidanceControl.setUserMapScale(this.pCoreContext, mapScale);
    }

    public boolean setVehiclePos(int x, int y, int head, String plate, String poiType, String truckParam) {
        return this.guidanceControl.setVehiclePos(this.pCoreContext, x, y, head, plate, poiType, truckParam);
    }

    public boolean setViewAllStatus(boolean viewAll) {
        return this.guidanceControl.setViewAllStatus(this.pCoreContext, viewAll);
    }

    public void showNearbyVehiclesResult(boolean show) {
        this.guidanceControl.showNearbyVehiclesResult(this.pCoreContext, show);
    }

    public boolean startEndNavi(int mode, double longitude, double latitude, int monitorEndRadius, boolean isAgps) {
        return this.guidanceControl.startEndNavi(this.pCoreContext, mode, longitude, latitude, monitorEndRadius, isAgps);
    }

    public boolean startRouteGuide() {
        return this.guidanceControl.startRouteGuide(this.pCoreContext);
    }

    public boolean stopRouteGuide() {
        return this.guidanceControl.stopRouteGuide(this.pCoreContext);
    }

    /**
     * All fourteen location values are forwarded in the same order they arrive. Reordering
     * parameters here would pass them to the wrong native slots without any compile error, since
     * many of them share a type.
     */
    public boolean triggerGPSDataChange(double x, double y, float speed, float accuracy, float direction, float altitude, String plateNumber, String mobile, int highPrecision, int lpStatus, int satellite, int provider, int originLocType, float mapMatchRadius) {
        return this.guidanceControl.triggerGPSDataChange(this.pCoreContext, x, y, speed, accuracy, direction, altitude, plateNumber, mobile, highPrecision, lpStatus, satellite, provider, originLocType, mapMatchRadius);
    }

    public void updateConfig(Bundle bundle) {
        this.guidanceControl.updateConfig(this.pCoreContext, bundle);
    }

    /**
     * Same parallel-array rule as setNaviNodes; extJson is passed alongside the arrays unchanged.
     */
    public boolean updateNaviDatas(int[] x, int[] y, int[] flags, int[] serials, String[] names, String[] buildingIds, String[] uids, String[] extraInfo, String extJson) {
        return this.guidanceControl.updateNaviDatas(this.pCoreContext, x, y, flags, serials, names, buildingIds, uids, extraInfo, extJson);
    }

    /**
     * The end node's coordinates, id and text fields are forwarded as one native call, with
     * nothing validated here.
     */
    public boolean updateNaviEndNode(int xEnd, int yEnd, int ba, int endId, String bdUid, String endName, String bdId, String phoneNum) {
        return this.guidanceControl.updateNaviEndNode(this.pCoreContext, xEnd, yEnd, ba, endId, bdUid, endName, bdId, phoneNum);
    }
}
