// Stand-in for the navigation SDK's screen info interface (the vendor SDK is not available).
package com.baidu.navisdk.util.display;

import android.app.Activity;

public interface ScreenInfoProvider {

    int getHeightPixels();

    int getWidthPixels();

    void init(Activity activity, int consoleOrientation);
}
