/*
 * Hosts the course selection and search screen: it copies the launch intent's extras into the
 * arguments of a new SelectClassFragment, shows it in the fragment container and logs a
 * course-list analytics event. Back presses are routed through the fragment so the search input
 * and filter popup are closed before the screen itself.
 */
package com.garsalix.selectclass.view;

import android.content.Intent;
import android.os.Bundle;

import com.garsalix.R;
import com.garsalix.analytics.AnalyticsManager;
import com.garsalix.common.base.BaseActivity;

/**
 * 选课、课程搜索
 */
public class SelectClassActivity extends BaseActivity {

    public static final String ACTIVITY_ID_KEY = "activity_id";
    public static final String STUDENT_ID_KEY = "student_id";
    public static final String SOURCE_TYPE_KEY = "source_type";
    public static final String GRADE_NAME_KEY = "grade_name";
    public static final String KEY_WORDS_KEY = "key_words";
    public static final String COURSE_TYPE_NAME_KEY = "course_type_name";

    /**
     * Values for the source type extra; only the first two change back-press handling in this
     * class.
     */
    public static final int SOURCE_TYPE_ONE = 1;
    public static final int SOURCE_TYPE_TWO = 2;
    public static final int SOURCE_TYPE_THREE = 3;
    public static final int SOURCE_TYPE_FOUR = 4;

    private int sourceType;
    private String gradeName;
    private Long activityId;
    private Long studentId;
    private SelectClassFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_class);

        Intent intent = getIntent();
        // Missing numeric extras default to -1 and are passed on to the fragment as -1.
        sourceType = intent.getIntExtra(SOURCE_TYPE_KEY, -1);
        String keyWords = intent.getStringExtra(KEY_WORDS_KEY);
        String courseTypeName = intent .getStringExtra(COURSE_TYPE_NAME_KEY);
        activityId = intent.getLongExtra(ACTIVITY_ID_KEY, -1);
        studentId = intent.getLongExtra(STUDENT_ID_KEY, -1);
        gradeName = intent.getStringExtra(GRADE_NAME_KEY);

        fragment = new SelectClassFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SOURCE_TYPE_KEY, sourceType);
        bundle.putLong(ACTIVITY_ID_KEY, activityId);
        bundle.putLong(STUDENT_ID_KEY, studentId);
        bundle.putString(KEY_WORDS_KEY, keyWords);
        bundle.putString(COURSE_TYPE_NAME_KEY, courseTypeName);
        bundle.putString(GRADE_NAME_KEY,gradeName);
        fragment.setArguments(bundle);
        // Replace with the class name as tag, so the container holds this one fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_contain, fragment, fragment.getClass().getName()).commit();

        AnalyticsManager.getInstance().onEvent("courseList");
    }

    @Override
    public void onBackPressed() {
        // Relies on fragment being set in onCreate. With the search input focused, source type 1
        // closes the screen, type 2 leaves search mode, and any other type, including -1, makes
        // back do nothing.
        if (fragment.isSearchInputFocused()) {
            // 点击搜索输入时回退事件
            if (sourceType == SOURCE_TYPE_ONE) {
                finish();
            } else if (sourceType == SOURCE_TYPE_TWO) {
                fragment.exitSearchMode();
            }
        } else if (fragment.isPopupShowing()) {
            // 点击课程筛选时回退事件
            fragment.dismissPopup();
        } else {
            super.onBackPressed();
        }
    }
}
