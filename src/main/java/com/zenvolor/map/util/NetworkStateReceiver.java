/*
 * Reacts to connectivity broadcasts. When a network is connected, it waits for map SDK
 * authorization and then starts navigation with the stored configuration. When none is connected,
 * it warns the user and loads the map offline if the map is not created yet. The activity, map
 * view, configuration and callback given to the constructor serve both paths, and the callback
 * runs when navigation reports its first location.
 */
package com.zenvolor.map.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mapapi.NetworkUtil;
import com.baidu.mapapi.RequestAuthResultListener;
import com.baidu.mapapi.SDKInitializer;
import com.zenvolor.map.domain.NaviDO;
import com.veldator.baidumap.guide.NaviSdkInitCallback;
import com.veldator.baidumap.manager.CBNaviManager;
import com.veldator.baidumap.view.CarmanMapView;

public class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * The authorization listener currently registered, kept so a later broadcast can remove it
     * before adding a new one.
     */
    private RequestAuthResultListener listener;
    private AppCompatActivity activity;
    private CarmanMapView mapview;
    private NaviDO config;

    /**
     * Optional. It runs after the first location fix of navigation started here and is skipped
     * when null.
     */
    private Runnable callback;

    public NetworkStateReceiver(AppCompatActivity activity, CarmanMapView mapview, NaviDO config, Runnable callback) {
        this.activity = activity;
        this.mapview = mapview;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as disconnected.
        if (networkInfo != null && networkInfo.isConnected()) {
            checkBDSdk();
            Log.d("NetworkStateReceiver", "network connected");
        } else {
            Log.d("NetworkStateReceiver", mapview == null || mapview.getMapview() == null ? "mapView null" : "mapView not null");
            showMapWithNoNet();
            Log.d("NetworkStateReceiver", "No network connection");
        }

    }

    private void checkBDSdk() {
        // Privacy consent is set on every connected broadcast, before the authorization listener
        // is registered.
        SDKInitializer.setAgreePrivacy(activity.getApplicationContext(), true);
        if (listener != null) {
            // Removing the previous listener stops repeated connected broadcasts from piling up
            // listeners that would each start navigation.
            SDKInitializer.removeAuthResultListener(listener);
        }
        // 鉴权成功后初始化导航，并在回调后移除监听
        listener = (status, message) -> {
            // Only status 0 starts navigation. Any other status just removes the listener.
            if(status == 0){
                BaiduNaviUtils.setCustomPreferences(config);
                BaiduNaviUtils.initsdk(activity, mapview, new NaviMapCallback(activity, mapview){
                    @Override
                    public void onGetFirstLocation() {
                        super.onGetFirstLocation();
                        if (callback != null) {
                            callback.run();
                        }
                    }
                });
            }
            // The listener removes itself after its first result, whatever the status, so each
            // registration handles one authorization result.
            if (listener != null) {
                SDKInitializer.removeAuthResultListener(listener);
            }
        };


        SDKInitializer.addAuthResultListener(listener);
    }

    private void showMapWithNoNet() {
        // The toast depends on the SDK's own network check, separate from the broadcast's result.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络异常，请检查网络状态", Toast.LENGTH_LONG).show();
        }
        // 已经初始化
        if (mapview != null) {
            // An existing inner map means the map was already created, so nothing more is loaded.
            if (mapview.getMapview() != null) {
                return;
            }
        }
        // 未初始化，离线加载地图
        CBNaviManager.getInstance().initSdk(activity, mapview, new NaviSdkInitCallback() {
            @Override
            public void onSuccess() {
                if (mapview != null) {
                    // The map is created only after the SDK reports success. On failure nothing
                    // happens, and no map is created.
                    mapview.createMap();
                }

            }

            @Override
            public void onFailed() {
            }
        });
    }
}
