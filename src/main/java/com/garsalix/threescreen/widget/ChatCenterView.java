/*
 * Shows chat messages in a RecyclerView built in code, with a RightDanmakuAdapter making the rows
 * and applying the teacher-only filter. Each added message goes to the adapter, the list scrolls
 * to its last row, and an optional listener is told of it. A press on the list first hides the
 * keyboard of the linked input bar, and release empties the adapter and drops both outside
 * references.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.garsalix.bean.danmaku.verison1.NewDanmakuBean;
import com.garsalix.threescreen.adapter.RightDanmakuAdapter;
import com.garsalix.threescreen.view.ChatroomFragment;

/**
 * The chat list of the chat-room page: every message, or only the teachers' ones, newest at the
 * bottom.
 */
public class ChatCenterView extends FrameLayout {

    private final RecyclerView listView;
    private RightDanmakuAdapter adapter;
    private ChatBottomView bottomOperation;
    private ChatroomFragment.OnDanmakuSendListener centerOperation;
    private String currentStudentId;

    public ChatCenterView(Context context) {
        this(context, null);
    }

    public ChatCenterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listView = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Stacking from the end keeps a short list against the bottom, so the newest row sits next
        // to the input bar.
        layoutManager.setStackFromEnd(true);
        listView.setLayoutManager(layoutManager);
        adapter = new RightDanmakuAdapter(context, null);
        adapter.setUserRole(1);   // the rows in the light (primary-school) style
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The input bar: touching the list closes its keyboard. */
    public void setChatBottomOperation(ChatBottomView bottomView) {
        this.bottomOperation = bottomView;
    }

    /** Told of every message added, with its sender's id. */
    public void setChatCenterOperation(ChatroomFragment.OnDanmakuSendListener listener) {
        this.centerOperation = listener;
    }

    public void setTextSize(int textSize) {
        adapter.setTextSize(textSize);
    }

    public void setShowInPortrait(boolean portrait) {
        // Portrait means the narrow row layout; any other orientation turns the wide layout on.
        adapter.setWideLayout(!portrait);
    }

    public void setCurrentStudentId(String studentId) {
        this.currentStudentId = studentId;
        adapter.setUserId(studentId);
    }

    public void setTeacherMsgFilter(boolean teacherOnly) {
        adapter.setTeacherMode(teacherOnly);
        // Scrolls after switching, since the rows the adapter shows can change with the filter.
        scrollToEnd();
    }

    public void addDanmaku(NewDanmakuBean danmaku) {
        if (danmaku == null) {
            return;
        }
        // Order matters: the row is added before scrolling so the new last position exists, and
        // the listener hears of the message only once it is in the list.
        adapter.addMessage(danmaku);
        scrollToEnd();
        if (centerOperation != null) {
            centerOperation.onDanmakuSent(danmaku, danmaku.getLeId());
        }
    }

    private void scrollToEnd() {
        // Guards the empty list, where count - 1 would be -1.
        if (adapter.getItemCount() > 0) {
            listView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Hides the keyboard on each press that starts on the list, then returns the default
        // result, so the touch still reaches the rows.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && bottomOperation != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(bottomOperation.getWindowToken(), 0);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * After release, messages added later still reach the adapter, but no listener is told and
     * touches no longer hide the keyboard.
     */
    public void release() {
        adapter.clearMessages();
        centerOperation = null;
        bottomOperation = null;
    }
}
