/*
 * Shows one class row of an order: a title built from the course type and class name, and a
 * teacher area built from the teacher and assistant lists. The layout is inflated and its child
 * views are looked up in every constructor. setData stores the detail and binds it at once.
 * bindData reads orderDetail, so it must only run after setData.
 */
package com.garsalix.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.garsalix.R;
import com.garsalix.bean.order.OrderListData;
import com.garsalix.common.view.title.NewCourseItemTitle;
import com.garsalix.common.view.title.NewCourseTeacherView;

public class OrderClassView extends RelativeLayout implements View.OnClickListener {
  LayoutInflater inflater;
  NewCourseItemTitle titleView;
  NewCourseTeacherView teacherView;

  OrderListData.OrderDetail orderDetail;
  View lineView;

  public OrderClassView(Context context) {
    super(context);
    initViews();
  }

  public OrderClassView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public OrderClassView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.item_order_class, this);
    titleView = findViewById(R.id.tvClassTitle);
    lineView = findViewById(R.id.line);
    teacherView = findViewById(R.id.newCourseTeacherView);
  }

  /**
   * Does nothing when the layout has no line view.
   */
  public void setLineVisibility(int visibility) {
    if (lineView != null) {
      lineView.setVisibility(visibility);
    }
  }

  public void setData(OrderListData.OrderDetail item) {
    orderDetail = item;
    bindData();
  }

  public void bindData() {
    // An empty or null class name is replaced with "", so the title still gets the course type.
    if(!TextUtils.isEmpty(orderDetail.className)){
      titleView.setData(orderDetail.getCourseType(),orderDetail.className);
    }else{
      titleView.setData(orderDetail.getCourseType(),"");
    }
    // Passes both lists as they are, so empty or null lists are left to the teacher view.
    teacherView.setMultipleTeacher(orderDetail.teacherList,orderDetail.assistantTeacherList);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }
}
