/*
 * Sends onArriveDest to a RouteGuiderCallback under three presenter states and records what
 * reaches the view's NaviInfoCallBack. On the private-to-standard strategy, arriving at the park
 * gate starts planning the standard leg instead of reporting arrival. On the private strategy,
 * arrival is reported, and navigation is also stopped once auto-arrive is on. tearDown destroys
 * the view and the navigation singleton and turns auto-arrive back off, since CBNaviManager holds
 * that flag across tests.
 */
package mapkit.navi.core.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BindRoadParam;
import com.veldator.baidumap.guide.NaviInfoCallBack;
import com.veldator.baidumap.guide.NaviStrategy;
import com.veldator.baidumap.manager.CBNaviManager;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;
import com.veldator.baidumap.view.CarmanMapView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouteGuiderCallbackTest {
    private CarmanMapView mapView;

    @After
    public void tearDown() {
        mapView.onDestroy();
        BDNaviManager.getInstance().destroy();
        CBNaviManager.getInstance().setAutoArriveDes(false);
    }

    @Test
    public void arrivalEndsTheGateLegOrReachesTheHostAndEndsNaviOnlyWithAutoArrive() {
        // Arrive and stop events are logged in call order, so the last assertion checks both which
        // events came and in what order.
        List<String> events = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mapView = new CarmanMapView(activity);
        mapView.addNaviInfoListener(new NaviInfoCallBack() {
            @Override
            public void onArriveDest() {
                events.add("arrive");
            }

            @Override
            public void onStopNavi(BindRoadParam bindRoadParam) {
                events.add("stop");
            }
        });
        CBNaviManager.getInstance().initSdk(activity, mapView, null);
        mapView.createMap();
        CarmanMapViewPresenter presenter = mapView.mapViewPresenter;
        RouteGuiderCallback guider = new RouteGuiderCallback(presenter);

        // private leg to the park gate: the standard leg from the gate is planned (its SDK refuses it)
        presenter.naviStrategy = NaviStrategy.PRIVATE2STANDARD_NAVI;
        presenter.parkGatePoint = new LatLng(22.50, 113.90);
        // The gate and exit points give the standard leg its two ends to plan between.
        presenter.parkOutPoint = new LatLng(22.60, 114.00);
        guider.onArriveDest();
        // Idling the main looper lets posted callbacks and the toast run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), events);
        // The listener hears nothing; only the failure toast from the refused standard planning
        // shows that the leg was attempted.
        assertEquals("标准导航算路失败", ShadowToast.getTextOfLatestToast());

        presenter.naviStrategy = NaviStrategy.PRIVATE_NAVI;
        guider.onArriveDest();
        shadowOf(Looper.getMainLooper()).idle();
        // On the private strategy, with auto-arrive still off, there is one arrive and no stop.
        assertEquals(List.of("arrive"), events);

        CBNaviManager.getInstance().setAutoArriveDes(true);
        guider.onArriveDest();
        shadowOf(Looper.getMainLooper()).idle();
        // With auto-arrive on, the same call adds an arrive followed by a stop.
        assertEquals(List.of("arrive", "arrive", "stop"), events);
    }
}
