/*
 * Shows one row per course, with a two-digit number and a short date followed by the week name,
 * and greys out rows by course status. setCourseList replaces the rows and notifies the
 * RecyclerView, and each bind reads the course at that position from the adapter's own list.
 */
package com.garsalix.better.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.better.ClassDetailResponse.CourseListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ClassDateAdapter extends RecyclerView.Adapter<ClassDateAdapter.ClassDateViewHolder> {

    /**
     * Adapter-owned copy that setCourseList fills, so later changes to the caller's list are not
     * seen here.
     */
    private List<CourseListBean> courseList = new ArrayList<>();

    @Override
    public ClassDateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(ClassDateViewHolder holder, int position) {
        bindDateViewHolder(holder, position);
    }

    public ClassDateViewHolder createDateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_class_scheule_date_item, parent, false);
        return new ClassDateViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    public void bindDateViewHolder(ClassDateViewHolder holder, int position) {
        // A null entry leaves the holder's views as they were.
        CourseListBean course = courseList.get(position);
        if (course != null) {
            // Status 0 enables both views; any other value disables them.
            if (course.getClassCourseStatus() == 0){
                holder.mPartView.setEnabled(true);
                holder.mDayView.setEnabled(true);
            } else {
                holder.mPartView.setEnabled(false);
                holder.mDayView.setEnabled(false);
            }
            // Pads the number to two digits: 3 becomes 03, and 12 stays 12.
            holder.mPartView.setText(String.format(Locale.getDefault(), "%02d", course.getNumber()));
            // Strips the first four-digit year and its dash, so a yyyy-MM-dd value shows as MM-dd,
            // then a space and the week name.
            holder.mDayView.setText(String.format("%s %s", course.getClassDate().replaceFirst("[1-9][0-9]{3}-", ""), course.getWeekName()));
        }
    }

    public void setCourseList(List<CourseListBean> courseList) {
        if (this.courseList.size() > 0) {
            this.courseList.clear();
        }
        this.courseList.addAll(courseList);
        notifyDataSetChanged();
    }

    static class ClassDateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_class_date_part)
        TextView mPartView;

        @BindView(R.id.tv_class_date_day)
        TextView mDayView;

        ClassDateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
