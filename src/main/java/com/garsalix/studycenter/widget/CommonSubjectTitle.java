/*
 * Compound view showing an optional one-character subject badge followed by a title, inflated from
 * view_common_subject_title into itself. The three-argument constructor reads the text sizes and
 * title color from the CommonSubjectTitle styleable, initView applies them, and setData fills in
 * the text.
 */
package com.garsalix.studycenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsalix.AppResourceIds;
import com.garsalix.R;
import com.garsalix.common.util.DeviceUtils;

/**
 * 学习中心通用科目标题
 */

public class CommonSubjectTitle extends RelativeLayout {
    private TextView tvSubjectType;
    private TextView tvTitle;
    private float subjectSize;
    private float classNameSize;
    private int classNameColor;

    public CommonSubjectTitle(Context context) {
        this(context, null);
    }

    public CommonSubjectTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSubjectTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position: index 2 is the badge text size, 1 the title size and 0
        // the title color, which defaults to #666666; NaN marks a size that was not set.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, AppResourceIds.Styleables.CommonSubjectTitle, defStyleAttr, 0);
        subjectSize = typedArray.getDimension(2, Float.NaN);
        classNameSize = typedArray.getDimension(1, Float.NaN);
        classNameColor = typedArray.getColor(0, Color.parseColor("#666666"));
        typedArray.recycle();
        initView();
    }
    private void initView(){
        // Using this as the root attaches the layout's views directly to this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_common_subject_title,this);
        tvSubjectType = view.findViewById(R.id.tvSubjectType);
        if (!Float.isNaN(subjectSize)) {
            // setTextSize(float) takes scaled pixels, so the pixel dimension goes through
            // DeviceUtils.px2dip first; an unset size keeps the layout's own size.
            tvSubjectType.setTextSize(DeviceUtils.px2dip(getContext(),subjectSize));
        }
        tvTitle = view.findViewById(R.id.tvTitle);
        if (!Float.isNaN(classNameSize)) {
            tvTitle.setTextSize(DeviceUtils.px2dip(getContext(),classNameSize));
        }
        tvTitle.setTextColor(classNameColor);
    }

    /**
     *
     * @param subjectType  科目类型
     * @param title 标题
     */
    public void setData(String subjectType,String title){
        if (TextUtils.isEmpty(subjectType)){
            tvSubjectType.setVisibility(GONE);
        }else {
            tvSubjectType.setVisibility(VISIBLE);
            // Only the first character of subjectType is shown.
            tvSubjectType.setText(subjectType.substring(0,1));
        }
        // The six leading spaces are added only while the badge is visible; concatenating with ""
        // shows a null title as the text null.
        if (TextUtils.isEmpty(subjectType)){
            tvTitle.setText(""+title);
        }else {
            tvTitle.setText("      "+title);
        }
    }
}
