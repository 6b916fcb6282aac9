/*
 * Activity base class that only stores a map view and a network-state receiver behind plain
 * getters and setters, so subclasses can share them; nothing here reads, registers or releases
 * either one.
 */
package com.zenvolor.map.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvolor.map.util.NetworkStateReceiver;
import com.veldator.baidumap.view.CarmanMapView;

public class BaseMapActivity extends AppCompatActivity {
    private CarmanMapView mapView;
    private NetworkStateReceiver networkStateReceiver;

    public BaseMapActivity() {
    }

    public void setMapView(CarmanMapView mapView) {
        this.mapView = mapView;
    }

    public CarmanMapView getMapView() {
        return mapView;
    }

    public void setNetworkStateReceiver(NetworkStateReceiver networkStateReceiver) {
        this.networkStateReceiver = networkStateReceiver;
    }

    public NetworkStateReceiver getNetworkStateReceiver() {
        return networkStateReceiver;
    }
}
