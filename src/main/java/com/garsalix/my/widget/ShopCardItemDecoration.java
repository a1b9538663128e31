/*
 * Adds horizontal gaps between the items of a RecyclerView row. The first item gets the edge
 * margin on its left, and every later item gets a computed gap. The item at index columnCount - 1
 * also gets the edge margin on its right. The gap is worked out once, in the constructor, from the
 * screen width.
 */
package com.garsalix.my.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garsalix.R;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.common.util.DeviceUtils;

public class ShopCardItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 列数
     */
    private int columnCount;

    /**
     * 左边距
     */
    private int edgeMargin;

    /**
     * 右边距，统计最后一项
     */
    private int rightMargin;

    /**
     * Left gap for every item after the first; 0 means it is not yet computed, so getItemSpacing
     * works it out again.
     */
    private int itemSpacing;

    private Context context;

    public ShopCardItemDecoration(final int edgeMargin, final int columnCount, Context context) {
        this.context = context;
        this.columnCount = columnCount;
        this.edgeMargin = edgeMargin;
        this.rightMargin = edgeMargin;
        getItemSpacing();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = 0;
        if (parent.getChildPosition(view) == 0) {
            outRect.left = edgeMargin;
        } else {
            outRect.left = itemSpacing;
        }
        if (parent.getChildPosition(view) == columnCount - 1) {
            outRect.right = rightMargin;
        }
    }

    /**
     * Splits the width left after both edge margins and four items of R.dimen.x112 width into
     * three gaps, using integer division. For example, width 1080, margin 30 and item 200 give
     * (1080 - 60 - 800) / 3 = 73.
     */
    public int getItemSpacing() {
        if(itemSpacing == 0){
            itemSpacing = (DeviceUtils.getDisplayWidth(context) - (edgeMargin * 2)) - (int) ResourceHelper.getDimension(R.dimen.x112) * 4;
            itemSpacing = itemSpacing / 3;
        }
        return itemSpacing;
    }
}
