/*
 * Turns a ViewPager's adapter titles into a row of TextView tabs inside a horizontally scrolling
 * strip. setViewPager must come first: it hooks pageListener and builds the tabs. The listener
 * keeps currentPosition and currentOffset in step with the pager; onDraw draws the underline from
 * them, sliding it while a swipe is under way, and on a page change the tab styles are redone and
 * the strip scrolls the tab to its centre. Each setter stores its value and restyles or redraws;
 * notifyDataSetChanged rebuilds the tabs after the adapter changes.
 */
package com.garsalix.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题滑动条: one tab per page of a ViewPager (the adapter's page titles), a line under the
 * current tab, and a tap on a tab turns the pager to it. The selected tab may be drawn larger
 * (zoom) and the others faded.
 */
public class LorroRexMallTitleSlidingView extends HorizontalScrollView {

    /**
     * Holds one TextView per page in adapter order; child index equals page position, which
     * updateTabStyles, scrollToChild and onDraw rely on.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int currentPosition;
    /**
     * Fraction of the way from currentPosition to the next page, as reported by the pager; 0 once
     * a page is selected.
     */
    private float currentOffset;

    /**
     * When set, tabs share the width equally with weight 1 instead of wrapping their text; it
     * takes effect only when the tabs are rebuilt.
     */
    private boolean shouldExpand;
    private int dividerPaddingTopBottom;
    private int indicatorColor = Color.parseColor("#0099FF");
    private int indicatorHeight;
    private int textSize;
    private int textColor = Color.parseColor("#999999");
    private int selectedTextColor = Color.parseColor("#222222");
    private int tabBackground;
    private boolean fadeEnabled = true;
    /**
     * Extra scale of the selected tab; 0 keeps it at normal size.
     */
    private float zoomMax;
    private int tabPaddingLeftRight;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only the underline follows a swipe; tab colours, scale and fade change in
            // onPageSelected.
            currentPosition = position;
            currentOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentOffset = 0;
            updateTabStyles();
            scrollToChild(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public LorroRexMallTitleSlidingView(Context context) {
        this(context, null);
    }

    public LorroRexMallTitleSlidingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LorroRexMallTitleSlidingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill-viewport stretches the tab row to the strip's width when the tabs are narrower,
        // which equal shares need; setWillNotDraw(false) keeps onDraw called for the underline.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Defaults: 2dp line, 14sp text, 12dp side padding, all kept in px.
        indicatorHeight = dp(2);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        tabPaddingLeftRight = dp(12);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // A pager without an adapter is refused, since the tabs come from it.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing first keeps a repeated call with the same pager from adding the listener twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        // Starts the underline and the selected style on the pager's current page.
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title gives an empty tab, so the tab count always matches the page count.
            addTab(i, title == null ? "" : title.toString());
        }
        updateTabStyles();
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager then reports the change through pageListener, which restyles and
                // scrolls the strip.
                pager.setCurrentItem(position);
            }
        });
        LinearLayout.LayoutParams lp = shouldExpand
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The container was just cleared, so inserting at position keeps tabs in page order.
        tabsContainer.addView(tab, position, lp);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentPosition;
            // 0 means no background was set, and the tab keeps its own.
            if (tabBackground != 0) {
                tab.setBackgroundResource(tabBackground);
            }
            tab.setPadding(tabPaddingLeftRight, dividerPaddingTopBottom, tabPaddingLeftRight, dividerPaddingTopBottom);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(selected ? selectedTextColor : textColor);
            // E.g. zoomMax 0.2 gives scale 1.2; scaling is drawn around the tab's centre and does
            // not change its layout size.
            float scale = selected ? 1 + zoomMax : 1;
            tab.setScaleX(scale);
            tab.setScaleY(scale);
            // Unselected tabs are drawn at 0.6 alpha only while fading is on.
            tab.setAlpha(fadeEnabled && !selected ? 0.6f : 1f);
        }
    }

    private void scrollToChild(int position) {
        View child = tabsContainer.getChildAt(position);
        if (child != null) {
            // Scrolls so the tab sits in the middle: e.g. strip 360px, tab left 500 and width 80
            // give 500 − 140 = 360, putting the tab at 140..220 on screen. smoothScrollTo clamps
            // to the scroll range, so the first tabs leave it at 0.
            smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        // The last page has no next tab, so the line stays under the current one.
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentOffset > 0f && next != null) {
            // Linear blend of the two tabs' edges; e.g. offset 0.25, current left 0, next left 100
            // gives left 25.
            left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * next.getRight() + (1f - currentOffset) * right;
        }
        indicatorPaint.setColor(indicatorColor);
        int height = getHeight();
        // Pulls the line in by the side padding so it spans the text; e.g. a tab from 0 to 100
        // with 12px padding gets a line from 12 to 88, drawn along the bottom edge.
        float inset = tabPaddingLeftRight;
        canvas.drawRect(left + inset, height - indicatorHeight, right - inset, height, indicatorPaint);
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Before setViewPager only the flag is stored; the tabs built there will use it.
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * @param dp top and bottom padding of the tabs
     */
    public void setDividerPaddingTopBottom(int dp) {
        // Stored in px, like the side padding in setTabPaddingLeftRight.
        this.dividerPaddingTopBottom = dp(dp);
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        // The colour is read only in onDraw, so a redraw is enough.
        invalidate();
    }

    /**
     * @param textSize in px
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        updateTabStyles();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        this.tabBackground = resId;
        updateTabStyles();
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
        updateTabStyles();
    }

    /**
     * @param zoomMax how much larger the selected tab is drawn (0.2 = 20%)
     */
    public void setZoomMax(float zoomMax) {
        this.zoomMax = zoomMax;
        updateTabStyles();
    }

    /**
     * @param dp left and right padding of the tabs
     */
    public void setTabPaddingLeftRight(int dp) {
        this.tabPaddingLeftRight = dp(dp);
        updateTabStyles();
    }

    private int dp(int value) {
        // Truncates toward zero; e.g. 12dp at density 1.5 gives 18px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
