/*
 * Hosts the detail of a purchased class. It reads the class id, student id and course type from
 * the launching intent and places one fragment in the frame container. CHAIR_COURSE gets
 * LectureDetailFragment; every other type, including a missing one, gets FaceClassDetailFragment.
 * Both fragments receive the two ids under the same EXTRA keys and read them back from there.
 */
package com.garsalix.better.view;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garsalix.R;
import com.garsalix.bean.my.CourseType;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.BaseFragment;

/**
 * 班级课程
 */

public class MyPurchaseClassDetailActivity extends BaseActivity {
    @BindView(R.id.frame_contain)
    FrameLayout mFrameContain;
    @BindView(R.id.rootView)
    RelativeLayout mRootView;

    private Unbinder unbinder;
    private long classId;
    private long studentId;
    private CourseType courseType;
    private BaseFragment fragment;
    /**
     * The same keys serve as both intent extra names and fragment argument keys.
     */
    public static final String EXTRA_CLASS_ID = "class_id";
    public static final String EXTRA_STUDENT_ID = "student_id";
    public static final String EXTRA_COURSE_TYPE = "course_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purchase_class_detail);
        unbinder = ButterKnife.bind(this);

        // Missing ids read as 0.
        classId = getIntent().getLongExtra(EXTRA_CLASS_ID, 0);
        studentId = getIntent().getLongExtra(EXTRA_STUDENT_ID, 0);
        this.courseType = (CourseType) getIntent().getSerializableExtra(EXTRA_COURSE_TYPE);
        initViews();
        showFragment();
    }

    private void showFragment() {
        Bundle  arguments = new Bundle();
        arguments.putLong(EXTRA_CLASS_ID, classId);
        arguments.putLong(EXTRA_STUDENT_ID, studentId);

        if (courseType == CourseType.CHAIR_COURSE) {
            fragment = new LectureDetailFragment();
        } else {
            fragment = new FaceClassDetailFragment();
        }
        fragment.setArguments(arguments);

        if (fragment!=null) {
            // The fragment is tagged with its class name and replaces whatever the container held.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_contain, fragment, fragment.getClass().getName()).commit();
        }
    }

    private void initViews() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreate.
        unbinder.unbind();
    }
}
