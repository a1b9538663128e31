/*
 * Gives the cells of a RecyclerView grid their gaps. Every item past the first row gets a top gap,
 * and the horizontal gap is split between neighbouring cells so that each column loses the same
 * total width.
 */
package com.garsalix.better.weiget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;

    public GridSpacingItemDecoration(int spacing,int spanCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect,view,parent,state);
        int childPosition = parent.getChildAdapterPosition(view);
        // The column comes from the adapter position alone, which assumes each item fills exactly
        // one span.
        int column = childPosition % spanCount;// item column
        if (childPosition >= spanCount) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
        // Example with spacing 30 and spanCount 3: column 0 gets left 0 and right 20, column 1
        // gets 10 and 10, column 2 gets 20 and 0. Each cell gives up 20, and adjacent cells sum to
        // 30.
        outRect.left = spacing * column / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;

    }
}
