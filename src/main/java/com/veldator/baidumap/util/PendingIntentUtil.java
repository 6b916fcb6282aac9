package com.veldator.baidumap.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Every PendingIntent built here carries FLAG_IMMUTABLE. Android 12 and later reject
 * PendingIntents that state no mutability.
 */
public class PendingIntentUtil {
    /**
     * 为 flags 添加 FLAG_IMMUTABLE，将传入的 Intent 包装成 PendingIntent 对象，用于启动 Activity
     * @param context 上下文对象
     * @param requestCode 请求码
     * @param intent 待包装的 Intent 对象
     * @return 包装成功的 PendingIntent 对象
     */
    public static PendingIntent getActivity(Context context, int requestCode, Intent intent) {
        // The request code separates PendingIntents whose intents are otherwise equal. Reusing one
        // returns or replaces the existing PendingIntent.
        return PendingIntent.getActivity(context, requestCode, intent, checkFlags(0));
    }

    /**
     * 为 flags 添加 FLAG_IMMUTABLE，将传入的 Intent 包装成 PendingIntent 对象，用于发送广播
     * @param context 上下文对象
     * @param requestCode 请求码
     * @param intent 待包装的 Intent 对象
     * @return 包装成功的 PendingIntent 对象
     */
    public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent) {
        return PendingIntent.getBroadcast(context, requestCode, intent, checkFlags(0));
    }

    /**
     * 为 flags 添加 FLAG_IMMUTABLE，将传入的 Intent 包装成 PendingIntent 对象，用于启动 Service
     * @param context 上下文对象
     * @param requestCode 请求码
     * @param intent 待包装的 Intent 对象
     * @return 包装成功的 PendingIntent 对象
     */
    public static PendingIntent getService(Context context, int requestCode, Intent intent) {
        return PendingIntent.getService(context, requestCode, intent, checkFlags(0));
    }

    /**
     * 添加 FLAG_IMMUTABLE 到原有 flags 中
     * @param flags 原有的 flags
     * @return 新的 flags
     */
    public static int checkFlags(int flags) {
        // For zero this gives the same value as the OR below.
        if (flags == 0)
            return PendingIntent.FLAG_IMMUTABLE;

        // For example, FLAG_UPDATE_CURRENT becomes FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE.
        return flags | PendingIntent.FLAG_IMMUTABLE;
    }

    /**
     * Overload for callers needing extra flags. Immutability is still added.
     */
    public static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, checkFlags(flags));
    }

    public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, checkFlags(flags));
    }

    public static PendingIntent getService(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getService(context, requestCode, intent, checkFlags(flags));
    }
}
