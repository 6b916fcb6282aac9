/*
 * Builds a temporary folder tree with files aged 8, 6 and 0 days. It then runs
 * deleteFilesOlderThanSevenDays on the tree and checks which files and folders survive. A folder
 * left empty by the cleaning goes too, and a missing folder is accepted without an exception.
 */
package com.veldator.baidumap.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class FileCleanerTest {

    @Test
    public void deletesFilesOlderThanSevenDaysAndEmptiedFolders() throws Exception {
        File dir = Files.createTempDirectory("logs").toFile();
        File oldDir = new File(dir, "old");
        File mixedDir = new File(dir, "mixed");
        oldDir.mkdir();
        mixedDir.mkdir();
        // Eight and six days sit well to either side of the seven-day cutoff, so the few
        // milliseconds the test takes can't change the outcome.
        long eightDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8);
        File oldLog = touch(new File(oldDir, "a.log"), eightDaysAgo);
        File oldMixed = touch(new File(mixedDir, "b.log"), eightDaysAgo);
        File newMixed = touch(new File(mixedDir, "c.log"), System.currentTimeMillis());
        File sixDays = touch(new File(dir, "d.log"), System.currentTimeMillis() - TimeUnit.DAYS.toMillis(6));

        FileCleaner.deleteFilesOlderThanSevenDays(dir);

        assertFalse(oldLog.exists());
        // The old folder held only the old file, so it goes with it; the mixed folder keeps its
        // new file.
        assertFalse(oldDir.exists());
        assertFalse(oldMixed.exists());
        assertTrue(newMixed.exists());
        assertTrue(sixDays.exists());
        // A folder that doesn't exist passes only if the call returns without throwing.
        FileCleaner.deleteFilesOlderThanSevenDays(new File(dir, "missing"));
    }

    /**
     * Sets the time after writing, because the write itself would reset the modified time to now.
     */
    private static File touch(File file, long modified) throws Exception {
        Files.write(file.toPath(), new byte[] {1});
        file.setLastModified(modified);
        return file;
    }
}
