// Stand-in for the section-header item decoration com.recycler.decoration.AdapterItemDecoration
// (not served): it draws the headers (initial letters) of a com.b.a.d_2 adapter above its
// rows, through the served timehop sticky-headers decoration.
package com.recycler.decoration;

import com.b.a.d_2;
import com.b.a.e_2;

public class AdapterItemDecoration extends e_2 {

    public AdapterItemDecoration(d_2 adapter) {
        super(adapter);
    }
}
