package app.base.ui.websocket;

import android.widget.TextView;

import com.veldator.baidumap.presenter.MainActivity;

/**
 * Appends one line to the screen's status view (run on the main thread).
 */
public class ShowMessageRunnable implements Runnable {
    private final MainActivity activity;
    private final String message;

    public ShowMessageRunnable(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        TextView statusView = MainActivity.getStatusView(activity);
        statusView.append(message + "\n");
    }
}
