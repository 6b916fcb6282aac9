package com.veldator.baidumap.guide;

/**
 * Result of {@code CBNaviManager.initSdk}.
 */
public interface NaviSdkInitCallback {
    void onSuccess();

    void onFailed();
}
