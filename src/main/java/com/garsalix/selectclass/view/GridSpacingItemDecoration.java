/*
 * Adds spacing around the items of a grid RecyclerView. getItemOffsets reads the span count from
 * the grid or staggered grid layout manager on each call and splits the horizontal spacing evenly
 * among the columns. It then adds bottomSpacing under every item that isLastRow does not place in
 * the final row.
 */
package com.garsalix.selectclass.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int bottomSpacing;

    public GridSpacingItemDecoration(int spacing, int bottomSpacing) {
        this.spacing = spacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount2(parent);


        // Example with spacing 30 and 3 columns: column 0 gets left 0 and right 20, column 1 gets
        // 10 and 10, and column 2 gets 20 and 0. Every item gives up 20 pixels, and the outer
        // edges stay flush.
        int column = index % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        if (!isLastRow(parent, index, spanCount, parent.getAdapter().getItemCount())) {
            outRect.bottom = bottomSpacing; // item bottom
        }
    }

    private int getSpanCount2(RecyclerView parent) {
        // -1 is returned when the layout manager is neither a GridLayoutManager nor a
        // StaggeredGridLayoutManager.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // lines is the size of the last row. With 7 items and 3 columns it is 1, lastRowStart
            // is 6, and only position 6 counts. With 6 items it is 3, giving positions 3 to 5. A
            // staggered grid returns false, so every item there gets the bottom offset.
            int lines = childCount % spanCount == 0 ? spanCount : childCount % spanCount;
            int lastRowStart = childCount - lines;
            if (pos >= lastRowStart - lastRowStart % spanCount) {
                return true;
            }
        }
        return false;
    }

    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0 || pos == childCount - 1) {
                return true;
            }
        }
        return false;
    }

}
