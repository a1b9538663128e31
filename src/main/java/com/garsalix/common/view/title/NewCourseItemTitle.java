/*
 * Shows a course name with a label picked from its CourseType, reusing LorrorexTitle.build for the
 * label's look.
 */
package com.garsalix.common.view.title;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.garsalix.bean.my.CourseType;

/**
 * 课程列表项标题: the course type (面授, 在线, 讲座) as a label before the class name.
 */
public class NewCourseItemTitle extends AppCompatTextView {

    public NewCourseItemTitle(Context context) {
        super(context);
    }

    public NewCourseItemTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewCourseItemTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(CourseType courseType, String title) {
        setText(LorrorexTitle.build(labelOf(courseType), title));
    }

    public void setTitleColor(int color) {
        setTextColor(color);
    }

    /**
     * Maps six course types onto three labels: online, lecture (chair and public) and face-to-face
     * (face, short and long). A null or any other type gives "", which build shows as the name
     * with no label.
     */
    static String labelOf(CourseType courseType) {
        if (courseType == null) {
            return "";
        }
        switch (courseType) {
            case ONLINE_COURSE:
                return "在线";
            case CHAIR_COURSE:
            case PUBLIC_COURSE:
                return "讲座";
            case FACE_COURSE:
            case SHORT_COURSE:
            case LONG_COURSE:
                return "面授";
            default:
                return "";
        }
    }
}
