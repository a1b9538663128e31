/*
 * Lets a student pick a target class, either to move scheduled lessons (ADJUST_TYPE_IN) or to
 * switch classes (ADJUST_TYPE_TRANSFER), and then submits that change. onCreate reads the intent
 * extras into fields. initViews then wires the class list, the filter tabs and the teacher side
 * bar, and initFilterListeners creates the presenter and makes the first requestClassList call.
 * Each filter pick stores its id in a selected* field and reloads page one through the presenter.
 * The presenter answers through showClassList, showMoreClasses, showEmptyClassList or the error
 * methods, and sends the filter options once through showSelectedValue. Checking a class enables
 * btnAdjustCourse, whose click runs saveClassChange; showSaveResult then shows a dialog that
 * closes the screen and posts AdjustCourseEvent.
 */
package com.garsalix.studycenter.view;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.header.decoration.HeaderItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.d.b_2;
import com.scwang.smartrefresh.layout.d.d_2;
import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.bean.my.AdjustListClassBean;
import com.garsalix.bean.my.AdjustSelectorListResult;
import com.garsalix.bean.my.CourseTimeSimpleBean;
import com.garsalix.bean.my.CourseType;
import com.garsalix.bean.my.MyClassListBean;
import com.garsalix.bean.my.SaveClassChangeRequestBean;
import com.garsalix.bean.my.SaveClassChangeResult;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.common.base.error.BaseErrorView.ErrorType;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.common.util.DisplayUtils;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.common.view.filter.FilterView;
import com.garsalix.common.view.index.WaveSideBarAdjustLetter;
import com.garsalix.preference.AppEnvConfig;
import com.garsalix.eventbus.base.my.AdjustCourseEvent;
import com.garsalix.my.contract.AdjustClassContract;
import com.garsalix.my.presenter.AdjustChangePresenter;
import com.garsalix.studycenter.adapter.AdjustClassAdapter;
import com.garsalix.studycenter.adapter.AdjustSelectCampusAdapter;
import com.garsalix.studycenter.adapter.AdjustSelectTeacherAdapter;
import com.garsalix.studycenter.adapter.AdjustSelectTimeAdapter;
import com.garsalix.studycenter.adapter.AdjustSelectWeekAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 调课页面
 */
public class AdjustCourseActivity extends BaseActivity implements View.OnClickListener, AdjustClassContract.AdjustClassView {

