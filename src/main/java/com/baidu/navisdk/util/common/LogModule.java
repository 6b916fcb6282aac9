/*
 * Each constant logs errors to Android's log under the tag "<constant>-<tag>", e.g.
 * "COMMON_UI-Map".
 */
package com.baidu.navisdk.util.common;

import android.util.Log;

/**
 * 日志模块：输出到Android日志，标签带模块名
 */
public enum LogModule {
    COMMON_UI;

    public boolean isLoggable() {
        return true;
    }

    public void e(String tag, String msg) {
        Log.e(name() + "-" + tag, msg);
    }
}
