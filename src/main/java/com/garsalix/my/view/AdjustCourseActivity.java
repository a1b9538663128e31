/*
 * Lists the classes a student can move into, either to move chosen lessons (TYPE_ADJUST, 调课) or to
 * change class entirely (TYPE_TRANSFER, 转班), and submits the chosen class. onCreate copies the
 * intent extras into fields. initViews wires the class list, header and filter tabs, then
 * initPresenterAndFilters adds the dropdown handlers and starts the first loadData. loadData sends
 * the current campus, teacher, week and time values to the presenter, which answers through the
 * View2 callbacks such as showClassList, appendClassList and showFilterOptions. Checking a class
 * sets newClassId and selectedClassName, which submitChange and the success message later read.
 */
package com.garsalix.my.view;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.l;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.bean.my.AdjustListClassBean;
import com.garsalix.bean.my.AdjustSelectorListResult;
import com.garsalix.bean.my.CourseTimeSimpleBean;
import com.garsalix.bean.my.SaveClassChangeRequestBean;
import com.garsalix.bean.my.SaveClassChangeResult;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.ConfirmDialogHelper;
import com.garsalix.common.view.customedialog.CustomDialogEvents;
import com.garsalix.common.view.filter.FilterView;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.eventbus.base.my.AdjustCourseEvent;
import com.garsalix.my.contract.AdjustCourseContract;
import com.garsalix.my.adapter.AdjustSelectCampusAdapter;
import com.garsalix.my.adapter.AdjustSelectTeacherAdapter;
import com.garsalix.my.adapter.AdjustSelectTimeAdapter;
import com.garsalix.my.adapter.AdjustSelectWeekAdapter;
import com.garsalix.my.adapter.ClassListAdapter;
import com.garsalix.my.presenter.AdjustCoursePresenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdjustCourseActivity extends BaseActivity implements View.OnClickListener, AdjustCourseContract.View2 {

  /**
   * Sent as changeType in the save request and matched by every switch on courseType.
   */
  public static final int TYPE_ADJUST = 1;// 调课
  public static final int TYPE_TRANSFER = 2;// 转班
  /**
   * Keys read in onCreate; a caller must put its extras under these exact keys.
   */
  public static final String EXTRA_COURSE_TYPE = "courseType";
  public static final String EXTRA_COURSE_TIME = "courseTime";
  public static final String EXTRA_STUDENT_ID = "studentId";

  public static final String EXTRA_CLASS_ID = "classId";
  public static final String EXTRA_ORDER_DETAIL_ID = "orderDetailId";
  public static String EXTRA_ALREADY_TIME = "alreadyTime";
  public static String EXTRA_RESIDUE_TIME = "residueTime";
  public static String EXTRA_SCHOOL_ID = "schoolId";
  /**
   * Tab order 0 to 3 must match the setTabTitle indices in the item handlers and the adapter
   * switch in onFilterTabClick.
   */
  private String[] filterTitles = new String[]{"校区", "老师", "星期", "时间段"};
  private Unbinder unbinder;
  private AdjustCoursePresenter presenter;
  /**
   * Starts at -1 so the first tap on any tab counts as a different tab and always opens the
   * dropdown.
   */
  private int selectedFilterIndex = -1;
  private boolean hasMore;
  private int courseType = -1;//调课还是转班;
  private ClassListAdapter classAdapter = new ClassListAdapter(this);
  /**
   * -1 means no class is checked; onItemCheckChanged sets it and submitChange sends it.
   */
  private long newClassId = -1;
  private long oldClassId = -1;
  private long studentId = -1;
  private long schoolId = -1;
  private int alreadyTime = -1;
  private int residueTime = -1;
  private long orderDetailId = -1;
  /**
   * Lessons being moved; only submitChange and the success message read it, and only for
   * TYPE_ADJUST.
   */
  private ArrayList<CourseTimeSimpleBean> courseTimeList = new ArrayList<>();
  private List<AdjustListClassBean> classList = new ArrayList<>();
  private AdjustSelectCampusAdapter campusAdapter = new AdjustSelectCampusAdapter();
  private List<AdjustSelectorListResult.CampusListBean> campusList = new ArrayList<>();
  /**
   * Filter values stay 0 until an item is picked and are passed to the presenter unchanged.
   */
  private long campusId = 0;
  private AdjustSelectTeacherAdapter teacherAdapter = new AdjustSelectTeacherAdapter();
  private List<AdjustSelectorListResult.TeacherListBean> teacherList = new ArrayList<>();
  private long teacherId = 0;
  private AdjustSelectWeekAdapter weekAdapter = new AdjustSelectWeekAdapter();
  private List<AdjustSelectorListResult.WeekCodeListBean> weekList = new ArrayList<>();
  private int weekCode = 0;
  private AdjustSelectTimeAdapter timeAdapter = new AdjustSelectTimeAdapter();
  private List<AdjustSelectorListResult.TimeCodeListBean> timeList = new ArrayList<>();
  private int timeCode = 0;
  private String selectedClassName = "";
  /**
   * Set by showFilterOptions and cleared on failure, so loadData asks for filter options again
   * until a response arrives.
   */
  private boolean filtersLoaded = false;
  @BindView(R.id.title_bar)
  CommonHeadBar titleBar;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.btnAdjustCourse)
  TextView btnAdjustCourse;
  @BindView(R.id.tvAdjustMessage)
  TextView tvAdjustMessage;
  @BindView(R.id.filterView)
  FilterView filterView;
  @BindView(R.id.filter_list_contain)
  RelativeLayout filterListContain;
  @BindView(R.id.filter_list)
  RecyclerView filterList;
  @BindView(R.id.defaultErrorView)
  RelativeLayout defaultErrorView;
  @BindView(R.id.subFragmentRefreshLayout)
  SmartRefreshLayout subFragmentRefreshLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_adjust_course);
    unbinder = ButterKnife.bind(this);
    Intent intent = getIntent();
    if (intent != null) {
      // A missing type extra falls back to TYPE_TRANSFER.
      courseType = intent.getIntExtra(EXTRA_COURSE_TYPE, TYPE_TRANSFER);
      oldClassId = intent.getLongExtra(EXTRA_CLASS_ID, -1);
      if (intent.getIntegerArrayListExtra(EXTRA_COURSE_TIME) != null) {
        courseTimeList.addAll((Collection<CourseTimeSimpleBean>) intent.getSerializableExtra(EXTRA_COURSE_TIME));
      }
      studentId = intent.getLongExtra(EXTRA_STUDENT_ID, -1);
      // The counts default to 0 here, although the field initialisers use -1; they only feed the
      // message text.
      alreadyTime = intent.getIntExtra(EXTRA_ALREADY_TIME, 0);
      residueTime = intent.getIntExtra(EXTRA_RESIDUE_TIME, 0);
      orderDetailId = intent.getLongExtra(EXTRA_ORDER_DETAIL_ID, 0);
      schoolId = intent.getLongExtra(EXTRA_SCHOOL_ID, 0);
    }
    // Runs before initViews, so the error view starts its height and fade-in animation right away.
    expandView(defaultErrorView);
    initViews();
    // Must follow initViews: loadData at the end of it goes through updateNetworkState, which
    // touches filterView and tvAdjustMessage, and every loadData call needs the presenter created
    // here.
    initPresenterAndFilters();


  }


  private void initPresenterAndFilters() {
    presenter = new AdjustCoursePresenter(this);

    // All four handlers share one shape: only a value different from the current one clears every
    // isSelected flag, marks the tapped item, reloads page 1 and renames the tab; re-tapping the
    // current value just closes the dropdown.
    campusAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AdjustSelectorListResult.CampusListBean>() {
      @Override
      public void onItemClick(View view, int i, AdjustSelectorListResult.CampusListBean campusListBean) {
        if (campusListBean.campusId != campusId) {
          campusId = campusListBean.campusId;
          for (AdjustSelectorListResult.CampusListBean campusListBean2 : campusAdapter.getData()) {
            campusListBean2.isSelected = false;
          }
          campusListBean.isSelected = true;
          campusAdapter.notifyDataSetChanged();
          loadData();

          String title = campusListBean.campusName;
          // Titles over four characters are cut and get an ellipsis; a six-character name "ABCDEF"
          // becomes "ABCD...".
          if (title.length() > 4) {
            title = title.substring(0, 4) + "...";
          }
          // Index 0 is the campus tab, matching filterTitles.
          filterView.setTabTitle(0, title);

        }
        // The dropdown closes even when the value did not change.
        filterListContain.setVisibility(View.GONE);
      }
    });

    teacherAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AdjustSelectorListResult.TeacherListBean>() {
      @Override
      public void onItemClick(View view, int i, AdjustSelectorListResult.TeacherListBean teacherListBean) {
        // Teacher filter, tab index 1, same flow as the campus handler.
        if (teacherListBean.teacherId != teacherId) {
          teacherId = teacherListBean.teacherId;
          for (AdjustSelectorListResult.TeacherListBean teacherListBean2 : teacherAdapter.getData()) {
            teacherListBean2.isSelected = false;
          }
          teacherListBean.isSelected = true;
          teacherAdapter.notifyDataSetChanged();
          loadData();
          String title = teacherListBean.teacherName;
          if (title.length() > 4) {
            title = title.substring(0, 4) + "...";
          }
          filterView.setTabTitle(1, title);
        }
        filterListContain.setVisibility(View.GONE);
      }
    });

    weekAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AdjustSelectorListResult.WeekCodeListBean>() {
      @Override
      public void onItemClick(View view, int i, AdjustSelectorListResult.WeekCodeListBean weekCodeListBean) {
        // Week filter, tab index 2.
        if (weekCodeListBean.weekCode != weekCode) {
          weekCode = weekCodeListBean.weekCode;
          for (AdjustSelectorListResult.WeekCodeListBean weekCodeListBean2 : weekAdapter.getData()) {
            weekCodeListBean2.isSelected = false;
          }
          weekCodeListBean.isSelected = true;
          weekAdapter.notifyDataSetChanged();
          loadData();
          String title = weekCodeListBean.weekName;
          if (title.length() > 4) {
            title = title.substring(0, 4) + "...";
          }
          filterView.setTabTitle(2, title);
        }
        filterListContain.setVisibility(View.GONE);
      }
    });

    timeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AdjustSelectorListResult.TimeCodeListBean>() {
      @Override
      public void onItemClick(View view, int i, AdjustSelectorListResult.TimeCodeListBean timeCodeListBean) {
        // Time filter, tab index 3; the field read here is timecode, lower case.
        if (timeCodeListBean.timecode != timeCode) {
          timeCode = timeCodeListBean.timecode;
          for (AdjustSelectorListResult.TimeCodeListBean timeCodeListBean2 : timeAdapter.getData()) {
            timeCodeListBean2.isSelected = false;
          }
          timeCodeListBean.isSelected = true;
          timeAdapter.notifyDataSetChanged();
          loadData();
          String title = timeCodeListBean.timeName;
          if (title.length() > 4) {
            title = title.substring(0, 4) + "...";
          }
          filterView.setTabTitle(3, title);
        }
        filterListContain.setVisibility(View.GONE);
      }
    });

    // First load; filtersLoaded is still false, so it also requests the filter options.
    loadData();

  }

  private void initViews() {

    subFragmentRefreshLayout.l(true);
    // This listener reruns loadData, which requests page 1 with the current filter values.
    subFragmentRefreshLayout.a(new com.scwang.smartrefresh.layout.d.d() {
      @Override
      public void b(l refreshlayout) {
        subFragmentRefreshLayout.r(false);
        loadData();
      }
    });

    // This listener sends the same filter values to loadMoreClassList but no page number, unlike
    // loadData, which passes 1; without a login it opens the login screen and closes this one.
    subFragmentRefreshLayout.a(new com.scwang.smartrefresh.layout.d.b_2() {
      @Override
      public void a(l refresh) {
        //加载更多
        if (Session.initInstance().isLogin()) {
          presenter.loadMoreClassList(courseType, orderDetailId, oldClassId, studentId,
                  campusId, teacherId, weekCode, timeCode, schoolId);
        } else {
          ViewUtility.skipToUserLoginActivity(AdjustCourseActivity.this);
          finish();
        }
      }
    });

    // Taps on the container itself reach onClick, which hides it and resets the tabs.
    filterListContain.setOnClickListener(this);
    filterList.setLayoutManager(new LinearLayoutManager(TrainApplication.getAppContext()));
    // Opens the rules page for the current type only when online; any other type does nothing. The
    // click is tracked either way.
    titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        if (!isOffline()) {
          switch (courseType) {
            case TYPE_ADJUST:
              //调课规则
              ViewUtility.skipToWebViewActivity(AdjustCourseActivity.this, getResources().getString(R.string.class_switch_rule_title), ApiEndpoints.CLASS_SWITCH_RULE_URL);
              break;
            case TYPE_TRANSFER:
              //转班规则
              ViewUtility.skipToWebViewActivity(AdjustCourseActivity.this, getResources().getString(R.string.class_transfer_rule_title), ApiEndpoints.CLASS_TRANSFER_RULE_URL);
              break;
            default:
              break;
          }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    // Texts follow the type; with alreadyTime 1 and residueTime 2 a transfer shows "您已转班1次,剩余2次".
    // Any other type keeps the layout's texts.
    switch (courseType) {
      case TYPE_TRANSFER:
        btnAdjustCourse.setText("转入");
        titleBar.setTitle("转入班级");
        tvAdjustMessage.setText("您已转班" + alreadyTime + "次,剩余" + residueTime + "次");
        break;
      case TYPE_ADJUST:
        btnAdjustCourse.setText("调入");
        titleBar.setTitle("调入班级");
        tvAdjustMessage.setText("您已调课" + alreadyTime + "次,剩余" + residueTime + "次");
        break;
    }

    // The button starts disabled and hidden; showClassList shows it for a non-empty list, and
    // checking an item enables it.
    btnAdjustCourse.setEnabled(false);
    btnAdjustCourse.setVisibility(View.INVISIBLE);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(classAdapter);
    classAdapter.setClassItemListener(new ClassListAdapter.ClassItemListener() {

      //第一个参数为classId，第二个参数为点击项的索引
      @Override
      public void onItemCheckChanged(int classId, int position) {

        // The outcome depends only on the item at position: checked enables the button, attaches
        // onClick and stores its id and name; unchecked disables it and resets the id to -1 and
        // the name to empty.
        for (int i = 0; i < classAdapter.getClassList().size(); i++) {
          if (classAdapter.getClassList().get(position).isCheck) {
            btnAdjustCourse.setEnabled(true);
            btnAdjustCourse.setOnClickListener(AdjustCourseActivity.this);
            selectedClassName = classAdapter.getClassList().get(position).className;
            newClassId = classId;
          } else {
            btnAdjustCourse.setEnabled(false);
            newClassId = -1;
            selectedClassName = "";
          }
        }
      }

      @Override
      public void onItemDetailClick(int classId, int position) {
        // Opens the class detail with a label that matches the type; other types open nothing.
        if (courseType == TYPE_ADJUST) {
          ViewUtility.skipToAdjustClassDetail(AdjustCourseActivity.this, classId, "调课");
        } else if (courseType == TYPE_TRANSFER) {
          ViewUtility.skipToAdjustClassDetail(AdjustCourseActivity.this, classId, "转班");
        }

      }

    });

    filterView.initTabs(TrainApplication.getAppContext(), filterTitles);

    filterView.setOnFilterTabClickListener(new FilterView.OnFilterTabClickListener() {
      @Override
      public void onFilterTabClick(int i) {
        // Index 3 and any other index use the time adapter.
        switch (i) {
          case 0:
            filterList.setAdapter(campusAdapter);
            break;
          case 1:
            filterList.setAdapter(teacherAdapter);
            break;
          case 2:
            filterList.setAdapter(weekAdapter);
            break;
          default:
            filterList.setAdapter(timeAdapter);
            break;
        }
        // Example: tap tab 0 and it opens; tap 0 again and it closes; tap 1 and it opens at once.
        if (i != selectedFilterIndex) {//跟上一次点击为不同的
          filterListContain.setVisibility(View.VISIBLE);
        } else {//跟上一次点击为同一个
          filterListContain.setVisibility(filterListContain.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);//切换显示状态
        }
        selectedFilterIndex = i;
      }
    });

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the ButterKnife bindings made in onCreate.
    unbinder.unbind();
  }

  private void loadData() {
    // When offline, updateNetworkState has already hidden the filter bar and message and shown the
    // network error, so nothing is requested.
    if (updateNetworkState()) {
      return;
    }
    if (Session.initInstance().isLogin()) {
      showErrorView(BaseErrorView.ErrorState.Loading);
      // Always asks for page 1, so any filter change or refresh replaces the list rather than
      // appending to it.
      presenter.loadClassList(courseType, orderDetailId, oldClassId, studentId, campusId, teacherId, weekCode, timeCode, 1, schoolId);
      if (!filtersLoaded) {
        // Only until showFilterOptions sets filtersLoaded; each reload before that asks for the
        // options again.
        presenter.loadFilterOptions(oldClassId);
      }
    } else {
      // Without a login the screen is replaced by the login screen.
      ViewUtility.skipToUserLoginActivity(AdjustCourseActivity.this);
      finish();
    }
  }

  @Override
  public void showClassList(List<AdjustListClassBean> data, boolean hasMore) {
    // Replaces the list (append flag false) and hides the error or loading view that loadData
    // showed.
    this.hasMore = hasMore;
    hideErrorView();
    subFragmentRefreshLayout.g();
    if (!hasMore) {
      subFragmentRefreshLayout.r(true);
    }
    classAdapter.setClassList(data, false);
    // The button is only made visible here, never hidden, so it stays on screen after the first
    // non-empty list.
    if (data != null && data.size() > 0) {
      btnAdjustCourse.setVisibility(View.VISIBLE);
    }
    // Disabled again because the new list carries no checked item; newClassId is not reset, but
    // submitting needs the enabled button, so a class must be checked again.
    btnAdjustCourse.setEnabled(false);
  }

  @Override
  public void showClassListError(String msg) {
    // A toast only when the message is non-empty; the error state is always shown.
    if (!TextUtils.isEmpty(msg)) {
      showToast(msg, ToastManager.TOAST_TYPE.ERROR);
    }
    showErrorView(BaseErrorView.ErrorState.Error);
  }

  @Override
  public void showEmptyClassList() {
    subFragmentRefreshLayout.b(false);
    subFragmentRefreshLayout.a(false);
    // The no-data state uses the empty-page image and the select_class_no_class text.
    showErrorView(BaseErrorView.ErrorState.NoData, R.drawable.emptypage_no_homework, R.string.select_class_no_class);
  }

  @Override
  public void onLoadMoreFinished() {
    subFragmentRefreshLayout.i();
  }


  @Override
  public void appendClassList(List<AdjustListClassBean> data, boolean hasMore) {
    // Adds the page to the list (append flag true) and leaves the button state as it is, unlike
    // showClassList.
    this.hasMore = hasMore;
    hideErrorView();
    subFragmentRefreshLayout.h();
    classAdapter.setClassList(data, true);
  }

  //调课后回调的
  @Override
  public void onSaveClassChangeSuccess(SaveClassChangeResult.SaveClassBean data) {
    StringBuffer sb = new StringBuffer();
    // Joins the moved lessons' courseSort values with commas; sorts 3, 5 and 6 give
    // "调课成功,已将3,5,6课节成功调入班级“name”.".
    if (courseType == TYPE_ADJUST) {
      sb.append("调课成功,已将");
      for (int i = 0; i < courseTimeList.size(); i++) {
        if (i != courseTimeList.size() - 1) {
          sb.append(courseTimeList.get(i).courseSort + ",");
        } else {
          sb.append(courseTimeList.get(i).courseSort);
        }
      }
      sb.append("课节成功调入班级");
      sb.append("“" + selectedClassName + "”.");

    } else if (courseType == TYPE_TRANSFER) {
      sb.append("转班成功,已成功转入班级“" + selectedClassName + "”.");
    }
    // The text is empty only when courseType is neither type, and then no dialog appears.
    if (!TextUtils.isEmpty(sb.toString())) {
      showSuccessDialog(sb.toString());
    }
  }

  @Override
  public void onSaveClassChangeFailed(String msg) {
    // Only a toast; the selection and button stay as they were, so the user can submit again.
    if (!TextUtils.isEmpty(msg)) {
      showToast(msg, ToastManager.TOAST_TYPE.ERROR);
    }
  }

  @Override
  public void showFilterOptions(AdjustSelectorListResult.ValueBean valueBean) {
    // Set before the lists are checked, so a null or empty response also stops further option
    // requests.
    filtersLoaded = true;

    // In each list that is present and non-empty, the entry named "不限" starts selected; the list
    // is copied into its field and given to its adapter.
    if (valueBean != null && valueBean.timeCodeList != null && valueBean.timeCodeList.size() > 0) {
      for (int i = 0; i < valueBean.timeCodeList.size(); i++) {
        if (TextUtils.equals(valueBean.timeCodeList.get(i).timeName, "不限")) {
          valueBean.timeCodeList.get(i).isSelected = true;
        }
        if (!TextUtils.isEmpty(valueBean.timeCodeList.get(i).timeName) && valueBean.timeCodeList.get(i).timeName.length() > 4) {
          valueBean.timeCodeList.get(i).timeName = valueBean.timeCodeList.get(i).timeName;
        }
      }
      timeList.clear();
      timeList.addAll(valueBean.timeCodeList);
      timeAdapter.setData(timeList);
      // Resets the dropdown to the campus adapter; tapping a tab picks the right one again.
      filterList.setAdapter(campusAdapter);
    }

    if (valueBean != null && valueBean.campusList != null && valueBean.campusList.size() > 0) {
      for (int i = 0; i < valueBean.campusList.size(); i++) {
        if (TextUtils.equals(valueBean.campusList.get(i).campusName, "不限")) {
          valueBean.campusList.get(i).isSelected = true;
        }
        if (!TextUtils.isEmpty(valueBean.campusList.get(i).campusName) && valueBean.campusList.get(i).campusName.length() > 4) {
          valueBean.campusList.get(i).campusName = valueBean.campusList.get(i).campusName;
        }
      }
      campusList.clear();
      campusList.addAll(valueBean.campusList);
      campusAdapter.setData(campusList);
    }

    if (valueBean != null && valueBean.weekCodeList != null && valueBean.weekCodeList.size() > 0) {
      for (int i = 0; i < valueBean.weekCodeList.size(); i++) {
        if (TextUtils.equals(valueBean.weekCodeList.get(i).weekName, "不限")) {
          valueBean.weekCodeList.get(i).isSelected = true;
        }
        if (!TextUtils.isEmpty(valueBean.weekCodeList.get(i).weekName) && valueBean.weekCodeList.get(i).weekName.length() > 4) {
          valueBean.weekCodeList.get(i).weekName = valueBean.weekCodeList.get(i).weekName;
        }
      }
      weekList.clear();
      weekList.addAll(valueBean.weekCodeList);
      weekAdapter.setData(weekList);
    }
    if (valueBean != null && valueBean.teacherList != null && valueBean.teacherList.size() > 0) {
      for (int i = 0; i < valueBean.teacherList.size(); i++) {
        if (TextUtils.equals(valueBean.teacherList.get(i).teacherName, "不限")) {
          valueBean.teacherList.get(i).isSelected = true;
          // The "不限" teacher also gets "#" as its nameInitials.
          valueBean.teacherList.get(i).nameInitials = "#";
        }
        if (!TextUtils.isEmpty(valueBean.teacherList.get(i).teacherName) && valueBean.teacherList.get(i).teacherName.length() > 4) {
          valueBean.teacherList.get(i).teacherName = valueBean.teacherList.get(i).teacherName;
        }
      }
      teacherList.clear();
      teacherList.addAll(valueBean.teacherList);
      teacherAdapter.setData(teacherList);
    }
  }

  @Override
  public void onFilterOptionsFailed(String msg) {
    // Clearing the flag makes the next loadData, refresh or reload retry the options.
    filtersLoaded = false;
    if (!TextUtils.isEmpty(msg)) {
      showToast(msg, ToastManager.TOAST_TYPE.ERROR);
    }
  }

  @SensorsDataInstrumented
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnAdjustCourse:
        submitChange();
        break;

      // selectedFilterIndex is kept, so after tab 0 was opened and then closed here, tapping tab 0
      // again flips GONE to VISIBLE and opens it.
      case R.id.filter_list_contain:
        filterListContain.setVisibility(View.GONE);
        if (filterView != null) {
          filterView.resetTabs();
        }
        break;
      default:
        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);

  }

  //成功提示弹框，确认后关闭页面
  public void showSuccessDialog(String content) {
    ConfirmDialogHelper.createDialog(this, content, "我知道了", false, new CustomDialogEvents.CustomDialogClickListener() {
      @Override
      public void onCustomDialogClick(CustomDialogEvents.DialogAction action) {
        AdjustCourseActivity.this.finish();
        EventBus.getDefault().post(AdjustCourseEvent.build());
        return;
      }
    }).show();
  }

  @Override
  public void finish() {
    super.finish();
  }

  @Override
  protected void onReload() {
    super.onReload();
    // Reruns loadData, which retries the filter options as well if they never arrived.
    loadData();
  }

  public void submitChange() {
    // Filled from fields set in onCreate and from the checked class; it can only run through the
    // enabled button, so newClassId is set.
    SaveClassChangeRequestBean saveClassChangeRequestBean = new SaveClassChangeRequestBean();
    saveClassChangeRequestBean.changeType = courseType;
    saveClassChangeRequestBean.newClassId = newClassId;
    saveClassChangeRequestBean.oldClassId = oldClassId;
    saveClassChangeRequestBean.studentId = studentId;
    saveClassChangeRequestBean.userId = Session.initInstance().getUserInfo().userId;
    saveClassChangeRequestBean.orderDetailId = orderDetailId;
    // For an adjust, only courseId and courseSort of each lesson are copied into new beans; a
    // transfer leaves oldCourseIdList unset.
    if (courseType == TYPE_ADJUST) {
      List<CourseTimeSimpleBean> courseBeanList = new ArrayList<CourseTimeSimpleBean>();
      for (int i = 0; i < courseTimeList.size(); i++) {
        CourseTimeSimpleBean courseTimeSimpleBean = new CourseTimeSimpleBean();
        courseTimeSimpleBean.courseId = courseTimeList.get(i).courseId;
        courseTimeSimpleBean.courseSort = courseTimeList.get(i).courseSort;
        courseBeanList.add(courseTimeSimpleBean);
      }
      saveClassChangeRequestBean.oldCourseIdList = courseBeanList;
    }

    // Login is checked again because the session may have ended since the list was loaded.
    if (Session.initInstance().isLogin()) {
      presenter.saveClassChange(saveClassChangeRequestBean);
    } else {
      ViewUtility.skipToUserLoginActivity(AdjustCourseActivity.this);
      finish();
    }
  }


  /**
   * Precondition: v's layout params must be RelativeLayout params, or the cast fails.
   */
  private void expandView(final View v) {

    // Measuring with 0 specs (UNSPECIFIED) gives the view's natural height, which becomes the
    // animation target.
    v.measure(0, 0);
    final int targetHeight = v.getMeasuredHeight();
    final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, targetHeight);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // Height and alpha grow by the same fraction over 250 ms; with a 200 px target at fraction
        // 0.5 the height is 100 and the alpha 0.5.
        float val = (float) animation.getAnimatedFraction();
        float newval = val * targetHeight;
        params.height = (int) newval;
        v.requestLayout();
        v.setAlpha(animation.getAnimatedFraction());// 添加上渐变动画
      }
    });
    valueAnimator.setDuration(250).start();
  }

  @Override
  public boolean isNetworkUnavailable() {
    if (!NetworkUtils.isConnected(this)) {
      showErrorView(BaseErrorView.ErrorState.NetworkNotAvailable);
      showToast(getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
      return true;
    }
    return false;
  }

  /**
   * Like isNetworkUnavailable but only a toast, so the current page content stays visible; the
   * header rule button uses it.
   */
  public boolean isOffline() {
    if (!NetworkUtils.isConnected(this)) {
      showToast(getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
      return true;
    } else {
      return false;
    }
  }

  private void showTransferConfirmDialog() {
    ConfirmDialogHelper.createDialog(this, "确定转班", "确定", false, new CustomDialogEvents.CustomDialogClickListener() {
      @Override
      public void onCustomDialogClick(CustomDialogEvents.DialogAction action) {

      }
    }).show();
  }

  /**
   * When offline, hides the filter bar and the message and shows the network error, returning
   * true; when online it shows both again and returns false, and loadData stops on true.
   */
  public boolean updateNetworkState() {
    if (!NetworkUtils.isConnected(this)) {
      filterView.setVisibility(View.GONE);
      tvAdjustMessage.setVisibility(View.GONE);
      showToast(getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
      showErrorView(BaseErrorView.ErrorState.NetworkNotAvailable);
      return true;
    } else {
      filterView.setVisibility(View.VISIBLE);
      tvAdjustMessage.setVisibility(View.VISIBLE);
      return false;
    }
  }
}
