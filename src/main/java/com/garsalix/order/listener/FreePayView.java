/*
 * View callbacks for free-payment success or failure by order code, or an empty result.
 */
package com.garsalix.order.listener;

public interface FreePayView {

    void onEmpty();

    void onFreePaySuccess(long orderCode);

    void onFreePayFailure(long orderCode);
}
