/*
 * Shows one teacher's detail page. onCreate makes the status bar transparent, binds the views,
 * reads the teacher id from the intent and passes it to the presenter while a page-loading state
 * is shown. When showTeacherDetail receives the teacher bean, it fills the header and labels and
 * builds the tab strip and a two-page ViewPager (homepage, courses). Three selectors stay in step:
 * tab clicks move the pager, and page changes update both the header TeacherTabView and the
 * collapsed-bar CommonTabLayout. As the app bar collapses, onOffsetChanged fades the head bar
 * background and switches to the collapsed look, using scrollRange measured in
 * onWindowFocusChanged.
 */
package com.garsalix.teacher.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.hss01248.image.a.f;
import com.garsalix.R;
import com.garsalix.bean.teacher.TeacherDetail;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.util.ClickUtils;
import com.garsalix.common.util.MyLogger;
import com.garsalix.common.view.share.CustomSharedView;
import com.garsalix.common.view.share.ShareDialog;
import com.garsalix.common.view.tab.tablayout.CommonTabLayout;
import com.garsalix.common.view.tab.tablayout.listener.OnTabSelectListener;
import com.garsalix.common.view.tab.tablayout.listener.TabEntity;
import com.garsalix.teacher.adapter.TeacherInfoFragmentAdapter;
import com.garsalix.teacher.contract.TeacherDetailContract;
import com.garsalix.teacher.presenter.TeacherDetailPresenter;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class TeacherDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener,TeacherDetailContract.TeacherDetailView {

  /**
   * Intent extra key for the teacher id, reused as the argument key for the course fragment's
   * Bundle.
   */
  public static final String TEACHER_ID = "teacher_id";
  @BindView(R.id.back) ImageView mBack;
  @BindView(R.id.title) TextView mTitle;
  @BindView(R.id.share) ImageView mShare;
  @BindView(R.id.sex_tag) ImageView mSexTag;
  @BindView(R.id.teacher_photo) SimpleDraweeView mTeacherPhoto;
  @BindView(R.id.teacher_name) TextView mTeacherName;
  @BindView(R.id.tabLayout) CommonTabLayout mTabLayout;
  @BindView(R.id.tabView) TeacherTabView mTabView;
  @BindView(R.id.viewpager) ViewPager mViewpager;
  @BindView(R.id.title_bar) RelativeLayout mTitleBar;
  @BindView(R.id.headBar) Toolbar mHeadBar;
  @BindView(R.id.teacherLabels) FlexboxLayout mTeacherLabels;
  @BindView(R.id.headBar_bg) View mHeadBarBg;
  @BindView(R.id.appbar) AppBarLayout appbar;
  @BindView(R.id.collapsingToolbarLayout) CollapsingToolbarLayout  mCollapsingToolbarLayout;
  @BindView(R.id.rootView) RelativeLayout rootView;

  /**
   * Pager pages in tab order: index 0 is the homepage fragment and index 1 the course fragment,
   * matching tabTitles and both tab selectors.
   */
  private List<BaseFragment> fragments = new ArrayList<>();
  /**
   * Kept so showTeacherDetail can hand the bean to this page after setupViewPager creates it.
   */
  private TeacherHomepageFragment homepageFragment;
  /**
   * Titles of the two tabs ("introduction", "courses"); setupTabLayout appends the course count to
   * the second.
   */
  private String[] tabTitles = {"介绍", "课程"};
  private TeacherDetailPresenter presenter;
  /**
   * Defaults to 0 when the intent carries no extra, per getLongExtra.
   */
  private long teacherId;
  /**
   * Stays null until showTeacherDetail runs, which is why the share click checks it.
   */
  private TeacherDetail.ValueBean teacher;
  /**
   * Collapsible distance in pixels, set in onWindowFocusChanged; while it is 0, onOffsetChanged
   * does nothing.
   */
  private float scrollRange;
  private Unbinder unbinder;

  /**
   * Views are bound before initViews touches them, and the presenter exists before loadData uses
   * it.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupWindow();
    setContentView(R.layout.activity_teacher_detail);
    unbinder = ButterKnife.bind(this);
    presenter = new TeacherDetailPresenter(this);
    teacherId = getIntent().getLongExtra(TEACHER_ID, 0);
    initViews();
    loadData();
  }

  private void initViews() {
    setupErrorView(rootView);
    showPageLoading();
    // On API 19+ content is drawn beneath the status bar (see setupWindow), so both bars grow by
    // its height to keep their content below it; e.g. a 72 px status bar and a y84 of 84 px give a
    // 156 px title bar.
    if (Build.VERSION.SDK_INT >= 19) {
      ViewGroup.LayoutParams layoutParams = mTitleBar.getLayoutParams();
      layoutParams.height = getStatusBarHeight(this) + (int) getResources().getDimension(R.dimen.y84);
      mTitleBar.setLayoutParams(layoutParams);

      CollapsingToolbarLayout.LayoutParams llParams = (CollapsingToolbarLayout.LayoutParams) mHeadBar.getLayoutParams();
      llParams.height = getStatusBarHeight(this) + (int) getResources().getDimension(R.dimen.y174);
      mHeadBar.setLayoutParams(llParams);

    }
    setupTabView();
    appbar.addOnOffsetChangedListener(this);
  }

  /**
   * 设置窗口属性
   */
  private void setupWindow() {
    // On API 19 and 20 the translucent-status flag lets the layout extend under the status bar.
    if (Build.VERSION.SDK_INT >= 19) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    // On 21+ the translucent flag is cleared and replaced by layout-fullscreen/stable flags with a
    // transparent status bar color, which only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
    // set.
    if (Build.VERSION.SDK_INT >= 21) {
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    }
  }

  /**
   * 获取状态栏高度
   */
  private static int getStatusBarHeight(Context context) {
    Resources resources = context.getResources();
    // getIdentifier returns 0 when the platform dimen is absent, so the method returns 0 and the
    // bars get no extra height.
    int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      return resources.getDimensionPixelSize(resourceId);
    }
    return 0;
  }


  private void setupTabView() {
    // Header tabs only move the pager; the pager's page-change listener then updates the highlight
    // in both tab views.
    mTabView.setTabs(this, tabTitles);
    mTabView.setOnViewClickListener(new TeacherTabView.TabClickListener() {
      @Override public void onTabClick(int position) {
        mViewpager.setCurrentItem(position);
      }
    });
  }

  /**
   * verticalOffset is 0 when expanded and grows negative while collapsing; e.g. with scrollRange
   * 400, an offset of -200 sets the background alpha to 0.5, and -400 reaches the collapsed
   * branch.
   */
  @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    if (scrollRange != 0) {
      float percentage = (float) (Math.abs(verticalOffset)) / (float) scrollRange;
      mHeadBarBg.setAlpha(percentage);
      // Fully collapsed: show the tab layout, the teacher name and dark icons; otherwise hide them
      // and use the light icons that sit over the header image.
      if (Math.abs(verticalOffset) >= scrollRange) {
        mTabLayout.setVisibility(View.VISIBLE);
        mBack.setImageResource(R.drawable.icon_nav_return);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(teacher.getName());
        mShare.setImageResource(R.drawable.icon_share_s);
      } else {
        mTabLayout.setVisibility(View.GONE);
        mBack.setImageResource(R.drawable.icon_teacherhome_return_white);
        mTitle.setVisibility(View.GONE);
        mShare.setImageResource(R.drawable.icon_share_n);
      }
    }
  }

  private void loadData() {
    // The initial load and onRefreshData send the same request for the stored id.
    presenter.followTeacher(teacherId);
  }

  @Override protected void onRefreshData() {
    // presenter is nulled in onDestroy, so a refresh after that is skipped.
    if(presenter != null) {
      presenter.followTeacher(teacherId);
    }
  }

  /**
   * Builds the collapsed-bar tabs; e.g. courseNum 5 gives "介绍" and "课程（5）" with full-width
   * parentheses, and selecting a tab moves the pager.
   */
  private void setupTabLayout(int courseNum) {
    ArrayList tabs = new ArrayList<>();
    tabs.add(new TabEntity(tabTitles[0], 0, 0));
    tabs.add(new TabEntity(tabTitles[1] + "（" + courseNum + "）", 0, 0));
    mTabLayout.setTabData(tabs);
    mTabLayout.setCurrentTab(0);
    mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override public void onTabSelect(int position) {
        mViewpager.setCurrentItem(position);
      }

      @Override public void onTabReselect(int position) {

      }
    });
  }

  private void setupViewPager() {
    Bundle bundle = new Bundle();
    // Only the course fragment gets the id as an argument; the homepage fragment is fed through
    // showTeacherInfo instead.
    bundle.putLong(TEACHER_ID, teacherId);

    homepageFragment = new TeacherHomepageFragment();
    TeacherCourseFragment courseFragment = new TeacherCourseFragment();
    courseFragment.setArguments(bundle);

    // Insertion order fixes which tab position maps to which page.
    fragments.add(homepageFragment);
    fragments.add(courseFragment);
    TeacherInfoFragmentAdapter adapter =
        new TeacherInfoFragmentAdapter(getSupportFragmentManager(), fragments);
    mViewpager.setAdapter(adapter);

    mViewpager.setCurrentItem(0);
    mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {

      }

      // Both tab views follow the pager, so a swipe, a header tab click or a collapsed tab click
      // all end with the same highlight.
      @Override public void onPageSelected(int position) {
        mTabView.setCurrentTab(position);
        mTabLayout.setCurrentTab(position);
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }

  @Override public void showTeacherDetail(TeacherDetail.ValueBean bean) {
    // Stored for the collapsed title and for sharing.
    teacher = bean;
    f.b_2 params = com.hss01248.image.b_2.a(this)
            .a(R.color.cl_f8f8f8, false)
            .h(1)
            .a(bean.getHeadPic());
    int side = (int) getResources().getDimension(R.dimen.x30);
    params.a(0, 0, side, side, getResources().getColor(R.color.transparent));
    params.a(mTeacherPhoto);
    // Sex 1 selects the boy tag; any other value selects the girl tag.
    mSexTag.setImageResource(
        bean.getSex() == 1 ? R.drawable.tag_teacherhome_boy : R.drawable.tag_teacherhome_girl);
    mTeacherName.setText(bean.getName());
    showTeacherLabels(bean);
    // setupViewPager must run before the last call, because it creates homepageFragment; the
    // fragment stores the bean if its view does not exist yet.
    setupTabLayout(bean.getCurrentCourseNum());
    setupViewPager();
    homepageFragment.showTeacherInfo(bean);
  }

  private void showTeacherLabels(TeacherDetail.ValueBean bean) {
    // A null or empty label list hides the container.
    if(bean.getTeacherLabel() != null && bean.getTeacherLabel().size() > 0) {
      mTeacherLabels.setVisibility(View.VISIBLE);
      for (TeacherDetail.ValueBean.TeacherLabelBean label : bean.getTeacherLabel()) {
        // Inflated without a parent, so the XML root's layout params are dropped; explicit Flexbox
        // params with right and bottom margins space the wrapped rows.
        TextView tv = (TextView) LayoutInflater.from(this)
            .inflate(R.layout.view_evaluate_content_tag, null);
        tv.setText(label.getLabelName());
        FlexboxLayout.LayoutParams llParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        llParams.setMargins(0, 0, (int)getResources().getDimension(R.dimen.x30), (int)getResources().getDimension(R.dimen.y20));
        mTeacherLabels.addView(tv,llParams);
      }
    }else {
      mTeacherLabels.setVisibility(View.GONE);
    }
  }

  @OnClick({R.id.back, R.id.share}) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.share:
        // The share click is debounced by its id and shares only after the teacher has loaded and
        // has a non-empty page URL.
        if(ClickUtils.preventRepeatedClick(R.id.share)) {
          if (null != teacher && teacher.getTeacherUrl() != null && !TextUtils.isEmpty(teacher.getTeacherUrl())) {
            share(this.teacher);
          }
        }
        break;
    }
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Measured heights are only valid after layout; gaining focus is used as the point when they
    // exist, and each gain recomputes the range.
    MyLogger.e("robin","measuredHeight:   "+mCollapsingToolbarLayout.getMeasuredHeight());
    if(hasFocus){
      // E.g. a collapsing layout of 600 px and a head bar of 200 px give a range of 400 px.
      scrollRange = mCollapsingToolbarLayout.getMeasuredHeight() - mHeadBar.getMeasuredHeight();
    }
  }


  @Override protected void onDestroy() {
    super.onDestroy();
    // Clears the bound view fields; the presenter is then detached and nulled so later refresh
    // calls are ignored.
    unbinder.unbind();
    if(presenter != null) {
      presenter.detachView();
      presenter = null;
    }
  }

  /**
   * 分享
   */
  private void share(TeacherDetail.ValueBean teacher) {
    // Shares a web page: the app icon as image, the teacher's name plus "老师的主页" ("teacher's
    // homepage") as title, a string resource as description and the teacher URL as link.
    UMImage configImage = new UMImage(this,R.mipmap.ic_launcher);
    ShareDialog shareDialog = new ShareDialog(this);
    shareDialog.isImageShare(false);
    shareDialog.setShareData(teacher.getName()+"老师的主页",this.getResources().getString(R.string.teacher_detail_src), teacher.getTeacherUrl(), configImage, "", CustomSharedView.CustomSharedType.wap);
    shareDialog.show();
  }

}
