package mapkit.navi.core.listener;

import android.util.Log;

import com.baidu.mapapi.privatenavi.privatedata.PrivateDataDownloadCallback;
import com.veldator.baidumap.presenter.CarmanMapViewPresenter;

/**
 * Outcome of the private data download started after the first token; it is only logged, the
 * map reads the data the download has put in place.
 */
public class PrivateDataDownloadListener implements PrivateDataDownloadCallback {
    private static final String TAG = "downloadPrivateData";

    public PrivateDataDownloadListener(CarmanMapViewPresenter presenter) {
    }

    @Override
    public void success(boolean res) {
        Log.d(TAG, "private data ready: " + res);
    }

    @Override
    public void failed(int errCode, String errMsg) {
        Log.d(TAG, "private data failed: " + errCode + " " + errMsg);
    }

    @Override
    public void progress(int progress) {
        Log.d(TAG, "private data progress: " + progress);
    }
}
