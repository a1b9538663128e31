/*
 * Shows a month calendar with days that have classes marked, and lists the selected day's classes
 * below it, with a dialog for rating a class. At start the activity binds its views, checks login
 * and registers on the event bus. It then limits the calendar to one month back and six months
 * ahead, and asks the presenter for the dates that have classes. The presenter answers through the
 * view callbacks: showCalendar marks those dates and loads today's classes if today is among them,
 * showTimetable fills the list, and the error and empty callbacks show placeholders instead.
 * Tapping a class fetches comment labels once and opens the rating dialog, whose result is
 * submitted through the presenter and followed by a reload of the selected day, while login and
 * logout events refetch or clear the marks.
 */
package com.garsalix.studycenter.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garsalix.R;
import com.garsalix.bean.classschedule.CalendarBean;
import com.garsalix.bean.classschedule.ClassScheduleBean;
import com.garsalix.bean.classschedule.MinCommentBean;
import com.garsalix.bean.user.LoginSuccessEvent;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.calendar.CalendarLayout;
import com.garsalix.common.view.calendar.CalendarView;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.eventbus.base.my.LogoutEvent;
import com.garsalix.studycenter.adapter.ClassScheduleAdapter;
import com.garsalix.studycenter.cache.ClassSchedulePresenter;
import com.garsalix.studycenter.contract.ClassScheduleContract;
import com.garsalix.studycenter.callback.ClassListCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener, calendar listener and presenter view, so every callback arrives
 * on this one instance and works through its shared fields.
 */
