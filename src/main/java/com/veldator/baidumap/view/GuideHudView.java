package com.veldator.baidumap.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldator.baidumap.util.StringUtil;

/**
 * Guidance panel shown during navigation: the next turn's icon, the distance to it and the road
 * after it.
 */
public class GuideHudView extends LinearLayout {
    public ImageView turnIcon;
    public TextView distanceText;
    public TextView roadText;

    public GuideHudView(Context context) {
        this(context, null);
    }

    public GuideHudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.argb(0xCC, 0x20, 0x28, 0x38));
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        turnIcon = new ImageView(context);
        addView(turnIcon, new LayoutParams(pad * 6, pad * 6));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        distanceText = new TextView(context);
        distanceText.setTextColor(Color.WHITE);
        distanceText.setTextSize(24);
        roadText = new TextView(context);
        roadText.setTextColor(Color.WHITE);
        roadText.setTextSize(16);
        texts.addView(distanceText);
        texts.addView(roadText);
        addView(texts);
    }

    /**
     * Shows the next manoeuvre: its icon (0 keeps the previous one), the metres to it
     * ("350米", "1.2公里" from 1000 m on) and the next road's name.
     */
    public void setGuideInfo(int turnIconRes, int distance, CharSequence nextRoad) {
        if (turnIconRes != 0) {
            turnIcon.setImageResource(turnIconRes);
        }
        distanceText.setText(distance >= 1000
                ? StringUtil.meter2Kilo(distance) + "公里" : distance + "米");
        roadText.setText(nextRoad);
    }
}
