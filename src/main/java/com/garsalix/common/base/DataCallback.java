package com.garsalix.common.base;

/**
 * 数据回调
 */

public interface DataCallback<T> {
    /**
     * Called when a request fails (the models report their errors here); onDataChanged is called with a
     * successful result. Callers that name them onError/onSuccess get them through those.
     */
    default void onDataLoaded(T data) {
        onError(data);
    }

    default void onDataChanged(T data) {
        onSuccess(data);
    }

    default void onSuccess(T data) {
    }

    default void onError(T data) {
    }

}
