// Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener under its obfuscated name
// com.scwang.smartrefresh.layout.d.e_2 (1.x is not served): refresh and load-more in one. The
// app's screens implement it against either layout interface (a.l or api.RefreshLayout), so each
// pair of callbacks leads to the other; a screen overrides one pair.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface e_2 extends b_2, d_2 {

    @Override
    default void a(l refreshLayout) {
        a((RefreshLayout) refreshLayout);
    }

    @Override
    default void b(l refreshLayout) {
        b((RefreshLayout) refreshLayout);
    }

    /** Load more, for screens written against api.RefreshLayout. */
    default void a(RefreshLayout refreshLayout) {
        a((l) refreshLayout);
    }

    /** Refresh, for screens written against api.RefreshLayout. */
    default void b(RefreshLayout refreshLayout) {
        b((l) refreshLayout);
    }
}
