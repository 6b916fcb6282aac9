package com.veldator.baidumap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Root of the map component. An event listener, when set, sees every touch event of the whole
 * component before its children do.
 */
public class GlobalConstrainLayout extends FrameLayout {
    private OnTouchListener eventListener;

    public GlobalConstrainLayout(Context context) {
        super(context);
    }

    public GlobalConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventListener(OnTouchListener listener) {
        this.eventListener = listener;
    }

    public void removeEventListener() {
        this.eventListener = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (eventListener != null) {
            eventListener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
