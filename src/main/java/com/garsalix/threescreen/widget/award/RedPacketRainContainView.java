/*
 * Runs a timed rain. start cancels any earlier rain and starts a CountDownTimer; each tick adds
 * one packet view at a random horizontal spot and animates it down the view's height, removing it
 * when the fall ends. stop is the common end for both the timer running out and a tap. It cancels
 * the timer and the falls, removes the packets and hides the view. Only a tap calls the listener,
 * and the first tap ends the whole rain.
 */
package com.garsalix.threescreen.widget.award;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garsalix.bean.threescreen.RedPacket;

import java.util.Random;

/**
 * A rain of red packets falling for a while; tapping one opens it. One packet falls each tick.
 */
public class RedPacketRainContainView extends FrameLayout {

    public interface OnRedPacketClickListener {
        void onRedPacketClick(RedPacket packet);
    }

    private final Random random = new Random();
    private OnRedPacketClickListener listener;
    private CountDownTimer timer;

    public RedPacketRainContainView(Context context) {
        this(context, null);
    }

    public RedPacketRainContainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketRainContainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rains for totalMs, a packet every intervalMs.
     */
    public void start(long totalMs, long intervalMs) {
        stop();
        setVisibility(VISIBLE);
        // A zero or negative interval falls back to one second. For example, 5000 and 1000 drop
        // roughly five packets before onFinish stops the rain.
        timer = new CountDownTimer(totalMs, intervalMs > 0 ? intervalMs : 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                dropPacket();
            }

            @Override
            public void onFinish() {
                stop();
            }
        };
        timer.start();
    }

    private void dropPacket() {
        final TextView packetView = new TextView(getContext());
        packetView.setText("红包");
        packetView.setTextColor(Color.WHITE);
        packetView.setBackgroundColor(0xFFE53935);
        packetView.setGravity(Gravity.CENTER);
        packetView.setPadding(20, 30, 20, 30);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Before the first layout the width is zero, so the screen width is used instead; the
        // height below follows the same rule.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Keeps the left edge within the first four fifths of the width: a width of 1000 gives a
        // margin from 0 to 799. The max(1, …) keeps nextInt from getting zero, which it rejects.
        lp.leftMargin = random.nextInt(Math.max(1, width * 4 / 5));
        addView(packetView, lp);
        packetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stop();
                if (listener != null) {
                    // The listener gets a fresh RedPacket built here, carrying nothing from the
                    // tapped view.
                    listener.onRedPacketClick(new RedPacket());
                }
            }
        });
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        // Falls by the full container height over three seconds, which carries it past the bottom
        // edge, then removes itself.
        packetView.animate().translationY(height).setDuration(3000L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(packetView);
            }
        }).start();
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().cancel();
        }
        // Clears every packet, including ones still falling, so one tap ends the rain for all of
        // them.
        removeAllViews();
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the timer is cancelled on detach; the packets and the visibility are left as they
        // are.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
