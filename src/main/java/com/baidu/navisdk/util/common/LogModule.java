package com.baidu.navisdk.util.common;

import android.util.Log;

/**
 * 日志模块：输出到Android日志，标签带模块名
 */
public enum LogModule {
    COMMON_UI;

    private final boolean loggable = true;

    public boolean isLoggable() {
        return loggable;
    }

    public void e(String tag, String msg) {
        if (loggable) {
            Log.e(name() + "-" + tag, msg);
        }
    }
}
