/*
 * Serves the caller's fragments as pager pages in list order. The adapter keeps a reference to the
 * caller's list rather than a copy, so that list's contents decide the pages.
 */
package com.garsalix.teacher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garsalix.common.base.BaseFragment;

import java.util.List;

/**
 * 老师详情的页面: 主页和课程.
 */
public class TeacherInfoFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public TeacherInfoFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never asked for one.
        return fragments == null ? 0 : fragments.size();
    }
}
