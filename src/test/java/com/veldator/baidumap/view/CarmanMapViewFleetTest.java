/*
 * Runs CarmanMapView end to end in a bare AppCompatActivity against StubServer, whose URL, client
 * id and public key open writes into the CBNaviManager singleton. open also sets the car info and
 * TTS mode, creates the view and starts the SDK. It passes a proxy NaviInfoCallBack that records
 * each callback's name and first argument in events. Tests then wait on those events with
 * StartScreen.until, inspect the presenter, the guidance manager and the server, and tearDown
 * resets the singletons and statics they set.
 */
package com.veldator.baidumap.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.Text;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.navi.guidance.BDNaviGuidanceManager;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNaviRouteNodeInfo;
import com.baidu.mapapi.privatenavi.navi.guidance.model.GlobalExtendInfo;
import com.baidu.mapapi.privatenavi.server.poi.model.Poi;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.carman.baidumap.R;
import com.carman.baidumap.engine.NaviEngine;
import com.carman.baidumap.host.StartScreen;
import com.carman.baidumap.host.StubServer;
import com.carman.baidumap.host.TtsServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.veldator.baidumap.guide.NaviInfoCallBack;
import com.veldator.baidumap.guide.NaviStrategy;
import com.veldator.baidumap.manager.CBNaviManager;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;
import com.veldator.baidumap.util.BinaryAudioPlayerManager;
import com.veldator.baidumap.util.RSAUtil;
import com.zenvolor.map.util.BaiduNaviUtils;

