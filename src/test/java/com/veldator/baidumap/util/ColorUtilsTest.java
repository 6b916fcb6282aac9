/*
 * Checks hexToColor on six- and eight-digit hex colours with or without a leading '#', the alpha
 * argument, and the fallback returned for text it can't parse.
 */
package com.veldator.baidumap.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {

    @Test
    public void hexColoursWithAlphaAndTheFallback() {
        // Eight digits keep their own alpha; with six digits an alpha of 0 gives full opacity, as
        // the next two lines show.
        assertEquals(0x80112233, ColorUtils.hexToColor("#80112233", 0));
        assertEquals(0xFF112233, ColorUtils.hexToColor("#112233", 0));
        assertEquals(0xFF112233, ColorUtils.hexToColor("112233", 0));
        // The alpha (0..255) goes in front as two hex digits.
        assertEquals(0x50112233, ColorUtils.hexToColor("#112233", 80));
        assertEquals(0xFF112233, ColorUtils.hexToColor("#112233", 255));
        // Bad hex digits and the three-digit short form both give the fallback 0xF0000000.
        assertEquals(0xF0000000, ColorUtils.hexToColor("#zz1122", 0));
        assertEquals(0xF0000000, ColorUtils.hexToColor("#123", 0));
    }
}
