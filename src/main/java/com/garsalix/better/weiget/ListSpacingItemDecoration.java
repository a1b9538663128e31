/*
 * Adds a fixed gap before every RecyclerView item except the one at layout position 0. The
 * orientation field picks which edge of the item gets the gap. It can be changed after
 * construction, and the one-argument constructor defaults it to HORIZONTAL.
 */
package com.garsalix.better.weiget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;
    private int orientation = HORIZONTAL;
    private int spacing;

    public ListSpacingItemDecoration(int spacing) {
        this(spacing,HORIZONTAL);
    }

    public ListSpacingItemDecoration(int spacing,int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //不是第一个的格子都设一个上边或左边的space
        if (parent.getChildLayoutPosition(view) > 0){
            // With HORIZONTAL the gap goes above each item. With any other value it goes on the
            // item's left.
            if(orientation == HORIZONTAL){
                outRect.top = spacing;
            }else{
                outRect.left = spacing;
            }
        }
    }
}
