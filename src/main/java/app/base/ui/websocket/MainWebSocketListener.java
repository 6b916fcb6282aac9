/*
 * Forwards each socket event to static helpers on MainActivity. Opening stores the socket and
 * reports connected, and each text message is shown with a received prefix. A normal close and a
 * failure both report a status line and request a reconnect.
 */
package app.base.ui.websocket;

import com.veldator.baidumap.presenter.MainActivity;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The message screen's socket events (on OkHttp's thread): status and received text go to the
 * screen; a failure or a close schedules a reconnect.
 */
public class MainWebSocketListener extends WebSocketListener {
    private final MainActivity activity;

    public MainWebSocketListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // SendClickListener reads the socket stored here and tests it for null before sending.
        MainActivity.setWebSocket(activity, webSocket);
        MainActivity.postMessage(activity, "已连接");
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        MainActivity.postMessage(activity, "收到: " + text);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answering the peer's close with the same code completes the closing handshake, after
        // which OkHttp calls onClosed, which schedules the reconnect.
        webSocket.close(code, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        MainActivity.postMessage(activity, "连接已关闭");
        MainActivity.scheduleReconnect(activity);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        MainActivity.postMessage(activity, "连接失败: " + t.getMessage());
        MainActivity.scheduleReconnect(activity);
    }
}
