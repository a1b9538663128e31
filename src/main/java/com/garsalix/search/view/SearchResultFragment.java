/*
 * Shows class search results for a keyword passed in the fragment arguments, and lets the user
 * narrow them with filters. initData puts the keywords into a FilterParams, asks the embedded
 * SelectClassListFragment to load classes, and asks a FilterPresenter for the filter conditions.
 * onFilterConditionLoaded then fills one adapter per category. A tab bar switches which list the
 * single drop-down RecyclerView shows. Picking a subject, season or course type writes it into the
 * shared filterParams and reloads at once. Day time, teacher, campus and the checkbox live in a
 * separate panel and reach filterParams only when applyFilters runs; resetFilters clears them.
 */
package com.garsalix.search.view;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.bean.selectclass.FilterCondition;
import com.garsalix.bean.selectclass.FilterParams;
import com.garsalix.bean.selectclass.Students;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.view.filter.FilterView;
import com.garsalix.common.view.index.WaveSideBar;
import com.garsalix.selectclass.contract.FilterConditionContract;
import com.garsalix.search.adapter.CampusAdapter;
import com.garsalix.search.adapter.CourseTypeAdapter;
import com.garsalix.selectclass.adapter.GradeAdapter;
import com.garsalix.selectclass.adapter.SchoolTimeAdapter;
import com.garsalix.search.adapter.SeasonAdapter;
import com.garsalix.search.adapter.SubjectAdapter;
import com.garsalix.search.adapter.TeacherAdapter;
import com.garsalix.selectclass.presenter.FilterPresenter;
import com.garsalix.selectclass.view.SelectClassListFragment;
import com.garsalix.user.contract.StudentListContract;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for the filter-condition contract through onFilterConditionLoaded, and for the
 * student-list contract, whose callback has an empty body here.
 */
public class SearchResultFragment extends BaseFragment implements FilterConditionContract.View2, StudentListContract.View2 {

