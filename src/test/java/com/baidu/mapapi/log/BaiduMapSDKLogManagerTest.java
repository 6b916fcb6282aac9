/*
 * Checks the SDK's file logging end to end in one test, because the steps build on each other. It
 * covers init with a slot length, the file named after its time slot, level and module filtering,
 * the move to a new file once the slot ends, logging after destroy, and init on a path that is a
 * file.
 */
package com.baidu.mapapi.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mapapi.privatenavi.utils.LogUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's log files, through LogUtils and BaiduMapSDKLogManager. */
@RunWith(RobolectricTestRunner.class)
public class BaiduMapSDKLogManagerTest {

    @Test
    public void logFilesLevelsModulesAndRotation() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "baiduLog");
        // A slot length of 0 is refused; 300 opens one file.
        assertFalse(LogUtils.init(dir.getPath(), 0));
        assertTrue(LogUtils.init(dir.getPath(), 300));
        List<String> files = LogUtils.getAllLogFileAbsolutePaths();
        assertEquals(1, files.size());
        Matcher name = Pattern.compile("BaiduMapSDKLog_(\\d+)_(\\d+)\\.txt").matcher(new File(files.get(0)).getName());
        assertTrue(name.matches());
        // The two numbers in the file name differ by the slot length, 300.
        assertEquals(Long.parseLong(name.group(1)) + 300, Long.parseLong(name.group(2)));

        LogUtils.setLogLevel(LogUtils.LOG_LEVEL_WARNING);
        LogUtils.showAllModuleLog();
        LogUtils.i("T", "info line");
        LogUtils.w("T", "warn line");
        // While only the guide module is shown, the error is filtered out; showing all modules
        // again lets the next line through.
        LogUtils.setLogModule(LogUtils.PRIVATE_NAVI_LOG_MODULE_GUIDE);
        LogUtils.e("T", "other module");
        LogUtils.showAllModuleLog();
        LogUtils.e("T", "error line");
        String text = new String(Files.readAllBytes(new File(files.get(0)).toPath()), StandardCharsets.UTF_8);
        assertFalse(text.contains("info line"));
        assertFalse(text.contains("other module"));
        assertTrue(text, text.contains(" 3 128 T - warn line\n"));
        assertTrue(text.contains(" 4 128 T - error line\n"));

        // the next time slot writes to the next file
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        // Idling the main looper 301 s moves the clock past the 300 s slot, so this line opens a
        // second file.
        LogUtils.e("T", "next slot");
        assertEquals(2, LogUtils.getAllLogFileAbsolutePaths().size());
        LogUtils.destroy();
        // Logging after destroy must not throw.
        LogUtils.e("T", "after destroy");

        // a file where the directory should be
        File plain = new File(dir, "plain.txt");
        assertTrue(plain.createNewFile());
        // Init fails when the log directory path is an existing plain file.
        assertFalse(LogUtils.init(plain.getPath(), 300));
    }
}
