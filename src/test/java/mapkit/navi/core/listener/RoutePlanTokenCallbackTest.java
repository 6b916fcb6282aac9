/*
 * Runs a route-plan request from CarmanMapViewPresenter against a MockWebServer that issues
 * numbered tokens and refuses the first one. It checks that the presenter fetches a token, is
 * refused, fetches another and resends the route request with it. The test polls the main looper
 * while HTTP runs on other threads, then checks the retry count and the token handed to the
 * guidance config. tearDown restores the host and prefix on the CBNaviManager singleton.
 */
package mapkit.navi.core.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.veldator.baidumap.manager.CBNaviManager;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;
import com.veldator.baidumap.view.CarmanMapView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoutePlanTokenCallbackTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Written from the server's threads and read by the test thread, hence a copy-on-write list.
     */
    private final List<String> routeTokens = new CopyOnWriteArrayList<>();
    private CarmanMapView mapView;

    @After
    public void tearDown() throws Exception {
        mapView.onDestroy();
        BDNaviManager.getInstance().destroy();
        server.shutdown();
        CBNaviManager.getInstance().setHost("");
        CBNaviManager.getInstance().setPrefix("/api/navi");
    }

    @Test
    public void aMissingThenRefusedTokenIsFetchedAndTheRouteRequestSentAgainWithIt() throws Exception {
        server.setDispatcher(new Dispatcher() {
            // Counts issued tokens, so the first reply carries tok-1 and the next tok-2; dispatch
            // is synchronized because the server may call it from several threads.
            private int tokens = 0;

            @Override
            public synchronized MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/fleet/oauth/token")) {
                    return new MockResponse().setBody("{\"accessToken\":\"tok-" + (++tokens) + "\"}");
                }
                if (request.getPath().equals("/api/navi/navi/v1/integrated/navigation")) {
                    // The 40302 status below marks the refusal of the first token; the second
                    // request gets 500, which ends the exchange.
                    routeTokens.add(request.getHeader("Authorization"));
                    // the first token is refused; the route itself is not looked at here
                    return new MockResponse().setResponseCode(routeTokens.size() == 1 ? 40302 : 500);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        CBNaviManager manager = CBNaviManager.getInstance();
        manager.setHost("http://127.0.0.1:" + server.getPort());
        // The prefix /fleet shapes the token path matched above, while the route request still
        // goes under /api/navi, as the dispatcher expects.
        manager.setPrefix("/fleet");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mapView = new CarmanMapView(activity);
        manager.initSdk(activity, mapView, null);
        mapView.createMap();
        CarmanMapViewPresenter presenter = mapView.mapViewPresenter;

        // No token is held yet, so this request first triggers a token fetch.
        presenter.requestRoutePlan(new LatLng(22.50, 113.90), new LatLng(22.51, 113.91), null);

        // Up to 200 rounds of 50 ms, about 10 s: each round idles the looper so main-thread
        // callbacks run, then sleeps so network threads can progress, and the loop stops once two
        // route requests are seen.
        for (int i = 0; i < 200 && routeTokens.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Each route request carried the token current at its time: first tok-1, then tok-2 after
        // the refusal.
        assertEquals(List.of("Bearer tok-1", "Bearer tok-2"), routeTokens);
        // One refusal gives exactly one retry.
        assertEquals(1, presenter.tokenRetryCount);
        assertEquals("tok-2", BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager()
                .getCommonConfig().getToken());
    }
}