    @BindView(R.id.search_input)
    EditText mSearchInput;
    @BindView(R.id.filterView)
    FilterView mFilterView;
    @BindView(R.id.filter_list)
    RecyclerView mFilterList;
    @BindView(R.id.sideBar)
    WaveSideBar mSideBar;
    @BindView(R.id.filter_contain)
    LinearLayout mFilterContain;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.school_time_list)
    RecyclerView mSchoolTimeList;
    @BindView(R.id.teacher_contain)
    ConstraintLayout mTeacherContain;
    @BindView(R.id.teacher_list)
    RecyclerView mTeacherList;
    @BindView(R.id.teacher_name)
    TextView mTeacherName;
    @BindView(R.id.campus_contain)
    ConstraintLayout mCampusContain;
    @BindView(R.id.campus_list)
    RecyclerView mCampusList;
    @BindView(R.id.campus_name)
    TextView mCampusName;
    @BindView(R.id.filter_list_contain)
    LinearLayout mFilterListContain;
    @BindView(R.id.promote)
    TextView mPromote;

    private Unbinder unbinder;
    /**
     * Cached root view. Once set, onCreateView returns it again without inflating, binding or
     * initializing a second time.
     */
    private ViewGroup rootView;

    private SubjectAdapter subjectAdapter;
    private SeasonAdapter seasonAdapter;
    private CourseTypeAdapter courseTypeAdapter;
    private SchoolTimeAdapter schoolTimeAdapter;
    private TeacherAdapter teacherAdapter;
    private GradeAdapter gradeAdapter;
    private SelectClassListFragment classListFragment;
    private CampusAdapter campusAdapter;

    /**
     * Titles for the tab bar. The last index (3) opens the panel mFilterContain instead of the
     * drop-down list.
     */
    private String[] filterTabTitles = new String[]{"科目", "季节", "课型", "筛选"};

    /**
     * Index of the last tapped tab, starting at -1 so the first tap always counts as a new tab.
     * The item click handlers also use it to pick which tab label to overwrite.
     */
    private int selectedFilterTab = -1;
    /**
     * Request built in initData and shared by every handler. Subject, season and course type are
     * set on click; day time, teacher, campus and the full flag are set in applyFilters or
     * resetFilters.
     */
    private FilterParams filterParams;
    private FilterPresenter presenter;
    /**
     * Flat list of campus entries taken from every campus group. It is cleared and refilled on
     * each conditions load.
     */
    private List<FilterCondition.ValueBean.CampusBean.CampusListBean> campusListItems = new ArrayList<>();

    protected void onLazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Because the parent is null, the layout_ attributes on the layout's root element are
            // not applied.
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_search_result_class, null);
            unbinder = ButterKnife.bind(this, rootView);

            // initViews must run before initData: it creates classListFragment and the adapters
            // that initData and onFilterConditionLoaded use.
            initViews();
            initData();
        }

        return rootView;
    }

    private void initViews() {
        addErrorView(rootView);
        showErrorState(BaseErrorView.ErrorType.Loading);
        mFilterView.setFilters(TrainApplication.getAppContext(), filterTabTitles);
        mFilterView.setOnFilterTabClickListener(new FilterView.OnFilterTabClickListener() {
            @Override
            public void onFilterViewClick(int index) {
                //分别为RecyclerView适配不同针对不同的adapter
                switch (index) {
                    case 0:
                        mFilterList.setAdapter(subjectAdapter);
                        break;
                    case 1:
                        mFilterList.setAdapter(seasonAdapter);
                        break;
                    case 2:
                        mFilterList.setAdapter(courseTypeAdapter);
                        break;
                    // Index 3 lands here and attaches the subject adapter, but the list container
                    // is hidden for that tab.
                    default:
                        mFilterList.setAdapter(subjectAdapter);
                        break;
                }
                // Tapping a different tab opens that tab's view and closes the others; tapping the
                // same tab again toggles its view. Example: with selectedFilterTab 0, tapping 1
                // shows the list with the season adapter and animates it. Tapping 1 again hides
                // the list container.
                if (index != selectedFilterTab) {
                    if (index == filterTabTitles.length - 1) {

                        mFilterContain.setVisibility(View.VISIBLE);
                        mTeacherContain.setVisibility(View.GONE);
                        mCampusContain.setVisibility(View.GONE);
                        mFilterListContain.setVisibility(View.GONE);
                    } else {
                        mFilterContain.setVisibility(View.GONE);
                        mTeacherContain.setVisibility(View.GONE);
                        mCampusContain.setVisibility(View.GONE);
                        mFilterListContain.setVisibility(View.VISIBLE);
                        animateHeight(mFilterList);
                    }

                } else {
                    if (index == filterTabTitles.length - 1) {
                        mFilterContain.setVisibility(mFilterContain.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                        mTeacherContain.setVisibility(View.GONE);
                        mCampusContain.setVisibility(View.GONE);
                        mFilterListContain.setVisibility(View.GONE);
                    } else {

                        mFilterContain.setVisibility(View.GONE);
                        mTeacherContain.setVisibility(View.GONE);
                        mCampusContain.setVisibility(View.GONE);
                        mFilterListContain.setVisibility(mFilterListContain.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                        animateHeight(mFilterList);
                    }
                }

                // This is set after the checks so that the next tap is compared against this one.
                selectedFilterTab = index;
            }
        });
        mFilterList.setLayoutManager(new LinearLayoutManager(TrainApplication.getAppContext()));
        subjectAdapter = new SubjectAdapter();
        subjectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FilterCondition.ValueBean.SubjectBean>() {
            @Override
            public void onItemClick(View v, int position, FilterCondition.ValueBean.SubjectBean object) {
                // Writes the name onto the last tapped tab, which is the tab whose list is
                // showing.
                mFilterView.setFilterText(selectedFilterTab, object.getSubjectKeyName());
                // Keeps a single selection: every item is cleared, the tapped one is marked, and
                // then the whole list is redrawn.
                for (FilterCondition.ValueBean.SubjectBean item : subjectAdapter.getItems()) {
                    item.setSelected(false);
                }
                object.setSelected(true);
                subjectAdapter.notifyDataSetChanged();
                // Closes the drop-down and reloads classes at once with the new subject id. The
                // other fields in filterParams keep their values.
                mFilterListContain.setVisibility(View.GONE);
                filterParams.setSubjectId(object.getSubjectKeyId());
                classListFragment.loadClassList(filterParams);
            }
        });
        seasonAdapter = new SeasonAdapter();
        seasonAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FilterCondition.ValueBean.SeasonBean>() {
            @Override
            public void onItemClick(View v, int position, FilterCondition.ValueBean.SeasonBean object) {
                mFilterView.setFilterText(selectedFilterTab, object.getSeasonKeyName());
                for (FilterCondition.ValueBean.SeasonBean item : seasonAdapter.getItems()) {
                    item.setSelected(false);
                }
                object.setSelected(true);
                seasonAdapter.notifyDataSetChanged();
                mFilterListContain.setVisibility(View.GONE);
                // Same flow as subject: the season id goes into filterParams and the class list
                // reloads at once.
                filterParams.setSeasonId(object.getSeasonId());
                classListFragment.loadClassList(filterParams);

            }
        });
        courseTypeAdapter = new CourseTypeAdapter();
        courseTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FilterCondition.ValueBean.CourseTypeBean>() {
            @Override
            public void onItemClick(View v, int position, FilterCondition.ValueBean.CourseTypeBean object) {
                mFilterView.setFilterText(selectedFilterTab, object.getCourseTypeName());
                for (FilterCondition.ValueBean.CourseTypeBean item : courseTypeAdapter.getItems()) {
                    item.setSelected(false);
                }
                object.setSelected(true);
                courseTypeAdapter.notifyDataSetChanged();
                mFilterListContain.setVisibility(View.GONE);
                // The course type code is stored as the course type id, then the class list
                // reloads.
                filterParams.setCourseTypeId(object.getCourseTypeCode());
                classListFragment.loadClassList(filterParams);
            }
        });

        //设置上课时间
        mSchoolTimeList.setLayoutManager(new GridLayoutManager(TrainApplication.getAppContext(), 3));
        schoolTimeAdapter = new SchoolTimeAdapter();
        mSchoolTimeList.setAdapter(schoolTimeAdapter);
        // Tapping a day time only moves the selection mark. The chosen id is read later in
        // applyFilters.
        schoolTimeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FilterCondition.ValueBean.DayTimeBean>() {
            @Override
            public void onItemClick(View v, int position, FilterCondition.ValueBean.DayTimeBean object) {
                for (FilterCondition.ValueBean.DayTimeBean item : schoolTimeAdapter.getItems()) {
                    item.setSelected(false);
                }
                object.setSelected(true);
                schoolTimeAdapter.notifyDataSetChanged();

            }
        });
        //设置老师列表
        mTeacherList.setLayoutManager(new LinearLayoutManager(TrainApplication.getAppContext()));
        teacherAdapter = new TeacherAdapter();
        // The decoration draws sticky headers from the same adapter that supplies the rows, so it
        // is built with teacherAdapter.
        StickyRecyclerHeadersDecoration teacherDecoration = new StickyRecyclerHeadersDecoration(teacherAdapter);
        mTeacherList.addItemDecoration(teacherDecoration);
        mTeacherList.setAdapter(teacherAdapter);
        teacherAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FilterCondition.ValueBean.TeacherBean>() {
            @Override
            public void onItemClick(View v, int position, FilterCondition.ValueBean.TeacherBean object) {
                for (FilterCondition.ValueBean.TeacherBean item : teacherAdapter.getItems()) {
                    item.setSelected(false);
                }
                // Closes the teacher panel and shows the chosen name on mTeacherName. filterParams
                // gets the teacher id only when applyFilters runs.
                mTeacherContain.setVisibility(View.GONE);
                mTeacherName.setText(object.getName());
                object.setSelected(true);
                teacherAdapter.notifyDataSetChanged();

            }
        });

        //设置校区列表
        mCampusList.setLayoutManager(new LinearLayoutManager(TrainApplication.getAppContext()));
        campusAdapter = new CampusAdapter();
        StickyRecyclerHeadersDecoration campusDecoration = new StickyRecyclerHeadersDecoration(campusAdapter);
        mCampusList.addItemDecoration(campusDecoration);
        mCampusList.setAdapter(campusAdapter);
        campusAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FilterCondition.ValueBean.CampusBean.CampusListBean>() {
            @Override
            public void onItemClick(View v, int position, FilterCondition.ValueBean.CampusBean.CampusListBean object) {
                for (FilterCondition.ValueBean.CampusBean.CampusListBean item : campusAdapter.getItems()) {
                    item.setSelected(false);
                }
                mCampusContain.setVisibility(View.GONE);
                // An entry with a non-zero area id and a zero campus id is labelled by its area
                // name; every other entry uses its campus name. Example: areaId 5, campusId 0
                // gives the area name; areaId 5, campusId 12 gives the campus name; areaId 0 gives
                // the campus name.
                if (object.getAreaId() == 0 || object.getCampusId() != 0) {
                    mCampusName.setText(object.getCampusName());
                } else {
                    mCampusName.setText(object.getAreaName());
                }
                object.setSelected(true);
                campusAdapter.notifyDataSetChanged();

            }
        });
        mSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexListener() {
            @Override
            public void onSelectIndex(String letter) {
                // Searches the teachers in order for the first one whose initials equal the tapped
                // letter, then scrolls it to the top with offset 0. If none match, the list does
                // not move.
                List<FilterCondition.ValueBean.TeacherBean> teachers = teacherAdapter.getItems();
                for (int i = 0; i < teachers.size(); i++) {
                    if (teachers.get(i).getNameInitials() != null) {
                        String initials = teachers.get(i).getNameInitials();
                        if (initials != null) {
                            if (initials.equals(letter)) {
                                ((LinearLayoutManager) mTeacherList.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                                break;
                            }
                        }
                    }

                }

            }
        });

        //加载课程列表
        classListFragment = new SelectClassListFragment();
        // A refresh in the class list reruns initData. That rebuilds filterParams from the
        // arguments alone, so earlier tab and panel choices are no longer in the request, and the
        // filter conditions load again.
        classListFragment.setOnRefreshListener(new SelectClassListFragment.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // Puts the class list into frame_contain. commit runs asynchronously, so the child is
        // attached after this method returns.
        getChildFragmentManager().beginTransaction().replace(R.id.frame_contain, classListFragment).commit();
    }


    private void initData() {

        filterParams = new FilterParams();
        // Without arguments, no keywords are set and no class list is requested here, but the
        // filter conditions still load.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String keywords = bundle.getString("keywords");
            mSearchInput.setText(keywords);
            filterParams.setKeyWords(keywords);
            classListFragment.loadClassList(filterParams);
        }
        presenter = new FilterPresenter(this);

        // The result comes back through onFilterConditionLoaded.
        presenter.loadFilterCondition(110100L);

    }

    @Override
    protected int getErrorTopMargin() {
        // getDimension returns pixels as a float, and the cast truncates it.
        return (int) (TrainApplication.getAppContext().getResources().getDimension(R.dimen.y160));
    }

    @Override
    public void onFilterConditionLoaded(FilterCondition t) {


        // Marks the "不限" entry in each category as selected, so each list first shows that choice
        // highlighted and the day-time default is in place for applyFilters.
        for (FilterCondition.ValueBean.GradeBean item : t.value.getGrade()) {
            if (TextUtils.equals(item.getGradeKeyName(), "不限")) {
                item.setSelected(true);
            }
        }
        for (FilterCondition.ValueBean.SubjectBean item : t.value.getSubject()) {
            if (TextUtils.equals(item.getSubjectKeyName(), "不限")) {
                item.setSelected(true);
            }
        }
        for (FilterCondition.ValueBean.SeasonBean item : t.value.getSeason()) {
            if (TextUtils.equals(item.getSeasonKeyName(), "不限")) {
                item.setSelected(true);
            }
        }
        for (FilterCondition.ValueBean.CourseTypeBean item : t.value.getCourseType()) {
            if (TextUtils.equals(item.getCourseTypeName(), "不限")) {
                item.setSelected(true);
            }

        }
        for (FilterCondition.ValueBean.DayTimeBean item : t.value.getDayTime()) {
            if (TextUtils.equals(item.getDayTime(), "不限")) {
                item.setSelected(true);
            }
        }

        // Each adapter is cleared before items are added, so a repeated load replaces the items
        // instead of appending them.
        subjectAdapter.clearItems();
        subjectAdapter.addItems(t.value.getSubject());
        seasonAdapter.clearItems();
        seasonAdapter.addItems(t.value.getSeason());
        courseTypeAdapter.clearItems();
        courseTypeAdapter.addItems(t.value.getCourseType());
        schoolTimeAdapter.clearItems();
        schoolTimeAdapter.addItems(t.value.getDayTime());
        teacherAdapter.clearItems();
        teacherAdapter.addItems(t.value.getTeacher());
        campusListItems.clear();
        // Campus groups with a null or empty list are skipped. The rest are joined in group order
        // into campusListItems.
        for (FilterCondition.ValueBean.CampusBean item : t.value.getCampus()) {
            if (item.getCampusList() != null && item.getCampusList().size() != 0) {
                campusListItems.addAll(item.getCampusList());
            }
        }
        campusAdapter.clearItems();
        campusAdapter.addItems(campusListItems);

    }


    @Override
    public void onStudentsLoaded(Students t) {

    }

    /**
     * 展开动画
     */
    private void animateHeight(final View view) {
        // measure(0, 0) passes UNSPECIFIED specs, so the result is the view's natural height with
        // no limit from the parent.
        view.measure(0, 0);
        final int height = view.getMeasuredHeight();
        // The cast needs the view's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(0, height);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Height and alpha follow the same fraction over 250 ms. With a measured height of
                // 400 px, a fraction of 0.5 gives height 200 and alpha 0.5. At the end the height
                // stays fixed at the measured pixel value.
                float animatedValue = height * animation.getAnimatedFraction();
                layoutParams.height = (int) animatedValue;
                view.requestLayout();
                view.setAlpha(animation.getAnimatedFraction());
            }
        });
        animator.setDuration(250).start();
    }

    @OnClick({R.id.search_back, R.id.filter_contain, R.id.filter_list_contain, R.id.reset, R.id.complete,
            R.id.teacher_more, R.id.teacher_name, R.id.teacher_back, R.id.campus_name, R.id.campus_more, R.id.campus_back,
            2131296466})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_back:
                getActivity().finish();
                break;
            // Tapping the panel container itself closes it and calls unSelectAll on the tab bar.
            case R.id.filter_contain:
                mFilterContain.setVisibility(View.GONE);
                mFilterView.unSelectAll();
                break;
            // Tapping the drop-down container outside its items closes it the same way.
            case R.id.filter_list_contain:
                mFilterListContain.setVisibility(View.GONE);
                mFilterView.unSelectAll();
                break;
            case R.id.reset:
                resetFilters();
                break;
            case R.id.complete:
                applyFilters();
                break;
            // The teacher label and its "more" button both open the teacher panel with a slide-in
            // from the right.
            case R.id.teacher_more:
            case R.id.teacher_name:
                mTeacherContain.setVisibility(View.VISIBLE);
                Animation animationFromRight = AnimationUtils.loadAnimation(TrainApplication.getAppContext(), R.anim.slide_in_from_right);
                mTeacherContain.startAnimation(animationFromRight);
                break;
            // Starts the slide-out animation and then hides the panel in the same call.
            case R.id.teacher_back:
                Animation animationToRight = AnimationUtils.loadAnimation(TrainApplication.getAppContext(), R.anim.slide_out_to_right);
                mTeacherContain.startAnimation(animationToRight);
                mTeacherContain.setVisibility(View.GONE);
                break;
            case R.id.campus_name:
            case R.id.campus_more:
                mCampusContain.setVisibility(View.VISIBLE);
                Animation campusIn = AnimationUtils.loadAnimation(TrainApplication.getAppContext(), R.anim.slide_in_from_right);
                mCampusContain.startAnimation(campusIn);
                break;
            case R.id.campus_back:
                Animation campusOut = AnimationUtils.loadAnimation(TrainApplication.getAppContext(), R.anim.slide_out_to_right);
                mCampusContain.startAnimation(campusOut);
                mCampusContain.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Resets only the panel filters; subject, season, course type and keywords are left unchanged.
     * Day time goes back to its "不限" entry with id 0 in the request. Campus and teacher lose every
     * selection, their ids become 0, and both labels read "不限". The full checkbox is cleared and
     * the list reloads, while the panel stays open.
     */
    private void resetFilters() {

        for (FilterCondition.ValueBean.DayTimeBean item : schoolTimeAdapter.getItems()) {
            item.setSelected(TextUtils.equals(item.getDayTime(), "不限"));
        }
        schoolTimeAdapter.notifyDataSetChanged();
        filterParams.setDayTimeId(0L);
        for (FilterCondition.ValueBean.CampusBean.CampusListBean item : campusAdapter.getItems()) {
            item.setSelected(false);
        }
        campusAdapter.notifyDataSetChanged();
        filterParams.setAreaId(0L);
        filterParams.setCampusId(0L);

        for (FilterCondition.ValueBean.TeacherBean item : teacherAdapter.getItems()) {
            item.setSelected(false);
        }
        teacherAdapter.notifyDataSetChanged();
        filterParams.setTeacherId(0L);
        mTeacherName.setText("不限");
        mCampusName.setText("不限");
        mCheckbox.setChecked(false);
        classListFragment.loadClassList(filterParams);
    }

    /**
     * Copies the panel's selections into filterParams, then reloads and closes the panel. Each
     * loop keeps the last selected item, and the click handlers keep at most one selected. A
     * category with nothing selected leaves its earlier value in filterParams.
     */
    private void applyFilters() {
        for (FilterCondition.ValueBean.DayTimeBean item : schoolTimeAdapter.getItems()) {
            if (item.isSelected()) {
                filterParams.setDayTimeId(item.getId());
            }
        }
        for (FilterCondition.ValueBean.TeacherBean item : this.teacherAdapter.getItems()) {
            if (item.isSelected()) {
                filterParams.setTeacherId(item.getId());
            }
        }
        for (FilterCondition.ValueBean.CampusBean.CampusListBean item : this.campusAdapter.getItems()) {
            if (item.isSelected()) {
                // A zero campus id sends the entry as an area filter with the campus id cleared;
                // otherwise the campus is sent and the area id is cleared. Example: areaId 5,
                // campusId 0 sends area 5, campus 0; areaId 5, campusId 12 sends area 0, campus
                // 12.
                if (item.getCampusId() == 0) {
                    filterParams.setAreaId(item.getAreaId());
                    filterParams.setCampusId(0);
                } else {
                    filterParams.setAreaId(0);
                    filterParams.setCampusId(item.getCampusId());
                }
            }
        }

        // A checked box sends 1 and an unchecked box sends 0.
        filterParams.setIsFull(mCheckbox.isChecked() ? 1 : 0);

        classListFragment.loadClassList(filterParams);
        mFilterContain.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();

    }
}
