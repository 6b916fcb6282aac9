/*
 * Holds only the callback contract for download threads and cannot be instantiated. A failing
 * thread reports onFailed and then onFinished, so finish handlers run either way.
 */
package com.baidu.mapapi.map.filedownload;

/**
 * 文件下载工具
 */
public final class FileDownloadUtil {

    private FileDownloadUtil() {
    }

    /**
     * 下载线程的结果回调
     */
    public interface DownloadThreadCallback {
        /**
         * 下载线程结束时回调（失败时也在onFailed之后回调），是否完成由FileDownloadThread.isFinished()给出
         *
         * @param thread 当前运行的线程
         */
        void onFinished(FileDownloadThread thread);

        /**
         * 下载失败时回调
         *
         * @param thread 当前运行的线程
         */
        void onFailed(FileDownloadThread thread);
    }
}
