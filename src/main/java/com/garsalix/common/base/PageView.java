/*
 * Extends BaseView with refresh, padding, initial-load and load-more hooks for list pages.
 */
package com.garsalix.common.base;

public interface PageView<T> extends BaseView<T> {

    void setRefreshing(boolean isRefreshing);

    void setPadding(int left, int top, int right, int bottom);

    void loadData();

    void loadMore();
}
