package com.garsalix.common.view.tab.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    /**
     * The selected tab was clicked again.
     */
    void onTabReselect(int position);
}
