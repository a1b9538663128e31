/*
 * Renders a list of course tag strings as a horizontal row of padded text labels whose text colour
 * and background depend on the course type, replacing any previous labels on each call.
 */
package com.garsalix.selectclass.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.my.CourseType;

import java.util.List;

/**
 * 课程列表标签
 */
public class ClassTagLayout extends LinearLayout {

    /**
     * Wrap-content params shared by every tag view added, so each tag has the same right margin.
     */
    private LayoutParams tagParams;

    public ClassTagLayout(Context context) {
        this(context, null);
    }

    public ClassTagLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassTagLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTags(CourseType courseType, List<String> tags) {
        // Tags from the previous call go first, so null or empty tags leave none.
        removeAllViews();
        if (tags == null || tags.size() == 0) {
            return;
        }

        TextView textView;
        for (String tagText : tags) {
            textView = new TextView(getContext());
            textView.setText(tagText);
            textView.setGravity(Gravity.CENTER);
            // getDimension returns pixels, so the size is set in pixel units to avoid scaling it a
            // second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x22));
            // Font padding is turned off so the y8 vertical padding alone sets the space above and
            // below the text.
            textView.setIncludeFontPadding(false);
            textView.setPadding((int) getResources().getDimension(R.dimen.x10), (int) getResources().getDimension(R.dimen.y8), (int) getResources().getDimension(R.dimen.x10), (int) getResources().getDimension(R.dimen.y8));

            // courseType must not be null, since a Java switch on a null enum throws
            // NullPointerException; types other than the two named cases get the blue style.
            switch (courseType) {
                case ONLINE_COURSE:
                    textView.setTextColor(getResources().getColor(R.color.cl_ff6835));
                    textView.setBackgroundResource(R.drawable.shape_bg_class_red_tag);
                    break;
                case CHAIR_COURSE:
                    textView.setTextColor(getResources().getColor(R.color.cl_00cf94));
                    textView.setBackgroundResource(R.drawable.shape_bg_chair);
                    break;
                default:
                    textView.setTextColor(getResources().getColor(R.color.cl_ff0082f5));
                    textView.setBackgroundResource(R.drawable.shape_bg_class_blue_tag);
            }
            // Set on the shared params each pass; the last tag also carries the x12 right margin.
            tagParams.rightMargin = (int) getResources().getDimension(R.dimen.x12);

            addView(textView, tagParams);
        }
    }
}
