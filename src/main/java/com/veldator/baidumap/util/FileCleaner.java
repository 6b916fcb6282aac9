package com.veldator.baidumap.util;

import java.io.File;
import java.util.Calendar;

public class FileCleaner {

    /**
     * Walks the tree recursively, deleting files last modified more than seven days before the
     * call and then removing subdirectories left empty. A null, missing or non-directory argument
     * does nothing.
     */
    public static void deleteFilesOlderThanSevenDays(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            Calendar sevenDaysAgo = Calendar.getInstance();
            // The cutoff is measured from the moment of the call, not from midnight.
            sevenDaysAgo.add(Calendar.DAY_OF_YEAR, -7); // 7 days ago
            long sevenDaysAgoMillis = sevenDaysAgo.getTimeInMillis();

            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        // Recursively delete files in subdirectories
                        deleteFilesOlderThanSevenDays(file);
                        // Once files are deleted in the subdirectory, check if it's empty
                        if (file.listFiles().length == 0) {
                            file.delete(); // Delete empty subdirectory
                        }
                    } else {
                        // Check if the file is older than seven days
                        if (file.lastModified() < sevenDaysAgoMillis) {
                            file.delete(); // Delete file
                        }
                    }
                }
            }
        }
    }
}
