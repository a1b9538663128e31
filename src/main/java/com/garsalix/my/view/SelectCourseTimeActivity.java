/*
 * Shows one class's details and a four-column grid of its lessons so the user can pick lessons to
 * reschedule, then passes the picks on to a confirmation screen. onCreate reads ids and counters
 * from the launching intent, binds views, registers on the event bus and calls initViews.
 * initViews wires the grid, the rules link and the adjust button, then starts loadData. loadData
 * checks network and login before asking the presenter for data, and results come back through the
 * contract callbacks onSelectClassTimeLoaded and showError. showClassTime fills the header and
 * rebuilds classCourseList, and each selection change recomputes selectedCourses, which the adjust
 * button sends on.
 */
package com.garsalix.my.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.garsalix.R;
import com.garsalix.bean.my.AdjustClassTimeBean;
import com.garsalix.bean.my.CourseTimeSimpleBean;
import com.garsalix.bean.my.SelectClassTimeResult;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.title.LorrorexTitle;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.eventbus.base.my.AdjustCourseEvent;
import com.garsalix.my.adapter.CourseTimeAdapter;
import com.garsalix.my.contract.SelectClassTimeContract;
import com.garsalix.my.presenter.SelectClassTimePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>选择调课时间</p>
 */
public class SelectCourseTimeActivity extends BaseActivity implements View.OnClickListener, SelectClassTimeContract.IAdjustClassTimeView {

