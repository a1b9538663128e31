/*
 * Builds a horizontal row of teacher items from two lists, each item a column with a Glide-loaded
 * avatar over a one-line name. setMultipleTeacher clears the row first, so each call replaces what
 * is shown; lecturers come before assistants.
 */
package com.garsalix.common.view.title;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garsalix.bean.TeacherIconBean;

import java.util.List;

/**
 * 课程的老师: a row of teachers (avatar over name), first the lecturers, then the assistants
 * marked 助教.
 */
public class NewCourseTeacherView extends LinearLayout {

    private static final int AVATAR_DP = 32;

    public NewCourseTeacherView(Context context) {
        this(context, null);
    }

    public NewCourseTeacherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewCourseTeacherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setMultipleTeacher(List<TeacherIconBean> teachers, List<TeacherIconBean> assistants) {
        // Without this, each call would add its teachers after those of the previous call.
        removeAllViews();
        // An empty role shows the name alone; assistants get "助教" and a space before the name.
        addTeachers(teachers, "");
        addTeachers(assistants, "助教");
    }

    private void addTeachers(List<TeacherIconBean> list, String role) {
        // A null list adds nothing and null entries are skipped, so either list may be missing or
        // sparse.
        if (list == null) {
            return;
        }
        for (TeacherIconBean bean : list) {
            if (bean == null) {
                continue;
            }
            addView(createItem(bean, role));
        }
    }

    private LinearLayout createItem(TeacherIconBean bean, String role) {
        Context context = getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        itemParams.rightMargin = dp(12);
        item.setLayoutParams(itemParams);

        ImageView avatar = new ImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A fixed 32dp square, center-cropped, so pictures of any shape fill it without
        // stretching.
        item.addView(avatar, new LayoutParams(dp(AVATAR_DP), dp(AVATAR_DP)));
        // With no picture URL Glide is not called and the square stays blank, so the item keeps
        // the same size as the others.
        if (!TextUtils.isEmpty(bean.teacherHeadPic)) {
            Glide.with(context).load(bean.teacherHeadPic).into(avatar);
        }

        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        name.setTextColor(Color.parseColor("#666666"));
        name.setSingleLine(true);
        // A null name becomes "" so the item never shows "null".
        String text = bean.teacherName == null ? "" : bean.teacherName;
        name.setText(TextUtils.isEmpty(role) ? text : role + " " + text);
        item.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return item;
    }

    private int dp(int value) {
        // Converts dp to px, truncated toward zero; e.g. 12dp at density 1.5 gives 18px, at 2.75
        // gives 33px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
