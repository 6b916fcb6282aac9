/*
 * Turns platform GPS fixes into LocData records and hands each one to every registered listener.
 * An add that finds no request running, the fine-location permission granted and the GPS provider
 * on starts GPS updates on the main looper. Later adds only register. stop clears all listeners
 * and removes the updates, and switching the inner trigger off calls stop. The requesting flag
 * keeps updates from being requested twice.
 */
package com.baidu.mapapi.privatenavi.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.mapapi.privatenavi.location.model.LocData;
import com.baidu.mapapi.privatenavi.utils.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SDK内部定位：开启后把系统GPS定位转为LocData交给监听者
 */
public class BDNaviLocationManager {

    public static final String TAG = BDNaviLocationManager.class.getName();

    private final Context context;
    /**
     * Copy-on-write lets the GPS callback iterate a snapshot even if a listener is added or the
     * list is cleared during delivery.
     */
    private final List<ILocationChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean innerTrigger = false;
    private boolean requesting = false;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Only position, speed, bearing, accuracy and altitude are filled. coordType, type,
            // satellitesNum and the indoor fields keep their defaults.
            LocData locData = new LocData();
            locData.longitude = location.getLongitude();
            locData.latitude = location.getLatitude();
            locData.speed = location.getSpeed();
            locData.direction = location.getBearing();
            locData.accuracy = location.getAccuracy();
            locData.altitude = location.getAltitude();
            for (ILocationChangeListener listener : listeners) {
                listener.onLocationChange(locData);
            }
        }
    };

    public BDNaviLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isInnerTrigger() {
        return innerTrigger;
    }

    /**
     * Switching inner location off stops the GPS updates and drops the listeners added while it was on.
     */
    public void setInnerTrigger(boolean innerTrigger) {
        this.innerTrigger = innerTrigger;
        if (!innerTrigger) {
            stop();
        }
    }

    public boolean checkPermission() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkGpsProvider() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @SuppressLint("MissingPermission")
    public void addLocationChangeLister(ILocationChangeListener listener) {
        listeners.add(listener);
        // If the permission or provider check fails, the listener is still kept but receives
        // nothing until a later add manages to start updates.
        if (!requesting && checkPermission() && checkGpsProvider()) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Requests GPS fixes with a 1000 ms minimum interval and no minimum distance,
            // delivered on the main looper.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, gpsListener, Looper.getMainLooper());
            requesting = true;
            LogUtils.i(TAG, "inner GPS location started");
        }
    }

    public void stop() {
        listeners.clear();
        if (requesting) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            manager.removeUpdates(gpsListener);
            requesting = false;
            LogUtils.i(TAG, "inner GPS location stopped");
        }
    }

    /**
     * 定位变化监听
     */
    public interface ILocationChangeListener {
        void onLocationChange(LocData locData);
    }
}