public class NewClassScheduleActivity extends BaseActivity implements View.OnClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener, CalendarView.OnWeekChangeListener,
        CalendarView.OnYearChangeListener, ClassScheduleContract.ClassScheduleView {
    /**
     * Set in onCreate only on Lollipop and later, so onDestroy can clear the translucent status
     * flag again; it stays null on older versions.
     */
    Window window;
    @BindView(R.id.headbar_left_btn)
    ImageView headbarLeftBtn;
    //自定义日历
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    //底部空数据占位图片
    @BindView(R.id.emptypageIV)
    ImageView emptypageIV;
    //底部空数据文字提示
    @BindView(R.id.remindHintTV)
    TextView remindHintTV;
    //用户没有登录或没有网络提醒
    @BindView(R.id.loginOrLoadTV)
    TextView loginOrLoadTV;
    //用户没有登录或没有网络提醒布局
    @BindView(R.id.llNoneLogin)
    RelativeLayout llNoneLogin;
    /**
     * Returned by ButterKnife.bind in onCreate; unbinding it in onDestroy sets every bound view
     * field to null, so no view may be touched after that.
     */
    Unbinder binder;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;
    /**
     * 日历允许选择的范围
     */
    private Calendar startDate,endDate;
    //左箭头
    @BindView(R.id.tvBtnLeft)
    TextView tvBtnLeft;
    //左箭头所在控件
    @BindView(R.id.rlBtnLeft)
    RelativeLayout rlBtnLeft;
    //右箭头所在控件
    @BindView(R.id.rlBtnRight)
    RelativeLayout rlBtnRight;
    //月份
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    //右箭头
    @BindView(R.id.tvBtnRight)
    TextView tvBtnRight;
    //当前月份
    private int curMonth;
    //recyclerview
    @BindView(R.id.recyclerViewDate)
    RecyclerView recyclerViewDate;
    //课程适配器
    private ClassScheduleAdapter adapter;
    //加载控件
    private Dialog loadingDialog;
    //控制底部显示内容的控件
    @BindView(R.id.relBottomEmpty)
    FrameLayout relBottomEmpty;
    /**
     * Strip above the list; its background turns white when classes are shown and grey for errors
     * and empty days.
     */
    @BindView(R.id.viewCornerEmpty)
    View viewLine;
    /**
     * Created lazily in requestData or onRefreshData, and only when the user is logged in; the
     * item click handler, loadSchedule and reloadSchedule call it without a null check, so one of
     * those must have run first.
     */
    private ClassSchedulePresenter presenter;
    //是否需要从网络上请求数据；
    private boolean needRequest = true;
    /**
     * 应该有课程的日期list
     */
    List<CalendarBean> calendarBeans = new ArrayList<>();
    /**
     * 当前已选中日期的课程list
     */
    private List<ClassScheduleBean> scheduleList = new ArrayList<>();
    //当前选中的日期
    private String selectedScheme = "";
    //评论标签
    private MinCommentBean comment;
    //评课弹窗
    public Dialog evaluateDialog;
    //classId
    private long classId = -1;
    /**
     * classId, className, classCourseId and studentId are copied from the tapped list item and
     * read later, when the rating dialog reports its result and submitComment is called.
     */
    private String className = null;
    //classCourseId
    private long classCourseId = -1;
    private long studentId = -1;
    /**
     * Today's date in the same yyyy-MM-dd form as CalendarBean.classDate, so updateScheme can find
     * today by string equality; it is computed once, when the activity is created.
     */
    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * Set to false by updateMonthButtons when the selected month equals the last month of the
     * range, which stops the right arrow from scrolling further.
     */
    private boolean canGoNext = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_class_schedule);
        //绑定操作
        binder = ButterKnife.bind(this);
        // A logged-out user is sent to the login screen, but setup still continues below, and
        // checkLogin later shows the not-logged-in layout.
        if (!Session.initInstance().isLogin()) {
            ViewUtility.skipToUserLoginActivity(NewClassScheduleActivity.this);

        }
        // Registered here and unregistered in onDestroy, so LogoutEvent and LoginSuccessEvent
        // reach this screen for its whole lifetime.
        EventBus.getDefault().register(this);
        // On Lollipop and later the content is laid out behind the status bar, and the status bar
        // is painted with a fixed color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xFF0082F5);
        }
        // The calendar is configured first; initRecycler then sets up the list and makes the first
        // date request.
        initView();
        initRecycler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binder != null) binder.unbind();
        dismissDialog();
        loadingDialog = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        // The presenter is null if no request was ever made, for example when the user never
        // logged in.
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }


    @SuppressLint("SetTextI18n")
    public void initView() {
        setupErrorView(defaultErrorView);
        //设置日历范围
        initCalendarRange();
        // Scrolls to today; Calendar.MONTH is zero-based, so one is added to get the 1-12 month
        // the widget takes, e.g. a MONTH value of 2 becomes 3.
        Calendar tem = Calendar.getInstance();
        tem.setTime(new Date());
        calendarView.scrollToCalendar(tem.get(Calendar.YEAR), tem.get(Calendar.MONTH)+1, tem.get(Calendar.DAY_OF_MONTH));
        tvMonth.setText(calendarView.getCurYear() + "年" +
                calendarView.getCurMonth() + "月");
        // curMonth tracks the shown month and is what the arrow buttons pass to scrollToPre and
        // scrollToNext.
        curMonth = calendarView.getCurMonth();
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnWeekChangeListener(this);
        rlBtnLeft.setOnClickListener(this);
        rlBtnRight.setOnClickListener(this);
        loginOrLoadTV.setOnClickListener(this);
        headbarLeftBtn.setOnClickListener(this);
    }

    /**
     * 设置允许选择的日历范围
     */
    private void initCalendarRange() {
        // 设置滚动范围
        // 向左可滚动一个月，向右可滚动六个月
        startDate  = Calendar.getInstance();
        // Calendar.add rolls the year as needed, so when the current month is 1 the range starts
        // at day 1 of month 12 of the previous year.
        startDate.setTime(new Date());
        startDate.add(Calendar.MONTH, -1);

        endDate = Calendar.getInstance();
        endDate.setTime(new Date());
        endDate.add(Calendar.MONTH, 6);
        // The range runs from day 1 of the start month to that month's last day at the end; e.g.
        // if the current month is 5, it runs from day 1 of month 4 to day 30 of month 11, with 30
        // coming from getActualMaximum.
        calendarView.setRange(startDate.get(Calendar.YEAR),
                startDate.get(Calendar.MONTH)+1, 1,
                endDate.get(Calendar.YEAR),
                endDate.get(Calendar.MONTH)+1,
                endDate.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * 初始化recycleview
     */
    protected void initRecycler() {
        calendarBeans.clear();
        adapter = new ClassScheduleAdapter(this,true);
        adapter.setOnItemClickListener(new ClassScheduleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //评价所点击的课程
                if (!NetworkUtils.isConnected(NewClassScheduleActivity.this)) {
                    ToastManager.getInstance().showToast(NewClassScheduleActivity.this, getResources().getString(R.string.no_internet_available));
                } else {
                    // The tapped item's ids go into fields because the dialog callback that
                    // submits the rating runs later and reads them from there.
                    classId = adapter.getData().get(position).classId;
                    className = adapter.getData().get(position).className;
                    classCourseId = adapter.getData().get(position).classCourseId;
                    studentId = adapter.getData().get(position).studentId;
                    // Comment labels are fetched only once. showCommentLabels caches them in
                    // comment and opens the dialog.
                    if (comment == null) {
                        //获取评论标签
                        presenter.loadCommentLabels();
                    }else{
                        showEvaluateDialog(comment);
                    }
                }
            }
        });
        recyclerViewDate.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewDate.setAdapter(adapter);
        // When offline, the network error view is shown and no date request is made.
        if (checkNetwork()) return;
        requestData();
    }

    /**
     * Returns true when offline, after showing a toast and the network error view; callers treat
     * true as a signal to stop.
     */
    public boolean checkNetwork() {
        if (!NetworkUtils.isConnected(NewClassScheduleActivity.this)) {
            showErrorToast(getResources().getString(R.string.no_internet_available));
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
            return true;
        }
        return false;
    }

    /**
     * Builds a marked calendar-widget day; updateScheme passes the classDate string as the scheme,
     * so a selected day maps straight back to its date.
     */
    private com.garsalix.common.view.calendar.Calendar createCalendar(int year, int month, int day, int color, String scheme) {
        com.garsalix.common.view.calendar.Calendar calendar = new com.garsalix.common.view.calendar.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(scheme);
        return calendar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headbar_left_btn:
                finish();
                break;
            case R.id.loginOrLoadTV:
                //重新登录
                if (!Session.initInstance().isLogin()) {
                    ViewUtility.skipToUserLoginActivity(NewClassScheduleActivity.this);
                }
                break;
            case R.id.rlBtnLeft:
                if (calendarView != null) {
                    // After scrolling, updateMonthButtons redraws both arrows for the newly
                    // selected month.
                    calendarView.scrollToPre(curMonth);
                    updateMonthButtons();
                }
                break;
            case R.id.rlBtnRight:
                if (calendarView != null && canGoNext) {
                    calendarView.scrollToNext(curMonth);
                    updateMonthButtons();
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onMonthChange(int year, int month) {
        // Reads the month from the selected day rather than from the month parameter, so the
        // title, curMonth and arrow state follow the selection.
        curMonth = calendarView.getSelectedCalendar().getMonth();
        tvMonth.setText(calendarView.getSelectedCalendar().getYear() + "年" +
                calendarView.getSelectedCalendar().getMonth() + "月");
        updateMonthButtons();
    }

    @Override
    public void onYearChange(int year) {
    }

    @Override
    public void onWeekChange(List<com.garsalix.common.view.calendar.Calendar> weekCalendars) {
    }

    // 选择了日期时候的事件
    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(com.garsalix.common.view.calendar.Calendar calendar, boolean isClick) {
        // Only a logged-in user's selection loads data; a day with a scheme has classes, and the
        // timetable is requested only when that scheme differs from selectedScheme, so tapping the
        // same day twice sends one request.
        if (checkLogin()) {
            if (calendar != null && !TextUtils.isEmpty(calendar.getScheme())) {
                //防止重复点中
                if (!TextUtils.isEmpty(selectedScheme)){
                    if (!selectedScheme.equals(calendar.getScheme())) {
                        selectedScheme = calendar.getScheme();
                        loadSchedule();
                    }
                }else{
                    selectedScheme = calendar.getScheme();
                    loadSchedule();
                }

            } else {
                // A day without classes clears the selection, so the next tap on any marked day
                // loads again.
                selectedScheme = null;
                showNoCourse();
            }
        }
        // The title and arrows follow the selected day whether or not the user is logged in.
        curMonth = calendar.getMonth();
        tvMonth.setText(calendar.getYear() + "年" +
                calendar.getMonth() + "月");
        updateMonthButtons();
    }

    @Override
    public void onCalendarOutOfRange(com.garsalix.common.view.calendar.Calendar calendar) {
    }

    /**
     * Compares the selected 1-12 month with the range's first and last months: at the last month
     * the right arrow gets its _d image and canGoNext turns false, at the first month the left
     * arrow gets its _d image, and otherwise both show _n; e.g. with a range of months 4 to 11,
     * selecting 11 blocks the right arrow.
     */
    private void updateMonthButtons() {
        if (calendarView.getSelectedCalendar().getMonth()==(endDate.get(Calendar.MONTH)+1)){
            tvBtnLeft.setBackground(getResources().getDrawable(R.drawable.icon_timetable_left_n));
            tvBtnRight.setBackground(getResources().getDrawable(R.drawable.icon_timetable_right_d));
            canGoNext = false;
        }else if (calendarView.getSelectedCalendar().getMonth() == startDate.get(Calendar.MONTH)+1){
            tvBtnLeft.setBackground(getResources().getDrawable(R.drawable.icon_timetable_left_d));
            tvBtnRight.setBackground(getResources().getDrawable(R.drawable.icon_timetable_right_n));
            canGoNext = true;
        }else{
            tvBtnLeft.setBackground(getResources().getDrawable(R.drawable.icon_timetable_left_n));
            tvBtnRight.setBackground(getResources().getDrawable(R.drawable.icon_timetable_right_n));
            canGoNext = true;
        }
    }

    /**
     * 获取到有课程的日期集合
     *
     * @param calendar
     */
    @Override
    public void showCalendar(List<CalendarBean> calendar) {
        // A non-empty list replaces calendarBeans itself, not a copy, and updateScheme marks it;
        // an empty or null list clears the marks and shows the no-course placeholder.
        hideErrorView();
        if (calendar != null && calendar.size() > 0) {
            calendarBeans = calendar;
            //更新scheme
            updateScheme(false);
        } else {
            calendarBeans.clear();
            //更新scheme
            updateScheme(false);
            //并且显示当前没有课程
            showNoCourse();
        }
        //获取数据成功需要重新请求
        needRequest = true;
    }

    /**
     * 显示有课程的日期获取失败
     *
     * @param failedReason
     */
    @Override
    public void showCalendarError(String failedReason) {
        // The grey strip plus the visible bottom area form the error state, and needRequest is
        // restored so the date list can be requested again.
        viewLine.setBackground(getResources().getDrawable(R.drawable.bg_course_schedule_top_grey));
        if (relBottomEmpty!=null)
        relBottomEmpty.setVisibility(View.VISIBLE);
        needRequest = true;
        setupErrorView(BaseErrorView.ErrorType.Error);
        if (!TextUtils.isEmpty(failedReason))
            showErrorToast(failedReason);
    }
    /**
     * 显示课程获取成功
     *
     * @param calendar
     */
    @Override
    public void showTimetable(List<ClassScheduleBean> calendar) {
        // The items are copied into scheduleList before it goes to the adapter, so later changes
        // to the presenter's list do not reach scheduleList.
        viewLine.setBackground(getResources().getDrawable(R.drawable.bg_course_schedule_top_white));
        hideErrorView();
            relBottomEmpty.setVisibility(View.GONE);
            scheduleList.clear();
            scheduleList.addAll(calendar);
            adapter.setData(scheduleList);
    }

    @Override
    public void showTimetableError(String failedReason) {
        // Unlike showCalendarError, this shows no toast and leaves needRequest unchanged.
        viewLine.setBackground(getResources().getDrawable(R.drawable.bg_course_schedule_top_grey));
        relBottomEmpty.setVisibility(View.VISIBLE);
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showNoCourse() {
        // Shows a placeholder: the network error view when offline, otherwise the no-course image
        // and text.
        viewLine.setBackground(getResources().getDrawable(R.drawable.bg_course_schedule_top_grey));
        //判断网络情况
        if (!NetworkUtils.isConnected(NewClassScheduleActivity.this)) {
            //无网路
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        } else {
            //当前所选时间下没有上课提醒
            relBottomEmpty.setVisibility(View.VISIBLE);
            setupErrorView(BaseErrorView.ErrorType.NoData,R.drawable.emptypage_no_course,R.string.class_schedule_course_empty);
        }
    }

    /**
     * 获取评论标签之后
     *
     * @param minCommentBean
     */
    @Override
    public void showCommentLabels(MinCommentBean minCommentBean) {
        comment = minCommentBean;
        showEvaluateDialog(comment);
    }

    /**
     * 配置评论详情失败
     *
     * @param failedReason
     */
    @Override
    public void showDetailError(String failedReason) {
        // Hides the error view and the loading dialog first; an empty reason shows no toast.
        hideErrorView();
        hideDialogLoading();
        if (!TextUtils.isEmpty(failedReason))
            showErrorToast(failedReason);
    }

    /**
     * 评课成功
     */
    @Override
    public void showCommentSaved() {
        // The dialog is dismissed only if it is still showing; then the selected day is fetched
        // again so the list shows the saved rating.
        if (evaluateDialog != null)
            if (evaluateDialog.isShowing())
                evaluateDialog.dismiss();
        showToast(getResources().getString(R.string.class_schedule_evaluate_success), ToastManager.TOAST_TYPE.DONE);
        //由于评课成功，所以需要重新获取当前天的课程信息
        reloadSchedule();
    }

    @Override
    public void showCommentSaveError(String message) {
        // The given message is not shown; a fixed failure text is used instead.
        showToast(getResources().getString(R.string.class_schedule_evaluate_failed), ToastManager.TOAST_TYPE.ERROR);
    }

    @Override
    public void showLoadingDialog() {
        // The first call creates the dialog with DialogUtils.dialogProgress and stores it; later
        // calls show the stored instance.
        if (loadingDialog != null)
            loadingDialog.show();
        else
            loadingDialog = DialogUtils.dialogProgress(NewClassScheduleActivity.this, "加载中...", false, true);
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * 更新日历上显示标记
     */
    private void updateScheme(boolean isLogout) {
        // Rebuilds every mark from calendarBeans; an empty map, as on logout, removes all marks.
        Map<String, com.garsalix.common.view.calendar.Calendar> map = new HashMap<>();
        if (!isLogout) {
            if (calendarBeans != null && calendarBeans.size() > 0) {
                // The selection is reset and set again only if today is among the dates, in which
                // case today's classes load; otherwise the no-course view follows below.
                selectedScheme = null;
                for (int i = 0; i < calendarBeans.size(); i++) {
                    if (calendarBeans.get(i).classDate.equals(today)){
                        selectedScheme = calendarBeans.get(i).classDate;
                        loadSchedule();
                    }
                    // A classDate of the form yyyy-MM-dd splits into year, month and day, and
                    // parseInt drops leading zeros, so "07" gives 7; any other form throws from
                    // parseInt or the array index.
                    String[] s = calendarBeans.get(i).classDate.split("-");
                    // The key is the widget day's toString, and a second, equal day object built
                    // from the same values is stored as the value.
                    map.put(createCalendar(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]), 0xFF40db25, calendarBeans.get(i).classDate).toString(),
                            createCalendar(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]), 0xFF40db25, calendarBeans.get(i).classDate));
                }
            }
        }
        calendarView.setSchemeDate(map);
        if (checkLogin() && TextUtils.isEmpty(selectedScheme)) {
            showNoCourse();
        }
    }

    private void showErrorToast(String failedReason) {
        showToast(failedReason, ToastManager.TOAST_TYPE.ERROR);
    }

    public void showEvaluateDialog(MinCommentBean commentBean) {
        // Returns early while a dialog is already showing, so repeated taps do not stack dialogs.
        if (evaluateDialog != null) {
            if (evaluateDialog.isShowing()) {
                return;
            }
        }
        evaluateDialog = ReviewDialogs.createNotReviewedDialog(this, commentBean, new ClassListCallback() {

            @Override
            public void onLoaded(int score, String comment, List<String> tags) {
                // Joins the chosen tags with commas, e.g. tags a, b and c give "a,b,c"; an empty
                // list gives an empty string.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < tags.size(); i++) {
                    if (i != tags.size() - 1) {
                        sb.append(tags.get(i) + ",");
                    } else {
                        sb.append(tags.get(i));
                    }

                }
                // Connectivity is checked again at submit time, because it may have changed while
                // the dialog was open.
                if (!NetworkUtils.isConnected(NewClassScheduleActivity.this)) {
                    showErrorToast(getResources().getString(R.string.no_internet_available));
                } else {
                    //提交服务器评论
                    presenter.submitComment(classId, className, sb.toString().trim(), score, comment, classCourseId, studentId);
                }

            }

            @Override
            public void onComplete() {
            }

        });
        // Shown only if the factory returned a dialog.
        if (evaluateDialog != null) {
            evaluateDialog.show();
        }
    }

    /**
     * 重新获取当前选中日期的课程
     */
    private void reloadSchedule() {
        //刷新
        presenter.loadTimetable(selectedScheme);
    }

    /**
     * 获取校历数据
     */
    private void requestData() {

        // Runs only when logged in and needRequest is true; the flag is cleared right after the
        // call, so repeated calls send nothing until showCalendar, showCalendarError or a login
        // sets it again.
        if (checkLogin() && needRequest) {
            if (presenter == null) {
                presenter = new ClassSchedulePresenter(this);
            }
            presenter.loadTableDates();
            needRequest = false;
        }
    }

    /**
     * 获取课程列表数据
     */
    private void loadSchedule() {

        // When offline, the bottom area is shown with the network error view and no request is
        // made; when logged out, only the login prompt is shown.
        if (checkNetwork()) {
            relBottomEmpty.setVisibility(View.VISIBLE);
            return;
        }
        if (Session.initInstance().isLogin()) {
            presenter.loadTimetable(selectedScheme);
        } else {
            //没登录，显示未登录视图
            checkLogin();
        }
    }

    /**
     * 当前用户是否已登录，未登录时显示登录提示
     *
     * @return 内容是否生效【或显示】
     */
    @Override
    public boolean checkLogin() {
        // Switches the not-logged-in layout as a side effect, so callers that only need the
        // boolean still change the screen.
        if (!Session.initInstance().isLogin()) {
            llNoneLogin.setVisibility(View.VISIBLE);
            hideErrorView();
            return false;
        } else {
            llNoneLogin.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    protected void onRefreshData() {
        // If marks are loaded and a day is selected, only that day's classes are refetched;
        // otherwise the date list is requested, which still depends on needRequest.
        super.onRefreshData();
        if (checkNetwork()) {
            return;
        }
        if (checkLogin()){
            if (presenter == null) {
                presenter = new ClassSchedulePresenter(this);
            }
            if (calendarBeans!=null&&calendarBeans.size()>0&&!TextUtils.isEmpty(selectedScheme))
                presenter.loadTimetable(selectedScheme);
            else requestData();
        }
    }

    /**
     * Clears the marks and the selection; updateScheme(true) then passes an empty map, and with
     * the user logged out checkLogin shows the login prompt instead of the no-course view.
     */
    @Subscribe
    public void onEvent(LogoutEvent event) {
        //清空数据
        if (calendarBeans!=null)
        calendarBeans.clear();
        selectedScheme = null;
        updateScheme(true);
    }

    /**
     * needRequest is forced to true so requestData fetches the dates even if a request was made
     * earlier.
     */
    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        //刷新数据
        needRequest = true;
        requestData();
    }
}
