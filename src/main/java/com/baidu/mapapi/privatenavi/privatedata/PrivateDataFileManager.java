/*
 * Creates, checks, copies, deletes, reads and writes files and directories under the app's
 * internal files directory for private data. Each path is built by concatenating
 * getBasePath(context) with a directory name such as PRIVATE_DATA_DIR and, where needed,
 * File.separator plus a file name. One lazily created instance is shared and holds no other state,
 * so its methods can be called in any order. Copy, read and write close their streams before
 * rethrowing an I/O failure. The results of delete and mkdir are ignored throughout.
 */
package com.baidu.mapapi.privatenavi.privatedata;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapsdkplatform.comjni.util.c;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public final class PrivateDataFileManager {

    /**
     * The directory constants begin with "/", so base + PRIVATE_DATA_DIR + separator +
     * PRIVATE_DATA_INFO_FILE gives <filesDir>/DataDir/info.json.
     */
    public static final String PRIVATE_DATA_INFO_FILE = "info.json";
    public static final String PRIVATE_DATA_DIR = "/DataDir";
    public static final String PRIVATE_DATA_TMP_DIR = "/TmpDataDir";
    public static final String PRIVATE_DATA_FILE_SUFFIX = ".dat";
    public static final String PRIVATE_DATA_CONFIGURATION_FILE_CODE = "CONFIG_FILE";
    public static final String PRIVATE_DATA_CONFIGURATION_FILE_NAME = "DVUserdat.cfg";

    /**
     * 单例实例
     */
    private static volatile PrivateDataFileManager instance = null;

    /**
     * 单例
     */
    private PrivateDataFileManager() {
    }

    /**
     * 递归式删除文件、目录
     *
     * @param fileOrDirectory 文件、目录
     */
    private void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory == null) {
            return;
        }
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                // Delete results are ignored, so an entry that cannot be removed is left in place
                // without any error.
                fileOrDirectory.delete();
            }
            if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                if (null != files) {
                    // Children are removed first because File.delete removes only an empty
                    // directory. If listFiles returns null on an I/O error, the directory delete
                    // is still attempted.
                    for (File child : files) {
                        deleteRecursively(child);
                    }
                }
                fileOrDirectory.delete();
            }
        }
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static PrivateDataFileManager getInstance() {
        // Double-checked locking. The volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from both
        // creating one.
        if (null == instance) {
            synchronized (PrivateDataFileManager.class) {
                if (null == instance) {
                    instance = new PrivateDataFileManager();
                }
            }
        }
        return instance;
    }

    public void checkAndResolveDir(Context context, String dirName) {
        if (TextUtils.isEmpty(dirName)) {
            return;
        }
        // mkdir creates a single level, so the files directory must already exist. A plain file at
        // this path is deleted and replaced by a directory.
        File dir = new File(getBasePath(context) + dirName);
        if (!dir.exists()) {
            dir.mkdir();
        } else {
            if (dir.isFile()) {
                dir.delete();
                dir.mkdir();
            }
        }
    }

    public boolean checkDirExist(Context context, String dirName) {
        if (TextUtils.isEmpty(dirName)) {
            return false;
        }
        File dir = new File(getBasePath(context) + dirName);
        // A regular file with this name makes the result false.
        return dir.exists() && dir.isDirectory();
    }

    public boolean checkFileExist(Context context, String dirName, String fileName) {
        if (TextUtils.isEmpty(dirName) || TextUtils.isEmpty(fileName)) {
            return false;
        }
        File file = new File(getBasePath(context) + dirName + File.separator + fileName);
        return file.exists() && file.isFile();
    }

    public String computeHashForFile(String filePath) {
        // An empty or null path returns "" without calling c.a; otherwise the result of c.a is
        // returned unchanged.
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        return c.a(filePath);
    }

    public void copyFile(Context context, String fromDirPath, String toDirPath) throws IOException {
        if (TextUtils.isEmpty(fromDirPath) || TextUtils.isEmpty(toDirPath)) {
            return;
        }

        File fromDir = new File(getBasePath(context) + fromDirPath);
        if (!fromDir.exists() && !fromDir.isDirectory()) {
            return;
        }
        File toDir = new File(getBasePath(context) + toDirPath);
        // Before copying, the target directory is created, or a file standing in its place is
        // replaced by a directory.
        if (!toDir.exists()) {
            toDir.mkdir();
        } else if (!toDir.isDirectory()) {
            toDir.delete();
            toDir.mkdir();
        }
        File[] fromFiles = fromDir.listFiles();
        if (null != fromFiles) {
            for (File fromFile : fromFiles) {
                // Only regular files at the top level are copied; subdirectories and their
                // contents are skipped.
                if (fromFile.isFile()) {
                    // The file name is the part after the last '/', e.g. <base>/TmpDataDir/a.dat
                    // gives a.dat, which is then placed under toDirPath.
                    int index = fromFile.getAbsolutePath().lastIndexOf("/");
                    String fileName = fromFile.getAbsolutePath().substring(index + 1);
                    File fileTo = new File(getBasePath(context) + toDirPath + File.separator + fileName);
                    if (fileTo.exists()) {
                        fileTo.delete();
                    }
                    FileInputStream inputStream = null;
                    FileOutputStream outputStream = null;
                    IOException oneException = null;
                    try {
                        inputStream = new FileInputStream(fromFile);
                        outputStream = new FileOutputStream(fileTo);

                        byte[] buffer = new byte[1024];
                        int length;
                        // Copies in 1024-byte chunks until read returns -1 at end of file.
                        while ((length = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, length);
                        }
                    } catch (IOException e) {
                        oneException = e;
                    }

                    // Both streams are closed whether or not the copy failed. Close errors are
                    // dropped so they cannot replace the copy error.
                    if (null != inputStream) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }

                    if (null != outputStream) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (null != oneException) {
                        // A failure on one file ends the loop. Files copied earlier stay in the
                        // target, and the failed target may be partial.
                        throw oneException;
                    }
                }
            }
        }
    }

    public void deleteDir(Context context, String dirName) {
        if (TextUtils.isEmpty(dirName)) {
            return;
        }
        File dir = new File(getBasePath(context) + dirName);
        if (dir.exists() && dir.isDirectory()) {
            deleteRecursively(dir);
        }
    }

    public void deleteFile(Context context, String dirName, String fileName) {
        if (TextUtils.isEmpty(dirName) || TextUtils.isEmpty(fileName)) {
            return;
        }
        File file = new File(getBasePath(context) + dirName + File.separator + fileName);
        // Only a regular file is deleted; a directory at this path is left alone.
        if (file.exists() && file.isFile()) {
            deleteRecursively(file);
        }
    }

    public String getFileFullPath(Context context, String dirName, String fileName) {
        // Null parts become empty, so getFileFullPath(ctx, null, null) returns the base path
        // followed by a single separator.
        return getBasePath(context) + (null == dirName ? "" : dirName) + File.separator + (null == fileName ? "" : fileName);
    }

    public String readFileContentToString(Context context, String dirName, String fileName) throws IOException {
        // Empty names return "" without reading anything, which is the same value an empty file
        // gives.
        if (TextUtils.isEmpty(dirName) || TextUtils.isEmpty(fileName)) {
            return "";
        }

        File file = new File(getBasePath(context) + dirName + File.separator + fileName);
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        IOException oneException = null;

        try {
            // A missing file makes FileInputStream throw FileNotFoundException, which is held and
            // rethrown after cleanup.
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));

            String receiveString = "";
            while ((receiveString = bufferedReader.readLine()) != null) {
                // readLine strips line terminators, so a file with lines "a" and "b" comes back as
                // "ab".
                stringBuilder.append(receiveString);
            }
        } catch (IOException e) {
            oneException = e;
        }

        if (null != bufferedReader) {
            try {
                bufferedReader.close();
            } catch (IOException e) {
            }
        }

        if (null != oneException) {
            throw oneException;
        }

        return stringBuilder.toString();
    }

    public void writeStringToFile(Context context, String dirName, String fileName, String fileContent) throws IOException {
        // Empty content returns early, so an existing file is left unchanged rather than
        // truncated.
        if (TextUtils.isEmpty(dirName) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileContent)) {
            return;
        }

        File tmpDir = new File(getBasePath(context) + dirName);
        // A non-directory at this path is deleted and recreated as a directory; mkdir makes one
        // level only.
        if (!tmpDir.exists() || !tmpDir.isDirectory()) {
            if (tmpDir.exists()) {
                tmpDir.delete();
            }
            tmpDir.mkdir();
        }

        File file = new File(getBasePath(context) + dirName + File.separator + fileName);
        // The old file is deleted and an empty one created before writing, so a failed write
        // leaves an empty or partial file.
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();

        BufferedWriter bw = null;
        IOException oneException = null;

        try {
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            bw.write(fileContent);
        } catch (IOException e) {
            oneException = e;
        }

        if (null != bw) {
            try {
                bw.close();
            } catch (IOException e) {
                // A close error is thrown only when the write itself succeeded, so the first
                // failure is the one reported. Close also flushes the buffer, so write errors can
                // appear here.
                if (null == oneException) {
                    oneException = e;
                }
            }
        }

        if (null != oneException) {
            throw oneException;
        }
    }

    private String getBasePath(Context context) {
        // With no context the base is "", so "/DataDir" resolves to that absolute path at the
        // filesystem root instead of under the app's files.
        if (context == null){
            return "";
        }
        return context.getFilesDir().getAbsolutePath();
    }

}
