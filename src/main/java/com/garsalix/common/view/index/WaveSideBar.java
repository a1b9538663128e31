/*
 * A vertical index bar that divides its padded height evenly among the index strings, draws each
 * one centred in its slot, and maps touches to a slot. A down event always reports the slot's
 * letter, while a move reports only when the slot changes. Up or cancel calls onIndexReleased, an
 * empty hook that subclasses override, as they can onIndexSelected. setIndex lets the list
 * highlight a letter without calling any listener.
 */
package com.garsalix.common.view.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条: the index letters in a column. Touching or sliding over a letter reports it; the
 * current letter (set by the list's scrolling through setIndex) is highlighted.
 */
public class WaveSideBar extends View {

    /**
     * Touch states passed to the listeners: the first touch, the finger lifted, the finger moving.
     */
    public static final int STATE_DOWN = 0;
    public static final int STATE_UP = 1;
    public static final int STATE_MOVE = 2;

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    public interface OnSelectIndexListener {
        void onSelectIndex(String letter);
    }

    private static final String[] DEFAULT_INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] indexItems = DEFAULT_INDEX_ITEMS;
    /**
     * -1 means no letter is highlighted, and setIndexItems resets to it.
     */
    private int currentIndex = -1;
    private int textColor = Color.parseColor("#666666");
    private int selectedColor = Color.parseColor("#0099FF");

    private OnSelectIndexItemListener itemListener;
    private OnSelectIndexListener indexListener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setIndexItems(String... indexItems) {
        // null becomes an empty array, which onDraw and onTouchEvent treat as nothing to draw or
        // select.
        this.indexItems = indexItems == null ? new String[0] : indexItems;
        currentIndex = -1;
        requestLayout();
        invalidate();
    }

    /**
     * Highlights the given letter, if it is one of the index items.
     */
    public void setIndex(String index) {
        int found = -1;
        if (index != null) {
            for (int i = 0; i < indexItems.length; i++) {
                if (index.equals(indexItems[i])) {
                    found = i;
                    break;
                }
            }
        }
        // An unknown letter leaves the highlight as it was, and the same letter skips the redraw.
        // No listener is called here.
        if (found != -1 && found != currentIndex) {
            currentIndex = found;
            invalidate();
        }
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * Same name as above but a different listener type. The two are stored separately and both are
     * called on selection, so passing null needs a cast to pick one overload.
     */
    public void setOnSelectIndexItemListener(OnSelectIndexListener listener) {
        this.indexListener = listener;
    }

    protected String[] getIndexItems() {
        return indexItems;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexItems.length == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the text vertically: ascent is negative, so subtracting the mean of ascent and
        // descent puts the baseline below the slot middle. For example, a 40 px slot with ascent
        // -30 and descent 8 gives 20 + 11 = 31.
        float baselineOffset = itemHeight / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < indexItems.length; i++) {
            paint.setColor(i == currentIndex ? selectedColor : textColor);
            paint.setFakeBoldText(i == currentIndex);
            canvas.drawText(indexItems[i], x, getPaddingTop() + itemHeight * i + baselineOffset, paint);
        }
    }

    private float itemHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, 540 px of content height over the 27 default items gives 20 px per slot.
        return indexItems.length == 0 ? 0 : h / (float) indexItems.length;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexItems.length == 0) {
            return super.onTouchEvent(event);
        }
        // For example, y 95 with top padding 15 and 20 px slots gives (95-15)/20 = 4, which is "E"
        // in the default items. Touches above or below the bar are clamped to the first or last
        // slot, so dragging past the ends keeps reporting them.
        int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
        if (index < 0) {
            index = 0;
        } else if (index >= indexItems.length) {
            index = indexItems.length - 1;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // always is true, so every new touch reports its letter, even one already
                // highlighted.
                select(index, STATE_DOWN, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                select(index, STATE_MOVE, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release does not clear currentIndex, so the last touched letter stays
                // highlighted.
                onIndexReleased(STATE_UP);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(int index, int state, boolean always) {
        if (!always && index == currentIndex) {
            return;
        }
        currentIndex = index;
        invalidate();
        onIndexSelected(indexItems[index], state);
    }

    /**
     * Both listeners receive the same letter. state is not used here and is passed on for
     * subclasses.
     */
    protected void onIndexSelected(String letter, int state) {
        if (itemListener != null) {
            itemListener.onSelectIndexItem(letter);
        }
        if (indexListener != null) {
            indexListener.onSelectIndex(letter);
        }
    }

    protected void onIndexReleased(int state) {
    }
}
