/*
 * Manages app-private data files under the app's internal files directory. There are two folders:
 * a data folder holding ".dat" files plus checkHash.json and version.json, and an update folder
 * holding update.json, checkHash.json and version.json. Path getters build locations from
 * Context.getFilesDir(), while the "create...Path" methods also make the folder. The read and save
 * helpers move UTF-8 text between strings and files. checkHashStringOfLocalPrivateData ties them
 * together by hashing each ".dat" file and requiring its hash in the stored table. The class keeps
 * no mutable fields; the only shared state is the files on disk, reached through one lazily
 * created instance.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.Log;

import com.baidu.mapsdkplatform.comjni.util.FileHashUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivateDataFileUtil {

    /**
     * Log tag used by every error log in this class.
     */
    private static final String TAG = "PrivateDataFileUtil";
    /**
     * 私有数据文件夹（包含数据文件、校验表文件checkHash.json和版本号文件version.json），相对于内部存储的路径
     */
    public static final String PRIVATE_DATA_CACHE_DIR = "/DataDir";

    /**
     * 私有数据更新信息存放文件夹（包含更新信息文件update.json、校验表文件checkHash.json以及版本号文件version.json）
     */
    public static final String UPDATE_DATA_CACHE_DIR = "/UpdateDir";

    /**
     * 私有数据文件的后缀名
     */
    public static final String PRIVATE_DATA_FILE_SUFFIX = ".dat";

    /**
     * 获取本地私有数据版本信息
     *
     * @param context 上下文
     * @return version.json文件的字符串内容
     */
    public String getPrivateDataVersion(Context context) {
        // A null context yields null instead of throwing, matching the other context-based
        // getters.
        if (context == null) {
            return null;
        }

        // 读取本地version.json文件的字符串
        return getDataFromFile(getPrivateDataVersionFilePath(context));
    }

    /**
     * 验证本地文件以及校验码 是否一致
     *
     * @param context 上下文
     * @return 所有数据文件的校验码都在校验表中时返回true，否则返回false
     */
    public boolean checkHashStringOfLocalPrivateData(Context context) {
        if (context == null) {
            return false;
        }
        // The version content is never compared here; it only has to exist and be non-empty for
        // the check to continue.
        String dataVersion = getPrivateDataVersion(context);
        if (dataVersion == null || dataVersion.length() <= 0) {
            return false;
        }
        // The table is parsed below as a JSON array of objects, each carrying a "hash" string,
        // e.g. [{"hash":"X"},{"hash":"Y"}].
        String hashString = getPrivateDataHashString(context);
        if (hashString == null || hashString.length() <= 0) {
            return false;
        }
        // This call also creates the data folder when absent, so a fresh install lists no ".dat"
        // files and the check fails below.
        String dataDirPath = createPrivateDataDirectoryPath(context);
        List<String> checkHashList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(hashString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject checkHashJsonObject = jsonArray.getJSONObject(i);
                // optString gives an empty string when "hash" is missing, so such an entry adds ""
                // instead of throwing; a non-object element makes getJSONObject throw and ends in
                // the catch.
                String name = checkHashJsonObject.optString("hash");
                checkHashList.add(name);
            }
            List<String> fileNameList = getSuffixFilesName(dataDirPath,
                    PRIVATE_DATA_FILE_SUFFIX);
            // A null list (folder not listable) or an empty one both count as failure, so at least
            // one ".dat" file is required.
            if (fileNameList == null || fileNameList.size() <= 0) {
                return false;
            }
            // Only membership is tested. With a.dat and b.dat hashing to X and Y, the table
            // [{"hash":"X"},{"hash":"Y"},{"hash":"Z"}] still passes. A single file whose hash is
            // missing returns false at once.
            for (String fileName : fileNameList) {
                String hashValue = computeHashForFile(dataDirPath
                        + File.separator + fileName);
                if (!checkHashList.contains(hashValue)) {
                    return false;
                }
            }
        } catch (Exception e) {
            // JSON parse errors and any exception raised while hashing become a plain false result
            // instead of propagating.
            Log.e(TAG, " checkHashStringOfLocalPrivateData ", e);
            return false;
        }
        return true;
    }

    /**
     * 计算文件的校验码
     *
     * @param privateDataFilePath 文件路径
     * @return 文件的校验码，路径为空时返回null
     */
    protected String computeHashForFile(String privateDataFilePath) {
        String hashValue = null;
        if (privateDataFilePath == null || privateDataFilePath.length() <= 0) {
            return hashValue;
        }
        // The returned string is compared verbatim against the "hash" entries of checkHash.json,
        // so both must use the same format.
        hashValue = FileHashUtil.computeFileHash(privateDataFilePath);
        return hashValue;
    }

    /**
     * 复制文件夹（文件）
     *
     * @param sourceDir 源文件路径
     * @param newPath   目标文件夹路径
     * @param suffix    后缀名为sufix的文件会被拷贝，其他特殊类型文件会被忽略
     */
    public void copyFiles(String sourceDir, String newPath, String suffix) {
        // Empty or null source and target paths are ignored silently; an empty suffix is allowed
        // and matches every file name.
        if (sourceDir == null || sourceDir.length() <= 0) {
            return;
        }
        if (newPath == null || newPath.length() <= 0) {
            return;
        }
        if (suffix == null) {
            return;
        }
        // Returns null when sourceDir is a plain file or cannot be listed, which routes a single
        // file to the byte-copy branch below. An empty list also falls through and then stops at
        // the isFile check.
        List<String> fileSuffixList = getSuffixFilesName(sourceDir, suffix);
        InputStream iStream = null;
        OutputStream oStream = null;
        try {
            if (fileSuffixList != null && fileSuffixList.size() > 0) {
                //源文件传入的是一个文件夹时，拷贝整个文件夹
                File file = new File(newPath);
                // mkdirs creates every missing parent of the target, unlike createDirectory, which
                // makes one level only.
                file.mkdirs();
                for (String fileName : fileSuffixList) {
                    //递归拷贝文件夹中的文件
                    copyFiles(sourceDir + File.separator + fileName, newPath + File.separator + fileName, suffix);
                }
                // Returning here keeps the folder itself from reaching the byte-copy code.
                return;
            }

            //源文件是单独的文件时
            File oldfile = new File(sourceDir);
            if (!oldfile.exists() || !oldfile.isFile()) {
                return;
            }
            File newfile = new File(newPath);
            iStream = new FileInputStream(oldfile);
            // FileOutputStream truncates an existing target, so a copy overwrites it.
            oStream = new FileOutputStream(newfile);
            // Only len bytes are written per pass because the last read may fill the buffer
            // partly; a 2500-byte file is copied as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int len = 0;
            // 读取源文件内容，并将读取内容写出到目标文件
            while ((len = iStream.read(buffer)) != -1) {
                oStream.write(buffer, 0, len);
            }
            oStream.flush();
        } catch (Exception e) {
            // Failures are only logged; the method returns normally, and a target already opened
            // may hold partial content.
            Log.e(TAG, "Copy file failed", e);
        } finally {
            try {
                if (iStream != null) {
                    iStream.close();
                }
                if (oStream != null) {
                    oStream.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "Close stream failed", e);

            }
        }
    }

    /**
     * 创建文件夹，已是文件夹时不做处理
     *
     * @param path 文件夹的路径
     */
    public void createDirectory(String path) {
        if (path == null || path.length() <= 0) {
            return;
        }
        File file = new File(path);
        // mkdir creates only the last path level and its result is ignored, so the parent must
        // already exist for the folder to appear.
        if (!file.isDirectory()) {
            file.mkdir();
        }
    }

    /**
     * 创建私有数据文件夹下的h子文件夹
     *
     * @param context 上下文
     * @return 以文件分隔符结尾的h子文件夹路径
     */
    public String createPrivateDataDirectoryOfHPath(Context context) {
        // The data folder is created first; the "h" folder could not be made by the single-level
        // mkdir otherwise.
        String privateDataDirPath = createPrivateDataDirectoryPath(context);
        String slash = File.separator;
        String hDir = privateDataDirPath + slash + "h";
        createDirectory(hDir);
        // The result ends with a separator, e.g. <filesDir>/DataDir/h/, so callers can append a
        // file name directly.
        return hDir + slash;
    }

    /**
     * 创建存放私有数据文件的文件夹
     *
     * @param context 上下文
     * @return 私有数据文件夹的路径
     */
    protected String createPrivateDataDirectoryPath(Context context) {
        if (context == null) {
            return null;
        }
        // The folder constant starts with "/", so plain concatenation gives <filesDir>/DataDir.
        String privateDataDirPath = getFilesDirPath(context) +
                PRIVATE_DATA_CACHE_DIR;
        createDirectory(privateDataDirPath);
        return privateDataDirPath;
    }

    /**
     * 创建存放私有数据更新数据的文件夹
     *
     * @param context 上下文
     * @return 私有数据更新信息文件夹的路径
     */
    protected String createUpdateInfoDirectoryPath(Context context) {
        if (context == null) {
            return null;
        }
        String privateDataDirPath = getFilesDirPath(context) +
                UPDATE_DATA_CACHE_DIR;
        createDirectory(privateDataDirPath);
        return privateDataDirPath;
    }

    /**
     * 删除某个目录及目录下的所有子目录和文件
     *
     * @param sPath 要删除的目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public boolean deleteDirectory(String sPath) {
        boolean flag = false;
        if (sPath == null || sPath.length() <= 0) {
            return flag;
        }
        // 如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) { // 如果dir对应的文件不存在，或者不是一个目录，则退出
            return flag;
        }

        // Starting at true lets an empty folder skip the loop and go straight to its own deletion.
        flag = true;
        File[] files = dirFile.listFiles();

        // 删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                // The first failed delete stops the loop; later entries stay on disk and the
                // folder is kept.
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else { // 删除子目录
                // Subfolders are removed by recursion, one level per call, before their parent.
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }

        // The folder itself is deleted only after all its contents are gone, since File.delete
        // removes only empty folders.
        if (!flag) {
            return flag;
        }

        // 删除当前目录
        return dirFile.delete();
    }

    /**
     * 删除单个文件
     *
     * @param sPath 要删除的文件的路径
     * @return 文件删除成功返回true，否则返回false
     */
    public boolean deleteFile(String sPath) {
        boolean flag = false;
        if (sPath == null || sPath.length() <= 0) {
            return flag;
        }
        File file = new File(sPath);
        // 路径为文件且存在则进行删除
        if (file.isFile() && file.exists()) {
            // False is returned for folders and missing paths, as well as when delete itself
            // fails.
            flag = file.delete();
        }
        return flag;
    }

    /**
     * 删除私有数据文件夹
     *
     * @param context 上下文
     * @return 删除成功返回true，否则返回false
     */
    public boolean deletePrivateDataDirectory(Context context) {
        if (context == null) {
            return false;
        }

        // The path getter creates the folder first, so with a valid context the target exists and
        // the result reflects only the deletion.
        return deleteDirectory(createPrivateDataDirectoryPath(context));
    }

    /**
     * 删除私有数据更新信息文件
     *
     * @param context 上下文
     * @return 删除成功返回true，否则返回false
     */
    protected boolean deletePrivateDataUpdateInfoFile(Context context) {
        if (context == null) {
            return false;
        }

        // Only update.json is removed; the update folder and its other files stay.
        return deleteFile(getPrivateDataUpdateTableFilePath(context));
    }

    /**
     * 删除私有数据更新信息文件夹
     *
     * @param context 上下文
     * @return 删除成功返回true，否则返回false
     */
    public boolean deleteUpdateInfoDirectory(Context context) {
        if (context == null) {
            return false;
        }

        // The folder is created if absent and then removed with everything inside it.
        return deleteDirectory(createUpdateInfoDirectoryPath(context));
    }

    /**
     * 从文件读取数据，各行直接拼接，不保留换行符
     *
     * @param path 待读取的文件路径
     * @return 文件内容，文件不存在或读取失败时返回null
     */
    public String getDataFromFile(String path) {
        if (path == null || path.length() <= 0) {
            return null;
        }

        File file = new File(path);
        // A missing file returns null, while an existing empty file returns an empty string.
        if (!file.exists()) {
            return null;
        }

        BufferedReader reader = null;
        InputStreamReader inputStreamReader = null;
        FileInputStream inputStream = null;
        StringBuilder dataStringBuilder = new StringBuilder();
        try {
            inputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(inputStream,
                    "UTF-8");
            reader = new BufferedReader(inputStreamReader);
            String line = null;
            // readLine strips line endings and lines are joined with nothing between them, so
            // "a\nb" comes back as "ab"; JSON content survives this.
            while ((line = reader.readLine()) != null) {
                dataStringBuilder.append(line);
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, " getDataFromFile failed", e);
            return null;
        } catch (IOException e) {
            Log.e(TAG, " getDataFromFile failed", e);
            return null;
        } finally {
            try {
                // The reader and then its wrapped streams are closed in turn; closing an already
                // closed stream has no effect.
                if (reader != null) {
                    reader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                Log.e(TAG, " getDataFromFile failed ", e);
            }
        }

        return dataStringBuilder.toString();
    }

    /**
     * 获取指定目录下后缀名为suffix的文件名（不包括路径）列表
     *
     * @param path   待查询的文件路径
     * @param suffix 后缀名，如".dat"
     * @return 文件名列表，参数无效或无法列出目录时返回null
     */
    public List<String> getSuffixFilesName(String path, String suffix) {
        if (path == null || path.length() <= 0) {
            return null;
        }

        if (suffix == null) {
            return null;
        }

        // listFiles returns null when the path is not a folder or cannot be read.
        File[] fileArray = (new File(path)).listFiles();
        // 不是目录或读取失败时为null
        if (fileArray == null) {
            Log.e(TAG, "empty directory");
            return null;
        }
        List<String> fileNameList = new ArrayList<String>();

        //获取文件的名字，不包括路径
        for (File file : fileArray) {
            // Subfolders are skipped, and the suffix match is case-sensitive.
            if (file.isFile()) {
                if (file.getName().endsWith(suffix)) {
                    // The text after the last "/" of the absolute path is the bare file name on
                    // platforms using "/" as separator, such as Android.
                    int index = file.getAbsolutePath().lastIndexOf("/");
                    fileNameList.add(file.getAbsolutePath().substring(index + 1));
                }
            }
        }
        // An empty list means a readable folder with no matches, while null means the folder could
        // not be listed.
        return fileNameList;
    }

    /**
     * 保存内容到指定路径的文件
     *
     * @param contentString 待写入的内容
     * @param path          待写入的文件路径
     * @param filename      待写入的文件名
     * @return 成功返回true，失败返回false
     */
    public boolean saveDataToFile(String contentString,
                                  String path,
                                  String filename) {
        // Empty content is rejected, so this method never writes an empty file.
        if (contentString == null || contentString.length() <= 0) {
            return false;
        }
        if (path == null || path.length() <= 0) {
            return false;
        }
        if (filename == null || filename.length() <= 0) {
            return false;
        }

        File pathDirFile = new File(path);
        if (!pathDirFile.isDirectory()) {
            // Only the last folder level is created, and the mkdir result is ignored; a missing
            // parent makes the open below fail.
            pathDirFile.mkdir();
        }
        File file = new File(path
                + File.separator
                + filename);

        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            // createNewFile returns false for an existing file; the stream opened next truncates
            // and overwrites it anyway.
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8");
            bufferedWriter = new BufferedWriter(outputStreamWriter);
            // The text sits in the buffer until the writer is closed in finally, which flushes it
            // to the file.
            bufferedWriter.write(contentString);
        } catch (FileNotFoundException e) {
            Log.e(TAG, " saveDataToFile failed", e);
            return false;
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, " saveDataToFile failed" + e);
        } catch (IOException e) {
            Log.e(TAG, " saveDataToFile failed" + e);
            return false;
        } finally {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.e(TAG, " saveDataToFile failed", e);
                // A close that fails, including its final flush, makes the method report false.
                return false;
            }
        }
        return true;
    }

    private String getFilesDirPath(Context context) {
        if (context == null) {
            return null;
        }

        // Every caller checks context for null first, so the null branch is not reached through
        // them.
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 获取文件checkHash.json的字符串内容
     *
     * @param context 上下文
     * @return 校验码文件当前内容的字符串值
     */
    protected String getPrivateDataHashString(Context context) {
        if (context == null) {
            return null;
        }

        // 读取本地checkHash.json文件的字符串
        return getDataFromFile(getPrivateDataHashTableFilePath(context));
    }

    /**
     * 获取本地私有数据校验码表checkHash.json的路径
     *
     * @param context 上下文
     * @return 存放私有数据校验码的文件的路径
     */
    protected String getPrivateDataHashTableFilePath(Context context) {
        if (context == null) {
            return null;
        }

        // Unlike the create methods, this builds the path without making the folder; reading it
        // when absent gives null from getDataFromFile.
        return getFilesDirPath(context) +
                PRIVATE_DATA_CACHE_DIR + File.separator
                + "checkHash.json";
    }

    /**
     * 获取更新信息文件update.json的字符串内容
     *
     * @param context 上下文
     * @return 更新信息的字符串内容
     */
    protected String getPrivateDataUpdateInfo(Context context) {
        if (context == null) {
            return null;
        }

        // 读取本地update.json文件的字符串
        return getDataFromFile(getPrivateDataUpdateTableFilePath(context));
    }

    /**
     * 获取更新信息文件update.json的路径
     *
     * @param context 上下文
     * @return 存放更新信息的文件路径
     */
    protected String getPrivateDataUpdateTableFilePath(Context context) {
        if (context == null) {
            return null;
        }

        // Points into the update folder, apart from the data folder that holds the active files.
        return getFilesDirPath(context) +
                UPDATE_DATA_CACHE_DIR + File.separator
                + "update.json";
    }

    /**
     * 获取更新文件夹中版本号文件version.json的字符串内容
     *
     * @param context 上下文
     * @return 版本号的字符串内容
     */
    protected String getPrivateDataUpdateVersion(Context context) {
        if (context == null) {
            return null;
        }

        // 读取更新文件夹中version.json文件的字符串
        return getDataFromFile(getPrivateDataUpdateVersionFilePath(context));
    }

    /**
     * 获取更新文件夹中版本号文件version.json的路径
     *
     * @param context 上下文
     * @return 版本号文件的路径
     */
    protected String getPrivateDataUpdateVersionFilePath(Context context) {
        if (context == null) {
            return null;
        }

        // This version.json lives in the update folder, separate from the one checked by
        // getPrivateDataVersion.
        return getFilesDirPath(context) +
                UPDATE_DATA_CACHE_DIR + File.separator
                + "version.json";
    }

    /**
     * 获取version.json的路径
     *
     * @param context 上下文
     * @return 版本号文件当前的路径
     */
    protected String getPrivateDataVersionFilePath(Context context) {
        if (context == null) {
            return null;
        }
        // This is the version file whose presence checkHashStringOfLocalPrivateData requires.
        return getFilesDirPath(context) +
                PRIVATE_DATA_CACHE_DIR + File.separator
                + "version.json";
    }

    /**
     * 保存获取到的私有数据校验码到指定文件
     *
     * @param context    上下文
     * @param hashString 待保存到文件中校验码内容
     * @return 保存成功返回true，否则返回false
     */
    protected boolean saveLocalHashStringToFile(Context context,
                                                String hashString) {
        if (context == null
                || hashString == null
                || hashString.length() <= 0) {
            return false;
        }
        // The data folder is created if needed, and an existing checkHash.json there is
        // overwritten.
        return saveDataToFile(hashString,
                createPrivateDataDirectoryPath(context),
                "checkHash.json");
    }

    /**
     * 保存获取到的私有数据更新信息到指定文件
     *
     * @param context          上下文
     * @param updateInfoString 待写入文件的更新信息
     * @return 保存成功返回true，否则返回false
     */
    protected boolean saveUpdateInfoToFile(Context context,
                                           String updateInfoString) {
        if (context == null
                || updateInfoString == null
                || updateInfoString.length() <= 0) {
            return false;
        }
        // Writes update.json into the update folder, creating the folder first and replacing any
        // earlier file.
        return saveDataToFile(updateInfoString,
                createUpdateInfoDirectoryPath(context),
                "update.json");
    }

    /**
     * 保存获取到的私有更新校验码到指定文件
     *
     * @param context          上下文
     * @param hashInfoString   待保存到文件中的校验码内容
     * @return 保存成功返回true，否则返回false
     */
    protected boolean saveUpdatedHashStringToFile(Context context,
                                                  String hashInfoString) {
        if (context == null
                || hashInfoString == null
                || hashInfoString.length() <= 0) {
            return false;
        }
        // Same file name as the active table, but written to the update folder, so the table read
        // by the local check is not touched.
        return saveDataToFile(hashInfoString,
                createUpdateInfoDirectoryPath(context),
                "checkHash.json");
    }

    /**
     * 保存版本号到更新文件夹中的version.json
     *
     * @param context          上下文
     * @param versionString 待保存到文件中的版本号
     * @return 保存成功返回true，否则返回false
     */
    protected boolean saveUpdatedVersionToFile(Context context,
                                               String versionString) {
        if (context == null
                || versionString == null
                || versionString.length() <= 0) {
            return false;
        }
        // Overwrites the update folder's version.json; the data folder's version.json is
        // unchanged.
        return saveDataToFile(versionString,
                createUpdateInfoDirectoryPath(context),
                "version.json");
    }

    /**
     * Singleton
     */
    private static class SingletonHolder {
        /**
         * Built once, when getInstance first touches the holder; class initialization runs at most
         * once even with concurrent callers.
         */
        private static final PrivateDataFileUtil INSTANCE = new PrivateDataFileUtil();
    }

    /**
     * Private so the only instance comes from getInstance.
     */
    private PrivateDataFileUtil() {
    }

    /**
     * Every call returns the same object, which carries no fields of its own.
     */
    public static PrivateDataFileUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }


}
