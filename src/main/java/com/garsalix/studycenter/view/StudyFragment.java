/*
 * Hosts the study screen. It has a collapsing header whose class-info block and toolbar fade as
 * the app bar scrolls, a three-tab strip kept in step with a ViewPager of child fragments, and
 * four header buttons that open other screens or the login screen. onCreateView inflates and sets
 * up the view tree only once and reuses it on later calls, binding the annotated fields again each
 * time. onDestroyView and onDestroy release the two bindings, and onViewClicked routes the bound
 * button clicks through isLoggedIn.
 */
package com.garsalix.studycenter.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garsalix.R;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.util.DeviceUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.tab.tablayout.CommonTabLayout;
import com.garsalix.common.view.tab.tablayout.listener.CustomTabEntity;
import com.garsalix.common.view.tab.tablayout.listener.OnTabSelectListener;
import com.garsalix.common.view.tab.tablayout.listener.TabEntity;
import com.garsalix.analytics.AnalyticsManager;
import com.garsalix.analytics.EventTracker;
import com.garsalix.studycenter.adapter.StudyMyClassAdapter;

import java.util.ArrayList;

/**
 * 功能描述:学习Fragment
 */

public class StudyFragment extends BaseFragment {
    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_curriculum)
    TextView tvCurriculum;
    @BindView(R.id.switch_class)
    TextView switchClass;
    @BindView(R.id.exchange_class)
    TextView exchangeClass;
    @BindView(R.id.continue_buy)
    TextView continueBuy;
    @BindView(R.id.tv_title)
    TextView  tvTitle;
    @BindView(R.id.class_info)
    ConstraintLayout classInfo;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.llRootMyClass)
    LinearLayout llRootMyClass;

    /**
     * Titles for tab positions 0 to 2. The same list is handed to the pager adapter.
     */
    private ArrayList<CustomTabEntity> tabEntities;
    private StudyMyClassAdapter adapter;
    /**
     * The cached view tree. It is non-null after the first onCreateView, which keeps setupViews
     * from running twice.
     */
    private ViewGroup rootView;

    /**
     * unbinder comes from the latest bind and is released in onDestroyView. inflatedUnbinder comes
     * from the first bind and is released in onDestroy.
     */
    Unbinder unbinder;
    Unbinder inflatedUnbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_study, null);
            inflatedUnbinder = ButterKnife.bind(this,rootView);
            setupViews();
        }
        // This runs on every call, including the first, so the fields are filled again when the
        // view is recreated from the cached tree after onDestroyView cleared them.
        unbinder = ButterKnife.bind(this,rootView);

        return rootView;
    }

    private void setupViews() {
        // The scroll distance over which the fade runs: 100dp converted to pixels, fixed when
        // setupViews runs.
        final int offsetRange = DeviceUtils.dip2px(getAttachedActivity(),100);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float verticalOffSet = Math.abs(verticalOffset * 1.0f);
                // The toolbar is shown once the bar has scrolled at least 20dp. Below that it is
                // made invisible but keeps its space.
                if(verticalOffSet>= DeviceUtils.dip2px(getAttachedActivity(),20))
                {
                    toolbar.setVisibility(View.VISIBLE);
                }else
                {
                    toolbar.setVisibility(View.INVISIBLE);
                }

                // The fraction of offsetRange scrolled, capped at 1. If offsetRange were 0, the
                // divisor becomes 1 and the cap makes the result 0. With offsetRange at 300 px, an
                // offset of -90 gives 0.3, so classInfo stays opaque and the toolbar alpha is 0.3.
                // An offset of -225 gives 0.75, so classInfo alpha is 0.4 + 0.25 = 0.65 and the
                // toolbar is opaque. At the full range classInfo bottoms out at 0.4.
                float percentage = (verticalOffSet>offsetRange?offsetRange:verticalOffSet)/(offsetRange==0?1.0f:offsetRange*1.0f) ;
                if(percentage>=0.5)
                {
                    classInfo.setAlpha(0.4f+(1-percentage));
                    toolbar.setAlpha(1.0f);
                }else
                {
                    classInfo.setAlpha(1.0f);
                    // Only this branch sets classInfo visible. The upper branch changes its alpha
                    // alone.
                    classInfo.setVisibility(View.VISIBLE);
                    toolbar.setAlpha(percentage);
                }
            }
        });

        tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("学习中",0,0));
        tabEntities.add(new TabEntity("待开课",0,0));
        tabEntities.add(new TabEntity("已结课",0,0));

        tabLayout.setStudyCenter(true);
        tabLayout.setTabData(tabEntities);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {}
        });

        tabLayout.setOnTabViewUpdate(new CommonTabLayout.OnTabViewUpdate() {
            @Override
            public void OnTabViewUpdate(View view, int position, boolean selected, int tabCount) {
                // Each tab view must contain tv_tab_title_ll. Its background switches between the
                // selected and unselected study-center drawables as the selection changes.
                View v = view.findViewById(R.id.tv_tab_title_ll);
                if (selected) {
                   v.setBackground(getAttachedActivity().getResources().getDrawable(R.drawable.select_studycenter_tag_bg_select));
                } else {
                    v.setBackground(getAttachedActivity().getResources().getDrawable(R.drawable.select_studycenter_tag_bg));
                }
            }
        });

        // The cast requires tabLayout's parent to be a LinearLayout. The strip is sized to its
        // content and placed at the left instead of spanning the row.
        LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
        viewParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        viewParams.gravity = Gravity.LEFT;
        tabLayout.setLayoutParams(viewParams);
        tabLayout.setTabPadding(DeviceUtils.dip2px(getAttachedActivity(),10));


        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {}
        });

        adapter = new StudyMyClassAdapter(getChildFragmentManager(),tabEntities);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager updates the tab strip, while tapping a tab moves the pager, so
                // both stay on the same index.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setCurrentItem(0);
        tabLayout.setCurrentTab(0);
        // An empty click listener still makes the root clickable, so taps on it are consumed here
        // and do nothing.
        llRootMyClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the first binding made in onCreateView. The later binding was already released
        // in onDestroyView.
        inflatedUnbinder.unbind();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_curriculum, R.id.switch_class, R.id.exchange_class, R.id.continue_buy})
    public void onViewClicked(View view) {
        // Each case checks the session first and sends a signed-out user to the login screen
        // instead of the target screen. Course list and continue-buy send their event to both
        // trackers before navigating. The two adjust-class cases report only to AnalyticsManager,
        // after navigating.
        switch (view.getId()) {
            case R.id.tv_curriculum:
                EventTracker.trackEvent("CourseListClick");
                AnalyticsManager.getInstance().onEvent("CourseListClick");
                if(isLoggedIn()){
                    ViewUtility.skipToClassScheduleActivity(getAttachedActivity());
                }else{
                    ViewUtility.skipToUserLoginActivity(getAttachedActivity());
                }
                break;
            case R.id.switch_class:
                if(isLoggedIn()){
                    // switch_class and exchange_class open the same adjust-class list, told apart
                    // by the argument 1 or 2.
                    ViewUtility.skipToAdjustClassListActivity(getAttachedActivity(),1);
                }else{
                    ViewUtility.skipToUserLoginActivity(getAttachedActivity());
                }
                AnalyticsManager.getInstance().onEvent("changeCourseClick");
                break;
            case R.id.exchange_class:
                if(isLoggedIn()){
                    ViewUtility.skipToAdjustClassListActivity(getAttachedActivity(),2);
                }else{
                    ViewUtility.skipToUserLoginActivity(getAttachedActivity());
                }
                AnalyticsManager.getInstance().onEvent("changClassClick");
                break;
            case R.id.continue_buy:
                EventTracker.trackEvent("proceedCourseClick");
                AnalyticsManager.getInstance().onEvent("proceedCourseClick");
                if(isLoggedIn()){
                    ViewUtility.skipToContinueBuyActivity(getAttachedActivity());
                }else{
                    ViewUtility.skipToUserLoginActivity(getAttachedActivity());
                }
                break;
        }
    }

    private boolean isLoggedIn(){
        // True only when a session instance exists, has user info and reports a login.
        // initInstance() is called again for each of these checks.
        if(Session.initInstance()!=null && Session.initInstance().getUserInfo() != null && Session.initInstance().isLogin()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Bound to the pager's click. The handler has no body, so a pager click is handled but has no
     * effect.
     */
    @OnClick(R.id.viewPager)
    public void onViewClicked() {
    }
}
