/*
 * Declares the native guidance interface: every method takes a long naviId first, and all of its
 * work happens in code outside Java. Results come back in three ways: a boolean or int return
 * value; a caller-supplied Bundle or int array, which the native side can fill because both are
 * mutable; or a returned byte array, String or Bundle array. The class has no fields, so it keeps
 * no order among calls such as prepareRouteGuide and startRouteGuide.
 */
package com.baidu.platform.comjni.privatenavi;

import android.os.Bundle;

/**
 * <p>
 * 导航引导
 * </p>
 */
public class JNIGuidanceControl {

    /**
     * Only dX and dY are doubles; speed, accuracy, direction and altitude are floats despite their
     * d prefix, and fMapMatchRadius is a float too.
     */
    public native boolean triggerGPSDataChange(long naviId, double dX, double dY,
            float dSpeed, float dAccuracy, float dDirection, float dAltitude, String szPlateNumber, String szMobile,
            int iHighPrecision,
            int iLPStatus, int nSatellite, int nProvider, int nOriginLocType, float fMapMatchRadius);

    /**
     * Per-point values travel as separate int and String arrays rather than one object per point,
     * while the plate string is a single value for the whole call.
     */
    public native boolean updateNaviDatas(long naviId, int[] X, int[] Y, int[] Flag, int[] OID, String[] Name,
            String[] Addr, String[] UID, String[] ExtraInfo,
            String sCarPlateNum);

    public native void updateConfig(long naviId, Bundle config);

    /**
     * As in updateNaviDatas, node fields are split into arrays, while Source and iID are single
     * ints, not arrays.
     */
    public native boolean setNaviNodes(long naviId, int[] X, int[] Y, int[] Type, int[] BA, String[] BDUid, String[] Name,
            String[] Address, String[] PhoneNum, int Source,
            int iID);

    public native boolean updateNaviEndNode(long naviId, int nXEnd, int nYEnd, int nBA, int nEndId, String szBdUid,
            String szEndName, String szBdId,
            String szPhoneNum);

    public native boolean setExtendInfo(long naviId, String extendInfo);

    public native boolean setUserMapScale(long naviId, int uiMapScale);

    public native boolean setLocateMode(long naviId, int nMode);

    /**
     * Unlike calcRoute, which takes int coordinates, this takes longitude and latitude as doubles,
     * with the radius as an int.
     */
    public native boolean startEndNavi(long naviId, int mode, double dLongitude, double dLatitude,
            int monitorEndRadius, boolean isAgps);

    /**
     * The status arrives through the caller's Bundle, with a separate boolean return.
     */
    public native boolean getCalRouteStatus(long naviId, Bundle statu_arr);

    public native boolean cancelCalcRoute(long naviId);

    /**
     * Route IDs go in as one JSON text rather than as an array, and an int comes back.
     */
    public native int SearchRoutePlan(long naviId, String sJsonRouteIDs);

    public native void getLastLocationRouteInfo(long naviId, Bundle routeInfo);

    public native boolean setNaviRouteIndex(long naviId, int routeIndex);

    public native boolean prepareRouteGuide(long naviId);

    public native boolean startRouteGuide(long naviId);

    public native boolean setRotateMode(long naviId, int value);

    public native boolean setVehiclePos(long naviId, int iX, int iY, int iHead, String szPlate, String szPoiType,
            String szTruckParam);

    public native boolean setGuidanceSpeed(long naviId, double speed);

    public native boolean stopRouteGuide(long naviId);

    public native boolean pauseRouteGuide(long naviId);

    public native boolean resumeRouteGuide(long naviId);

    public native boolean isStopRouteGuide(long naviId);

    public native boolean removeRoute(long naviId);

    /**
     * Route data is offered here as raw bytes and, in the next method, as JSON text.
     */
    public native byte[] getRouteDataBuffer(long naviId);

    public native String getRouteDataJson(long naviId);

    public native void getMatchRouteInfo(long naviId, Bundle match_result);

    public native boolean setNaviStatusMapScale(long naviId, int uiMapScale);

    public native boolean setShowLight(long naviId, boolean bshowlight);

    public native boolean checkPointNearbyRoute(long naviId, double dX, double dY, int nRadius);

    public native boolean setBrowseStatus(long naviId, boolean bFlag);

    public native boolean isBrowseStatus(long naviId);

    public native boolean setViewAllStatus(long naviId, boolean bFlag);

    /**
     * x and y are arrays so that the native side can write coordinates back; getCarPointMC has the
     * same shape.
     */
    public native boolean getCarPoint(long naviId, int[] x, int[] y);

    public native boolean getCarPointMC(long naviId, int[] x, int[] y);

    public native float getCurCorrectDirection(long naviId);

    public native boolean getGuideParagraph(long naviId, int wCoorX, int wCoorY, Bundle guidePara);

    public native boolean getTravelData(long naviId, Bundle mapjni_travel);

    /**
     * This method and the next return new Bundle arrays instead of filling a caller's Bundle.
     */
    public native Bundle[] getRouteSegments(long naviId);

    public native Bundle[] getNearbyVehiclesResult(long naviId);

    public native void showNearbyVehiclesResult(long naviId, boolean flag);

    public native boolean getNaviRouteBoundWithNoMargin(long naviId, Bundle getbound);

    public native boolean getLeftNaviRouteBound(long naviId, Bundle GetLeftBBoxParam);

    /**
     * Start and end are ints here, unlike the doubles of startEndNavi; route preferences arrive as
     * a byte array, and the result is an int, not the boolean most methods return.
     */
    public native int calcRoute(long naviId, int iSx, int iSy, int iEx, int iEy, byte[] szRoutePerf,
            String szLicenseNum, int iPid);

    public native boolean playSound(long naviId, String soundName);

    public native boolean getRouteResult(long naviId, int type, Bundle routeResult);

    public native boolean getUrlConfig(long naviId, Bundle UrlConfig);

    public native int getRealTimeInfo(long naviId, Bundle CurRealTimeInfoParam);

    public native boolean getSimpleMapInfo(long naviId, Bundle getSmipleRoutePara);

    public native boolean getVoiceBroadcastContent(long naviId, Bundle param);

    public native boolean getRouteIDInfo(long naviId, Bundle PreRtId);

    public native boolean getOnArrivedWayPointInfo(long naviId, Bundle WayPointInfoParam);

    /**
     * This method and the next three return void, so Java gets no status back from them.
     */
    public native void clearMapRender(long naviId);

    public native void setGuideTextMaxWordCnt(long naviId, int nMaxWordCnt);

    public native void resumeReRouteCalcRoute(long naviId);

    public native void pauseReRouteCalcRoute(long naviId);

    public native boolean getEventReportResult(long naviId, Bundle event_result);

    public native boolean getViaNaviNodes(long naviId, Bundle noaviNodes);
}
