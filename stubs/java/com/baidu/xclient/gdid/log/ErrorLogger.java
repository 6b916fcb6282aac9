// Stand-in for the device-id SDK's error log (the vendor SDK is not available): writes the error to the
// Android log.
package com.baidu.xclient.gdid.log;

import android.util.Log;

public class ErrorLogger {

    public static void log(Throwable e) {
        Log.w("gdid", e.toString(), e);
    }
}
