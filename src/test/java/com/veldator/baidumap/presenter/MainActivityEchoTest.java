/*
 * Runs the message screen against a local echo server. It sends text and sees the echo, then drops
 * the server and checks that the reconnect waits its delay. Finally it closes the screen and
 * checks that no reconnect follows. Socket work runs off the main thread, so StartScreen.until
 * polls while the main looper is stepped by set amounts.
 */
package com.veldator.baidumap.presenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.carman.baidumap.host.StartScreen;
import com.carman.baidumap.host.StubServer;

import java.io.Closeable;

import okhttp3.WebSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The message screen against the echo server on localhost:8080, its reconnect 5 s after losing it, and no
 * reconnect once closed.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityEchoTest {

    @Test
    public void sendsShowsTheAnswerReconnectsFiveSecondsAfterTheServerGoesAndNotOnceClosed() throws Exception {
        // Port 8080 is where the screen connects.
        Closeable echo = StubServer.startEcho(8080);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        try {
            assertTrue(StartScreen.until(() -> status(activity).contains("已连接"), 10));
            activity.messageInput.setText("你好 8080");
            activity.sendButton.performClick();
            // The echoed text comes back into the status view.
            assertTrue(StartScreen.until(() -> status(activity).contains("收到: 你好 8080"), 10));

            // Dropping the server makes the screen schedule a reconnect.
            echo.close();
            // until() stops within 100 ms of the scheduling, so 4.8 s more stays short of the 5 s
            assertTrue(StartScreen.until(() -> activity.reconnectScheduled, 10));
            // A new server on the same port lets the reconnect succeed once it fires.
            echo = StubServer.startEcho(8080);
            // Clearing the status means any later connected text must come from the new
            // connection.
            activity.statusView.setText("");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
            // The real sleep gives any connection attempt time to finish before the status is
            // read.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // Not connected yet, so the reconnect has not fired before its delay.
            assertFalse(status(activity).contains("已连接"));
            // This last 100 ms, together with until's own polling, carries the clock past the
            // delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(StartScreen.until(() -> status(activity).contains("已连接"), 10));

            // A successful reconnect clears the flag.
            assertFalse(activity.reconnectScheduled);
            controller.pause().stop().destroy();
            assertTrue(StartScreen.until(() -> activity.reconnectScheduled, 10)); // the close came back
            WebSocket closed = activity.webSocket;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
            // Five seconds after the screen closed, no new socket was made.
            assertSame(closed, activity.webSocket);
        } finally {
            // echo now refers to the second server, which is the one still open.
            echo.close();
        }
    }

    private static String status(MainActivity activity) {
        return activity.statusView.getText().toString();
    }
}
