/*
 * Builds a horizontal row of filter tabs from a string array, one inflated tab layout per entry,
 * sized by styled attributes. A click on a tab deselects every other tab, toggles its own selected
 * state and reports its index to an optional listener. setFilters must run before the other
 * methods, because they cast and index the child tabs it creates, and reset also reads the stored
 * filters array.
 */
package com.garsalix.common.view.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.AppResourceIds;

/**
 *
 * @desc Description 筛选条件选择View
 */
public class FilterView extends LinearLayout{
    private boolean isShouldExpand;    //是否支持自适应
    private int tabWidth, tabViewRes;  //标签宽度，标签布局ID
    private int tabViewLeftMargin, tabViewRightMargin;  //左右外边距
    private String[] filters;   //过滤条件
    private LayoutParams defaultTabLayoutParams;
    private OnFilterTabClickListener onFilterTabClickListener;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position in the styleable array, so these indices must follow its
        // declared order; any attribute that is absent falls back to the given default.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResourceIds.Styleables.FilterView);
        isShouldExpand = a.getBoolean(0, true);
        tabWidth = (int) a.getDimension(4, getResources().getDimension(R.dimen.x0));
        tabViewRes = a.getResourceId(3, R.layout.view_filter_tabview);
        tabViewLeftMargin = (int) a.getDimension(1, getResources().getDimension(R.dimen.x0));
        tabViewRightMargin = (int) a.getDimension(2, getResources().getDimension(R.dimen.x0));
        // The TypedArray must be recycled once all values are read.
        a.recycle();
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // This one LayoutParams object is changed and passed to every addView call in setFilters,
        // so all tabs are given the same instance.
        defaultTabLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setFilters(Context context, String[] filters) {
        this.filters = filters;
        removeAllViews();
        for (int i = 0; i < filters.length; i++) {
            final View tabView = View.inflate(context, tabViewRes, null);
            TextView textTV = (TextView) tabView.findViewById(R.id.grade_text);
            textTV.setText(filters[i]);

            ImageView arrowIV = (ImageView) tabView.findViewById(R.id.grade_arrow);
            // Only the last tab gets a different arrow drawable from the others.
            if (i == filters.length - 1) {
                arrowIV.setBackgroundResource(R.drawable.selector_icon_filter);
            } else {
                arrowIV.setBackgroundResource(R.drawable.selector_filter_tabview_arrow);
            }

            defaultTabLayoutParams.leftMargin = tabViewLeftMargin;
            defaultTabLayoutParams.rightMargin = tabViewRightMargin;
            // Fixed width wins first. With tabWidth 0 and expansion on, width 0 and weight 1 split
            // the row evenly, so 3 filters each take a third. With both off, the width stays
            // MATCH_PARENT.
            if(tabWidth > 0){
                defaultTabLayoutParams.width = tabWidth;
            }else if (isShouldExpand) {
                defaultTabLayoutParams.width = 0;
                defaultTabLayoutParams.weight = 1;
            }
            addView(tabView, defaultTabLayoutParams);

            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time rather than captured from the loop, so
                    // it matches the tab's current place among the children.
                    int position = indexOfChild(tabView);
                    for (int i = 0; i < getChildCount(); i++) {
                        // The cast assumes each tab layout's root is a RelativeLayout.
                        if (i != position) {    //将其他状态改为未选中
                            ((RelativeLayout) getChildAt(i)).setSelected(false);
                        }
                    }
                    //切换点击项的选中状态
                    tabView.setSelected(!tabView.isSelected());
                    // The listener is optional; clicks still toggle selection without one.
                    if (onFilterTabClickListener != null) {
                        onFilterTabClickListener.onFilterViewClick(position);
                    }
                }
            });
        }
    }

    //设置标题文字
    public void setFilterText(int position, String text) {
        RelativeLayout tabParent = (RelativeLayout) getChildAt(position);
        // Unlike setFilters, which finds views by id, this takes the text view as the second child
        // of the tab root, so the tab layout must keep that order.
        TextView textTV = (TextView) tabParent.getChildAt(1);
        textTV.setText(text);
        // Changing a tab's text also clears its selected state.
        tabParent.setSelected(false);
    }

    //得到标题对应的筛选条件
    public String getFilterText(int position) {
        // Reads the title from the same child index 1 that setFilterText writes.
        RelativeLayout tabParent = (RelativeLayout) getChildAt(position);
        TextView textTV = (TextView) tabParent.getChildAt(1);
        return textTV.getText().toString();
    }

    /**
     * 设置所有为未点击状态
     */
    public void unSelectAll() {
        for (int i = 0; i < getChildCount(); i++) {
            RelativeLayout tabParent = (RelativeLayout) getChildAt(i);
            tabParent.setSelected(false);
        }
    }

    /**
     * 重置
     */
    public void reset() {
        // Clears selection on every tab without changing any text.
        for (int i = 0; i < getChildCount(); i++) {
            RelativeLayout tabParent = (RelativeLayout) getChildAt(i);
            TextView textTV = (TextView) tabParent.getChildAt(1);
            // Restores the original titles by index, which needs filters to have an entry for each
            // child, as it does when all tabs come from setFilters.
            textTV.setText(filters[i]);
            tabParent.setSelected(false);
        }
    }

    public void setOnFilterTabClickListener(OnFilterTabClickListener onFilterTabClickListener) {
        this.onFilterTabClickListener = onFilterTabClickListener;
    }

    /**
     * Receives the tab index after its selection has been toggled.
     */
    public interface OnFilterTabClickListener {
        void onFilterViewClick(int position);
    }
}
