/*
 * Builds three bottom-anchored dialogs for order actions: cancel reasons, refund reasons and a
 * note. Each method inflates its layout and finds the custom view inside. It gives that view its
 * listener and data, wraps the layout in a Dialog styled DataSheet, pins the window to the bottom
 * and finally passes the view its dialog. The dialogs come back without show() being called, so
 * callers must show them.
 */
package com.garsalix.order.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.garsalix.R;
import com.garsalix.bean.order.CancelListData;
import com.garsalix.bean.order.RefundReasonListData;
import com.garsalix.order.listener.CancelListener;
import com.garsalix.order.listener.FreePayView;

public class OrderDialogs {
    /**
     * Listener and reason data go into the CancelView before the dialog exists. The view receives
     * its dialog last, after setContentView, so it only ever sees a dialog that already holds its
     * layout.
     */
    public static Dialog showCancelDialog(Context context, CancelListData data,
                                          CancelListener cancelListener) {
        LinearLayout layout = (LinearLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_cancel_order, null);
        CancelView cancelView = (CancelView) layout.findViewById(R.id.dialog_cancel_view);
        cancelView.setCancelListener(cancelListener);
        cancelView.setCancelReasonData(data);

        layout.setMinimumWidth(10000);

        // The dialog's own window LayoutParams are edited in place and then pushed back through
        // onWindowAttributesChanged. Gravity BOTTOM anchors the sheet to the lower screen edge.
        final Dialog dialog = new Dialog(context, R.style.DataSheet);
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.x = 0;
        wl.y = -1000;
        wl.gravity = Gravity.BOTTOM;
        wl.width = 80;

        dialog.onWindowAttributesChanged(wl);
        // An outside tap closes the cancel dialog, as it does the note dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        cancelView.setParentDialog(dialog);
        return dialog;
    }

    /**
     * Same build order as showCancelDialog, but with a RefundView, a FreePayView listener, and
     * RefundReasonListData passed to setCancelReasonData.
     */
    public static Dialog showRefundDialog(Context context, RefundReasonListData data,
                                          FreePayView refundListListener) {
        LinearLayout layout = (LinearLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_refund_order, null);
        RefundView refundView = (RefundView) layout.findViewById(R.id.dialog_refund_view);
        refundView.setRefundListListener(refundListListener);
        refundView.setCancelReasonData(data);

        layout.setMinimumWidth(10000);

        final Dialog dialog = new Dialog(context, R.style.DataSheet);
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.x = 0;
        wl.y = -1000;
        wl.gravity = Gravity.BOTTOM;
        wl.width = 80;

        dialog.onWindowAttributesChanged(wl);
        // Unlike the cancel and note dialogs, an outside tap does not dismiss the refund dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        refundView.setParentDialog(dialog);
        return dialog;
    }

    /**
     * Same steps again for a plain text note: desc goes to NoteView.setData, and the cancel
     * listener type is reused.
     */
    public static Dialog showNoteDialog(Context context, String desc, CancelListener cancelListener) {
        LinearLayout layout = (LinearLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_note_order, null);
        NoteView noteView = (NoteView) layout.findViewById(R.id.dialog_note_view);
        noteView.setCancelListener(cancelListener);
        noteView.setData(desc);

        layout.setMinimumWidth(10000);

        final Dialog dialog = new Dialog(context, R.style.DataSheet);
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.x = 0;
        wl.y = -1000;
        wl.gravity = Gravity.BOTTOM;
        wl.width = 80;

        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        noteView.setParentDialog(dialog);
        return dialog;
    }

}
