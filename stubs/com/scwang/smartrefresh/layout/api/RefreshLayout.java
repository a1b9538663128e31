// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshLayout (1.x is
// not served): the layout as the named listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Enables or disables load-more. */
    RefreshLayout Q(boolean enabled);

    /** Clears the no-more-data state. */
    RefreshLayout z();
}
