package com.veldator.baidumap.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Round badge with the current speed in km/h; "--" while no valid speed is known.
 */
public class GuideSpeedView extends LinearLayout {
    public TextView speedText;
    private ValueAnimator animator;
    private int shownSpeed = -1;

    public GuideSpeedView(Context context) {
        this(context, null);
    }

    public GuideSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        // a round badge of its own size, whatever container it is added to
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.WHITE);
        bg.setStroke(size / 12, Color.rgb(0x33, 0x66, 0xCC));
        setBackground(bg);
        speedText = new TextView(context);
        speedText.setTextSize(24);
        speedText.setTextColor(Color.BLACK);
        speedText.setText("--");
        addView(speedText);
        TextView unit = new TextView(context);
        unit.setTextSize(10);
        unit.setText("km/h");
        addView(unit);
    }

    /**
     * Shows the speed, counting from the shown value to the new one over durationMs (0: at once).
     * A negative speed clears it to "--".
     */
    public void setSpeed(int speed, int durationMs) {
        if (animator != null) {
            animator.cancel();
        }
        if (speed < 0) {
            shownSpeed = -1;
            speedText.setText("--");
            return;
        }
        if (durationMs <= 0 || shownSpeed < 0) {
            shownSpeed = speed;
            speedText.setText(String.valueOf(speed));
            return;
        }
        animator = ValueAnimator.ofInt(shownSpeed, speed);
        animator.setDuration(durationMs);
        animator.addUpdateListener(a -> {
            shownSpeed = (int) a.getAnimatedValue();
            speedText.setText(String.valueOf(shownSpeed));
        });
        animator.start();
    }
}
