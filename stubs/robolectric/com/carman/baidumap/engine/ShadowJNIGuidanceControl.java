// Stand-in for the native guidance control (the engine is not available): each call goes to the NaviEngine its
// handle belongs to. Arrays arrive in the order the Java layer fills them (x, y, flags, node type or serial,
// ..., uid in the seventh place), which is how both setNaviNodes and updateNaviDatas are read here.
package com.carman.baidumap.engine;

import android.os.Bundle;

import com.baidu.platform.comjni.privatenavi.JNIGuidanceControl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JNIGuidanceControl.class)
public class ShadowJNIGuidanceControl {

    @Implementation
    protected boolean triggerGPSDataChange(long h, double dX, double dY, float dSpeed, float dAccuracy,
            float dDirection, float dAltitude, String szPlateNumber, String szMobile, int iHighPrecision,
            int iLPStatus, int nSatellite, int nProvider, int nOriginLocType, float fMapMatchRadius) {
        NaviEngine e = NaviEngine.of(h);
        e.feed(dX, dY, dSpeed, dAltitude);
        return e.alive;
    }

    @Implementation
    protected boolean updateNaviDatas(long h, int[] X, int[] Y, int[] Flag, int[] OID, String[] Name,
            String[] Addr, String[] UID, String[] ExtraInfo, String sCarPlateNum) {
        return NaviEngine.of(h).updateVias(X, Y, OID, UID);
    }

    @Implementation
    protected void updateConfig(long h, Bundle config) {
        NaviEngine e = NaviEngine.of(h);
        synchronized (e) {
            e.config.putAll(config);
        }
    }

    @Implementation
    protected boolean setNaviNodes(long h, int[] X, int[] Y, int[] flags, int[] types, String[] extInfo,
            String[] buildingIds, String[] uids, String[] roadGuideTypes, int coordType, int iID) {
        NaviEngine e = NaviEngine.of(h);
        e.setNodes(X, Y, types, uids, coordType);
        return e.alive;
    }

    @Implementation
    protected boolean updateNaviEndNode(long h, int nXEnd, int nYEnd, int nBA, int nEndId, String szBdUid,
            String szEndName, String szBdId, String szPhoneNum) {
        return NaviEngine.of(h).updateEnd(nXEnd, nYEnd);
    }

    @Implementation
    protected boolean setExtendInfo(long h, String extendInfo) {
        NaviEngine e = NaviEngine.of(h);
        e.extendInfo = extendInfo;
        return e.alive;
    }

    @Implementation
    protected boolean setLocateMode(long h, int nMode) {
        NaviEngine e = NaviEngine.of(h);
        e.setLocateMode(nMode);
        return e.alive;
    }

    @Implementation
    protected boolean startEndNavi(long h, int mode, double dLongitude, double dLatitude, int monitorEndRadius,
            boolean isAgps) {
        NaviEngine e = NaviEngine.of(h);
        synchronized (e) {
            e.startEndNavi.putInt("mode", mode);
            e.startEndNavi.putDouble("longitude", dLongitude);
            e.startEndNavi.putDouble("latitude", dLatitude);
            e.startEndNavi.putInt("radius", monitorEndRadius);
            e.startEndNavi.putBoolean("flag", isAgps);
        }
        return e.alive;
    }

    @Implementation
    protected boolean getCalRouteStatus(long h, Bundle status) {
        NaviEngine e = NaviEngine.of(h);
        synchronized (e) {
            status.putInt("code", e.calcCode);
            status.putString("message", e.calcMessage);
        }
        return true;
    }

    @Implementation
    protected boolean setNaviRouteIndex(long h, int routeIndex) {
        return routeIndex == 0 && NaviEngine.of(h).route != null;
    }

    @Implementation
    protected boolean prepareRouteGuide(long h) {
        return NaviEngine.of(h).route != null;
    }

    @Implementation
    protected boolean startRouteGuide(long h) {
        return NaviEngine.of(h).startGuide();
    }

    @Implementation
    protected boolean setRotateMode(long h, int value) {
        NaviEngine e = NaviEngine.of(h);
        e.rotateMode = value;
        return e.guiding;
    }

    @Implementation
    protected boolean setVehiclePos(long h, int iX, int iY, int iHead, String szPlate, String szPoiType,
            String szTruckParam) {
        NaviEngine e = NaviEngine.of(h);
        e.carPos = new double[] {iX / 1E6, iY / 1E6};
        return e.alive;
    }

    @Implementation
    protected boolean setGuidanceSpeed(long h, double speed) {
        NaviEngine e = NaviEngine.of(h);
        e.demoSpeed = speed;
        return e.alive;
    }

    @Implementation
    protected boolean stopRouteGuide(long h) {
        return NaviEngine.of(h).stopGuide();
    }

    @Implementation
    protected boolean isStopRouteGuide(long h) {
        return !NaviEngine.of(h).guiding;
    }

    @Implementation
    protected boolean removeRoute(long h) {
        NaviEngine e = NaviEngine.of(h);
        synchronized (e) {
            boolean had = e.route != null && !e.guiding;
            if (had) {
                e.route = null;
            }
            return had;
        }
    }

    @Implementation
    protected String getRouteDataJson(long h) {
        return NaviEngine.of(h).routeJson();
    }

    @Implementation
    protected void getMatchRouteInfo(long h, Bundle result) {
        NaviEngine.of(h).matchInfo(result);
    }

    @Implementation
    protected void getLastLocationRouteInfo(long h, Bundle routeInfo) {
        NaviEngine.of(h).matchInfo(routeInfo);
    }

    @Implementation
    protected boolean setNaviStatusMapScale(long h, int uiMapScale) {
        NaviEngine e = NaviEngine.of(h);
        e.naviMapScale = uiMapScale;
        return e.alive;
    }

