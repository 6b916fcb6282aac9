// Stand-in for the map SDK's BaiduMap (the vendor SDK is not available): the map shown by a MapView. It keeps its
// overlays, status and zoom limits, the device position and how to show it, and its listeners; its MapView draws it.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {
    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    /** The rendering engine's side of the map; its base map keeps the navigation-mode switch {@code v}. */
    public static final class GLMapView {
        private final BaseMap baseMap = new BaseMap();

        public BaseMap getBaseMap() {
            return baseMap;
        }
    }

    public static final class BaseMap {
        private boolean naviMode;

        public void v(boolean naviMode) {
            this.naviMode = naviMode;
        }

        public boolean isNaviMode() {
            return naviMode;
        }
    }

    final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final GLMapView glMapView = new GLMapView();
    private MapStatus status = new MapStatus(new LatLng(39.9087, 116.3975), 12, 0, 0, null, MapStatus.ALL);
    private float minZoom = 4, maxZoom = 21;
    private boolean myLocationEnabled, trafficEnabled;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    OnMapTouchListener touchListener;
    OnMapClickListener clickListener;
    private OnMapLoadedCallback loadedCallback;
    private OnMapStatusChangeListener statusListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlay.zIndex = options.zIndex;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions o : options) {
            added.add(addOverlay(o));
        }
        return added;
    }

    public void removeOverLays(List<Overlay> list) {
        for (Overlay overlay : new ArrayList<>(list)) {
            if (overlay != null) {
                removeOverlay(overlay);
            }
        }
    }

    void removeOverlay(Overlay overlay) {
        if (overlays.remove(overlay)) {
            overlay.map = null;
            view.invalidate();
        }
    }

    void toTop(Overlay overlay) {
        for (Overlay o : overlays) {
            if (o != overlay && o.zIndex >= overlay.zIndex) {
                overlay.zIndex = o.zIndex + 1;
            }
        }
        view.invalidate();
    }

    /** The overlays on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    /** Lower zIndex first; equal ones in the order added. */
    List<Overlay> drawOrder() {
        List<Overlay> list = new ArrayList<>(overlays);
        Collections.sort(list, Comparator.comparingInt(o -> o.zIndex));
        return list;
    }

    public void setMapStatus(MapStatusUpdate update) {
        setStatus(update.applyTo(status, minZoom, maxZoom));
    }

    /** Applied at once: the stand-in does not animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    private void setStatus(MapStatus newStatus) {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
        }
        status = newStatus;
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        }
        view.invalidate();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        setStatus(status.with(status, min, max));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public GLMapView getGLMapView() {
        return glMapView;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        MyLocationConfiguration.LocationMode mode =
                locationConfiguration == null ? null : locationConfiguration.locationMode;
        // COMPASS only recenters the map here, just as FOLLOWING does, while the SDK's compass
        // mode also turns the map to follow the device direction.
        if (data != null && (mode == MyLocationConfiguration.LocationMode.FOLLOWING
                || mode == MyLocationConfiguration.LocationMode.COMPASS)) {
            setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)));
        }
        view.invalidate();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
        view.invalidate();
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return locationConfiguration;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /** The stand-in draws no operate layer. */
    public void showOperateLayer(boolean show) {
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    /** Called once the map is laid out; at once (posted) when it already is. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (view.loaded) {
            view.post(this::mapLoaded);
        }
    }

    void mapLoaded() {
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }
}
