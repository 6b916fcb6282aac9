/*
 * Hosts the navigation SDK's route guidance screen inside a FragmentActivity. onCreate makes the
 * status bar transparent, with the layout drawn under it, then gets the route guide manager from
 * the factory. It asks the manager to build the guide view with a full-screen flag and attaches a
 * navigation listener and a view listener. Every later lifecycle, key, back, permission and result
 * callback forwards to that same manager. onCreate must therefore run first, and onDestroy
 * releases the manager and clears the field. The screen is kept on only between onResume and
 * onPause.
 */
package com.veldator.baidumap.activity;

import app.navi.guide.listener.GuideNaviListener;
import app.navi.guide.listener.GuideNaviViewListener;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;

/**
 * 导航页面
 */
public class DemoGuideActivity extends FragmentActivity {
    public static final String TAG = DemoGuideActivity.class.getName();
    /**
     * Only read in onCreate, so its value applies only to the status bar set up there.
     */
    public IBNaviListener.DayNightMode dayNightMode = IBNaviListener.DayNightMode.DAY;
    /**
     * Set in onCreate and set to null in onDestroy; every other callback dereferences it without a
     * check.
     */
    public IBNRouteGuideManager routeGuideManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置透明状态栏
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // This call replaces all earlier UI flags; the light-status-bar bit is added afterwards by
        // reading the flags back and OR-ing it in.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // With the default DAY value the light-status-bar flag is added so status icons draw dark;
        // any other mode leaves the flags as read.
        systemUiVisibility = (dayNightMode == IBNaviListener.DayNightMode.DAY) ?
                systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : systemUiVisibility;
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        // The transparent colour set above takes effect only when the window draws the system bar
        // backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        Bundle bundle = new Bundle();
        // The only option passed to the manager, through the BNGuideConfig params below.
        bundle.putBoolean("is_support_full_screen", true);

        routeGuideManager = BaiduNaviManagerFactory.getRouteGuideManager();
        BNGuideConfig guideConfig = new BNGuideConfig.Builder().params(bundle).build();
        // If this returns null, no content view is set, but the listeners below are still
        // attached.
        View view = routeGuideManager.onCreate(this, guideConfig);
        if (view != null) {
            setContentView(view);
        }
        //设置导航监听
        BaiduNaviManagerFactory.getRouteGuideManager()
                .setNaviListener(new GuideNaviListener(DemoGuideActivity.this));
        //设置导航视图监听
        BaiduNaviManagerFactory.getRouteGuideManager()
                .setNaviViewListener(new GuideNaviViewListener(this));
        Log.d(TAG, "onCreate");
    }

    // 忽略屏幕方向请求
    @Override
    public void setRequestedOrientation(int requestedOrientation) { }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        routeGuideManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back is handled only by the guide manager and does not finish
        // the activity here.
        routeGuideManager.onBackPressed(false, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        routeGuideManager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is released after the activity's own teardown, then dropped so it is not
        // reused.
        routeGuideManager.onDestroy(false);
        routeGuideManager = null;
        Log.d(TAG, "onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = routeGuideManager.onKeyDown(keyCode, event);
        // Default key handling runs only when the guide manager did not consume the key.
        return result ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        routeGuideManager.onPause();
        // Pairs with onResume, so the screen stays on only while the guide is in the foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.d(TAG, "onPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super is not called; permission results reach only the guide manager.
        routeGuideManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        routeGuideManager.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        routeGuideManager.onStart();
        Log.d(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        routeGuideManager.onStop();
        Log.d(TAG, "onStop");
    }
}
