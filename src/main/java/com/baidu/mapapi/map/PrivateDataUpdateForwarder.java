/*
 * Second step of the chain started by checkUpdateAndLoad. A failed check, including a no-update
 * reply, goes straight to the caller with fromInternet false. A successful check starts
 * downloadUpdatedDataToLocal with a PrivateDataDownloadForwarder, which reads this object's
 * loader, context and callback.
 */
package com.baidu.mapapi.map;

import android.content.Context;

/**
 * 检查更新成功后下载更新的园区数据包，失败时转发错误
 */
class PrivateDataUpdateForwarder implements PrivateDataLoader.PrivateDataUpdateCallBack {
    final PrivateDataLoader loader;
    final Context context;
    final PrivateDataLoader.PrivateDataLoaderCallBack callback;

    PrivateDataUpdateForwarder(PrivateDataLoader loader, Context context, PrivateDataLoader.PrivateDataLoaderCallBack callback) {
        this.loader = loader;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String msg) {
        if (callback != null) {
            callback.onPrivateDataLoadFailed(false, code, msg);
        }
    }

    @Override
    public void onSuccess(boolean updated) {
        // 下载更新的园区数据包
        loader.downloadUpdatedDataToLocal(context, new PrivateDataDownloadForwarder(this));
    }
}
