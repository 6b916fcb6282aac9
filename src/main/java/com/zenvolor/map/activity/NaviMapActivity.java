/*
 * Full-screen navigation screen. onCreate takes an InitDO from the initConfig extra, or builds an
 * empty one, and lets getEndLatLng fill the destination from other extras. It refuses to start
 * when there are neither end coordinates nor a destination name, caches the settings, then has
 * BaiduNaviUtils set up the map view and start navigation. Sliding the SlideView stops navigation
 * and closes the screen, and the lifecycle callbacks pass pause, resume and destroy on to the map
 * view.
 */
package com.zenvolor.map.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.zenvolor.map.R;
import com.zenvolor.map.domain.InitDO;
import com.zenvolor.map.domain.NaviDO;
import com.zenvolor.map.util.BaiduNaviUtils;
import com.zenvolor.map.view.SlideView;
import com.veldator.baidumap.view.CarmanMapView;

public class NaviMapActivity extends BaseMapActivity {

    /**
     * Own reference to the layout's map view; onCreate also stores the same object in the base
     * class, so getMapView returns it too.
     */
    private CarmanMapView mapView;
    private static final String TAG = "navimap";
    private SlideView slideView;

    /**
     * Starts as DAY and is never changed in this class, so supportFullScreen always requests dark
     * status-bar icons.
     */
    private IBNaviListener.DayNightMode mMode = IBNaviListener.DayNightMode.DAY;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        supportFullScreen();

        //设置全屏问题
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.navi_map);
        mapView = findViewById(R.id.navi_map);
        this.setMapView(mapView);

        slideView = findViewById(R.id.slideview);
        slideView.addSlideListener(() -> {
            Toast.makeText(this, "已到达目的地", Toast.LENGTH_LONG).show();
            mapView.stopNavi();
            finish();
        });

        try {
            // A missing extra or a missing nested config is replaced with empty defaults, so the
            // code below can read config without null checks.
            InitDO initDO = this.getIntent().getParcelableExtra("initConfig");
            if(initDO == null){
                initDO = new InitDO();
            }
            if(initDO.getConfig() == null){
                initDO.setConfig(new NaviDO());
            }
            NaviDO config = initDO.getConfig();
            //自动获取终点
            this.getEndLatLng(config);
            // Runs after getEndLatLng so that a place name taken from the endPoint_poi extra also
            // shows in the slider text.
            String destination = config.getDestination();
            if(destination != null && destination.length() > 0){
                this.slideView.setBgText("滑动到达 <b>" + destination + "</b>");
            }
            //判断是否有终点，终点可以是中文
            if((config.getEnd() == null || config.getEnd().length() == 0)
                    && (config.getDestination() == null || config.getDestination().length() == 0) ) {
                // Reached only when end and destination are both null or empty, e.g. no end in the
                // config and none of the three end-point extras; the screen closes before anything
                // is cached or set up.
                Toast.makeText(this, "请设置终点", Toast.LENGTH_LONG).show();
                finish();
                return ;
            }
            //缓存配置
            BaiduNaviUtils.setInitPreferences(this, initDO);
            // initMapview receives a callback that calls startNavi with the same view and config;
            // when that callback runs is up to initMapview.
            BaiduNaviUtils.initMapview(this,mapView,config, () ->
                BaiduNaviUtils.startNavi(this,mapView,config)
            );
        } catch (Exception e) {
            Log.e(TAG, "初始化导航失败", e);
            Toast.makeText(this, "初始化导航失败", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Checks intent extras in a fixed order and uses only the first one found: endPoint is already
     * BD09LL, endPoint_wgs84 is converted from GPS to BD09LL, and endPoint_poi is kept as a place
     * name in destination. End strings are longitude first, e.g. latitude 31.2 and longitude 121.5
     * become "121.5,31.2". With no extra, or on an exception, which is only logged, the config
     * keeps what it already had.
     */
    public void getEndLatLng(NaviDO config){
        try {
            LatLng endPoint = this.getIntent().getParcelableExtra("endPoint");
            if(endPoint != null){
                config.setEnd(endPoint.longitude+","+endPoint.latitude);
                config.setCoorType("BD09LL");
                return ;
            }
            LatLng endPoint_wgs84 = this.getIntent().getParcelableExtra("endPoint_wgs84");
            if(endPoint_wgs84 != null){
                //坐标转换,转为百度坐标
                CoordinateConverter converter  = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS);
                converter.coord(endPoint_wgs84);
                //目标地址
                endPoint_wgs84 = converter.convert();
                config.setEnd(endPoint_wgs84.longitude+","+endPoint_wgs84.latitude);
                config.setCoorType("BD09LL");
                return ;
            }
            String endPoint_poi = this.getIntent().getStringExtra("endPoint_poi");
            if(endPoint_poi != null){
                config.setDestination(endPoint_poi);
                return ;
            }
        }catch (Exception e){
            Log.d(TAG,"获取目标位置错误");
        }
    }

    /**
     * 使状态栏透明,适配白天模式
     *
     * @return true
     */
    private boolean supportFullScreen () {
        // Lays content out under a transparent status bar, then reads the visibility flags back so
        // the light-status-bar bit is added to them rather than replacing them; onCreate ignores
        // the returned value.
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        int uiOptions = window.getDecorView().getSystemUiVisibility();
        if (mMode == IBNaviListener.DayNightMode.DAY) {
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(uiOptions);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return true;
    }
    @Override
    protected void onPause () {
        Log.d(TAG, "onPause");
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume () {
        Log.d(TAG, "onResume");
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    /**
     * 释放系统资源
     */
    @Override
    protected void onDestroy () {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        // Hands the map view to BaiduNaviUtils for teardown after the base class has run its own
        // onDestroy.
        BaiduNaviUtils.destory(this,mapView);
    }

}
