/*
 * Tests MainActivity's web socket failure handling under Robolectric with the main looper paused.
 * The activity is created with nothing listening, so its socket fails. A counting OkHttpClient is
 * then swapped in and a message is sent. Once the failure sets reconnectScheduled, the test idles
 * the looper to show the failure status. It then checks that one reconnect is due exactly five
 * seconds after create, and that running it opens one socket.
 */
package com.veldator.baidumap.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensSendsAndReconnectsOnceFiveSecondsAfterAFailure() throws Exception {
        // Nothing listens on ws://localhost:8080 here, so the connection fails.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // Marks the base time for the reconnect's due time, which the test checks later.
        long createdAt = SystemClock.uptimeMillis(); // the clock stands still until the test moves it
        MainActivity activity = controller.get();
        assertNotNull(activity.messageInput);
        assertNotNull(activity.sendButton);
        assertNotNull(activity.statusView);
        int[] opened = {0};
        // Installed only after create, so opened counts just the sockets requested from here on;
        // the one-element array lets the anonymous subclass change a counter the test reads.
        activity.httpClient = new OkHttpClient() {
            @Override
            public WebSocket newWebSocket(Request request, WebSocketListener listener) {
                opened[0]++;
                return super.newWebSocket(request, listener);
            }
        };
        activity.messageInput.setText("hello");
        activity.sendButton.performClick();

        // The failure is reported on OkHttp's own thread, not the paused main looper, so the flag
        // is polled in real time for up to 10 s.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!activity.reconnectScheduled && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(activity.reconnectScheduled);
        MainActivity.scheduleReconnect(activity); // a second report while one is pending adds none
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs the posted status update without moving the held clock.
        looper.idle();
        assertTrue(activity.statusView.getText().toString().contains("连接失败"));

        // With the clock held still since create, the pending task's time is createdAt + 5000
        // however long the real failure took; a duplicate report would not show here, only in
        // opened.
        assertEquals(Duration.ofMillis(createdAt + 5000), looper.getNextScheduledTaskTime());
        looper.idleFor(Duration.ofMillis(5000));
        // After idling past the due time, a count of one leaves room for only one socket opened
        // since the swap, despite the duplicate report.
        assertEquals(1, opened[0]);
        controller.destroy();
    }
}
