// Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener under its obfuscated name
// com.scwang.smartrefresh.layout.d.b_2 (1.x is not served).
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.l;

public interface b_2 {
    /** Called when the user pulls up at the end of the content to load more. */
    void a(l refreshLayout);
}
