package com.garsalix.common.util;

import com.garsalix.common.view.customedialog.SDCardChooseView;

/**
 * Told which storage the user picked in the storage dialog.
 */
public interface SDCardChooseListener {
    void finish(SDCardChooseView.ChooseStorageType type);
}
