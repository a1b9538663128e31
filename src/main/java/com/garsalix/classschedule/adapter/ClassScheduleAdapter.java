package com.garsalix.classschedule.adapter;

import android.content.Context;

/**
 * The day's lessons of the schedule fragments: the study centre's lesson list, reporting the
 * review button as a class selection.
 */
public class ClassScheduleAdapter extends com.garsalix.studycenter.adapter.ClassScheduleAdapter {

    public interface OnClassSelectListener {
        void onClassSelect(int position);
    }

    public ClassScheduleAdapter(Context context, boolean canComment) {
        super(context, canComment);
    }

    public void setOnClassSelectListener(final OnClassSelectListener listener) {
        setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                listener.onClassSelect(position);
            }
        });
    }
}
