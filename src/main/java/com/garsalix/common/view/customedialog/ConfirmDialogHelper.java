/*
 * Builds the app's message dialogs and loading dialogs. The message dialogs take a
 * CustomDialogEvents listener, which wrap adapts to CustomDialog's own click listener so callers
 * see only LEFT or RIGHT. Loading dialogs are handed to DialogUtils.dialogProgress.
 */
package com.garsalix.common.view.customedialog;

import android.app.Dialog;
import android.content.Context;

import com.garsalix.R;

/**
 * 确认框与加载框: CustomDialogs that report the button through CustomDialogEvents, and the loading
 * dialog of DialogUtils.
 */
public class ConfirmDialogHelper {

    /**
     * A message with one button; not shown yet.
     */
    public static CustomDialog createDialog(Context context, String message, String buttonText,
                                            boolean cancelable, CustomDialogEvents.CustomDialogClickListener listener) {
        CustomDialog dialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        // One flag covers both the back key and outside touches, so with false neither of them
        // closes the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setMessage(message);
        dialog.setLeftButtonText(buttonText);
        // One-button layout: the text goes on the left button and the right one is hidden.
        dialog.setRightButtonGone(true);
        // A null listener is accepted, because the wrapped callback checks for null before
        // reporting.
        dialog.setClickListener(CustomDialogEvents.wrap(listener));
        return dialog;
    }

    /**
     * A message with two buttons, shown at once.
     */
    public static CustomDialog showConfirmDialog(Context context, String message, String leftText, String rightText,
                                                 CustomDialogEvents.CustomDialogClickListener listener) {
        return DialogUtils.dialogMessage(context, message, leftText, rightText, CustomDialogEvents.wrap(listener));
    }

    /**
     * 加载框
     */
    public static Dialog create(Context context, String message, boolean cancelable, boolean show) {
        return DialogUtils.dialogProgress(context, message, cancelable, show);
    }

    /**
     * Another name for create, with the same arguments and result.
     */
    public static Dialog createLoadingDialog(Context context, String message, boolean cancelable, boolean show) {
        return create(context, message, cancelable, show);
    }
}