    /**
     * Large letter overlay shown while the side bar is being touched; updateLetterVisibility hides
     * it again after a 200 ms delay.
     */
    @BindView(R.id.tvLetter)
    TextView tvLetter;
    /**
     * Container of the teacher list and the side bar; showSelectedValue resizes it to fit the
     * number of letters and teachers.
     */
    @BindView(R.id.relWaveSideBar)
    RelativeLayout relWaveSideBar;
    /**
     * Despite its name, this extra carries the kind of change, ADJUST_TYPE_IN or
     * ADJUST_TYPE_TRANSFER, and onCreate reads it into changeType; a missing extra means transfer.
     */
    public static final String KEY_COURSE_TYPE = "courseType";
    /**
     * Serializable list of CourseTimeSimpleBean for the lessons being moved; its courseSort values
     * appear in the success message and its course ids are posted by saveClassChange.
     */
    public static final String KEY_COURSE_TIME = "courseTime";
    public static final String KEY_STUDENT_ID = "studentId";
    public static final String KEY_CLASS_ID = "classId";
    public static final String KEY_ORDER_DETAIL_ID = "orderDetailId";
    /**
     * These two counts are shown in tvAdjustMessage; both default to 0 when the extra is absent.
     */
    public static final String KEY_ALREADY_TIME = "alreadyTime";
    public static final String KEY_RESIDUE_TIME = "residueTime";
    public static final String KEY_SCHOOL_ID = "schoolId";
    //旧班级的类型
    public static final String KEY_OLD_CHANGE_COURSE_TYPE = "oldChangeCourseType";
    /**
     * 调班
     */
    public static final int ADJUST_TYPE_IN = 1;
    /**
     * 转班
     */
    public static final int ADJUST_TYPE_TRANSFER = 2;
    private Unbinder unbinder;
    @BindView(R.id.title_bar)
    CommonHeadBar titleBar;
    @BindView(R.id.filterView)
    FilterView filterView;
    @BindView(R.id.tvAdjustMessage)
    TextView tvAdjustMessage;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.subFragmentRefreshLayout)
    SmartRefreshLayout subFragmentRefreshLayout;
    @BindView(R.id.viewBottomEmpty)
    View viewBottomEmpty;
    @BindView(R.id.btnAdjustCourse)
    TextView btnAdjustCourse;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;
    /**
     * Tab order is fixed: positions 0 to 3 here match the setFilterText indices in the item
     * listeners and the cases in onFilterViewClick.
     */
    private String[] filterTitles = {"校区", "老师", "星期", "时间段"};
    @BindView(R.id.filter_list)
    RecyclerView filterList;
    @BindView(R.id.filter_list_contain)
    RelativeLayout filterListContain;
    @BindView(R.id.teacher_list)
    RecyclerView teacherList;
    @BindView(R.id.teacher_relative)
    RelativeLayout teacherRelative;
    @BindView(R.id.sideBar)
    WaveSideBarAdjustLetter mSideBar;

    private boolean hasMoreData;
    /**
     * Last tab tapped, -1 until the first tap; tapping the same tab again toggles its panel
     * instead of opening it.
     */
    private int lastFilterIndex = -1;
    /**
     * Created in initViews rather than at declaration, so initViews must run before
     * initFilterListeners attaches a click listener to it.
     */
    private AdjustSelectTeacherAdapter teacherAdapter;
    //旧班级的课程类型
    private CourseType oldCourseType = CourseType.ONLINE_COURSE;
    //新班级
    private CourseType newCourseType = CourseType.ONLINE_COURSE;
    //已选中的班级的campusName
    private String selectedClassCampusName = "";
    //调班: ADJUST_TYPE_IN;转班: ADJUST_TYPE_TRANSFER
    private int changeType = -1;

    private AdjustClassAdapter classAdapter = new AdjustClassAdapter(this);
    //新的班级ID
    private long newClassId = -1;
    //旧的班级ID
    private long oldClassId = -1;
    //学生id
    private long studentId = -1;
    //校区id
    private long schoolId = -1;
    //进度：已调、转班的课时
    private int alreadyTime = -1;
    //进度：剩余的课时
    private int residueTime = -1;
    //订单Id
    private long orderDetailId = -1;

    /**
     * Filled once in onCreate from KEY_COURSE_TIME and only read afterwards, by showSaveResult and
     * saveClassChange.
     */
    private ArrayList<CourseTimeSimpleBean> courseTimes = new ArrayList<>();
    private List<AdjustListClassBean> classList = new ArrayList<>();

    private AdjustSelectCampusAdapter campusAdapter = new AdjustSelectCampusAdapter();
    private List<AdjustSelectorListResult.CampusListBean> campusList = new ArrayList<>();
    /**
     * Each of the four selected* values starts at 0 and is sent unchanged with every list request
     * until the user picks an option in that filter.
     */
    private long selectedCampusId = 0;

    private List<AdjustSelectorListResult.TeacherListBean> teacherList_ = new ArrayList<>();
    private long selectedTeacherId = 0;

    private AdjustSelectWeekAdapter weekAdapter = new AdjustSelectWeekAdapter();
    private List<AdjustSelectorListResult.WeekCodeListBean> weekList = new ArrayList<>();
    private int selectedWeekCode = 0;

    private AdjustSelectTimeAdapter timeAdapter = new AdjustSelectTimeAdapter();
    private List<AdjustSelectorListResult.TimeCodeListBean> timeList = new ArrayList<>();
    private int selectedTimeCode = 0;

    //selectedClassName-选中的班级名称
    private String selectedClassName = "";

    //筛选条件是否已加载
    private boolean teacherListLoaded = false;
    /**
     * Created in initFilterListeners; the refresh callbacks set up in initViews only use it later,
     * when they fire.
     */
    private AdjustChangePresenter presenter;

    /**
     * The handler and the runnable below are created lazily by updateLetterVisibility and cleared
     * in onDestroy.
     */
    private Handler handler;
    private Runnable hideLetterRunnable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_adjust_course);
        // ButterKnife fills the @BindView fields here, so every view access below depends on this
        // call coming right after setContentView.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The kind of change defaults to transfer, so a caller that omits it gets the transfer
            // title, button text and rules link.
            changeType = intent.getIntExtra(KEY_COURSE_TYPE, ADJUST_TYPE_TRANSFER);
            oldClassId = intent.getLongExtra(KEY_CLASS_ID, -1L);
            if (intent.getIntegerArrayListExtra(KEY_COURSE_TIME) != null) {
                courseTimes.addAll((Collection<? extends CourseTimeSimpleBean>) intent.getSerializableExtra(KEY_COURSE_TIME));
            }
            // The old type stays ONLINE_COURSE unless a non-empty name is passed; saveClassChange
            // uses it to decide whether the online-to-offline warning appears.
            String oldType = intent.getStringExtra(KEY_OLD_CHANGE_COURSE_TYPE);
            if (!TextUtils.isEmpty(oldType)) {
                oldCourseType = CourseType.parse(intent.getStringExtra(KEY_OLD_CHANGE_COURSE_TYPE));
            }
            studentId = intent.getLongExtra(KEY_STUDENT_ID, -1L);
            alreadyTime = intent.getIntExtra(KEY_ALREADY_TIME, 0);
            residueTime = intent.getIntExtra(KEY_RESIDUE_TIME, 0);
            // orderDetailId and schoolId default to 0 here, while the field initializers use -1;
            // the intent value applies whenever an intent is present.
            orderDetailId = intent.getLongExtra(KEY_ORDER_DETAIL_ID, 0L);
            schoolId = intent.getLongExtra(KEY_SCHOOL_ID, 0L);
        }
        // initViews has to run before initFilterListeners: it creates teacherAdapter, which
        // initFilterListeners dereferences, and initFilterListeners ends with the first list
        // request.
        setupErrorView(defaultErrorView);
        initViews();
        initFilterListeners();
    }

    /**
     * Creates the presenter, gives each of the four option adapters the same pick behaviour, and
     * finally triggers the first load.
     */
    private void initFilterListeners() {
        presenter = new AdjustChangePresenter(this);
        campusAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AdjustSelectorListResult.CampusListBean>() {
            @Override
            public void onItemClick(View itemView, int position, AdjustSelectorListResult.CampusListBean data) {
                // Picking the campus that is already selected skips the reload. Otherwise the
                // selection flag moves to the tapped item, the list reloads from page one with the
                // new id, and the tab label is set. Names longer than 4 characters are cut, so the
                // 6-character name ABCDEF becomes ABCD..., and the 不限 option restores the default
                // tab title 校区.
                if (data.campusId != selectedCampusId) {
                    selectedCampusId = data.campusId;
                    for (Object item : campusAdapter.getItems()) {
                        ((AdjustSelectorListResult.CampusListBean) item).isSelected = false;
                    }
                    data.isSelected = true;
                    campusAdapter.notifyDataSetChanged();
                    requestClassList();
                    String text = "";
                    if (data.campusName.length() > 4) {
                        text = data.campusName.substring(0, 4) + "...";
                    } else {
                        text = data.campusName;
                    }
                    if (TextUtils.equals(text, "不限")) {
                        filterView.setFilterText(0, "校区");
                    } else {
                        filterView.setFilterText(0, text);
                    }
                }
                // Both panels close on every pick, even when the selection did not change.
                filterListContain.setVisibility(View.GONE);
                teacherRelative.setVisibility(View.GONE);
            }
        });
        teacherAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AdjustSelectorListResult.TeacherListBean>() {
            @Override
            public void onItemClick(View itemView, int position, AdjustSelectorListResult.TeacherListBean data) {
                // Same rule as the campus picker, comparing teacherId, writing tab index 1 and
                // falling back to 老师.
                if (data.teacherId != selectedTeacherId) {
                    selectedTeacherId = data.teacherId;
                    for (Object item : teacherAdapter.getItems()) {
                        ((AdjustSelectorListResult.TeacherListBean) item).isSelected = false;
                    }
                    data.isSelected = true;
                    teacherAdapter.notifyDataSetChanged();
                    requestClassList();
                    String text = "";
                    if (data.teacherName.length() > 4) {
                        text = data.teacherName.substring(0, 4) + "...";
                    } else {
                        text = data.teacherName;
                    }
                    if (TextUtils.equals(text, "不限")) {
                        filterView.setFilterText(1, "老师");
                    } else {
                        filterView.setFilterText(1, text);
                    }
                }
                filterListContain.setVisibility(View.GONE);
                teacherRelative.setVisibility(View.GONE);
            }
        });
        weekAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AdjustSelectorListResult.WeekCodeListBean>() {
            @Override
            public void onItemClick(View itemView, int position, AdjustSelectorListResult.WeekCodeListBean data) {
                // Same rule for weekdays, comparing weekCode, writing tab index 2 and falling back
                // to 星期.
                if (data.weekCode != selectedWeekCode) {
                    selectedWeekCode = data.weekCode;
                    for (Object item : weekAdapter.getItems()) {
                        ((AdjustSelectorListResult.WeekCodeListBean) item).isSelected = false;
                    }
                    data.isSelected = true;
                    weekAdapter.notifyDataSetChanged();
                    requestClassList();
                    String text = "";
                    if (data.weekName.length() > 4) {
                        text = data.weekName.substring(0, 4) + "...";
                    } else {
                        text = data.weekName;
                    }
                    if (TextUtils.equals(text, "不限")) {
                        filterView.setFilterText(2, "星期");
                    } else {
                        filterView.setFilterText(2, text);
                    }
                }
                filterListContain.setVisibility(View.GONE);
                teacherRelative.setVisibility(View.GONE);
            }
        });
        timeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AdjustSelectorListResult.TimeCodeListBean>() {
            @Override
            public void onItemClick(View itemView, int position, AdjustSelectorListResult.TimeCodeListBean data) {
                // Same rule for time slots, comparing timecode, writing tab index 3 and falling
                // back to 时间段.
                if (data.timecode != selectedTimeCode) {
                    selectedTimeCode = data.timecode;
                    for (Object item : timeAdapter.getItems()) {
                        ((AdjustSelectorListResult.TimeCodeListBean) item).isSelected = false;
                    }
                    data.isSelected = true;
                    timeAdapter.notifyDataSetChanged();
                    requestClassList();
                    String text = "";
                    if (data.timeName.length() > 4) {
                        text = data.timeName.substring(0, 4) + "...";
                    } else {
                        text = data.timeName;
                    }
                    if (TextUtils.equals(text, "不限")) {
                        filterView.setFilterText(3, "时间段");
                    } else {
                        filterView.setFilterText(3, text);
                    }
                }
                filterListContain.setVisibility(View.GONE);
                teacherRelative.setVisibility(View.GONE);
            }
        });

        // The first load happens here, after the presenter exists; while teacherListLoaded is
        // false, requestClassList also fetches the filter options.
        requestClassList();
    }


    /**
     * Wires the refresh layout, the rules link, the texts, the class list, the filter tabs and the
     * teacher list with its letter side bar; the presenter is used only inside callbacks here, so
     * it may still be null while this method runs.
     */
    private void initViews() {
        subFragmentRefreshLayout.l(true);

        // The d_2 callback calls r(false) and then requestClassList, so the list restarts at page
        // 1 with the current filters.
        subFragmentRefreshLayout.a(new d_2() {
            @Override
            public void b(l refreshlayout) {
                subFragmentRefreshLayout.r(false);
                requestClassList();
            }
        });

        // The b_2 callback asks the presenter for the next page with the same filters; when the
        // session is logged out, it opens login and closes this screen instead.
        subFragmentRefreshLayout.a(new b_2() {
            @Override
            public void a(l refreshlayout) {
                if (Session.initInstance().isLogin()) {
                    presenter.loadAdjustChangesPaged(changeType, orderDetailId, oldClassId, studentId, selectedCampusId, selectedTeacherId, selectedWeekCode, selectedTimeCode, schoolId);
                } else {
                    ViewUtility.skipToUserLoginActivity(AdjustCourseActivity.this);
                    finish();
                }
            }
        });
        // The dimmed backgrounds and the empty bottom area all close the filter panels through
        // onClick.
        filterListContain.setOnClickListener(this);
        teacherRelative.setOnClickListener(this);
        viewBottomEmpty.setOnClickListener(this);

        // filterList gets its adapter later, per tab in onFilterViewClick and from
        // showSelectedValue.
        filterList.setLayoutManager(new LinearLayoutManager(TrainApplication.getAppContext()));

        // The right title text opens the rules page that matches changeType in a web view, after a
        // connectivity check that only shows a toast.
        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (hasNoNetworkWithToast()) {
                    return;
                }

                switch (changeType) {
                    case ADJUST_TYPE_IN:
                        ViewUtility.skipToWebViewActivity(AdjustCourseActivity.this, getResources().getString(R.string.class_switch_rule_title), AppEnvConfig.webBaseUrl + AppEnvConfig.adjustRulePath);
                        break;
                    case ADJUST_TYPE_TRANSFER:
                        ViewUtility.skipToWebViewActivity(AdjustCourseActivity.this, getResources().getString(R.string.class_transfer_rule_title), AppEnvConfig.webBaseUrl + AppEnvConfig.transferRulePath);
                        break;
                }
            }
        });
        // Example: ADJUST_TYPE_IN with alreadyTime 2 and residueTime 3 shows 您已调2课次,剩余3课次; for a
        // transfer, the same numbers read 您已转班2次,剩余3次.
        switch (changeType) {
            case ADJUST_TYPE_IN:
                btnAdjustCourse.setText("调入");
                titleBar.setTitle("调入班级");
                tvAdjustMessage.setText("您已调" + alreadyTime + "课次,剩余" + residueTime + "课次");
                break;
            case ADJUST_TYPE_TRANSFER:
                btnAdjustCourse.setText("转入");
                titleBar.setTitle("转入班级");
                tvAdjustMessage.setText("您已转班" + alreadyTime + "次,剩余" + residueTime + "次");
                break;
        }
        // The button starts disabled and invisible; showClassList reveals it once a non-empty list
        // arrives, and onClassSelected enables it.
        btnAdjustCourse.setEnabled(false);

        btnAdjustCourse.setVisibility(View.INVISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(classAdapter);
        classAdapter.setListener(new AdjustClassAdapter.OnClassItemListener() {

            @Override
            public void onClassSelected(long classId, int position) {
                // The button state and the new-class fields follow the isCheck flag of the item at
                // position. When that item is checked, they take its class id, name, campus and
                // course type. Otherwise they fall back to -1, empty strings and ONLINE_COURSE.
                // The click listener is attached only here, so the button has no handler until a
                // class has been checked.
                for (int i = 0; i < classAdapter.getData().size(); i++) {
                    if (classAdapter.getData().get(position).isCheck) {
                        btnAdjustCourse.setEnabled(true);
                        btnAdjustCourse.setOnClickListener(AdjustCourseActivity.this);
                        selectedClassName = classAdapter.getData().get(position).className;
                        newClassId = classId;
                        selectedClassCampusName = classAdapter.getData().get(position).campusName;
                        newCourseType = classAdapter.getData().get(position).getCourseType();
                    } else {
                        btnAdjustCourse.setEnabled(false);
                        newClassId = -1;
                        selectedClassName = "";
                        selectedClassCampusName = "";
                        newCourseType = CourseType.ONLINE_COURSE;
                    }
                }
            }

            @Override
            public void onCourseDetailClick(CourseType courseType, long classId, int currentStudentNumber) {
                // Detail pages choose the online or the face-to-face screen from the row's course
                // type, and receive the label 调课 or 转班 according to changeType.
                if (changeType == ADJUST_TYPE_IN) {
                    if (courseType == CourseType.ONLINE_COURSE) {
                        ViewUtility.skipToOnlineClassDetailActivity(AdjustCourseActivity.this, classId, false, "调课");
                    } else {
                        ViewUtility.skipToMyClassDetail(AdjustCourseActivity.this, classId, "调课");
                    }
                } else if (changeType == ADJUST_TYPE_TRANSFER) {

                    if (courseType == CourseType.ONLINE_COURSE) {
                        ViewUtility.skipToOnlineClassDetailActivity(AdjustCourseActivity.this, classId, false, "转班");
                    } else {
                        ViewUtility.skipToMyClassDetail(AdjustCourseActivity.this, classId, "转班");
                    }
                }
            }
        });

        filterView.setFilters(TrainApplication.getAppContext(), filterTitles);
        filterView.setOnFilterTabClickListener(new FilterView.OnFilterTabClickListener() {
            @Override
            public void onFilterViewClick(int position) {
                // Position 1 has its own RecyclerView for teachers, so no adapter swap happens
                // there; every other tab reuses filterList with its own adapter.
                switch (position) {
                    case 0:
                        filterList.setAdapter(campusAdapter);
                        break;
                    case 1:
                        break;
                    case 2:
                        filterList.setAdapter(weekAdapter);
                        break;
                    default:
                        filterList.setAdapter(timeAdapter);
                        break;
                }
                // A new tab shows its panel and hides the other; the same tab again toggles its
                // panel. Example: tap 老师 and the teacher panel opens; tap 老师 again and it closes;
                // tap 星期 and filterList shows the weekdays.
                if (position != lastFilterIndex) {
                    //如果是老师，显示老师列表
                    if (position == 1) {
                        teacherRelative.setVisibility(View.VISIBLE);
                        filterListContain.setVisibility(View.GONE);
                    } else {
                        filterListContain.setVisibility(View.VISIBLE);
                        teacherRelative.setVisibility(View.GONE);
                    }
                } else {
                    if (position == 1) {
                        teacherRelative.setVisibility(teacherRelative.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    } else {
                        filterListContain.setVisibility(filterListContain.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    }
                }
                lastFilterIndex = position;
            }
        });

        //老师列表
        teacherAdapter = new AdjustSelectTeacherAdapter();
        // The header decoration is built from teacherAdapter, so the adapter must exist before
        // this line.
        HeaderItemDecoration decoration = new HeaderItemDecoration(teacherAdapter);
        teacherList.setLayoutManager(new LinearLayoutManager(this));
        teacherList.addItemDecoration(decoration);
        teacherList.setAdapter(teacherAdapter);
        mSideBar.setOnSelectIndexItemListener(new WaveSideBarAdjustLetter.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index, int state) {
                // Scans the teachers in list order and scrolls the first one whose nameInitials
                // equals the touched letter to the top, with zero offset; a letter with no match
                // leaves the list and the overlay unchanged.
                List countryModels = teacherAdapter.getItems();
                for (int i = 0; i < countryModels.size(); i++) {
                    if (((AdjustSelectorListResult.TeacherListBean) countryModels.get(i)).nameInitials != null) {
                        String countryModel = ((AdjustSelectorListResult.TeacherListBean) countryModels.get(i)).nameInitials;
                        if (countryModel != null && countryModel.equals(index)) {
                            ((LinearLayoutManager) teacherList.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                            tvLetter.setText(countryModel);
                            updateLetterVisibility(state);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onSelectIndexUp(int state) {
                updateLetterVisibility(state);
            }

        });

        teacherList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Keeps the side bar in step with scrolling by highlighting the initials of the
                // first visible teacher.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int pos = layoutManager.findFirstVisibleItemPosition();
                // NO_POSITION is returned while nothing is laid out, for example on an empty list,
                // so the adapter lookup is skipped.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                AdjustSelectorListResult.TeacherListBean model = teacherAdapter.getItems().get(pos);
                if (model != null) {
                    //滑动的方式目前用的是用第一个位置，如果要显示其它位置的字母，则修改pos的大小
                    mSideBar.setIndex(model.nameInitials);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Pending hide tasks are removed so that the runnable does not run against tvLetter after
        // the views have been unbound.
        if (handler != null && hideLetterRunnable != null) {
            handler.removeCallbacks(hideLetterRunnable);
            handler = null;
            hideLetterRunnable = null;
        }
        // The presenter is null only if the screen is destroyed before initFilterListeners has
        // run.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Always asks for page 1 with all four filter values. When offline, handleNoNetwork hides the
     * filters and shows the network error view; when logged out, it opens login and finishes. The
     * selector request is repeated on each call until showSelectedValue sets teacherListLoaded,
     * and showLoadError clears that flag so the next call retries.
     */
    private void requestClassList() {
        if (handleNoNetwork()) {
            return;
        }
        if (Session.initInstance().isLogin()) {
            setupErrorView(ErrorType.Loading);

            presenter.loadAdjustChanges(changeType, orderDetailId, oldClassId, studentId, selectedCampusId, selectedTeacherId, selectedWeekCode, selectedTimeCode, 1, schoolId);
            if (!teacherListLoaded) {
                presenter.loadAdjustSelector(oldClassId);
            }
        } else {
            ViewUtility.skipToUserLoginActivity(this);
            finish();
        }
    }

    /**
     * Replaces the adapter data with a fresh first page, and also calls r(true) when hasMore is
     * false. The button becomes visible on a non-empty page and is disabled on every call, so a
     * class must be checked again after each reload.
     */
    @Override
    public void showClassList(List<MyClassListBean> data, boolean hasMore) {
        hasMoreData = hasMore;
        hideErrorView();
        subFragmentRefreshLayout.g();
        if (!hasMore) {
            subFragmentRefreshLayout.r(true);
        }
        classAdapter.updateData(data, false);
        if (data != null && data.size() > 0) {
            btnAdjustCourse.setVisibility(View.VISIBLE);
        }
        btnAdjustCourse.setEnabled(false);
    }

    /**
     * Shows the server message as a toast only when it is non-empty, then switches to the error
     * view.
     */
    @Override
    public void showClassListError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg, ToastManager.TOAST_TYPE.ERROR);
        }
        setupErrorView(ErrorType.Error);
    }

    /**
     * An empty result calls b(false) and a(false) on the layout and shows the no-class page with
     * its image and text.
     */
    @Override
    public void showEmptyClassList() {
        subFragmentRefreshLayout.b(false);
        subFragmentRefreshLayout.a(false);
        setupErrorView(ErrorType.NoData, R.drawable.emptypage_no_homework, R.string.select_class_no_class);
    }

    @Override
    public void hideLoading() {
        subFragmentRefreshLayout.i();
    }

    /**
     * Appends the page, since updateData gets true, and calls h() on the layout.
     */
    @Override
    public void showMoreClasses(List<MyClassListBean> data, boolean hasMore) {
        hasMoreData = hasMore;
        hideErrorView();
        subFragmentRefreshLayout.h();
        classAdapter.updateData(data, true);
    }

    /**
     * Builds the success text from changeType. For 1, each courseSort is joined by commas with
     * none after the last, so sorts 3 and 5 give 调课成功,已将3,5课节成功调入班级“name”. For 2, only the class
     * name is used. Any other changeType leaves the buffer empty, and no dialog appears.
     */
    @Override
    public void showSaveResult(SaveClassChangeResult.SaveClassBean saveClassBean) {
        StringBuffer tipsMsg = new StringBuffer();
        if (changeType == 1) {
            tipsMsg.append("调课成功,已将");
            for (int i = 0; i < courseTimes.size(); i++) {
                if (i != (courseTimes.size() - 1)) {
                    tipsMsg.append(courseTimes.get(i).courseSort + ",");
                } else {
                    tipsMsg.append(courseTimes.get(i).courseSort);
                }
            }
            tipsMsg.append("课节成功调入班级");
            tipsMsg.append("“" + selectedClassName + "”.");
        } else if (changeType == 2) {
            tipsMsg.append("转班成功,已成功转入班级“" + selectedClassName + "”.");
        }
        if (!TextUtils.isEmpty(tipsMsg.toString())) {
            showSaveSuccessDialog(tipsMsg.toString());
        }
    }

    @Override
    public void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    /**
     * Fills the four option lists from one selector result and marks each 不限 entry as selected.
     * The flag is set first, so even a null or empty result stops further selector requests. Each
     * list is replaced only when its part of the result is non-empty.
     */
    @Override
    public void showSelectedValue(AdjustSelectorListResult.ValueBean data) {
        teacherListLoaded = true;
        if (data != null && data.timeCodeList != null && data.timeCodeList.size() > 0) {
            for (int i = 0; i < data.timeCodeList.size(); i++) {
                if (TextUtils.equals(data.timeCodeList.get(i).timeName, "不限")) {
                    data.timeCodeList.get(i).isSelected = true;
                }
                if (!TextUtils.isEmpty(data.timeCodeList.get(i).timeName) && data.timeCodeList.get(i).timeName.length() > 4) {
                    data.timeCodeList.get(i).timeName = data.timeCodeList.get(i).timeName;
                }
            }
            timeList.clear();
            timeList.addAll(data.timeCodeList);
            timeAdapter.addItems(timeList);
            // campusAdapter is attached here as the default content of filterList, inside the
            // time-code branch.
            filterList.setAdapter(campusAdapter);
        }

        if (data != null && data.campusList != null && data.campusList.size() > 0) {
            for (int i = 0; i < data.campusList.size(); i++) {
                if (TextUtils.equals(data.campusList.get(i).campusName, "不限")) {
                    data.campusList.get(i).isSelected = true;
                }
                if (!TextUtils.isEmpty(data.campusList.get(i).campusName) && data.campusList.get(i).campusName.length() > 4) {
                    data.campusList.get(i).campusName = data.campusList.get(i).campusName;
                }
            }
            campusList.clear();
            campusList.addAll(data.campusList);
            campusAdapter.addItems(campusList);
        }

        if (data != null && data.weekCodeList != null && data.weekCodeList.size() > 0) {
            for (int i = 0; i < data.weekCodeList.size(); i++) {
                if (TextUtils.equals(data.weekCodeList.get(i).weekName, "不限")) {
                    data.weekCodeList.get(i).isSelected = true;
                }
                if (!TextUtils.isEmpty(data.weekCodeList.get(i).weekName) && data.weekCodeList.get(i).weekName.length() > 4) {
                    data.weekCodeList.get(i).weekName = data.weekCodeList.get(i).weekName;
                }
            }
            weekList.clear();
            weekList.addAll(data.weekCodeList);
            weekAdapter.addItems(weekList);
        }

        // Letters are collected in teacher order for the side bar, and the 不限 teacher is given #
        // as its initials.
        List<String> teacherIndexLists = new ArrayList<>();
        if (data != null && data.teacherList != null && data.teacherList.size() > 0) {
            for (int i = 0; i < data.teacherList.size(); i++) {
                if (TextUtils.equals(data.teacherList.get(i).teacherName, "不限")) {
                    data.teacherList.get(i).isSelected = true;
                    data.teacherList.get(i).nameInitials = "#";
                    teacherIndexLists.add("#");
                }
                teacherIndexLists.add(data.teacherList.get(i).nameInitials);
                if (!TextUtils.isEmpty(data.teacherList.get(i).teacherName) && data.teacherList.get(i).teacherName.length() > 4) {
                    data.teacherList.get(i).teacherName = data.teacherList.get(i).teacherName;
                }
            }
            // The HashSet drops duplicate initials, such as the "#" that is added twice for the
            // "不限" entry. The letter order afterwards follows the teacher list order of first
            // appearance.
            HashSet hashSet = new LinkedHashSet(teacherIndexLists);
            teacherIndexLists.clear();
            teacherIndexLists.addAll(hashSet);
            String[] teacherIndexListArray = new String[teacherIndexLists.size()];
            for (int i = 0; i < teacherIndexLists.size(); i++) {
                teacherIndexListArray[i] = teacherIndexLists.get(i);
            }

            // Sizes are set in dp from the counts. With 5 letters and 12 teachers, the container
            // becomes 155 dp wide and 20*5+45*12 = 640 dp tall, and the side bar becomes 20 dp
            // wide and 100 dp tall, one 20 dp row per letter.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)relWaveSideBar.getLayoutParams();
            params.width = DisplayUtils.dip2px(this, 155);
            params.height = DisplayUtils.dip2px(this, 20 * teacherIndexListArray.length + 45 * data.teacherList.size());
            relWaveSideBar.setLayoutParams(params);


            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mSideBar.getLayoutParams();
            layoutParams.width = DisplayUtils.dip2px(this, 20);
            layoutParams.height = DisplayUtils.dip2px(this, 20 * teacherIndexListArray.length);
            mSideBar.setLayoutParams(layoutParams);

            mSideBar.setIndexItems(teacherIndexListArray);
            teacherList_.clear();
            teacherList_.addAll(data.teacherList);
            teacherAdapter.setItems(teacherList_);
        }
    }

    @Override
    public void showLoadError(String msg) {
        // Clearing the flag makes the next requestClassList fetch the filter options again.
        teacherListLoaded = false;
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onClick(View view) {
        // The three background areas close both panels and clear the tab highlight; the adjust
        // button submits the change.
        switch (view.getId()) {
            case R.id.filter_list_contain:
            case R.id.teacher_relative:
            case R.id.viewBottomEmpty:
                filterListContain.setVisibility(View.GONE);
                teacherRelative.setVisibility(View.GONE);
                if (filterView != null) {
                    filterView.unSelectAll();
                }
                break;
            case R.id.btnAdjustCourse:
                saveClassChange();
                break;
            default:
                break;
        }

    }

    /**
     * Whichever button is pressed, the screen finishes and AdjustCourseEvent is then posted on the
     * default EventBus for its subscribers.
     */
    public void showSaveSuccessDialog(String msg) {
        DialogUtils.dialogMessage(this, msg, "我知道了", false, new CustomDialog.OnCustomDialogClickListener() {

            @Override
            public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                AdjustCourseActivity.this.finish();
                EventBus.getDefault().post(AdjustCourseEvent.build());

            }
        }).show();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onRefreshData() {
        // A retry from the base error view reruns the full page-one request.
        super.onRefreshData();
        requestClassList();
    }

    /**
     * Builds the request from the fields set in onCreate and onClassSelected. Only ADJUST_TYPE_IN
     * adds oldCourseIdList, made of new beans holding each lesson's courseId and courseSort;
     * transfers leave that list unset.
     */
    public void saveClassChange() {
        final SaveClassChangeRequestBean postBean = new SaveClassChangeRequestBean();
        postBean.changeType = changeType;
        postBean.newClassId = newClassId;
        postBean.oldClassId = oldClassId;
        postBean.studentId = studentId;
        postBean.userId = Session.initInstance().getUserInfo().userId;
        postBean.orderDetailId = orderDetailId;
        if (changeType == ADJUST_TYPE_IN) {
            List<CourseTimeSimpleBean> ids = new ArrayList<>();
            for (int i = 0; i < courseTimes.size(); i++) {
                CourseTimeSimpleBean bean = new CourseTimeSimpleBean();
                bean.courseId = courseTimes.get(i).courseId;
                bean.courseSort = courseTimes.get(i).courseSort;
                ids.add(bean);
            }
            postBean.oldCourseIdList = ids;
        }
        if (Session.initInstance().isLogin()) {
            //线上跳转到线下，需要弹框提示
            if (changeType == ADJUST_TYPE_IN && oldCourseType == CourseType.ONLINE_COURSE && newCourseType == CourseType.FACE_COURSE && !TextUtils.isEmpty(selectedClassCampusName)) {
                // Moving lessons from an online class into a face-to-face class needs a
                // confirmation that names the campus, and the change is submitted only when the
                // dialog reports LEFT. If the campus name is empty, the request is sent without
                // the dialog.
                DialogUtils.dialogMessage(this, String.format(ResourceHelper.getString(R.string.study_my_adjust_online_to_offline), selectedClassCampusName),
                        Gravity.CENTER, ResourceHelper.getString(R.string.study_my_adjust_online_to_offline_confirm), R.color.cl_000000, ResourceHelper.getString(R.string.study_my_adjust_online_to_offline_cancel), R.color.cl_ff0082f5,
                        new CustomDialog.OnCustomDialogClickListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.CustomDialogClickType customDialogClickType) {
                                if (customDialogClickType == CustomDialog.CustomDialogClickType.LEFT) {
                                    presenter.submitClassChange(postBean);
                                }
                            }
                        });
            } else {
                presenter.submitClassChange(postBean);
            }
        } else {
            ViewUtility.skipToUserLoginActivity(this);
            finish();
        }
    }

    private void expandView(final View view) {
        view.measure(0, 0);
        final int targetHeight = view.getMeasuredHeight();
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, targetHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction() * targetHeight;
                params.height = (int) value;
                view.requestLayout();
                view.setAlpha(animation.getAnimatedFraction());
            }
        });
        valueAnimator.setDuration(250).start();
    }


    @Override
    public boolean isNetworkUnavailable() {
        if (!NetworkUtils.isConnected(this)) {
            setupErrorView(ErrorType.NetworkNotAvailable);
            showToast(getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
            return true;
        }
        return false;
    }

    /**
     * Variant used by the rules link: it only shows a toast and leaves the page content as it is.
     */
    public boolean hasNoNetworkWithToast() {
        if (!NetworkUtils.isConnected(this)) {
            showToast(getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
            return true;
        }
        return false;
    }

    /**
     * 显示转班弹窗
     */
    private void showTransferConfirmDialog() {
        DialogUtils.dialogMessage(this, "确定转班", "确定", false, new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {

            }
        }).show();
    }

    /**
     * Variant used before list requests: it hides the filter bar and the progress text while
     * offline and shows them again once connected, so a later successful call restores them.
     */
    public boolean handleNoNetwork() {
        if (!NetworkUtils.isConnected(this)) {
            filterView.setVisibility(View.GONE);
            tvAdjustMessage.setVisibility(View.GONE);
            showToast(getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
            setupErrorView(ErrorType.NetworkNotAvailable);
            return true;
        } else {
            filterView.setVisibility(View.VISIBLE);
            tvAdjustMessage.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * 根据状态作出相应的隐藏操作
     */
    public void updateLetterVisibility(int state) {
        // The runnable and the handler are created once and then reused. State 0 shows the letter
        // and schedules hiding 200 ms later. State 1 restarts that 200 ms delay if the letter is
        // showing. State 2 cancels the pending hide, so the letter stays visible. Other values do
        // nothing.
        if (hideLetterRunnable == null) {
            hideLetterRunnable = new Runnable() {
                public void run() {
                    tvLetter.setVisibility(View.INVISIBLE);
                }
            };
        }
        if (handler == null) {
            handler = new Handler();
        }

        switch (state) {
            case 0:
                tvLetter.setVisibility(View.VISIBLE);
                handler.postDelayed(hideLetterRunnable, 200);
                break;
            case 1:
                if (tvLetter.getVisibility() == View.VISIBLE) {
                    handler.removeCallbacks(hideLetterRunnable);
                    handler.postDelayed(hideLetterRunnable, 200);
                }
                break;
            case 2:
                if (tvLetter.getVisibility() == View.VISIBLE) {
                    handler.removeCallbacks(hideLetterRunnable);
                }
                break;
            default:
                break;
        }
    }
}
