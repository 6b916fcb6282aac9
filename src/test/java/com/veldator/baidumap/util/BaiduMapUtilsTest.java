/*
 * Checks the WGS84 and GCJ02 conversions to BD09 against one known point and a BD09-to-GCJ02 round
 * trip. Also checks that NaviTest's main prints a converted point to standard output.
 */
package com.veldator.baidumap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.model.LatLng;
import com.zenvolor.map.util.NaviTest;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class BaiduMapUtilsTest {

    @Test
    public void convertsGpsAndGcj02PointsToBd09() {
        // Tian'anmen: WGS84 39.9087, 116.3975 is GCJ02 39.9101, 116.4037 and BD09 39.9164, 116.4101
        LatLng bd = BaiduMapUtils.wgs84ToBd09(39.9087, 116.3975);
        assertEquals(39.9164, bd.latitude, 0.0002);
        assertEquals(116.4101, bd.longitude, 0.0002);
        // The LatLng overload must give a point equal to the two-double form.
        assertEquals(bd, BaiduMapUtils.wgs84ToBd09(new LatLng(39.9087, 116.3975)));

        // Going BD09 to GCJ02 and back must land within 0.0001°, about 11 m, of where it started.
        LatLng gcj = BaiduMapUtils.bd09ToGcj02(bd.latitude, bd.longitude);
        LatLng back = BaiduMapUtils.gcj02ToBd09(gcj.latitude, gcj.longitude);
        assertEquals(bd.latitude, back.latitude, 0.0001);
        assertEquals(bd.longitude, back.longitude, 0.0001);
    }

    @Test
    public void naviTestPrintsTheConvertedPoint() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Output is captured in a buffer and restored in finally, so a throwing main can't leave
        // later tests writing into the buffer.
        System.setOut(new PrintStream(buffer));
        try {
            NaviTest.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // The buffer is passed as the message so a failure shows what was printed.
        assertTrue(buffer.toString(), buffer.toString().startsWith("latitude: 22.50"));
        assertTrue(buffer.toString(), buffer.toString().contains("longitude: 113.88"));
    }
}
