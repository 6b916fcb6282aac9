package com.veldator.baidumap.guide;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * What the host app hears from the private navigation screen: arrival and the remaining time and
 * distance (with the screen's custom layout and its position text).
 */
public interface NaviCallBack {
    void onArriveDest();

    void onRemainTimeUpdate(int remainTime);

    void onRemainDistanceUpdate(int remainDistance, RelativeLayout customView, TextView changwei);
}
