/*
 * Shows a fixed symbol in large white text that stays hidden until play() runs. play() puts it
 * back at half size, full opacity and its resting position, then over 1.2 s moves it up 60 dp,
 * grows it to 1.5 times and fades it out. When the animation ends the view is hidden again.
 */
package com.garsalix.threescreen.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The thumbs-up that rises and fades when the teacher praises the class.
 */
public class PraiseView extends TextView {
    private static final long DURATION_MS = 1200L;

    public PraiseView(Context context) {
        super(context);
        setText("\uD83D\uDC4D");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
        setVisibility(GONE);
    }

    /** Plays the praise once; a new play restarts it. */
    public void play() {
        // Cancelling first makes a second play start over from the initial pose instead of
        // continuing from where the running animation had reached.
        animate().cancel();
        setVisibility(VISIBLE);
        setAlpha(1f);
        setScaleX(0.5f);
        setScaleY(0.5f);
        setTranslationY(0f);
        // density * 60 turns 60 dp into pixels, e.g. 180 px on a screen with density 3.
        animate().alpha(0f).scaleX(1.5f).scaleY(1.5f).translationY(-getResources().getDisplayMetrics().density * 60)
                .setDuration(DURATION_MS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // GONE takes the view out of layout until the next play.
                        setVisibility(GONE);
                    }
                })
                .start();
    }

    public void showPraise() {
        play();
    }
}
