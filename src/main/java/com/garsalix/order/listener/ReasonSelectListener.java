/*
 * Callback that reports the id of the reason the user picked.
 */
package com.garsalix.order.listener;

public interface ReasonSelectListener {

    /**
     * 理由选择
     */
    void onReasonSelected(long reasonId);

}
