/*
 * A text view that runs one countdown at a time and hands each tick and the finish to a registered
 * callback, which receives the view so it can update the shown text; nothing here sets text
 * itself. start replaces any running timer and cancel stops it. The callback is read again on
 * every tick, so it can be set or cleared while a countdown runs.
 */
package com.melvovex.android.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CountDownTextView extends AppCompatTextView {
    /**
     * Tick spacing in milliseconds, read only when start builds a timer, so a change takes effect
     * from the next start.
     */
    public long mCountDownInterval = 1000l;

    private CountDownTimer mCountDownTimer;
    private CountDownCallback mCallback;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start(long time) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // time is given in seconds, and the remaining milliseconds are divided by 1000 with
        // truncation, so 59999 ms left reports 59.
        mCountDownTimer = new CountDownTimer(time * 1000, mCountDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mCallback != null) {
                    mCallback.onTick(CountDownTextView.this, millisUntilFinished / 1000);
                }
            }

            @Override
            public void onFinish() {
                if (mCallback != null) {
                    mCallback.onFinish(CountDownTextView.this);
                }
            }
        };
        mCountDownTimer.start();

    }

    /**
     * The timer reference is kept after cancelling, and a cancelled timer calls neither onTick nor
     * onFinish again.
     */
    public void cancel() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }


    public CountDownCallback getCallback() {
        return mCallback;
    }

    public void setCallback(CountDownCallback callback) {
        this.mCallback = callback;

    }

    public interface CountDownCallback {
        // 剩余秒数
        void onTick(CountDownTextView countDownTextView, long second);

        void onFinish(CountDownTextView countDownTextView);
    }
}
