/*
 * Checks BitmapUtil's icon lookup by POI key and by car type, and its conversion of drawables to
 * bitmaps. NATIVE graphics mode makes Robolectric decode and draw real pixels, so sameAs and
 * getPixel compare actual image contents.
 */
package com.veldator.baidumap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void poiAndCarIconsByKeyWithTheirDefaults() {
        // The POI-3 icon decodes to 24 px wide at the test's default density, and its pixels
        // differ from the POI-12 icon's.
        Bitmap storage = BitmapUtil.getBitmap(context, "POI-3").getBitmap();
        assertEquals(24, storage.getWidth());
        assertFalse(storage.sameAs(BitmapUtil.getBitmap(context, "POI-12").getBitmap()));
        // Unknown keys show the POI-12 icon, unknown car types the default car.
        assertTrue(BitmapUtil.getBitmap(context, "POI-99").getBitmap().sameAs(BitmapUtil.getBitmap(context, "POI-12").getBitmap()));
        // Type 10 draws the same as -1, so it shares the default car image, while type 11 has an
        // image of its own.
        assertTrue(BitmapUtil.getNearCarBitmap(context, 10).getBitmap().sameAs(BitmapUtil.getNearCarBitmap(context, -1).getBitmap()));
        assertFalse(BitmapUtil.getNearCarBitmap(context, 10).getBitmap().sameAs(BitmapUtil.getNearCarBitmap(context, 11).getBitmap()));
    }

    @Test
    public void drawablesWithoutSizeBecomeTwoByTwoAndNullStaysNull() {
        // A ColorDrawable has no intrinsic size, so the 2 × 2 fallback sets the bitmap size, and
        // the colour fills it up to pixel (1, 1).
        Bitmap red = BitmapUtil.getBitmapFromDrawable(new ColorDrawable(Color.RED));
        assertEquals(2, red.getWidth());
        assertEquals(2, red.getHeight());
        assertEquals(Color.RED, red.getPixel(1, 1));
        // A null drawable yields a null descriptor instead of an exception.
        assertNull(BitmapUtil.convertDrawableToBitmapDescriptor(null));
    }
}
