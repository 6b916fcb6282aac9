package com.veldator.baidumap.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Facts about the app that hosts the navigation module.
 */
public class AppUtils {

    /**
     * The app's label as the launcher shows it.
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }
}
