package com.veldator.baidumap.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldator.baidumap.util.StringUtil;

/**
 * Guidance panel shown during navigation: the distance to the next turn and the road after it.
 */
public class GuideHudView extends LinearLayout {
    public TextView distanceText;
    public TextView roadText;

    public GuideHudView(Context context) {
        this(context, null);
    }

    public GuideHudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.argb(0xCC, 0x20, 0x28, 0x38));
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        distanceText = new TextView(context);
        distanceText.setTextColor(Color.WHITE);
        distanceText.setTextSize(24);
        roadText = new TextView(context);
        roadText.setTextColor(Color.WHITE);
        roadText.setTextSize(16);
        addView(distanceText);
        addView(roadText);
    }

    /**
     * Shows the next manoeuvre: the metres to it ("350米", "1.2公里" from 1000 m on) and the next
     * road's name.
     */
    public void setGuideInfo(int distance, CharSequence nextRoad) {
        distanceText.setText(distance >= 1000
                ? StringUtil.meter2Kilo(distance) + "公里" : distance + "米");
        roadText.setText(nextRoad);
    }
}
