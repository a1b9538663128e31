/*
 * Shows a course list as rows, each with a zero-padded course number and a date with its weekday,
 * enabled or disabled by course status. setData replaces the whole list and refreshes the view.
 * onCreateViewHolder inflates the row layout through createHolder. onBindViewHolder fills each row
 * through bindView from the bean at that position.
 */
package com.garsalix.better.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.better.ClassDetailResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ClassDateAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this list; setData copies the caller's items into it, so later changes to
     * the caller's list do not show up here.
     */
    private List<ClassDetailResponse.CourseListBean> courseList = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((ClassDateViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    public ClassDateViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_class_scheule_date_item, parent, false);
        return new ClassDateViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    static class ClassDateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_class_date_part) TextView mPartView;
        @BindView(R.id.tv_class_date_day) TextView mDayView;

        ClassDateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * position must be inside courseList; a null bean leaves the recycled row showing whatever it
     * held before.
     */
    public void bindView(ClassDateViewHolder holder, int position) {
        final ClassDetailResponse.CourseListBean bean = courseList.get(position);

        if (null != bean) {
            // Status 0 enables both views; any other status, such as 1 or 2, disables them.
            if (bean.getClassCourseStatus() == 0) {
                holder.mPartView.setEnabled(true);
                holder.mDayView.setEnabled(true);
            } else {
                holder.mPartView.setEnabled(false);
                holder.mDayView.setEnabled(false);
            }
            // Zero-pads to two digits: 7 becomes "07", 12 stays "12", and 123 prints in full.
            holder.mPartView.setText(String.format(Locale.getDefault(), "%02d", bean.getNumber()));
            // Drop the leading year ("yyyy-") from the date
            holder.mDayView.setText(String.format("%s %s", bean.getClassDate().replaceFirst("[1-9][0-9]{3}-", ""), bean.getWeekName()));


        }
    }

    /**
     * A null list throws NullPointerException from addAll after the old rows have been cleared.
     */
    public void setData(List<ClassDetailResponse.CourseListBean> list) {

        if (courseList.size() > 0) {
            courseList.clear();
        }
        courseList.addAll(list);


        notifyDataSetChanged();
    }
}
