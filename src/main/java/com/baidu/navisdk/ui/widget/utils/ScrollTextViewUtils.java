/*
 * Reveals text in a TextView one character at a time. start stores the text, resets the index and
 * posts a message. Each handled message advances the index, shows the prefix of that length and
 * reposts itself after mLoopTime, until the index passes the text length and stop is called. stop
 * zeroes the index and drops pending messages, so calling start again restarts from the first
 * character.
 */
package com.baidu.navisdk.ui.widget.utils;

import android.os.Message;
import android.widget.TextView;

import com.baidu.navisdk.util.worker.loop.LoopHandler;

public class ScrollTextViewUtils {

    private static final String TAG = "ScrollTextViewUtils";

    private final int mLoopTime;
    private final TextView mTextView;

    private int mIndex = 0;
    private CharSequence mText = null;
    private static final int LOOP_DISPLAY_MSG_TYPE = 1;

    private final LoopHandler mMainLooperHandler = new LoopHandler() {
        @Override
        public void onMessage(Message msg) {
            if (msg.what == LOOP_DISPLAY_MSG_TYPE) {
                mIndex++;
                // For "abc" the messages show "a", "ab" and "abc"; the fourth reaches index 4,
                // which is greater than 3, and stops.
                if (mText == null || mIndex > mText.length()) {
                    stop();
                    return;
                }
                mTextView.setText(mText.subSequence(0, mIndex));
                mMainLooperHandler.sendEmptyMessageDelayed(LOOP_DISPLAY_MSG_TYPE, mLoopTime);
            }
        }
    };

    public ScrollTextViewUtils(final int loopTime, final TextView textView) {
        mLoopTime = loopTime;
        mTextView = textView;
    }

    public CharSequence getText() {
        return mText;
    }

    public void start(final CharSequence text) {
        mText = text;
        stop();
        mMainLooperHandler.sendEmptyMessage(LOOP_DISPLAY_MSG_TYPE);
    }

    public void stop() {
        mIndex = 0;
        mMainLooperHandler.removeMessages(LOOP_DISPLAY_MSG_TYPE);
    }

}
