/*
 * Shows a row of course tags that wrap onto new lines as needed. The layout with its FlexboxLayout
 * is inflated once at construction, and each setData call rebuilds the row with one bordered
 * TextView per non-empty label. The text color and border drawable come from the CourseType:
 * online courses, chair courses, and a shared style for every other type.
 */
package com.garsalix.common.view.custom;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.garsalix.R;
import com.garsalix.bean.my.CourseType;
import com.garsalix.common.util.DisplayUtils;

import java.util.List;

public class CommonCourseLabel extends RelativeLayout {

  private FlexboxLayout flexboxLayout;

  public CommonCourseLabel(Context context) {
    super(context);
    initView();
  }

  public CommonCourseLabel(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public CommonCourseLabel(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public CommonCourseLabel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView();
  }

  private void initView() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View contentView = inflater.inflate(R.layout.view_common_course_label, this);
    flexboxLayout = (FlexboxLayout) contentView.findViewById(R.id.fle_course_label);
  }

  /**
   * 创建一个label
   */
  public void setData(CourseType courseType, List<String> labels) {
    if (flexboxLayout != null) {
      // Old tags are cleared first, so each call replaces the row rather than adding to it; a null
      // or empty list therefore leaves the row empty.
      flexboxLayout.removeAllViews();
    }
    if (labels == null || labels.size() <= 0) {
      return;
    }
    for (int i = 0; i < labels.size(); i++) {
      String label = labels.get(i);
      // Null or empty strings get no view, so the row can hold fewer tags than the list has
      // entries.
      if (TextUtils.isEmpty(label)) {
        continue;
      }
      TextView textView = new TextView(getContext());
      FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // The 6dp right and 8dp bottom margins set the gap between tags, both along a line and
      // between wrapped lines.
      layoutParams.setMargins(0, 0, DisplayUtils.dpToPx(getContext(), 6),
          DisplayUtils.dpToPx(getContext(), 8));
      layoutParams.k = 0;

      textView.setGravity(Gravity.CENTER);
      textView.setPadding(DisplayUtils.dpToPx(getContext(), 5), DisplayUtils.dpToPx(getContext(), 4),
          DisplayUtils.dpToPx(getContext(), 5), DisplayUtils.dpToPx(getContext(), 4));
      // COMPLEX_UNIT_PX means the value from dip2px is used as raw pixels, so no further scaling
      // is applied.
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dip2px(getContext(), 11.0F));
      // Without the font's extra padding, the 4dp top and bottom padding alone set the tag height.
      textView.setIncludeFontPadding(false);
      textView.setText(label);
      // courseType must be non-null whenever at least one label is non-empty, because switching on
      // a null enum throws NullPointerException.
      switch (courseType) {
        case ONLINE_COURSE:
          textView.setTextColor(0xffff6835);
          textView.setBackground(
              getContext().getResources().getDrawable(R.drawable.shape_ff6835_1_border));
          break;
        case CHAIR_COURSE:
          textView.setTextColor(0xff00cf94);
          textView.setBackground(
              getContext().getResources().getDrawable(R.drawable.shape_00cf94_1_border));
          break;
        default:
          textView.setTextColor(0xff0082f5);
          textView.setBackground(
              getContext().getResources().getDrawable(R.drawable.shape_0082f5_1_border));
          break;
      }

      flexboxLayout.addView(textView, layoutParams);
    }
  }
}
