// Stand-in for SmartRefreshLayout 1.x's second refresh listener type under its obfuscated name
// com.scwang.smartrefresh.layout.d.d (1.x is not served).
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.l;

public interface d {
    /** Called when the user pulls down at the top of the content to refresh. */
    void b(l refreshLayout);
}
