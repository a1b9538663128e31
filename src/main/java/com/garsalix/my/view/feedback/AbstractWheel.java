package com.garsalix.my.view.feedback;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garsalix.my.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker that shows the rows of an AbstractWheelAdapter around its current item and moves by
 * dragging or flinging; it settles on the row nearest the centre. Subclasses lay out and draw the
 * rows and turn touch into scrolling along their axis.
 */
public abstract class AbstractWheel extends View {

    protected static final int DEFAULT_VISIBLE_ITEMS = 5;

    protected int currentItem = 0;
    protected int visibleItems = DEFAULT_VISIBLE_ITEMS;
    protected boolean cyclic = false;
    protected AbstractWheelAdapter viewAdapter;
    /**
     * How far the rows are moved from the rest position of the current item, in pixels.
     */
    protected int scrollingOffset;
    protected boolean isScrollingPerformed;
    protected FlingScroller scroller;
    protected WheelViewRecycler recycler = new WheelViewRecycler(this);

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            clampCurrentItem();
            invalidateItems(true);
        }

        @Override
        public void onInvalidated() {
            invalidateItems(true);
        }
    };

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = createScroller(new FlingScroller.FlingListener() {
            @Override
            public void onJustify() {
                justify();
            }

            @Override
            public void onScrollEnd() {
                isScrollingPerformed = false;
                invalidate();
            }

            @Override
            public void onScrollStart() {
                isScrollingPerformed = true;
            }

            @Override
            public void onScrolled(int delta) {
                doScroll(delta);
            }

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
                if (!isScrollingPerformed) {
                    justify();
                }
            }
        });
    }

    protected abstract FlingScroller createScroller(FlingScroller.FlingListener listener);

    /**
     * Height (or width) of one row along the scrolling axis.
     */
    protected abstract int getItemDimension();

    /**
     * Rebuilds the row views on the next draw.
     */
    protected abstract void invalidateItems(boolean clearCaches);

    public AbstractWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
            clampCurrentItem();
        }
        scrollingOffset = 0;
        invalidateItems(true);
    }

    /** Keeps the current item inside the adapter's items (0 when it has none). */
    private void clampCurrentItem() {
        if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
            currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
        }
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidateItems(false);
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidateItems(false);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index; an index outside the rows wraps on a cyclic wheel and is ignored otherwise.
     * The changing listeners hear of a real change.
     */
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            while (index < 0) {
                index += count;
            }
            index %= count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            scrollingOffset = 0;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.onTouchEvent(event);
    }

    /**
     * Moves the rows by delta pixels, changing the current item each time a whole row has passed
     * the centre. A wheel that does not wrap stops at its first and last rows.
     */
    protected void doScroll(int delta) {
        int itemSize = getItemDimension();
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (itemSize <= 0 || count == 0) {
            return;
        }
        scrollingOffset += delta;
        int steps = scrollingOffset / itemSize;
        int pos = currentItem - steps;
        int offset = scrollingOffset;
        if (cyclic) {
            while (pos < 0) {
                pos += count;
            }
            pos %= count;
        } else if (pos < 0) {
            steps = currentItem;
            pos = 0;
            offset = Math.min(scrollingOffset, steps * itemSize + itemSize / 2);
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
            offset = Math.max(scrollingOffset, steps * itemSize - itemSize / 2);
        }
        offset -= steps * itemSize;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        scrollingOffset = offset;
        invalidate();
    }

    /**
     * Starts the short scroll that puts the nearest row in the centre.
     */
    protected void justify() {
        int itemSize = getItemDimension();
        if (itemSize <= 0) {
            return;
        }
        int offset = scrollingOffset;
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        // The scroller's deltas add up to minus the distance asked for.
        int distance = offset;
        if (Math.abs(offset) > itemSize / 2) {
            if (offset > 0 && (cyclic || currentItem > 0)) {
                distance = offset - itemSize;
            } else if (offset < 0 && (cyclic || currentItem < count - 1)) {
                distance = offset + itemSize;
            }
        }
        if (distance != 0) {
            scroller.smoothScroll(distance, 0);
        }
    }
}
