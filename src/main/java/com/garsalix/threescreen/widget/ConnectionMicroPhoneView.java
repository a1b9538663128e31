/*
 * Shows the hand-up and hang-up controls of a student's microphone link and drives them from
 * real-time microphone messages. Callers feed each message through updateStatus or
 * updateMicroState, which records the status, the speaking student and whether the action is this
 * user's own, then a switch on the status sets the two layouts' visibility together with the
 * currentConnection, hasSingleConnectionMicro and handUpBlocked flags. Clicks go back out through
 * a MicroPhoneClickListener, and the getters let the screen read the resulting state, including
 * whether each control is visible. setMyStudentInfo must come before any message that compares the
 * speaker with this user.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garsalix.R;
import com.garsalix.bean.rtm.RtmMessageType;
import com.garsalix.bean.rtm.RtmStudentInfo;
import com.garsalix.common.util.DisplayUtils;

public class ConnectionMicroPhoneView extends RelativeLayout implements View.OnClickListener {

    public enum ScreenMode {
        ORIENTATION_LANDSCAPE, ORIENTATION_PORTRAIT, THREE_SCREEN
    }

    ImageView hangUpImage;
    ImageView hangUpText;
    LinearLayout hangUpLayout;
    LinearLayout handUpLayout;
    ImageView handUpText;
    ImageView handUpImage;
    private LinearLayout rootLayout;
    private LinearLayout rootView;
    RelativeLayout contentRoot;
    private RippleView rippleView;
    /**
     * True only after MICROPHONE_APP_AGREE or MICROPHONE_SINGLE_CANCEL; every other handled status
     * clears it except MICROPHONE_END, which leaves it unchanged.
     */
    private boolean hasSingleConnectionMicro;
    /**
     * True after MICROPHONE_AGREE or MICROPHONE_APP_AGREE, false after any other handled status.
     */
    private boolean currentConnection;
    private ScreenMode displayMode = ScreenMode.THREE_SCREEN;
    private RtmStudentInfo speakingStudent; // 上麦或者下麦的人
    /**
     * Set only when MICROPHONE_END names this user as the speaker; MICROPHONE_END_ALL, the two
     * single-mic statuses and MICROPHONE_APP_AGREE clear it. While set, a hand-up tap hides the
     * button instead of reaching the listener.
     */
    private boolean handUpBlocked;       // 封麦和解麦
    private RtmMessageType currentMicroStatus;
    private RtmStudentInfo myStudentInfo;
    /**
     * Whether the latest message concerns this user's own request; when false, MICROPHONE_START,
     * MICROPHONE_AGREE and MICROPHONE_END hide both controls.
     */
    private boolean isSelfAction;
    /**
     * Read once at inflation; setFullScreen sizes the content from it.
     */
    private int screenHeight;

    public ConnectionMicroPhoneView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public ConnectionMicroPhoneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ConnectionMicroPhoneView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout, so the local rootView is this view; the
        // field of the same name is the inner llRootView.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_connection_micro_phone_view, this);
        hangUpImage = (ImageView) rootView.findViewById(R.id.imv_hang_up);
        hangUpText = (ImageView) rootView.findViewById(R.id.tv_hang_up);
        hangUpLayout = (LinearLayout) rootView.findViewById(R.id.ll_hang_up);
        handUpLayout = (LinearLayout) rootView.findViewById(R.id.ll_hand_up);
        handUpText = (ImageView) rootView.findViewById(R.id.tv_hand_up);
        handUpImage = (ImageView) rootView.findViewById(R.id.imv_hand_up);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.rel_root);
        this.rootView = (LinearLayout) rootView.findViewById(R.id.llRootView);
        handUpLayout.setOnClickListener(this);
        hangUpLayout.setOnClickListener(this);
        contentRoot = (RelativeLayout) rootView.findViewById(R.id.relContentRoot);

        screenHeight = DisplayUtils.getDisplayPixelHeight(getContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_hand_up:
                if (mMicroPhoneClickListener != null) {
                    // With the hand blocked the tap only hides the hand-up control and nothing is
                    // sent; with no listener set the tap does nothing at all.
                    if (handUpBlocked) {
                        handUpLayout.setVisibility(GONE);
                    } else {
                        mMicroPhoneClickListener.onHandUp();
                    }
                }
                break;
            case R.id.ll_hang_up:
                if (mMicroPhoneClickListener != null) {
                    // Tells the listener whether the link being ended is a single-mic one, judged
                    // from the last recorded status.
                    mMicroPhoneClickListener.onHangUp(currentMicroStatus == RtmMessageType.MICROPHONE_APP_AGREE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Implementers override the methods they need; onHandUp by default forwards to onCancelHandUp,
     * so a listener that handles only the cancel case still receives hand-up taps.
     */
    public interface MicroPhoneClickListener {
        default void onHandUp() {
            onCancelHandUp();
        }

        void onHangUp(boolean isTelephone);

        /** The hand-up button tapped while the hand is up: the student asks to put it down. */
        default void onCancelHandUp() {
        }
    }

    /**
     * The same clicks under the large-class screen's names.
     */
    public interface OnMicroPhoneClickListener extends MicroPhoneClickListener {
        /**
         * Implementers supply these two; the defaults below route onCancelHandUp and onHangUp into
         * them, and onHandUp reaches onCancelHandUpClick through that chain.
         */
        void onCancelHandUpClick();

        void onHangUpClick(boolean isSingle);

        @Override
        default void onCancelHandUp() {
            onCancelHandUpClick();
        }

        @Override
        default void onHangUp(boolean isTelephone) {
            onHangUpClick(isTelephone);
        }
    }

    private MicroPhoneClickListener mMicroPhoneClickListener;

    public void setConnectionMicroPhoneViewClickListener(MicroPhoneClickListener microPhoneClickListener) {
        this.mMicroPhoneClickListener = microPhoneClickListener;
    }

    public void updateStatus(RtmMessageType currentMicroStatus, RtmStudentInfo speakingStudent, boolean isSelfAction) {
        // A null speaker keeps the previously recorded one, so statuses that compare against the
        // speaker use the last known student.
        if (speakingStudent != null) {
            this.speakingStudent = speakingStudent;
        }
        this.isSelfAction = isSelfAction;
        this.currentMicroStatus = currentMicroStatus;
        setCurrentViewDataNew(displayMode);
    }

    /**
     * 解析实时发送的消息
     *
     * @param displayMode
     */
    private void setCurrentViewDataNew(ScreenMode displayMode) {
        // A null status leaves views and flags untouched; statuses not listed in the switch do the
        // same.
        if (currentMicroStatus != null) {
            switch (currentMicroStatus) {
                case MICROPHONE_START: // 开启麦克风
                    currentConnection = false;
                    hasSingleConnectionMicro = false;
                    // Only the requester sees the hand-up control; the hang-up control is hidden
                    // for everyone.
                    if (isSelfAction) {
                        handUpLayout.setVisibility(View.VISIBLE);
                        hangUpLayout.setVisibility(View.INVISIBLE);
                    } else {
                        handUpLayout.setVisibility(View.INVISIBLE);
                        hangUpLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
                case MICROPHONE_AGREE: // 同意
                    currentConnection = true;
                    hasSingleConnectionMicro = false;
                    if (isSelfAction) {
                        // For this user's own action: the speaker sees hang-up unless blocked, in
                        // which case both are hidden; a non-speaker keeps the hand-up control.
                        if (speakingStudent != null && speakingStudent.le_id.equals(myStudentInfo.le_id)) {
                            if (handUpBlocked) {
                                hangUpLayout.setVisibility(View.INVISIBLE);
                                handUpLayout.setVisibility(View.INVISIBLE);
                            } else {
                                hangUpLayout.setVisibility(View.VISIBLE);
                                handUpLayout.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            hangUpLayout.setVisibility(View.INVISIBLE);
                            handUpLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        hangUpLayout.setVisibility(View.INVISIBLE);
                        handUpLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
                case MICROPHONE_END: // 结束连麦
                    currentConnection = false;
                    // Ending this user's own link blocks a new hand-up until END_ALL, a single-mic
                    // status or APP_AGREE clears the block.
                    if (speakingStudent != null && speakingStudent.le_id.equals(myStudentInfo.le_id)) {
                        handUpBlocked = true;
                    }
                    if (isSelfAction) {
                        // An unblocked self action leaves both controls as they were.
                        if (!handUpBlocked) {
                        } else {
                            hangUpLayout.setVisibility(View.INVISIBLE);
                            handUpLayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        hangUpLayout.setVisibility(View.INVISIBLE);
                        handUpLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
                case MICROPHONE_END_ALL: // 结束全部麦
                    currentConnection = false;
                    handUpBlocked = false;
                    hangUpLayout.setVisibility(View.INVISIBLE);
                    handUpLayout.setVisibility(View.INVISIBLE);
                    hasSingleConnectionMicro = false;
                    break;
                case MICROPHONE_SINGLE_CANCEL: // 单麦拒绝
                    currentConnection = false;
                    handUpBlocked = false;
                    hangUpLayout.setVisibility(View.INVISIBLE);
                    handUpLayout.setVisibility(View.INVISIBLE);
                    hasSingleConnectionMicro = true;
                    break;
                case MICROPHONE_SINGLE_AGREE: // 单麦同意
                    currentConnection = false;
                    hasSingleConnectionMicro = false;
                    handUpBlocked = false;
                    handUpLayout.setVisibility(View.INVISIBLE);
                    hangUpLayout.setVisibility(View.INVISIBLE);
                    break;
                // Only the speaker gets the hang-up control here, and onClick then reports the
                // link as single-mic.
                case MICROPHONE_APP_AGREE: // 单麦
                    currentConnection = true;
                    hasSingleConnectionMicro = true;
                    handUpBlocked = false;
                    if (speakingStudent != null && speakingStudent.le_id.equals(myStudentInfo.le_id)) {
                        hangUpLayout.setVisibility(View.VISIBLE);
                        handUpLayout.setVisibility(View.INVISIBLE);
                    } else {
                        handUpLayout.setVisibility(View.INVISIBLE);
                        hangUpLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    }

    public RtmMessageType getCurrentMicroStatus() {
        return currentMicroStatus;
    }

    /**
     * Stores the status without running the switch, so visibility and flags keep their previous
     * values until the next updateStatus.
     */
    public void setCurrentConnectionMicroState(RtmMessageType currentMicroStatus) {
        this.currentMicroStatus = currentMicroStatus;
    }

    public void setMyStudentInfo(RtmStudentInfo myStudentInfo) {
        this.myStudentInfo = myStudentInfo;
    }

    public boolean getHasSingleConnectionMicro() {
        return hasSingleConnectionMicro;
    }

    public boolean getHasConncetion() {
        // Reads the UI rather than a flag: true exactly when the hang-up control is VISIBLE, false
        // when it is INVISIBLE or GONE.
        if (hangUpLayout != null && hangUpLayout.getVisibility() == VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getHasHnadUp() {
        // True exactly when the hand-up control is visible; a blocked tap sets it GONE, which
        // reads as false.
        if (handUpLayout != null && handUpLayout.getVisibility() == VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getCurrentConnection() {
        return currentConnection;
    }

    public void setFullScreen(boolean isFullScreen) {
        // The cast needs llRootView to sit directly inside a LinearLayout in the inflated layout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        if (isFullScreen) {
            // A 4:3 frame as tall as the display: a 1080-pixel height gives 1440 x 1080, and
            // multiplying before dividing keeps integer precision.
            lp.width = screenHeight * 4 / 3;
            lp.height = screenHeight;
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        rootView.setLayoutParams(lp);
    }

    /** Same as {@link #updateStatus}, under the name the live screens use. */
    public void updateMicroState(RtmMessageType currentMicroStatus, RtmStudentInfo speakingStudent, boolean isSelfAction) {
        updateStatus(currentMicroStatus, speakingStudent, isSelfAction);
    }
}
