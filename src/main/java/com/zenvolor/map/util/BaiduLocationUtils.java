package com.zenvolor.map.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduLocationUtils {

    private static final String TAG = "clocation";
    private static LocationClient globalClient = null;

    /**
     * 只获取一次定位
     *
     * @param context  上下文
     * @param listener 监听器
     */
    public static void once(Context context, BDAbstractLocationListener listener) {
        once(context, null, false, false, listener);
    }

    /**
     * 一次定位
     *
     * @param context        上下文
     * @param coordinateType 坐标系
     * @param needAddress    是否需要地址信息
     * @param poi            是否需要poi信息
     * @param listener       监听器
     */
    public static void once(Context context, String coordinateType, boolean needAddress, boolean poi, BDAbstractLocationListener listener) {
        location(context, coordinateType, needAddress, poi, 0, listener);
    }

    /**
     * 定位
     *
     * @param context        上下文
     * @param coordinateType 坐标系
     * @param needAddress    是否需要地址信息
     * @param poi            是否需要poi信息
     * @param scanSpan       周期
     * @param listener       监听器
     */
    public static void location(Context context, String coordinateType, boolean needAddress, boolean poi, int scanSpan, BDAbstractLocationListener listener) {
        try {
            // Privacy consent is set before the LocationClient is created.
            LocationClient.setAgreePrivacy(true);

            LocationClient client = new LocationClient(context);
            // The listener is registered before the checks, but on either early return the client
            // is never started and the listener gets no callback.
            client.registerLocationListener(listener);
            if (!hasLocationPermission(context)) {
                Log.e("baidulocation", "没有开启定位权限");
                return;
            }
            if (!getIsOpenGps(context)) {
                Log.e("baidulocation", "没有开启定位");
                return;
            }

            LocationClientOption option = createLocationClientOption();
            // A null or empty coordinateType keeps the gcj02 default.
            if (coordinateType != null && coordinateType.length() > 0) {
                option.setCoorType(coordinateType);
            }
            boolean once;
            if (needAddress) {
                option.setIsNeedAddress(true);
                option.setIsNeedLocationDescribe(true);
            }
            if (poi) {
                option.setIsNeedLocationPoiList(true);
            }
            // A scanSpan of 0 or 1 gives a single fix. Only periodic clients are kept in
            // globalClient, and a running one is stopped before a new one replaces it, so stop()
            // ends the one periodic client; single-shot clients are never stored.
            if (scanSpan <= 1) {
                option.setScanSpan(0);
                once = true;
            } else {
                option.setScanSpan(scanSpan);
                once = false;
                stop();
                globalClient = client;
            }
            option.setOnceLocation(once);
            client.setLocOption(option);
            client.start();
        } catch (Exception e) {
            // Failures are only logged, and the caller's listener receives nothing.
            Log.e(TAG, "once:" + e.getMessage(), e);
        }
    }

    /**
     * 停止
     */
    public static void stop() {
        // This does nothing if no periodic client was started. globalClient is not cleared
        // afterwards.
        if (globalClient != null && globalClient.isStarted()) {
            Log.e("baidulocation", "stop");
            globalClient.disableLocInForeground(true);
            globalClient.stop();
        }
    }

    /**
     * 设置项
     *
     * @return LocationClientOption
     */
    private static LocationClientOption createLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setScanSpan(0);
        option.setCoorType("gcj02");//设置返回的定位结果坐标系
        option.setIsNeedAddress(false);//设置是否需要地址信息
        option.setIsNeedLocationDescribe(false);//设置是否需要地址描述
        option.setIsNeedLocationPoiList(false);//设置是否需要周边poi信息
        option.openGps = true;//设置是否使用gps
        option.setNeedDeviceDirect(true);//设置是否需要设备方向结果
        option.setIsNeedAltitude(true);//设置是否需要海拔
        option.setLocationNotify(true);//设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setOpenAutoNotifyMode();//开启自动回调
        option.setOnceLocation(false);//设置是否单次定位
        return option;
    }

    /**
     * 是否启动gps定位
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean getIsOpenGps(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts, so with network-only location this returns false and
        // location() gives up.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 是否有定位权限
     *
     * @param context 上下文
     * @return bool
     */
    public static boolean hasLocationPermission(Context context) {
        // Both fine and coarse location permissions must be granted.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

}
