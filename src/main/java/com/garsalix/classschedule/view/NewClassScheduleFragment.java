/*
 * Shows the logged-in user's class schedule: a paged month calendar on top marks the dates that
 * have classes, and a list below shows the classes of the chosen date, from which a class can be
 * picked for a review dialog. onCreateView binds the views, registers with EventBus and builds the
 * calendar. onResume and the login and refresh events call requestSchedules, whose reply,
 * onCalendarLoaded, stores calendarBeans and rebuilds the calendar so its cells bind again. A cell
 * whose date matches a loaded class date is flagged. When that is today's cell, or when the user
 * taps a flagged cell, the date goes into selectedDate and the presenter is asked for that date's
 * classes, which arrive in onScheduleLoaded. The presenter is created lazily, in requestSchedules
 * or onErrorRetry.
 */
package com.garsalix.classschedule.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarView;
import com.codbking.calendar.b_2;
import com.codbking.calendar.d;
import com.codbking.calendar.g;
import com.garsalix.R;
import com.garsalix.bean.classschedule.CalendarBean;
import com.garsalix.bean.classschedule.ClassScheduleBean;
import com.garsalix.bean.classschedule.MinCommentBean;
import com.garsalix.bean.user.LoginSuccessEvent;
import com.garsalix.classschedule.adapter.ClassScheduleAdapter;
import com.garsalix.classschedule.contract.ClassScheduleContract;
import com.garsalix.classschedule.listener.CommentDialogListener;
import com.garsalix.classschedule.presenter.ClassSchedulePresenter;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.customedialog.ConfirmDialogHelper;
import com.garsalix.eventbus.base.main.RefreshClassScheduleEvent;
import com.garsalix.eventbus.base.my.LogoutEvent;
import com.garsalix.eventbus.order.OnPaySuccessEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter callbacks arrive through the ClassScheduleView methods, and the month arrows and login
 * prompt arrive through onClick.
 */
