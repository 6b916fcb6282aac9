package app.base.ui.websocket;

import com.veldator.baidumap.presenter.MainActivity;

/**
 * The scheduled reconnect: clears the pending flag so a later failure can schedule again, then
 * opens a new socket, unless the screen has been destroyed.
 */
public class ReconnectRunnable implements Runnable {
    private final MainActivity activity;

    public ReconnectRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.setReconnectScheduled(activity, false);
        if (!activity.isDestroyed()) {
            MainActivity.connect(activity);
        }
    }
}
