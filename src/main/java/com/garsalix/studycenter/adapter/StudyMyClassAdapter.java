/*
 * Creates one MyClassFragment per tab entry in the constructor and returns them by position. The
 * page count comes from the fragment list and the titles come from the tab entries. Both lists
 * have the same length as long as the tabs list is not changed after construction. For example,
 * three tabs give fragments of types 1, 2 and 3.
 */
package com.garsalix.studycenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garsalix.common.view.tab.tablayout.listener.CustomTabEntity;
import com.garsalix.studycenter.view.MyClassFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习中心的我的课程页: tab i shows MyClassFragment of type i + 1 (学习中, 待开课, 已结课).
 */
public class StudyMyClassAdapter extends FragmentPagerAdapter {

    private final List<CustomTabEntity> tabs;
    private final List<MyClassFragment> fragments = new ArrayList<>();

    public StudyMyClassAdapter(FragmentManager fm, List<CustomTabEntity> tabs) {
        super(fm);
        this.tabs = tabs;
        for (int i = 0; i < tabs.size(); i++) {
            fragments.add(MyClassFragment.newInstance(i + 1));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows fragments, which was built from tabs.size(), so getPageTitle stays
        // inside tabs while that list keeps its size.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTabTitle();
    }
}
