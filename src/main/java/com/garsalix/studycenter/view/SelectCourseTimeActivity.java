/*
 * A screen that lists a class's course sessions so the user can pick which ones to reschedule.
 * onCreate reads ids and counts from the intent and registers with EventBus. initViews wires the
 * grid adapter and presenter, then starts loadCourseTime. The presenter answers with
 * showSelectClassTime or showError. showCourseTime fills the header, replaces the server counts
 * and hands a freshly unchecked session list to the adapter. Each selection copies the adapter's
 * list back and rebuilds selectedCourseTimes, which the adjust button passes on. An
 * AdjustCourseEvent triggers a reload.
 */
package com.garsalix.studycenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garsalix.R;
import com.garsalix.bean.my.AdjustClassTimeBean;
import com.garsalix.bean.my.CourseTimeSimpleBean;
import com.garsalix.bean.my.CourseType;
import com.garsalix.bean.my.SelectClassTimeResult;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.title.NewCourseItemTitle;
import com.garsalix.common.view.title.NewCourseTeacherView;
import com.garsalix.preference.AppEnvConfig;
import com.garsalix.eventbus.base.my.AdjustCourseEvent;
import com.garsalix.my.contract.SelectClassTimeContract;
import com.garsalix.my.adapter.AdjustClassTimeAdapter;
import com.garsalix.my.presenter.SelectClassTimePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectCourseTimeActivity extends BaseActivity implements View.OnClickListener, SelectClassTimeContract.SelectClassTimeView {

	private Unbinder unbinder;
	@BindView(R.id.relTop)
	RelativeLayout relTop;
	@BindView(R.id.tvStudentName)
	TextView tvStudentName;
	@BindView(R.id.viewTopEmpty)
	View viewTopEmpty;
	@BindView(R.id.tvAdjustMessage)
	TextView tvAdjustMessage;
	@BindView(R.id.llStudyTime)
	LinearLayout llStudyTime;
	@BindView(R.id.llTop)
	LinearLayout llTop;
	@BindView(R.id.defaultErrorView)
	RelativeLayout defaultErrorView;
	@BindView(R.id.newCourseItemTitle)
	NewCourseItemTitle newCourseItemTitle;
	@BindView(R.id.start_and_end_time)
	TextView startAndEndTime;
	@BindView(R.id.line)
	View line;
	@BindView(R.id.time)
	TextView time;
	@BindView(R.id.llAddress)
	LinearLayout llAddress;
	@BindView(R.id.address)
	TextView address;
	@BindView(R.id.newCourseTeacherView)
	NewCourseTeacherView newCourseTeacherView;
	@BindView(R.id.tvCourseTime)
	TextView tvCourseTime;
	@BindView(R.id.tvSelectCourseTime)
	TextView tvSelectCourseTime;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.btnAdjustCourse)
	TextView btnAdjustCourse;
	@BindView(R.id.title_bar)
	CommonHeadBar titleBar;
	private CourseType courseType;
	private SelectClassTimePresenter presenter;
	/**
	 * Created in showCourseTime. The selection callback reads and refills it, so selections only
	 * make sense after data has loaded.
	 */
	private List<AdjustClassTimeBean> adjustTimeList;
	/**
	 * Built as a field initializer with this, before onCreate runs.
	 */
	private AdjustClassTimeAdapter adapter = new AdjustClassTimeAdapter(this);

	/**
	 * Callers must put their intent extras under these keys.
	 */
	public static String CLASS_ID_KEY = "Class_id";
	public static String STUDENT_ID_KEY = "studentId";
	public static String ALREADY_TIME_KEY = "alreadyTime";
	public static String RESIDUE_TIME_KEY = "residueTime";
	public static String ORDER_ID_KEY = "orderId";
	public static String SCHOOL_ID_KEY = "schoolId";

	/**
	 * The -1 defaults only last when there is no intent. Otherwise a missing extra becomes 0, and
	 * showCourseTime later replaces both counts with server values.
	 */
	private long classId = 0;
	private long orderId = 0;
	private long studentId = -1;
	private long schoolId = -1;
	private int alreadyAdjustCount = -1;
	private int residueCount = -1;

	/**
	 * Holds only the checked sessions. It stays null until the first selection and is passed
	 * unchanged to the adjust screen.
	 */
	private ArrayList<CourseTimeSimpleBean> selectedCourseTimes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_select_course_time);
		unbinder = ButterKnife.bind(this);
		// Registered here and unregistered in onDestroy, which keeps onEvent active for the
		// activity's lifetime.
		EventBus.getDefault().register(this);
		Intent intent = getIntent();
		if (intent != null) {
			classId = intent.getLongExtra(CLASS_ID_KEY, 0);
			studentId = intent.getLongExtra(STUDENT_ID_KEY, 0);
			alreadyAdjustCount = intent.getIntExtra(ALREADY_TIME_KEY, 0);
			residueCount = intent.getIntExtra(RESIDUE_TIME_KEY, 0);
			orderId = intent.getLongExtra(ORDER_ID_KEY, 0);
			schoolId = intent.getLongExtra(SCHOOL_ID_KEY, 0);
		}
		// The header and count message stay hidden until showCourseTime fills them.
		setupErrorView(defaultErrorView);
		tvAdjustMessage.setVisibility(View.GONE);
		llTop.setVisibility(View.GONE);
		initViews();
	}

	private void initViews() {
		// The title bar's right text opens the adjustment rules in a web view, but only when
		// online.
		titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!NetworkUtils.isConnected(SelectCourseTimeActivity.this)) {
					showToast(getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
					return;
				}
				ViewUtility.skipToWebViewActivity(SelectCourseTimeActivity.this, getResources().getString(R.string.class_switch_rule_title), AppEnvConfig.webBaseUrl +
						AppEnvConfig.adjustRulePath);
			}
		});

		// Sessions are laid out in a vertical grid of 4 columns.
		final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
		gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setAdapter(adapter);
		adapter.setOnSelectListener(new AdjustClassTimeAdapter.ClassTimeSelectListener() {
			@Override
			public void onItemSelected(int position) {
				// The adapter owns each item's check state. This copies its current list, then
				// recomputes the selection.
				adjustTimeList.clear();
				adjustTimeList.addAll(adapter.getClassTimes());
				updateSelectedCourses();
			}
		});
		// The presenter must exist before loadCourseTime, which calls it on the next lines.
		presenter = new SelectClassTimePresenter(this);
		btnAdjustCourse.setOnClickListener(this);
		loadCourseTime();
	}

	/**
	 * Keeps only checked sessions and copies just courseId and courseSort. For example, 6 sessions
	 * with 2 checked give 2 beans and enable the button.
	 */
	public void updateSelectedCourses() {
		selectedCourseTimes = new ArrayList<>();
		for (int i = 0; i < adjustTimeList.size(); i++) {
			if (adjustTimeList.get(i).isCheck) {
				CourseTimeSimpleBean simpleBean = new CourseTimeSimpleBean();
				simpleBean.courseId = adjustTimeList.get(i).courseId;
				simpleBean.courseSort = adjustTimeList.get(i).courseSort;
				selectedCourseTimes.add(simpleBean);
			}
		}
		if (selectedCourseTimes.size() > 0) {
			btnAdjustCourse.setEnabled(true);
		} else {
			btnAdjustCourse.setEnabled(false);
		}
	}

	@Override
	protected void onDestroy() {
		// Detaches the presenter, releases the view bindings and unregisters from EventBus,
		// undoing the setup from onCreate and initViews.
		super.onDestroy();
		presenter.detachView();
		unbinder.unbind();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btnAdjustCourse) {
			// residueCount comes from the server after a load. At 0 or below, the user gets an
			// error toast instead of navigation.
			if (residueCount <= 0) {
				showToast(getResources().getString(R.string.my_select_class_time_fail_msg), ToastManager.TOAST_TYPE.ERROR);
			} else {
				ViewUtility.skipToAdjustCourseActivity(this, classId, 1, studentId, alreadyAdjustCount, residueCount, selectedCourseTimes, orderId, schoolId,
						CourseType.getCurrentMessageType(courseType));
			}

		}
	}

	@Override
	public void showSelectClassTime(SelectClassTimeResult.SelectClassBean result) {
		// The error or loading view is hidden even when the result is null, in which case the
		// screen keeps its previous content.
		hideErrorView();
		if (result != null) {
			showCourseTime(result);
		}
	}

	@Override
	public void showError(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			showToast(msg, ToastManager.TOAST_TYPE.ERROR);
		}
		// The toast appears only for a non-empty message, but the error state is always shown.
		setupErrorView(BaseErrorView.ErrorType.Error);
	}

	public void showCourseTime(SelectClassTimeResult.SelectClassBean bean) {
		// The server counts replace the intent values and are then used by onClick and the
		// adapter.
		alreadyAdjustCount = bean.changeCourseAlready;
		residueCount = bean.changeCourseNum;
		llTop.setVisibility(View.VISIBLE);
		courseType = bean.getCourseType();
		if (!TextUtils.isEmpty(bean.className)) {
			newCourseItemTitle.setData(bean.getCourseType(), bean.className);
		} else {
			newCourseItemTitle.setData(bean.getCourseType(), "");
		}

		if (TextUtils.isEmpty(bean.studentName)) {
			tvStudentName.setVisibility(View.GONE);
			viewTopEmpty.setVisibility(View.GONE);
		} else {
			tvStudentName.setVisibility(View.VISIBLE);
			tvStudentName.setText(bean.studentName);
			viewTopEmpty.setVisibility(View.VISIBLE);
		}
		tvAdjustMessage.setVisibility(View.VISIBLE);
		// For example, 2 done and 3 left puts 2 and 3 into the message.
		tvAdjustMessage.setText("您已调" + alreadyAdjustCount + "课次" + ",剩余" + residueCount + "课次");
		// Online courses with playType 3 hide the study-time row and show a fixed description
		// string in its place.
		if (bean.getCourseType() == CourseType.ONLINE_COURSE && bean.playType == 3) {
			llStudyTime.setVisibility(View.GONE);
			time.setText(getResources().getString(R.string.online_class_detail_video_look_des));
		} else {
			llStudyTime.setVisibility(View.VISIBLE);
			//上课时间
			if (!TextUtils.isEmpty(bean.startTime) && !TextUtils.isEmpty(bean.endTime)) {
				// Start and end are shown only when both exist, joined as start-end.
				startAndEndTime.setText(bean.startTime + "-" + bean.endTime);
			} else {
				startAndEndTime.setText("");
			}
			// The week name and class time are joined by an ideographic space. If only the week
			// name exists, it keeps a trailing space.
			StringBuffer stringBuffer = new StringBuffer();
			if (!TextUtils.isEmpty(bean.weekName)) {
				stringBuffer.append(bean.weekName + "\u3000");
			}
			if (!TextUtils.isEmpty(bean.classTimeName)) {
				stringBuffer.append(bean.classTimeName + "");
			}
			if (stringBuffer.toString().length() > 0) {
				time.setText(stringBuffer.toString());
			} else {
				time.setText("");
			}
		}

		//上课地址
		if (bean.getCourseType() == CourseType.FACE_COURSE) {
			// Only face-to-face courses show an address, built from campus and classroom joined
			// the same way.
			llAddress.setVisibility(View.VISIBLE);
			StringBuffer stringBuffer = new StringBuffer();
			if (!TextUtils.isEmpty(bean.campusName)) {
				stringBuffer.append(bean.campusName + "\u3000");
			}
			if (!TextUtils.isEmpty(bean.classroomName)) {
				stringBuffer.append(bean.classroomName);
			}
			if (!TextUtils.isEmpty(stringBuffer.toString())) {
				address.setText(stringBuffer.toString());
			} else {
				address.setText("");
			}
		} else {
			llAddress.setVisibility(View.GONE);
		}

		newCourseTeacherView.setMultipleTeacher(bean.teacherList, bean.assistantTeacherList);

		// A new list is built on every load with isCheck reset, so earlier selections clear. The
		// adapter also receives residueCount.
		adjustTimeList = new ArrayList<>();
		if (bean.listClassCourse != null && bean.listClassCourse.size() > 0) {
			for (int i = 0; i < bean.listClassCourse.size(); i++) {
				AdjustClassTimeBean adjustClassTimeBean = bean.listClassCourse.get(i);
				adjustClassTimeBean.isCheck = false;
				adjustTimeList.add(adjustClassTimeBean);
			}
		}
		tvCourseTime.setText("已完成: " + bean.schedule);
		adapter.setClassTimes(adjustTimeList, residueCount);
	}

	/**
	 * An offline device stops here, because checkNetwork returns true when there is no connection.
	 * A logged-in user gets the loading state and a presenter request. Otherwise the login screen
	 * opens and this activity finishes.
	 */
	public void loadCourseTime() {
		if (checkNetwork()) {
			return;
		}
		if (Session.initInstance().isLogin()) {
			setupErrorView(BaseErrorView.ErrorType.Loading);
			presenter.loadSelectClassTime(studentId, classId, orderId);
		} else {
			ViewUtility.skipToUserLoginActivity(this);
			finish();
		}
	}

	@Override
	protected void onRefreshData() {
		// Refreshing re-runs the same load path as the first open.
		super.onRefreshData();
		loadCourseTime();
	}


	@Subscribe
	public void onEvent(AdjustCourseEvent event) {
		// The button stays disabled until the user selects again, because the reload unchecks
		// every session.
		btnAdjustCourse.setEnabled(false);
		loadCourseTime();
	}

	/**
	 * Returns true when there is no connection, after showing a toast and the network error state.
	 */
	public boolean checkNetwork() {
		if (!NetworkUtils.isConnected(this)) {
			showToast(getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
			setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
			return true;
		} else {
			return false;
		}
	}
}
