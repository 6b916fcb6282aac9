// Stand-in for the map SDK's SDKInitializer (the vendor SDK is not available): keeps the privacy flag, the
// coordinate type and the proxy settings. The key check is a licence check that this build cannot pass: every
// auth listener is told, on the main thread, that the key was refused (a non-zero status).
package com.baidu.mapapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.common.BaiduMapSDKException;

import java.net.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SDKInitializer {
    public static final int AUTH_REFUSED = 1;

    public static String proxyHost;
    public static int proxyPort;
    public static Proxy.Type proxyType = Proxy.Type.DIRECT;
    public static String proxyUsername;
    public static String proxyPassword;

    private static boolean agreePrivacy;
    private static CoordType coordType = CoordType.BD09LL;
    private static final List<RequestAuthResultListener> listeners = new CopyOnWriteArrayList<>();

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new BaiduMapSDKException("privacy policy not agreed");
        }
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }

    public static void addAuthResultListener(RequestAuthResultListener listener) {
        if (listener == null) return;
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) {
                listener.onAuthResult(AUTH_REFUSED, "key check refused: no licence key in this build");
            }
        });
    }

    public static void removeAuthResultListener(RequestAuthResultListener listener) {
        listeners.remove(listener);
    }
}
