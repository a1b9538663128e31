/*
 * Draws each CalendarBean as a 36dp-high centred TextView on an oval background. setData copies
 * the days into the adapter's own list. The highlight is a day string in currentClickDate, set by
 * setCurrentClickPosition and cleared by reset, and each of these calls rebinds every cell. Taps
 * are reported by adapter position, which indexes the list that getData returns.
 */
package com.garsalix.studycenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsalix.bean.classschedule.CalendarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 课表日历的日期格: one cell per day of the month grid (days of other months greyed). A day with
 * classes is marked, and the tapped day (by its day number) is highlighted.
 */
public class CalendarDateAdapter extends RecyclerView.Adapter<CalendarDateAdapter.DateHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The highlight fill, also used as the text colour of days that have classes.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#0099FF");
    private static final int COLOR_COURSE = Color.parseColor("#E5F4FF");

    private final Context context;
    /**
     * setData replaces the contents of this list and never keeps the caller's list.
     */
    private final List<CalendarBean> data = new ArrayList<>();
    private OnItemClickListener listener;
    private String currentClickDate;

    public CalendarDateAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CalendarBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy. Changes made through it appear only after a
     * notify call.
     */
    public List<CalendarBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Highlights the valid day with the given day number.
     */
    public void setCurrentClickPosition(String calendarDate) {
        // Matching is by the calendarDate text, not by position. A cell of another month with the
        // same text has isValid false, so it is never highlighted.
        this.currentClickDate = calendarDate;
        notifyDataSetChanged();
    }

    /**
     * No day highlighted.
     */
    public void reset() {
        this.currentClickDate = null;
        notifyDataSetChanged();
    }

    @Override
    public DateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // Converts 36dp to pixels for the screen density. For example, at density 3 this is 108px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                parent.getResources().getDisplayMetrics());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return new DateHolder(textView);
    }

    @Override
    public void onBindViewHolder(final DateHolder holder, int position) {
        CalendarBean bean = data.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(bean.calendarDate);
        // A null or empty currentClickDate selects nothing. The checks run in the order selected,
        // then isShowCourse, then plain, so the highlight hides the class marker.
        boolean selected = bean.isValid && !TextUtils.isEmpty(currentClickDate) && currentClickDate.equals(bean.calendarDate);
        // Each bind creates a new drawable, so cells never share a mutable background.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        if (selected) {
            background.setColor(COLOR_SELECTED);
            textView.setTextColor(Color.WHITE);
        } else if (bean.isShowCourse) {
            background.setColor(COLOR_COURSE);
            textView.setTextColor(COLOR_SELECTED);
        } else {
            background.setColor(Color.TRANSPARENT);
            // A plain cell gets dark text for a day of this month and light grey text for an
            // invalid day.
            textView.setTextColor(bean.isValid ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC"));
        }
        textView.setBackground(background);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so it
                // stays correct after inserts or removals. NO_POSITION during a pending layout is
                // ignored.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class DateHolder extends RecyclerView.ViewHolder {
        DateHolder(View itemView) {
            super(itemView);
        }
    }
}
