/*
 * Receives the outcome of a single file download and settles the owning task's promise. A failed
 * or incomplete download becomes an error. A finished one is hashed and compared with the park's
 * expected hash before resolving with HTTP 200. Each accepted file also raises the batch's shared
 * counter and reports overall progress to the download callback.
 */
package com.baidu.mapapi.privatenavi.privatedata;

import android.text.TextUtils;

import com.baidu.mapapi.map.filedownload.FileDownloadThread;
import com.baidu.mapapi.map.filedownload.FileDownloadUtil;
import com.baidu.mapapi.promise.Promise;

import java.net.HttpURLConnection;

class FileHashCheckCallback implements FileDownloadUtil.DownloadThreadCallback {

    final FileDownloadTask task;

    final String filePath;

    final Promise.OnError errorCallback;

    final Promise.OnResult successCallback;

    FileHashCheckCallback(FileDownloadTask task, String filePath, Promise.OnError errorCallback, Promise.OnResult successCallback) {
        this.task = task;
        this.filePath = filePath;
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
    }

    /**
     * 下载失败的回调
     *
     * @param fileDownloadThread 当前运行的线程
     */
    @Override
    public void onFailed(FileDownloadThread fileDownloadThread) {
        errorCallback.onError(new Exception("FILE_DOWNLOAD_EXCEPTION"));
    }

    /**
     * 下载成功的回调
     *
     * @param fileDownloadThread 当前运行的线程
     */
    @Override
    public void onFinished(FileDownloadThread fileDownloadThread) {
        if (fileDownloadThread.isFinished()) {
            String fileHash = task.manager.fileManager.computeHashForFile(filePath);
            // Config-file items carry no park info, so remoteHash is null for them and the file is
            // accepted without a hash comparison.
            String remoteHash = (task.item.getParkInfo() != null ? task.item.getParkInfo().getHash() : null);
            //读取配置文件远程hash为空则不校验
            if (TextUtils.isEmpty(remoteHash) || TextUtils.equals(fileHash, remoteHash)) {
                // The promise is resolved before progress is reported. Progress uses integer
                // division: 3 of 4 files gives 3*100/4 = 75, and 1 of 3 gives 33.
                successCallback.onResult(HttpURLConnection.HTTP_OK);
                int success = task.counter.incrementAndGet();
                task.callback.progress(success * 100 / task.totalCount);
            } else {
                // The mismatched file stays on disk here; the batch handler in PrivateDataManager
                // deletes files whose task failed.
                errorCallback.onError(new Exception("HASH_CHECK_FAILED"));
            }
        } else {
            // A finish notice without isFinished() true is treated as a failure, with its own
            // message distinct from onFailed.
            errorCallback.onError(new Exception("PRIVATE_FILE_DOWNLOAD_NOT_COMPLETE"));
        }
    }
}
