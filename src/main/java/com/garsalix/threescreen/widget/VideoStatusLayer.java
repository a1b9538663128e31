/*
 * Lays a centred vertical box over the video, holding a progress spinner, a white message and a
 * row of buttons. Subclasses append buttons with addButton and call show for each state. show
 * toggles the spinner, sets the message, and shows or hides the whole button row at once.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A layer over a video that tells its state: a progress, a message and the buttons the state
 * offers, centred. {@link VideoStatusView} over a live, {@link RecordVideoStatusView} over a
 * recorded lesson.
 */
abstract class VideoStatusLayer extends RelativeLayout {

    /**
     * Left protected so subclasses can size the texts, as VideoStatusView does for the message.
     */
    protected final ProgressBar progressBar;
    protected final TextView messageText;
    private final LinearLayout buttons;

    VideoStatusLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        messageText.setGravity(Gravity.CENTER);
        buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        box.addView(progressBar);
        box.addView(messageText);
        box.addView(buttons);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(box, lp);
    }

    /**
     * Buttons are appended left to right in call order. The returned view lets the caller restyle
     * the button later, for example its text size.
     */
    protected final TextView addButton(String text, OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(40, 20, 40, 20);
        view.setOnClickListener(listener);
        buttons.addView(view);
        return view;
    }

    /**
     * Before the first call, the spinner and the row keep their default visibility. Each call sets
     * all three parts, so nothing from the previous state carries into the next.
     */
    protected final void show(boolean progress, String message, boolean withButtons) {
        progressBar.setVisibility(progress ? VISIBLE : GONE);
        messageText.setText(message);
        buttons.setVisibility(withButtons ? VISIBLE : GONE);
    }
}
