// Stand-in for the map SDK's native FileHashUtil (the vendor SDK is not available): the hash the data server gives
// for each data file, SHA-256 of the file as lower-case hex (null when the file can't be read).
package com.baidu.mapsdkplatform.comjni.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileHashUtil {

    public static String computeFileHash(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return null;
        }
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                digest.update(buffer, 0, length);
            }
            return SignUtil.hex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }
}
