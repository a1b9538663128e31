/*
 * Supplies the pages of a tabbed order screen, one page per tab entry. Position 3 becomes a refund
 * list page. Every other position becomes an order list page whose type code comes from
 * getListType.
 */
package com.garsalix.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garsalix.common.view.tab.tablayout.listener.CustomTabEntity;
import com.garsalix.order.view.OrderListFragment;
import com.garsalix.order.view.RefundListFragment;

import java.util.ArrayList;

public class OrderListFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<CustomTabEntity> tabs;

    public OrderListFragmentAdapter(FragmentManager fm, ArrayList<CustomTabEntity> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment only when it holds none for that position, so a
        // new instance is built on each call.
        if (position == 3) {
            return RefundListFragment.newInstance();
        } else {
            return OrderListFragment.newInstance(getListType(position));
        }

    }

    @Override
    public int getCount() {
        // The page count follows the tab list, so the tab order must match the hard-coded
        // positions used here.
        return tabs == null ? 0 : tabs.size();
    }

    /**
     * 根据tab位置，获取加载数据的type
     *
     * @param position
     * @return
     */
    private int getListType(int position) {
        // Position 0 gives type 1, 1 gives 3 and 2 gives 4; positions not listed keep type 0.
        int type = 0;
        switch (position) {
            case 0:
                type = 1;
                break;
            case 1:
                type = 3;
                break;
            case 2:
                type = 4;
                break;
            case 3:
                type = 5;
                break;
        }
        return type;
    }
}
