/*
 * Writes three files with chosen modified times into the app's external baiduLog folder.
 * TextFileScanner should return only the .txt file inside a three-hour window, and ZipFileManager
 * packs it under its bare name. The zip helper turns the async callback into a CompletableFuture,
 * so the test waits up to 10 s for null on success or the reported exception. An empty file list
 * is reported as a failure and leaves no zip file.
 */
package com.veldator.baidumap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The log upload's steps: the recent log text files are found and packed into one zip. */
@RunWith(RobolectricTestRunner.class)
public class LogFilesTest {

    @Test
    public void recentLogTextFilesAreFoundAndZipped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = context.getExternalFilesDir("baiduLog");
        long now = System.currentTimeMillis();
        // One minute old and .txt, so it is kept; the four-hour-old .txt lies outside the window
        // and the recent .zip is not a text file.
        File recent = write(new File(dir, "BaiduMapSDKLog_1_2.txt"), "route log", now - 60_000);
        write(new File(dir, "BaiduMapSDKLog_0_1.txt"), "old", now - TimeUnit.HOURS.toMillis(4));
        write(new File(dir, "log123.zip"), "zip", now - 60_000);

        // The window runs from three hours ago up to now.
        List<File> found = new TextFileScanner(context).scanTextFiles("baiduLog", now - TimeUnit.HOURS.toMillis(3), now);
        assertEquals(Collections.singletonList(recent), found);

        String zipPath = dir + "/log1.zip";
        // Null means the success callback ran.
        assertNull(zip(context, found, zipPath));
        try (ZipFile zip = new ZipFile(zipPath)) {
            // The entry is stored under the file's bare name, without its folder.
            ZipEntry entry = zip.getEntry("BaiduMapSDKLog_1_2.txt");
            assertEquals("route log", new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
        }

        String emptyPath = dir + "/log2.zip";
        // An empty list is reported through onZipFailed, and no file is created at the path.
        assertNotNull(zip(context, Collections.emptyList(), emptyPath));
        assertFalse(new File(emptyPath).exists());
    }

    /** @return the failure, or null when the zip was written */
    private static Exception zip(Context context, List<File> files, String path) throws Exception {
        // Completes from whichever thread calls back, and the test thread blocks on it.
        CompletableFuture<Exception> result = new CompletableFuture<>();
        new ZipFileManager(context).zipFilesAsync(files, path, new ZipFileManager.ZipCallback() {
            @Override
            public void onZipSuccess(String zipFilePath) {
                result.complete(null);
            }

            @Override
            public void onZipFailed(Exception e) {
                result.complete(e);
            }
        });
        // The timeout makes a callback that never comes fail the test with a TimeoutException
        // rather than hang it.
        return result.get(10, TimeUnit.SECONDS);
    }

    private static File write(File file, String text, long modified) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // Set after writing, because the write would reset the modified time to now.
        file.setLastModified(modified);
        return file;
    }
}
