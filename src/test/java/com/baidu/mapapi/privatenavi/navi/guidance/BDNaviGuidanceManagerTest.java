/*
 * Tests guidance end to end under Robolectric: each test initialises the navigation singleton,
 * plans a route, enters guidance, feeds positions and checks what reached the listeners, and
 * tearDown destroys the singleton again. All three listeners append short strings to one shared
 * events list, so assertions compare text such as "kind:Kind_Left" or "remain:968/96s". Work
 * posted to the SDK's thread manager runs only when idle() drains that looper. For that reason,
 * every call whose outcome arrives through a listener is followed by idle() before events is read.
 * A separate test checks the map manager's zoom bounds, coordinate round trip, dragging and layer
 * visibility.
 */
package com.baidu.mapapi.privatenavi.navi.guidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;

import com.baidu.mapapi.map.BmSDKLayer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.location.model.LocData;
import com.baidu.mapapi.privatenavi.navi.guidance.constant.RouteGuideKind;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNaviLaunchParam;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNaviRouteNodeInfo;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BindRoadParam;
import com.baidu.mapapi.privatenavi.navi.guidance.model.CommonConfig;
import com.baidu.mapapi.privatenavi.navi.guidance.model.PrivateNaviSimpleMapInfo;
import com.baidu.mapapi.privatenavi.navi.guidance.model.RoutePlanResult;
import com.baidu.mapapi.privatenavi.navi.map.BDNaviMapManager;
import com.baidu.mapapi.privatenavi.navi.map.constant.MapConst;
import com.baidu.mapapi.privatenavi.navi.model.RouteDetailInfo;
import com.baidu.platform.comapi.map.b0.b;
import com.baidu.platform.comapi.privatenavi.PrivateNaviBaiduMap;
import com.baidu.platform.comapi.util.a_2;
import com.carman.baidumap.engine.NaviEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Route planning, guidance start and stop and the status listeners, and the map manager, over the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BDNaviGuidanceManagerTest {

    /**
     * The three points form an L. START to VIA runs east along latitude 22.5, and 0.005° of
     * longitude there is about 0.005 × 111320 × cos 22.5° ≈ 514 m. VIA to END runs north by 0.005°
     * of latitude, about 557 m, so the whole route is about 1071 m.
     */
    private static final LatLng START = new LatLng(22.5000, 113.8800);
    private static final LatLng VIA = new LatLng(22.5000, 113.8850);
    private static final LatLng END = new LatLng(22.5050, 113.8850);

    /**
     * This is a process-wide singleton, so each test must leave it destroyed; tearDown does that
     * after every test.
     */
    private final BDNaviManager navi = BDNaviManager.getInstance();
    /**
     * Collects listener events in arrival order; synchronizedList keeps appends and reads
     * consistent if a callback runs off the test thread.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private BDNaviGuidanceManager guidance;

    @Before
    public void setUp() {
        // The host and token set here are read back through the guidance manager by the first
        // test.
        assertTrue(navi.init(RuntimeEnvironment.getApplication(),
                new CommonConfig().setHost("http://127.0.0.1:9").setPrefix("/api/navi").setToken("t1")));
        guidance = navi.getBDNaviNativeManager().getBDNaviGuidanceManager();
    }

    @After
    public void tearDown() {
        navi.destroy();
    }

    @Test
    public void planGuideArriveAndStop() {
        assertEquals("http://127.0.0.1:9", guidance.getCommonConfig().getHost());
        assertEquals("t1", guidance.getCommonConfig().getToken());

        // launch takes start, end, via in that order, so this route passes through VIA on its way
        // to END.
        guidance.routePlanWithNodeInfo(launch(node(START), node(END), node(VIA)), planListener);
        idle();
        assertEquals("start", events.get(0));
        // 514 m east, then 557 m north
        assertTrue(events.get(1), events.get(1).matches("success:10[67]\\d m"));
        assertNotNull(guidance.getRouteIDInfo());

        guidance.setNaviStatusListener(statusListener);
        BDNaviMapManager map = navi.getBDNaviNativeManager().getBDNaviMapManager();
        events.clear();
        // onStartNavi is reported with a null parameter because no position has been bound to the
        // road yet.
        assertTrue(guidance.enterNavi(guiderListener));
        idle();
        assertTrue(guidance.isInRouteGuide());
        // Route layer updates succeed only while guiding; the same call returns false once
        // guidance has ended.
        assertTrue(map.updateLayer(MapConst.LayerType.MAP_LAYER_TYPE_ROUTE));
        assertTrue(events.contains("startNavi:null"));
        // planning is ignored while guiding
        guidance.routePlanWithNodeInfo(launch(node(START), node(END), null), planListener);

        events.clear();
        // 0.001° east of START is about 103 m along the first leg, leaving 514 − 103 = 411 m to
        // VIA, where heading east then north is a left turn. Remaining distance is 1071 − 103 ≈
        // 968 m, which at the 10 per second speed set by loc gives about 96 s.
        assertTrue(guidance.triggerGPSData(loc(22.5000, 113.8810)));
        idle();
        assertTrue(events.toString(), events.contains("text:411米后|左转"));
        assertTrue(events.contains("kind:" + RouteGuideKind.Kind_Left));
        assertTrue(events.contains("bind:22.5000,113.8810"));
        // The time is appended to the remain entry by onRemainTimeUpdate, so this single pattern
        // checks both distance and time.
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.matches("remain:96\\d/9\\ds")));
        // loc sets speed 10, reported here as 36.0, i.e. 10 × 3.6.
        assertTrue(events.contains("speed:36.0"));

        events.clear();
        // The first point lies just past VIA and the second just short of END. Together they must
        // produce the via arrival, the destination kind and the arrive callback in one drain.
        guidance.triggerGPSData(loc(22.5001, 113.8850));
        guidance.triggerGPSData(loc(22.5049, 113.8850));
        idle();
        // The via entry also shows that the second plan made during guidance, which had no via
        // node, did not replace the route.
        assertTrue(events.toString(), events.contains("via:22.5000,113.8850"));
        assertTrue(events.contains("kind:" + RouteGuideKind.Kind_Dest));
        assertTrue(events.contains("arrive"));

        // a map gesture during guidance enters browse status; after exit it no longer does
        guidance.setNaviStatus();
        events.clear();
        a_2.a().b(new b());
        idle();
        assertTrue(guidance.isBrowseStatus());
        // Exactly one event: entering browse status must not also produce text, kind or bind
        // updates.
        assertEquals(List.of("browse"), events);

        events.clear();
        assertTrue(guidance.exitNavi());
        idle();
        assertFalse(guidance.isInRouteGuide());
        assertFalse(map.updateLayer(MapConst.LayerType.MAP_LAYER_TYPE_ROUTE));
        // onStopNavi carries the last bound position, which is the last point passed to
        // triggerGPSData.
        assertEquals(List.of("stopNavi:22.5049,113.8850"), events);
        guidance.setNaviStatus();
        a_2.a().b(new b());
        assertFalse(guidance.isBrowseStatus());
        assertFalse(guidance.setBrowseStatus());
    }

    @Test
    public void exitBeforeAnyRoadBindTellsTheEngineNavigationEnds() {
        guidance.routePlanWithNodeInfo(launch(node(START), node(END), null), planListener);
        idle();
        assertTrue(guidance.enterNavi(guiderListener));
        idle();
        // The engine's navigation flag is read directly; no position has been triggered in this
        // test, so no road bind has happened. exitNavi must still clear the flag.
        assertTrue(NaviEngine.startEndNavi(PrivateNaviBaiduMap.getId()).getBoolean("flag"));
        assertTrue(guidance.exitNavi());
        idle();
        assertFalse(NaviEngine.startEndNavi(PrivateNaviBaiduMap.getId()).getBoolean("flag"));
    }

    @Test
    public void planErrorsAndRefusedInput() {
        // no nodes: refused at once
        guidance.routePlanWithNodeInfo(new BDNaviLaunchParam(), planListener);
        // Refused without idle(): the failure is reported synchronously and no "start" event comes
        // first.
        assertEquals(List.of("fail:1 ROUTE_PLAN_PARAMS_ERROR"), events);
        // an end given only by uid cannot be placed by the engine
        events.clear();
        BDNaviRouteNodeInfo uidEnd = new BDNaviRouteNodeInfo();
        // This end node has a uid but no location.
        uidEnd.setType(2);
        uidEnd.setUid("gate-1");
        guidance.routePlanWithNodeInfo(launch(node(START), uidEnd, null), planListener);
        idle();
        assertEquals("start", events.get(0));
        assertTrue(events.get(1), events.get(1).startsWith("fail:40001 "));
        // Guidance cannot start because no plan has succeeded.
        assertFalse(guidance.enterNavi(guiderListener));

        // outside guidance these are refused
        assertFalse(guidance.setBrowseStatus());
        assertFalse(guidance.setRotateModeCar());
        assertFalse(guidance.updateNaviEndNode(null));
        assertTrue(guidance.getViaNaviNodes().isEmpty());

        // inner location on: external positions are refused
        List<Integer> failures = new ArrayList<>();
        guidance.startTriggerGPSData(true, new BDNaviGuidanceManager.BDNaviGPSCallback() {
            @Override
            public void onSuccess() {
                failures.add(0);
            }

            @Override
            public void onFailed(int status) {
                failures.add(status);
            }
        });
        // The callback has already run when startTriggerGPSData returns, so the status can be read
        // with no idle().
        assertEquals(Integer.valueOf(BDNaviGuidanceManager.BDNaviGPSCallback.STATUS_NO_PERMISSION), failures.get(0));
        assertFalse(guidance.triggerGPSData(loc(22.5, 113.88)));
        guidance.startTriggerGPSData(false);
        // With inner location off, external positions are accepted even outside guidance.
        assertTrue(guidance.triggerGPSData(loc(22.5, 113.88)));

        // a second init is a no-op, and after destroy the SDK is gone until init again
        assertTrue(navi.init(RuntimeEnvironment.getApplication(), null));
        navi.destroy();
        assertNull(navi.getBDNaviNativeManager());
        assertNull(navi.getBDNaviMapViewManager());
        // The guidance reference taken before destroy stays in memory but reports that it is no
        // longer initialised.
        assertFalse(guidance.isInit());
        // Re-initialising after destroy succeeds; tearDown then destroys this new instance.
        assertTrue(navi.init(RuntimeEnvironment.getApplication(), null));
    }

    @Test
    public void mapManager() {
        BDNaviMapManager map = navi.getBDNaviNativeManager().getBDNaviMapManager();
        assertTrue(map.isInit());
        assertTrue(map.setLevel(16));
        // 25 is outside the accepted zoom range, so the level is refused.
        assertFalse(map.setLevel(25));
        Point screen = map.convertGeoPoint2ScrPt(new Point(400, -800));
        Point geo = map.convertScrPt2GeoPoint(screen);
        // A point converted to screen and back must land within 4 units of where it started.
        assertEquals(400, geo.x, 4);
        assertEquals(-800, geo.y, 4);
        // dragging the map 10 px right moves the same point 10 px right
        map.dragMap(0, 0, 10, 0, 0, 16);
        assertEquals(screen.x + 10, map.convertGeoPoint2ScrPt(new Point(400, -800)).x);
        assertFalse(map.switchNavigationBmLayer(null));
        assertTrue(map.switchNavigationBmLayer(new BmSDKLayer()));
        // Route layer updates succeed only while the navigation layer is shown, and fail again
        // after hideLayer.
        assertTrue(map.showLayer());
        assertTrue(map.updateLayer(MapConst.LayerType.MAP_LAYER_TYPE_ROUTE));
        assertTrue(map.hideLayer());
        assertFalse(map.updateLayer(MapConst.LayerType.MAP_LAYER_TYPE_ROUTE));
    }

    private void idle() {
        // Runs, on the test thread, every task queued so far on the SDK thread manager's looper.
        shadowOf(navi.getThreadManager().getLooper()).idle();
    }

    /**
     * Only the location is set; the type and uid keep their defaults.
     */
    private static BDNaviRouteNodeInfo node(LatLng latLng) {
        BDNaviRouteNodeInfo node = new BDNaviRouteNodeInfo();
        node.setLocation(latLng);
        return node;
    }

    private static BDNaviLaunchParam launch(BDNaviRouteNodeInfo start, BDNaviRouteNodeInfo end, BDNaviRouteNodeInfo via) {
        BDNaviLaunchParam param = new BDNaviLaunchParam();
        param.setStartNodeInfo(start);
        param.setEndNodeInfo(end);
        // A null via leaves the via list null rather than empty.
        param.setViaNodes(via == null ? null : Collections.singletonList(via));
        return param;
    }

    private static String text(LatLng latLng) {
        // Locale.ROOT keeps a '.' decimal point, with four decimals, e.g. "22.5049,113.8850",
        // whatever the default locale is.
        return String.format(Locale.ROOT, "%.4f,%.4f", latLng.latitude, latLng.longitude);
    }

    private static LocData loc(double lat, double lng) {
        LocData data = new LocData();
        data.latitude = lat;
        data.longitude = lng;
        // Speed 10 is reported back through route detail as 36.0.
        data.speed = 10;
        return data;
    }

    private final BDNaviGuidanceManager.RoutePlanListener planListener = new BDNaviGuidanceManager.RoutePlanListener() {
        @Override
        public void onRouteStart() {
            events.add("start");
        }

        @Override
        public void onRoutePlanSuccess(RoutePlanResult result) {
            events.add("success:" + result.getDistance() + " m");
        }

        @Override
        public void onRoutePlanFail(int code, String message) {
            events.add("fail:" + code + " " + message);
        }
    };

    private final BDNaviGuidanceManager.BDNaviStatusListener statusListener = new BDNaviGuidanceManager.BDNaviStatusListener() {
        @Override
        public void onStartNavi(BindRoadParam param) {
            // A null parameter is recorded as "startNavi:null" rather than failing.
            events.add("startNavi:" + (param == null ? null : text(param.getBindPos())));
        }

        @Override
        public void onStopNavi(BindRoadParam param) {
            events.add("stopNavi:" + (param == null ? null : text(param.getBindPos())));
        }
    };

    /**
     * Callbacks with empty bodies are not checked by these tests.
     */
    private final BDNaviGuidanceManager.RouteGuiderListener guiderListener = new BDNaviGuidanceManager.RouteGuiderListener() {
        @Override
        public void onAddViaRoutePlanFail(int resultCode, String message) {
        }

        @Override
        public void onAddViaRoutePlanSuccess(RoutePlanResult routePlanResult) {
        }

        @Override
        public void onArriveDest() {
            events.add("arrive");
        }

        @Override
        public void onEngineSpeakText(String text, int level) {
        }

        @Override
        public void onEnterBrowseStatus() {
            events.add("browse");
        }

        @Override
        public void onGetRouteDetailInfo(RouteDetailInfo info) {
            events.add("speed:" + info.getSpeed());
        }

        @Override
        public void onReRouteComplete() {
        }

        @Override
        public void onReRoutePlanFail(int resultCode, String message) {
        }

        @Override
        public void onReRoutePlanSuccess(RoutePlanResult routePlanResult) {
        }

        @Override
        public void onRemainDistanceUpdate(int dist) {
            events.add("remain:" + dist);
        }

        @Override
        public void onRemainTimeUpdate(int time) {
            // Appends the time to the last entry and relies on onRemainDistanceUpdate having just
            // added it; if the time came first on an empty list, get(-1) would throw.
            int last = events.size() - 1;
            events.set(last, events.get(last) + "/" + time + "s");
        }

        @Override
        public void onRoadBindChange(BindRoadParam param) {
            events.add("bind:" + text(param.getBindPos()));
        }

        @Override
        public void onRoadGuideTextUpdate(CharSequence first, CharSequence second) {
            events.add("text:" + first + "|" + second);
        }

        @Override
        public void onRouteFarAway() {
        }

        @Override
        public void onRoutePlanYawing() {
        }

        @Override
        public void onSimpleMapInfoUpdate(PrivateNaviSimpleMapInfo info) {
        }

        @Override
        public void onUpdateEndNodeFail(int resultCode, String message) {
        }

        @Override
        public void onUpdateEndNodeSuccess(RoutePlanResult routePlanResult) {
        }

        @Override
        public void onWayPointOnArrived(LatLng latLng) {
            events.add("via:" + text(latLng));
        }

        @Override
        public void onRouteGuideKind(RouteGuideKind turnKind) {
            events.add("kind:" + turnKind);
        }
    };
}
