// Part of the Android host (Robolectric): Robolectric refuses the GpsStatus listener on every API level above 30,
// while Android refuses it only to apps that target above 30. This keeps Robolectric's location manager and applies
// Android's rule, so the screens, which target 30, can register their GPS status listener and remove it again.
package com.carman.baidumap.host;

import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;
import java.util.Set;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

@Implements(LocationManager.class)
public class ShadowGpsStatusLocationManager extends ShadowLocationManager {

    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        return listeners().add(listener);
    }

    @Implementation
    @Override
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        listeners().remove(listener);
    }

    private Set<GpsStatus.Listener> listeners() {
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.R) {
            throw new UnsupportedOperationException("GpsStatus APIs not supported, please use GnssStatus APIs instead");
        }
        return ReflectionHelpers.getField(this, "gpsStatusListeners");
    }
}
