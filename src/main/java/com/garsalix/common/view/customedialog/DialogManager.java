/*
 * Creates dialogs for a given Context. showDialog hands the plain loading dialog to DialogUtils,
 * while showDownloadDialog builds an InfoDialog whose text the caller can keep changing through
 * updateInfo, for example as a download advances. getInstance returns a new manager on every call,
 * and each manager holds nothing but the context.
 */
package com.garsalix.common.view.customedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsalix.R;

/**
 * 加载框和下载进度框 for one screen.
 */
public class DialogManager {

    private final Context context;

    private DialogManager(Context context) {
        this.context = context;
    }

    public static DialogManager getInstance(Context context) {
        return new DialogManager(context);
    }

    /**
     * Shows a loading dialog with the message.
     */
    public Dialog showDialog(boolean cancelable, String message) {
        // The show flag is fixed to true, so this dialog is shown at once.
        return DialogUtils.dialogProgress(context, message, cancelable, true);
    }

    /**
     * Shows a dialog whose message can be updated, such as the download progress.
     */
    public InfoDialog showDownloadDialog(boolean cancelable, String message) {
        InfoDialog dialog = new InfoDialog(context);
        // Sets cancelability and text before showing. updateInfo can be called again on the
        // returned dialog to change them later.
        dialog.updateInfo(cancelable, message);
        // Skips showing when the context is an Activity that is finishing. The dialog is returned
        // either way, so it may come back unshown.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static class InfoDialog extends Dialog {

        private final TextView infoText;

        public InfoDialog(Context context) {
            super(context, R.style.Dialog);
            // Inflated without a parent, so the layout params are supplied to setContentView
            // below.
            LinearLayout content = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_progress_view, null);
            infoText = (TextView) content.findViewById(R.id.dialog_progress_textview);
            setContentView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }

        public void updateInfo(boolean cancelable, String message) {
            setCancelable(cancelable);
            setCanceledOnTouchOutside(cancelable);
            // A null or empty message keeps the text already shown, so updateInfo(cancelable,
            // null) changes only cancelability.
            if (!TextUtils.isEmpty(message)) {
                infoText.setText(message);
            }
        }
    }
}
