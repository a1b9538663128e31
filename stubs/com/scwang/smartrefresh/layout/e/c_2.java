// Stand-in for SmartRefreshLayout 1.x's DensityUtil under its obfuscated name
// com.scwang.smartrefresh.layout.e.c_2 (1.x is not served): dp to pixels.
package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public class c_2 {

    public static int a(float dp) {
        return DensityUtil.dp2px(dp);
    }
}
