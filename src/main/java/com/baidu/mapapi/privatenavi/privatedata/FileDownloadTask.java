/*
 * Runs one file download as a Promise task. It checks that the item's file name has no directory
 * part and resolves the full path under the target directory through the manager's file manager.
 * It then drives a FileDownloadThread with the caller's extra headers, and the download outcome
 * settles this task's promise only through a FileHashCheckCallback.
 */
package com.baidu.mapapi.privatenavi.privatedata;

import com.baidu.mapapi.map.filedownload.FileDownloadThread;
import com.baidu.mapapi.promise.Promise;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

class FileDownloadTask implements Promise.Task<Integer> {

    final PrivateDataManager manager;

    final PrivateDataDownloadParams params;

    final String dirPath;

    final PrivateDataManager.DownloadItem item;

    /**
     * Shared by every task of one batch; counts successful, hash-checked files so progress can be
     * reported against totalCount.
     */
    final AtomicInteger counter;

    final PrivateDataDownloadCallback callback;

    final int totalCount;

    FileDownloadTask(PrivateDataManager manager, PrivateDataDownloadParams params,
                     String dirPath, PrivateDataManager.DownloadItem item, AtomicInteger counter,
                     PrivateDataDownloadCallback callback, int totalCount) {
        this.manager = manager;
        this.params = params;
        this.dirPath = dirPath;
        this.item = item;
        this.counter = counter;
        this.callback = callback;
        this.totalCount = totalCount;
    }

    @Override
    public void run(Promise.OnResult<Integer> resultCallback, Promise.OnError errorCallback) {
        // File.getName keeps only the last path segment, so "sub/x.dat" gives "x.dat" and is
        // rejected; only a bare name can be joined onto the target directory.
        if (item.fileName == null || !new File(item.fileName).getName().equals(item.fileName)) {
            errorCallback.onError(new Exception("PRIVATE_LAYER_DATA_INNER_ERROR"));
            return;
        }
        // A null path means the file manager could not place the file, which is reported as the
        // same inner error as a bad name.
        String filePath = manager.fileManager.getFileFullPath(params.getContext(), dirPath, item.fileName);
        if (filePath == null) {
            errorCallback.onError(new Exception("PRIVATE_LAYER_DATA_INNER_ERROR"));
            return;
        }

        FileDownloadThread downloadThread = new FileDownloadThread(
                item.getUrl(),
                new File(filePath),
                null,
                new FileHashCheckCallback(this, filePath, errorCallback, resultCallback),
                params.getHeaders());
        // run is called here rather than the task returning a value; the promise is resolved or
        // rejected later, from the callback passed above.
        downloadThread.run();
    }


}
