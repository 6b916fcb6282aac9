package com.zenvolor.map.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.carman.baidumap.engine.NaviEngine;
import com.carman.baidumap.host.StartScreen;
import com.carman.baidumap.host.StubServer;
import com.google.gson.JsonParser;
import com.veldator.baidumap.guide.NaviInfoCallBack;
import com.veldator.baidumap.manager.CBNaviManager;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;
import com.veldator.baidumap.view.CarmanMapView;
import com.zenvolor.map.domain.InitDO;
import com.zenvolor.map.domain.NaviDO;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The navigation screen with a destination (BD09, WGS84 or a POI name) plans the route through the fleet
 * server once the first location comes, and guides; sliding the bar ends it. The vehicle is of the internal type
 * without a plate: the SDK starts at once (a non-internal one waits for the key check, which refuses).
 */
@RunWith(RobolectricTestRunner.class)
public class NaviMapActivityFlowTest {
    private static final LatLng END = new LatLng(22.4975, 113.8774);

    @After
    public void tearDown() {
        NaviEngine.POIS.clear();
        CBNaviManager.getInstance().setHost("");
        CBNaviManager.getInstance().setInternalTruck(false);
        CBNaviManager.getInstance().setCarInfo(null);
        BDNaviManager.getInstance().destroy();
    }

    @Test
    public void plansGuidesAndEndsBySliding() throws Exception {
        LatLng gpsEnd = new LatLng(22.4947, 113.8724);
        LatLng converted = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(gpsEnd).convert();
        try (StubServer server = StubServer.start()) {
            StartScreen.installMapData(server);
            StartScreen.device();
            assertEquals(END.longitude + "," + END.latitude, navigate(server, "endPoint", END, false, null));
            assertEquals(converted.longitude + "," + converted.latitude, navigate(server, "endPoint_wgs84", gpsEnd, false, null));
            // a POI name goes to the engine as the end's uid, without a route request; the engine places it
            assertEquals(null, navigate(server, "endPoint_poi", "一号泊位", true, null));
            // with its plate, the internal truck has no location client: its first position comes over the live link
            navigate(server, "endPoint", END, false, "N00001");
        }
    }

    @Test
    public void withoutADestinationItAsksForOneAndCloses() {
        NaviMapActivity activity = Robolectric.buildActivity(NaviMapActivity.class).setup().get();
        assertTrue(ShadowToast.showedToast("请设置终点"));
        assertTrue(activity.isFinishing());
    }

    /** Opens the screen with the destination extra, runs it to guidance, slides; gives the end the server got. */
    private static String navigate(StubServer server, String key, Object end, boolean slide, String truckNo) throws Exception {
        InitDO init = new InitDO();
        init.setHost(server.url());
        init.setPrefix("/api/navi");
        init.setClientId(server.clientId());
        init.setPublicKey(server.publicKey());
        NaviDO config = new NaviDO();
        config.setTruckType("1");
        config.setTruckNo(truckNo);
        init.setConfig(config);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NaviMapActivity.class).putExtra("initConfig", init);
        if (end instanceof LatLng) {
            intent.putExtra(key, (LatLng) end);
        } else {
            intent.putExtra(key, (String) end);
        }
        ActivityController<NaviMapActivity> controller = Robolectric.buildActivity(NaviMapActivity.class, intent).setup();
        NaviMapActivity activity = controller.get();
        CarmanMapView mapView = activity.getMapView();
        CarmanMapViewPresenter presenter = mapView.mapViewPresenter;
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        NaviInfoCallBack screen = presenter.callback;
        presenter.callback = (NaviInfoCallBack) Proxy.newProxyInstance(NaviInfoCallBack.class.getClassLoader(),
                new Class<?>[]{NaviInfoCallBack.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    return method.invoke(screen, args);
                });
        int requests = server.server().getRequestCount();

        StartScreen.fix(22.4880, 113.8720);
        assertTrue(StartScreen.until(() -> events.contains("onStartNavi") && events.contains("onRemainDistanceUpdate")
                && events.contains("onRemainTimeUpdate"), 20));
        // guidance starts on the first location (a plated internal truck may get its first position over the live
        // link while the screen opens, before these events are recorded)
        int first = events.indexOf("onGetFirstLocation");
        assertTrue(events.toString(), truckNo != null || first >= 0 && first < events.indexOf("onStartNavi"));
        assertTrue(mapView.isNaviIng());
        String sentEnd = null;
        for (int i = requests; i < server.server().getRequestCount(); i++) {
            RecordedRequest request = server.server().takeRequest(1, TimeUnit.SECONDS);
            if (request.getPath().endsWith("/parkGate")) {
                sentEnd = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject()
                        .getAsJsonArray("points").get(1).getAsString();
            }
        }
        if (slide) {
            StartScreen.act(activity, "~slideview");
            assertTrue(ShadowToast.showedToast("已到达目的地"));
            assertTrue(events.contains("onStopNavi"));
            assertFalse(mapView.isNaviIng());
            assertTrue(activity.isFinishing());
        }
        controller.pause().stop().destroy();
        StartScreen.run(1);
        return sentEnd;
    }
}