public class NewClassScheduleFragment extends BaseFragment implements View.OnClickListener,
    ClassScheduleContract.ClassScheduleView {

  @BindView(R.id.tvMonth)
  TextView tvMonth;
  @BindView(R.id.recyclerViewDate)
  RecyclerView recyclerViewDate;
  @BindView(R.id.tvBtnLeft)
  TextView tvBtnLeft;
  @BindView(R.id.tvBtnRight)
  TextView tvBtnRight;
  @BindView(R.id.defaultErrorView)
  RelativeLayout defaultErrorView;
  @BindView(R.id.calendarDateView)
  CalendarDateView mCalendarDateView;
  @BindView(R.id.loginOrLoadTV)
  TextView loginOrLoadTV;
  @BindView(R.id.llNoneLogin)
  RelativeLayout llNoneLogin;

  @BindView(R.id.relBottomEmpty)
  FrameLayout relBottomEmpty;

  Unbinder unbinder;

  /**
   * Backs the adapter: onScheduleLoaded refills this same list instead of replacing it.
   */
  private List<ClassScheduleBean> classSchedules = new ArrayList<>();
  private ClassScheduleAdapter adapter;
  public Dialog commentDialog;
  /**
   * Stays -1 until a class is picked; it is passed with className to submitComment.
   */
  private long classId = -1;
  private String className = null;
  /**
   * Class dates from the last calendar reply. Every calendar cell scans this list, and
   * onErrorRetry uses whether it is empty to choose what to reload.
   */
  List<CalendarBean> calendarBeans = new ArrayList<>();

  private Dialog loadingDialog;
  /**
   * Review data from setComment. Once it is set, later class picks reuse it instead of calling
   * loadComment; clearPending empties it again.
   */
  private MinCommentBean pendingComment;
  private ClassSchedulePresenter presenter;

  /**
   * A date in the form built by formatDate, or empty when no flagged date is chosen.
   */
  private String selectedDate = "";
  private boolean needsLoad =true;
  private Dialog pendingDialog;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // Inflated with a null parent, so the layout's root layout params are not applied against the
    // container.
    View view = inflater.inflate(R.layout.fragment_class_schedule_new_view, null);
    unbinder = ButterKnife.bind(this, view);
      EventBus.getDefault().register(this);
      // Being logged out opens the login screen but does not stop setup; the not-logged-in overlay
      // is shown later by checkLogin.
      if (!Session.initInstance().isLogin()){
          ViewUtility.skipToUserLoginActivity(getContext());
      }
    bindListeners();
    setupViews();
    return view;
  }

  private void bindListeners() {
    addErrorView(defaultErrorView);
    tvBtnLeft.setOnClickListener(this);
    tvBtnRight.setOnClickListener(this);
      loginOrLoadTV.setOnClickListener(this);
  }

  private void requestSchedules() {
        // Only one calendar request runs at a time. The flag drops to false here and only
        // onCalendarLoaded or onScheduleError raises it again, so resumes and events arriving
        // before the reply issue nothing.
        if (needsLoad){
      if (presenter == null) {
        presenter = new ClassSchedulePresenter(this);
      }
      presenter.loadCalendar();
            needsLoad = false;
        }
  }

  private void setupViews() {
      calendarBeans.clear();
    adapter = new ClassScheduleAdapter(getAttachedActivity(), true);
    adapter.setOnClassSelectListener(new ClassScheduleAdapter.OnClassSelectListener() {
      @Override
      public void onClassSelect(int position) {
          if (!NetworkUtils.isConnected(getContext())) {
              ToastManager.getInstance().showToast(getContext(), getContext().getResources().getString(R.string.no_internet_available));
              return;
          }
        // The position indexes adapter.getData(), the list set in onScheduleLoaded.
        classId = adapter.getData().get(position).classId;
        className = adapter.getData().get(position).className;
        // The first pick fetches review data through loadComment; its reply, setComment, caches it
        // and opens the dialog itself.
        if (pendingComment == null) {
          presenter.loadComment();
        } else {
          showCommentDialog(pendingComment);

        }
      }
    });
    recyclerViewDate.setLayoutManager(new LinearLayoutManager(getAttachedActivity()));
    recyclerViewDate.setAdapter(adapter);
      tvMonth.setText(formatYearMonth(new Date()));
      // Passing true skips the teardown in refreshCalendar. calendarBeans was just cleared, so no
      // cell is flagged yet.
      refreshCalendar(true);

      if (checkNetwork()) {
          return;
      }
  }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // After unbind, every bound view field is null.
        unbinder.unbind();
        if (pendingDialog !=null){
          pendingDialog = null;
        }
        // A dialog left showing would outlive the fragment's view, so both open dialogs are closed
        // here.
        if (commentDialog != null && commentDialog.isShowing()) {
          commentDialog.dismiss();
        }
        hideLoadingDialog();
    }


    /**
     * 显示年月
     */
    private String formatYearMonth(Date d) {
        // The month is always two digits, so a month below 10 gets a leading zero, followed by 月.
        return new SimpleDateFormat("yyyy年MM月").format(d);
    }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tvBtnLeft: // 上一月
        // Stepping back from page 2 or above leaves both arrows on their _n drawables. Stepping
        // from page 1 lands on page 0 and gives the left arrow its _d drawable. On page 0 nothing
        // happens.
        if (mCalendarDateView.getCurrentItem() > 1) {
          mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem() - 1);
          tvBtnLeft.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_left_n));
          tvBtnRight.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_right_n));
        } else if (mCalendarDateView.getCurrentItem() > 0) {
          mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem() - 1);
          tvBtnLeft.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_left_d));
        }
        break;
      case R.id.tvBtnRight: // 下一月
        // Moving forward from page 6 lands on 7, the last page this code allows, and gives the
        // right arrow its _d drawable. On page 7 a tap only sets that drawable again.
        if (mCalendarDateView.getCurrentItem() < 7) {
          mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem() + 1);
          if (mCalendarDateView.getCurrentItem() == 7) {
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
            // The prompt opens login only while the user is logged out; otherwise the tap does
            // nothing.
            if (!Session.initInstance().isLogin()) {
                ViewUtility.skipToUserLoginActivity(getContext());
            }
            break;
    }
  }

  public void showCommentDialog(MinCommentBean comment) {
    commentDialog = CommentDialog.create(getContext(), comment, new CommentDialogListener() {
      @Override
      public void onCommentSubmit(int score, String labels, List<String> labeIds) {

        // Joins the label ids with commas and no trailing comma, so ["3","8"] gives "3,8", and an
        // empty list gives an empty string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < labeIds.size(); i ++) {
          if (i != labeIds.size() - 1) {
            sb.append(labeIds.get(i) + ",");
          }else {
            sb.append(labeIds.get(i));
          }
        }
          // When offline, nothing is submitted and the dialog stays open with an error toast.
          if (NetworkUtils.isConnected(getContext())){
              presenter.submitComment(classId,className,sb.toString().trim(), score, labels);
          }else {
              showToast3(getContext().getResources().getString(R.string.no_internet_available));
          }

      }

      @Override
      public void onCommentCancel() {

      }
    });

    // The result of create is checked for null before it is shown.
    if (commentDialog != null) {
      commentDialog.show();
    }
  }

  @Override
  public void onCalendarLoaded(List<CalendarBean> calendarBean) {
      // The loading dialog is closed before either branch. Both branches rebuild the calendar with
      // false, so every cell binds again against the new class dates.
      resetLoadingState();
    if (calendarBean != null && calendarBean.size() > 0) {
      calendarBeans = calendarBean;
            refreshCalendar(false);
    }else {
        calendarBeans.clear();
        refreshCalendar(false);
        showEmptyState();
    }
        // Reopens the guard in requestSchedules for the next resume or event.
        needsLoad = true;
  }

  @Override
  public void onScheduleError(String message) {
      // An error also reopens the guard, so a later resume can request again.
      needsLoad = true;
      relBottomEmpty.setVisibility(View.VISIBLE);
      showErrorState(BaseErrorView.ErrorType.Error);
      if (!TextUtils.isEmpty(message)) {
          showToast3(message);
      }

  }

  @Override
  public void onScheduleLoaded(List<ClassScheduleBean> list) {
      resetLoadingState();
    relBottomEmpty.setVisibility(View.GONE);
    // list must not be null, since addAll throws on null.
    classSchedules.clear();
    classSchedules.addAll(list);
    adapter.setData(classSchedules);
  }

    @Override
    public void onScheduleLoadFailed(String errorMsg) {
        relBottomEmpty.setVisibility(View.VISIBLE);
        showErrorState(BaseErrorView.ErrorType.Error);
    }

  @Override
  public void showEmptyState() {
      // Being offline takes priority over the no-data page, and in that case relBottomEmpty is
      // left as it is.
      if (!NetworkUtils.isConnected(getContext())) {
          showErrorState(BaseErrorView.ErrorType.NetworkNotAvailable);
          return;
      }
      relBottomEmpty.setVisibility(View.VISIBLE);
      showErrorState(BaseErrorView.ErrorType.NoData, R.drawable.emptypage_no_course, R.string.class_schedule_course_empty);
  }

  @Override
  public void setComment(MinCommentBean comment) {
    // Cached so that later class picks open the dialog straight away.
    pendingComment = comment;
    showCommentDialog(pendingComment);
  }

  @Override
  public void onCommentError(String message) {
      resetLoadingState();
      // The cache is dropped so that the next pick fetches the review data again.
      clearPending();
    if (!TextUtils.isEmpty(message)) {
        showToast3(message);
    }
  }

  @Override
  public void onCommentSuccess() {
    if (commentDialog != null && commentDialog.isShowing()) {
      commentDialog.dismiss();
    }
      showToast(getContext().getResources().getString(R.string.class_schedule_evaluate_success), ToastManager.TOAST_TYPE.DONE);
        // Reloads the selected date's classes so the list reflects the new review.
        refreshSchedules(false);
  }

  @Override
  public void onCommentFailed(String message) {
      showToast(getContext().getResources().getString(R.string.class_schedule_evaluate_failed), ToastManager.TOAST_TYPE.ERROR);
  }

  @Override
  public void showLoadingDialog() {
      // The first call only creates the dialog and does not call show here; later calls reuse the
      // same dialog and show it.
      if (loadingDialog != null) {
          loadingDialog.show();
      }else {
          loadingDialog = ConfirmDialogHelper.create(getContext(), "加载中...",false, true);
      }
  }

  @Override
  public void hideLoadingDialog() {
      if (loadingDialog != null) {
          loadingDialog.dismiss();
      }
  }

  private void showToast3(String msg) {
    showToast(msg, ToastManager.TOAST_TYPE.ERROR);
  }

    private void loadSelectedDate() {
        // checkNetwork returns true when offline, having already shown a toast and the network
        // error page.
        if (checkNetwork()) {
            relBottomEmpty.setVisibility(View.VISIBLE);
            return;
        }
        if (Session.initInstance().isLogin()) {
            // Loads only the selectedDate already stored; when logged out, checkLogin shows the
            // overlay instead.
            presenter.loadSchedules(selectedDate);
        }else {
            checkLogin();
        }
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        if (checkNetwork()) {
            return;
        }
        if (presenter == null) {
            presenter = new ClassSchedulePresenter(this);
        }
        if (calendarBeans != null && calendarBeans.size() > 0 && !TextUtils.isEmpty(selectedDate)) {
            presenter.loadSchedules(selectedDate);
        }else {
            presenter.loadCalendar();
        }
    }



  /**
   * Closes the loading dialog once a reply arrived or nothing is loading.
   */
  private void resetLoadingState() {
    hideLoadingDialog();
  }

  /**
   * Drops the review labels kept for the review dialog, so the next review loads them again.
   */
  private void clearPending() {
    pendingComment = null;
  }

  /**
   * needToast is not read; every call reloads selectedDate's classes.
   */
  private void refreshSchedules(boolean needToast) {
    presenter.loadSchedules(selectedDate);
  }

  /**
   * 刷新日历数据
   */
  private void refreshCalendar(boolean isRef) {
      // false removes the current month pages and reinitialises them before the new adapter is
      // set, so cells bind again with the current calendarBeans. Only setupViews passes true, for
      // the first build.
      if (!isRef) {
          mCalendarDateView.removeAllViews();
          mCalendarDateView.init();
      }
    mCalendarDateView.setAdapter(new b_2() {
      @Override
      public View a(View view, ViewGroup viewGroup, d calendarBean) {
        // A non-null view is a recycled cell and is reused, so every branch below must set each
        // widget again.
        if (view == null) {
          view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_class_schedule_calendar_adapter_new, null);
        }
        TextView viewCorner = (TextView) view.findViewById(R.id.viewCorner);
        TextView tvCalendar = (TextView) view.findViewById(R.id.tvCalendar);
        LinearLayout llBackground = (LinearLayout) view.findViewById(R.id.llBackground);

        // The padded date string is written into calendarBean.f, which the matching here and the
        // click handler compare against classDate and selectedDate.
        calendarBean.f = formatDate(calendarBean);
        // Only a cell with h equal to 0 can show 今天 with the filled background; a nonzero h always
        // gets the lighter cl_DAE0EF text.
        if (isToday(parseDate(calendarBean.f)) && calendarBean.h == 0) {
          tvCalendar.setText("今天");
          llBackground.setBackground(getResources().getDrawable(R.drawable.bg_blue_corner_77_text));
          tvCalendar.setTextColor(getResources().getColor(R.color.cl_ffffff));
        } else {
          if (calendarBean.h != 0) {
            tvCalendar.setTextColor(getResources().getColor(R.color.cl_DAE0EF));
          } else {
            tvCalendar.setTextColor(getResources().getColor(R.color.cl_60707D));
          }
          tvCalendar.setText(calendarBean.c +"");
          llBackground.setBackground(null);
        }
        if (calendarBeans != null && calendarBeans.size() > 0) {
          // A linear scan. Entries before a match set e to false and hide the dot, and a match
          // then sets e to true, shows the dot and stops the loop. With no match, or an empty
          // list, the cell ends unflagged.
          for (int i = 0; i < calendarBeans.size(); i++) {
            if (calendarBeans.get(i) != null && calendarBean.f.equals(calendarBeans.get(i).classDate) && calendarBean.h == 0) {
              calendarBean.e = true;
              viewCorner.setVisibility(View.VISIBLE);
              // Today's match stores selectedDate and loads its classes, so they appear without a
              // tap. This runs each time today's cell binds.
              if (isToday(parseDate(calendarBean.f))) {
                selectedDate = calendarBean.f;
                loadSelectedDate();
              }
              // parseDate returns midnight, so for today's date the current time is already past
              // it and before() is false; the isToday check keeps today's dot blue while past
              // dates get gray.
              if (new Date().before(parseDate(calendarBean.f)) || isToday(parseDate(calendarBean.f))) {
                viewCorner.setBackground(getResources().getDrawable(R.drawable.view_class_schedule_blue_point));
              } else {
                viewCorner.setBackground(getResources().getDrawable(R.drawable.view_class_schedule_gray_point));
              }
              break;
            } else {
              calendarBean.e = false;
              viewCorner.setVisibility(View.INVISIBLE);
            }
          }
        }else {
          calendarBean.e = false;
          viewCorner.setVisibility(View.INVISIBLE);
        }

        return view;
      }
    }, 8, 1);

    mCalendarDateView.setOnItemClickListener(new CalendarView.a_2() {
      @Override
      public void a(View oldView,View view, int postion, d calendarBean, d oldCalendarBean,boolean before,int oldPostion) {
        // Only when before is true is the header rebuilt from calendarBean.a and calendarBean.b,
        // with b padded to two digits. The arrows are then reset from the page index: 7 gives the
        // right arrow _d, 0 gives the left arrow _d, and any other page gives both _n.
        if (before){
          StringBuffer dateStr = new StringBuffer();
          dateStr.append(calendarBean.a + "年");
          if (calendarBean.b < 10) {
            dateStr.append("0" + calendarBean.b + "月");
          } else {
            dateStr.append(calendarBean.b + "月");
          }
          tvMonth.setText(dateStr.toString());

          int index = mCalendarDateView.getCurrentItem();
          tvBtnLeft.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_left_n));
          if (index == 7) {
            tvBtnLeft.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_left_n));
            tvBtnRight.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_right_d));
          } else if (index == 0) {
            tvBtnLeft.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_left_d));
            tvBtnRight.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_right_n));
          } else {
            tvBtnRight.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_right_n));
            tvBtnLeft.setBackground(getContext().getResources().getDrawable(R.drawable.icon_timetable_left_n));
          }
        }

        // Tapping the flagged date that is already selected loads nothing. An unflagged date
        // clears selectedDate and shows either the empty page or the login overlay.
        if (calendarBean.e && !calendarBean.f.equals(selectedDate)) { // 有课程
          selectedDate = calendarBean.f;
          loadSelectedDate();
        } else if (!calendarBean.e) {
          selectedDate = "";
          if (Session.initInstance().isLogin()) {
            showEmptyState();
          } else {
            checkLogin();
          }
        }

        // The tapped cell gets the filled highlight and its dot hidden. The previous cell gets its
        // dot back from oldCalendarBean.e, and its look is then chosen in order: today gets the
        // cl_0099ff outline, a true oldCalendarBean.g gets the normal text colour, and anything
        // else gets the lighter text.
        if (postion != oldPostion) {
          LinearLayout llBackground = (LinearLayout) view.findViewById(R.id.llBackground);
          llBackground.setBackground(getResources().getDrawable(R.drawable.bg_blue_corner_77_text));
          TextView tvCalendar = (TextView) view.findViewById(R.id.tvCalendar);
          tvCalendar.setTextColor(getResources().getColor(R.color.cl_ffffff));
          TextView viewCornerOld1 = (TextView) view.findViewById(R.id.viewCorner);
          viewCornerOld1.setVisibility(View.INVISIBLE);

          if (oldView != null) {
            LinearLayout llBackgroundOld = (LinearLayout) oldView.findViewById(R.id.llBackground);
            llBackgroundOld.setBackground(getResources().getDrawable(R.drawable.bg_blue_corner_77_text));
            TextView tvCalendarOld = (TextView) oldView.findViewById(R.id.tvCalendar);
            tvCalendarOld.setTextColor(getResources().getColor(R.color.cl_ffffff));
            TextView viewCornerOld = (TextView) oldView.findViewById(R.id.viewCorner);
            if (oldCalendarBean.e) { // 旧有课程
              viewCornerOld.setVisibility(View.VISIBLE);
            } else {
              viewCornerOld.setVisibility(View.INVISIBLE);
            }

            if (isToday(parseDate(formatDate(oldCalendarBean)))) {
              tvCalendarOld.setTextColor(getResources().getColor(R.color.cl_0099ff));
              llBackgroundOld.setBackground(getResources().getDrawable(R.drawable.bg_blue_corner_border_1_text));
            } else if (oldCalendarBean.g) {
              tvCalendarOld.setTextColor(getResources().getColor(R.color.cl_60707D));
              llBackgroundOld.setBackground(null);
            } else {
              tvCalendarOld.setTextColor(getResources().getColor(R.color.cl_DAE0EF));
              llBackgroundOld.setBackground(null);
            }
          }
        }
      }
    });

    // Resets the header to the current month in the same shape as formatYearMonth, from nowDate[0]
    // and nowDate[1], with the second padded to two digits.
    int[] nowDate = g.a(new Date());
    StringBuffer dateStr = new StringBuffer();
    dateStr.append(nowDate[0] + "年");
    if (nowDate[1] < 10) {
      dateStr.append("0" + nowDate[1] + "月");
    } else {
      dateStr.append(nowDate[1] + "月");
    }
    tvMonth.setText(dateStr.toString());
  }

  @Override
  public void onResume() {
    super.onResume();
      // When offline, the network error page is shown and both the login check and the request are
      // skipped.
      if (!NetworkUtils.isConnected(getContext())) {
          showErrorState(BaseErrorView.ErrorType.NetworkNotAvailable);
          return;
      }
    if (checkLogin()) {
      requestSchedules();
    }
  }

  /**
   * Shows or hides the not-logged-in overlay and returns whether the user is logged in. It also
   * closes the loading dialog when the user is logged out.
   */
  private boolean checkLogin() {
    if (!Session.initInstance().isLogin()) {
      llNoneLogin.setVisibility(View.VISIBLE);
      resetLoadingState();
      return false;
    }
    llNoneLogin.setVisibility(View.GONE);
    return true;
  }

  /**
   * The sense is inverted: true means offline and that the caller should stop, after a toast and
   * the network error page.
   */
  public boolean checkNetwork() {
    if (!NetworkUtils.isConnected(getContext())) {
      showToast3(getContext().getResources().getString(R.string.no_internet_available));
      showErrorState(BaseErrorView.ErrorType.NetworkNotAvailable);
      return true;
    }
    return false;
  }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        // Clears the class dates and rebuilds the calendar with false, so no cell keeps its dot
        // after logout.
        calendarBeans.clear();
        showEmptyState();
        refreshCalendar(false);
    }

  @Subscribe
  public void onEvent(LoginSuccessEvent event) {
      // Calls requestSchedules without checkLogin, so it is still subject to the needsLoad guard
      // but the overlay is not toggled here.
      requestSchedules();
  }

    @Subscribe
    public void onEvent(RefreshClassScheduleEvent event) {
        if (checkLogin()) {
            requestSchedules();
        }
    }

    @Subscribe
    public void onEvent(OnPaySuccessEvent event) {
    }

    /**
     * Compares yyyy-MM-dd strings of now and of date in the default time zone, so any time on the
     * same day matches; a null date gives false.
     */
    private boolean isToday(Date date)
    {
        if (null != date)
        {

            String fromTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String toTime = new SimpleDateFormat("yyyy-MM-dd").format(date);

            if (fromTime.equals(toTime)) {
                return true;
            }else {
                return false;
            }
        }
        return false;
    }


    /**
     * Returns null, after printing the stack trace, when the string does not parse as yyyy-MM-dd.
     */
    private Date parseDate(String date) {

      Date result = null;
      try {
            result =  new SimpleDateFormat("yyyy-MM-dd").parse(date);
        }catch (Exception e) {
            e.printStackTrace();
            return result;
        }

        return result;
    }



    /**
     * Joins a, b and c with dashes and pads b and c below 10 with a zero, so b=7 and c=5 end the
     * string with "-07-05". This matches the pattern parseDate and isToday use.
     */
    public String formatDate(d calendarBean) {
        StringBuffer calendarTime = new StringBuffer();
        calendarTime.append(calendarBean.a + "-");
        if (calendarBean.b < 10) {
            calendarTime.append("0" + calendarBean.b + "-");
        }else {
            calendarTime.append(calendarBean.b + "-");
        }
        if (calendarBean.c < 10) {
            calendarTime.append("0"+calendarBean.c);
        }else {
            calendarTime.append(calendarBean.c);
        }
        return calendarTime.toString();
    }
}
