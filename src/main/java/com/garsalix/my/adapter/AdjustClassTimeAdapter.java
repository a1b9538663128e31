/*
 * Lets the user pick class sessions when rescheduling a course. A session with showStatus or
 * refundStatus equal to 1 is drawn grey and cannot be picked. A checked session is drawn with
 * white text on a blue background. Taps on a row's root, day or week view all go to this adapter's
 * onClick, which reads the position from the view tag and passes it to toggleSelection.
 * toggleSelection enforces the limit set through setClassTimes, flips isCheck, redraws the list
 * and tells the listener. setClassTimes must receive a non-empty list before any selection can
 * succeed.
 */
package com.garsalix.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.my.AdjustClassTimeBean;
import com.garsalix.common.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc :课程调课选择时间适配
 */
public class AdjustClassTimeAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    /**
     * Owned by the adapter: setClassTimes copies the elements in, and getClassTimes exposes this
     * list so callers can read the isCheck flags the user toggled.
     */
    private List<AdjustClassTimeBean> classTimes = new ArrayList<>();
    /**
     * Stays 0 until setClassTimes receives a non-empty list; while it is zero or negative, every
     * tap only shows the failure toast.
     */
    private int maxSelectable = 0;

    private ClassTimeSelectListener listener;

    public AdjustClassTimeAdapter(Context context) {
        this.context = context;
    }

    public ClassTimeViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ClassTimeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_adjust_select_course_time, null));
    }

    public void bindClassTime(ClassTimeViewHolder holder, int position) {
        AdjustClassTimeBean bean = classTimes.get(position);
        if (bean != null) {

            // Either flag at 1 makes the session unavailable, and the grey style then wins over
            // isCheck.
            if ((bean.showStatus == 1) || (bean.refundStatus == 1)) {
                // 不可选
                holder.dayText.setTextColor(context.getResources().getColor(R.color.cl_CCCCCC));
                holder.weekText.setTextColor(context.getResources().getColor(R.color.cl_CCCCCC));
                holder.rootLayout.setBackgroundResource(R.drawable.bg_shape_adjust_select_course_gray);

            } else {
                // 选中
                if (bean.isCheck) {
                    holder.dayText.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                    holder.weekText.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                    holder.rootLayout.setBackgroundResource(R.drawable.bg_shape_adjust_select_course_blue);

                } else {
                    holder.dayText.setTextColor(context.getResources().getColor(R.color.cl_333333));
                    holder.weekText.setTextColor(context.getResources().getColor(R.color.cl_999999));
                    holder.rootLayout.setBackgroundResource(R.drawable.bg_shape_adjust_select_course_gray);
                }
            }

            // Text is cleared explicitly because holders are recycled and would otherwise keep the
            // previous session's text.
            if (!TextUtils.isEmpty(bean.courseSort)) {
                holder.dayText.setText(bean.courseSort);
            } else {
                holder.dayText.setText("");
            }

            // Both parts are required; for example classDate "03-05" with weekName "Mon" shows
            // "03-05 Mon", and a missing part clears the line.
            if (!TextUtils.isEmpty(bean.classDate) && !TextUtils.isEmpty(bean.weekName)) {

                holder.weekText.setText(bean.classDate + " " + bean.weekName);

            } else {
                holder.weekText.setText("");
            }

            // All three views share this adapter as click listener and carry the position in their
            // tag, which onClick reads back.
            holder.rootLayout.setOnClickListener(this);
            holder.rootLayout.setTag(position);
            holder.dayText.setOnClickListener(this);
            holder.dayText.setTag(position);
            holder.weekText.setOnClickListener(this);
            holder.weekText.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size; the list is never null because it is only cleared
        // and refilled.
        return (classTimes.size() == 0 ? 0 : classTimes.size());
    }

    @Override
    public ClassTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindClassTime((ClassTimeViewHolder) holder, position);
    }

    class ClassTimeViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout rootLayout;
        private final TextView dayText;
        private final TextView weekText;

        public ClassTimeViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.relRoot);
            dayText = (TextView) itemView.findViewById(R.id.tvDay);
            weekText = (TextView) itemView.findViewById(R.id.tvWeek);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relRoot:
            case R.id.tvDay:
            case R.id.tvWeek:
                // The tag holds the boxed position set during bind, so the cast recovers the row
                // index.
                toggleSelection((int) view.getTag());
        }
    }

    /**
     * 选择操作
     *
     * @param position
     */
    private void toggleSelection(int position) {

        // The limit is checked first, so with no limit set even unchecking is refused.
        if (maxSelectable <= 0) {
            ToastManager.getInstance().showToast(context, context.getResources().getString(R.string.my_select_class_time_fail_msg));
            return;
        }

        AdjustClassTimeBean target = classTimes.get(position);
        // The count runs only when the tap would check a new, available session. It counts
        // available sessions that are already checked; with maxSelectable 2 and two checked, a
        // third tap shows the toast and nothing changes. Unchecking skips this count.
        if (!target.isCheck && target.showStatus != 1 && target.refundStatus != 1) {
            int checkedCount = 0;
            for (AdjustClassTimeBean item : classTimes) {
                if (item != null && item.isCheck && item.showStatus != 1 && item.refundStatus != 1) {
                    checkedCount++;
                }
            }
            if (checkedCount >= maxSelectable) {
                ToastManager.getInstance().showToast(context, context.getResources().getString(R.string.my_select_class_time_fail_msg));
                return;
            }
        }

        // If the tapped session is unavailable, the first iteration returns, so it is never
        // toggled, redrawn or reported. Otherwise only the entry at the tapped position is
        // flipped.
        for (int i = 0; i < classTimes.size(); i++) {
            if ((classTimes.get(position).showStatus == 1) || classTimes.get(position).refundStatus == 1) {
                return;
            }
            if (position == i) {
                classTimes.get(position).isCheck = !classTimes.get(position).isCheck;
            }

        }
        // A full refresh restyles every row to the new checked state.
        notifyDataSetChanged();

        // The listener fires for both checking and unchecking, with the tapped position.
        if (listener != null && classTimes.get(position).showStatus != 1 && classTimes.get(position).refundStatus != 1) {
            listener.onItemSelected(position);
        }
    }

    /**
     * 设置数据，并指定最大可选数
     *
     * @param times
     * @param maxSelectable
     */
    public void setClassTimes(List<AdjustClassTimeBean> times, int maxSelectable) {

        // A null or empty list leaves both the data and the limit unchanged, though the view is
        // still refreshed.
        if (times != null && times.size() > 0) {
            this.maxSelectable = maxSelectable;
            classTimes.clear();

            this.classTimes.addAll(times);

        }
        notifyDataSetChanged();
    }

    public void setOnSelectListener(ClassTimeSelectListener listener) {
        this.listener = listener;
    }

    public List<AdjustClassTimeBean> getClassTimes() {
        return this.classTimes;
    }

    public interface ClassTimeSelectListener {
        public void onItemSelected(int position);
    }

}
