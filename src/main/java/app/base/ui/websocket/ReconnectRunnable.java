package app.base.ui.websocket;

import com.veldator.baidumap.presenter.MainActivity;

/**
 * The scheduled reconnect: clears the pending flag so a later failure can schedule again, then
 * opens a new socket.
 */
public class ReconnectRunnable implements Runnable {
    private final MainActivity activity;

    public ReconnectRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.setReconnectScheduled(activity, false);
        MainActivity.connect(activity);
    }
}
