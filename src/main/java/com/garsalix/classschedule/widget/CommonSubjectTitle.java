/*
 * Title row with a one-character type badge in front of a title text. The constructor reads the
 * sizes and color from the CommonSubjectTitle attributes before initView inflates the layout and
 * applies them, and setTitle fills in the text.
 */
package com.garsalix.classschedule.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.common.util.DeviceUtils;

/**
 * 标题通用
 *
 */
public class CommonSubjectTitle extends RelativeLayout {
    private TextView typeText;
    private TextView titleText;

    private float typeTextSize;
    private float titleTextSize;
    private int titleColor;

    public CommonSubjectTitle(Context context) {
        this(context, null);
    }

    public CommonSubjectTitle(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public CommonSubjectTitle(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);

        // Attributes are read by index: 2 is the type size, 1 the title size and 0 the title
        // color, following the styleable's attribute order.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attr, R.styleable.CommonSubjectTitle, defStyle, 0);

        // NaN marks a size that was not given, so initView then keeps the size from the layout.
        typeTextSize = attributes.getDimension(2, Float.NaN);
        titleTextSize = attributes.getDimension(1, Float.NaN);
        titleColor = attributes.getColor(0, Color.parseColor("#666666"));

        attributes.recycle();


        initView();
    }

    private void initView() {
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_common_subject_title, this);

        typeText = convertView.findViewById(R.id.tvSubjectType);
        if (!Float.isNaN(typeTextSize)) {
            // getDimension returns pixels, while setTextSize(float) takes sp, so the value is
            // converted back before it is set.
            typeText.setTextSize(DeviceUtils.px2dip(getContext(), typeTextSize));
        }

        titleText = convertView.findViewById(R.id.tvTitle);
        if (!Float.isNaN(titleTextSize)) {
            titleText.setTextSize(DeviceUtils.px2dip(getContext(), titleTextSize));
        }
        titleText.setTextColor(titleColor);
    }

    public void setTitle(String type, String title) {
        if (TextUtils.isEmpty(type)) {
            typeText.setVisibility(GONE);
        } else {
            typeText.setVisibility(VISIBLE);
            // Only the first character of the type is shown in the badge.
            typeText.setText(type.substring(0, 1));
        }

        if (TextUtils.isEmpty(type)) {
            titleText.setText(title + "");
        } else {
            // When a badge is shown, the title is prefixed with six spaces; without a badge, no
            // prefix is added.
            titleText.setText("      " + title);
        }

    }
}
