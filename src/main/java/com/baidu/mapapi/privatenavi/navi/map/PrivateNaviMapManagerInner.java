package com.baidu.mapapi.privatenavi.navi.map;

import com.baidu.platform.comjni.privatenavi.JNINaviMap;

/**
 * A pass-through to JNINaviMap. Every method prefixes the engine handle fixed at construction and
 * adds no checks or state of its own.
 */
public class PrivateNaviMapManagerInner {

    /**
     * JNI
     */
    private final JNINaviMap jniNaviMap;

    /**
     * 地图引擎
     */
    private final long mapHandle;

    /**
     * constructor
     *
     * @param mapHandle 地图引擎
     */
    public PrivateNaviMapManagerInner(long mapHandle) {
        // Each instance owns its own JNINaviMap. The engine handle cannot change after
        // construction.
        this.jniNaviMap = new JNINaviMap();
        this.mapHandle = mapHandle;
    }

    /**
     * 将地图中的坐标转换为屏幕坐标
     *
     * @param geoPoint 地图中的点
     */
    public boolean convertGeoPoint2ScrPt(int[] geoPoint, int[] screenPoint) {
        // Both arrays hold x then y. The output array is written by native code and is meaningful
        // only when this returns true.
        return jniNaviMap.convertGeoPoint2ScrPt(mapHandle, geoPoint, screenPoint);
    }

    /**
     * 将屏幕坐标换转为地图中的坐标
     *
     * @param screenPoint 屏幕中的点
     */
    public boolean convertScrPt2GeoPoint(int[] screenPoint, int[] geoPoint) {
        return jniNaviMap.convertScrPt2GeoPoint(mapHandle, screenPoint, geoPoint);
    }

    /**
     * 滑动导航态地图
     *
     * @param startX 开始位置X坐标
     * @param startY 开始位置Y坐标
     * @param endX   结束位置X坐标
     * @param endY   结束位置Y坐标
     */
    public void dragMap(int startX, int startY, int endX, int endY, long lastTime, long curTime) {
        jniNaviMap.dragMap(mapHandle, startX, startY, endX, endY, lastTime, curTime);
    }

    /**
     * 创建BNMapController
     */
    public boolean initExtMap(long mapHandle) {
        // The parameter shadows the field. this.mapHandle is the engine handle and goes first,
        // while the argument goes second. Swapping them would hand the native side the wrong
        // handle.
        return jniNaviMap.initExtMap(this.mapHandle, mapHandle);
    }

    /**
     * 将地图中心移动到屏幕位置, 屏幕坐标系: 左上角为(0, 0)
     *
     * @param x        移动到屏幕的x坐标
     * @param y        移动到屏幕的y坐标
     * @param animTime 移动到屏幕点所需动画时间
     */
    public boolean move2ScreenPoint(int x, int y, int animTime) {
        return jniNaviMap.move2ScreenPoint(mapHandle, x, y, animTime);
    }

    /**
     * 设置地图背景色
     */
    public boolean resetBackgroundColor() {
        return jniNaviMap.resetBackgroundColor(mapHandle);
    }

    /**
     * 设置地图的状态限定
     */
    public boolean resetMapStatusLimits() {
        return jniNaviMap.resetMapStatusLimits(mapHandle);
    }

    /**
     * 设置地图背景透明
     */
    public boolean setBackgroundTransparent() {
        return jniNaviMap.setBackgroundTransparent(mapHandle);
    }

    /**
     * 设置默认级别
     *
     * @param level 级别
     */
    public void setExtDefaultLevel(float level) {
        jniNaviMap.setExtDefaultLevel(mapHandle, level);
    }

    /**
     * 设置默认俯视角度
     *
     * @param overlooking 俯视角度
     */
    public void setExtDefaultOverlooking(float overlooking) {
        jniNaviMap.setExtDefaultOverlooking(mapHandle, overlooking);
    }

    /**
     * 设置旋转模式
     *
     * @param mode 模式
     */
    public void setExtRotateMode(int mode) {
        jniNaviMap.setExtRotateMode(mapHandle, mode);
    }

    /**
     * 设置地图等级
     *
     * @param level 地图等级
     */
    public boolean setLevel(float level) {
        return jniNaviMap.setLevel(mapHandle, level);
    }

    /**
     * 设置导航路线边距
     */
    public void setRouteMargin(float up, float right, float down, float left) {
        jniNaviMap.setRouteMargin(mapHandle, up, right, down, left);
    }

    /**
     * 显示任意图层
     *
     * @param flag          是否显示
     */
    public boolean showBaseLayers(boolean flag) {
        return jniNaviMap.showBaseLayers(mapHandle, flag);
    }

    /**
     * 设置图层是否显示
     *
     * @param type 图层
     * @param show 是否显示
     */
    public boolean showLayer(int type, boolean show) {
        // type is passed as a plain int with no range check. Callers use MapConst.LayerType
        // values.
        return jniNaviMap.showLayer(mapHandle, type, show);
    }

    /**
     * 切换原生图层
     *
     * @param layerHandle 图层对象
     * @return true-成功 / false-失败
     */
    public boolean switchNavigationBmLayer(long layerHandle) {
        return jniNaviMap.switchNavigationBmLayer(mapHandle, layerHandle);
    }

    /**
     * 释放BNMapController
     */
    public void uninitExtMap() {
        // Only the engine handle is passed. This pairs with initExtMap, which received the second
        // handle.
        jniNaviMap.uninitExtMap(mapHandle);
    }

    /**
     * 图层刷新
     */
    public boolean updataBaseLayers() {
        return jniNaviMap.updataBaseLayers(mapHandle);
    }

    /**
     * type is forwarded unchanged. BDNaviMapManager passes its int straight through.
     */
    public boolean updateLayer(int type) {
        return jniNaviMap.updateLayer(mapHandle, type);
    }

}
