// Stand-in for the navigation SDK's engine manager interface (the vendor SDK is not available).
package com.baidu.navisdk.adapter;

import android.content.Context;

import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

public interface IBaiduNaviManager {
    interface INaviInitListener {
        /** Status 0: the key was accepted. */
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed(int errCode);
    }

    boolean isInited();

    void init(Context context, BNaviInitConfig config);

    void enableOutLog(boolean enable);

    String getCUID();

    /** The car that routes are planned for: its plate and type. */
    void setCar(String carNo, String carType);
}
