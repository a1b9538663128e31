package com.garsalix.common.view.codebutton;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 获取验证码按钮: start runs a countdown of whole seconds and reports each second and the end to
 * its Countdown listener, which sets the texts.
 */
public class VerificationCodeView extends AppCompatTextView {

    public interface Countdown {

        /**
         * @return false to keep the countdown from starting
         */
        boolean beforeStart();

        /**
         * @param time seconds left
         */
        void timeCountdown(int time);

        void stop();
    }

    private Countdown countdown;
    private CountDownTimer timer;
    private boolean isStart;

    public VerificationCodeView(Context context) {
        super(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCountDownListener(Countdown countdown) {
        this.countdown = countdown;
    }

    public void start(Context context, int seconds) {
        if (countdown != null && !countdown.beforeStart()) {
            return;
        }
        cancelTimer();
        isStart = true;
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (countdown != null) {
                    countdown.timeCountdown((int) Math.ceil(millisUntilFinished / 1000.0));
                }
            }

            @Override
            public void onFinish() {
                isStart = false;
                timer = null;
                if (countdown != null) {
                    countdown.stop();
                }
            }
        };
        timer.start();
    }

    /**
     * Stops the countdown without calling stop(); the caller sets the text.
     */
    public void cancelCountDown() {
        cancelTimer();
        isStart = false;
    }

    public boolean getIsStart() {
        return isStart;
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelCountDown();
        super.onDetachedFromWindow();
    }
}
