/*
 * Fragment for the live chat, built from a ChatCenterView and a ChatBottomView. Settings given
 * before the view exists (teacher filter, room key, student id) are stored in fields and applied
 * in initViews. Setters called later push them straight to the child views. Danmaku given to
 * addDanmaku go to the center view. Danmaku reported back through danmakuListener are sent through
 * messageSender, but only while chatMode is 2.
 */
package com.garsalix.threescreen.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.garsalix.R;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.danmaku.verison1.NewDanmakuBean;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.common.util.Session;
import com.garsalix.threescreen.listener.ChatMessageSender;
import com.garsalix.threescreen.widget.ChatBottomView;
import com.garsalix.threescreen.widget.ChatCenterView;

/**
 * 视频直播聊天室
 */
public class ChatroomFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private ChatCenterView centerView;
    private ChatBottomView bottomView;

    private InputMethodManager inputMethodManager;
    private ChatMessageSender messageSender;

    private boolean teacherOnly = true;
    private String roomKey;
    private String studentId;
    /**
     * Starts at 1, and danmakuListener forwards nothing until it is 2.
     */
    private int chatMode = 1;


    public interface OnDanmakuSendListener {
        void onDanmakuSent(NewDanmakuBean bean, String payload);
    }

    public interface OnChatActionListener {

        void onChatAction();
    }

    private OnDanmakuSendListener danmakuListener = new OnDanmakuSendListener() {
        public void onDanmakuSent(NewDanmakuBean bean, String payload) {
            if (bean != null) {
                if (chatMode == 2)
                    sendDanmaku(bean, payload);
            }
        }
    };

    public ChatroomFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_chat, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        centerView = (ChatCenterView) rootView.findViewById(R.id.fragment_chat_center);
        bottomView = (ChatBottomView) rootView.findViewById(R.id.fragment_chat_bottom);
        // The center view is wired to the bottom view and to danmakuListener before any settings
        // are pushed.
        centerView.setChatBottomOperation(bottomView);
        centerView.setChatCenterOperation(danmakuListener);
        centerView.setTextSize((int) ResourceHelper.getDimension(R.dimen.x30));
        centerView.setShowInPortrait(true);
        centerView.setCurrentStudentId(studentId);

        // setMessageSender only stores the sender, so it must be called before onCreateView for
        // the bottom view to receive it.
        bottomView.setSendMessage(messageSender);

        inputMethodManager = (InputMethodManager)getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        ((Activity)getContext()).getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Re-applies the teacher filter and room key that were stored before the view existed.
        setFilterAndRoom(teacherOnly, roomKey);
    }

    public void setMessageSender(ChatMessageSender messageSender) {
        this.messageSender = messageSender;
    }

    public void clearChat() {
        if (bottomView != null) bottomView.clear();
    }



    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onCreateView having run, because centerView is only assigned there.
        centerView.release();
    }

    private void sendDanmaku(NewDanmakuBean bean, String payload) {
        if (bean instanceof NewDanmakuBean) {
            String danmu = bean.getMsg();
            UserInfoDetail userInfo = Session.initInstance().getUserInfo();
            String selfSessionId = userInfo != null ? String.valueOf(userInfo.userId) : null;

            // A null current user makes selfSessionId null, so isSelfDanmaku is false; otherwise
            // it is true only when payload equals the user id as text, for example payload "42"
            // for userId 42.
            boolean isSelfDanmaku = payload != null && payload.equals(selfSessionId);
            if (messageSender != null) {
                messageSender.sendMessage(danmu, false, isSelfDanmaku);
            }
        }
    }

    public void setTeacherOnly(boolean teacherOnly) {
        // Pushes the value to the views only and leaves the teacherOnly field unchanged, so
        // initViews applies the value last given to setFilterAndRoom; calls made before the view
        // exists are dropped.
        if (centerView != null) {
            centerView.setTeacherMsgFilter(teacherOnly);
            bottomView.setTeacherOnly(teacherOnly);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    public void addDanmaku(NewDanmakuBean danmaku) {
        if (isAdded() && !isDetached())
            centerView.addDanmaku(danmaku);
    }

    public String getInputMessage() {
        String msg = bottomView.getMsg();
        // Null and empty input both come back as "", and bottomView must already exist.
        if (TextUtils.isEmpty(msg)) return "";
        return msg;
    }

    public void setInputMessage(String msg) {
        bottomView.setMsg(msg);
    }

    public void setFilterAndRoom(boolean teacherOnly, String roomKey) {
        this.teacherOnly = teacherOnly;
        this.roomKey = roomKey;
        // The values are stored first, so a call made before the fragment is added is applied
        // later by initViews.
        if (isAdded() && !isDetached()) {
            bottomView.setFilterAndRoom(this.teacherOnly, this.roomKey);
        }
    }

    public void setStudentId(String id) {
        studentId = id;
        if (centerView != null)
            centerView.setCurrentStudentId(studentId);
    }
}
