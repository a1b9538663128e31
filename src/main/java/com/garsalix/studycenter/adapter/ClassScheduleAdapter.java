/*
 * Shows one day's ClassScheduleBean rows, inflated from item_class_schedule. setData copies the
 * given list into the adapter's own list. getData returns that same list, so a position reported
 * by the listener indexes it. canComment is fixed at construction and decides whether every row
 * shows the tv_comment button. Taps on that button are reported by adapter position. Null text
 * fields are shown as empty strings.
 */
package com.garsalix.studycenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.classschedule.ClassScheduleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 某天的课程: one row per lesson (class, time, campus and room, teacher), with a 评价 button when
 * the list allows reviews.
 */
public class ClassScheduleAdapter extends RecyclerView.Adapter<ClassScheduleAdapter.ScheduleHolder> {

    public interface OnItemClickListener {
        /**
         * The review button of the row was tapped.
         */
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * This is final, so turning the review button on or off needs a new adapter.
     */
    private final boolean canComment;
    private final List<ClassScheduleBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * @param canComment whether the rows offer the review button
     */
    public ClassScheduleAdapter(Context context, boolean canComment) {
        this.context = context;
        this.canComment = canComment;
    }

    /**
     * A null list empties the adapter.
     */
    public void setData(List<ClassScheduleBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<ClassScheduleBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ScheduleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_schedule, parent, false);
        return new ScheduleHolder(view);
    }

    @Override
    public void onBindViewHolder(final ScheduleHolder holder, int position) {
        ClassScheduleBean bean = data.get(position);
        holder.className.setText(textOf(bean.className));
        // Null times become empty strings. For example, "08:00" and "09:30" show as "08:00-09:30",
        // and a row with neither time shows just "-".
        holder.classTime.setText(textOf(bean.classStartTime) + "-" + textOf(bean.classEndTime));
        String place = textOf(bean.campusName);
        // The room is appended after a space only when it is non-empty. For example, campus "East"
        // with room "301" shows "East 301", and with no room it shows "East".
        if (!TextUtils.isEmpty(bean.classroomName)) {
            place = place + " " + bean.classroomName;
        }
        holder.classAddress.setText(place);
        holder.teacherName.setText(textOf(bean.teacherName));
        // Visibility is set on every bind because holders are recycled and may come from either
        // state.
        holder.comment.setVisibility(canComment ? View.VISIBLE : View.GONE);
        // The listener is attached even when the button is gone, but a gone view receives no taps.
        // The position is read at tap time so that it matches the current data.
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos);
                }
            }
        });
    }

    /**
     * Keeps setText from receiving null.
     */
    private static String textOf(String s) {
        return s == null ? "" : s;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ScheduleHolder extends RecyclerView.ViewHolder {
        final TextView className;
        final TextView classTime;
        final TextView classAddress;
        final TextView teacherName;
        final TextView comment;

        ScheduleHolder(View itemView) {
            super(itemView);
            className = (TextView) itemView.findViewById(R.id.tv_class_name);
            classTime = (TextView) itemView.findViewById(R.id.tv_class_time);
            classAddress = (TextView) itemView.findViewById(R.id.tv_class_address);
            teacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            comment = (TextView) itemView.findViewById(R.id.tv_comment);
        }
    }
}
