/*
 * Shows the order list as four tabs above a ViewPager whose pages come from
 * OrderListFragmentAdapter, which is built from the same tab entries. onCreate sets the layout,
 * binds the view fields, then sets up the header, the tabs and the pager, in that order. A tab tap
 * moves the pager and a swipe moves the tab strip, so the two stay in step whichever one the user
 * touches. The binding is released in onDestroy.
 */
package com.garsalix.order.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garsalix.R;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.tab.tablayout.CommonTabLayout;
import com.garsalix.common.view.tab.tablayout.listener.CustomTabEntity;
import com.garsalix.common.view.tab.tablayout.listener.OnTabSelectListener;
import com.garsalix.common.view.tab.tablayout.listener.TabEntity;
import com.garsalix.order.adapter.OrderListFragmentAdapter;

import java.util.ArrayList;

/**
 * 订单列表页面
 */
public class OrderListActivity extends BaseActivity {
    @BindView(R.id.pageIndicate)
    CommonTabLayout mPageIndicate;
    @BindView(R.id.headBar)
    CommonHeadBar headBar;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private Unbinder unbinder;
    /**
     * Shared by the tab strip and the page adapter, so the tab order is also the page order:
     * position 0 is the first tab added in initTabs.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orderlist);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; the Unbinder is kept so onDestroy can release the fields.
        unbinder = ButterKnife.bind(this);
        initViews();
    }


    private void initViews() {
        headBar.setLeftButtonType(1);
        // initTabs must run before initViewPager because the adapter is handed tabEntities, which
        // stays empty until initTabs fills it.
        initTabs();
        initViewPager();
    }

    /**
     * 初始化标签
     */
    private void initTabs() {
        tabEntities.add(new TabEntity(getString(R.string.page_prepay), 0, 0));
        tabEntities.add(new TabEntity(getString(R.string.page_doing), 0, 0));
        tabEntities.add(new TabEntity(getString(R.string.page_done), 0, 0));
        tabEntities.add(new TabEntity(getString(R.string.page_refund), 0, 0));
        // The list is passed only after all four entries are added, so the strip shows tabs 0 to 3
        // in the order added.
        mPageIndicate.setTabData(tabEntities);
        mPageIndicate.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tapped tab index is used directly as the pager index, which works only because
                // both come from the same list.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 初始化页卡
     */
    private void initViewPager() {
        OrderListFragmentAdapter adapter = new OrderListFragmentAdapter(getSupportFragmentManager(), tabEntities);
        //设置顶部tab的内容
        mViewPager.setAdapter(adapter);
        //设置默认显示的页卡
        mViewPager.setCurrentItem(0);
        //页卡切换监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip on the page reached by swiping; when a tab tap caused the
                // change, this selects the tab that is already selected.
                mPageIndicate.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class teardown; unbinder is set only in
        // onCreate, and unbinding twice throws.
        unbinder.unbind();
    }
}
