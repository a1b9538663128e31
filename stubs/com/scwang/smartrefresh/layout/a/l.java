// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface under its obfuscated name
// com.scwang.smartrefresh.layout.a.l (1.x is not served; 2.x has other packages): what the
// refresh and load-more listeners get back.
package com.scwang.smartrefresh.layout.a;

public interface l {
    /** Sets whether all data has been loaded (no more load-more). */
    l y(boolean noMoreData);

    /** Clears the no-more-data state. */
    l z();
}
