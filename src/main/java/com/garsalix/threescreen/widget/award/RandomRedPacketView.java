/*
 * A red tile with a countdown. startCountDown shows it and runs a CountDownTimer that rewrites the
 * seconds left on each tick. Tapping and the timer's end both go through stop, which cancels the
 * timer and hides the view. Only a tap reaches the listener, so a packet left to expire ends
 * silently.
 */
package com.garsalix.threescreen.widget.award;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red packet that appears for a while; the student taps it to open it before the countdown
 * ends.
 */
public class RandomRedPacketView extends FrameLayout {

    public interface OnRedPacketOpenListener {
        void onRedPacketOpen();
    }

    private final TextView packetText;
    private OnRedPacketOpenListener listener;
    /**
     * Null whenever no countdown is running; stop and detaching reset it.
     */
    private CountDownTimer timer;

    public RandomRedPacketView(Context context) {
        this(context, null);
    }

    public RandomRedPacketView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandomRedPacketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        packetText = new TextView(context);
        packetText.setGravity(Gravity.CENTER);
        packetText.setTextColor(Color.WHITE);
        packetText.setBackgroundColor(0xFFE53935);
        packetText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        packetText.setPadding(30, 40, 30, 40);
        packetText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping first cancels the timer, so onFinish cannot fire after the packet has
                // been opened.
                stop();
                if (listener != null) {
                    listener.onRedPacketOpen();
                }
            }
        });
        addView(packetText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void setOnRedPacketOpenListener(OnRedPacketOpenListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the packet for totalMs, updating its countdown every intervalMs.
     */
    public void startCountDown(long totalMs, long intervalMs) {
        // Cancels any running countdown, so a second call restarts instead of running two timers
        // on one text.
        stop();
        setVisibility(VISIBLE);
        // Shows whole seconds, rounded down: 10000 ms shows 10s and 1500 ms shows 1s.
        packetText.setText("红包\n" + (totalMs / 1000) + "s");
        // A zero or negative interval falls back to one second.
        timer = new CountDownTimer(totalMs, intervalMs > 0 ? intervalMs : 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding one rounds up: 9998 ms left reads 10s and 400 ms reads 1s, so a tick
                // never shows 0s.
                packetText.setText("红包\n" + (millisUntilFinished / 1000 + 1) + "s");
            }

            @Override
            public void onFinish() {
                stop();
            }
        };
        timer.start();
    }

    public void start(long totalMs, long intervalMs) {
        startCountDown(totalMs, intervalMs);
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
