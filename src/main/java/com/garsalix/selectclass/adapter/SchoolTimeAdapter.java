/*
 * Shows each day-time entry of a filter condition as one row. The row's text is the bean's day
 * time, and its selected state copies the bean's flag. Rows are inflated from view_school_tiem,
 * and ItemHolder fills its TextView through ButterKnife.
 */
package com.garsalix.selectclass.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.selectclass.FilterCondition;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;

public class SchoolTimeAdapter extends BaseRecyclerAdapter<FilterCondition.ValueBean.DayTimeBean> {

  @Override
  public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    // The parent is passed so the row gets layout params from the RecyclerView, while attachToRoot
    // is false because the RecyclerView attaches rows itself.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_school_tiem, parent, false);
    return new ItemHolder(view);
  }

  @Override
  public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position,
      FilterCondition.ValueBean.DayTimeBean dayTimeBean) {
    // Any other holder type is left untouched.
    if (holder instanceof ItemHolder) {
      ItemHolder itemHolder = (ItemHolder) holder;
      itemHolder.mSchoolTime.setText(dayTimeBean.getDayTime());
      // Selection is read from the bean on every bind, so a change shows only after the bean is
      // updated and the row is rebound.
      itemHolder.mSchoolTime.setSelected(dayTimeBean.isSelected());
    }
  }

  class ItemHolder extends BaseRecyclerAdapter<FilterCondition.ValueBean.DayTimeBean>.ItemViewHolder {

    @BindView(R.id.school_time)
    TextView mSchoolTime;

    public ItemHolder(View itemView) {
      super(itemView);
      // Finds mSchoolTime in the item view via SchoolTimeAdapter$ItemHolder_ViewBinding; it must
      // run before any bind uses the field.
      ButterKnife.bind(this, itemView);
    }
  }
}
