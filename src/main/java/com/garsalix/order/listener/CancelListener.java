package com.garsalix.order.listener;

/**
 * CancelView passes reasonId 0 when no reason is checked.
 */
public interface CancelListener {

    /**
     * 确定提交
     *
     * @param reasonId
     */
    void onCancelSubmit(long reasonId);

    /**
     * 取消
     */
    void onDismiss();
}
