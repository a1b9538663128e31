/*
 * A centered horizontal row of text tabs built from a title array, with the selected tab marked by
 * its background. Clicking a tab highlights it and reports its index to the listener.
 * setCurrentTab changes the highlight without notifying, so the activity can sync this view from
 * the pager without a feedback loop.
 */
package com.garsalix.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsalix.R;

/**
 * 老师主页面课程Tab自定义控件
 */

public class TeacherTabView extends LinearLayout {

  private TabClickListener listener;
  /**
   * Rebuilt for each tab in setTabs; nothing reads it afterwards.
   */
  private LinearLayout.LayoutParams layoutParams;

  public TeacherTabView(Context context) {
    this(context, null);
  }

  public TeacherTabView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TeacherTabView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(LinearLayout.HORIZONTAL);
    setGravity(Gravity.CENTER_HORIZONTAL);
  }

  /**
   * 设置Tab数据
   */
  public void setTabs(Context context, String[] tabs) {
    // Null or empty input keeps the current tabs; otherwise existing children are removed, so a
    // repeat call replaces the tabs.
    if(tabs == null || tabs.length == 0) return;

    removeAllViews();

    for (int i = 0; i < tabs.length; i ++) {
      TextView textView = new TextView(context);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.x28));
      textView.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
      textView.setText(tabs[i]);
      textView.setPadding((int) context.getResources().getDimension(R.dimen.x64),
          (int)context.getResources().getDimension(R.dimen.y16),(int)context.getResources().getDimension(R.dimen.x64),
          (int)context.getResources().getDimension(R.dimen.y16));
      // The first tab starts selected, and only it gets the x30 right margin that spaces it from
      // the next.
      if(i == 0) {
        textView.setBackgroundResource(R.drawable.shape_bg_tabview_selected);
      }else {
        textView.setBackgroundResource(R.drawable.shape_bg_tabview_normal);
      }

      if(i == 0) {
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = (int)getResources().getDimension(R.dimen.x30);
      }else {
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = (int)getResources().getDimension(R.dimen.x0);
      }

      addView(textView,layoutParams);

      textView.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          // The index is read from the child order at click time; the inner loop's i shadows the
          // outer one.
          int position = indexOfChild(v);
          for(int i = 0; i < getChildCount(); i ++) {
            TextView childView = (TextView) getChildAt(i);
            if(i == position) {
              childView.setBackgroundResource(R.drawable.shape_bg_tabview_selected);
            }else {
              childView.setBackgroundResource(R.drawable.shape_bg_tabview_normal);
            }
          }
          if(listener != null) {
            listener.onTabClick(position);
          }
        }
      });
    }
  }

  /**
   * 设置当前选中控件
   */
  public void setCurrentTab(int currentTab) {

    // An index outside 0..childCount-1 leaves every tab unselected; each child is cast to
    // TextView, as setTabs adds them.
    for(int i = 0; i < getChildCount(); i ++) {
      TextView childView = (TextView) getChildAt(i);
      if(i == currentTab) {
        childView.setBackgroundResource(R.drawable.shape_bg_tabview_selected);
      }else {
        childView.setBackgroundResource(R.drawable.shape_bg_tabview_normal);
      }
    }
  }

  /**
   * Called with the tapped tab's index after its highlight has been applied.
   */
  public interface TabClickListener {
    void onTabClick(int position);
  }

  /**
   * 控件点击事件监听
   */
  public void setOnViewClickListener(TabClickListener listener) {
    // Only one listener is kept, replacing any earlier one; null stops notifications.
    this.listener = listener;
  }
}
