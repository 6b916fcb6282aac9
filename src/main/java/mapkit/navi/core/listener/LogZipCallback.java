package mapkit.navi.core.listener;

import android.util.Log;

import com.veldator.baidumap.presenter.CarmanMapViewPresenter;
import com.veldator.baidumap.util.ZipFileManager;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The zipped log files of uploadLog: the archive is posted to the log URL as the multipart field
 * "file" (with the presenter's token). The archive stays in the log folder, whose files the
 * presenter deletes after seven days.
 */
public class LogZipCallback implements ZipFileManager.ZipCallback, Callback {
    private static final String TAG = "uploadLog";
    private final CarmanMapViewPresenter presenter;
    private final String path;
    private final String url;

    public LogZipCallback(CarmanMapViewPresenter presenter, String path, String url) {
        this.presenter = presenter;
        this.path = path;
        this.url = url;
    }

    @Override
    public void onZipSuccess(String zipFilePath) {
        File zip = new File(zipFilePath);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", zip.getName(), RequestBody.create(zip, MediaType.get("application/zip")))
                .build();
        Request request = new Request.Builder().url(url)
                .header("Authorization", "Bearer " + presenter.accessToken).post(body).build();
        presenter.httpClient.newCall(request).enqueue(this);
    }

    @Override
    public void onZipFailed(Exception e) {
        Log.d(TAG, "zip failed: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        Log.d(TAG, "upload " + path + ": " + response.code());
        response.close();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d(TAG, "upload " + path + " failed: " + e.getMessage());
    }
}
