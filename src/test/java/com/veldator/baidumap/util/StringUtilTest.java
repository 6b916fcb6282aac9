/*
 * Checks StringUtil's parsing of "longitude,latitude" text into a LatLng, which returns null for
 * empty, one-field or non-numeric input. Also checks its rounding of remaining distance and time.
 */
package com.veldator.baidumap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void routeServerPointsAreLongitudeFirst() {
        LatLng point = StringUtil.getLatLng("113.88162,22.48940");
        assertEquals(22.48940, point.latitude, 1e-9);
        assertEquals(113.88162, point.longitude, 1e-9);
        assertNull(StringUtil.getLatLng(""));
        assertNull(StringUtil.getLatLng("113.88"));
        assertNull(StringUtil.getLatLng("a,b"));
    }

    @Test
    public void remainingDistanceAndTimeParts() {
        // 1550 m is 1.55 km, shown with one decimal as "1.6".
        assertEquals("1.6", StringUtil.meter2Kilo(1550));
        // 7300 s is 2 h 1 min 40 s: sec2Hour gives 2, and the 100 s left over give 1 whole minute.
        assertEquals(2, StringUtil.sec2Hour(7300));
        assertEquals(1, StringUtil.sec2Min(7300 % 3600));
    }
}
