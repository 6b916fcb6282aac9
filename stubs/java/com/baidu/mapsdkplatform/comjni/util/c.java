// Stand-in for the map SDK's native file hash entry point "c" (the vendor SDK is not available): the same hash as
// FileHashUtil, for the private data download.
package com.baidu.mapsdkplatform.comjni.util;

public class c {

    public static String a(String filePath) {
        return FileHashUtil.computeFileHash(filePath);
    }
}
