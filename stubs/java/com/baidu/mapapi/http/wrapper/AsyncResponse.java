// Stand-in for the map SDK's http wrapper AsyncResponse (the vendor SDK is not available): the answer of a request
// made through HttpManager; it keeps the answer until a callback is set and hands it on on the main thread.
package com.baidu.mapapi.http.wrapper;

import android.os.Handler;
import android.os.Looper;

public class AsyncResponse<T> {

    public interface Callback<T> {
        void onSuccess(T result);

        /**
         * @param code the HTTP status, or -1 when no answer came or it could not be read
         */
        void onFailure(int code, String message);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback<T> callback;
    private boolean done;
    private T result;
    private int code;
    private String message;

    public synchronized void setCallback(Callback<T> callback) {
        this.callback = callback;
        if (done) {
            deliver();
        }
    }

    synchronized void succeed(T result) {
        this.result = result;
        finish(0, null);
    }

    synchronized void fail(int code, String message) {
        finish(code, message);
    }

    private void finish(int code, String message) {
        if (done) {
            return;
        }
        done = true;
        this.code = code;
        this.message = message;
        deliver();
    }

    private void deliver() {
        Callback<T> target = callback;
        if (target == null) {
            return;
        }
        T value = result;
        int failure = code;
        String text = message;
        handler.post(() -> {
            if (failure == 0) {
                target.onSuccess(value);
            } else {
                target.onFailure(failure, text);
            }
        });
    }
}
