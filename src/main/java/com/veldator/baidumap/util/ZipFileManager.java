package com.veldator.baidumap.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs files into one zip archive off the calling thread.
 */
public class ZipFileManager {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Told on the zip thread when the archive is written or has failed.
     */
    public interface ZipCallback {
        void onZipSuccess(String zipFilePath);

        void onZipFailed(Exception e);
    }

    public ZipFileManager(Context context) {
    }

    /**
     * Writes the files (each under its own name) into a new archive at zipFilePath. An empty list
     * or an unreadable file fails and leaves no archive behind.
     */
    public void zipFilesAsync(List<File> files, String zipFilePath, ZipCallback callback) {
        executor.execute(() -> {
            File zipFile = new File(zipFilePath);
            try {
                zipFiles(files, zipFile);
                if (callback != null) {
                    callback.onZipSuccess(zipFilePath);
                }
            } catch (IOException e) {
                zipFile.delete();
                if (callback != null) {
                    callback.onZipFailed(e);
                }
            }
        });
    }

    private static void zipFiles(List<File> files, File zipFile) throws IOException {
        if (files.isEmpty()) {
            throw new IOException("no files to zip");
        }
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                out.closeEntry();
            }
        }
    }
}
