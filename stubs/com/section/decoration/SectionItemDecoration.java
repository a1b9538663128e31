// Stand-in for the section-header item decoration com.section.decoration.SectionItemDecoration
// (not served): it draws the headers (initial letters) of a com.b.a.d_2 adapter above its
// rows, through the served timehop sticky-headers decoration.
package com.section.decoration;

import com.b.a.d_2;
import com.b.a.e_2;

public class SectionItemDecoration extends e_2 {

    public SectionItemDecoration(d_2 adapter) {
        super(adapter);
    }
}
