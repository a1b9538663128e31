/*
 * Plays a coin award in stages. showCoin resets the content, pops it in, and posts a hide task on
 * the main-thread handler after the given duration. That task either flies the coin to a target
 * view or fades it out, and both end in gone, which hides the view and calls the listener. The
 * hideTask field is the state these steps share: stopAnimation and detaching clear it, and each
 * showCoin stops the previous award first. The four other show methods forward their arguments
 * unchanged to showCoin.
 */
package com.garsalix.threescreen.widget.award;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a gold-coin award: a coin with its text ("签到成功！奖励+20金币") for a while, optionally
 * flying to the rank view afterwards, then hides and tells its listener.
 */
public class GoldCoinView extends FrameLayout {

    /**
     * Told when the coin has gone. A holder implements either name.
     */
    public interface GoldCoinListener {
        /**
         * gone only calls onGoldCoinGone. A holder that overrides only onGone is reached through
         * this default; one that overrides onGoldCoinGone never gets onGone.
         */
        default void onGoldCoinGone(View view) {
            onGone(view);
        }

        default void onGone(View view) {
        }
    }

    private final LinearLayout content;
    private final TextView coinText;
    private final TextView messageText;
    /**
     * Bound to the main looper, so the delayed hide task and the animations it starts run on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GoldCoinListener listener;
    /**
     * Set by showCoin and cleared by gone, stopAnimation or detaching. While it is non-null an
     * award is pending or still animating.
     */
    private Runnable hideTask;

    public GoldCoinView(Context context) {
        this(context, null);
    }

    public GoldCoinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoldCoinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        coinText = new TextView(context);
        coinText.setText("\uD83D\uDCB0");
        coinText.setGravity(Gravity.CENTER);
        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        messageText.setGravity(Gravity.CENTER);
        messageText.setBackgroundColor(0x99000000);
        messageText.setPadding(16, 8, 16, 8);
        content.addView(coinText);
        content.addView(messageText);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts hidden; only showCoin makes it visible.
        setVisibility(GONE);
    }

    public void setOnGoldCoinGoneListener(GoldCoinListener listener) {
        this.listener = listener;
    }

    /**
     * @param small          the small variant, for the small screen
     * @param flyToTarget    the coin flies to target before hiding
     * @param showSmallIcon  the target shows a small coin when it arrives
     * @param durationMs     how long the award stays
     * @param text           the award text
     * @param target         where the coin flies to; may be null
     * @param onlyMainScreen only the main screen is showing, so the award takes the whole width
     */
    public void showCoin(boolean small, boolean flyToTarget, boolean showSmallIcon, long durationMs,
                         CharSequence text, final View target, boolean onlyMainScreen) {
        // Cancels a previous award's pending hide and animation. Calling again therefore restarts
        // cleanly instead of letting the old task hide the new coin early.
        stopAnimation();
        coinText.setTextSize(TypedValue.COMPLEX_UNIT_SP, small ? 24 : 48);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, small ? 12 : 16);
        messageText.setText(text);
        messageText.setVisibility(text == null ? GONE : VISIBLE);
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.gravity = onlyMainScreen ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START;
        content.setLayoutParams(lp);
        // A previous flight leaves the content moved, shrunk to 0.2 and transparent. These resets
        // restore it before it reappears.
        content.setTranslationX(0f);
        content.setTranslationY(0f);
        content.setAlpha(1f);
        content.setScaleX(1f);
        content.setScaleY(1f);
        setVisibility(VISIBLE);
        content.setScaleX(0.3f);
        content.setScaleY(0.3f);
        content.animate().scaleX(1f).scaleY(1f).setDuration(300L).start();
        // Flying needs a target. With flyToTarget set but a null target, the coin just fades.
        final boolean fly = flyToTarget && target != null;
        final boolean markTarget = showSmallIcon;
        hideTask = new Runnable() {
            @Override
            public void run() {
                if (fly) {
                    int[] from = new int[2];
                    int[] to = new int[2];
                    content.getLocationOnScreen(from);
                    target.getLocationOnScreen(to);
                    // The offset is the target's screen position minus the content's, measured
                    // with translation already reset to zero. For example, content at (100, 400)
                    // and a target at (900, 50) move it by (800, -350) while it shrinks and fades.
                    content.animate().translationX(to[0] - from[0]).translationY(to[1] - from[1])
                            .scaleX(0.2f).scaleY(0.2f).alpha(0f).setDuration(500L)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    if (markTarget) {
                                        // Selecting the target is the only effect of
                                        // showSmallIcon, and nothing here unselects it again.
                                        target.setSelected(true);
                                    }
                                    gone();
                                }
                            }).start();
                } else {
                    content.animate().alpha(0f).setDuration(300L).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            gone();
                        }
                    }).start();
                }
            }
        };
        // A negative duration is clamped to zero, so the hide task runs on the next pass of the
        // main loop.
        handler.postDelayed(hideTask, Math.max(0L, durationMs));
    }

    public void show(boolean small, boolean flyToTarget, boolean showSmallIcon, long durationMs,
                     CharSequence text, View target, boolean onlyMainScreen) {
        showCoin(small, flyToTarget, showSmallIcon, durationMs, text, target, onlyMainScreen);
    }

    public void showGoldCoin(boolean small, boolean flyToTarget, boolean showSmallIcon, long durationMs,
                             CharSequence text, View target, boolean onlyMainScreen) {
        showCoin(small, flyToTarget, showSmallIcon, durationMs, text, target, onlyMainScreen);
    }

    public void playAnimation(boolean small, boolean flyToTarget, boolean showSmallIcon, long durationMs,
                              CharSequence text, View target, boolean onlyMainScreen) {
        showCoin(small, flyToTarget, showSmallIcon, durationMs, text, target, onlyMainScreen);
    }

    public void showCoinAnimation(boolean small, boolean flyToTarget, boolean showSmallIcon, long durationMs,
                                  CharSequence text, View target, boolean onlyMainScreen) {
        showCoin(small, flyToTarget, showSmallIcon, durationMs, text, target, onlyMainScreen);
    }

    /** Stops the award at once, without telling the listener. */
    public void stopAnimation() {
        if (hideTask != null) {
            handler.removeCallbacks(hideTask);
            hideTask = null;
        }
        // ViewPropertyAnimator's cancel does not run withEndAction, which is why neither gone nor
        // the listener is reached from here.
        content.animate().cancel();
        setVisibility(GONE);
    }

    private void gone() {
        hideTask = null;
        setVisibility(GONE);
        if (listener != null) {
            listener.onGoldCoinGone(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending hide so it cannot start an animation once the view is detached; the
        // listener is not called.
        if (hideTask != null) {
            handler.removeCallbacks(hideTask);
            hideTask = null;
        }
        super.onDetachedFromWindow();
    }
}
