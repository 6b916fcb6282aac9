package com.veldator.baidumap.presenter;

import app.base.ui.websocket.MainWebSocketListener;
import app.base.ui.websocket.ReconnectRunnable;
import app.base.ui.websocket.SendClickListener;
import app.base.ui.websocket.ShowMessageRunnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.carman.baidumap.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

public class MainActivity extends AppCompatActivity {
    public EditText messageInput;
    public Button sendButton;
    public TextView statusView;
    
    /**
     * Replaced on each openWebSocket call or through setWebSocket; onDestroy closes whichever
     * socket it holds last.
     */
    public WebSocket webSocket;
    public OkHttpClient httpClient;
    public Handler mainHandler;
    /**
     * While true, further scheduleReconnect calls post nothing, so at most one delayed
     * ReconnectRunnable is pending until setReconnectScheduled clears the flag.
     */
    public boolean reconnectScheduled = false;

    /**
     * httpClient must exist before openWebSocket runs, and mainHandler must exist before any
     * listener callback calls postMessage or scheduleReconnect.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        messageInput = findViewById(R.id.message_input);
        sendButton = findViewById(R.id.send_button);
        statusView = findViewById(R.id.status_view);
        
        // 初始化主线程Handler
        mainHandler = new Handler(Looper.getMainLooper());
        
        // 初始化OkHttp客户端
        httpClient = new OkHttpClient();
        
        // 连接WebSocket服务器
        openWebSocket();
        
        // 发送按钮点击事件
        sendButton.setOnClickListener(new SendClickListener(this));
    }
    
    /**
     * Each call starts a new connection with a fresh listener and overwrites webSocket without
     * closing the previous one.
     */
    public final void openWebSocket() {
        Request request = new Request.Builder().url("ws://localhost:8080").build();
        MainWebSocketListener listener = new MainWebSocketListener(this);
        webSocket = httpClient.newWebSocket(request, listener);
    }
    
    // 安排重连任务
    public static void scheduleReconnect(MainActivity activity) {
        if (!activity.reconnectScheduled) {
            activity.reconnectScheduled = true;
            activity.mainHandler.postDelayed(new ReconnectRunnable(activity), 5000L); // 5秒后重连
        }
    }
    
    // 在主线程显示消息
    public static void postMessage(MainActivity activity, String message) {
        activity.mainHandler.post(new ShowMessageRunnable(activity, message));
    }

    public static EditText getMessageInput(MainActivity activity) {
        return activity.messageInput;
    }

    public static WebSocket setWebSocket(MainActivity activity, WebSocket webSocket) {
        activity.webSocket = webSocket;
        return webSocket;
    }

    public static boolean setReconnectScheduled(MainActivity activity, boolean reconnectScheduled) {
        activity.reconnectScheduled = reconnectScheduled;
        return reconnectScheduled;
    }

    public static WebSocket getWebSocket(MainActivity activity) {
        return activity.webSocket;
    }

    public static void connect(MainActivity activity) {
        activity.openWebSocket();
    }

    public static TextView getStatusView(MainActivity activity) {
        return activity.statusView;
    }
    
    /**
     * Code 1000 is the WebSocket normal-closure status, and the null reason sends no reason text.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webSocket != null) {
            webSocket.close(1000, null);
        }
    }
}
