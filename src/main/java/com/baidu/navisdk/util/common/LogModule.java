package com.baidu.navisdk.util.common;

import android.util.Log;

/**
 * 日志模块：每个模块可单独开关，输出到Android日志，标签带模块名
 */
public enum LogModule {
    COMMON_UI;

    private volatile boolean loggable = true;

    public boolean isLoggable() {
        return loggable;
    }

    public void setLoggable(boolean loggable) {
        this.loggable = loggable;
    }

    public void e(String tag, String msg) {
        if (loggable) {
            Log.e(name() + "-" + tag, msg);
        }
    }
}
