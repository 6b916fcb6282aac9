/*
 * Hosts a shared navigation map view inside this layout and passes most map, marker, route and
 * guidance requests on to a CarmanMapViewPresenter. createMap takes the map view from the
 * navigation manager, moves it into the map container, builds the presenter and then wires the
 * touch and load listeners in initMap. Before that, and again after onDestroy, each method that
 * forwards to the presenter does nothing, or returns false or null. The touch listener and the
 * presenter share the pendingEnter flag, which returns the map to guidance once the user lets go.
 * The navi container holds the HUD and speed views, which are created on demand and dropped when
 * hidden.
 */
package com.veldator.baidumap.view;

import base.view.map.lifecycle.MapLifecycle;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNaviRouteNodeInfo;
import com.baidu.mapapi.privatenavi.navi.guidance.model.BDNearbyVehiclesResult;
import com.baidu.mapapi.privatenavi.server.park.model.ParkDisplayRegion;
import com.carman.baidumap.R;
import com.veldator.baidumap.guide.NaviInfoCallBack;
import com.veldator.baidumap.manager.CBNaviManager;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 内置定制地图
 */
public class CarmanMapView extends BaseMapView implements MapLifecycle {
    /**
     * Taken from mapview in createMap and null until then; zoomIn and zoomOut use it directly, so
     * they need createMap to have got that far.
     */
    public BaiduMap mBaiduMap;
    /**
     * The navigation manager's map view, which this view borrows: createMap detaches it from any
     * earlier parent, and only onDestroyMapview calls its onDestroy.
     */
    public MapView mapview;
    /**
     * Created anew by each createMap run that reaches the end, and set to null by onDestroy; every
     * forwarding method checks it first.
     */
    public CarmanMapViewPresenter mapViewPresenter;
    public GlobalConstrainLayout rootView = findViewById(R.id.cl_root);
    public GuideHudView hudView;
    public GuideSpeedView speedView;
    /**
     * Passed to the presenter's constructor in createMap; the value held at that moment is the one
     * handed over.
     */
    public NaviInfoCallBack naviInfoCallBack;
    public String TAG = "CarmanMapView";

    public CarmanMapView(Context context) {
        // Chains to the three-argument constructor with no attributes and a zero default style.
        this(context,null);
    }

    public CarmanMapView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CarmanMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts as FOLLOWING and is changed only by setMapLocationMode once the map is loaded, so
     * isMapFollowing reports the last mode actually applied.
     */
    public MyLocationConfiguration.LocationMode mLocationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
    /**
     * Receives the map view and the optional standard navigation view; it is null after onDestroy,
     * which makes createMap return early.
     */
    public FrameLayout flMapContainer = findViewById(R.id.fl_map_container);
    // 导航层
    public LinearLayout flNaviContainer = findViewById(R.id.fl_navi_container);
    public String mMapStatus = null;
    public float currentZoomLevel;
    /**
     * Cleared by createMap and onDestroy; setMapLocationMode does nothing while it is false.
     */
    public final AtomicBoolean isMapLoaded = new AtomicBoolean(false);

    @Override
    public void init() {
    }

