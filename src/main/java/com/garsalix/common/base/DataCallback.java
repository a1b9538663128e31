package com.garsalix.common.base;

/**
 * 数据回调
 */

public interface DataCallback<T> {
    /**
     * Called with the first result of a load. onDataChanged is called for later updates.
     */
    void onDataLoaded(T data);

    void onDataChanged(T data);

}
