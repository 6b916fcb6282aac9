package com.baidu.mapapi.privatenavi.navi.guidance;

import android.os.Bundle;

import com.baidu.mapapi.privatenavi.navi.guidance.model.GlobalExtendInfo;
import com.baidu.platform.comjni.privatenavi.JNIGuidanceControl;

/**
 * Every method forwards to the native guidance control and passes the core context handle first.
 * This class keeps no other state, so repeated calls return whatever the native side currently
 * reports.
 */
public class PrivateNaviGuidanceManagerInner {
    private final JNIGuidanceControl guidanceControl;
    /**
     * Set once in the constructor and never changed, so one instance always addresses the same
     * core context. No call here checks the value before handing it to native code.
     */
    private final long pCoreContext;

    public PrivateNaviGuidanceManagerInner(long j) {
        // Each wrapper creates its own JNIGuidanceControl. Two wrappers built with the same handle
        // still reach the same core context through separate control objects.
        this.guidanceControl = new JNIGuidanceControl();
        this.pCoreContext = j;
    }

    public int searchRoutePlan(String str) {
        return this.guidanceControl.SearchRoutePlan(this.pCoreContext, str);
    }

    public int calcRoute(int i, int i2, int i3, int i4, byte[] bArr, String str, int i5) {
        return this.guidanceControl.calcRoute(this.pCoreContext, i, i2, i3, i4, bArr, str, i5);
    }

    public boolean cancelCalcRoute() {
        return this.guidanceControl.cancelCalcRoute(this.pCoreContext);
    }

    public boolean checkPointNearbyRoute(double d, double d2, int i) {
        return this.guidanceControl.checkPointNearbyRoute(this.pCoreContext, d, d2, i);
    }

    public void clearMapRender() {
        this.guidanceControl.clearMapRender(this.pCoreContext);
    }

    /**
     * The Bundle is created here and filled by native code, so the result is never null. If native
     * writes nothing, the caller gets an empty Bundle rather than a failure signal. The same holds
     * for the other getters that build their own Bundle.
     */
    public Bundle getCalRouteStatus() {
        Bundle bundle = new Bundle();
        this.guidanceControl.getCalRouteStatus(this.pCoreContext, bundle);
        return bundle;
    }

    public boolean getCarPoint(int[] iArr, int[] iArr2) {
        return this.guidanceControl.getCarPoint(this.pCoreContext, iArr, iArr2);
    }

    public boolean getCarPointMC(int[] iArr, int[] iArr2) {
        return this.guidanceControl.getCarPointMC(this.pCoreContext, iArr, iArr2);
    }

    public float getCurCorrectDirection() {
        return this.guidanceControl.getCurCorrectDirection(this.pCoreContext);
    }

    public Bundle getEventReportResult() {
        Bundle bundle = new Bundle();
        this.guidanceControl.getEventReportResult(this.pCoreContext, bundle);
        return bundle;
    }

    /**
     * The caller owns this Bundle and native fills it in place. The boolean return is the only
     * success signal, so on false the Bundle may hold stale or partial keys.
     */
    public boolean getGuideParagraph(int i, int i2, Bundle bundle) {
        return this.guidanceControl.getGuideParagraph(this.pCoreContext, i, i2, bundle);
    }

    /**
     * No result is returned. The caller cannot tell from this layer whether the Bundle was filled.
     */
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
     * The native array is returned directly, with no copy or null replacement at this layer.
     */
    public Bundle[] getNearbyVehiclesResult() {
        return this.guidanceControl.getNearbyVehiclesResult(this.pCoreContext);
    }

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

