// Stand-in for the navigation SDK's loop handler (the vendor SDK is not available): a Handler on the main
// looper that hands each message to onMessage.
package com.baidu.navisdk.util.worker.loop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class LoopHandler extends Handler {

    public LoopHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message msg) {
        onMessage(msg);
    }

    public abstract void onMessage(Message msg);
}
