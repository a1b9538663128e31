/*
 * Shows study reminders as cards: setReminders stores the list and refreshes, and each bind fills
 * a card with the teacher picture, class time, subject and class title, campus, course stage,
 * teacher and optional student name. Clicks are reported to RemindItemClickListener with the
 * holder's current layout position. A null list counts as zero items.
 */
package com.garsalix.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;
import com.garsalix.bean.home.RemindBean;
import com.garsalix.common.util.StringUtils;
import com.garsalix.common.view.title.LorrorexTitle;

import java.util.List;

/**
 * describe: 学习提醒列表adapter
 */

public class RemindListAdapter extends RecyclerView.Adapter {

    Context context;
    List<RemindBean.ValueBean> reminders;
    private RemindItemClickListener listener;

    class RemindHolder extends RecyclerView.ViewHolder {
        TextView timeView, studentNameView, orderView, placeView, teacherNameView;
        LorrorexTitle titleView;
        SimpleDraweeView teacherImage;
        ConstraintLayout card;

        RemindHolder(View v) {
            super(v);
            card = (ConstraintLayout) v.findViewById(R.id.remindCL);
            timeView = (TextView) v.findViewById(R.id.timeTV);
            studentNameView = (TextView) v.findViewById(R.id.studentNameTV);
            titleView = (LorrorexTitle) v.findViewById(R.id.titleLT);
            orderView = (TextView) v.findViewById(R.id.orderTV);
            placeView = (TextView) v.findViewById(R.id.placeTV);
            teacherImage = (SimpleDraweeView) v.findViewById(R.id.teacherSDV);
            teacherNameView = (TextView) v.findViewById(R.id.teacherNameTV);
        }
    }


    public RemindListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return reminders == null ? 0 : reminders.size();
    }

    public void setReminders(List<RemindBean.ValueBean> reminders) {
        this.reminders = reminders;
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRemindHolder((RemindHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRemindHolder(parent, viewType);
    }

    public RemindHolder createRemindHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_remind, parent, false);
        return new RemindHolder(view);
    }

    @SuppressLint("SetTextI18n")
    public void bindRemindHolder(RemindHolder holder, final int position) {
        // Guards against a null or empty list, although getItemCount already returns 0 in those
        // cases.
        if (reminders != null && reminders.size() > 0) {
            // Chains the home icon drawable, a transparent color and bg_post_image onto
            // b_2.a(context), then the item's head picture, and sends the result into
            // teacherImage.
            com.hss01248.image.b_2.a(context)
                    .a(R.drawable.icon_home_chinese_n, false)
                    .d(R.drawable.icon_home_chinese_n)
                    .g(context.getResources().getColor(R.color.transparent))
                    .c(R.drawable.bg_post_image)
                    .a(reminders.get(position).getHeadPic())
                    .a(holder.teacherImage);

            // Time reads date, a space, start time, a full-width tilde (U+FF5E) and end time, so
            // start "09:00" and end "10:30" end in "09:00～10:30".
            holder.timeView.setText(reminders.get(position).getClassDate() + " " + reminders.get(position).getClassStartTime() + "\uff5e" + reminders.get(position).getClassEndTime());
            //课程主题，课节名称
            holder.titleView.setTitleColor(context.getResources().getColor(R.color.cl_666666));
            holder.titleView.setTitleSize(context.getResources().getDimension(R.dimen.x30));
            holder.titleView.setTitle(reminders.get(position).getSubjectName(), reminders.get(position).getClassName());
            //上课地点
            holder.placeView.setText(reminders.get(position).getCampusName());
            String stage = reminders.get(position).getCourseStage();
            // The course stage must be non-null here. For "3/12", flagIndex is 1: the text becomes
            // "3/12讲", "3" is drawn at 16dp in cl_ff222222 and "/12讲" at 14dp in cl_666666.
            if (stage.contains("/")) {
                int flagIndex = stage.indexOf("/");
                SpannableString ss = new SpannableString(stage+"讲");
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cl_ff222222)), 0, flagIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色
                ss.setSpan(new AbsoluteSizeSpan(16,true),0,flagIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cl_666666)), flagIndex, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色
                ss.setSpan(new AbsoluteSizeSpan(14,true),flagIndex,ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.orderView.setText(ss);
            } else {
                // Without a slash the stage is shown as is, with no suffix and no spans.
                holder.orderView.setText(stage);
            }

            holder.teacherNameView.setText(reminders.get(position).getTeacherName());

            // The student name view is hidden (GONE) when empty and made visible again otherwise,
            // since a recycled card may have hidden it.
            if (StringUtils.isEmpty(reminders.get(position).getStudentName())) {
                holder.studentNameView.setVisibility(View.GONE);
            } else {
                holder.studentNameView.setVisibility(View.VISIBLE);
                holder.studentNameView.setText(reminders.get(position).getStudentName());
            }

            // The click listener is attached only when a listener was set before this bind;
            // setting one later takes effect on the next rebind.
            if (listener != null)
                holder.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {int pos = holder.getLayoutPosition();
                        listener.onItemClick(holder.card,pos);
                    }
                });
        }
    }

    /**
     * Call before setReminders, or refresh afterwards, so bound cards get click handling.
     */
    public void setOnItemClickListener(RemindItemClickListener listener){
        this.listener = listener;
    }


    public interface RemindItemClickListener {
        void onItemClick(View view, int position);
    }
}
