package com.veldator.baidumap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the map component.
 */
public class GlobalConstrainLayout extends FrameLayout {

    public GlobalConstrainLayout(Context context) {
        super(context);
    }

    public GlobalConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the touch listener set on the component. */
    public void removeEventListener() {
        setOnTouchListener(null);
    }
}
