// Stand-in for the sticky-headers decoration (timehop StickyRecyclerHeadersDecoration) under the
// obfuscated name the app uses, com.b.a.e_2: it draws the headers of a com.b.a.d_2 adapter above
// its rows with the served timehop stickyheadersrecyclerview 0.4.3 decoration.
package com.b.a;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

public class e_2 extends StickyRecyclerHeadersDecoration {

    public e_2(d_2 adapter) {
        super(adapter);
    }
}
