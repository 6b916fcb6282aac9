/*
 * Passes one GPS fix to LocationListener, once before and once after a callback is set, and checks
 * the single result object. That object holds the error code taken from the loc type, coordinates
 * as six-decimal strings, the other fields with their own types, and the raw fix as JSON.
 */
package uts.sdk.modules.powBaidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.location.BDLocation;

import io.dcloud.uts.UTSCallback;
import io.dcloud.uts.UTSJSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationListenerTest {

    @Test
    public void aFixBecomesTheResultObjectWithSixDecimalCoordinates() {
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.LOC_TYPE_GPS);
        fix.setLatitude(22.4974725);
        fix.setLongitude(116.4041745);
        fix.setRadius(5f);
        fix.setCoorType("gcj02");
        fix.setSpeed(36f);
        fix.setTimeStamp(1700000000000L);
        List<Object> results = new ArrayList<>();
        LocationListener listener = new LocationListener();
        listener.onReceiveLocation(fix); // no callback yet: dropped
        listener.setCallback(new UTSCallback() {
            @Override
            public void invoke(Object... args) {
                results.add(args[0]);
            }
        });
        listener.onReceiveLocation(fix);

        assertEquals(1, results.size());
        UTSJSONObject result = (UTSJSONObject) results.get(0);
        // errorCode carries the loc type, and 61 is LOC_TYPE_GPS as set above.
        assertEquals(61, result.get("errorCode"));
        // Rounded to six decimals and given as strings: 116.4041745 becomes 116.404175, and
        // 22.4974725 becomes 22.497473.
        assertEquals("116.404175", result.get("lon"));
        assertEquals("22.497473", result.get("lat"));
        // Accuracy, speed and timestamp keep their numeric types, boxed as Float and Long.
        assertEquals(5f, result.get("horizontalAccuracy"));
        assertEquals("gcj02", result.get("coorType"));
        assertEquals(36f, result.get("speed"));
        assertEquals(1700000000000L, result.get("timestamp"));
        // The raw JSON keeps the full-precision longitude, unlike the lon field.
        assertTrue(((String) result.get("origialJson")).contains("\"longitude\":116.4041745"));
    }
}
