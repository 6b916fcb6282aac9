package mapkit.navi.core.listener;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.veldator.baidumap.manager.CBNaviManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The map component's live link to the fleet server: a WebSocket to host + prefix +
 * "/local/v1/live?vehicleNo=...&vehicleType=..." (the car set in CBNaviManager) whose events go to
 * the given listener. It connects at once and again 5 s after a failure or a close by the server,
 * until {@link #close} is called. Without car info there is no car to link and nothing connects.
 */
public class WebSocketClient extends WebSocketListener {
    private static final String TAG = "WebSocketClient";
    private static final long RECONNECT_DELAY = 5000L;
    private static final OkHttpClient httpClient = new OkHttpClient();
    private final WebSocketListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebSocket webSocket;
    private volatile boolean closed = false;

    public WebSocketClient(WebSocketListener listener) {
        this.listener = listener;
        connect();
    }

    public synchronized void connect() {
        CBNaviManager manager = CBNaviManager.getInstance();
        if (closed || manager.getCarInfo() == null) {
            return;
        }
        HttpUrl url = HttpUrl.parse(manager.getHost() + manager.getPrefix() + "/local/v1/live");
        if (url == null) {
            Log.d(TAG, "no fleet server at " + manager.getHost());
            return;
        }
        url = url.newBuilder().addQueryParameter("vehicleNo", manager.getCarInfo().getCarNo())
                .addQueryParameter("vehicleType", manager.getCarInfo().getCarType()).build();
        webSocket = httpClient.newWebSocket(new Request.Builder().url(url).build(), this);
    }

    /**
     * Ends the link for good; force drops what is still queued instead of closing politely.
     */
    public synchronized void close(boolean force) {
        closed = true;
        handler.removeCallbacksAndMessages(null);
        if (webSocket != null) {
            if (force) {
                webSocket.cancel();
            } else {
                webSocket.close(1000, null);
            }
            webSocket = null;
        }
    }

    private void reconnectLater() {
        if (!closed) {
            handler.postDelayed(this::connect, RECONNECT_DELAY);
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        listener.onOpen(webSocket, response);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        listener.onMessage(webSocket, text);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(code, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        listener.onClosed(webSocket, code, reason);
        reconnectLater();
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        listener.onFailure(webSocket, t, response);
        reconnectLater();
    }
}
