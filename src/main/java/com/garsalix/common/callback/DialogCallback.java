/*
 * Callback for a dialog's confirm and cancel actions.
 */
package com.garsalix.common.callback;

public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
