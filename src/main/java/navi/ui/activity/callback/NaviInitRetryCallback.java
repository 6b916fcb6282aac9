package navi.ui.activity.callback;

import android.util.Log;

import com.veldator.baidumap.activity.PrivateNaviActivity;

/**
 * SDK init result of the retry in {@link PrivateNaviActivity#checkNetworkAndInitSdk} (the key
 * check refused or no network): shows the map as {@link NaviInitCallback} does. A failure ends the
 * chain here; the next connectivity change tries again.
 */
public class NaviInitRetryCallback extends NaviInitCallback {
    public NaviInitRetryCallback(PrivateNaviActivity activity) {
        super(activity);
    }

    @Override
    public void onFailed() {
        Log.d("PrivateNaviActivity", "sdk init retry failed");
    }
}
