/*
 * Builds a vertical LinearLayout of row views from the adapter around the current item, measures
 * it away from the view tree, then draws it shifted by scrollingOffset inside this view's bounds.
 * itemsDirty is set by invalidateItems, setCurrentItem and doScroll, and onMeasure or onDraw
 * rebuilds the rows when it is set. Row size comes from the first built row, or height /
 * visibleItems before any row has been measured. Touch goes to a VerticalFlingScroller.
 */
package com.garsalix.my.view.feedback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A wheel whose rows run top to bottom; the current row sits between two divider lines in the
 * middle, with visibleItems rows in view.
 */
public class WheelVerticalView extends AbstractWheel {

    /**
     * Not a child of this view: buildItems fills, measures and lays it out, and onDraw draws it by
     * hand.
     */
    private LinearLayout itemsLayout;
    /**
     * Index of the row at the top of itemsLayout.
     */
    private int firstItemIdx;
    /**
     * Stays 0 until a row has been measured, and invalidateItems(true) sets it back to 0.
     */
    private int itemHeight;
    /**
     * When true, the rows must be rebuilt before the next measure or draw.
     */
    private boolean itemsDirty = true;
    private final Paint dividerPaint = new Paint();

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dividerPaint.setColor(Color.parseColor("#FFE5E5E5"));
        // At least one pixel, otherwise one pixel per unit of density, so 2 px at density 2.
        dividerPaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected FlingScroller createScroller(FlingScroller.FlingListener listener) {
        return new VerticalFlingScroller(getContext(), listener);
    }

    @Override
    protected int getItemDimension() {
        // The measured row comes first; before any build, a 250 px view showing 5 rows gives 50. A
        // result of 0 makes doScroll and justify do nothing.
        if (itemHeight > 0) {
            return itemHeight;
        }
        if (getHeight() > 0 && visibleItems > 0) {
            return getHeight() / visibleItems;
        }
        return 0;
    }

    @Override
    protected void invalidateItems(boolean clearCaches) {
        // Dropping cached views and the row height makes the next build measure the rows again.
        if (clearCaches) {
            recycler.clearAll();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            itemHeight = 0;
        }
        itemsDirty = true;
        invalidate();
    }

    @Override
    public void setCurrentItem(int index) {
        super.setCurrentItem(index);
        // The rows are laid out around currentItem, so they must be rebuilt after it moves.
        itemsDirty = true;
    }

    @Override
    protected void doScroll(int delta) {
        super.doScroll(delta);
        itemsDirty = true;
    }

    /**
     * Fills itemsLayout with the rows around the current item: the visible ones plus one spare on
     * each side, recycling the views of rows that left the range.
     */
    private void buildItems(int width) {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        // With visibleItems 5 and currentItem 10: half is 3, first is 7 and count is 7, so rows 7
        // to 13 are built, one spare on each side of rows 8 to 12.
        int half = visibleItems / 2 + 1;
        int first = currentItem - half;
        int count = visibleItems + 2;
        // Hands the current children to the recycler along with the new range before the layout is
        // emptied, so rowView can pass cached views back to the adapter.
        firstItemIdx = recycler.recycleItems(itemsLayout, firstItemIdx, new ItemVisibilityFilter(first, count));
        itemsLayout.removeAllViews();
        // onDraw finds the current row at child currentItem - firstItemIdx, which is always half.
        firstItemIdx = first;
        if (viewAdapter != null) {
            for (int i = first; i < first + count; i++) {
                View view = rowView(i);
                if (view != null) {
                    // A reused view may still have a parent, and addView throws when it does.
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    itemsLayout.addView(view);
                }
            }
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
        // An unspecified height lets each row take its natural height.
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        itemsLayout.measure(widthSpec, heightSpec);
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
        if (itemsLayout.getChildCount() > 0) {
            // The first row's height is used as the height of every row.
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        itemsDirty = false;
    }

    private View rowView(int index) {
        int count = viewAdapter.getItemsCount();
        if (count == 0) {
            return null;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                // A wheel that does not wrap fills rows past either end with the adapter's empty
                // item, so the row count stays fixed.
                return viewAdapter.getEmptyItem(recycler.getEmptyItem(), itemsLayout);
            }
            while (index < 0) {
                index += count;
            }
            // Wraps the index, so with 10 items -2 becomes 8 and 12 becomes 2.
            index %= count;
        }
        return viewAdapter.getItem(index, recycler.getItem(), itemsLayout);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Wrap-content height needs itemHeight, so rows are built here if none has been measured
        // yet.
        if (itemsDirty || itemHeight == 0) {
            buildItems(width);
        }
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // With 50 px rows and 5 visible this gives 250, capped by an AT_MOST limit.
            height = itemHeight * visibleItems;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty adapter draws nothing, not even the dividers.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        if (itemsDirty || itemsLayout == null) {
            buildItems(getWidth());
        }
        int rowHeight = getItemDimension();
        // A 250 px view with 50 px rows puts the centre row's top at 100.
        int centerTop = (getHeight() - rowHeight) / 2;
        canvas.save();
        // The current row is the (currentItem - firstItemIdx)-th child of itemsLayout.
        int top = centerTop - (currentItem - firstItemIdx) * rowHeight + scrollingOffset;
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // With currentItem 10, firstItemIdx 7, 50 px rows and offset 0, top is 100 - 150 = -50, so
        // row 10 lands at y 100.
        canvas.translate(0, top);
        itemsLayout.draw(canvas);
        canvas.restore();
        // The dividers are drawn after restore, so scrolling does not move them, and they sit on
        // top of the rows.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, dividerPaint);
        canvas.drawLine(0, centerTop + rowHeight, getWidth(), centerTop + rowHeight, dividerPaint);
    }
}
