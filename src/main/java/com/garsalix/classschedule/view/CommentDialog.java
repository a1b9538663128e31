/*
 * Builds, but does not show, a dialog anchored to the bottom of the screen around a ReviewView set
 * up with the given labels and listener; the caller shows it.
 */
package com.garsalix.classschedule.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.garsalix.R;
import com.garsalix.bean.classschedule.MinCommentBean;
import com.garsalix.classschedule.listener.CommentDialogListener;

/**
 * 评价框: a ReviewView for a lesson not yet reviewed, in a dialog at the bottom of the screen.
 */
public class CommentDialog {

    /**
     * No instances are created; only the static create method is offered.
     */
    private CommentDialog() {
    }

    public static Dialog create(Context context, MinCommentBean comment, CommentDialogListener listener) {
        ReviewView reviewView = new ReviewView(context);
        reviewView.setReviewListener(listener);
        reviewView.setHasNotReviewedData(comment);

        Dialog dialog = new Dialog(context, R.style.DataSheet);
        Window window = dialog.getWindow();
        if (window != null) {
            // The keyboard starts hidden and the window resizes when it appears, so the dialog
            // content is not covered.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            // Applies full width, wrapped height and bottom gravity; with no window these are
            // skipped and the style's layout stays.
            dialog.onWindowAttributesChanged(lp);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(reviewView);
        // Set after the content view, so the review view holds the dialog it sits in.
        reviewView.setParentDialog(dialog);
        return dialog;
    }
}
