/*
 * Starts a named HandlerThread at construction and builds its Handler on that looper, so work
 * posted through getHandler runs in order on one worker thread. quit ends the looper, and the
 * fields are final, so a new manager is needed afterwards.
 */
package com.baidu.mapapi.privatenavi;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * SDK的工作线程：引擎消息和引导回调都在这个线程上处理
 */
public class BDNaviThreadManager {

    private final HandlerThread thread;
    private final Handler handler;

    public BDNaviThreadManager() {
        thread = new HandlerThread("BDNaviThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Looper getLooper() {
        return thread.getLooper();
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Work not yet run is dropped.
     */
    public void quit() {
        thread.quit();
    }
}
