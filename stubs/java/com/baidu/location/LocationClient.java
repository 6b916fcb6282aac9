// Stand-in for the location SDK's LocationClient (the vendor SDK is not available): fed by Android's
// LocationManager (GPS, plus the network provider unless in Device_Sensors mode), it hands each fix, converted to
// the option's coordinate type, to its listeners on the main thread; a one-shot option stops after the first fix.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static boolean agreePrivacy;

    private final LocationManager locationManager;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener androidListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy) {
            throw new Exception("privacy policy not agreed");
        }
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        long interval = Math.max(option.scanSpan, 0);
        try {
            if (option.openGps || option.locationMode == LocationClientOption.LocationMode.Device_Sensors) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0, androidListener, Looper.getMainLooper());
            }
            if (option.locationMode != LocationClientOption.LocationMode.Device_Sensors) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, interval, 0, androidListener, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // When updates cannot be requested, the listeners hear nothing here and no fix ever
            // arrives, whereas the SDK reports the failure to them as a location with an error
            // locType.
            Log.e("LocationClient", "no location updates: " + e.getMessage());
        }
    }

    public void stop() {
        started = false;
        locationManager.removeUpdates(androidListener);
    }

    public boolean isStarted() {
        return started;
    }

    /** The stand-in shows no foreground notification, so there is none to take down. */
    public void disableLocInForeground(boolean removeNotification) {
    }

    private void deliver(Location fix) {
        if (!started) return;
        if (option.onceLocation || option.scanSpan < 1000) {
            stop();
        }
        BDLocation location = new BDLocation();
        LatLng point = new LatLng(fix.getLatitude(), fix.getLongitude());
        if ("bd09ll".equalsIgnoreCase(option.coorType)) {
            point = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(point).convert();
        } else if ("gcj02".equalsIgnoreCase(option.coorType)) {
            point = CoordinateConverter.wgs84ToGcj02(point);
        }
        location.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? BDLocation.LOC_TYPE_GPS : BDLocation.LOC_TYPE_NETWORK);
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        location.setCoorType(option.coorType);
        location.setRadius(fix.getAccuracy());
        location.setSpeed(fix.getSpeed() * 3.6f);
        location.setDirection(fix.getBearing());
        location.setAltitude(fix.getAltitude());
        location.setTimeStamp(fix.getTime());
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
