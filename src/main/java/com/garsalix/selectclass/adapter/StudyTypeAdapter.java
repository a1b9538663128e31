package com.garsalix.selectclass.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.selectclass.ScreenMapBean;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;

/**
 * 课程系列筛选: one chip per option, its courseSeriesName, selected when isSelected. Same chip layout as
 * TimeAdapter and WeekAdapter.
 */
public class StudyTypeAdapter extends BaseRecyclerAdapter<ScreenMapBean.CourseSeriesNameBean> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_school_tiem, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, ScreenMapBean.CourseSeriesNameBean data) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.mSchoolTime.setText(data.courseSeriesName);
            itemHolder.mSchoolTime.setSelected(data.isSelected);
        }
    }

    class ItemHolder extends ItemViewHolder {
        TextView mSchoolTime;

        public ItemHolder(View view) {
            super(view);
            mSchoolTime = (TextView) view.findViewById(R.id.school_time);
        }
    }
}
