/*
 * Wraps a native navigation-map engine, identified by the long handle given to the constructor, in
 * a Java facade. Every map operation is forwarded to PrivateNaviMapManagerInner, which passes that
 * stored handle to JNINaviMap, so each call reaches the same engine instance. The point
 * conversions copy Point fields into int arrays and read the native results back out. init and
 * destroy only toggle a local flag. The delegating methods do not check that flag, so they reach
 * the native layer whether or not init has run.
 */
package com.baidu.mapapi.privatenavi.navi.map;

import android.content.Context;
import android.graphics.Point;

import com.baidu.mapapi.map.BmSDKLayer;
import com.baidu.mapapi.privatenavi.navi.map.constant.MapConst.LayerType;
import com.baidu.mapapi.privatenavi.utils.LogUtils;

/**
 * 地图管理类
 */
public class BDNaviMapManager {

    /**
     * TAG
     */
    public static final String TAG = BDNaviMapManager.class.getName();

    /**
     * 初始化标记
     */
    private boolean initialized = false;

    /**
     * 内部私有数据控制类
     */
    private final PrivateNaviMapManagerInner innerManager;

    /**
     * constructor
     *
     * @param mapHandle 地图引擎
     */
    public BDNaviMapManager(long mapHandle) {
        // The handle is fixed for the object's lifetime: the inner manager keeps it in a final
        // field and passes it to every native call.
        innerManager = new PrivateNaviMapManagerInner(mapHandle);
    }

    /**
     * 将地图中的坐标转换为屏幕坐标
     *
     * @param geoPoint 地图中的点
     */
    public Point convertGeoPoint2ScrPt(Point geoPoint) {
        // The geo point is copied into a two-element array for the native call; a null geoPoint
        // throws NullPointerException here.
        int[] gl_pos = {geoPoint.x, geoPoint.y};
        // Prefilled with -1 and filled by the native side as an out-parameter; it is only read
        // when the call returns true.
        int[] screen_pos = {-1, -1};
        // On success, e.g. geo point (x=100, y=200), the result is a new Point built from
        // screen_pos[0] and screen_pos[1]. On failure the method returns null, not the -1
        // placeholders, so callers must null-check.
        if (innerManager.convertGeoPoint2ScrPt(gl_pos, screen_pos)) {
            return new Point(screen_pos[0], screen_pos[1]);
        }
        return null;
    }

    /**
     * 将屏幕坐标转换为地图中的坐标
     *
     * @param screenPoint 屏幕中的点
     */
    public Point convertScrPt2GeoPoint(Point screenPoint) {
        int[] screen_pos = {screenPoint.x, screenPoint.y};
        int[] gl_pos = {-1, -1};
        // Same pattern as convertGeoPoint2ScrPt in the opposite direction: the result is null when
        // the native call returns false.
        if (innerManager.convertScrPt2GeoPoint(screen_pos, gl_pos)) {
            return new Point(gl_pos[0], gl_pos[1]);
        }
        return null;
    }

    /**
     * 回收方法
     */
    public void destroy() {

        // 判断是否已经初始化
        if (!initialized) {
            // Calling destroy before init, or calling it twice, only logs and returns, and the
            // flag stays false.
            LogUtils.e(TAG, "PrivateNaviMapManager not init, can not destroy.");
            return;
        }

        LogUtils.d(TAG, "PrivateNaviMapManager prepare destroy.");

        // Only the flag is cleared. No native method is called here, so uninitExtMap is a separate
        // call.
        initialized = false;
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
        // The coordinates and the two times are forwarded unchanged; this class does not check
        // that curTime follows lastTime.
        innerManager.dragMap(startX, startY, endX, endY, lastTime, curTime);
    }

    /**
     * 广播导航地图图层切换为非显示
     */
    public boolean hideLayer() {
        // Hides only the route layer (LayerType.MAP_LAYER_TYPE_ROUTE, value 1) and returns the
        // native result.
        return innerManager.showLayer(LayerType.MAP_LAYER_TYPE_ROUTE, false);
    }

    /**
     * 初始化方法
     *
     * @param context 应用的Context
     */
    public void init(Context context) {

        // 判断是否已经初始化
        if (initialized) {
            // A second init is rejected with a log and changes nothing; the context argument is
            // not used anywhere in init.
            LogUtils.e(TAG, "PrivateNaviMapManager has already init.");
            return;
        }

        LogUtils.d(TAG, "PrivateNaviMapManager prepare init.");

        initialized = true;
    }