    @BindView(R.id.title_bar)
    CommonHeadBar titleBar;
    @BindView(R.id.tvAdjustMessage)
    TextView tvAdjustMessage;
    @BindView(R.id.title)
    LorrorexTitle title;
    @BindView(R.id.icon_date)
    ImageView iconDate;
    @BindView(R.id.class_date)
    TextView classDate;
    @BindView(R.id.icon_time)
    ImageView iconTime;
    @BindView(R.id.class_time)
    TextView classTime;
    @BindView(R.id.icon_campus)
    ImageView iconCampus;
    @BindView(R.id.campus_name)
    TextView campusName;
    @BindView(R.id.teacher_avater)
    SimpleDraweeView teacherAvater;
    @BindView(R.id.teacher_name)
    TextView teacherName;
    @BindView(R.id.tvSelectCourseTime)
    TextView tvSelectCourseTime;
    @BindView(R.id.tvCourseTime)
    TextView tvCourseTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnAdjustCourse)
    TextView btnAdjustCourse;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;
    @BindView(R.id.tvStudentName)
    TextView tvStudentName;
    @BindView(R.id.viewTopEmpty)
    View viewTopEmpty;
    @BindView(R.id.llTop)
    LinearLayout llTop;

    /**
     * Intent extra keys read in onCreate; a caller launching this screen must put its values under
     * these same keys.
     */
    public static String classIdExtra = "Class_id";
    public static String studentIdExtra = "studentId";
    public static String alreadyTimeExtra = "alreadyTime";
    public static String residueTimeExtra = "residueTime";
    public static String orderIdExtra = "orderId";
    public static String schoolIdExtra = "schoolId";
    /**
     * Created with the activity itself, before onCreate runs.
     */
    private CourseTimeAdapter adapter = new CourseTimeAdapter(this);
    private Unbinder unbinder;
    /**
     * The -1 defaults below survive only when getIntent() returns null; otherwise a missing extra
     * becomes 0.
     */
    private long classId = 0;
    private long orderId = 0;
    private long studentId = -1;
    private long schoolId = -1;
    private int alreadyTime = -1;
    private int residueTime = -1;

    /**
     * Stays null until updateSelectedCourses first runs; holds only the id and sort of each
     * checked lesson.
     */
    private ArrayList<CourseTimeSimpleBean> selectedCourses;

    /**
     * Lessons shown in the grid; replaced with a new list on each load and refilled from the
     * adapter on each selection change.
     */
    private List<AdjustClassTimeBean> classCourseList;

    private SelectClassTimePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_select_course_time);
        unbinder = ButterKnife.bind(this);
        // Needed for onEvent to receive AdjustCourseEvent; paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        // 初始化数据
        Intent intent = getIntent();
        if (intent != null) {
            classId = intent.getLongExtra(classIdExtra, 0);
            studentId = intent.getLongExtra(studentIdExtra, 0);
            alreadyTime = intent.getIntExtra(alreadyTimeExtra, 0);
            residueTime = intent.getIntExtra(residueTimeExtra, 0);
            orderId = intent.getLongExtra(orderIdExtra, 0);
            schoolId = intent.getLongExtra(schoolIdExtra, 0);
        }

        // 错误页面(此页面依赖于网络状况)
        this.initErrorView(defaultErrorView);

        // Header and counter text stay hidden until showClassTime has data, so no empty header
        // shows while loading.
        tvAdjustMessage.setVisibility(View.GONE);
        llTop.setVisibility(View.GONE);
        initViews();
    }

    private void initViews() {
        // Opens the rescheduling rules page only when online; either way the click is reported to
        // analytics afterwards.
        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!NetworkUtils.isConnected(SelectCourseTimeActivity.this)) {
                    showToast(getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
                } else {
                    // 跳转到调课规则的H5界面
                    ViewUtility.skipToWebViewActivity(SelectCourseTimeActivity.this, getResources().getString(R.string.class_switch_rule_title), ApiEndpoints.CLASS_SWITCH_RULE_URL);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Four columns, so for example ten lessons fill rows of 4, 4 and 2.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        adapter.setOnSelectionChangedListener(new CourseTimeAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int position) {

                // Copies the adapter's current items so updateSelectedCourses reads the latest
                // isCheck flags; position is not used.
                classCourseList.clear();
                classCourseList.addAll(adapter.getData());

                updateSelectedCourses();
            }
        });

        // Must exist before loadData below, which calls into the presenter.
        presenter = new SelectClassTimePresenter(this);

        btnAdjustCourse.setOnClickListener(this);

        loadData();

    }

    /**
     * 更新选中课程
     */
    public void updateSelectedCourses() {

        // A fresh list on every call, so the earlier selection is replaced rather than edited.
        selectedCourses = new ArrayList<>();

        // Keeps grid order: if the second and fifth lessons are checked, the list holds those two,
        // in that order.
        for (int i = 0; i < classCourseList.size(); i++) {
            if (classCourseList.get(i).isCheck) {
                CourseTimeSimpleBean bean = new CourseTimeSimpleBean();
                bean.courseId = classCourseList.get(i).courseId;
                bean.courseSort = classCourseList.get(i).courseSort;
                selectedCourses.add(bean);
            }
        }
        // The adjust button is enabled only while at least one lesson is picked.
        if (selectedCourses.size()>0) {
            btnAdjustCourse.setEnabled(true);
        } else {
            btnAdjustCourse.setEnabled(false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are released first, then the event subscription, matching the setup in onCreate.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {

            // 调整课程按钮
            case R.id.btnAdjustCourse:

                // residueTime comes from the intent at first and is replaced by the server's count
                // once data loads; at zero or below no navigation happens.
                if (residueTime <= 0) {
                    showToast(getResources().getString(R.string.my_select_class_time_fail_msg), ToastManager.TOAST_TYPE.ERROR);
                } else {
                    // 点击跳转到调课确认界面
                    ViewUtility.skipToAdjustCourseActivity(SelectCourseTimeActivity.this, classId, 1, studentId, alreadyTime, residueTime, selectedCourses, orderId, schoolId);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSelectClassTimeLoaded(SelectClassTimeResult.SelectClassBean bean) {

        // Removes the Loading state that loadData put up.
        hideErrorView();

        if (bean != null) {
            showClassTime(bean);
        }

    }

    @Override
    public void showError(String message) {
        // The toast appears only for a non-empty message, but the error view always shows, and its
        // retry leads back to loadData through onRetry.
        if (!TextUtils.isEmpty(message)) {
            showToast(message, ToastManager.TOAST_TYPE.ERROR);
        }
        showErrorView(BaseErrorView.ErrorState.Error);

    }

    /**
     * 显示页面可调课程信息
     */
    public void showClassTime(SelectClassTimeResult.SelectClassBean bean) {

        // 初始化已调课、剩余次数
        alreadyTime = bean.changeCourseAlready;
        // Server counts replace the intent values, so the message text and the button check both
        // use them.
        residueTime = bean.changeCourseNum;

        llTop.setVisibility(View.VISIBLE);

        // The subject shows only when a class name exists; with no class name, both parts are
        // blank.
        if (!TextUtils.isEmpty(bean.className)) {

            if (!TextUtils.isEmpty(bean.subjectName)) {
                title.setTitle(bean.subjectName, bean.className);
            } else {
                title.setTitle("", bean.className);
            }
        } else {
            title.setTitle("", "");
        }

        // 学生姓名
        if (TextUtils.isEmpty(bean.studentName)) {
            tvStudentName.setVisibility(View.GONE);
            viewTopEmpty.setVisibility(View.GONE);
        } else {
            tvStudentName.setVisibility(View.VISIBLE);
            tvStudentName.setText(bean.studentName);
            viewTopEmpty.setVisibility(View.VISIBLE);
        }

        tvAdjustMessage.setVisibility(View.VISIBLE);

        // For example, alreadyTime 2 and residueTime 1 give "您已调课2次,剩余1次".
        tvAdjustMessage.setText("您已调课" + alreadyTime + "次,剩余" + residueTime + "次");

        // The date range shows only when both ends are present.
        if (!TextUtils.isEmpty(bean.startTime) && !TextUtils.isEmpty(bean.endTime)) {
            classDate.setText(bean.startTime + "-" + bean.endTime);
        } else {
            classDate.setText("");
        }

        // Week name and time name are joined by a full-width space. With only a week name, the
        // text keeps that trailing space, and with neither it is empty.
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(bean.weekName)) {
            buffer.append(bean.weekName + "　");
        }

        if (!TextUtils.isEmpty(bean.classTimeName)) {
            buffer.append(bean.classTimeName + "");
        }

        if (buffer.toString().length() > 0) {
            classTime.setText(buffer.toString());
        } else {
            classTime.setText("");
        }

        // Campus and classroom follow the same pattern as the week and time line above.
        StringBuffer buffer1 = new StringBuffer();
        if (!TextUtils.isEmpty(bean.campusName)) {
            buffer1.append(bean.campusName + "　");
        }

        if (!TextUtils.isEmpty(bean.classroomName)) {
            buffer1.append(bean.classroomName);
        }

        if (!TextUtils.isEmpty(buffer1.toString())) {
            campusName.setText(buffer1.toString());
        } else {
            campusName.setText("");
        }

        if (!TextUtils.isEmpty(bean.teacherName)) {
            teacherName.setText(bean.teacherName);
        } else {
            teacherName.setText("");
        }

        com.hss01248.image.b_2.a(this).a(bean.teacherPicUrl)
                .a(R.drawable.picture_defaultface, true)
                .g(0)
                .a(teacherAvater);

        // Each lesson is unchecked on load, so a reload after an adjustment starts with no picks;
        // the server's bean objects are changed in place.
        classCourseList = new ArrayList<>();

        if (bean.listClassCourse != null && bean.listClassCourse.size() > 0) {
            for (int i = 0; i < bean.listClassCourse.size(); i++) {
                AdjustClassTimeBean bean1 = bean.listClassCourse.get(i);
                bean1.isCheck = false;
                classCourseList.add(bean1);
            }
        }

        tvCourseTime.setText("已完成: " + bean.schedule);

        // Passes the remaining count along with the lessons.
        adapter.setData(classCourseList, residueTime);

    }

    /**
     * 加载数据
     */
    public void loadData() {

        // checkNetwork returns true when offline; in that case it has already shown the toast and
        // the network error view, and nothing is requested.
        if (!checkNetwork()) {
            // Without a login, the page opens the login screen and closes itself instead of
            // loading.
            if (Session.initInstance().isLogin()) {

                // The Loading state stays until a callback hides it or replaces it with the error
                // view.
                showErrorView(BaseErrorView.ErrorState.Loading);

                presenter.loadSelectClassTime(studentId, classId, orderId);
            } else {
                ViewUtility.skipToUserLoginActivity(this);
                finish();
            }
        }

    }

    @Override
    protected void onRetry() {
        // Called from the base error view's retry action; reloads with the same ids.
        super.onRetry();

        loadData();
    }

    /**
     * After an adjustment elsewhere, the button is disabled and the data reloaded, so the counts
     * and lessons are refreshed and the old picks are not sent again.
     */
    @Subscribe
    public void onEvent(AdjustCourseEvent event) {
        btnAdjustCourse.setEnabled(false);
        loadData();
    }

    /**
     * 检查网络
     *
     * @return true 没有网络  false 有网络
     */
    public boolean checkNetwork() {
        // The return value is inverted: true means there is no connection.
        if (!NetworkUtils.isConnected(SelectCourseTimeActivity.this)) {
            showToast(getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
            showErrorView(BaseErrorView.ErrorState.NetworkNotAvailable);
            return true;
        } else {
            return false;
        }
    }
}
