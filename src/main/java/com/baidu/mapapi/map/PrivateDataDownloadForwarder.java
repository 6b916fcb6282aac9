/*
 * Turns download results into calls on the loader callback held by a PrivateDataUpdateForwarder:
 * progress passes through, a complete download is first installed with applyUpdatedData and then
 * reported as fetched from the network, and a failure is reported with fromInternet false.
 */
package com.baidu.mapapi.map;

/**
 * 下载完成后应用更新数据，并将结果转发给私有数据加载回调
 */
class PrivateDataDownloadForwarder implements PrivateDataLoader.LoadingDataWithUrlCallBack {
    final PrivateDataUpdateForwarder forwarder;

    PrivateDataDownloadForwarder(PrivateDataUpdateForwarder forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void onLoadFail(int code, String msg) {
        if (forwarder.callback != null) {
            // The incoming code is dropped in favour of NOT_COMPLETE, and the download's own
            // message follows that code's name after an '&'.
            forwarder.callback.onPrivateDataLoadFailed(false,
                    PrivateDataErrorCode.PRIVATE_LAYER_DATA_NOT_COMPLETE.ordinal(),
                    PrivateDataErrorCode.PRIVATE_LAYER_DATA_NOT_COMPLETE.name() + "&" + msg);
        }
    }

    @Override
    public void onLoadSuccess() {
        // 用根据更新信息下载的文件替换私有数据目录下的文件
        forwarder.loader.applyUpdatedData(forwarder.context);
        if (forwarder.callback != null) {
            forwarder.callback.onPrivateDataLoadSuccess(true);
        }
    }

    @Override
    public void onProgress(int progress) {
        if (forwarder.callback != null) {
            forwarder.callback.onPrivateDataLoadProgress(progress);
        }
    }
}
