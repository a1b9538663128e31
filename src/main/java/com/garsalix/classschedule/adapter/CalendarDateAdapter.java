package com.garsalix.classschedule.adapter;

import android.content.Context;
import android.view.View;

/**
 * The month grid of the schedule fragments: the study centre's date cells, under the names these
 * screens call.
 */
public class CalendarDateAdapter extends com.garsalix.studycenter.adapter.CalendarDateAdapter {

    public interface CalendarItemClickListener {
        void onItemClick(View view, int position);
    }

    public CalendarDateAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(final CalendarItemClickListener listener) {
        setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                listener.onItemClick(view, position);
            }
        });
    }

    /**
     * Highlights the valid day with the given day number.
     */
    public void setSelectedDate(String calendarDate) {
        setCurrentClickPosition(calendarDate);
    }

    public void clearSelection() {
        reset();
    }
}