    /**
     * 创建BNMapController
     *
     * @param mapHandle BNMapController的地址
     */
    public boolean initExtMap(long mapHandle) {
        // The inner manager forwards both its stored engine handle and this new handle.
        // uninitExtMap, by contrast, passes only the stored engine handle.
        return innerManager.initExtMap(mapHandle);
    }

    /**
     * 是否初始化完成
     *
     * @return true:初始化完成 false:初始化未完成
     */
    public boolean isInit() {
        return initialized;
    }

    /**
     * 将地图中心移动到屏幕位置, 屏幕坐标系: 左上角为(0, 0)
     *
     * @param x        移动到屏幕的x坐标
     * @param y        移动到屏幕的y坐标
     * @param animTime 移动到屏幕点所需动画时间
     */
    public boolean move2ScreenPoint(int x, int y, int animTime) {
        return innerManager.move2ScreenPoint(x, y, animTime);
    }

    /**
     * 设置地图背景色
     */
    public boolean resetBackgroundColor() {
        return innerManager.resetBackgroundColor();
    }

    /**
     * 设置地图的状态限定
     */
    public boolean resetMapStatusLimits() {
        return innerManager.resetMapStatusLimits();
    }

    /**
     * 设置地图背景透明
     */
    public boolean setBackgroundTransparent() {
        return innerManager.setBackgroundTransparent();
    }

    /**
     * 设置默认级别
     *
     * @param level 级别
     */
    public void setExtDefaultLevel(float level) {
        innerManager.setExtDefaultLevel(level);
    }

    /**
     * 设置默认俯视角度
     *
     * @param overlooking 俯视角度
     */
    public void setExtDefaultOverlooking(float overlooking) {
        innerManager.setExtDefaultOverlooking(overlooking);
    }

    /**
     * 设置旋转模式
     *
     * @param mode 模式
     */
    public void setExtRotateMode(int mode) {
        innerManager.setExtRotateMode(mode);
    }

    /**
     * 设置地图等级
     *
     * @param level 地图等级
     */
    public boolean setLevel(float level) {
        return innerManager.setLevel(level);
    }

    /**
     * 设置导航路线边距
     *
     * @param up 上
     * @param right 右
     * @param down 下
     * @param left 左
     */
    public void setRouteMargin(float up, float right, float down, float left) {
        // Logs the margins in the same up, right, down, left order in which the native call
        // receives them.
        LogUtils.i(TAG, "setRouteMargin(" + up + ", " + right + ", " + down + ", " + left + ")");
        innerManager.setRouteMargin(up, right, down, left);
    }

    /**
     * 显示任意图层
     *
     * @param flag 是否显示
     */
    public boolean showBaseLayers(boolean flag) {
        return innerManager.showBaseLayers(flag);
    }

    /**
     * 广播导航地图图层切换为显示
     */
    public boolean showLayer() {
        // Counterpart of hideLayer: it uses the same route layer type with show set to true.
        return innerManager.showLayer(LayerType.MAP_LAYER_TYPE_ROUTE, true);
    }

    /**
     * 切换原生图层
     *
     * @param layer 图层
     */
    public boolean switchNavigationBmLayer(BmSDKLayer layer) {
        // Returns false without reaching the native layer when either the wrapper or its inner
        // layer is null.
        if (null == layer || null == layer.getBmLayer()) {
            return false;
        }
        // The long returned by c() on the inner layer is forwarded as the layerHandle argument of
        // the native switch.
        return innerManager.switchNavigationBmLayer(layer.getBmLayer().c());
    }

    /**
     * 释放BNMapController
     */
    public void uninitExtMap() {
        innerManager.uninitExtMap();
    }

    /**
     * 图层刷新
     */
    public boolean updataBaseLayers() {
        return innerManager.updataBaseLayers();
    }

    /**
     * 更新导航图层
     * @param type 图层类型
     */
    public boolean updateLayer(int type) {
        // No range check is done here; the int goes to the native side as given, and
        // MapConst.LayerType holds constants of this kind.
        return innerManager.updateLayer(type);
    }

}