    @Implementation
    protected boolean setShowLight(long h, boolean show) {
        NaviEngine e = NaviEngine.of(h);
        e.showLight = show;
        return e.alive;
    }

    @Implementation
    protected boolean checkPointNearbyRoute(long h, double dX, double dY, int nRadius) {
        return NaviEngine.of(h).nearRoute(dX, dY, nRadius);
    }

    @Implementation
    protected boolean setBrowseStatus(long h, boolean flag) {
        NaviEngine e = NaviEngine.of(h);
        e.browse = flag;
        e.viewAll = false;
        return e.guiding;
    }

    @Implementation
    protected boolean isBrowseStatus(long h) {
        return NaviEngine.of(h).browse;
    }

    @Implementation
    protected boolean setViewAllStatus(long h, boolean flag) {
        NaviEngine e = NaviEngine.of(h);
        e.viewAll = flag;
        e.browse = false;
        return e.guiding;
    }

    @Implementation
    protected boolean getCarPoint(long h, int[] x, int[] y) {
        double[] p = NaviEngine.of(h).carPos;
        if (p == null) {
            return false;
        }
        x[0] = (int) (p[0] * 1E6);
        y[0] = (int) (p[1] * 1E6);
        return true;
    }

    @Implementation
    protected boolean getCarPointMC(long h, int[] x, int[] y) {
        double[] p = NaviEngine.of(h).carPos;
        if (p == null) {
            return false;
        }
        double[] mc = NaviEngine.mercator(p);
        x[0] = (int) Math.round(mc[0]);
        y[0] = (int) Math.round(mc[1]);
        return true;
    }

    @Implementation
    protected float getCurCorrectDirection(long h) {
        return NaviEngine.of(h).direction();
    }

    @Implementation
    protected boolean getTravelData(long h, Bundle travel) {
        NaviEngine.of(h).travelData(travel);
        return true;
    }

    @Implementation
    protected Bundle[] getRouteSegments(long h) {
        return NaviEngine.of(h).segments();
    }

    @Implementation
    protected Bundle[] getNearbyVehiclesResult(long h) {
        return NaviEngine.of(h).vehicles;
    }

    @Implementation
    protected void showNearbyVehiclesResult(long h, boolean flag) {
        NaviEngine.of(h).showNearby = flag;
    }

    @Implementation
    protected boolean getNaviRouteBoundWithNoMargin(long h, Bundle bound) {
        return NaviEngine.of(h).bound(bound, false);
    }

    @Implementation
    protected boolean getLeftNaviRouteBound(long h, Bundle bound) {
        return NaviEngine.of(h).bound(bound, true);
    }

    @Implementation
    protected int calcRoute(long h, int iSx, int iSy, int iEx, int iEy, byte[] szRoutePerf, String szLicenseNum,
            int iPid) {
        return NaviEngine.of(h).calcRoute(szLicenseNum, iPid);
    }

    @Implementation
    protected boolean getRouteResult(long h, int index, Bundle result) {
        NaviEngine e = NaviEngine.of(h);
        synchronized (e) {
            if (index != 0 || e.route == null) {
                return false;
            }
            double total = NaviEngine.length(e.route, 0, e.route.get(0));
            result.putString("routeId", e.routeId);
            result.putInt("distance", (int) Math.round(total));
            result.putInt("duration", (int) Math.round(total / NaviEngine.DEFAULT_SPEED));
            return true;
        }
    }

    @Implementation
    protected boolean getUrlConfig(long h, Bundle urlConfig) {
        NaviEngine e = NaviEngine.of(h);
        synchronized (e) {
            urlConfig.putAll(e.config);
        }
        return e.alive;
    }

    @Implementation
    protected int getRealTimeInfo(long h, Bundle info) {
        NaviEngine e = NaviEngine.of(h);
        synchronized (e) {
            if (!e.guiding) {
                return -1;
            }
            info.putInt("remainDist", (int) Math.round(e.remain));
            info.putInt("remainTime", e.remainTime());
            return 0;
        }
    }

    @Implementation
    protected boolean getSimpleMapInfo(long h, Bundle info) {
        return copy(NaviEngine.of(h), NaviEngine.of(h).simpleMap, info);
    }

    @Implementation
    protected boolean getVoiceBroadcastContent(long h, Bundle param) {
        return copy(NaviEngine.of(h), NaviEngine.of(h).voice, param);
    }

    @Implementation
    protected boolean getRouteIDInfo(long h, Bundle info) {
        NaviEngine e = NaviEngine.of(h);
        synchronized (e) {
            if (e.route == null) {
                return false;
            }
            info.putString("routeID", e.routeId);
            info.putString("sessionID", "S" + e.id);
            return true;
        }
    }

    @Implementation
    protected boolean getOnArrivedWayPointInfo(long h, Bundle info) {
        return copy(NaviEngine.of(h), NaviEngine.of(h).wayPoint, info);
    }

    @Implementation
    protected void resumeReRouteCalcRoute(long h) {
        NaviEngine.of(h).rerouteMuted = false;
    }

    @Implementation
    protected void pauseReRouteCalcRoute(long h) {
        NaviEngine.of(h).rerouteMuted = true;
    }

    @Implementation
    protected boolean getEventReportResult(long h, Bundle result) {
        return copy(NaviEngine.of(h), NaviEngine.of(h).event, result);
    }

    @Implementation
    protected boolean getViaNaviNodes(long h, Bundle nodes) {
        nodes.putAll(NaviEngine.of(h).viaNodes());
        return true;
    }

    private static boolean copy(NaviEngine e, Bundle from, Bundle to) {
        synchronized (e) {
            to.putAll(from);
            return !from.isEmpty();
        }
    }
}
