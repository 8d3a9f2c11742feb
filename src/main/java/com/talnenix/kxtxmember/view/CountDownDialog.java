/*
 * A full-width, transparent dialog that cannot be cancelled; it spins an image and counts down
 * seconds, then dismisses itself and calls Listener.onFinish. The chained setters configure it
 * before showDialog starts the rotation and the CountDownTimer together. cancelTimer stops the
 * count without dismissing the dialog or stopping the animation.
 */
package com.talnenix.kxtxmember.view;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;

public class CountDownDialog extends Dialog {
    private TextView timeTv;
    private TextView alertTv;
    private ImageView iv;
    private Listener listener;
    /**
     * Default of 3 seconds; setTime must be called before showDialog for the timer to use a new
     * value.
     */
    private int countDownTime = 3;
    private CountDownTimer timer;

    public CountDownDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.countdown_dialog, null);
        iv = (ImageView) view.findViewById(R.id.iv);
        timeTv = (TextView) view.findViewById(R.id.tv_time);
        alertTv = (TextView) view.findViewById(R.id.tv_alert);
        setContentView(view);

        // Neither back nor an outside touch closes the dialog; it closes only when the timer
        // finishes, or when the caller dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);
    }

    public void showDialog() {
        if (getContext() != null) {
            show();
            // Rotates the image about its own centre.
            RotateAnimation animation = new RotateAnimation(
                    0,
                    360,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            animation.setDuration(1000);
            // A repeat count of n means n+1 one-second turns; with 3 that is 5 seconds, longer
            // than the countdown, and onFinish clears it anyway.
            animation.setRepeatCount(countDownTime + 1);
            animation.setInterpolator(new LinearInterpolator());
            iv.startAnimation(animation);
            // The extra 100 ms keeps the first tick above a whole second; with 3 the ticks read
            // about 3100, 2100 and 1100 ms, shown as 3, 2, 1 rather than 2, 1, 0.
            timer = new CountDownTimer(countDownTime * 1000 + 100, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeTv.setText("" + millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    iv.clearAnimation();
                    dismiss();
                    if (listener!=null){
                        listener.onFinish();
                    }
                }
            }.start();
        }
    }

    public CountDownDialog setTime(int second) {
        countDownTime = second;
        // Also updates the label at once, so the right number shows before the first tick.
        timeTv.setText("" + second);
        return this;
    }

    public CountDownDialog setAlertContent(String alertContent) {
        alertTv.setText(alertContent);
        return this;
    }

    public CountDownDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * After this, onFinish never runs, so the listener is not called and the dialog stays open.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public interface Listener {
        void onFinish();
    }

}
