// Stand-in for the section-header item decoration com.header.decoration.HeaderItemDecoration
// (not served): it draws the headers (initial letters) of a com.b.a.d_2 adapter above its
// rows, through the served timehop sticky-headers decoration.
package com.header.decoration;

import com.b.a.d_2;
import com.b.a.e_2;

public class HeaderItemDecoration extends e_2 {

    public HeaderItemDecoration(d_2 adapter) {
        super(adapter);
    }
}
