/*
 * Packs two asset files into a temporary zip laid out like an APK and serves it through a context
 * whose getAssets reads that zip. GpsParseUtil then parses them. The JSON trace and the
 * comma-separated track each hold a malformed entry, which shows what the parser keeps and what it
 * skips. A missing asset reads as an empty string.
 */
package com.veldator.baidumap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import com.baidu.mapapi.model.LatLng;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GpsParseUtilTest {

    @Test
    public void readsTrackFilesFromTheAssets() throws Exception {
        File apk = File.createTempFile("track", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/navi.json"));
            // Of the three entries the string is skipped and the one-number array still yields a
            // point, with a NaN longitude, so two points come out.
            zip.write("{\"trace\":[[22.52,113.88],\"skip\",[22.53]]}".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("assets/track.txt"));
            // Fields are name, longitude, latitude and a value; the three-field line is skipped,
            // so the second point is latitude 22.53, longitude 113.89.
            zip.write("t,113.88,22.52,1\nshort,1,2\nt,113.89,22.53,2\n".getBytes(StandardCharsets.UTF_8));
        }
        Context context = withAssets(apk);

        List<LatLng> trace = GpsParseUtil.parseFile(context);
        assertEquals(2, trace.size());
        assertEquals(new LatLng(22.52, 113.88), trace.get(0));
        assertTrue(Double.isNaN(trace.get(1).longitude));

        List<LatLng> track = GpsParseUtil.parseTxtGps(context, "track.txt");
        assertEquals(2, track.size());
        assertEquals(new LatLng(22.53, 113.89), track.get(1));
        assertEquals("", GpsParseUtil.readAsset(context, "missing.txt"));
    }

    /** A context whose assets are those of one package file. */
    private static Context withAssets(File apk) throws Exception {
        // Reflection reaches the no-argument constructor and addAssetPath, which the compile-time
        // SDK doesn't expose.
        AssetManager assets = AssetManager.class.getConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getAbsolutePath());
        // Only getAssets is overridden; everything else comes from the test application.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }
}
