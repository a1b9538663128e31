/*
 * Keeps the overlay chat bar's look as a function of four fields: whether chatting is allowed, the
 * hint, the typed draft and the teacher-only flag. Each setter stores its value and then calls
 * updateView, which recomputes every label's text, alpha and visibility from all four fields, so
 * the order of setter calls does not matter. Taps are only forwarded: refresh to the play
 * operation, the text to its input call, and a picked quick reply through a lazily built popup to
 * the message sender.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsalix.threescreen.listener.ChatMessageSender;
import com.garsalix.threescreen.listener.FastReplyListener;
import com.garsalix.threescreen.listener.FullPlayOperation;
import com.garsalix.threescreen.widget.danma.FastReplyView;

/**
 * The chat bar of the full-screen live video: a tap on the text opens the input, the quick-reply
 * button opens the quick replies, the refresh button reloads the stream. When chatting is not
 * allowed the bar shows why instead.
 */
public class ChatFullscreenBottomView extends LinearLayout {

    private final TextView inputText;
    private final TextView fastReplyText;
    private final TextView teacherText;
    private ChatMessageSender messageSender;
    private FullPlayOperation fullPlayOperation;
    /**
     * Called from the popup's own dismiss listener, so it can be set before or after the popup is
     * first built.
     */
    private PopupWindow.OnDismissListener fastReplyDismissListener;
    /**
     * Null until the first quick-reply tap builds it; reused after that.
     */
    private PopupWindow fastReplyPopup;
    /**
     * While false, taps on the text and the quick-reply label do nothing and the bar shows the
     * hint dimmed; refresh still works.
     */
    private boolean inputEnabled = true;
    /**
     * Replaced only by showMessage with a non-null message.
     */
    private String hint = "说点什么吧";
    /**
     * Shown instead of the hint only when it is non-empty and chatting is allowed.
     */
    private String draft;
    private boolean seeTeacherOnly;

    public ChatFullscreenBottomView(Context context) {
        this(context, null);
    }

    public ChatFullscreenBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatFullscreenBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        // Alpha 0x99 over black gives a translucent dark strip over the video.
        setBackgroundColor(0x99000000);
        TextView refreshText = label(context, "刷新");
        teacherText = label(context, "");
        inputText = label(context, hint);
        fastReplyText = label(context, "快捷回复");
        addView(refreshText);
        addView(teacherText);
        // Zero width with weight 1 lets the text take whatever width the other three labels leave.
        addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(fastReplyText);
        refreshText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullPlayOperation != null) {
                    fullPlayOperation.reLoadUrl();
                }
            }
        });
        inputText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputEnabled && fullPlayOperation != null) {
                    fullPlayOperation.inputStatus();
                }
            }
        });
        fastReplyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputEnabled) {
                    showFastReplies();
                }
            }
        });
        // Applies the initial field values; without it the teacher label would stay visible with
        // empty text.
        updateView();
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // Padding is in raw pixels, not scaled by screen density.
        view.setPadding(24, 20, 24, 20);
        return view;
    }

    private void showFastReplies() {
        if (fastReplyPopup == null) {
            FastReplyView replyView = new FastReplyView(getContext());
            // Sends the chosen text and closes the popup; fastReplyPopup is assigned before the
            // popup is shown, so it is set by the time a reply is picked.
            replyView.setFastReplyMsgListenr(new FastReplyListener() {
                @Override
                public void onFastReply(String content) {
                    if (messageSender != null) {
                        messageSender.sendMessage(content);
                    }
                    fastReplyPopup.dismiss();
                }
            });
            // The last argument makes the popup focusable, so it takes touches and the back key;
            // with the transparent background and outside touch enabled, a tap outside closes it.
            fastReplyPopup = new PopupWindow(replyView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            fastReplyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            fastReplyPopup.setOutsideTouchable(true);
            fastReplyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (fastReplyDismissListener != null) {
                        fastReplyDismissListener.onDismiss();
                    }
                }
            });
        }
        // Later taps show the same popup instance again below the quick-reply label.
        fastReplyPopup.showAsDropDown(fastReplyText);
    }

    public void setSendMessage(ChatMessageSender messageSender) {
        this.messageSender = messageSender;
    }

    public void setFullPlayOperation(FullPlayOperation operation) {
        this.fullPlayOperation = operation;
    }

    public void setOnFastReplyDismissListener(PopupWindow.OnDismissListener listener) {
        this.fastReplyDismissListener = listener;
    }

    public void setSeeTeacherStatus(boolean seeTeacherOnly) {
        this.seeTeacherOnly = seeTeacherOnly;
        updateView();
    }

    /** The text typed so far, shown on the bar while the input is closed. */
    public void setText(String text) {
        this.draft = text;
        updateView();
    }

    /**
     * @param enabled whether the student may chat
     * @param msg     the hint shown on the bar
     */
    public void showMessage(boolean enabled, String msg) {
        this.inputEnabled = enabled;
        // A null msg keeps the current hint, so showMessage(false, null) only dims the bar and
        // hides quick replies.
        if (msg != null) {
            this.hint = msg;
        }
        updateView();
    }

    public void updateView() {
        // Example: draft "hi" with chatting disabled shows the hint at half alpha and hides quick
        // replies; once chatting is enabled again, "hi" returns without being set anew.
        inputText.setText(!TextUtils.isEmpty(draft) && inputEnabled ? draft : hint);
        inputText.setAlpha(inputEnabled ? 1f : 0.5f);
        fastReplyText.setVisibility(inputEnabled ? VISIBLE : GONE);
        teacherText.setText(seeTeacherOnly ? "只看老师" : "");
        teacherText.setVisibility(seeTeacherOnly ? VISIBLE : GONE);
    }
}
