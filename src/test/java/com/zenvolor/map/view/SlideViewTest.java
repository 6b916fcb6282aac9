/*
 * Lays out a 500 by 50 SlideView and sends it synthetic down, move and up gestures. It checks that
 * the slide listener fires only when a drag starts on the knob and goes past the end. The helper
 * slide dispatches all three events at once, at the middle height of 25.
 */
package com.zenvolor.map.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlideViewTest {

    @Test
    public void onlyASlideToTheEndTellsTheListener() {
        SlideView slideView = new SlideView(RuntimeEnvironment.getApplication());
        // The exact 500 by 50 size fixes the track that the x values below are measured against.
        slideView.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        slideView.layout(0, 0, 500, 50);
        // A one-element array lets the lambda count calls, because captured locals must be
        // effectively final.
        int[] finished = {0};
        slideView.addSlideListener(() -> finished[0]++);

        slide(slideView, 10, 300);   // let go half way: the knob goes back
        assertEquals(0, finished[0]);
        // Waiting 300 ms lets the knob's return from the first slide finish before the next
        // gesture starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        slide(slideView, 200, 600);  // the touch misses the knob
        assertEquals(0, finished[0]);
        slide(slideView, 10, 600);   // dragged past the end
        assertEquals(1, finished[0]);
    }

    private static void slide(View view, float fromX, float toX) {
        // All three events share the down time t, and the move and the up follow at 10 ms steps.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 25, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 25, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 25, 0));
    }
}
