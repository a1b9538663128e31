package com.garsalix.my.view.feedback;

/**
 * A range of item indexes; WheelViewRecycler keeps the item views whose index it contains.
 */
public class ItemVisibilityFilter {

    private int first;
    private int count;

    public ItemVisibilityFilter() {
        this(0, 0);
    }

    public ItemVisibilityFilter(int first, int count) {
        this.first = first;
        this.count = count;
    }

    public int getFirst() {
        return first;
    }

    public int getLast() {
        return first + count - 1;
    }

    public int getCount() {
        return count;
    }

    public boolean contains(int index) {
        return index >= first && index <= getLast();
    }
}
