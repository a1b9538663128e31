/*
 * Feeds a fragment pager from two independently set collections: a fragment list for the pages and
 * a titles array for the tab labels. The page count is read only from the titles array, so the
 * fragment list must hold at least as many entries as there are titles. If no titles are set, the
 * pager shows no pages.
 */
package com.garsalix.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class UserViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    private String[] titles;

    public UserViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 设置fragments数据
     *
     * @param fragments
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    /**
     * 设置标题数组
     *
     * @param titles
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null while setFragments has not been called; otherwise List.get throws for any
        // position past the list's end.
        if (fragments == null)
            return null;
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // For example, three titles give three pages. The fragment list's own size is never
        // consulted.
        if (titles != null)
            return titles.length;
        return 0;
    }

    /**
     * 设置指示器标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null)
            return titles[position];
        return super.getPageTitle(position);
    }

}
