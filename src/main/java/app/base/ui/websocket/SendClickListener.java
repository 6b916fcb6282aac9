package app.base.ui.websocket;

import android.view.View;
import android.widget.EditText;

import com.veldator.baidumap.presenter.MainActivity;

import okhttp3.WebSocket;

/**
 * The send button: sends the typed text over the socket, shows it and clears the input. Nothing
 * is sent for empty input.
 */
public class SendClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public SendClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditText input = MainActivity.getMessageInput(activity);
        String text = input.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        WebSocket webSocket = MainActivity.getWebSocket(activity);
        // send() queues the text and returns false when the socket is closed or failed.
        if (webSocket != null && webSocket.send(text)) {
            MainActivity.postMessage(activity, "发送: " + text);
            input.setText("");
        } else {
            MainActivity.postMessage(activity, "未连接，发送失败");
        }
    }
}