    /**
     * Called only from createMap after mBaiduMap is set, so the listeners belong to the current
     * map. The builder made here is finished in the load callback, so its zero overlook and the
     * screen-centre target are applied together in one animation.
     */
    private void initMap() {
        Log.d(TAG, "initMap: ");
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(true);
        mBaiduMap.setMyLocationEnabled(true);
        //开启交通图
        mBaiduMap.setTrafficEnabled(true);
        //同意定位隐私政策
        LocationClient.setAgreePrivacy(true);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.overlook(0);
        mBaiduMap.showOperateLayer(false);
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                Log.d("onEnterBrowseStatus","motionEvent:"+motionEvent.getAction());
                // An up or cancel during navigation with a return pending hands control at once to
                // the presenter's autoToNaviStatus.
                if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                    if(mapViewPresenter != null && mapViewPresenter.isNaviIng() && mapViewPresenter.pendingEnter){
                        mapViewPresenter.autoToNaviStatus();
                    }
                }else if (mapViewPresenter != null) {
                    // Any other action, such as down or move, stops the presenter's timer if a
                    // return is already pending. It then marks a return as pending, so the next up
                    // or cancel brings the view back. After onDestroy there is no presenter.
                    if(mapViewPresenter.isNaviIng() && mapViewPresenter.pendingEnter){
                        //在用户点击事件重置导航定时器
                        mapViewPresenter.shutDownTimer();
                    }
                    mapViewPresenter.pendingEnter = true;
                }
                // Any touch leaves the following or compass mode so the user can pan freely.
                // Before the map loads, setMapLocationMode ignores the call and mLocationMode
                // keeps its old value, so each touch tries again.
                if(mLocationMode != MyLocationConfiguration.LocationMode.NORMAL){
                    setMapLocationMode(MyLocationConfiguration.LocationMode.NORMAL);
                }
            }
        });
        mBaiduMap.setOnMapLoadedCallback(() -> {
            // Width and height are read when the map finishes loading, after layout; for a 1280 by
            // 720 view the target point is (640, 360).
            builder.targetScreen(new Point(getWidth()/2,getHeight()/2));
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            //如果是内置车
            if(CBNaviManager.getInstance().isInternalTruck()){
                locateToMWG();//移动到仓库
            }
        });
    }



    /**
     * Pans to the point with animation and keeps the zoom; a null point is ignored.
     */
    private void showMapAtLatLng(LatLng ll) {
        if (ll == null) {
            return;
        }
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(update);
    }

    //地图相关回调
    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {
    }


    /**
     * Resumes the borrowed map view and, when a presenter with a guide manager exists, guidance as
     * well; onPause and onStop do nothing, so this class never pauses the map view.
     */
    @Override
    public void onResume() {
        if (mapview != null) {
            mapview.onResume();
        }
        //恢复GuideManager
        if (mapViewPresenter != null && mapViewPresenter.getRouteGuideManager() != null) {
            mapViewPresenter.getRouteGuideManager().onResume();
        }
    }

    /**
     * Releases the presenter first, then detaches this view's listeners from the map and empties
     * and drops both containers. The map view is only removed from flMapContainer here, not
     * destroyed. Afterwards createMap returns early because flMapContainer is null.
     */
    @Override
    public void onDestroy() {
        isMapLoaded.set(false);
        if (mapViewPresenter != null) {
            mapViewPresenter.onDestroy();
            mapViewPresenter = null;
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
            // The map is shared and outlives this view: it keeps no listener of the view.
            mBaiduMap.setOnMapTouchListener(null);
            mBaiduMap.setOnMapLoadedCallback(null);
        }
        if (rootView != null) {
            rootView.removeEventListener();
            rootView.removeAllViews();
            rootView = null;
        }
        if (flMapContainer != null) {
            flMapContainer.removeAllViews();
            flMapContainer = null;
        }

    }
    /**
     * 销毁mapview
     */
    public void onDestroyMapview() {
        // Destroys the borrowed map view; this is kept apart from onDestroy, which only detaches
        // it.
        if (mapview != null) {
            mapview.onDestroy();
        }
    }

    /**
     * 显示或者隐藏私有图层
     *
     */
    public void setPrivateLayerEnable(boolean enable) {
        if (mapview != null) {
            mapview.setPrivateLayerEnable(enable);
        }
    }

    /**
     * 创建地图
     *
     */
    public void createMap() {
        // Cleared first so that setMapLocationMode stays inert until the flag is set again.
        isMapLoaded.set(false);
        BDNaviManager mBDNaviManager = BDNaviManager.getInstance();
        // Each guard below returns without touching the container. If only the container is
        // missing, mapview has already been replaced, but mBaiduMap, the presenter and the
        // listeners have not.
        if (null == mBDNaviManager.getBDNaviMapViewManager()) {
            return;
        }
        mapview = mBDNaviManager.getBDNaviMapViewManager().getMapView();
        if (null == mapview) {
            return;
        }
        if (null == flMapContainer) {
            return;
        }
        flMapContainer.removeAllViews();
        //全屏显示
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mapview.showZoomControls(false);
        mBaiduMap = mapview.getMap();
        mapview.setVisibility(View.VISIBLE);
        // An Android view has one parent, and addView throws if the child still has one, so the
        // shared map view is first taken from wherever it sat before.
        ViewGroup parent = (ViewGroup) mapview.getParent();
        if (parent != null) {
            parent.removeView(mapview);
        }
        flMapContainer.addView(mapview, params);
        // Built after the map view is attached and mBaiduMap is set, and before initMap registers
        // the listeners.
        mapViewPresenter = new CarmanMapViewPresenter(getContext(), this, naviInfoCallBack);
        initMap();
    }

    public void zoomIn() {
        // Zero duration applies the one-level change at once.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn(), 0);
    }

    public void zoomOut() {
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut(), 0);
    }

    /**
     * 开启或关闭定位图层
     */
    public void setMyLocationEnabled(boolean enabled) {
        Log.d(TAG, "setMyLocationEnabled: " + enabled);
        if (mapview != null) {
            // Goes through mapview rather than mBaiduMap, so it works whenever a map view was
            // obtained, even if createMap stopped at the container check.
            mapview.getMap().setMyLocationEnabled(enabled);
        }
    }


    public void showOrHideLocation(boolean showOrHide) {
        if (mapViewPresenter != null) {
            mapViewPresenter.showOrHideLocation(showOrHide);
        }
    }

    public void showOrHideLight(boolean showOrHide) {
        if (mapViewPresenter != null) {
            mapViewPresenter.showOrHiddenLight(showOrHide);
        }
    }

    public void searchPrivatePoi(String searchString) {
        if (mapViewPresenter != null) {
            mapViewPresenter.searchPoi(searchString);
        }
    }

    public void onClearSelectMarkers() {
        if (mapViewPresenter != null) {
            mapViewPresenter.onClearSelectMarkers();
        }
    }

    public void refreshLocation() {
        if (mapViewPresenter != null) {
            mapViewPresenter.resetLocation();
        }
    }

    public void initLocation() {
        if (mapViewPresenter != null) {
            mapViewPresenter.initLocation();
        }
    }

    /** 按指定模式定位到我的位置* */
    public void locateToMyPosition(MyLocationConfiguration.LocationMode locationMode) {
        if (mapViewPresenter != null) {
            mapViewPresenter.locateToMyPosition(locationMode);
        }
    }

    public void onBackCarPosition() {
        // Applied only if the map is loaded, like every call to setMapLocationMode.
        setMapLocationMode(MyLocationConfiguration.LocationMode.COMPASS);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    /**
     * 算路并开启
     *
     */
    public void routePlanAndNavi(LatLng startPoint, String endPoint, List<String> wayPoints) {
        if (mapViewPresenter != null) {
            mapViewPresenter.privateRoutePlanAndNavi(startPoint, endPoint, wayPoints);
        }
    }

    /**
     * Plans privately and starts guidance, whatever the vehicle.
     */
    public void privateRoutePlanAndNavi(LatLng startPoint, LatLng endPoint, List<BDNaviRouteNodeInfo> wayPoints) {
        if (mapViewPresenter != null) {
            mapViewPresenter.privateRoutePlanAndNavi(startPoint, endPoint, wayPoints);
        }
    }

    /**
     * 算路并开启
     *
     */
    public void routePlanAndNavi(LatLng startPoint, LatLng endPoint, List<BDNaviRouteNodeInfo> wayPoints) {
        // For an internal truck, private planning takes the given nodes as way points; other
        // vehicles use custom planning with one ordered node list. Either branch does nothing
        // without a presenter.
        if(CBNaviManager.getInstance().isInternalTruck()){
            if (mapViewPresenter != null) {
                mapViewPresenter.privateRoutePlanAndNavi(startPoint, endPoint, wayPoints);
            }
        }else{
            if (mapViewPresenter != null) {
                // Resets the presenter's counter so each new custom request starts it from zero.
                mapViewPresenter.tokenRetryCount = 0;
                BDNaviRouteNodeInfo start = new BDNaviRouteNodeInfo();
                start.setLocation(startPoint);
                BDNaviRouteNodeInfo end = new BDNaviRouteNodeInfo();
                end.setLocation(endPoint);
                // The order is start, way points, end: with two way points the list holds four
                // nodes, and with null or empty way points it holds only start and end.
                List<BDNaviRouteNodeInfo> list = new ArrayList<>();
                list.add(start);
                if (wayPoints != null && wayPoints.size() > 0) {
                    list.addAll(wayPoints);
                }
                list.add(end);
                mapViewPresenter.requestRoutePlanNewCustom(list);
            }
        }
    }

    /**
     * 刷新车辆信息
     *
     */
    public void refreshCarInfo() {
        if (mapViewPresenter != null)
            mapViewPresenter.refreshCarInfo();
    }

    /** 地图模式设置*** */
    //车头朝上
    public void naviRotateModeCar() {
        if (mapViewPresenter != null) {
            mapViewPresenter.naviRotateModeCar();
        }
    }

    public void naviRotateModeMap() {
        if (mapViewPresenter != null) {
            mapViewPresenter.naviRotateModeMap();
        }
    }

    /** 以下为POI相关**** */
    public void removePoiResult() {
        if (mapViewPresenter != null) {
            mapViewPresenter.removePoiResult();
        }
    }

    public void simulateNavi(List<LatLng> latLngs) {
        if (mapViewPresenter != null) {
            mapViewPresenter.simulateNavi(latLngs);
        }
    }

    /**
     * 添加点标记
     *
     */
    public void addMarker(LatLng latLng, BitmapDescriptor icon) {
        if (mapViewPresenter != null) {
            mapViewPresenter.addMarker(latLng, icon);
        }
    }

    /**
     * 添加点标记
     *
     */
    public void addMarker( ParkDisplayRegion region) {
        if (mapViewPresenter != null) {
            mapViewPresenter.addMarker(region);
        }
    }

    /**
     * 添加点标记
     *
     */
    public void addMarker(LatLng latLng, String content, BitmapDescriptor icon, int flag) {
        if (mapViewPresenter != null) {
            mapViewPresenter.addMarker(latLng, content, icon, flag);
        }
    }

    /**
     * 添加途经点
     *
     */
    public void addViaNodes(List<BDNaviRouteNodeInfo> mNodeInfoList) {
        if (mapViewPresenter != null) {
            mapViewPresenter.addViaNodes(mNodeInfoList);
        }
    }

    /**
     * 添加附近车辆排名标记
     *
     */
    public void addNearbyMarkerWithRank(BDNearbyVehiclesResult nearbyVehiclesResult, BitmapDescriptor customBitmap) {
        // Null results or icons are dropped before the presenter is reached.
        if (nearbyVehiclesResult == null || customBitmap == null) {
            return;
        }
        if (mapViewPresenter != null) {
            mapViewPresenter.addNearbyMarkerWithRank(nearbyVehiclesResult, customBitmap);
        }
    }

    /**
     * 添加附近车辆排名标记
     *
     */
    public void addNearbyMarkerWithRank(BDNearbyVehiclesResult nearbyVehiclesResult, BitmapDescriptor customBitmap,
                                        BitmapDescriptor customBitmap2) {
        if (nearbyVehiclesResult == null || customBitmap2 == null || customBitmap == null) {
            return;
        }
        if (mapViewPresenter != null) {
            mapViewPresenter.addNearbyMarkerWithRank(nearbyVehiclesResult, customBitmap, customBitmap2);
        }
    }

    /**
     * 清除排名图层
     *
     */
    public void clearRankLayers() {
        if (mapViewPresenter != null) {
            mapViewPresenter.clearRankLayers();
        }
    }

    /**
     * 连接WebSocket
     *
     */
    public void connectToWebSocket() {
        if (mapViewPresenter != null) {
            mapViewPresenter.connectToWebSocket();
        }
    }

    /**
     * 添加折线
     *
     */
    public void addPolyLine(List<LatLng> pointList) {
        if (mapViewPresenter != null) {
            mapViewPresenter.addPolyLine(pointList);
        }
    }

    public void removePolyLine() {
        if (mapViewPresenter != null) {
            mapViewPresenter.removePolyLine();
        }
    }

    public void addPolygon(ParkDisplayRegion parkDisplayRegion) {
        if (mapViewPresenter != null) {
            mapViewPresenter.addPolygon(parkDisplayRegion);
        }
    }

    public void addText(String text, LatLng point) {
        if (mapViewPresenter != null) {
            mapViewPresenter.addText(text, point);
        }
    }

    public void addMarker2(LatLng latLng, BitmapDescriptor icon) {
        if (mapViewPresenter != null) {
            mapViewPresenter.addMarker2(latLng, icon);
        }
    }

    public void onAddSelectMarker(LatLng latLng) {
    }

    /**
     * 显示或者不显示比例尺
     */
    public void showScaleControl(boolean showOrNot) {
        if (mapview != null) {
            mapview.showScaleControl(showOrNot);
        }
    }

    /**
     * 是否已放大到最大级别
     */
    public boolean isMapOnMax() {
        // True when the current zoom is at or above the map's maximum, for example 21 against a
        // maximum of 21; without a map or status it reports false.
        if (mBaiduMap != null) {
            MapStatus status = mBaiduMap.getMapStatus();
            if (status != null && status.zoom >= mBaiduMap.getMaxZoomLevel()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否已缩小到最小级别
     */
    public boolean isMapOnMin() {
        // Mirrors isMapOnMax against the minimum level, and is also false without a map or status.
        if (mBaiduMap != null) {
            MapStatus status = mBaiduMap.getMapStatus();
            if (status != null && status.zoom <= mBaiduMap.getMinZoomLevel()) {
                return true;
            }
        }
        return false;
    }



    public MapView getMapview() {
        return mapview;
    }

    public void setMapLocationMode(MyLocationConfiguration.LocationMode locationMode) {
        // Returns before storing the mode, so mLocationMode records only modes that were applied
        // to a loaded map.
        if (mBaiduMap == null || !isMapLoaded.get()) {
            return;
        }
        this.mLocationMode = locationMode;
        // 设置定位图层的配置
        BitmapDescriptor bdArrow;
        bdArrow = BitmapDescriptorFactory.fromResource(R.drawable.icon_arrow);
        // Uses the manager's icon when it has one, otherwise a bundled drawable.
        BitmapDescriptor bdDescriptor = CBNaviManager.getInstance().getLocationIcon() != null  ?CBNaviManager.getInstance().getLocationIcon() : BitmapDescriptorFactory.fromResource(R.drawable.cangku);
        // The arrow is drawn at half size and the marker at a fifth; the whole configuration is
        // rebuilt on every call.
        MyLocationConfiguration configuration = new MyLocationConfiguration.Builder(mLocationMode,true)
                .setArrow(bdArrow)
                .setArrowSize(0.5f)
                .setCustomMarker(bdDescriptor)
                .setMarkerSize(0.2f)
                .setAnimation(true)
                .build();
        mBaiduMap.setMyLocationConfiguration(configuration);
    }

    /**
     * 是否处于跟随模式
     */
    public boolean isMapFollowing() {
        return mLocationMode == MyLocationConfiguration.LocationMode.FOLLOWING;
    }

    public boolean isMapLoaded() {
        return isMapLoaded.get();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_map_base;
    }

    @Override
    public boolean initThemeBySelf() {
        return true;
    }

    public void enterNaviExploer() {
        if (mapViewPresenter != null) {
            mapViewPresenter.enterNaviExploer();
        }
    }

    public void enterNaviFullExplorer() {
        if (mapViewPresenter != null) {
            mapViewPresenter.enterNaviFullExplorer();
        }
    }

    public void enterNaviNavi() {
        if (mapViewPresenter != null) {
            mapViewPresenter.enterNaviNavi();
        }
    }

    public void stopNavi() {
        // The HUD is hidden and dropped even without a presenter; the speed view is left for
        // hideSpeed.
        if (mapViewPresenter != null) {
            mapViewPresenter.stopNavi();
        }
        hideHudContent();
    }

    public boolean isNaviIng(){
        if(mapViewPresenter != null){
            return mapViewPresenter.isNaviIng();
        }
        return false;
    }

    public void setGuidHudView(GuideHudView hudView) {
        this.hudView = hudView;
    }
    public void ShowWipInfo() {
        if (mapViewPresenter != null) {
            mapViewPresenter.ShowWipInfo();
        }
    }
    public void addHudContent() {
        // Creates a HUD only when none is held, and inserts it at index 0 so it sits before any
        // speed view. A view set through setGuidHudView prevents creation and is not attached
        // here.
        if (flNaviContainer != null&& hudView == null) {
            hudView = new GuideHudView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = CBNaviManager.getInstance().getHudGravity();
            flNaviContainer.addView(hudView,0,params);
        }
        Log.d("showSpeed","addHudContent");
    }

    public void showHudContent() {
        // Changes only visibility; the HUD must already exist from addHudContent.
        if(hudView != null){
            hudView.setVisibility(View.VISIBLE);
        }
    }
    public void hideHudContent() {
        if(hudView != null&&flNaviContainer!=null){
            hudView.setVisibility(View.GONE);
            flNaviContainer.removeView(hudView);
            // Dropping the reference lets the next addHudContent build a fresh view.
            hudView = null;
        }
    }

    public void showSpeed() {
        // Appended at the end of the navi container, after the HUD; only one instance is held at a
        // time.
        if (flNaviContainer != null&&speedView == null) {
            speedView = new GuideSpeedView(context);
            flNaviContainer.addView(speedView);
        }
        Log.d("showSpeed","showSpeed");
    }
    public void hideSpeed() {
        if(speedView != null&&flNaviContainer!=null){
            flNaviContainer.removeView(speedView);
            // Dropping the reference lets showSpeed create a new one.
            speedView = null;
        }
    }

    public void setMapStatus(MapStatusUpdate mapStatusUpdate) {
        if (mapview != null) {
            // Applies the status without animation, unlike animateMapStatus.
            mapview.getMap().setMapStatus(mapStatusUpdate);
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        // Returns null when there is no map or no options, so callers must handle null.
        if (mapview != null && mapview.getMap() != null && options != null) {
            return mapview.getMap().addOverlay(options);
        }
        return null;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> overlays) {
        // Follows the same null rule as addOverlay.
        if (mapview != null && mapview.getMap() != null && overlays != null) {
            return mapview.getMap().addOverlays(overlays);
        }
        return null;
    }

    public void removeOverLays(List<Overlay> list) {
        if (mapview != null && mapview.getMap() != null && list != null) {
            mapview.getMap().removeOverLays(list);
        }
    }

    public void setOnMapStatusChangeListener(BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener) {
        // A null listener is ignored, so this method cannot clear a listener that is already set.
        if (mapview != null && mapview.getMap() != null && onMapStatusChangeListener != null) {
            mapview.getMap().setOnMapStatusChangeListener(onMapStatusChangeListener);
        }
    }

    public void animateMapStatus(MapStatusUpdate mapStatusUpdate) {
        if (mapview != null && mapview.getMap() != null && mapStatusUpdate != null) {
            mapview.getMap().animateMapStatus(mapStatusUpdate);
            Log.d("animateMapStatus", "mapStatus" + mapStatusUpdate.toString());
        }
    }

    public void setMyLocationConfiguration(MyLocationConfiguration myLocationConfiguration) {
        if (mapview != null && mapview.getMap() != null && myLocationConfiguration != null) {
            mapview.getMap().setMyLocationConfiguration(myLocationConfiguration);
        }
    }

    public void setMyLocationData(MyLocationData locationData) {
        if (mapview != null && mapview.getMap() != null && locationData != null) {
            mapview.getMap().setMyLocationData(locationData);
        }
    }

    public void addStandardNaviView(View standardNaviView) {
        this.standardNaviView = standardNaviView;
        // The reference is stored even when the container is gone, but the view is added only when
        // the container exists.
        if(this.standardNaviView != null&&flMapContainer!=null){
            flMapContainer.addView(this.standardNaviView);
        }
    }
    public void removeStandardNaviView() {
        // Removes the view from the container but keeps it in standardNaviView.
        if(this.standardNaviView != null&&flMapContainer!=null){
            flMapContainer.removeView(this.standardNaviView);
        }
    }
    public void addNaviInfoListener(NaviInfoCallBack naviInfoCallBack) {
        // Only stores the callback; it reaches a presenter at the next createMap.
        this.naviInfoCallBack = naviInfoCallBack;
    }
    public View standardNaviView;

    public LatLng getCurrentPosition() {
        // Null when no presenter exists, that is before createMap or after onDestroy.
        if(mapViewPresenter !=null){
            return mapViewPresenter.getCurrentPosition();
        }
        return null;
    }
    public LocationClient getLocationClient() {
        // Null under the same conditions as getCurrentPosition.
        if(mapViewPresenter !=null){
            return mapViewPresenter.getLocClient();
        }
        return null;
    }



    public GuideHudView getHudView() {
        return hudView;
    }


    public GuideSpeedView getSpeedView() {
        return speedView;
    }

    /**
     * Centres on fixed coordinates at zoom 18 through animateMapStatus, which skips the move when
     * no map is available; the load callback in initMap calls it for internal trucks.
     */
    public void locateToMWG(){
        LatLng latLng = new LatLng(22.49747254812753,113.8774294910762);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(18.0f);
        animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }
}
