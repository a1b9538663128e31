/*
 * Removes the child views of a wheel layout whose item index falls outside a visibility range, and
 * keeps them for reuse. Views for real items go into one list. Views for indexes outside the
 * adapter on a non-cyclic wheel go into a separate empty-item list. Both lists are created lazily
 * on first use. getItem and getEmptyItem hand views back in first-in, first-out order and return
 * null when nothing is cached.
 */
package com.garsalix.my.view.feedback;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class WheelViewRecycler {
    private static final String TAG = "com.garsalix.my.view.feedback.e";
    private List<View> items;
    private List<View> emptyItems;
    private AbstractWheel wheel;

    public WheelViewRecycler(AbstractWheel wheel) {
        this.wheel = wheel;
    }

    /**
     * Removes the children that are outside the given range and caches them for reuse.
     * Returns the adjusted index of the first item.
     */
    public int recycleItems(LinearLayout layout, int itemIndex, ItemVisibilityFilter range) {
        // index only moves forward past kept children, because removing a child shifts the next
        // one into the same slot; itemIndex moves forward for every child checked.
        int index = 0;
        int firstItem = itemIndex;
        while (index < layout.getChildCount()) {
            if (range.contains(itemIndex)) {
                index++;
            } else {
                recycleView(layout.getChildAt(index), itemIndex);
                layout.removeViewAt(index);
                // Only removals at the front shift the first visible item. For example, with
                // children for items 5, 6 and 7 and a range holding 6 and 7 only, item 5 is
                // removed at slot 0, firstItem becomes 6, and 6 is returned.
                if (index == 0) {
                    firstItem++;
                }
            }
            itemIndex++;
        }
        return firstItem;
    }

    public View getItem() {
        return getCachedView(this.items);
    }

    public View getEmptyItem() {
        return getCachedView(this.emptyItems);
    }

    public void clearAll() {
        if (this.items != null) {
            this.items.clear();
        }
        if (this.emptyItems != null) {
            this.emptyItems.clear();
        }
    }

    private View getCachedView(List<View> cache) {
        if (cache == null || cache.size() <= 0) {
            return null;
        }
        // Taking the head keeps reuse in the order in which views were cached.
        View view = cache.get(0);
        cache.remove(0);
        return view;
    }

    private void recycleView(View view, int itemIndex) {
        int count = this.wheel.getViewAdapter().getItemsCount();
        // On a non-cyclic wheel, an index below 0 or at or past the item count has no adapter
        // item, so its view goes to the empty-item cache.
        if ((itemIndex < 0 || itemIndex >= count) && !this.wheel.isCyclic()) {
            this.emptyItems = addView(view, this.emptyItems);
            return;
        }
        // On a cyclic wheel, negative indexes are wrapped by adding the count until they are
        // non-negative.
        while (itemIndex < 0) {
            itemIndex += count;
        }
        int position = itemIndex % count;
        this.items = addView(view, this.items);
    }

    private List<View> addView(View view, List<View> cache) {
        // A null cache is replaced by a new list, and the caller must store the returned list.
        if (cache == null) {
            cache = new LinkedList<>();
        }
        cache.add(view);
        return cache;
    }
}
