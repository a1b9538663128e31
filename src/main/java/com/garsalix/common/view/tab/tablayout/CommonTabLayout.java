/*
 * Builds a horizontal row of tabs from CustomTabEntity data. setTabData copies the list and
 * rebuilds one vertical LinearLayout per entity, with the title at child 0 and the icon at child
 * 1. updateTabSelection then restyles every tab for the current index and calls OnTabViewUpdate
 * for each. Clicking a tab either selects it and reports onTabSelect or, if it is already current,
 * reports onTabReselect. setStudyCenter rebuilds the tabs and setTabPadding repads them. The
 * selected index survives new data unless it falls out of range.
 */
package com.garsalix.common.view.tab.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.common.view.tab.tablayout.listener.CustomTabEntity;
import com.garsalix.common.view.tab.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of tabs, each a title over a small picture (the entity's selected or unselected icon).
 * Each tab view is a LinearLayout with the id tv_tab_title_ll, so OnTabViewUpdate can restyle it.
 * By default the tabs share the width; in study-centre mode they keep their own width.
 */
public class CommonTabLayout extends FrameLayout {

    /**
     * Called for every tab after the selection changed.
     */
    public interface OnTabViewUpdate {
        void OnTabViewUpdate(View view, int position, boolean selected, int tabCount);
    }

    private static final int TEXT_SELECT_COLOR = Color.parseColor("#333333");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#999999");

    private final LinearLayout tabsContainer;
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private int currentTab;
    private int tabPadding;
    private boolean studyCenter;
    private OnTabSelectListener listener;
    private OnTabViewUpdate tabViewUpdate;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        if (tabEntities == null || tabEntities.size() == 0) {
            // Empty data throws rather than building an empty row, which keeps child views and
            // entities one to one for updateTabSelection.
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        // Keeps the selection across new data unless it no longer fits. For example, tab 3
        // selected with 2 new entities resets to 0.
        if (currentTab >= this.tabEntities.size()) {
            currentTab = 0;
        }
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // Rebuilds every tab from scratch, so changes OnTabViewUpdate made to old views are lost.
        // The updateTabSelection call at the end applies them again.
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            tabsContainer.addView(createTab(i, tabEntities.get(i)));
        }
        updateTabSelection(currentTab);
    }

    private View createTab(final int position, CustomTabEntity entity) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        // Every tab carries this same id, so it marks a view as a tab inside OnTabViewUpdate
        // rather than finding one particular tab.
        tab.setId(R.id.tv_tab_title_ll);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(tabPadding, 0, tabPadding, 0);

        TextView title = new TextView(context);
        title.setText(entity.getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setGravity(Gravity.CENTER);
        tab.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView icon = new ImageView(context);
        tab.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCurrentTab runs before the listener is called, so the listener sees the new
                // selection already styled.
                if (currentTab != position) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });

        // Study-centre tabs wrap their content. Otherwise width 0 with weight 1 splits the row
        // evenly, for example four tabs in 360 px get 90 px each.
        LinearLayout.LayoutParams lp = studyCenter
                ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        tab.setLayoutParams(lp);
        return tab;
    }

    private void updateTabSelection(int position) {
        int count = tabsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            // These casts rely on the structure built in createTab: a LinearLayout holding a
            // TextView then an ImageView.
            LinearLayout tab = (LinearLayout) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            TextView title = (TextView) tab.getChildAt(0);
            ImageView icon = (ImageView) tab.getChildAt(1);
            title.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            CustomTabEntity entity = tabEntities.get(i);
            int res = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // A resource of 0 hides the icon, so a tab with no icon shows only its title.
            if (res != 0) {
                icon.setImageResource(res);
                icon.setVisibility(VISIBLE);
            } else {
                icon.setImageDrawable(null);
                icon.setVisibility(GONE);
            }
            if (tabViewUpdate != null) {
                tabViewUpdate.OnTabViewUpdate(tab, i, selected, count);
            }
        }
    }

    public void setCurrentTab(int currentTab) {
        // The index is stored even when no tab exists for it yet; styling then waits for the next
        // rebuild. A negative index passes the check and leaves every tab unselected.
        this.currentTab = currentTab;
        if (currentTab < tabsContainer.getChildCount()) {
            updateTabSelection(currentTab);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabEntities.size();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setOnTabViewUpdate(OnTabViewUpdate tabViewUpdate) {
        this.tabViewUpdate = tabViewUpdate;
        // Runs the new callback at once over the existing tabs, so they get its styling without
        // waiting for a selection change.
        if (tabsContainer.getChildCount() > 0) {
            updateTabSelection(currentTab);
        }
    }

    /**
     * Study-centre tabs keep their own width and sit packed at the start.
     */
    public void setStudyCenter(boolean studyCenter) {
        this.studyCenter = studyCenter;
        if (studyCenter) {
            // Narrows the container to its content so packed tabs take only their own width. The
            // params object is changed in place, and the rebuild below lays it out again.
            tabsContainer.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        }
        if (tabEntities.size() > 0) {
            // Rebuilds existing tabs so they get the new layout params. Before data is set, the
            // flag is simply read later by createTab.
            notifyDataSetChanged();
        }
    }

    /**
     * Left and right padding of each tab, in px.
     */
    public void setTabPadding(int tabPadding) {
        this.tabPadding = tabPadding;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Repads existing tabs in place. Tabs created later read tabPadding in createTab.
            tabsContainer.getChildAt(i).setPadding(tabPadding, 0, tabPadding, 0);
        }
    }
}
