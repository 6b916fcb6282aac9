/*
 * Checks that each BmNaviCarMarker setter returns true and writes its value into the Bundle that
 * the shadow keeps for the marker's native handle. The same Bundle is read after every call, so it
 * shows the native state live.
 */
package com.baidu.platform.comapi.bmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.bmsdk.style.BmDrawableResource;
import com.carman.baidumap.engine.ShadowBmNaviCarMarker;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BmNaviCarMarker hands its settings to the native marker. */
@RunWith(RobolectricTestRunner.class)
public class BmNaviCarMarkerTest {

    @Test
    public void markerSettingsReachTheNativeMarker() {
        BmNaviCarMarker marker = new BmNaviCarMarker();
        assertEquals(26, marker.getType());
        Bundle nativeMarker = ShadowBmNaviCarMarker.state(marker.getNativeInstance());

        BmDrawableResource car = new BmDrawableResource(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertTrue(marker.setDrawableResource(car));
        // The native side holds the resource's native handle, not the bitmap.
        assertEquals(car.getNativeInstance(), nativeMarker.getLong("drawable"));
        // null detaches the drawable: handle 0
        assertTrue(marker.setDrawableResource(null));
        assertEquals(0, nativeMarker.getLong("drawable"));

        assertTrue(marker.setNaviScanMode(true));
        assertTrue(nativeMarker.getBoolean("scanMode"));
        assertTrue(marker.setAnimationType(2));
        assertEquals(2, nativeMarker.getInt("animationType"));

        // A geo element with a single coordinate is enough for the native list.
        BmGeoElement element = new BmGeoElement(Collections.singletonList(new LatLng(22.5, 113.88)));
        assertTrue(marker.addGeoElement(element));
        // The native side stores the elements as a list of their native handles.
        assertEquals(List.of(element.getNativeInstance()), nativeMarker.getSerializable("geoElements"));
        // A null element throws instead of returning false.
        assertThrows(NullPointerException.class, () -> marker.addGeoElement(null));
    }
}
