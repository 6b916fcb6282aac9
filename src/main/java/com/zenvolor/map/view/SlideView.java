/*
 * A touch on the knob starts a drag that moves the knob by translationX, held between 0 and
 * maxOffset; onSizeChanged keeps the knob as wide as the bar is high, which is why maxOffset is
 * width minus height. Releasing with the knob at the far end calls every listener in the order
 * they were added. Any other release, or a cancel, animates the knob back to 0. Touches that miss
 * the knob are not claimed, so other views can take them.
 */
package com.zenvolor.map.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Slide-to-confirm bar: a hint text over the track and a square knob at the left. Dragging the
 * knob to the right end tells the slide listeners; letting go earlier sends it back.
 */
public class SlideView extends FrameLayout {

    /**
     * Called once per finished slide, on the thread that delivers touch events.
     */
    public interface SlideListener {
        void onSlideFinish();
    }

    /**
     * Duplicates are kept: a listener added twice is called twice per finish.
     */
    private final List<SlideListener> listeners = new ArrayList<>();
    private final TextView bgText;
    private final TextView thumb;
    /**
     * Finger x minus the knob's offset at the down, so the knob keeps its place under the finger
     * instead of jumping to it.
     */
    private float downX;
    private boolean dragging;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable track = new GradientDrawable();
        track.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        track.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(track);
        bgText = new TextView(context);
        bgText.setGravity(Gravity.CENTER);
        bgText.setTextColor(Color.DKGRAY);
        bgText.setTextSize(16);
        bgText.setText("滑动到达");
        addView(bgText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumb = new TextView(context);
        thumb.setGravity(Gravity.CENTER);
        thumb.setTextColor(Color.WHITE);
        thumb.setText(">>");
        thumb.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        addView(thumb, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The hint on the track, as HTML (e.g. "滑动到达 <b>A01</b>").
     */
    public void setBgText(String html) {
        bgText.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    public void addSlideListener(SlideListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The knob is square: as wide as the bar is high.
        thumb.getLayoutParams().width = h;
        thumb.requestLayout();
    }

    /**
     * Example: a 300 by 60 bar gives 240; a bar that is higher than it is wide gives 0.
     */
    private float maxOffset() {
        return Math.max(0, getWidth() - getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the knob starts a slide.
                dragging = event.getX() >= thumb.getTranslationX()
                        && event.getX() <= thumb.getTranslationX() + getHeight();
                // Example: with the knob at 0, a touch at x=20 gives downX 20, and a later move to
                // x=120 puts the knob at 100.
                downX = event.getX() - thumb.getTranslationX();
                // Returning false on a miss leaves the rest of this gesture to other views.
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    thumb.setTranslationX(Math.max(0, Math.min(maxOffset(), event.getX() - downX)));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // Only a real lift finishes, not a cancel; the maxOffset check keeps a zero-length
                // track from counting as finished with the knob still at 0.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && maxOffset() > 0
                        && thumb.getTranslationX() >= maxOffset()) {
                    for (SlideListener listener : listeners) {
                        listener.onSlideFinish();
                    }
                } else {
                    thumb.animate().translationX(0).setDuration(200).start();
                }
                return true;
            default:
                return dragging;
        }
    }
}
