/*
 * Starts a CarmanMapView for an internal truck against a MockWebServer. The server accepts a
 * WebSocket live link, pushes a position message and a log request over it, and records log
 * uploads. The test waits for the upload tagged with the log request's taskId and checks that it
 * carries the guidance log file written beforehand. It then idles the main looper and checks that
 * the presenter took the pushed position and heading. tearDown resets car info, the truck flag,
 * host and prefix on the CBNaviManager singleton.
 */
package mapkit.navi.core.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.navi.guidance.model.GlobalExtendInfo;
import com.veldator.baidumap.manager.CBNaviManager;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;
import com.veldator.baidumap.view.CarmanMapView;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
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
public class WebSocketMessageListenerTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Uploads arrive on server threads, and a blocking queue lets the test wait for them with a
     * timeout.
     */
    private final BlockingQueue<RecordedRequest> logUploads = new LinkedBlockingQueue<>();
    private CarmanMapView mapView;

    @After
    public void tearDown() throws Exception {
        mapView.onDestroy();
        BDNaviManager.getInstance().destroy();
        server.shutdown();
        CBNaviManager.getInstance().setCarInfo(null);
        CBNaviManager.getInstance().setInternalTruck(false);
        CBNaviManager.getInstance().setHost("");
        CBNaviManager.getInstance().setPrefix("/api/navi");
    }

    @Test
    public void theLiveLinkFeedsTheTruckPositionAndAsksForLogs() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The live path carries the vehicle number as a query parameter, so only its
                // prefix is matched.
                if (request.getPath().startsWith("/fleet/local/v1/live?vehicleNo=")) {
                    return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                        @Override
                        public void onOpen(WebSocket webSocket, Response response) {
                            // Sent as soon as the link opens: a position for B-7, then a log
                            // request whose window runs from 0 to Long.MAX_VALUE and so covers any
                            // file time.
                            webSocket.send("{\"type\":\"position\",\"vehicleNo\":\"B-7\",\"lat\":22.5,\"lng\":113.9,\"heading\":90,\"posQuality\":3}");
                            webSocket.send("{\"type\":\"log\",\"taskId\":\"ws-7\",\"startTime\":0,\"endTime\":" + Long.MAX_VALUE + "}");
                        }
                    });
                }
                if (request.getPath().startsWith("/fleet/local/v1/log")) {
                    logUploads.add(request);
                }
                // Every request, uploads included, gets an empty JSON body in reply.
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        CBNaviManager manager = CBNaviManager.getInstance();
        manager.setHost("http://127.0.0.1:" + server.getPort());
        manager.setPrefix("/fleet");
        GlobalExtendInfo car = new GlobalExtendInfo();
        car.setCarNo("B-7");
        car.setCarType("2");
        // Car number B-7 matches the vehicle in the pushed position; car info and the
        // internal-truck flag are set before initSdk runs.
        manager.setCarInfo(car);
        manager.setInternalTruck(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The file is written under the activity's baiduLog external directory before the map
        // starts, so it already exists when the log request arrives.
        try (FileWriter log = new FileWriter(new File(activity.getExternalFilesDir("baiduLog"), "navi.txt"))) {
            log.write("guidance log");
        }

        mapView = new CarmanMapView(activity);
        manager.initSdk(activity, mapView, null);
        mapView.createMap();
        CarmanMapViewPresenter presenter = mapView.mapViewPresenter;

        RecordedRequest upload;
        // Uploads for other task ids are skipped; each wait allows 10 s and fails the test on
        // timeout.
        do {
            upload = logUploads.poll(10, TimeUnit.SECONDS);
            assertNotNull(upload);
        } while (!upload.getPath().contains("taskId=ws-7"));
        // The body names navi.txt, so the file written above was included in the upload.
        assertTrue(upload.getBody().readUtf8().contains("navi.txt"));
        // Position handling runs on the main looper, so the looper is idled before the presenter's
        // fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(22.5, presenter.currentPosition.latitude, 1e-9);
        assertEquals(113.9, presenter.locationData.longitude, 1e-9);
        // Latitude, longitude and the heading of 90 all match the pushed message.
        assertEquals(90f, presenter.locationData.direction, 0f);
    }
}