import mapkit.navi.core.listener.StandardNaviListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Route planning, POI search with park regions and the live link on a map component the program creates, against
 * the fleet server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CarmanMapViewFleetTest {
    /**
     * Start and destination shared by the route tests.
     */
    private static final LatLng A = new LatLng(22.4894, 113.8816);
    private static final LatLng B = new LatLng(22.4975, 113.8774);

    /**
     * Synchronized because callbacks may arrive off the test thread while the test reads the list.
     */
    private final List<Object[]> events = Collections.synchronizedList(new ArrayList<>());
    private StubServer server;
    private CarmanMapView view;
    private CarmanMapViewPresenter presenter;

    /**
     * Must run first in each test; a null car leaves the car info unset.
     */
    private void open(GlobalExtendInfo car) throws Exception {
        server = StubServer.start();
        CBNaviManager settings = CBNaviManager.getInstance();
        settings.setHost(server.url());
        settings.setClientId(server.clientId());
        settings.setPUBLICKEY(server.publicKey());
        settings.setCarInfo(car);
        settings.setUseSysTts(false); // broadcasts are spoken through the text-to-audio service
        StartScreen.device();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompat needs an AppCompat theme before onCreate, so it is set before setup, which
        // would otherwise throw.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        view = new CarmanMapView(activity);
        activity.setContentView(view);
        // One proxy handler implements every callback method, so no list of callback names is
        // needed; it records the name and only the first argument.
        BaiduNaviUtils.initsdk(activity, view, (NaviInfoCallBack) Proxy.newProxyInstance(NaviInfoCallBack.class.getClassLoader(),
                new Class<?>[]{NaviInfoCallBack.class}, (proxy, method, args) -> {
                    events.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    return null;
                }));
        // Read after initsdk, the point by which the view's presenter exists for the tests.
        presenter = view.mapViewPresenter;
    }

    @After
    public void tearDown() throws Exception {
        // The view is null when open never ran or when the test already destroyed it itself.
        if (view != null) {
            view.onDestroy();
        }
        // Clears the navigation SDK and the settings the tests change, so one test's host, car,
        // simulation flag or POIs can't reach the next.
        BDNaviManager.getInstance().destroy();
        CBNaviManager.getInstance().setHost("");
        CBNaviManager.getInstance().setCarInfo(null);
        CBNaviManager.getInstance().setOpenMoniNavi(false);
        NaviEngine.POIS.clear();
        if (server != null) {
            server.close();
        }
    }

    /**
     * Holds the list's lock while streaming, since a synchronized list doesn't guard its
     * iterators.
     */
    private boolean heard(String name) {
        synchronized (events) {
            return events.stream().anyMatch(e -> e[0].equals(name));
        }
    }

    private static BDNaviGuidanceManager guidance() {
        return BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager();
    }

    /**
     * A route node that has only a location set.
     */
    private static BDNaviRouteNodeInfo node(double lat, double lng) {
        BDNaviRouteNodeInfo node = new BDNaviRouteNodeInfo();
        node.setLocation(new LatLng(lat, lng));
        return node;
    }

    @Test
    public void plansThroughTheServerAndGuidesToArrival() throws Exception {
        open(null);
        CBNaviManager.getInstance().setOpenMoniNavi(true);
        List<BDNaviRouteNodeInfo> vias = new ArrayList<>(List.of(node(22.4930, 113.8800)));
        // One via point between A and B.
        view.routePlanAndNavi(A, B, vias);
        // Waits for the start and the first distance and time updates, up to the limit of 20.
        assertTrue(StartScreen.until(() -> heard("onStartNavi") && heard("onRemainDistanceUpdate") && heard("onRemainTimeUpdate"), 20));
        // A non-empty token shows the plan went through the server's token step.
        assertFalse(presenter.accessToken.isEmpty());
        // The guidance keeps only the via points; adding start and end gives the three route
        // points.
        assertEquals(3, guidance().getViaNaviNodes().size() + 2);
        assertEquals(View.VISIBLE, view.getHudView().getVisibility());

        view.enterNaviExploer();
        // Browse status follows the explore and navigate switches.
        assertTrue(guidance().isBrowseStatus());
        view.enterNaviNavi();
        assertFalse(guidance().isBrowseStatus());
        view.naviRotateModeCar();
        view.naviRotateModeMap();
        view.showOrHideLight(false);
        // Adding one more via gives two once the replan succeeds.
        view.addViaNodes(new ArrayList<>(List.of(node(22.4950, 113.8790))));
        assertTrue(StartScreen.until(() -> heard("onAddViaRoutePlanSuccess"), 5));
        assertEquals(2, guidance().getViaNaviNodes().size());

        // the simulated car drives the route to the end
        for (int i = 0; i < 300 && !heard("onArriveDest"); i++) {
            // Each pass sleeps 20 ms of real time for background work and moves the looper 1 s so
            // the simulated drive advances, for at most 300 simulated seconds.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(heard("onArriveDest"));
        view.stopNavi();
        assertFalse(view.isNaviIng());
        assertTrue(heard("onStopNavi"));

        // a POI name: the engine places it from its map data; an expired token is renewed once and the plan retried
        StartScreen.installMapData(server);
        events.clear();
        view.routePlanAndNavi(A, "一号泊位", null);
        assertTrue(StartScreen.until(() -> heard("onStartNavi"), 10));
        view.stopNavi();
        // With every token expired, the next plan's first request fails and one renewal follows.
        server.expireTokens();
        String expired = presenter.accessToken;
        events.clear();
        view.routePlanAndNavi(A, B, null);
        assertTrue(StartScreen.until(() -> heard("onStartNavi"), 20));
        // The token changed and the retry count is exactly one, so one renewal was enough.
        assertFalse(expired.equals(presenter.accessToken));
        assertEquals(1, presenter.tokenRetryCount);
        view.stopNavi();
        // the presenter's own route request: a token that expires time and again is renewed each time
        for (int i = 0; i < 4; i++) {
            // Each round begins with a freshly expired token, so every request must renew before
            // it can plan.
            server.expireTokens();
            events.clear();
            presenter.requestRoutePlan(A, B, null);
            assertTrue(StartScreen.until(() -> heard("onStartNavi"), 20));
            view.stopNavi();
        }
    }

    @Test
    public void aRouteIntoAParkGuidesPrivatelyFromItsGateWhenTheStandardLegEnds() throws Exception {
        open(null);
        // This start, with B as destination, is planned as a standard leg followed by a private
        // one inside the park.
        view.routePlanAndNavi(new LatLng(22.4700, 113.8600), B, null);
        assertTrue(StartScreen.until(() -> presenter.naviStrategy == NaviStrategy.STANDARD2PRIVATE_NAVI, 10));
        assertFalse(heard("onStartNavi")); // the standard SDK's key check refuses, so its leg is told ended as it would be
        // Ending the standard leg by hand hands the guidance over to the private leg.
        new StandardNaviListener(presenter).onNaviGuideEnd();
        assertTrue(StartScreen.until(() -> heard("onStartNavi"), 10));
        assertTrue(view.isNaviIng());
        // The switch between legs must not report a stop.
        assertFalse(heard("onStopNavi"));
        view.stopNavi();
    }

    @Test
    public void findsPoisAndDrawsTheParkRegions() throws Exception {
        open(null);
        // Park code used by the POI and park region requests that follow.
        CBNaviManager.getInstance().setPARK_CODE("P001");
        // Fetches a token with the encrypted client secret; the callback refreshes host and token,
        // and the test waits until the guidance config holds it.
        presenter.requestRouteToken(CBNaviManager.getInstance().getClientId(),
                RSAUtil.encrypt(RSAUtil.getClientSecret(), RSAUtil.getPublicKeyFromBase64()), token -> presenter.refreshHostAndToken());
        assertTrue(StartScreen.until(() -> guidance().getCommonConfig().getToken() != null, 10));
        view.searchPrivatePoi("闸口");
        assertTrue(StartScreen.until(() -> heard("onGetPrivatePoiResult"), 10));
        // The first argument of the first POI result callback is the result list.
        List<?> pois = (List<?>) events.stream().filter(e -> e[0].equals("onGetPrivatePoiResult")).findFirst().get()[1];
        assertEquals(2, pois.size());
        assertEquals("一号闸口", ((Poi) pois.get(0)).getName());

        view.ShowWipInfo();
        // ShowWipInfo draws park regions as polygons with text labels, here checked for the label
        // of one yard.
        assertTrue(StartScreen.until(() -> overlays().stream().anyMatch(o -> o instanceof Polygon), 10));
        assertTrue(overlays().stream().anyMatch(o -> o instanceof Text && "一号堆场".equals(((Text) o).getText())));
    }

    @Test
    public void linksTheCarToTheFleetServer() throws Exception {
        // Written where the log request will look for it, before the link opens.
        File logs = new File(org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir("baiduLog"), "navi_1.txt");
        Files.writeString(logs.toPath(), "guidance log line\n");
        // Gives every played clip a known 1000 ms length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Clears the static manager so getInstance creates a new one for this test.
        BinaryAudioPlayerManager.instance = null;
        GlobalExtendInfo car = new GlobalExtendInfo();
        car.setCarNo("B12345");
        car.setCarType("2");
        car.setTaskNo("T1");
        // The TTS server closes at the end of the block, after the view has been destroyed inside
        // it.
        try (TtsServer tts = TtsServer.start()) {
            open(car);
            // The car number from the car info reaches the navigation manager.
            assertEquals("B12345", ((BaiduNaviManagerFactory.NaviManager) BaiduNaviManagerFactory.getBaiduNaviManager()).carNo);
            // The live link registers the car and an upload of kind "sdk" names the vehicle.
            assertTrue(StartScreen.until(() -> server.liveVehicles().contains("B12345"), 10));
            assertTrue(StartScreen.until(() -> server.uploads().stream()
                    .anyMatch(u -> "sdk".equals(kind(u)) && "B12345".equals(u.get("vehicleNo").getAsString())), 10));
            // The empty callback means only the stored accessToken is waited on.
            presenter.requestRouteToken(CBNaviManager.getInstance().getClientId(),
                    RSAUtil.encrypt(RSAUtil.getClientSecret(), RSAUtil.getPublicKeyFromBase64()), token -> { });
            assertTrue(StartScreen.until(() -> !presenter.accessToken.isEmpty(), 10));

            // the server asks for the logs over the live link; the zip comes back
            long now = System.currentTimeMillis();
            // The window runs from a minute before to a minute after now, so it holds the log file
            // written at the start.
            assertTrue(server.requestLog("B12345", "T9", now - 60_000, now + 60_000));
            assertTrue(StartScreen.until(() -> server.uploads().stream().anyMatch(u -> "log".equals(kind(u))), 10));
            JsonObject log = server.uploads().stream().filter(u -> "log".equals(kind(u))).findFirst().get();
            assertEquals("T9", log.get("taskId").getAsString());
            assertTrue(log.getAsJsonArray("files").toString(), log.getAsJsonArray("files").contains(new JsonPrimitive("navi_1.txt")));

            // the car's broadcasts come with the 6 s refresh, are handed on and played as audio
            assertTrue(StartScreen.until(() -> heard("onCustomBroadCast"), 10));
            assertTrue(StartScreen.until(() -> !tts.texts.isEmpty(), 10));
            // The first text sent to the TTS server is the car's broadcast.
            assertEquals("园区内限速二十公里请到一号闸口排队", tts.texts.get(0));
            // The returned audio is played through the manager's media player.
            assertTrue(StartScreen.until(() -> BinaryAudioPlayerManager.getInstance().mediaPlayer.isPlaying(), 5));

            // a refreshed car links again under its new number
            GlobalExtendInfo next = new GlobalExtendInfo();
            // A number different from B12345, so the relink can be told apart.
            next.setCarNo("B67890");
            next.setCarType("2");
            CBNaviManager.getInstance().setCarInfo(next);
            // The relink must register the new number and drop the old one.
            view.refreshCarInfo();
            assertTrue(StartScreen.until(() -> server.liveVehicles().contains("B67890") && !server.liveVehicles().contains("B12345"), 10));
            // Destroyed and nulled here so tearDown won't destroy it again after the TTS server is
            // closed.
            view.onDestroy();
            view = null;
        }
    }

    /**
     * Overlays currently on the view's map.
     */
    private List<Overlay> overlays() {
        return view.getMapview().getMap().getOverlays();
    }

    /**
     * The "kind" field of an upload, such as "sdk" or "log".
     */
    private static String kind(JsonObject upload) {
        return upload.get("kind").getAsString();
    }
}
