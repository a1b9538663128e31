/*
 * Shows a caller-built view as a dialog centred on screen at a given width and height. By default
 * it is as wide as the x520 dimension and as tall as its content.
 */
package com.garsalix.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.garsalix.R;

public class CenterContentDialog extends Dialog {

    public CenterContentDialog(Context context, View contentView) {
        // The dimension resource is converted to whole pixels for the current screen.
        this(context, context.getResources().getDimensionPixelSize(R.dimen.x520), ViewGroup.LayoutParams.WRAP_CONTENT, contentView);
    }

    public CenterContentDialog(Context context, int width, int height, View contentView) {
        super(context, R.style.Get_User_Message_Dialog_Style);

        // The content is set before the window attributes change, and the edited attributes are
        // written back with setAttributes so the size and gravity take effect.
        setContentView(contentView);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = width;
        layoutParams.height = height;
        window.setAttributes(layoutParams);
    }

    /**
     * Confirm and cancel hooks declared for callers that build the dialog content.
     */
    public interface DialogCallback {

        void onConfirm();

        void onCancel();
    }
}
