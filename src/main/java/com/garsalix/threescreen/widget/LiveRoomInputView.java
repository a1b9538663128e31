/*
 * Builds a hidden panel with a row holding the text field, an emotion toggle and a send button,
 * above an emotion panel 200 dp high. showInput makes the panel visible with either the keyboard
 * or the emotion panel, hideInput closes both and hides the whole view, and the visibility
 * listener hears of each. Text from the field leaves only through sendText; paid emotions leave at
 * once through the emotion callback, while common ones only edit the field. Several public names
 * simply forward to one implementation.
 */
package com.garsalix.threescreen.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsalix.threescreen.widget.emoji.EmotionView;

/**
 * The chat input of a live room: a text field with a send button and an emotion panel. Text goes
 * out through {@link SendClickListener#onSendText}, a paid emotion as a gif through
 * {@link SendClickListener#onSendGif}; a common emotion is put into the text as its code.
 */
public class LiveRoomInputView extends LinearLayout {

    /**
     * What the student sends. A holder implements the names it uses; the others fall through.
     */
    public interface SendClickListener {
        /**
         * Each default forwards to an onSend overload, so a holder that overrides only
         * onSend(String) or onSend(String, String) still receives text or gifs; one that overrides
         * nothing ignores them.
         */
        default void onSendText(String text) {
            onSend(text);
        }

        default void onSendGif(String gifUrl, String gifId) {
            onSend(gifUrl, gifId);
        }

        default void onSend(String text) {
        }

        default void onSend(String content, String tag) {
        }
    }

    /**
     * The input showed or hid.
     */
    public interface InputVisibilityListener {
        /**
         * onShow and onHide both fall back to onVisibilityChanged, so one override can handle
         * both.
         */
        default void onShow() {
            onVisibilityChanged();
        }

        default void onHide() {
            onVisibilityChanged();
        }

        default void onVisibilityChanged() {
        }
    }

    private final EditText editText;
    private final EmotionView emotionView;
    private SendClickListener sendClickListener;
    private InputVisibilityListener visibilityListener;
    /**
     * Only stored; its effect is the window's soft input mode set in setChangeWithKeyboard.
     */
    private boolean changeWithKeyboard;

    public LiveRoomInputView(Context context) {
        this(context, null);
    }

    public LiveRoomInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        // The keyboard's send action calls the same sendText as the send button.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setHint("说点什么吧");
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendText();
                    return true;
                }
                return false;
            }
        });
        TextView emotionButton = new TextView(context);
        emotionButton.setText("表情");
        emotionButton.setPadding(20, 20, 20, 20);
        TextView sendButton = new TextView(context);
        sendButton.setText("发送");
        sendButton.setPadding(20, 20, 20, 20);
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(emotionButton);
        bar.addView(sendButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        emotionView = new EmotionView(context);
        emotionView.setVisibility(GONE);
        // 200 dp converted to pixels with the screen density, for example 400 px at density 2.
        addView(emotionView, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (getResources().getDisplayMetrics().density * 200)));
        emotionView.setOnEmotionClickListener(new EmotionView.OnEmotionClickListener() {
            @Override
            public void onEmotionSelected(EmotionView.EmotionType type, String imageUrl, String code) {
                // A paid emotion goes out at once as gif url and id; any other emotion inserts its
                // code at the cursor and waits for send, and a null code inserts nothing.
                if (type == EmotionView.EmotionType.PAY) {
                    if (sendClickListener != null) {
                        sendClickListener.onSendGif(imageUrl, code);
                    }
                } else if (code != null) {
                    editText.getText().insert(editText.getSelectionStart(), code);
                }
            }

            @Override
            public void onDeleteClick() {
                int start = editText.getSelectionStart();
                // Removes one character before the cursor, so a code of several characters needs
                // one tap per character; at the start of the field nothing is removed.
                if (start > 0) {
                    editText.getText().delete(start - 1, start);
                }
            }
        });
        emotionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps panel and keyboard: showing the panel hides the keyboard, hiding the panel
                // brings the keyboard back.
                boolean show = emotionView.getVisibility() != VISIBLE;
                emotionView.setVisibility(show ? VISIBLE : GONE);
                if (show) {
                    hideKeyboard();
                } else {
                    showKeyboard();
                }
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        // The whole view stays hidden until showInput.
        setVisibility(GONE);
    }

    private void sendText() {
        String text = getText();
        // Whitespace-only text is not sent, but accepted text goes out untrimmed; the field is not
        // cleared here, that is left to clearText.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (sendClickListener != null) {
            sendClickListener.onSendText(text);
        }
    }

    public void setClickSendListener(SendClickListener listener) {
        this.sendClickListener = listener;
    }

    public void setOnShowListener(InputVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    /** With true the window resizes for the soft keyboard, so the bar rises with it. */
    public void setChangeWithKeyboard(boolean changeWithKeyboard) {
        this.changeWithKeyboard = changeWithKeyboard;
        // Only an Activity context has a window to change; otherwise only the flag is stored.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().setSoftInputMode(changeWithKeyboard
                    ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    /**
     * Shows the input: with emotion the emotion panel (the chat bar's emoji button), otherwise the
     * soft keyboard (its text field).
     */
    public void showInput(boolean emotion) {
        setVisibility(VISIBLE);
        // With emotion true the panel shows and the keyboard is not requested.
        emotionView.setVisibility(emotion ? VISIBLE : GONE);
        if (!emotion) {
            showKeyboard();
        }
        // onShow runs on every call, even when already visible, while hideInput calls onHide only
        // when the view actually goes from shown to hidden.
        if (visibilityListener != null) {
            visibilityListener.onShow();
        }
    }

    /**
     * showInput(), show, hide, isShowing and clearInput only forward to the methods beside them.
     */
    public void showInput() {
        showInput(false);
    }

    public void show(boolean emotion) {
        showInput(emotion);
    }

    public void hideInput() {
        // Keyboard and panel are closed on every call, even if the view is already hidden.
        hideKeyboard();
        emotionView.setVisibility(GONE);
        if (getVisibility() != GONE) {
            setVisibility(GONE);
            if (visibilityListener != null) {
                visibilityListener.onHide();
            }
        }
    }

    public void hide() {
        hideInput();
    }

    public boolean isInputShowing() {
        return getVisibility() == VISIBLE;
    }

    public boolean isShowing() {
        return isInputShowing();
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text == null ? "" : text);
        // Puts the cursor at the end so typing continues after the set text; null becomes an empty
        // field.
        editText.setSelection(editText.getText().length());
    }

    public void clearText() {
        editText.setText("");
    }

    public void clearInput() {
        clearText();
    }

    private void showKeyboard() {
        // Focus comes first so the keyboard attaches to this field; SHOW_IMPLICIT makes it a
        // non-forced request.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
