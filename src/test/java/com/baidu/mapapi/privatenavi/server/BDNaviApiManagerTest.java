/*
 * Sends POI searches and a park display request through the API manager to a local stub server,
 * using a token the server issues. It checks the results and the requests the server recorded.
 * Answers are delivered through the main looper, so Answer.await sleeps and drains that looper in
 * turns until a callback has run. A separate test parses a park region given as WKT text.
 */
package com.baidu.mapapi.privatenavi.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mapapi.http.wrapper.AsyncResponse;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.navi.guidance.model.CommonConfig;
import com.baidu.mapapi.privatenavi.server.park.model.ParkDisplayData;
import com.baidu.mapapi.privatenavi.server.park.model.ParkDisplayParams;
import com.baidu.mapapi.privatenavi.server.park.model.ParkDisplayRegion;
import com.baidu.mapapi.privatenavi.server.park.model.ParkDisplayResult;
import com.baidu.mapapi.privatenavi.server.poi.model.Poi;
import com.baidu.mapapi.privatenavi.server.poi.model.PoiParams;
import com.baidu.mapapi.privatenavi.server.poi.model.PoiResult;
import com.carman.baidumap.host.StubServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** POI search and park display through BDNaviApiManager, answered by the stub server. */
@RunWith(RobolectricTestRunner.class)
public class BDNaviApiManagerTest {

    @Test
    public void poiAndParkDisplayFromServer() throws Exception {
        BDNaviManager navi = BDNaviManager.getInstance();
        // Before init, the POI manager is null.
        assertNull(navi.getBDNaviApiManager().getPoiManager());
        // try-with-resources closes the server before the finally block destroys the SDK.
        try (StubServer server = StubServer.start()) {
            String token = server.issueToken();
            assertTrue(navi.init(RuntimeEnvironment.getApplication(),
                    new CommonConfig().setHost(server.url()).setPrefix("/api/navi").setToken(token)));
            PoiParams params = new PoiParams();
            params.setName("闸口");
            params.setPageNo(1);
            params.setPageSize(10);
            PoiResult all = poi(navi, params);
            assertEquals(PoiResult.CODE_SUCCESS, all.getCode());
            assertEquals(List.of("一号闸口", "二号闸口"), names(all));
            assertEquals(2, all.getResult().getMeta().getTotal());
            RecordedRequest request = server.server().takeRequest();
            assertTrue(request.getPath().startsWith("/api/navi/local/v1/poi?"));
            // The manager sends the token from the config with a "Bearer " prefix.
            assertEquals("Bearer " + token, request.getHeader("Authorization"));

            // within 500 m of a point, answered in GCJ02
            params.setLocation(new LatLng(22.5200, 113.8820));
            // The range is measured around the location above.
            params.setRange(500);
            params.setReCoordType("gcj02ll");
            PoiResult near = poi(navi, params);
            assertEquals(List.of("一号闸口"), names(near));
            Poi gate = near.getResult().getData().get(0);
            // The expected GCJ02 position is written as 22.5196 − 0.0060 by 113.8812 − 0.0065,
            // i.e. about 22.5136, 113.8747, with a tolerance of 0.0005.
            assertEquals(22.5196 - 0.0060, Double.parseDouble(gate.getPoiLocation().getLat()), 0.0005);
            assertEquals(113.8812 - 0.0065, Double.parseDouble(gate.getPoiLocation().getLng()), 0.0005);

            ParkDisplayParams parks = new ParkDisplayParams();
            parks.setParkCodes(Collections.singletonList("P001"));
            Answer<ParkDisplayResult> display = new Answer<>();
            navi.getBDNaviApiManager().getParkManager().getParkDisplay(parks, display);
            ParkDisplayResult result = display.await();
            assertEquals(ParkDisplayResult.CODE_SUCCESS, result.getCode());
            assertEquals(1, result.getResult().size());
            ParkDisplayData park = result.getResult().get(0);
            assertEquals("P001", park.getParkCode());
            // The park must have three regions. The first region's four points start at latitude
            // 22.5200, and the second region has type 2.
            assertEquals(3, park.getRegions().size());
            assertEquals(4, park.getRegions().get(0).getRegionPoint().size());
            assertEquals(22.5200, park.getRegions().get(0).getRegionPoint().get(0).latitude, 1e-9);
            assertEquals(Integer.valueOf(2), park.getRegions().get(1).getType());
        } finally {
            navi.destroy();
        }
    }

    @Test
    public void regionInWktForm() {
        ParkDisplayRegion region = new ParkDisplayRegion();
        // WKT lists "longitude latitude" pairs; getRegionPoint must swap them into
        // LatLng(latitude, longitude) and keep all three points in order.
        region.setRegion("POLYGON ((113.8800 22.5200, 113.8850 22.5200, 113.8850 22.5240))");
        assertEquals(List.of(new LatLng(22.5200, 113.8800), new LatLng(22.5200, 113.8850), new LatLng(22.5240, 113.8850)),
                region.getRegionPoint());
    }

    private static PoiResult poi(BDNaviManager navi, PoiParams params) throws InterruptedException {
        Answer<PoiResult> answer = new Answer<>();
        navi.getBDNaviApiManager().getPoiManager().getPoi(params, answer);
        return answer.await();
    }

    private static List<String> names(PoiResult result) {
        List<String> names = new ArrayList<>();
        for (Poi poi : result.getResult().getData()) {
            names.add(poi.getName());
        }
        return names;
    }

    static class Answer<T> implements AsyncResponse.Callback<T> {
        private T result;
        private boolean done;

        T await() throws InterruptedException {
            // Polls for up to 500 × 20 ms = 10 s, draining the main looper each round so that
            // posted callbacks can run.
            for (int i = 0; i < 500 && !done; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(done);
            return result;
        }

        @Override
        public void onSuccess(T value) {
            result = value;
            done = true;
        }

        @Override
        public void onFailure(int code, String message) {
            // A failure callback fails the test with its code and message.
            throw new AssertionError(code + " " + message);
        }
    }
}
