package com.veldator.baidumap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.carman.baidumap.R;

/**
 * Base of the map component: inflates the subclass's layout into itself in the constructor (so a
 * subclass's field initialisers can already find its views), then calls init().
 */
public abstract class BaseMapView extends FrameLayout {
    public Context context;

    public BaseMapView(Context context) {
        this(context, null);
    }

    public BaseMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // A view that does not theme itself is inflated with the AppCompat theme, whatever
        // theme the hosting screen has.
        Context inflateContext = initThemeBySelf() ? context
                : new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar);
        LayoutInflater.from(inflateContext).inflate(getLayoutId(), this, true);
        init();
    }

    public abstract int getLayoutId();

    public abstract void init();

    /**
     * True when the subclass's layout brings its own theme.
     */
    public boolean initThemeBySelf() {
        return false;
    }
}
