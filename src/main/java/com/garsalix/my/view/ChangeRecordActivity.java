/*
 * Hosts three ChangeRecordFragment pages, for types 0, 1 and 2, behind a three-tab bar and keeps
 * the tab bar and the ViewPager on the same page. onCreate binds views, sets up the error view,
 * then builds pages and tabs. The tab listener moves the pager and the page listener moves the
 * tab, so either control drives the other. CourseFragmentAdapter serves pages and titles from the
 * same two lists the activity builds.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 调班转班
 */
public class ChangeRecordActivity extends BaseActivity {
  private CourseFragmentAdapter pagerAdapter;
  /**
   * Parallel to tabEntities: index i of fragments is the page for tab i, and the adapter reads
   * both lists by the same position.
   */
  private List<BaseFragment> fragments;
  private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
  @BindView(R.id.errorLayout)
  RelativeLayout errorLayout;
  @BindView(R.id.tab_layout)
  CommonTabLayout tabLayout;
  @BindView(R.id.view_pager)
  ViewPager viewPager;
  @BindView(R.id.normalLayout)
  LinearLayout normalLayout;
  @BindView(R.id.headBar)
  CommonHeadBar headBar;
  ///////////////////////////////////////////////////////////////////////////
  // 生命周期
  ///////////////////////////////////////////////////////////////////////////

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_record_acticity);
    ButterKnife.bind(this);
    initErrorView();
    setupTabsAndPager();
  }

  ///////////////////////////////////////////////////////////////////////////
  // private
  ///////////////////////////////////////////////////////////////////////////
  private void setupTabsAndPager() {
    // The head bar's right text calls ViewUtility.skipToChangeRecordActivity with this activity as
    // context.
    headBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewUtility.skipToChangeRecordActivity(ChangeRecordActivity.this);
      }
    });
    // The order of types 0, 1, 2 matches the tab order below (all, 调课, 转班) and
    // ChangeRecordFragment's TYPE_ALL, TYPE_ADJUST_COURSE and TYPE_TRANSFER_CLASS.
    fragments = new ArrayList<>();
    //创建Fragment
    fragments.add(
        ChangeRecordFragment.newInstance(0));
    fragments.add(ChangeRecordFragment.newInstance(1));
    fragments.add(ChangeRecordFragment.newInstance(2));
    tabEntities.add(new TabEntity(getString(R.string.page_all), 0, 0));
    tabEntities.add(new TabEntity("调课", 0, 0));
    tabEntities.add(new TabEntity("转班", 0, 0));
    tabLayout.setTabData(tabEntities);
    pagerAdapter = new CourseFragmentAdapter(
        getSupportFragmentManager(), fragments, tabEntities);

    // Selecting a tab moves the pager; reselecting does nothing.
    tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        viewPager.setCurrentItem(position);
      }

      @Override
      public void onTabReselect(int position) {
      }
    });
    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(0);
    // Swiping the pager updates the tab so both stay in step; the setCurrentItem(0) call above
    // runs before this listener is added.
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        tabLayout.setCurrentTab(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  private void initErrorView() {
    // Attaches errorLayout with the x86 dimension as offset, then shows the loading state and
    // hides it at once, so the activity starts with no error view showing.
    setupErrorView(errorLayout, errorLayout.getContext().getResources().getDimensionPixelSize(R.dimen.x86));
    setupErrorView(BaseErrorView.ErrorType.Loading);
    hideErrorView();
  }

  /**
   * FragmentPagerAdapter asks getItem only for pages the fragment manager doesn't hold yet, so the
   * listed instances are what it shows; getCount and getPageTitle read the same positions, so both
   * lists must be the same length.
   */
  public class CourseFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private ArrayList<CustomTabEntity> tabEntities;

    public CourseFragmentAdapter(FragmentManager fm,
        List<BaseFragment> fragments,
        ArrayList<CustomTabEntity> tabEntities) {
      super(fm);
      this.fragments = fragments;
      this.tabEntities = tabEntities;
    }

    @Override
    public Fragment getItem(int position) {
      return getFragment(position);
    }

    public BaseFragment getFragment(int position) {
      // Throws IndexOutOfBoundsException for a position outside the list.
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

}
