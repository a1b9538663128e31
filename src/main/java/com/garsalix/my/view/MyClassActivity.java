/*
 * Shows the user's courses in four tabs, each a MyClassFragment created with index 0 to 3 and
 * paired by position with a tab title. The tab layout and the view pager drive each other:
 * choosing a tab moves the pager, and swiping the pager selects the tab. The head bar's right text
 * opens the change record screen. An error view is attached at start but hidden straight away.
 */
package com.garsalix.my.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.tab.tablayout.CommonTabLayout;
import com.garsalix.common.view.tab.tablayout.listener.CustomTabEntity;
import com.garsalix.common.view.tab.tablayout.listener.OnTabSelectListener;
import com.garsalix.common.view.tab.tablayout.listener.TabEntity;
import com.garsalix.studycenter.view.MyClassFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程
 */

public class MyClassActivity extends BaseActivity {

  @BindView(R.id.tab_layout)
  CommonTabLayout mPageIndicator;
  @BindView(R.id.view_pager)
  ViewPager mViewPager;
  @BindView(R.id.headBar)
  CommonHeadBar headBar;
  private CourseFragmentAdapter courseAdapter;
  private List<BaseFragment> fragments;
  /**
   * Shared by the tab layout and the adapter's page titles, so it must keep the same length and
   * order as fragments.
   */
  private ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();
  @BindView(R.id.normalLayout)
  LinearLayout normalLayout;
  @BindView(R.id.errorLayout)
  RelativeLayout errorLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_class);
    ButterKnife.bind(this);
    initErrorView();
    initTabs();
  }

  /**
   * 导航栏
   */
  private void initTabs() {

    headBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewUtility.skipToChangeRecordActivity(MyClassActivity.this);
      }
    });

    fragments = new ArrayList<>();

    // The index given to newInstance matches the tab title added at the same position below.
    fragments.add(MyClassFragment.newInstance(0));
    fragments.add(MyClassFragment.newInstance(1));
    fragments.add(MyClassFragment.newInstance(2));
    fragments.add(MyClassFragment.newInstance(3));
    tabEntities.add(new TabEntity(getString(R.string.page_all), 0, 0));
    tabEntities.add(new TabEntity("学习中", 0, 0));
    tabEntities.add(new TabEntity("待开课", 0, 0));
    tabEntities.add(new TabEntity("已结课", 0, 0));
    // The tabs get their titles here before the adapter and the listeners are connected.
    mPageIndicator.setTabData(tabEntities);
    courseAdapter =
        new CourseFragmentAdapter(getSupportFragmentManager(), fragments, tabEntities);
    mPageIndicator.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        mViewPager.setCurrentItem(position);
      }

      // Reselecting the current tab does nothing.
      @Override
      public void onTabReselect(int position) {
      }
    });
    mViewPager.setAdapter(courseAdapter);
    // Starts on the first tab.
    mViewPager.setCurrentItem(0);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Keeps the tab indicator in step when the page changes by a swipe.
        mPageIndicator.setCurrentTab(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }


  /**
   * Returns the prebuilt fragments by position instead of creating new ones in getItem. The count
   * comes from fragments and the titles from tabEntities, so an index past either list throws.
   */
  public class CourseFragmentAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private ArrayList<CustomTabEntity> tabEntities;

    @Override
    public Fragment getItem(int position) {
      return getFragment(position);
    }

    public CourseFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments,
        ArrayList<CustomTabEntity> tabEntities) {
      super(fm);
      this.fragments = fragments;
      this.tabEntities = tabEntities;
    }

    public BaseFragment getFragment(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return tabEntities.get(position).getTabTitle();
    }
  }

  private void initErrorView() {
    // Places the error view in errorLayout with a pixel size read from a dimension resource, sets
    // it to loading, then hides it at once.
    setupErrorView(errorLayout, errorLayout.getContext().getResources()
        .getDimensionPixelSize(R.dimen.x86));
    setupErrorView(BaseErrorView.ErrorType.Loading);
    hideErrorView();
  }
}
