package com.veldator.baidumap.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the log text files of a folder under the app's external files directory.
 */
public class TextFileScanner {
    private final Context context;

    public TextFileScanner(Context context) {
        this.context = context;
    }

    /**
     * The ".txt" files directly in the folder whose last change lies within startTime..endTime
     * (epoch milliseconds, both included). Empty when the folder is missing.
     */
    public List<File> scanTextFiles(String folderName, long startTime, long endTime) {
        List<File> result = new ArrayList<>();
        File dir = context.getExternalFilesDir(folderName);
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return result;
        }
        for (File file : files) {
            long modified = file.lastModified();
            if (file.isFile() && file.getName().endsWith(".txt") && modified >= startTime && modified <= endTime) {
                result.add(file);
            }
        }
        return result;
    }
}
