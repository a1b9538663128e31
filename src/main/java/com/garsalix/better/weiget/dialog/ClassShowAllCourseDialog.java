/*
 * Bottom-anchored, full-width dialog that lists courses in a vertical RecyclerView under a
 * course-count header. The constructor sets the content, binds the fields and sizes the schedule
 * container to 0.618 of the real screen height. Callers then supply the adapter and the count
 * through the two setters.
 */
package com.garsalix.better.weiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garsalix.R;
import com.garsalix.common.util.DeviceUtils;

public class ClassShowAllCourseDialog extends Dialog {
    @BindView(R.id.tv_class_course_total) TextView mCourseCountTv;
    @BindView(R.id.rv_class_course_all) RecyclerView mClassCourseRv;

    public ClassShowAllCourseDialog(@NonNull Context context) {
        super(context, R.style.DataSheet);
        setContentView(R.layout.dialog_class_show_all_course);
        // Binding must follow setContentView, since the fields are looked up in the dialog's
        // content.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null){
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        initLayout();
    }

    private void initLayout() {
        View scheduleContainerView = findViewById(R.id.rl_class_schedule_container);
        ViewGroup.LayoutParams lp = scheduleContainerView.getLayoutParams();
        Double screenHeight = 0.618;
        Point screenRealSize = DeviceUtils.getRealScreenSize(getContext());
        // Example: a real screen height of 1920 gives 1186.56, which intValue truncates to 1186
        // pixels.
        screenHeight = screenHeight * screenRealSize.y;
        // New FrameLayout params are created only when the container has none; the height is
        // assigned again below in either case.
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, screenHeight.intValue());
        }
        lp.height = screenHeight.intValue();
        scheduleContainerView.setLayoutParams(lp);
        mClassCourseRv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @OnClick(R.id.btn_class_close_all_course)
    public void onClick(View view){
        // A click that arrives while the dialog is not showing does nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    public void setCourseAdapter(RecyclerView.Adapter adapter){
        mClassCourseRv.setAdapter(adapter);
    }

    // 从新显示总课时数。
    public void setCourseCount(int size){
        // %s formats the int as its decimal digits, so 12 puts "12" inside the header text.
        mCourseCountTv.setText(String.format("课程表（共%s节课）", size));
    }
}
