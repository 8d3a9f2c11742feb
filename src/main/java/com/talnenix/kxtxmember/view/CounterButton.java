/*
 * A button that disables itself for a countdown, showing the remaining seconds, then re-enables.
 * endTime holds the deadline on the elapsed-realtime clock. When the button is reattached, it
 * resumes with the time left or finishes at once, and detaching cancels the ticks.
 */
package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

/**
 *
 * Description :获取验证码按钮
 */
public class CounterButton extends Button {
    private CountDownTimer timer;
    private long endTime;

    public CounterButton(Context context) {
        super(context, null);
    }

    public CounterButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CounterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    public void startCounter(final int sec) {/* 创建对象
     * 第一个参数是millisInFuture,总的倒计时的时间
     * 第二个参数是countDownInterval,表示每隔多少毫秒调用一次onTick方法*/
        endTime = SystemClock.elapsedRealtime() + sec * 1000L;
        // The timer runs one second longer than sec and onTick subtracts 1000, so the first tick
        // shows sec; with 60 the first tick near 61000 ms shows 60.
        timer = new CountDownTimer((sec + 1) * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                //remain 剩余秒数
                int remain = (int) ((millisUntilFinished - 1000) / 1000);
                setText("重新获取(" + remain + ")");
                setEnabled(false);
            }

            @Override
            public void onFinish() {
                setText("重新获取");
                setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer != null) {
            timer.cancel();
            // Rounded up to whole seconds, e.g. 4500 ms left restarts at 5.
            long left = endTime - SystemClock.elapsedRealtime();
            if (left > 0) {
                startCounter((int) ((left + 999) / 1000));
            } else {
                // Called directly to restore the text and the enabled state when the deadline
                // passed while detached.
                timer.onFinish();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            // The timer object is kept, so onAttachedToWindow can see that a count was running and
            // resume it.
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