    public boolean getRouteResult(int i, Bundle bundle) {
        return this.guidanceControl.getRouteResult(this.pCoreContext, i, bundle);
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
     * Unlike the other Bundle getters, this returns null when native reports failure, so callers
     * must null-check.
     */
    public Bundle getUrlConfig() {
        Bundle bundle = new Bundle();
        if (this.guidanceControl.getUrlConfig(this.pCoreContext, bundle)) {
            return bundle;
        }
        return null;
    }

    public Bundle getViaNaviNodes() {
        Bundle bundle = new Bundle();
        this.guidanceControl.getViaNaviNodes(this.pCoreContext, bundle);
        return bundle;
    }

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

    public boolean setBrowseStatus(boolean z) {
        return this.guidanceControl.setBrowseStatus(this.pCoreContext, z);
    }

    /**
     * globalExtendInfo is dereferenced here, so null throws NullPointerException before any native
     * call. Only its JSON string reaches native code.
     */
    public boolean setExtendInfo(GlobalExtendInfo globalExtendInfo) {
        return this.guidanceControl.setExtendInfo(this.pCoreContext, globalExtendInfo.toJsonString());
    }

    public boolean setGuidanceSpeed(double d) {
        return this.guidanceControl.setGuidanceSpeed(this.pCoreContext, d);
    }

    public void setGuideTextMaxWordCnt(int i) {
        this.guidanceControl.setGuideTextMaxWordCnt(this.pCoreContext, i);
    }

    public boolean setLocateMode(int i) {
        return this.guidanceControl.setLocateMode(this.pCoreContext, i);
    }

    /**
     * Array lengths are not compared here. All eight arrays and both ints go to native exactly as
     * given.
     */
    public boolean setNaviNodes(int[] iArr, int[] iArr2, int[] iArr3, int[] iArr4, String[] strArr, String[] strArr2, String[] strArr3, String[] strArr4, int i, int i2) {
        return this.guidanceControl.setNaviNodes(this.pCoreContext, iArr, iArr2, iArr3, iArr4, strArr, strArr2, strArr3, strArr4, i, i2);
    }

    public boolean setNaviRouteIndex(int i) {
        return this.guidanceControl.setNaviRouteIndex(this.pCoreContext, i);
    }

    public boolean setNaviStatusMapScale(int i) {
        return this.guidanceControl.setNaviStatusMapScale(this.pCoreContext, i);
    }

    public boolean setRotateMode(int i) {
        return this.guidanceControl.setRotateMode(this.pCoreContext, i);
    }

    public boolean setShowLight(boolean z) {
        return this.guidanceControl.setShowLight(this.pCoreContext, z);
    }

    public boolean setUserMapScale(int i) {
        return this.guidanceControl.setUserMapScale(this.pCoreContext, i);
    }

    public boolean setVehiclePos(int i, int i2, int i3, String str, String str2, String str3) {
        return this.guidanceControl.setVehiclePos(this.pCoreContext, i, i2, i3, str, str2, str3);
    }

    public boolean setViewAllStatus(boolean z) {
        return this.guidanceControl.setViewAllStatus(this.pCoreContext, z);
    }

    public void showNearbyVehiclesResult(boolean z) {
        this.guidanceControl.showNearbyVehiclesResult(this.pCoreContext, z);
    }

    public boolean startEndNavi(int i, double d, double d2, int i2, boolean z) {
        return this.guidanceControl.startEndNavi(this.pCoreContext, i, d, d2, i2, z);
    }

    public boolean startRouteGuide() {
        return this.guidanceControl.startRouteGuide(this.pCoreContext);
    }

    public boolean stopRouteGuide() {
        return this.guidanceControl.stopRouteGuide(this.pCoreContext);
    }

    /**
     * All fourteen values pass through unconverted. Their units and ranges are whatever the native
     * call expects.
     */
    public boolean triggerGPSDataChange(double d, double d2, float f, float f2, float f3, float f4, String str, String str2, int i, int i2, int i3, int i4, int i5, float f5) {
        return this.guidanceControl.triggerGPSDataChange(this.pCoreContext, d, d2, f, f2, f3, f4, str, str2, i, i2, i3, i4, i5, f5);
    }

    public void updateConfig(Bundle bundle) {
        this.guidanceControl.updateConfig(this.pCoreContext, bundle);
    }

    /**
     * Same array shape as setNaviNodes, but a trailing String replaces the two ints.
     */
    public boolean updateNaviDatas(int[] iArr, int[] iArr2, int[] iArr3, int[] iArr4, String[] strArr, String[] strArr2, String[] strArr3, String[] strArr4, String str) {
        return this.guidanceControl.updateNaviDatas(this.pCoreContext, iArr, iArr2, iArr3, iArr4, strArr, strArr2, strArr3, strArr4, str);
    }

    public boolean updateNaviEndNode(int i, int i2, int i3, int i4, String str, String str2, String str3, String str4) {
        return this.guidanceControl.updateNaviEndNode(this.pCoreContext, i, i2, i3, i4, str, str2, str3, str4);
    }
}
