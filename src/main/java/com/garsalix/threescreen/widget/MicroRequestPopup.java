/*
 * Builds a dialog in code with a message line and reject and accept buttons, and runs a countdown
 * while it is shown. Both public show methods go through show(), which stores the type and student
 * info, picks the message and restarts the timer. Each outcome (reject, accept, timeout) cancels
 * the timer and calls whichever of the two listener kinds was given at construction. Reject and
 * timeout dismiss the dialog here, while accept leaves it open for the listener to close.
 */
package com.garsalix.threescreen.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsalix.bean.rtm.RtmDialogType;
import com.garsalix.bean.rtm.RtmStudentInfo;

/**
 * The teacher's invitation to the mic: the student accepts or declines before the countdown ends.
 * A grab-the-mic request (CONNECTION_MICRO_REQUEST) and a single invitation
 * (CONNECTION_MICRO_SINGLE) differ only in their text.
 */
public class MicroRequestPopup {

    /** Seconds a request stays open when no countdown is given. */
    private static final int DEFAULT_COUNT_DOWN = 10;

    /** The listener of the large-class screen. */
    public interface OnMicroDialogListener {
        /**
         * Receives the type and student info stored by the latest show call.
         */
        void onConfirm(RtmDialogType type, RtmStudentInfo info);

        void onReject();

        void onTimeOut();
    }

    /** The listener of the small-class screen. */
    public interface MicroRequestListener {
        void onConfirm(RtmDialogType type, RtmStudentInfo info);

        void onReject();

        void onTimeout();
    }

    private final Dialog dialog;
    private final TextView messageText;
    private final TextView confirmText;
    /**
     * Only one of the two listeners is set, by whichever public constructor was used; the other
     * stays null and its calls are skipped.
     */
    private OnMicroDialogListener dialogListener;
    private MicroRequestListener requestListener;
    private CountDownTimer timer;
    private RtmDialogType type;
    private RtmStudentInfo studentInfo;

    public MicroRequestPopup(Context context, OnMicroDialogListener listener) {
        this(context);
        this.dialogListener = listener;
    }

    public MicroRequestPopup(Context context, MicroRequestListener listener) {
        this(context);
        this.requestListener = listener;
    }

    /**
     * Shared by both public constructors, which assign their listener after it returns.
     */
    private MicroRequestPopup(Context context) {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(40, 40, 40, 40);
        root.setBackgroundColor(Color.WHITE);
        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        TextView rejectText = new TextView(context);
        rejectText.setText("拒绝");
        rejectText.setPadding(40, 30, 40, 30);
        confirmText = new TextView(context);
        confirmText.setPadding(40, 30, 40, 30);
        rejectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is cancelled first so onFinish cannot also report a timeout after the
                // student has declined.
                cancelTimer();
                dismiss();
                if (dialogListener != null) {
                    dialogListener.onReject();
                }
                if (requestListener != null) {
                    requestListener.onReject();
                }
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the timer keeps the request from timing out while the listener decides;
                // the dialog stays showing.
                cancelTimer();
                // The listener dismisses the popup once the student may go on the mic.
                if (dialogListener != null) {
                    dialogListener.onConfirm(type, studentInfo);
                }
                if (requestListener != null) {
                    requestListener.onConfirm(type, studentInfo);
                }
            }
        });
        buttons.addView(rejectText);
        buttons.addView(confirmText);
        root.addView(messageText);
        root.addView(buttons);
        dialog.setContentView(root);
    }

    /**
     * @param countDown seconds to answer
     * @param mode      the room's mic mode, kept with the request
     */
    public void showDialog(int countDown, RtmDialogType type, RtmStudentInfo info, int mode) {
        // mode is passed on nowhere; only countDown, type and info affect the popup.
        show(countDown, type, info);
    }

    /**
     * @param micLevel the room's mic mode
     * @param kind     the kind of invitation
     */
    public void showRequest(int micLevel, RtmDialogType type, RtmStudentInfo info, int kind) {
        // The countdown is always DEFAULT_COUNT_DOWN here; micLevel and kind do not affect the
        // popup.
        show(DEFAULT_COUNT_DOWN, type, info);
    }

    private void show(int countDown, RtmDialogType type, RtmStudentInfo info) {
        this.type = type;
        this.studentInfo = info;
        messageText.setText(type == RtmDialogType.CONNECTION_MICRO_SINGLE
                ? "老师邀请你连麦发言" : "老师发起了抢麦，是否参与连麦？");
        // A timer from an earlier show is cancelled so a repeated show never leaves two countdowns
        // running.
        cancelTimer();
        // A countDown of zero or less falls back to 10 seconds.
        final int seconds = countDown > 0 ? countDown : DEFAULT_COUNT_DOWN;
        confirmText.setText("接受(" + seconds + "s)");
        // seconds * 1000L is computed as a long, so large counts cannot overflow int milliseconds.
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time is rounded up: with 9400 ms left, 9400 / 1000 + 1 shows 10 s.
                confirmText.setText("接受(" + (millisUntilFinished / 1000 + 1) + "s)");
            }

            @Override
            public void onFinish() {
                // The dialog is closed before either listener hears of the timeout.
                dismiss();
                if (dialogListener != null) {
                    dialogListener.onTimeOut();
                }
                if (requestListener != null) {
                    requestListener.onTimeout();
                }
            }
        };
        timer.start();
        dialog.show();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Can be called when the dialog is not showing: the timer is still cancelled and only the
     * dialog's own dismiss is skipped.
     */
    public void dismiss() {
        cancelTimer();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
