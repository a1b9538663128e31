/*
 * Translates CustomDialog's click type into the two-value DialogAction that ConfirmDialogHelper's
 * callers receive, using the package-private wrap adapter.
 */
package com.garsalix.common.view.customedialog;

/**
 * The button a CustomDialog was closed with, for ConfirmDialogHelper's dialogs.
 */
public class CustomDialogEvents {

    public enum DialogAction {
        LEFT,
        RIGHT
    }

    public interface CustomDialogClickListener {
        void onCustomDialogClick(DialogAction action);
    }

    static CustomDialog.OnCustomDialogClickListener wrap(final CustomDialogClickListener listener) {
        return new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                if (listener != null) {
                    // Any click type other than LEFT is reported as RIGHT. With a null listener,
                    // clicks are dropped.
                    listener.onCustomDialogClick(clickType == CustomDialog.CustomDialogClickType.LEFT
                            ? DialogAction.LEFT : DialogAction.RIGHT);
                }
            }
        };
    }
}
