/*
 * Builds a one-row input bar in code: a label showing the current filter, a text field that takes
 * all spare width, and a send button. The button and the keyboard's send action run the same send
 * path, which hands the typed text to a ChatMessageSender set from outside and then empties the
 * field.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsalix.threescreen.listener.ChatMessageSender;

/**
 * The input bar under the chat list: the text field, the send button and the state of the
 * "teacher only" filter.
 */
public class ChatBottomView extends LinearLayout {

    private final EditText editText;
    private final TextView filterText;
    /**
     * Until this is set, send does nothing and the typed text stays in the field.
     */
    private ChatMessageSender messageSender;
    private boolean teacherOnly;
    private String roomKey;

    public ChatBottomView(Context context) {
        this(context, null);
    }

    public ChatBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        filterText = new TextView(context);
        filterText.setPadding(20, 20, 20, 20);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint("说点什么吧");
        // Shows a send key on the keyboard; the listener below handles only that action and
        // returns false for any other, so default handling still runs.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });
        TextView sendText = new TextView(context);
        sendText.setText("发送");
        sendText.setPadding(20, 20, 20, 20);
        sendText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        addView(filterText);
        // Width 0 with weight 1 makes the field fill whatever space the label and send button
        // leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(sendText);
        // Run once here so the label reads 全部 (all) from the start, as teacherOnly begins false.
        updateFilterText();
    }

    private void send() {
        String msg = getMsg();
        // Text that is empty or only whitespace is skipped, but text that passes is sent
        // untrimmed; e.g. "  hi " goes out with its spaces.
        if (TextUtils.isEmpty(msg.trim()) || messageSender == null) {
            return;
        }
        messageSender.sendMessage(msg);
        clear();
    }

    public void setSendMessage(ChatMessageSender messageSender) {
        this.messageSender = messageSender;
    }

    public void setTeacherOnly(boolean teacherOnly) {
        this.teacherOnly = teacherOnly;
        updateFilterText();
    }

    /**
     * @param roomKey the room the chat belongs to
     */
    public void setFilterAndRoom(boolean teacherOnly, String roomKey) {
        this.roomKey = roomKey;
        setTeacherOnly(teacherOnly);
    }

    public String getMsg() {
        return editText.getText().toString();
    }

    public void setMsg(String msg) {
        // Null becomes empty text, and the cursor moves to the end so typing continues after the
        // set text.
        editText.setText(msg == null ? "" : msg);
        editText.setSelection(editText.getText().length());
    }

    public void clear() {
        editText.setText("");
    }

    private void updateFilterText() {
        filterText.setText(teacherOnly ? "只看老师" : "全部");
    }
}
