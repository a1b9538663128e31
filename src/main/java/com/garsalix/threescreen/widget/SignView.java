/*
 * A dialog body built in code from a title, a cancel button and a confirm button. The owner calls
 * setData to store the tags and the listener, and setParentDialog to link the enclosing dialog.
 * Each button tells the listener first and then closes that dialog. The tags are never displayed;
 * confirm hands back whichever object setData last stored.
 */
package com.garsalix.threescreen.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsalix.bean.errorbook.WrongTopicTagsBean;

/**
 * The dialog body that marks a wrong topic with the tags the server offers; confirming hands the
 * tags back and closes the dialog.
 */
public class SignView extends LinearLayout {

    /**
     * Each button click reaches exactly one of these methods, and only when a listener is set. The
     * dialog closes either way.
     */
    public interface SignListener {
        void onSignConfirm(WrongTopicTagsBean tags);

        void onSignCancel();
    }

    private WrongTopicTagsBean tags;
    private SignListener listener;
    /**
     * Without this the buttons close nothing: if it is never set, clicks still reach the listener
     * but the dialog stays open.
     */
    private Dialog parentDialog;

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView title = new TextView(context);
        title.setText("标记错题");
        title.setPadding(30, 30, 30, 30);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(40, 30, 40, 30);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setPadding(40, 30, 40, 30);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSignCancel();
                }
                dismiss();
            }
        });
        // Passes the stored tags as they are, so confirming before setData gives the listener
        // null.
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSignConfirm(tags);
                }
                dismiss();
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        addView(title);
        addView(buttons);
    }

    public void setData(WrongTopicTagsBean tags, SignListener listener) {
        this.tags = tags;
        this.listener = listener;
    }

    public void setParentDialog(Dialog dialog) {
        this.parentDialog = dialog;
    }

    private void dismiss() {
        // The isShowing check skips dismissing a dialog that is no longer showing, for example one
        // already closed elsewhere.
        if (parentDialog != null && parentDialog.isShowing()) {
            parentDialog.dismiss();
        }
    }
}
