/*
 * Shows a class timetable: an eight-page month pager, a seven-column strip of dates for the
 * current page, and a list of classes for the selected day. setupData runs on every onStart and
 * builds the pages and adapters. When the user is logged in, it then asks the presenter for
 * calendar dates, which showCalendarList stores in calendarList, shared by all pages, before
 * picking a date. A pick from a page, the strip or a swipe sets selectedDate and requests classes
 * only when the value changes. EventBus login and logout events reload or clear the calendar.
 */
package com.garsalix.classschedule.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.garsalix.R;
import com.garsalix.bean.classschedule.CalendarBean;
import com.garsalix.bean.classschedule.ClassScheduleBean;
import com.garsalix.bean.classschedule.MinCommentBean;
import com.garsalix.bean.user.LoginSuccessEvent;
import com.garsalix.classschedule.adapter.CalendarDateAdapter;
import com.garsalix.classschedule.adapter.ClassScheduleAdapter;
import com.garsalix.classschedule.adapter.WeekCalendarPagerAdapter;
import com.garsalix.classschedule.contract.ClassScheduleContract;
import com.garsalix.classschedule.listener.CommentDialogListener;
import com.garsalix.classschedule.presenter.ClassSchedulePresenter;
import com.garsalix.classschedule.widget.ClassScheduleCustomCalendarView;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.DeviceUtils;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.customedialog.ConfirmDialogHelper;
import com.garsalix.eventbus.base.my.LogoutEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassScheduleFragment extends BaseFragment implements View.OnClickListener, ClassScheduleContract.ClassScheduleView {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerViewDate)
    RecyclerView recyclerViewDate;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.tvBtnLeft)
    TextView tvBtnLeft;
    @BindView(R.id.tvBtnRight)
    TextView tvBtnRight;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.topRecyclerView)
    RecyclerView topRecyclerView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;
    @BindView(R.id.llNoneLogin)
    RelativeLayout llNoneLogin;
    @BindView(R.id.loginOrLoadTV)
    TextView loginOrLoadTV;
    private WeekCalendarPagerAdapter pagerAdapter;
    /**
     * Last selected pager index, starting at the page shown first. onPageSelected compares against
     * it to tell forward from backward moves, then updates it.
     */
    private int currentPage = 1;
    /**
     * Eight month pages, where index i holds the month i-1 from now, so index 1 is the current
     * month. updateCalendar(true) builds them, and pagerAdapter holds the same list.
     */
    private List<ClassScheduleCustomCalendarView> cvs = new ArrayList<ClassScheduleCustomCalendarView>();

    private List<ClassScheduleBean> classList = new ArrayList<>();
    private ClassSchedulePresenter presenter;
    private ClassScheduleAdapter courseAdapter;
    private CalendarDateAdapter calendarAdapter;
    private Dialog dialog;
    /**
     * Id and name of the class last picked in the list, sent with a submitted comment; -1 until a
     * class is picked.
     */
    private long classId = -1;
    private Dialog loadingDialog;

    /**
     * Cached once loaded, so later class picks open the dialog without another request.
     */
    private MinCommentBean minComment;
    private String className = null;

    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_schedule_view, null);
        unbinder = ButterKnife.bind(this, view);
        // Registering here pairs with the unregister in onDestroyView, so events arrive only while
        // the views are bound.
        EventBus.getDefault().register(this);
        initView();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds adapters, pages and listeners on every start, not just the first, and reloads
        // the calendar when logged in.
        setupData();
    }

    private void initView() {
        addErrorView(defaultErrorView);
        tvBtnLeft.setOnClickListener(this);
        tvBtnRight.setOnClickListener(this);
        loginOrLoadTV.setOnClickListener(this);
        // The toolbar stays invisible until the app bar has scrolled at least 200dp; for example,
        // an offset of -250dp shows it and -100dp hides it.
        final int toolbarAlphaDistince = DeviceUtils.dip2px(getAttachedActivity(), 200);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float distince = (float) Math.abs(verticalOffset * 1f);
                if (Math.abs(distince) >= toolbarAlphaDistince) {
                    toolbar.setVisibility(View.VISIBLE);
                } else {
                    toolbar.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * 初始化数据
     */
    private void setupData() {
        // Each start begins with an empty calendar; the pages built below get this list until
        // showCalendarList supplies one.
        calendarList.clear();
        courseAdapter = new ClassScheduleAdapter(getAttachedActivity(), true);
        courseAdapter.setOnClassSelectListener(new ClassScheduleAdapter.OnClassSelectListener() {
            @Override
            public void onClassSelect(int position) {
                classId = courseAdapter.getData().get(position).classId;
                className = courseAdapter.getData().get(position).className;
                // The comment template loads once. The first time, the dialog opens from
                // showMinComment; after that it opens directly.
                if (minComment == null) {
                    presenter.loadMinComment();
                } else {
                    showCommentDialog(minComment);
                }

            }
        });
        calendarAdapter = new CalendarDateAdapter(getContext());
        // Seven columns lay the date strip out one week per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 7);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        topRecyclerView.setLayoutManager(manager);
        topRecyclerView.setAdapter(calendarAdapter);
        calendarAdapter.setOnItemClickListener(new CalendarDateAdapter.CalendarItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only valid cells react. A click marks the date on the page now shown, then
                // fetches classes if the cell has courses and is not already selected, or
                // otherwise clears the selection and shows the empty state.
                if (calendarAdapter.getData().get(position).isValid) {
                    cvs.get(viewPager.getCurrentItem()).setCurrentClickPosition(calendarAdapter.getData().get(position).calendarDate);
                    if (Session.initInstance().isLogin()) {
                        if (calendarAdapter.getData().get(position).isShowCourse) {
                            //防止重复刷新请求
                            if (!selectedDate.equals(formatDay(calendarAdapter.getData().get(position).date))) {
                                selectedDate = formatDay(calendarAdapter.getData().get(position).date);
                                fetchCourses(true);
                            }
                        } else {
                            selectedDate = "";
                            showEmptyCourse();
                        }
                    } else {
                        updateLoginState();
                    }
                }
            }
        });
        recyclerViewDate.setLayoutManager(new LinearLayoutManager(getAttachedActivity()));
        recyclerViewDate.setAdapter(courseAdapter);
        tvMonth.setText(formatTitle(new Date())); //初始化标题年月份显示为本月

        // The pager adapter must exist before updateCalendar runs, because that method calls
        // notifyDataSetChanged on it.
        pagerAdapter = new WeekCalendarPagerAdapter(cvs);
        // The pages are built before the adapter is attached, which is why the init path reads
        // page 1 rather than the pager's current item.
        updateCalendar(true);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);  //第二页为本月

        // Clearing first keeps repeated onStart calls from stacking listeners.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Page n shows the month n-1 from now, so page 0 titles last month and page 7 six
                // months ahead.
                tvMonth.setText(formatTitle(getMonthDate(arg0 - 1)));        //显示标题
                // Selects the first day of the page's month, loading classes if that day is in
                // calendarList.
                selectDate(cvs.get(arg0).getCurrMonth(), 2, false);
                // Clears the marked date on the neighbouring pages; the end pages 0 and 7 have one
                // neighbour each.
                if (arg0 == 0) {
                    cvs.get(arg0 + 1).resetSelection();
                } else if (arg0 == 7) {
                    cvs.get(arg0 - 1).resetSelection();
                } else {
                    cvs.get(arg0 - 1).resetSelection();
                    cvs.get(arg0 + 1).resetSelection();
                }

                // A forward move gives the left arrow its _n drawable and gives the right arrow _d
                // only on page 7. Any other move gives the right arrow _n and gives the left arrow
                // _d only on page 0.
                if (arg0 > currentPage) {

                    tvBtnLeft.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_left_n));
                    if (arg0 == 7) {
                        tvBtnRight.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_right_d));
                    } else {
                        tvBtnRight.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_right_n));
                    }
                } else {
                    tvBtnRight.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_right_n));
                    if (arg0 == 0) {
                        tvBtnLeft.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_left_d));
                    } else {
                        tvBtnLeft.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_left_n));
                    }
                }
                currentPage = arg0;
            }

        });
        checkNetwork();
        // The presenter is created only on this logged-in path; otherwise the LoginSuccessEvent
        // handler creates it later.
        if (Session.initInstance() != null && Session.initInstance().getUserInfo() != null && Session.initInstance().isLogin()) {
            presenter = new ClassSchedulePresenter(this);
            presenter.loadCalendarDates();
        } else {
            updateLoginState();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        if (dialog != null) {
            dialog = null;
        }
    }

    /**
     * Adds i months to today. Calendar clamps the day, so moving one month from day 31 into a
     * 30-day month gives day 30.
     */
    public Date getMonthDate(int i) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());           //当前日期
        calendar.add(calendar.MONTH, i);
        return calendar.getTime();
    }

    /**
     * Produces the yyyy-MM-dd form in which selectedDate and CalendarBean.classDate are compared.
     */
    private String formatDay(Date date) {
        SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd");
        return formatDay.format(date);
    }

    /**
     * Month part that selectDate strategy 2 extends with -01 to name the first day of a month.
     */
    private String formatMonth(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    private String formatTitle(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // From page 2 or later the move gives both arrows _n. From page 1 it reaches page 0
            // and gives the left arrow _d. On page 0 nothing moves.
            case R.id.tvBtnLeft:
                //切换前一月
                if (viewPager.getCurrentItem() > 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);//跳转上一个月
                    tvBtnLeft.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_left_n));
                    tvBtnRight.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_right_n));
                } else if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    tvBtnLeft.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_left_d));
                }
                break;
            // The new page is read back right after the move, so reaching page 7 gives the right
            // arrow _d; on page 7 itself a click only sets that drawable again.
            case R.id.tvBtnRight:
                //切换后一月
                if (viewPager.getCurrentItem() < 7) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);//跳转下一个月
                    if (viewPager.getCurrentItem() == 7) {
                        tvBtnRight.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_right_d));
                    } else {
                        tvBtnRight.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_right_n));
                        tvBtnLeft.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_left_n));
                    }
                } else {
                    tvBtnRight.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_right_d));
                }
                break;
            case R.id.loginOrLoadTV:
                // 去登录
                if (!Session.initInstance().isLogin()) {
                    ViewUtility.skipToUserLoginActivity(getContext());
                }
                break;
        }
        // Runs for every click, including clicks that did not move the pager.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showCommentDialog(MinCommentBean comment) {
        CommentDialog.create(getContext(), comment, new CommentDialogListener() {
            @Override
            public void onSubmit(int score, String content, List<String> lables) {
                // Joins labels with commas and no trailing comma: a, b, c gives a,b,c, and an
                // empty list gives an empty string.
                StringBuffer lablesStr = new StringBuffer();
                for (int k = 0; k < lables.size(); k++) {
                    if (k != lables.size() - 1) {
                        lablesStr.append(lables.get(k) + ",");
                    } else {
                        lablesStr.append(lables.get(k));
                    }
                }
                // classId and className come from the last class picked in the list.
                presenter.submitComment(classId, className, lablesStr.toString().trim(), score, content);
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /**
     * Calendar dates from the presenter. Each page holds this list, so replacing the field needs
     * updateCalendar(false) to pass the new list on.
     */
    List<CalendarBean> calendarList = new ArrayList<>();
    /**
     * Cells of the page that currently feeds the date strip.
     */
    List<CalendarBean> clickLineList = new ArrayList<>();

    @Override
    public void showCalendarList(List<CalendarBean> list) {
        hideErrorView();
        if (list != null && list.size() > 0) {
            // Replacing the field and then calling updateCalendar(false) pushes the list to every
            // page and selects the first day of the current month.
            calendarList = list;
            updateCalendar(false);
        } else {
            showEmptyCourse();
        }
    }

    @Override
    public void showDateError(String msg) {
        // A fixed message always shows, followed by the server message when that message is not
        // empty.
        showToast2("日期请求失败");
        nestedScrollView.setVisibility(View.VISIBLE);
        showErrorState(BaseErrorView.ErrorType.Error);
        if (!TextUtils.isEmpty(msg)) {
            showToast2(msg);
        }
    }

    @Override
    public void showClassList(List<ClassScheduleBean> list) {
        hideErrorView();
        // The scroll view that the error and empty states make visible is hidden while classes are
        // listed.
        nestedScrollView.setVisibility(View.GONE);
        classList.clear();
        classList.addAll(list);
        // Copies the data into the fragment's own list before handing it to the adapter.
        courseAdapter.setData(classList);
    }

    @Override
    public void showCourseError(String msg) {
        nestedScrollView.setVisibility(View.VISIBLE);
        showErrorState(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showEmptyCourse() {
        // Without a network, the network state takes priority over the empty-course state.
        if (!NetworkUtils.isConnected(getContext())) {
            showErrorState(BaseErrorView.ErrorType.NetworkNotAvailable);
        } else {
            nestedScrollView.setVisibility(View.VISIBLE);
            showErrorState(BaseErrorView.ErrorType.NoData, R.drawable.emptypage_no_course, R.string.class_schedule_course_empty);
        }
    }

    @Override
    public void showMinComment(MinCommentBean comment) {
        this.minComment = comment;
        showCommentDialog(minComment);
    }

    @Override
    public void showCommentResult(String msg) {
    }

    @Override
    public void showLoadFailed(String msg) {
        hideErrorView();
        showErrorState(BaseErrorView.ErrorType.Error);
        if (!TextUtils.isEmpty(msg)) {
            showToast2(msg);
        }
    }

    @Override
    public void reloadCourses() {

        fetchCourses(false);
    }

    @Override
    public void showLoading() {
        // One dialog is kept and reused; ConfirmDialogHelper creates it when none exists yet.
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = ConfirmDialogHelper.createLoadingDialog(getContext(), "加载中...", false, true);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showToast2(String msg) {
        ToastManager.getInstance().showToast(getContext(), msg);
    }

    /**
     * Empty means no date is selected; otherwise it holds a yyyy-MM-dd string, checked before each
     * request so the same day is not fetched twice.
     */
    private String selectedDate = "";

    /**
     * Strategy 1 matches the date's own day, and strategy 2 matches the first day of the date's
     * month. When logged in and calendarList is non-empty, a match fetches classes only if it
     * differs from selectedDate, while no match clears selectedDate and shows the empty state. The
     * date strip is refreshed last in every case.
     */
    private void selectDate(Date date, int strategy, boolean initData) {
        if (Session.initInstance().isLogin()) {
            if (calendarList != null && calendarList.size() > 0) {
                boolean matched = false;
                // The loop keeps scanning after a match; a repeated date fetches only once because
                // selectedDate is already updated.
                for (int i = 0; i < calendarList.size(); i++) {
                    switch (strategy) {
                        case 1:
                            // 只有不重复才发送请求
                            if (formatDay(date).equals(calendarList.get(i).classDate)) {
                                matched = true;
                                if (!selectedDate.equals(calendarList.get(i).classDate)) {
                                    selectedDate = calendarList.get(i).classDate;
                                    fetchCourses(true);
                                }
                            }
                            break;
                        case 2:
                            if ((formatMonth(date) + "-01").equals(calendarList.get(i).classDate)) {
                                matched = true;
                                if (!selectedDate.equals(calendarList.get(i).classDate)) {
                                    selectedDate = calendarList.get(i).classDate;
                                    fetchCourses(true);
                                }
                            }
                            break;
                    }

                }
                if (!matched) {
                    selectedDate = "";
                    showEmptyCourse();
                }
            }
        } else {
            updateLoginState();
        }
        refreshCourseList(initData);
    }

    @Override
    protected void onErrorRetry() {
        // Reloads classes for the selected date if a calendar is loaded and a date is chosen;
        // otherwise it reloads the calendar itself.
        super.onErrorRetry();
        checkNetwork();
        if (calendarList != null && calendarList.size() > 0 && !TextUtils.isEmpty(selectedDate)) {
            presenter.loadClassList(selectedDate);
        } else {
            presenter.loadCalendarDates();
        }
    }

    /**
     * 拉取上课列表
     */
    private void fetchCourses(boolean click) {
        // 以上课日期为条件拉数据
        presenter.loadClassList(selectedDate);
    }

    /**
     * 更新日历数据
     */
    private void updateCalendar(boolean initVm) {
        // Init builds eight pages for month offsets -1 to 6, so page 1 is the current month;
        // otherwise it only passes the shared calendar list to the existing pages.
        if (initVm){
            cvs.clear();
            for (int i = -1; i < 7; i++) {
                ClassScheduleCustomCalendarView cv2 = new ClassScheduleCustomCalendarView(getAttachedActivity());
                cv2.setOnClickListener(new ClassScheduleCustomCalendarView.OnDateClickListener() {
                    @Override
                    public void onDateClick(View view, Date date, int days) {
                        if (Session.initInstance().isLogin()) {
                            // A null date clears the selection and shows the empty state instead
                            // of making a request.
                            if (date != null) {
                                if (!selectedDate.equals(formatDay(date))) {
                                    selectedDate = formatDay(date);
                                    fetchCourses(true);
                                }
                            } else {
                                selectedDate = "";
                                showEmptyCourse();
                            }
                        } else {
                            updateLoginState();
                        }
                        // 刷新日期栏
                        refreshCourseList(false);
                    }
                });
                // Offset i lands at index i+1, matching getMonthDate(arg0 - 1) in onPageSelected.
                cv2.setMonth(getMonthDate(i));
                cv2.setCurrentContent(calendarList);
                cvs.add(cv2);
            }
        } else if (cvs != null && cvs.size() > 0) {
                for (int i = 0; i < cvs.size(); i++) {
                cvs.get(i).setCurrentContent(calendarList);
                }

        }
        // Needed because pagerAdapter holds cvs by reference and the page list was just rebuilt or
        // updated.
        pagerAdapter.notifyDataSetChanged();
        // Init only fills the date strip from page 1; a refresh also selects the first day of the
        // current month.
        if (initVm) {
            refreshCourseList(true);
        } else {
            selectDate(new Date(), 2, initVm);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkNetwork();
        // Rechecked on every resume, because the login state may change while another screen is
        // shown.
        updateLoginState();

    }

    private void updateLoginState() {
        // When logged out, shows the login panel and hides the error view; when logged in, just
        // hides the panel.
        if (!Session.initInstance().isLogin()) {
            llNoneLogin.setVisibility(View.VISIBLE);
            hideErrorView();
        } else {
            llNoneLogin.setVisibility(View.GONE);
        }
    }

    public void checkNetwork() {
        // Only shows the network error; a working connection leaves any state already shown as it
        // is.
        if (!NetworkUtils.isConnected(getContext())) {
            showErrorState(BaseErrorView.ErrorType.NetworkNotAvailable);
        }
    }

    public void refreshCourseList(boolean init) {
        // Uses page 1 at init, because the pager may have no adapter yet, and the pager's current
        // page otherwise.
        if (init){
            clickLineList = cvs.get(1).getCurrentClickLineList();
        }else {
            clickLineList = cvs.get(viewPager.getCurrentItem()).getCurrentClickLineList();
        }
        calendarAdapter.setData(clickLineList);
    }
    @Subscribe
    public void onEvent(LogoutEvent event) {
        // Clears the list object the pages hold, then refreshes them with it.
        calendarList.clear();
        showEmptyCourse();
        updateCalendar(false);
    }
    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        // The presenter may not exist yet if the fragment started while logged out.
        if (presenter == null){
            presenter = new ClassSchedulePresenter(this);
        }
        presenter.loadCalendarDates();
    }
}
