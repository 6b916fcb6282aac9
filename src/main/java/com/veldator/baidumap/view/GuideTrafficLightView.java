/*
 * Shows a navigation traffic-light badge: an arrow image for the turn direction and a two-digit
 * countdown built from per-digit images. The constructors inflate the layout into this view, and
 * initView then looks up the child views. setTrafficLight picks red or green arrow and background
 * images from the status, direction and state, then calls updateTime to draw the digits. The
 * public state field selects the display mode: it decides whether the time area gets a coloured
 * bottom image and what is hidden when the countdown exceeds 99.
 */
package com.veldator.baidumap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.carman.baidumap.R;

public class GuideTrafficLightView extends RelativeLayout {
    public static final String TAG = "GuideTrafficLight";
    /**
     * Status codes read by both update methods: setTrafficLight uses red images only for 5 and
     * green for any other value, while updateTime uses green digits only for 6 and red for any
     * other value.
     */
    public static final int TRAFFIC_STATUS_WAITING = 5;
    public static final int TRAFFIC_STATUS_PASSING = 6;

    /**
     * Direction codes matched in setTrafficLight; a value outside 1..4 matches no case and leaves
     * the arrow image as it was.
     */
    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_LEFT = 2;
    public static final int DIRECTION_RIGHT = 3;
    public static final int DIRECTION_BACK = 4;

    /**
     * Display mode, default 0: with 1 the time area gets a red or green bottom image, and any
     * other value clears that background; 0 also makes updateTime hide the whole time area for
     * values over 99, while any nonzero value hides only the two digits.
     */
    public int state = 0;

    /**
     * Filled by initView from the inflated layout; each stays null if the layout has no view with
     * that id.
     */
    public ImageView traffic_direction;
    public ImageView traffic_remain_sec;
    public ImageView traffic_remain_sec_10;
    public LinearLayout traffic_time_bg;
    public RelativeLayout trafficRoot;

    /**
     * Chains to the three-argument constructor first, so the layout is inflated and the views
     * found before state is assigned; nothing during construction reads state.
     */
    public GuideTrafficLightView(Context context, int state) {
        this(context, null, -1);
        this.state = state;
    }

