/*
 * Checks that an InitDO carrying a nested NaviDO comes back field by field after writeToParcel and
 * CREATOR.createFromParcel, nulls and an unset default included. It also checks how NaviDO turns
 * coordinate-type names into converter types.
 */
package com.zenvolor.map.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitDOTest {

    @Test
    public void settingsSurviveAParcel() {
        NaviDO config = new NaviDO();
        config.setEnd("113.88,22.52");
        config.setViaPoints(Arrays.asList("113.87,22.51"));
        config.setSimulate(true);
        // A null Boolean is set on purpose, so the read-back must keep it null rather than turn it
        // into false.
        config.setAutoArriveDes(null);
        config.setLayoutTop(42);
        config.setNearbyVehiclesConditions("queue");
        InitDO init = new InitDO();
        init.setHost("http://127.0.0.1:8080");
        init.setClientId("client");
        init.setSpeakerId("speaker");
        init.setConfig(config);

        Parcel parcel = Parcel.obtain();
        init.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before reading, because after writing, the position
        // sits at the end of the data.
        parcel.setDataPosition(0);
        InitDO copy = InitDO.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("http://127.0.0.1:8080", copy.getHost());
        assertEquals("client", copy.getClientId());
        assertEquals("speaker", copy.getSpeakerId());
        // Gravity was never set, yet it reads back as LEFT, so this checks that the default also
        // survives the round trip.
        assertEquals("LEFT", copy.getHudGravity());
        NaviDO configCopy = copy.getConfig();
        assertEquals("113.88,22.52", configCopy.getEnd());
        assertEquals(Arrays.asList("113.87,22.51"), configCopy.getViaPoints());
        assertEquals(Boolean.TRUE, configCopy.getSimulate());
        assertNull(configCopy.getAutoArriveDes());
        assertEquals(Integer.valueOf(42), configCopy.getLayoutTop());
        // Layout width was never set, so it must come back as null, not as 0.
        assertNull(configCopy.getLayoutWidth());
        assertEquals("queue", configCopy.getNearbyVehiclesConditions());
    }

    @Test
    public void coordinateTypeNamesMapToConverterTypes() {
        NaviDO config = new NaviDO();
        // The lower-case wgs84 maps to GPS, the upper-case GCJ02 maps to COMMON, and a null name
        // falls back to BD09LL.
        config.setCoorType("wgs84");
        assertEquals(CoordType.GPS, config.getCoorTypeEnum());
        config.setCoorType("GCJ02");
        assertEquals(CoordType.COMMON, config.getCoorTypeEnum());
        config.setCoorType(null);
        assertEquals(CoordType.BD09LL, config.getCoorTypeEnum());
    }
}
