/*
 * Creates one MapView at construction and returns that same instance on each call. destroy
 * forwards the view's onDestroy.
 */
package com.baidu.mapapi.privatenavi;

import android.content.Context;

import com.baidu.mapapi.map.MapView;

/**
 * 导航地图视图管理：持有SDK创建的唯一地图视图，由使用方挂到自己的布局中
 */
public class BDNaviMapViewManager {

    private final MapView mapView;

    public BDNaviMapViewManager(Context context) {
        mapView = new MapView(context);
    }

    public MapView getMapView() {
        return mapView;
    }

    public void destroy() {
        mapView.onDestroy();
    }
}
