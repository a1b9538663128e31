/*
 * Drives a class-picking screen made of a search bar with stored search history, a grade picker
 * popup, a four-tab filter bar (three tabs open a shared popup, the last opens a right-side
 * drawer) and a child list fragment that shows the results. onCreate reads the launch arguments,
 * onCreateView binds views and builds the shared FilterParams and the presenter, initViews wires
 * every adapter and listener, and loadData seeds the grade and runs the first search. The
 * presenter calls back into showFirstLevel (grades), showSecondLevel (subject, campus, season and
 * drawer options) and showThirdLevel (drawer options only). Every user choice writes into the one
 * mFilterParams object and then hands it to mSelectClassListFragment.search, usually together with
 * a presenter addFilter or removeFilter call.
 */
package com.garsalix.selectclass.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.recycler.decoration.AdapterItemDecoration;
import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.bean.selectclass.CampusNameBean;
import com.garsalix.bean.selectclass.FilterParams;
import com.garsalix.bean.selectclass.FirstLevelCondition;
import com.garsalix.bean.selectclass.ScreenMapBean;
import com.garsalix.bean.selectclass.ScreenMapBean.CourseSeriesNameBean;
import com.garsalix.bean.selectclass.ScreenMapBean.CourseTypeNamesBean;
import com.garsalix.bean.selectclass.ScreenMapBean.LevelNamesBean;
import com.garsalix.bean.selectclass.ScreenMapBean.TeacherNamesBean;
import com.garsalix.bean.selectclass.ScreenMapBean.TimeNamesBean;
import com.garsalix.bean.selectclass.ScreenMapBean.WeekNamesBean;
import com.garsalix.bean.selectclass.SecondLevelCondition;
import com.garsalix.bean.selectclass.SecondLevelCondition.ValueBean.CampusNamesBean;
import com.garsalix.bean.selectclass.SecondLevelCondition.ValueBean.SeasonNamesBean;
import com.garsalix.bean.selectclass.SecondLevelCondition.ValueBean.SubjectNamesBean;
import com.garsalix.bean.selectclass.SectionListBean;
import com.garsalix.bean.selectclass.ThirdLevelCondition;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.common.view.filter.FilterView;
import com.garsalix.common.view.index.WaveSideBar;
import com.garsalix.common.view.popup.CustomPopupWindow;
import com.garsalix.database.greendao.bean.SearchRecord;
import com.garsalix.database.greendao.operatingtable.DaoUtil;
import com.garsalix.eventbus.base.main.ChangeGradeEvent;
import com.garsalix.search.adapter.SearchRecordAdapter;
import com.garsalix.selectclass.adapter.AreaAdapter;
import com.garsalix.selectclass.adapter.CampusAdapter;
import com.garsalix.selectclass.adapter.ClassTypeAdapter;
import com.garsalix.selectclass.adapter.CourseTypeAdapter;
import com.garsalix.selectclass.adapter.GradeAdapter;
import com.garsalix.selectclass.adapter.GradeGroupAdapter;
import com.garsalix.selectclass.adapter.SeasonAdapter;
import com.garsalix.selectclass.adapter.StudyTypeAdapter;
import com.garsalix.selectclass.adapter.SubjectAdapter;
import com.garsalix.selectclass.adapter.TeacherAdapter;
import com.garsalix.selectclass.adapter.TimeAdapter;
import com.garsalix.selectclass.adapter.WeekAdapter;
import com.garsalix.selectclass.contract.ConditionContract;
import com.garsalix.selectclass.preference.GradeUtil;
import com.garsalix.selectclass.presenter.FilterConditionPresenter;
import com.garsalix.analytics.AnalyticsManager;
import com.garsalix.analytics.EventTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectClassFragment extends BaseFragment implements View.OnClickListener, ConditionContract.ConditionView {
    /**
     * Root of the inflated fragment layout; the drawer views are looked up from it in initViews,
     * while the popup views come from mConditionView instead.
     */
    private View mRootView;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView after the presenter is detached.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.filterView)
    FilterView mFilterView;
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    /**
     * Tab labels in tab order. Index mMainTitles.length - 1 (3) is the drawer tab, mMainTitles[0]
     * is compared against the subject tab's text in showSecondLevel to tell whether a subject is
     * already shown, and mMainTitles.length (4) doubles as the marker stored in mCurrentTitleIndex
     * while the grade popup is open.
     */
    private String[] mMainTitles = new String[]{"科目", "校区", "学期", "筛选"};
    private TextView mCourseType;
    private SearchRecordAdapter mSearchRecordAdapter;
    /**
     * Child fragment that performs every search; it is created at the end of initViews, so
     * loadData and all selection listeners depend on initViews having run first.
     */
    private SelectClassListFragment mSelectClassListFragment;
    private FilterConditionPresenter mConditionPresenter;
    /**
     * One popup content view shared by all popups; which of its sections is visible (single list,
     * two-column list, class type panel, teacher panel) is switched on each tab or grade tap
     * rather than inflating a new view.
     */
    private View mConditionView;
    /**
     * Null whenever no popup exists: every dismiss in this class also sets it to null, so the next
     * showPopup builds and shows a fresh window instead of only updating the old one.
     */
    private CustomPopupWindow mPopupWindow;
    private GradeGroupAdapter mGradeGroupAdapter;
    private GradeAdapter mGradeAdapter;
    /**
     * Two-column container (mMainConditionList on the left, mSubConditionList on the right) reused
     * by the campus tab (area then campus) and by the grade popup (grade group then grade).
     */
    private LinearLayout mMultiConditionContain;
    /**
     * Single filter state shared by every listener, loadData, the presenter calls and each search;
     * fields are set one by one and cleared in groups by resetGradeConditions and
     * resetSubjectConditions.
     */
    private FilterParams mFilterParams;
    private SubjectAdapter mSubjectNamesBeanAdapter;
    private SeasonAdapter mSeasonAdapter;
    private CourseTypeAdapter mCourseTypeAdapter;
    private ClassTypeAdapter mClassTypeAdapter;
    private TeacherAdapter mTeacherAdapter;
    private CampusAdapter mCampusAdapter;
    private AreaAdapter mAreaAdapter;
    /**
     * -1 before any tab tap, 0 to 3 for the last tapped filter tab, and 4 (mMainTitles.length)
     * after the grade area is tapped; the tab listener compares against it to decide between
     * toggling and switching.
     */
    private int mCurrentTitleIndex = -1;
    private WeekAdapter mWeekAdapter;
    private TimeAdapter mTimeAdapter;
    /**
     * Set true at the end of showPopup and false in the popup's dismiss listener; read by the
     * search_back handler through isPopupShowing.
     */
    private boolean mPopupShowing;
    /**
     * Subject passed in the arguments; loadData copies it into subjectName and showSecondLevel
     * preselects the matching subject. resetGradeConditions nulls it so a later loadData no longer
     * reapplies it.
     */
    private String mKeyWords;
    /**
     * Set only in onCreate when the keyword argument equals R.string.online; loadData and the
     * showFirstLevel fallback copy it into courseSeriesName, and showSecondLevel uses it to
     * preselect the series item equal to R.string.online.
     */
    private String mCourseSeries;
    /**
     * Course type from the arguments; besides being copied into courseTypeName, a non-empty value
     * makes showSecondLevel preselect the item equal to R.string.short_term_class rather than the
     * unlimited item.
     */
    private String mCourseTypeName;
    private StudyTypeAdapter mStudyTypeAdapter;
    /**
     * Distinct teacher initials in first-seen order, rebuilt each time teachers arrive and handed
     * to the side bar as its index letters.
     */
    private List<String> mIndexList = new ArrayList<>();
    /**
     * UI
     */
    @BindView(R.id.clear_contain)
    RelativeLayout mClearContain;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.input_close)
    ImageView mInputClose;
    @BindView(R.id.start_search)
    TextView mStartSearch;
    @BindView(R.id.search_contain)
    RelativeLayout mSearchContain;
    @BindView(R.id.search_back)
    ImageView mSearchBack;
    @BindView(R.id.grade)
    TextView mGrade;
    @BindView(R.id.iv_grade_arrow)
    ImageView mIvGradeArrow;
    @BindView(R.id.rl_grade)
    RelativeLayout mRlGrade;
    @BindView(R.id.search_input)
    EditText mSearchInput;
    @BindView(R.id.search_titleBar)
    ConstraintLayout mSearchTitleBar;
    @BindView(R.id.search_record_list)
    RecyclerView mSearchRecordList;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.search_record_contain)
    LinearLayout mSearchRecordContain;

    private RelativeLayout mPopupContain;
    private ConstraintLayout mFilterContain;
    private RelativeLayout mClassTypeContain;
    private LinearLayout mFilterListContain;
    private RecyclerView mFilterList;
    private TextView mSchoolTime;
    private RecyclerView mStudyTypeList;
    private RecyclerView mWeekList;
    private RecyclerView mTimeList;
    private RecyclerView mCourseTypeList;
    private RecyclerView mClassTypeList;
    private RecyclerView mTeacherList;
    private RelativeLayout mTeacherContain;
    private TextView mTeacherName;
    private TextView mClassTypeName;
    private RecyclerView mMainConditionList;
    private RecyclerView mSubConditionList;
    private WaveSideBar mSideBar;
    private ImageView mTeacherBack;
    private ImageView mClassTypeBack;
    private TextView mReset;
    private TextView mComplete;
    private CheckBox mCheckBox;
    /**
     * Launch mode read from the arguments: 1 opens straight into search mode and makes the back
     * button in search mode finish the activity, 2 leaves search mode on back, and 3 or 4 hide the
     * grade arrow, block the grade popup and set the joint enroll id on the presenter.
     */
    private int mSourceType;
    /**
     * Passed to the list fragment and, for source types 3 and 4, to the presenter's
     * setJointEnrollId.
     */
    private long mActivityId;
    private long mStudentId;
    /**
     * Grade from the arguments, later overwritten by each grade picked in the grade popup;
     * loadData prefers it over the stored grade.
     */
    private String mGradeName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Bundle getters return 0 or null for absent keys, so with no arguments the source type is
        // 0 and none of the keyword, course type or grade presets apply.
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            mSourceType = args.getInt("source_type");
            mKeyWords = args.getString("key_words");

            mCourseTypeName = args.getString("course_type_name");
            mGradeName = args.getString("grade_name");
            mActivityId = args.getLong("activity_id");
            mStudentId = args.getLong("student_id");
            // Besides moving the value, this is what makes loadData fill courseSeriesName and
            // makes showSecondLevel flag the matching series item in the drawer instead of a
            // subject.
            if (!TextUtils.isEmpty(mKeyWords) && TextUtils.equals(mKeyWords, ResourceHelper.getString(R.string.online))) {
                // 注意：这里特殊处理线上选课，忽略类别参数，仅把线上作为课程系列
                mKeyWords = null;

                mCourseSeries = ResourceHelper.getString(R.string.online);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and ButterKnife binds the annotated fields from
        // it right after, so every @BindView field is usable only after this line.
        mRootView = inflater.inflate(R.layout.fragment_select_class, null);
        mUnbinder = ButterKnife.bind(this, mRootView);
        // Created before initViews because initSearchRecord can call exitSearchMode, which reads
        // mFilterParams.content.
        mFilterParams = new FilterParams();

        // The presenter must exist before loadData, which calls clearFilter, addFilter and, for
        // source types 3 and 4, setJointEnrollId on it.
        mConditionPresenter = new FilterConditionPresenter(this);
        initViews();
        // Runs after initViews so that mSelectClassListFragment and mCheckBox are already set when
        // loadData reads them.
        loadData();
        return mRootView;
    }

    /**
     * Wires every view, adapter and listener in order; mSelectClassListFragment is created last,
     * so no listener here may run a search before this method returns.
     */
    private void initViews() {
        // Runs first because, depending on the source type, it immediately enters or leaves search
        // mode, which toggles the title bar views bound by ButterKnife.
        initSearchRecord();
        // Inflated without attaching it anywhere; showPopup later uses it as the popup window's
        // content.
        mConditionView = View.inflate(getActivity(), R.layout.layout_popupview, null);

        // These four views and the filter list below live inside the popup content, whereas the
        // following drawer views come from the fragment's own layout.
        mPopupContain = (RelativeLayout) mConditionView.findViewById(R.id.popup_contain);
        mMultiConditionContain = (LinearLayout) mConditionView.findViewById(R.id.doubleConditionContain);
        mMainConditionList = (RecyclerView) mConditionView.findViewById(R.id.mainConditionList);
        mSubConditionList = (RecyclerView) mConditionView.findViewById(R.id.subConditionList);
        mFilterContain = (ConstraintLayout) mRootView.findViewById(R.id.filter_contain);
        mFilterListContain = (LinearLayout) mConditionView.findViewById(R.id.filter_list_contain);
        mFilterList = (RecyclerView) mConditionView.findViewById(R.id.filter_list);
        mSchoolTime = (TextView) mRootView.findViewById(R.id.school_time);
        mStudyTypeList = (RecyclerView) mRootView.findViewById(R.id.study_type_list);
        mWeekList = (RecyclerView) mRootView.findViewById(R.id.week_list);
        mTimeList = (RecyclerView) mRootView.findViewById(R.id.time_list);
        mCourseType = (TextView) mRootView.findViewById(R.id.course_type);
        mCourseTypeList = (RecyclerView) mRootView.findViewById(R.id.course_type_list);
        mClassTypeContain = (RelativeLayout) mRootView.findViewById(R.id.class_type_contain);
        mClassTypeList = (RecyclerView) mRootView.findViewById(R.id.class_type_list);
        mTeacherList = (RecyclerView) mRootView.findViewById(R.id.teacher_list);
        mTeacherContain = (RelativeLayout) mRootView.findViewById(R.id.teacher_contain);
        mTeacherName = (TextView) mRootView.findViewById(R.id.teacher_name);
        mClassTypeName = (TextView) mRootView.findViewById(R.id.class_type_name);
        mSideBar = (WaveSideBar) mRootView.findViewById(R.id.sideBar);
        mCheckBox = (CheckBox) mRootView.findViewById(R.id.checkbox);
        mClassTypeBack = (ImageView) mRootView.findViewById(R.id.class_type_back);
        mTeacherBack = (ImageView) mRootView.findViewById(R.id.teacher_back);
        mReset = (TextView) mRootView.findViewById(R.id.reset);
        mComplete = (TextView) mRootView.findViewById(R.id.complete);

        // Tapping the popup's backdrop container dismisses the popup through onClick.
        mPopupContain.setOnClickListener(this);
        mFilterContain.setOnClickListener(this);
        mRootView.findViewById(R.id.class_type).setOnClickListener(this);
        mRootView.findViewById(R.id.class_type_more).setOnClickListener(this);
        mTeacherName.setOnClickListener(this);
        mRootView.findViewById(R.id.teacher).setOnClickListener(this);
        mRootView.findViewById(R.id.teacher_more).setOnClickListener(this);
        mTeacherName.setOnClickListener(this);
        mTeacherBack.setOnClickListener(this);
        mClassTypeName.setOnClickListener(this);
        mClassTypeBack.setOnClickListener(this);
        mReset.setOnClickListener(this);
        mComplete.setOnClickListener(this);
        // Only the close event matters: when the drawer closes, the tab bar clears its highlighted
        // tab so no tab looks active.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mFilterView.unSelectAll();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });


        // Source types 3 and 4 hide the grade arrow; onViewClicked also ignores taps on the grade
        // area for those types, so the arrow and the behaviour match.
        if (mSourceType == 3 || mSourceType == 4) {
            mIvGradeArrow.setVisibility(View.INVISIBLE);
        } else {
            mIvGradeArrow.setVisibility(View.VISIBLE);
        }

        // Each tab tap first points the popup lists at that tab's adapters, then either toggles
        // what is already open (same tab twice) or opens the new one (different tab), and finally
        // records the tab in mCurrentTitleIndex.
        mFilterView.setFilters(getActivity(), mMainTitles);
        mFilterView.setOnFilterTabClickListener(new FilterView.OnFilterTabClickListener() {
            @Override
            public void onFilterViewClick(int type) {
                // Tabs 0 and 2 share mFilterList, swapping subject and season adapters; tab 1
                // fills the two-column lists with area and campus. The drawer tab falls into the
                // default case, which sets the subject adapter although the drawer does not show
                // that list.
                switch (type) {
                    case 0:
                        mFilterList.setAdapter(mSubjectNamesBeanAdapter);
                        break;
                    case 1:
                        mMainConditionList.setAdapter(mAreaAdapter);
                        mSubConditionList.setAdapter(mCampusAdapter);
                        break;
                    case 2:
                        mFilterList.setAdapter(mSeasonAdapter);
                        break;
                    default:
                        mFilterList.setAdapter(mSubjectNamesBeanAdapter);
                        break;
                }
                // Same tab tapped twice. Example: tap tab 1 with nothing open, so -1 differs from
                // 1 and the else branch shows the popup; tap tab 1 again and this branch finds the
                // popup showing, dismisses it and sets mPopupWindow to null.
                if (type == mCurrentTitleIndex) {
                    // The drawer tab toggles the right-side drawer rather than the popup.
                    if (type == mMainTitles.length - 1) {
                        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                            mDrawerLayout.closeDrawer(Gravity.END);

                        } else {
                            mDrawerLayout.openDrawer(Gravity.END);

                        }
                    } else {
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                            mPopupWindow = null;

                        } else {
                            showPopup(mConditionView, mLine);

                        }
                    }
                    // For popup tabs the matching section is made visible and re-animated from
                    // zero height; tab 1 uses the two-column container, the other popup tabs the
                    // single list.
                    if (type != mMainTitles.length - 1) {
                        if (type == 1) {
                            mMultiConditionContain.setVisibility(View.VISIBLE);
                            mClassTypeContain.setVisibility(View.GONE);
                            mTeacherContain.setVisibility(View.GONE);
                            mFilterListContain.setVisibility(View.GONE);
                            animateExpand(mMultiConditionContain);
                        } else {
                            mMultiConditionContain.setVisibility(View.GONE);
                            mClassTypeContain.setVisibility(View.GONE);
                            mTeacherContain.setVisibility(View.GONE);
                            mFilterListContain.setVisibility(View.VISIBLE);
                            animateExpand(mFilterListContain);
                        }
                    }
                } else {
                    // Switching to a different tab calls showPopup first: with no window it builds
                    // and shows one, and with a window already open it only calls update on it, so
                    // moving between tabs keeps one popup.
                    showPopup(mConditionView, mLine);
                    // For the drawer tab the popup just shown is dismissed again and the drawer
                    // opens instead, so the popup and the drawer are not left open together.
                    if (type == mMainTitles.length - 1) {
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                            mPopupWindow = null;
                        }
                        mDrawerLayout.openDrawer(Gravity.END);
                    } else if (type == 1) {
                        mMultiConditionContain.setVisibility(View.VISIBLE);
                        mClassTypeContain.setVisibility(View.GONE);
                        mTeacherContain.setVisibility(View.GONE);
                        mFilterListContain.setVisibility(View.GONE);
                        animateExpand(mMultiConditionContain);
                    } else {
                        mMultiConditionContain.setVisibility(View.GONE);
                        mClassTypeContain.setVisibility(View.GONE);
                        mTeacherContain.setVisibility(View.GONE);
                        mFilterListContain.setVisibility(View.VISIBLE);
                        animateExpand(mFilterListContain);
                    }
                }
                // Stored after all branches so the next tap can compare against it.
                mCurrentTitleIndex = type;
            }
        });

        // Only onTextChanged does work: the search button is enabled and the clear icon shown
        // while the untrimmed text is non-empty.
        mSearchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The check uses untrimmed text, so input of only spaces enables the button while
                // performSearch still returns early on its trimmed check.
                mStartSearch.setEnabled(!TextUtils.isEmpty(s.toString()));
                mInputClose.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // The keyboard's search action runs the same search as the search button, when the input
        // is not empty.
        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(mSearchInput.getText().toString())) {
                        performSearch();
                    }
                }
                // Returning false tells the framework the action was not consumed, so default
                // editor action handling still runs.
                return false;
            }
        });

        // The popup lists use vertical linear layouts; the drawer lists below use three-column
        // grids or vertical lists of their own.
        mFilterList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        mMainConditionList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        mSubConditionList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // Left column of the grade popup. Tapping a group only moves the selection flag to it and
        // swaps the right column to its grades; no search runs until a grade is tapped.
        mGradeGroupAdapter = new GradeGroupAdapter();
        mGradeGroupAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FirstLevelCondition.ValueBean>() {
            @Override
            public void onItemClick(View view, int position, FirstLevelCondition.ValueBean item) {
                // Flags live on the data beans, so clearing every group's flag and setting the
                // tapped one keeps exactly one group marked.
                for (FirstLevelCondition.ValueBean value : mGradeGroupAdapter.getItems()) {
                    value.isSelected = false;
                }
                item.isSelected = true;
                mGradeGroupAdapter.notifyDataSetChanged();
                mGradeAdapter.clearItems();
                mGradeAdapter.addItems(item.sectionList);
                // The right column's item count changes, so the container's fixed height left by
                // animateExpand is re-measured to fit the new content.
                fixHeightToContent(mMultiConditionContain);

            }
        });
        mGradeAdapter = new GradeAdapter();
        // Picking a grade clears the flag on every grade of every group, not only the visible
        // ones, so only one grade is marked across the whole tree, then starts a grade-wide new
        // search.
        mGradeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SectionListBean>() {
            @Override
            public void onItemClick(View view, int position, SectionListBean item) {
                for (FirstLevelCondition.ValueBean value : mGradeGroupAdapter.getItems()) {
                    if (value.sectionList != null && value.sectionList.size() > 0) {
                        for (SectionListBean sectionListBean : value.sectionList) {
                            sectionListBean.isSelected = false;
                        }
                    }
                }
                item.isSelected = true;
                mGradeAdapter.notifyDataSetChanged();
                mGrade.setText(item.gradeName);
                mFilterParams.gradeName = item.gradeName;
                mGradeName = item.gradeName;
                // A new grade drops every other filter, including the keyword and course series
                // presets, before the presenter and the list see the new grade.
                resetGradeConditions();
                // The presenter receives the grade-only params before the search; the tab bar is
                // then reset and the popup closed.
                mConditionPresenter.addFilter(mFilterParams);
                mSelectClassListFragment.search(mFilterParams);
                mFilterView.reset();
                dismissPopup();
                // The chosen grade is kept for this fragment's later loadData() calls, and stored and
                // broadcast for the other screens.
                GradeUtil.setGradeName(item.gradeName);
                EventBus.getDefault().post(ChangeGradeEvent.build(item.gradeName));

            }
        });
        // Subject tab list: a single choice that updates the tab label, writes subjectName and
        // searches at once.
        mSubjectNamesBeanAdapter = new SubjectAdapter();
        mSubjectNamesBeanAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SubjectNamesBean>() {
            @Override
            public void onItemClick(View view, int position, SubjectNamesBean item) {
                // Choosing the "不限" item puts the tab back to its default "科目" label instead of
                // showing "不限".
                if (!TextUtils.equals(item.subjectName, "不限")) {
                    mFilterView.setFilterText(mCurrentTitleIndex, item.subjectName);
                } else {
                    mFilterView.setFilterText(mCurrentTitleIndex, "科目");
                }
                // Single-select by flag: every subject flag is cleared before the tapped one is
                // set.
                for (SubjectNamesBean subjectNamesBean : mSubjectNamesBeanAdapter.getItems()) {
                    subjectNamesBean.isSelected = false;
                }
                item.isSelected = true;
                mSubjectNamesBeanAdapter.notifyDataSetChanged();
                mFilterListContain.setVisibility(View.GONE);
                // The tapped name is stored as is, including "不限", and the drawer-level filters
                // that depended on the old subject are cleared before searching.
                mFilterParams.subjectName = item.subjectName;
                resetSubjectConditions();
                mSelectClassListFragment.search(mFilterParams);
                // Unlike the grade choice, this path calls removeFilter on the presenter after the
                // search has already been started.
                mConditionPresenter.removeFilter(mFilterParams);
                dismissPopup();
            }
        });

        // Left column of the campus tab. Tapping an area marks it and fills the right column with
        // that area's campuses; no search happens until a campus is tapped.
        mAreaAdapter = new AreaAdapter();
        mAreaAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CampusNamesBean>() {
            @Override
            public void onItemClick(View view, int position, CampusNamesBean item) {
                for (CampusNamesBean campusNamesBean : mAreaAdapter.getItems()) {
                    campusNamesBean.isSelected = false;
                }
                item.isSelected = true;
                mAreaAdapter.notifyDataSetChanged();
                mCampusAdapter.clearItems();
                // The area bean carries its campus list in a field named campusName, which becomes
                // the right column's items.
                mCampusAdapter.addItems(item.campusName);
                fixHeightToContent(mMultiConditionContain);
            }
        });
        mCampusAdapter = new CampusAdapter();
        // Right column of the campus tab. The tapped campus becomes the only marked campus across
        // all areas, then campusName and areaName are read back from the marked items and a search
        // runs.
        mCampusAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CampusNameBean>() {
            @Override
            public void onItemClick(View view, int position, CampusNameBean item) {
                if (!TextUtils.equals(item.campusName, "不限")) {
                    mFilterView.setFilterText(mCurrentTitleIndex, item.campusName);
                } else {
                    mFilterView.setFilterText(mCurrentTitleIndex, "校区");
                }
                // Clears campus flags in every area, null-checked, so a campus marked under a
                // previously viewed area cannot stay marked.
                for (CampusNamesBean campusNamesBean : mAreaAdapter.getItems()) {
                    if (campusNamesBean != null && campusNamesBean.campusName != null && campusNamesBean.campusName.size() > 0) {
                        for (CampusNameBean bean : campusNamesBean.campusName) {
                            bean.isSelected = false;
                        }
                    }
                }
                item.isSelected = true;
                mCampusAdapter.notifyDataSetChanged();
                // Reads the marked campus from the visible list and the marked area from the left
                // list. Example: area A marked and campus X tapped gives campusName X and areaName
                // A; if no area is marked, areaName keeps its earlier value.
                for (CampusNameBean subjectNamesBean : mCampusAdapter.getItems()) {
                    if (subjectNamesBean.isSelected) {
                        mFilterParams.campusName = subjectNamesBean.campusName;
                    }
                }
                for (CampusNamesBean subjectNamesBean : mAreaAdapter.getItems()) {
                    if (subjectNamesBean.isSelected) {
                        mFilterParams.areaName = subjectNamesBean.areaName;
                    }
                }
                // The same drawer-level reset as for a subject choice; subject and season keep
                // their values.
                resetSubjectConditions();
                mSelectClassListFragment.search(mFilterParams);
                mConditionPresenter.removeFilter(mFilterParams);
                dismissPopup();
            }
        });


        // Season tab list: single choice, "不限" puts the "学期" label back, and a search runs with
        // drawer-level filters cleared.
        mSeasonAdapter = new SeasonAdapter();
        mSeasonAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SeasonNamesBean>() {
            @Override
            public void onItemClick(View view, int position, SeasonNamesBean item) {
                if (!TextUtils.equals(item.seasonName, "不限")) {
                    mFilterView.setFilterText(mCurrentTitleIndex, item.seasonName);
                } else {
                    mFilterView.setFilterText(mCurrentTitleIndex, "学期");
                }
                for (SeasonNamesBean seasonNamesBean : mSeasonAdapter.getItems()) {
                    seasonNamesBean.isSelected = false;
                }
                item.isSelected = true;
                mSeasonAdapter.notifyDataSetChanged();
                mFilterListContain.setVisibility(View.GONE);
                mFilterParams.seasonName = item.seasonName;
                resetSubjectConditions();
                mSelectClassListFragment.search(mFilterParams);
                mConditionPresenter.removeFilter(mFilterParams);
                dismissPopup();
            }
        });
        // Drawer option grids are three columns wide with spacing taken from the x20 and y20
        // dimensions; the same layout repeats for weeks, times and course types.
        mStudyTypeList.setLayoutManager(new GridLayoutManager(TrainApplication.getAppContext(), 3));
        mStudyTypeList.addItemDecoration(new GridSpacingItemDecoration(((int) ResourceHelper.getDimension(R.dimen.x20)), (int) ResourceHelper.getDimension(R.dimen.y20)));
        mStudyTypeAdapter = new StudyTypeAdapter();
        mStudyTypeList.setAdapter(mStudyTypeAdapter);
        // Study type is single-select inside the drawer; it only moves the flag, and applyFilters
        // reads it when the complete button is tapped.
        mStudyTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CourseSeriesNameBean>() {
            @Override
            public void onItemClick(View view, int position, CourseSeriesNameBean item) {
                for (CourseSeriesNameBean code : mStudyTypeAdapter.getItems()) {
                    code.isSelected = false;
                }
                item.isSelected = true;
                mStudyTypeAdapter.notifyDataSetChanged();
            }
        });
        mWeekList.setLayoutManager(new GridLayoutManager(TrainApplication.getAppContext(), 3));
        mWeekList.addItemDecoration(new GridSpacingItemDecoration(((int) ResourceHelper.getDimension(R.dimen.x20)), (int) ResourceHelper.getDimension(R.dimen.y20)));
        mWeekAdapter = new WeekAdapter();
        mWeekList.setAdapter(mWeekAdapter);
        // Week choice is multi-select with an exclusive unlimited item. Example: Mon marked, tap
        // unlimited, so Mon is cleared and unlimited turns on; then tap Tue, so unlimited is
        // cleared and Tue turns on. Tapping an already marked unlimited item just turns it off.
        mWeekAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<WeekNamesBean>() {
            @Override
            public void onItemClick(View view, int position, WeekNamesBean item) {
                // Unlimited item being switched on: every other week is cleared before the toggle
                // below.
                if (TextUtils.equals(item.weekName, ResourceHelper.getString(R.string.unlimited)) && !item.isSelected) {
                    for (WeekNamesBean week : mWeekAdapter.getItems()) {
                        if (!TextUtils.equals(week.weekName, ResourceHelper.getString(R.string.unlimited))) {
                            week.isSelected = false;
                        }
                    }
                } else {
                    // Any other tap, or switching unlimited off, clears the unlimited item first.
                    for (WeekNamesBean week : mWeekAdapter.getItems()) {
                        if (TextUtils.equals(week.weekName, ResourceHelper.getString(R.string.unlimited))) {
                            week.isSelected = false;
                        }
                    }
                }
                // The toggle comes after the clearing loops so the tapped item ends in the
                // opposite of its earlier state.
                item.isSelected = !item.isSelected;
                mWeekAdapter.notifyDataSetChanged();
            }
        });
        mTimeList.setLayoutManager(new GridLayoutManager(TrainApplication.getAppContext(), 3));
        mTimeList.addItemDecoration(new GridSpacingItemDecoration(((int) ResourceHelper.getDimension(R.dimen.x20)), (int) ResourceHelper.getDimension(R.dimen.y20)));
        mTimeAdapter = new TimeAdapter();
        mTimeList.setAdapter(mTimeAdapter);
        // Time choice is multi-select without its own unlimited handling; picking any time clears
        // the week list's unlimited item instead.
        mTimeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<TimeNamesBean>() {
            @Override
            public void onItemClick(View view, int position, TimeNamesBean item) {
                // Toggled and redrawn before the scan below, so the scan sees the new state.
                item.isSelected = !item.isSelected;
                mTimeAdapter.notifyDataSetChanged();
                // Runs only while at least one time is marked; it clears the first week named
                // unlimited and returns, and with no time marked the weeks are left as they are.
                for (TimeNamesBean timeNamesBean : mTimeAdapter.getItems()) {
                    if (timeNamesBean.isSelected) {
                        for (WeekNamesBean week : mWeekAdapter.getItems()) {
                            if (TextUtils.equals(week.weekName, ResourceHelper.getString(R.string.unlimited))) {
                                week.isSelected = false;
                                mWeekAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }

            }
        });
        // Course type is single-select in the drawer; its value is read only by applyFilters.
        mCourseTypeList.setLayoutManager(new GridLayoutManager(TrainApplication.getAppContext(), 3));
        mCourseTypeList.addItemDecoration(new GridSpacingItemDecoration(((int) ResourceHelper.getDimension(R.dimen.x20)), (int) ResourceHelper.getDimension(R.dimen.y20)));
        mCourseTypeAdapter = new CourseTypeAdapter();
        mCourseTypeList.setAdapter(mCourseTypeAdapter);
        mCourseTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CourseTypeNamesBean>() {
            @Override
            public void onItemClick(View view, int position, CourseTypeNamesBean item) {
                for (CourseTypeNamesBean code : mCourseTypeAdapter.getItems()) {
                    code.isSelected = false;
                }
                item.isSelected = true;
                mCourseTypeAdapter.notifyDataSetChanged();
            }
        });
        mClassTypeList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        mClassTypeAdapter = new ClassTypeAdapter();
        mClassTypeList.setAdapter(mClassTypeAdapter);
        // Class level list in its own slide-in panel: a tap marks one level, closes the panel and
        // shows the chosen name on the drawer row.
        mClassTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<LevelNamesBean>() {
            @Override
            public void onItemClick(View view, int position, LevelNamesBean item) {
                for (LevelNamesBean month : mClassTypeAdapter.getItems()) {
                    month.isSelected = false;
                }
                // The panel is hidden before the label and flags update; applyFilters later reads
                // the marked level.
                mClassTypeContain.setVisibility(View.GONE);
                mClassTypeName.setText(item.levelName);
                item.isSelected = true;
                mClassTypeAdapter.notifyDataSetChanged();
            }
        });
        // Teacher list in its own slide-in panel, scrolled by the side bar and feeding it back the
        // first visible initial.
        mTeacherList.setLayoutManager(new LinearLayoutManager(TrainApplication.getAppContext()));
        mTeacherAdapter = new TeacherAdapter();
        // The item decoration is built around the adapter itself, so it is created after the
        // adapter and before the adapter is attached.
        AdapterItemDecoration itemDecoration = new AdapterItemDecoration(mTeacherAdapter);
        mTeacherList.addItemDecoration(itemDecoration);
        mTeacherList.setAdapter(mTeacherAdapter);
        // Same single-select pattern as the class level list: the panel closes and the drawer row
        // shows the chosen teacher.
        mTeacherAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<TeacherNamesBean>() {
            @Override
            public void onItemClick(View view, int position, TeacherNamesBean item) {
                for (TeacherNamesBean month : mTeacherAdapter.getItems()) {
                    month.isSelected = false;
                }
                mTeacherContain.setVisibility(View.GONE);
                mTeacherName.setText(item.teacherName);
                item.isSelected = true;
                mTeacherAdapter.notifyDataSetChanged();
            }
        });

        // Side bar letter tap: scans the teacher list for the first item whose initials equal the
        // letter and scrolls it to the top; with no match nothing moves.
        mSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                List<TeacherNamesBean> array = mTeacherAdapter.getItems();
                // Linear scan in list order, so with initials [#, A, A, B] tapping A scrolls to
                // position 1, the first A.
                for (int i = 0; i < array.size(); i++) {
                    if (array.get(i).nameInitials != null) {
                        String name = array.get(i).nameInitials;
                        if (name != null && name.equals(index)) {
                            //滚动RecyclerView的item到指定位置
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mTeacherList.getLayoutManager();
                            // An offset of 0 puts the matched item's top edge at the top of the
                            // list instead of just making it visible.
                            linearLayoutManager.scrollToPositionWithOffset(i, 0);
                            return;
                        }
                    }
                }
            }
        });
        // Keeps the side bar highlight in step with scrolling by showing the initials of the first
        // visible teacher.
        mTeacherList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing
                // is laid out, which the range check below also rejects, as it does a stale
                // position past a shorter list.
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                List<TeacherNamesBean> items = mTeacherAdapter.getItems();
                // 列表为空时没有可见项
                if (firstVisibleItemPosition < 0 || firstVisibleItemPosition >= items.size()) {
                    return;
                }
                TeacherNamesBean bean = items.get(firstVisibleItemPosition);
                if (bean != null) {
                    mSideBar.setIndex(bean.nameInitials);
                }
            }
        });
        // The child list fragment is created here, at the end of setup, and every search in this
        // class goes through it.
        mSelectClassListFragment = new SelectClassListFragment();
        // When the list reports that login is required, loadData runs again, re-reading the grade
        // and repeating the initial search.
        mSelectClassListFragment.setLoginListener(new SelectClassListFragment.LoginRequiredListener() {
            @Override
            public void onLoginRequired() {
                loadData();
            }
        });
        // commit() only schedules the transaction, so the fragment is attached later, while this
        // class already calls setParams and search on the instance directly.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_contain, mSelectClassListFragment).commit();
    }

    /**
     * Trimmed so leading or trailing spaces are neither searched nor stored.
     */
    private String getSearchText() {
        return mSearchInput.getText().toString().trim();
    }

    /**
     * Sets up the history list and, from the source type, the starting search mode.
     */
    private void initSearchRecord() {
        // 初始化历史记录的recyclerView
        mSearchRecordList.setLayoutManager(new LinearLayoutManager(TrainApplication.getAppContext()));
        // Nested scrolling is off because the history list sits inside mScrollView, which does the
        // scrolling.
        mSearchRecordList.setNestedScrollingEnabled(false);
        mSearchRecordAdapter = new SearchRecordAdapter();
        mSearchRecordList.setAdapter(mSearchRecordAdapter);
        mSearchRecordAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SearchRecord>() {
            @Override
            public void onItemClick(View v, int position, SearchRecord item) {
                // One listener serves both the row and its clear button; the clicked view's id
                // tells them apart.
                int id = v.getId();
                // Clear button: removes the record from the database and from the list by
                // position.
                if (id == R.id.clear) {
                    DaoUtil.getDbSearchInstance().delete(item);
                    mSearchRecordAdapter.removeItem(position);
                    // When the last record is removed, search mode is left so an empty history
                    // panel is not left on screen.
                    if (mSearchRecordAdapter.getItems().size() == 0) {
                        exitSearchMode();
                    }

                } else if (id == R.id.item_root) {
                    // Row tap: the stored text becomes the search content, flagged as coming from
                    // history, and is searched at once.
                    mSearchInput.setText(item.getSearchText());
                    mFilterParams.isHistoryWordUsed = true;
                    mFilterParams.content = item.getSearchText();
                    // exitSearchMode writes mFilterParams.content back into the input, so content
                    // must be set before this call.
                    exitSearchMode();
                    mConditionPresenter.addFilter(mFilterParams);
                    mSelectClassListFragment.search(mFilterParams);

                    // A new record with the same text is inserted for the reused term.
                    SearchRecord record = new SearchRecord();
                    record.setSearchText(item.getSearchText());
                    DaoUtil.getDbSearchInstance().insert(record);

                }
            }
        });
        // Source type 1 opens with the keyboard up and history shown; types 2 to 4 start with
        // search mode off, and other values leave the layout as inflated.
        if (mSourceType == 1) {
            enterSearchMode();
        } else if (mSourceType == 2 || mSourceType == 3 || mSourceType == 4) {
            exitSearchMode();
        }
    }


    /**
     * Seeds the grade and runs the first search; also called again from the list fragment's login
     * callback, hence the null guards.
     */
    private void loadData() {
        // Normally already set in onCreateView; these guards matter when this runs again from the
        // login callback.
        if (mFilterParams == null) {
            mFilterParams = new FilterParams();
        }
        if (mConditionPresenter == null) {
            mConditionPresenter = new FilterConditionPresenter(this);
        }
        // The drawer checkbox maps to 1 when checked and 0 otherwise; resetFilters and
        // applyFilters set it the same way.
        mFilterParams.switchOpen = mCheckBox.isChecked() ? 1 : 0;
        String gradeName = "";

        // The grade_name argument, or the grade last picked here, takes precedence over the stored
        // grade. When both are empty, no search runs here, and showFirstLevel() chooses a grade once
        // it sees gradeName empty.
        if (!TextUtils.isEmpty(mGradeName)) {
            gradeName = mGradeName;
        } else {
            // Used only when no grade came from the arguments or the grade popup.
            gradeName = GradeUtil.getGradeName2();
        }

        // Source types 3 and 4 tie the presenter's condition requests to the activity id.
        if (mSourceType == 3 || mSourceType == 4) {

            mConditionPresenter.setJointEnrollId(mActivityId);
        }
        // The list fragment gets the source type and ids before any search call below.
        mSelectClassListFragment.setParams(mSourceType, mActivityId, mStudentId);
        // Known grade: the presenter's filters are cleared and re-added from the grade, then the
        // launch presets are applied and a search runs. Example: grade_name given with key_words
        // set to a subject, so gradeName and subjectName are both set before the search.
        if (!TextUtils.isEmpty(gradeName)) {
            mGrade.setText(gradeName);
            mFilterParams.gradeName = gradeName;
            // clearFilter before addFilter so the presenter starts from this grade rather than
            // from earlier filters.
            mConditionPresenter.clearFilter();
            mConditionPresenter.addFilter(mFilterParams);

            // The presets are copied only when non-empty, so a null argument never overwrites a
            // value set earlier.
            if (!TextUtils.isEmpty(mKeyWords)) {
                mFilterParams.subjectName = mKeyWords;
            }
            if (!TextUtils.isEmpty(mCourseSeries)) {
                mFilterParams.courseSeriesName = mCourseSeries;
            }
            if (!TextUtils.isEmpty(mCourseTypeName)) {
                mFilterParams.courseTypeName = mCourseTypeName;
            }
            mSelectClassListFragment.search(mFilterParams);
        } else {
            // With no grade, only the presenter is reset; showFirstLevel later picks a grade and
            // runs the first search.
            mConditionPresenter.clearFilter();
        }

    }

    /**
     * Runs a free-text search from the input, stores it in history and leaves search mode.
     */
    private void performSearch() {
        // Trimmed text that is empty means no search, no history record and no mode change.
        if (TextUtils.isEmpty(getSearchText())) {
            return;
        }
        hideKeyboard();
        // Typed searches clear the history flag that a history row tap sets.
        mFilterParams.isHistoryWordUsed = false;
        mFilterParams.content = getSearchText();
        mConditionPresenter.addFilter(mFilterParams);
        mSelectClassListFragment.search(mFilterParams);
        // A history record is inserted for every search run here.
        SearchRecord record = new SearchRecord();
        record.setSearchText(getSearchText());
        DaoUtil.getDbSearchInstance().insert(record);
        // Leaving search mode writes content back into the input, so the trimmed text is what the
        // user sees.
        exitSearchMode();

    }

    /**
     * 是否要清除历史纪录
     */
    private void showClearRecordDialog() {
        // Only a LEFT click deletes every stored record, empties the list and leaves search mode;
        // any other click type leaves the history unchanged.
        DialogUtils.dialogMessage(getActivity(), getString(R.string.is_clear_search_record), "清空", "取消", new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                if (clickType == CustomDialog.CustomDialogClickType.LEFT) {
                    DaoUtil.getDbSearchInstance().deleteAll();
                    mSearchRecordAdapter.clearItems();
                    exitSearchMode();
                }
            }
        });
    }

    /**
     * Fills the grade popup and picks the current grade. The first group's grades fill the right
     * column by default; then groups and their grades are scanned in order. A grade equal to
     * gradeName is marked with its group, and its group's grades are shown, without a new search.
     * With no grade set, the first "初一" grade is chosen and searched. Example: groups G1 [a, b]
     * and G2 [c] with gradeName c mark G2 and c, and the right column shows [c].
     */
    @Override
    public void showFirstLevel(FirstLevelCondition bean) {
        // An empty or null value list skips both the scan and the fallback below, so nothing is
        // selected and no search runs.
        if (bean.value != null && bean.value.size() > 0) {
            mGradeGroupAdapter.clearItems();
            mGradeGroupAdapter.addItems(bean.value);
            // Default right column before the scan; it stays only when the scan finds nothing.
            List<SectionListBean> sectionList = bean.value.get(0).sectionList;
            if (sectionList != null && sectionList.size() > 0) {
                mGradeAdapter.clearItems();
                mGradeAdapter.addItems(sectionList);
            }
            // The first match wins and returns, so later groups are not examined.
            for (FirstLevelCondition.ValueBean value : bean.value) {
                if (value.sectionList != null && value.sectionList.size() > 0) {
                    for (SectionListBean sectionListBean : value.sectionList) {
                        if (!TextUtils.isEmpty(mFilterParams.gradeName) && TextUtils.equals(sectionListBean.gradeName, mFilterParams.gradeName)) {
                            value.isSelected = true;
                            sectionListBean.isSelected = true;
                            mGradeGroupAdapter.clearItems();
                            mGradeGroupAdapter.addItems(bean.value);
                            mGradeAdapter.clearItems();
                            mGradeAdapter.addItems(value.sectionList);
                            return;
                        } else if (TextUtils.isEmpty(mFilterParams.gradeName) && TextUtils.equals(sectionListBean.gradeName, "初一")) {
                            // Chosen only when no grade is set at all; this path sets the grade,
                            // notifies the presenter and searches, but does not apply the keyword,
                            // series or course type presets.
                            value.isSelected = true;
                            sectionListBean.isSelected = true;
                            mGrade.setText("初一");
                            mFilterParams.gradeName = sectionListBean.gradeName;
                            mGradeGroupAdapter.clearItems();
                            mGradeGroupAdapter.addItems(bean.value);
                            mGradeAdapter.clearItems();
                            mGradeAdapter.addItems(value.sectionList);
                            mConditionPresenter.addFilter(mFilterParams);
                            mSelectClassListFragment.search(mFilterParams);
                            return;
                        }
                    }
                }
            }
        }

        // This fallback runs only when no section matched and no grade is set. It selects the last
        // section of the last group. It runs only when bean.value and that group's sectionList are
        // non-empty. If a grade is set but matches no section, nothing is selected here and no
        // search is started.
        if (TextUtils.isEmpty(mFilterParams.gradeName) && bean.value != null && bean.value.size() > 0
                && bean.value.get(bean.value.size() - 1).sectionList != null
                && bean.value.get(bean.value.size() - 1).sectionList.size() > 0) {
            // Despite its name, this is the last group, and the section below is its last grade.
            FirstLevelCondition.ValueBean first = bean.value.get(bean.value.size() - 1);
            first.isSelected = true;
            SectionListBean section = first.sectionList.get(first.sectionList.size() - 1);
            section.isSelected = true;
            mGrade.setText(section.gradeName);
            mFilterParams.gradeName = section.gradeName;
            mGradeGroupAdapter.clearItems();
            mGradeGroupAdapter.addItems(bean.value);
            mGradeAdapter.clearItems();
            mGradeAdapter.addItems(first.sectionList);
            // Unlike the "初一" path above, this fallback also applies the launch presets before
            // searching, as loadData does.
            mConditionPresenter.addFilter(mFilterParams);
            if (!TextUtils.isEmpty(mKeyWords)) {
                mFilterParams.subjectName = mKeyWords;
            }
            if (!TextUtils.isEmpty(mCourseSeries)) {
                mFilterParams.courseSeriesName = mCourseSeries;
            }
            if (!TextUtils.isEmpty(mCourseTypeName)) {
                mFilterParams.courseTypeName = mCourseTypeName;
            }
            mSelectClassListFragment.search(mFilterParams);
        }

    }

    @Override
    public void updateFirstLevel(FirstLevelCondition bean) {

    }

    @Override
    public void updateSecondLevel(SecondLevelCondition bean) {

    }

    @Override
    public void updateThirdLevel(ThirdLevelCondition bean) {

    }

    /**
     * Clears everything a grade change invalidates: the subject, area, campus, season and drawer
     * filters, plus the keyword and series presets so a later loadData cannot reapply them.
     * gradeName, content, the history flag and switchOpen are kept.
     */
    private void resetGradeConditions() {
        mKeyWords = null;
        mFilterParams.subjectName = null;
        mFilterParams.areaName = null;
        mFilterParams.campusName = null;
        mFilterParams.seasonName = null;
        mCourseSeries = null;
        mFilterParams.courseSeriesName = null;
        mFilterParams.weekName = null;
        mFilterParams.timeName = null;
        mFilterParams.courseTypeName = null;
        mFilterParams.levelName = null;
        mFilterParams.teacherName = null;
    }

    /**
     * Clears only the drawer-level filters and the series preset after a subject, campus or season
     * choice; subject, area, campus, season and mKeyWords stay as they are.
     */
    private void resetSubjectConditions() {
        mCourseSeries = null;
        mFilterParams.courseSeriesName = null;
        mFilterParams.weekName = null;
        mFilterParams.timeName = null;
        mFilterParams.courseTypeName = null;
        mFilterParams.levelName = null;
        mFilterParams.teacherName = null;
    }

    /**
     * Rebuilds the subject, campus and season popup lists and all drawer lists from the
     * presenter's second-level data, marking a default in each list; a list whose data is missing
     * or empty is cleared.
     */
    @Override
    public void showSecondLevel(SecondLevelCondition bean) {
        SecondLevelCondition.ValueBean data = bean.value;
        if (data != null && data.subjectNames != null && data.subjectNames.size() > 0) {
            for (SubjectNamesBean subjectNamesBean : data.subjectNames) {
                // The keyword preset selects a subject only when it is neither the online value
                // nor "不限" and equals an item's name; the tab label then shows that subject.
                if (!TextUtils.isEmpty(mKeyWords) && !TextUtils.equals(mKeyWords, ResourceHelper.getString(R.string.online)) && !TextUtils.equals(mKeyWords, "不限") && TextUtils.equals(subjectNamesBean.subjectName, mKeyWords)) {
                    subjectNamesBean.isSelected = true;
                    mFilterView.setFilterText(0, subjectNamesBean.subjectName);
                    mSubjectNamesBeanAdapter.clearItems();
                    mSubjectNamesBeanAdapter.addItems(bean.value.subjectNames);
                    break;
                }
            }
            // A subject tab still showing its default title means no keyword matched, so the
            // unlimited item is marked instead.
            if (mFilterView != null && TextUtils.equals(mFilterView.getFilterText(0), mMainTitles[0])) {
                for (SubjectNamesBean subjectNamesBean : data.subjectNames) {
                    if (TextUtils.equals(subjectNamesBean.subjectName, ResourceHelper.getString(R.string.unlimited))) {
                        subjectNamesBean.isSelected = true;
                        mSubjectNamesBeanAdapter.clearItems();
                        mSubjectNamesBeanAdapter.addItems(bean.value.subjectNames);
                        break;
                    }
                }
            }
        } else {
            mSubjectNamesBeanAdapter.clearItems();
        }
        // The area named unlimited is marked and its campuses fill the right column; if several
        // areas match, the last one's campuses stay.
        if (data != null && data.campusNames != null && data.campusNames.size() > 0) {
            for (CampusNamesBean subjectNamesBean : data.campusNames) {
                if (TextUtils.equals(subjectNamesBean.areaName, ResourceHelper.getString(R.string.unlimited))) {
                    subjectNamesBean.isSelected = true;
                    mCampusAdapter.clearItems();
                    mCampusAdapter.addItems(subjectNamesBean.campusName);
                }
            }
            // The area list is refilled after the loop, so the flags set above are part of the new
            // items.
            mAreaAdapter.clearItems();
            mAreaAdapter.addItems(bean.value.campusNames);
            // Within the right column, the campus named unlimited is marked as the default.
            for (CampusNameBean subjectNamesBean : mCampusAdapter.getItems()) {
                if (TextUtils.equals(subjectNamesBean.campusName, ResourceHelper.getString(R.string.unlimited))) {
                    subjectNamesBean.isSelected = true;
                    mCampusAdapter.notifyDataSetChanged();
                }
            }
        } else {
            mAreaAdapter.clearItems();
            mCampusAdapter.clearItems();
        }
        // Season default is the unlimited item, set on the beans before they reach the adapter.
        if (data != null && data.seasonNames != null && data.seasonNames.size() > 0) {
            for (SeasonNamesBean season : data.seasonNames) {
                if (TextUtils.equals(season.seasonName, ResourceHelper.getString(R.string.unlimited))) {
                    season.isSelected = true;
                }
            }
            mSeasonAdapter.clearItems();
            mSeasonAdapter.addItems(bean.value.seasonNames);
        } else {
            mSeasonAdapter.clearItems();
        }


        // The series preset decides the default: with mCourseSeries set, the item equal to
        // R.string.online is marked, otherwise the unlimited item. setItems runs inside the
        // matching branch, so the adapter is refilled for each matching item.
        if (data != null && data.screenMap != null && data.screenMap.courseSeriesNames != null && data.screenMap.courseSeriesNames.size() > 0) {
            if (!TextUtils.isEmpty(mCourseSeries)) {
                for (CourseSeriesNameBean seriesNameBean : data.screenMap.courseSeriesNames) {
                    if (!TextUtils.isEmpty(mCourseSeries) && TextUtils.equals(seriesNameBean.courseSeriesName, ResourceHelper.getString(R.string.online))) {
                        seriesNameBean.isSelected = true;
                        mStudyTypeAdapter.setItems(data.screenMap.courseSeriesNames);
                    }
                }
            } else {
                for (CourseSeriesNameBean seriesNameBean : data.screenMap.courseSeriesNames) {
                    if (TextUtils.equals(seriesNameBean.courseSeriesName, ResourceHelper.getString(R.string.unlimited))) {
                        seriesNameBean.isSelected = true;
                        mStudyTypeAdapter.setItems(data.screenMap.courseSeriesNames);
                    }
                }
            }

        } else {
            mStudyTypeAdapter.clearItems();
        }

        if (data != null && data.screenMap != null && data.screenMap.weekNames != null && data.screenMap.weekNames.size() > 0) {
            for (WeekNamesBean weekNamesBean : data.screenMap.weekNames) {
                if (TextUtils.equals(weekNamesBean.weekName, ResourceHelper.getString(R.string.unlimited))) {
                    weekNamesBean.isSelected = true;
                }
            }
            mWeekAdapter.clearItems();
            mWeekAdapter.addItems(data.screenMap.weekNames);
        } else {
            mWeekAdapter.clearItems();
        }

        if (data != null && data.screenMap != null && data.screenMap.timeNames != null && data.screenMap.timeNames.size() > 0) {
            for (TimeNamesBean timeNamesBean : data.screenMap.timeNames) {
                if (TextUtils.equals(timeNamesBean.timeName, ResourceHelper.getString(R.string.unlimited))) {
                    timeNamesBean.isSelected = true;
                }
            }
            mTimeAdapter.clearItems();
            mTimeAdapter.addItems(data.screenMap.timeNames);
        } else {
            mTimeAdapter.clearItems();
        }
        // The school time header is shown whenever either weeks or times exist, and hidden
        // otherwise.
        if (data != null && data.screenMap != null && ((data.screenMap.weekNames != null && data.screenMap.weekNames.size() > 0) || (data.screenMap.timeNames != null && data.screenMap.timeNames.size() > 0))) {
            mSchoolTime.setVisibility(View.VISIBLE);
        } else {
            mSchoolTime.setVisibility(View.GONE);
        }
        // With a course type preset, the item equal to R.string.short_term_class is marked rather
        // than the preset value itself; without one, the unlimited item is marked. The row label
        // is shown only when course types exist.
        if (data != null && data.screenMap != null && data.screenMap.courseTypeNames != null && data.screenMap.courseTypeNames.size() > 0) {

            if (!TextUtils.isEmpty(mCourseTypeName)) {
                for (CourseTypeNamesBean classTypeNamesBean : data.screenMap.courseTypeNames) {
                    if (TextUtils.equals(classTypeNamesBean.courseTypeName, ResourceHelper.getString(R.string.short_term_class))) {
                        classTypeNamesBean.isSelected = true;
                    }
                }
            } else {
                for (CourseTypeNamesBean classTypeNamesBean : data.screenMap.courseTypeNames) {
                    if (TextUtils.equals(classTypeNamesBean.courseTypeName, ResourceHelper.getString(R.string.unlimited))) {
                        classTypeNamesBean.isSelected = true;
                    }
                }
            }

            mCourseTypeAdapter.clearItems();
            mCourseTypeAdapter.addItems(data.screenMap.courseTypeNames);
            mCourseType.setVisibility(View.VISIBLE);
        } else {
            mCourseTypeAdapter.clearItems();
            mCourseType.setVisibility(View.GONE);
        }
        // Class level default is the unlimited item.
        if (data != null && data.screenMap != null && data.screenMap.levelNames != null && data.screenMap.levelNames.size() > 0) {
            for (LevelNamesBean levelNamesBean : data.screenMap.levelNames) {
                if (TextUtils.equals(levelNamesBean.levelName, ResourceHelper.getString(R.string.unlimited))) {
                    levelNamesBean.isSelected = true;
                }
            }
            mClassTypeAdapter.clearItems();
            mClassTypeAdapter.addItems(data.screenMap.levelNames);
        } else {
            mClassTypeAdapter.clearItems();
        }
        // Teachers whose initials are "#" are marked as the default, and the distinct initials in
        // list order become the side bar letters. Example: initials [#, A, A, B] give letters [#,
        // A, B], with the "#" teacher marked.
        if (data != null && data.screenMap != null && data.screenMap.teacherNames != null && data.screenMap.teacherNames.size() > 0) {
            mIndexList.clear();
            for (TeacherNamesBean teacherNamesBean : data.screenMap.teacherNames) {
                if (TextUtils.equals(teacherNamesBean.nameInitials, "#")) {
                    teacherNamesBean.isSelected = true;
                }
                if (!mIndexList.contains(teacherNamesBean.nameInitials)) {
                    mIndexList.add(teacherNamesBean.nameInitials);
                }
            }

            mTeacherAdapter.clearItems();
            mTeacherAdapter.addItems(data.screenMap.teacherNames);
            // Index letters are set only when teachers exist; with none, the adapter is cleared
            // and the side bar keeps its earlier letters.
            mSideBar.setIndexItems(mIndexList.toArray(new String[mIndexList.size()]));
        } else {
            mTeacherAdapter.clearItems();
        }
    }

    /**
     * Refreshes only the drawer lists. Each list defaults to its unlimited item, or to the "#"
     * teacher, with no regard to the series or course type presets; the subject, campus and season
     * lists are left untouched.
     */
    @Override
    public void showThirdLevel(ThirdLevelCondition bean) {
        ThirdLevelCondition.ValueBean data = bean.value;
        if (data != null && data.screenMap != null && data.screenMap.courseSeriesNames != null && data.screenMap.courseSeriesNames.size() > 0) {
            for (CourseSeriesNameBean seriesNameBean : data.screenMap.courseSeriesNames) {
                if (TextUtils.equals(seriesNameBean.courseSeriesName, ResourceHelper.getString(R.string.unlimited))) {
                    seriesNameBean.isSelected = true;
                }
            }
            mStudyTypeAdapter.setItems(data.screenMap.courseSeriesNames);
        } else {
            mStudyTypeAdapter.clearItems();
        }

        if (data != null && data.screenMap != null && data.screenMap.weekNames != null && data.screenMap.weekNames.size() > 0) {
            for (WeekNamesBean weekNamesBean : data.screenMap.weekNames) {
                if (TextUtils.equals(weekNamesBean.weekName, ResourceHelper.getString(R.string.unlimited))) {
                    weekNamesBean.isSelected = true;
                }
            }
            mWeekAdapter.clearItems();
            mWeekAdapter.addItems(data.screenMap.weekNames);
        } else {
            mWeekAdapter.clearItems();
        }

        if (data != null && data.screenMap != null && data.screenMap.timeNames != null && data.screenMap.timeNames.size() > 0) {
            for (TimeNamesBean timeNamesBean : data.screenMap.timeNames) {
                if (TextUtils.equals(timeNamesBean.timeName, ResourceHelper.getString(R.string.unlimited))) {
                    timeNamesBean.isSelected = true;
                }
            }
            mTimeAdapter.clearItems();
            mTimeAdapter.addItems(data.screenMap.timeNames);
        } else {
            mTimeAdapter.clearItems();
        }
        // The same school time header rule as in showSecondLevel: shown when weeks or times exist.
        if (data != null && data.screenMap != null && ((data.screenMap.weekNames != null && data.screenMap.weekNames.size() > 0) || (data.screenMap.timeNames != null && data.screenMap.timeNames.size() > 0))) {
            mSchoolTime.setVisibility(View.VISIBLE);
        } else {
            mSchoolTime.setVisibility(View.GONE);
        }
        if (data != null && data.screenMap != null && data.screenMap.courseTypeNames != null && data.screenMap.courseTypeNames.size() > 0) {

            for (CourseTypeNamesBean classTypeNamesBean : data.screenMap.courseTypeNames) {
                if (TextUtils.equals(classTypeNamesBean.courseTypeName, ResourceHelper.getString(R.string.unlimited))) {
                    classTypeNamesBean.isSelected = true;
                }
            }

            mCourseTypeAdapter.clearItems();
            mCourseTypeAdapter.addItems(data.screenMap.courseTypeNames);
            mCourseType.setVisibility(View.VISIBLE);
        } else {
            mCourseTypeAdapter.clearItems();
            mCourseType.setVisibility(View.GONE);
        }
        if (data != null && data.screenMap != null && data.screenMap.levelNames != null && data.screenMap.levelNames.size() > 0) {
            for (LevelNamesBean levelNamesBean : data.screenMap.levelNames) {
                if (TextUtils.equals(levelNamesBean.levelName, ResourceHelper.getString(R.string.unlimited))) {
                    levelNamesBean.isSelected = true;
                }
            }
            mClassTypeAdapter.clearItems();
            mClassTypeAdapter.addItems(data.screenMap.levelNames);
        } else {
            mClassTypeAdapter.clearItems();
        }
        if (data != null && data.screenMap != null && data.screenMap.teacherNames != null && data.screenMap.teacherNames.size() > 0) {
            mIndexList.clear();
            for (TeacherNamesBean teacherNamesBean : data.screenMap.teacherNames) {
                if (TextUtils.equals(teacherNamesBean.nameInitials, "#")) {
                    teacherNamesBean.isSelected = true;
                }
                if (!mIndexList.contains(teacherNamesBean.nameInitials)) {
                    mIndexList.add(teacherNamesBean.nameInitials);
                }
            }

            mTeacherAdapter.clearItems();
            mTeacherAdapter.addItems(data.screenMap.teacherNames);
            mSideBar.setIndexItems(mIndexList.toArray(new String[mIndexList.size()]));
        } else {
            mTeacherAdapter.clearItems();
        }
    }

    /**
     * 方法描述: 在指定控件下方显示筛选弹窗
     *
     * @param contentView
     */
    private void showPopup(View contentView, View v) {

        // With no window, a full-screen popup is built around contentView and shown under anchor
        // v; with one already open, only update(v) is called, so content and listeners are set up
        // once per window.
        if (mPopupWindow == null) {
            mPopupWindow = new CustomPopupWindow(getActivity());
            mPopupWindow.setContentView(contentView);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-focusable popup leaves key input, including the back key, going to the
            // activity window and the search field.
            mPopupWindow.setFocusable(false);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Outside touches are not delivered to dismiss the popup; the backdrop click on
            // popup_contain handles closing instead.
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setTouchable(true);
            // Style 0 turns off the window's own enter and exit animation; the sections use
            // animateExpand instead.
            mPopupWindow.setAnimationStyle(0);
            // However the popup closes, the tab highlight is cleared and mPopupShowing goes back
            // to false.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mFilterView.unSelectAll();
                    mPopupShowing = false;

                }
            });
            // Placed directly below the anchor: mLine for tab taps, the title bar for the grade
            // area.
            mPopupWindow.showAsDropDown(v);
        } else {
            mPopupWindow.update(v);
        }

        // Set on both paths, including an update of a window that is already showing.
        mPopupShowing = true;

    }

    /**
     * 方法描述 动态调整高度
     *
     * @param contain
     */
    private void fixHeightToContent(View contain) {
        // A MeasureSpec of 0 means UNSPECIFIED with size 0 for both dimensions, so the measured
        // height is the content's natural height, which then becomes the fixed layout height. The
        // parent must be a RelativeLayout or the cast fails.
        contain.measure(0, 0);
        int mFixHeight = contain.getMeasuredHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contain.getLayoutParams();
        layoutParams.height = mFixHeight;
        contain.setLayoutParams(layoutParams);

    }

    /**
     * Grows the container from height 0 to its natural height while fading it in over 250 ms.
     * Example: a measured height of 400 at fraction 0.5 gives height 200 and alpha 0.5.
     */
    private void animateExpand(final View contain) {
        contain.measure(0, 0);
        final int mFixHeight = contain.getMeasuredHeight();
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contain.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, mFixHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The height is taken from the animated fraction times the target, so height and
                // alpha move in step; after the last frame the height stays fixed until
                // fixHeightToContent or the next animation changes it.
                float value = animation.getAnimatedFraction() * (float) mFixHeight;
                layoutParams.height = (int) value;
                contain.requestLayout();
                contain.setAlpha(animation.getAnimatedFraction());
            }
        });
        valueAnimator.setDuration(250).start();
    }


    /**
     * Reflects showPopup and the dismiss listener; the search_back handler uses it to decide
     * between closing the popup and finishing the activity.
     */
    public boolean isPopupShowing() {
        return mPopupShowing;
    }

    public boolean isSearchInputFocused() {
        return mSearchInput.hasFocus();
    }

    /**
     * Nulling the field makes the next showPopup build and show a new window instead of updating a
     * dismissed one.
     */
    public void dismissPopup() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Makes the input editable and focused, swaps the grade area for the search button, and shows
     * history records. While exitSearchMode keeps the input unfocusable, a tap reaches
     * onViewClicked as a click, which is how this mode is entered.
     */
    private void enterSearchMode() {
        mSearchInput.setFocusable(true);
        mSearchInput.setFocusableInTouchMode(true);
        mSearchInput.requestFocus();
        showSoftKeyboard();
        mStartSearch.setVisibility(View.VISIBLE);
        mRlGrade.setVisibility(View.GONE);

        // The clear icon matches whatever text is already in the input.
        if (!TextUtils.isEmpty(mSearchInput.getText().toString().trim())) {
            mInputClose.setVisibility(View.VISIBLE);
        } else {
            mInputClose.setVisibility(View.GONE);
        }

        // 20 is passed to reverseQuery, and its result replaces the list's items.
        List<SearchRecord> query = DaoUtil.getDbSearchInstance().reverseQuery(20);
        mSearchRecordAdapter.clearItems();
        mSearchRecordAdapter.addItems(query);
        mSearchRecordContain.setVisibility(View.VISIBLE);
        // With no history, both the clear row and the scroll area are hidden, leaving only the
        // input.
        if (mSearchRecordAdapter.getItems().size() == 0) {
            mClearContain.setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);
        } else {
            mClearContain.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flags value 0 requests the keyboard without extra show flags, targeting the search input.
     */
    public void showSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.mSearchInput.getContext()
                .getSystemService(
                        Context.INPUT_METHOD_SERVICE);// 显示键盘
        inputMethodManager.showSoftInput(this.mSearchInput, 0);
    }

    /**
     * Leaves search mode: the input loses focus and the keyboard, shows the current search content
     * or nothing, and the grade area replaces the search button and clear icon.
     */
    public void exitSearchMode() {
        mSearchInput.setFocusable(false);
        mSearchInput.setFocusableInTouchMode(false);
        mSearchInput.clearFocus();
        hideKeyboard();
        if (!TextUtils.isEmpty(mFilterParams.content)) {
            mSearchInput.setText(mFilterParams.content);
        } else {
            mSearchInput.setText("");
        }
        mSearchRecordContain.setVisibility(View.GONE);
        mInputClose.setVisibility(View.GONE);
        mStartSearch.setVisibility(View.GONE);
        mRlGrade.setVisibility(View.VISIBLE);

    }

    /**
     * Handles the title bar views bound by ButterKnife: history clear, input clear, grade area,
     * back, the input itself and the search button.
     */
    @OnClick({R.id.clear, R.id.input_close, R.id.rl_grade, R.id.search_back, R.id.search_input, R.id.start_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear:
                showClearRecordDialog();
                break;
            case R.id.input_close:
                mSearchInput.setText("");
                break;
            case R.id.rl_grade:
                if (mSourceType == 4 || mSourceType == 3) {
                    return;
                }

                // Index 4 means the grade popup is the current one, so a second tap toggles it;
                // coming from a tab, the tab highlight is cleared and the popup is shown or
                // updated under the title bar.
                if (mCurrentTitleIndex == mMainTitles.length) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                        mPopupWindow = null;

                    } else {
                        showPopup(mConditionView, mSearchTitleBar);
                    }
                } else {
                    mFilterView.unSelectAll();
                    showPopup(mConditionView, mSearchTitleBar);
                }
                // Whether opening or closing, the two-column lists are switched to the grade
                // adapters and the section is re-shown and animated.
                mMainConditionList.setAdapter(mGradeGroupAdapter);
                mSubConditionList.setAdapter(mGradeAdapter);
                mMultiConditionContain.setVisibility(View.VISIBLE);
                mFilterListContain.setVisibility(View.GONE);
                mClassTypeContain.setVisibility(View.GONE);
                mTeacherContain.setVisibility(View.GONE);
                animateExpand(mMultiConditionContain);
                // Storing 4 keeps any later tab tap from matching, so it takes the switch path in
                // the tab listener.
                mCurrentTitleIndex = mMainTitles.length;
                break;


            case R.id.search_back:
                // In search mode, source type 1 finishes the activity and type 2 leaves search
                // mode; other types do nothing here. Outside search mode, back first closes an
                // open popup, else finishes.
                if (isSearchInputFocused()) {
                    if (mSourceType == 1) {
                        getActivity().finish();
                    } else if (mSourceType == 2) {
                        exitSearchMode();
                    }
                } else {
                    if (isPopupShowing()) {
                        dismissPopup();
                    } else {
                        getActivity().finish();
                    }
                }
                break;
            case R.id.search_input:
                //搜索点击统计
                EventTracker.trackEvent("searchClick");
                AnalyticsManager.getInstance().onEvent("searchClick");
                dismissPopup();
                enterSearchMode();
                break;
            case R.id.start_search:
                performSearch();
                break;
            default:
                break;
        }
    }

    /**
     * Handles views wired by hand in initViews: the popup backdrop, the teacher and class level
     * panels, and the drawer's reset and complete buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_contain:
                dismissPopup();
                break;
            case R.id.teacher_name:
            case R.id.teacher_more:
            case R.id.teacher:
                // Made visible first so the slide-in animation plays on a shown panel.
                mTeacherContain.setVisibility(View.VISIBLE);
                Animation animationIn1 = AnimationUtils.loadAnimation(TrainApplication.getAppContext(), R.anim.slide_in_from_right);
                mTeacherContain.startAnimation(animationIn1);
                break;
            case R.id.teacher_back:
                Animation animationOut1 = AnimationUtils.loadAnimation(TrainApplication.getAppContext(), R.anim.slide_out_to_right);
                // The slide-out animation starts on the panel and the panel is set to GONE in the
                // same step.
                mTeacherContain.startAnimation(animationOut1);
                mTeacherContain.setVisibility(View.GONE);
                break;
            case R.id.class_type_name:
            case R.id.class_type_more:
            case R.id.class_type:
                mClassTypeContain.setVisibility(View.VISIBLE);
                Animation animationIn = AnimationUtils.loadAnimation(TrainApplication.getAppContext(), R.anim.slide_in_from_right);
                mClassTypeContain.startAnimation(animationIn);

                break;
            case R.id.class_type_back:
                Animation animation = AnimationUtils.loadAnimation(TrainApplication.getAppContext(), R.anim.slide_out_to_right);
                mClassTypeContain.startAnimation(animation);
                mClassTypeContain.setVisibility(View.GONE);

                break;
            case R.id.reset:
                resetFilters();
                break;
            case R.id.complete:
                applyFilters();
                break;
            default:
                break;
        }

    }

    /**
     * The presenter is detached from this view before ButterKnife releases the bound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mConditionPresenter.detachView();
        mUnbinder.unbind();
    }

    /**
     * Puts every drawer list back to its default mark (the unlimited item, or the "#" teacher),
     * clears the matching filter fields, resets both labels to "不限", checks the box so switchOpen
     * is 1, and searches at once; the drawer stays open.
     */
    private void resetFilters() {
        for (CourseSeriesNameBean seriesNameBean : mStudyTypeAdapter.getItems()) {
            seriesNameBean.isSelected = TextUtils.equals(seriesNameBean.courseSeriesName, ResourceHelper.getString(R.string.unlimited));
        }
        mStudyTypeAdapter.notifyDataSetChanged();
        mFilterParams.courseSeriesName = null;

        for (WeekNamesBean weekNamesBean : mWeekAdapter.getItems()) {
            weekNamesBean.isSelected = TextUtils.equals(weekNamesBean.weekName, ResourceHelper.getString(R.string.unlimited));
        }
        mWeekAdapter.notifyDataSetChanged();
        mFilterParams.weekName = null;

        for (TimeNamesBean timeNamesBean : mTimeAdapter.getItems()) {
            timeNamesBean.isSelected = TextUtils.equals(timeNamesBean.timeName, ResourceHelper.getString(R.string.unlimited));
        }
        mTimeAdapter.notifyDataSetChanged();
        mFilterParams.timeName = null;

        for (CourseTypeNamesBean timeNamesBean : mCourseTypeAdapter.getItems()) {
            timeNamesBean.isSelected = TextUtils.equals(timeNamesBean.courseTypeName, ResourceHelper.getString(R.string.unlimited));
        }
        mCourseTypeAdapter.notifyDataSetChanged();
        mFilterParams.courseTypeName = null;

        for (LevelNamesBean timeNamesBean : mClassTypeAdapter.getItems()) {
            timeNamesBean.isSelected = TextUtils.equals(timeNamesBean.levelName, ResourceHelper.getString(R.string.unlimited));
        }
        mClassTypeAdapter.notifyDataSetChanged();
        mFilterParams.levelName = null;

        for (TeacherNamesBean timeNamesBean : mTeacherAdapter.getItems()) {
            timeNamesBean.isSelected = TextUtils.equals(timeNamesBean.nameInitials, "#");
        }
        mTeacherAdapter.notifyDataSetChanged();
        mFilterParams.teacherName = null;

        mTeacherName.setText("不限");
        mClassTypeName.setText("不限");
        mCheckBox.setChecked(true);
        mFilterParams.switchOpen = mCheckBox.isChecked() ? 1 : 0;
        mSelectClassListFragment.search(mFilterParams);
    }

    /**
     * Copies the drawer marks into mFilterParams, searches and closes the drawer. Single-choice
     * fields take the last marked item, and a list with nothing marked leaves its field at its
     * earlier value.
     */
    private void applyFilters() {
        for (CourseSeriesNameBean seriesNameBean : mStudyTypeAdapter.getItems()) {
            if (seriesNameBean.isSelected) {
                mFilterParams.courseSeriesName = seriesNameBean.courseSeriesName;
            }
        }
        // Marked weeks are joined with a comma after each and the trailing comma is cut. Example:
        // Mon and Wed give "Mon,Wed," then "Mon,Wed"; nothing marked gives "" and a null weekName,
        // and only the unlimited item gives that item's name.
        StringBuilder weekBuilder = new StringBuilder();
        for (WeekNamesBean weekNamesBean : mWeekAdapter.getItems()) {
            if (weekNamesBean.isSelected) {
                weekBuilder.append(weekNamesBean.weekName);
                weekBuilder.append(",");
            }
        }
        String day = weekBuilder.toString();
        if (day.length() > 1) {
            mFilterParams.weekName = day.substring(0, day.length() - 1);
        } else {
            mFilterParams.weekName = null;
        }

        // Same join as for weeks: each marked time plus a comma, then the trailing comma removed,
        // or null when nothing is marked.
        StringBuilder timeBuilder = new StringBuilder();
        for (TimeNamesBean timeNamesBean : mTimeAdapter.getItems()) {
            if (timeNamesBean.isSelected) {
                timeBuilder.append(timeNamesBean.timeName);
                timeBuilder.append(",");
            }
        }
        String time = timeBuilder.toString();
        if (time.length() > 1) {
            mFilterParams.timeName = time.substring(0, time.length() - 1);
        } else {
            mFilterParams.timeName = null;
        }

        for (CourseTypeNamesBean timeNamesBean : mCourseTypeAdapter.getItems()) {
            if (timeNamesBean.isSelected) {
                mFilterParams.courseTypeName = timeNamesBean.courseTypeName;
            }
        }

        for (LevelNamesBean timeNamesBean : mClassTypeAdapter.getItems()) {
            if (timeNamesBean.isSelected) {
                mFilterParams.levelName = timeNamesBean.levelName;
            }
        }

        // The "#" teacher is marked by default, so without a pick teacherName becomes that item's
        // name rather than null.
        for (TeacherNamesBean timeNamesBean : mTeacherAdapter.getItems()) {
            if (timeNamesBean.isSelected) {
                mFilterParams.teacherName = timeNamesBean.teacherName;
            }
        }
        // The checkbox state is read last, just before the search uses the completed params.
        mFilterParams.switchOpen = mCheckBox.isChecked() ? 1 : 0;
        mSelectClassListFragment.search(mFilterParams);
        mDrawerLayout.closeDrawer(Gravity.END);
    }

}