    public GuideTrafficLightView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Inflating with this view as the root attaches the layout's children here, which initView
     * depends on because findViewById searches only this view's subtree.
     */
    public GuideTrafficLightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        RelativeLayout.inflate(context, R.layout.navi_guide_traffic, this);
        initView();
    }

    private void initView() {
        trafficRoot = findViewById(R.id.rl_traffic_parent);
        traffic_direction = this.findViewById(R.id.traffic_direction);
        traffic_time_bg = this.findViewById(R.id.traffic_time_bg);
        traffic_remain_sec = this.findViewById(R.id.traffic_remain_sec);
        traffic_remain_sec_10 = this.findViewById(R.id.traffic_remain_sec_10);
    }

    /**
     * Example: status 5, direction 2, remain 37 with state 1 gives the red bottom and red left
     * arrow, then red digits 3 and 7; the method holds this view's monitor for the whole update,
     * whereas a direct updateTime call does not.
     */
    public synchronized void setTrafficLight(int status, int direction, int remain_sec) {
        if (status == TRAFFIC_STATUS_WAITING) {
            // Only mode 1 shows a coloured bottom image; clearing it for other modes keeps an
            // earlier image from staying after the mode changes.
            if (state == 1) {
                if (traffic_time_bg != null)
                    traffic_time_bg.setBackgroundResource(R.drawable.redlight_bottom);
            } else {
                if (traffic_time_bg != null) traffic_time_bg.setBackground(null);
            }
            // The null check guards only the switch; the background step above has its own checks.
            if (traffic_direction != null)
                switch (direction) {
                    case DIRECTION_UP:
                        traffic_direction.setBackgroundResource(R.drawable.redlight_ahead);
                        break;
                    case DIRECTION_LEFT:
                        traffic_direction.setBackgroundResource(R.drawable.redlight_left);
                        break;
                    case DIRECTION_RIGHT:
                        traffic_direction.setBackgroundResource(R.drawable.redlight_right);
                        break;
                    case DIRECTION_BACK:
                        traffic_direction.setBackgroundResource(R.drawable.redlight_back);
                        break;
                }
        } else {
            // Reached for every status except 5, not only for 6, so the green images apply to any
            // other code.
            if (state == 1) {
                if (traffic_time_bg != null)
                    traffic_time_bg.setBackgroundResource(R.drawable.greenlight_bottom);
            } else if (traffic_time_bg != null)
                traffic_time_bg.setBackground(null);
            if (traffic_direction != null)
                switch (direction) {
                    case DIRECTION_UP:
                        traffic_direction.setBackgroundResource(R.drawable.greenlight_ahead);
                        break;
                    case DIRECTION_LEFT:
                        traffic_direction.setBackgroundResource(R.drawable.greenlight_left);
                        break;
                    case DIRECTION_RIGHT:
                        traffic_direction.setBackgroundResource(R.drawable.greenlight_right);
                        break;
                    case DIRECTION_BACK:
                        traffic_direction.setBackgroundResource(R.drawable.greenlight_back);
                        break;
                }
        }
        // Digits are drawn last so they use the same status as the arrow just set.
        updateTime(status, remain_sec);
    }

    /**
     * Takes 0..99 seconds. Values over 99 only hide views (until the next value under 100) and
     * leave the digit drawables as they were.
     */
    public void updateTime(int status, int remain_sec) {
        // The digit drawables are not touched here, so the digits shown after the next value under
        // 100 come from that later call.
        if (remain_sec > 99) {
            // Mode 0 hides the whole time area, including its background; other modes keep the
            // background and hide only the digits.
            if (state == 0)
                traffic_time_bg.setVisibility(View.GONE);
            else {
                traffic_remain_sec_10.setVisibility(View.GONE);
                traffic_remain_sec.setVisibility(View.GONE);
            }
        } else {
            // Shows again what a value over 99 hid.
            traffic_time_bg.setVisibility(View.VISIBLE);
            traffic_remain_sec_10.setVisibility(View.VISIBLE);
            traffic_remain_sec.setVisibility(View.VISIBLE);
            // Splits the value into tens and units: 37 gives tens 3 and units 7, and 5 gives tens
            // 0, shown as a leading zero. A negative value such as -5 gives tens 0 and units -5;
            // no case matches -5, so the units image keeps its previous drawable.
            int time_l = remain_sec % 10;
            int time_u = remain_sec / 10;
            if (traffic_remain_sec_10 != null) {
                // Each case picks the green or red image of the same digit; the choice of colour
                // depends only on whether status is 6.
                switch (time_u) {
                    case 0:
                        traffic_remain_sec_10.setBackgroundResource(status == TRAFFIC_STATUS_PASSING ? R.drawable.num_green_0 : R.drawable.num_red_0);
                        break;
                    case 1:
                        traffic_remain_sec_10.setBackgroundResource(status == TRAFFIC_STATUS_PASSING ? R.drawable.num_green_1 : R.drawable.num_red_1);
                        break;
                    case 2:
                        traffic_remain_sec_10.setBackgroundResource(status == TRAFFIC_STATUS_PASSING ? R.drawable.num_green_2 : R.drawable.num_red_2);
                        break;
                    case 3:
                        traffic_remain_sec_10.setBackgroundResource(status == TRAFFIC_STATUS_PASSING ? R.drawable.num_green_3 : R.drawable.num_red_3);
                        break;
                    case 4:
                        traffic_remain_sec_10.setBackgroundResource(status == TRAFFIC_STATUS_PASSING ? R.drawable.num_green_4 : R.drawable.num_red_4);
                        break;
                    case 5:
                        traffic_remain_sec_10.setBackgroundResource(status == TRAFFIC_STATUS_PASSING ? R.drawable.num_green_5 : R.drawable.num_red_5);
                        break;
                    case 6:
                        traffic_remain_sec_10.setBackgroundResource(status == TRAFFIC_STATUS_PASSING ? R.drawable.num_green_6 : R.drawable.num_red_6);
                        break;
                    case 7:
                        traffic_remain_sec_10.setBackgroundResource(status == TRAFFIC_STATUS_PASSING ? R.drawable.num_green_7 : R.drawable.num_red_7);
                        break;
                    case 8:
                        traffic_remain_sec_10.setBackgroundResource(status == TRAFFIC_STATUS_PASSING ? R.drawable.num_green_8 : R.drawable.num_red_8);
                        break;
                    case 9:
                        traffic_remain_sec_10.setBackgroundResource(status == TRAFFIC_STATUS_PASSING ? R.drawable.num_green_9 : R.drawable.num_red_9);
                        break;
                }
            }
            // Same mapping as for the tens digit, applied to the units value.
            if (traffic_remain_sec != null)
                switch (time_l) {
                    case 0:
                        traffic_remain_sec.setBackgroundResource(status == TRAFFIC_STATUS_PASSING ? R.drawable.num_green_0 : R.drawable.num_red_0);
                        break;
                    case 1:
                        traffic_remain_sec.setBackgroundResource(status == TRAFFIC_STATUS_PASSING ? R.drawable.num_green_1 : R.drawable.num_red_1);
                        break;
                    case 2:
                        traffic_remain_sec.setBackgroundResource(status == TRAFFIC_STATUS_PASSING ? R.drawable.num_green_2 : R.drawable.num_red_2);
                        break;
                    case 3:
                        traffic_remain_sec.setBackgroundResource(status == TRAFFIC_STATUS_PASSING ? R.drawable.num_green_3 : R.drawable.num_red_3);
                        break;
                    case 4:
                        traffic_remain_sec.setBackgroundResource(status == TRAFFIC_STATUS_PASSING ? R.drawable.num_green_4 : R.drawable.num_red_4);
                        break;
                    case 5:
                        traffic_remain_sec.setBackgroundResource(status == TRAFFIC_STATUS_PASSING ? R.drawable.num_green_5 : R.drawable.num_red_5);
                        break;
                    case 6:
                        traffic_remain_sec.setBackgroundResource(status == TRAFFIC_STATUS_PASSING ? R.drawable.num_green_6 : R.drawable.num_red_6);
                        break;
                    case 7:
                        traffic_remain_sec.setBackgroundResource(status == TRAFFIC_STATUS_PASSING ? R.drawable.num_green_7 : R.drawable.num_red_7);
                        break;
                    case 8:
                        traffic_remain_sec.setBackgroundResource(status == TRAFFIC_STATUS_PASSING ? R.drawable.num_green_8 : R.drawable.num_red_8);
                        break;
                    case 9:
                        traffic_remain_sec.setBackgroundResource(status == TRAFFIC_STATUS_PASSING ? R.drawable.num_green_9 : R.drawable.num_red_9);
                        break;
                }
        }
    }
}
