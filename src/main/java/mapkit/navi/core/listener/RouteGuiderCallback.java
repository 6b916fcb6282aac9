/*
 * Engine events arrive on the engine's thread and are passed on through tell, which posts them to
 * the presenter's main handler so they reach the callback in the order they arrived. onArriveDest
 * and onSimpleMapInfoUpdate do their presenter and map view work inside a main-thread post. Route
 * details, end-node updates and waypoint arrival are only logged.
 */
package mapkit.navi.core.listener;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.privatenavi.navi.guidance.BDNaviGuidanceManager;
import com.baidu.mapapi.privatenavi.navi.guidance.constant.RouteGuideKind;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BindRoadParam;
import com.baidu.mapapi.privatenavi.navi.guidance.model.PrivateNaviSimpleMapInfo;
import com.baidu.mapapi.privatenavi.navi.guidance.model.RoutePlanResult;
import com.baidu.mapapi.privatenavi.navi.model.RouteDetailInfo;
import com.veldator.baidumap.guide.NaviInfoCallBack;
import com.veldator.baidumap.guide.NaviStrategy;
import com.veldator.baidumap.manager.CBNaviManager;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;
import com.veldator.baidumap.view.GuideHudView;

import java.util.function.Consumer;

/**
 * Private guidance events (from the engine's thread): each reaches the map component's callback
 * on the main thread. The engine's voice texts are spoken by the presenter and the next manoeuvre is
 * shown on the HUD. Arrival at the park gate of a private-then-standard route ends the private leg
 * and plans the standard leg from the gate to the destination; arrival at the destination ends
 * navigation when CBNaviManager's auto-arrive flag is on.
 */
public class RouteGuiderCallback implements BDNaviGuidanceManager.RouteGuiderListener {
    private static final String TAG = "RouteGuiderCallback";
    private final CarmanMapViewPresenter presenter;

    public RouteGuiderCallback(CarmanMapViewPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The callback is read when the post runs, not when the event arrives, so an event is dropped
     * if no callback is set at that moment.
     */
    private void tell(Consumer<NaviInfoCallBack> event) {
        presenter.mainHandler.post(() -> {
            if (presenter.callback != null) {
                event.accept(presenter.callback);
            }
        });
    }

    @Override
    public void onArriveDest() {
        presenter.mainHandler.post(() -> {
            // On the private leg of a private-then-standard route, the callback is not told of
            // arrival. Private guidance is stopped first, and then the standard leg is planned
            // from parkGatePoint to parkOutPoint through parkOutNodes.
            if (presenter.naviStrategy == NaviStrategy.PRIVATE2STANDARD_NAVI) {
                presenter.stopPrivateNavi();
                presenter.standardRoutePlanToNavi(presenter.parkGatePoint, presenter.parkOutPoint, presenter.parkOutNodes);
            } else {
                if (presenter.callback != null) {
                    presenter.callback.onArriveDest();
                }
                // With auto-arrive off, guidance keeps running after the callback hears of the
                // arrival.
                if (CBNaviManager.getInstance().isAutoArriveDes()) {
                    presenter.stopNavi();
                }
            }
        });
    }

    @Override
    public void onEngineSpeakText(String text, int level) {
        // Speech is started here on the engine's thread rather than posted; the callback gets the
        // same text on the main thread.
        presenter.speakOrQueue(text);
        tell(c -> c.onEngineSpeakText(text, level));
    }

    @Override
    public void onSimpleMapInfoUpdate(PrivateNaviSimpleMapInfo info) {
        presenter.mainHandler.post(() -> {
            GuideHudView hud = presenter.mapView.getHudView();
            // The HUD is skipped while the map view returns none or info is null, but the callback
            // below still gets info, even when it is null.
            if (hud != null && info != null) {
                hud.setGuideInfo(info.getDistToNextGP(), info.getNextRouteName());
            }
        });
        tell(c -> c.onSimpleMapInfoUpdate(info));
    }

    @Override
    public void onAddViaRoutePlanFail(int resultCode, String message) {
        tell(c -> c.onAddViaRoutePlanFail(resultCode, message));
    }

    @Override
    public void onAddViaRoutePlanSuccess(RoutePlanResult routePlanResult) {
        // The method reference passes no RoutePlanResult, so the callback hears only that adding
        // the via point succeeded.
        tell(NaviInfoCallBack::onAddViaRoutePlanSuccess);
    }

    @Override
    public void onEnterBrowseStatus() {
        tell(NaviInfoCallBack::onEnterBrowseStatus);
    }

    @Override
    public void onReRouteComplete() {
        tell(NaviInfoCallBack::onReRouteComplete);
    }

    @Override
    public void onReRoutePlanFail(int resultCode, String message) {
        // Only the code reaches the callback; the message is dropped.
        tell(c -> c.onReRoutePlanFail(resultCode));
    }

    @Override
    public void onReRoutePlanSuccess(RoutePlanResult routePlanResult) {
        tell(NaviInfoCallBack::onReRoutePlanSuccess);
    }

    @Override
    public void onRemainDistanceUpdate(int dist) {
        tell(c -> c.onRemainDistanceUpdate(dist));
    }

    @Override
    public void onRemainTimeUpdate(int time) {
        tell(c -> c.onRemainTimeUpdate(time));
    }

    @Override
    public void onRoadBindChange(BindRoadParam bindRoadParam) {
        tell(c -> c.onRoadBindChange(bindRoadParam));
    }

    @Override
    public void onRoadGuideTextUpdate(CharSequence first, CharSequence second) {
        tell(c -> c.onRoadGuideTextUpdate(first, second));
    }

    @Override
    public void onRouteFarAway() {
        tell(NaviInfoCallBack::onRouteFarAway);
    }

    @Override
    public void onRoutePlanYawing() {
        tell(NaviInfoCallBack::onRoutePlanYawing);
    }

    @Override
    public void onRouteGuideKind(RouteGuideKind turnKind) {
        tell(c -> c.onRouteGuideKind(turnKind));
    }

    @Override
    public void onGetRouteDetailInfo(RouteDetailInfo info) {
        // Logged only; the callback never hears of route details.
        Log.d(TAG, "onGetRouteDetailInfo " + info);
    }

    @Override
    public void onUpdateEndNodeFail(int resultCode, String message) {
        Log.d(TAG, "onUpdateEndNodeFail " + resultCode + " " + message);
    }

    @Override
    public void onUpdateEndNodeSuccess(RoutePlanResult routePlanResult) {
        Log.d(TAG, "onUpdateEndNodeSuccess");
    }

    @Override
    public void onWayPointOnArrived(LatLng latLng) {
        Log.d(TAG, "onWayPointOnArrived " + latLng);
    }
}
