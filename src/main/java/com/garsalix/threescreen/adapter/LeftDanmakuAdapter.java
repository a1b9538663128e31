/*
 * Keeps two lists. all holds every danmaku added, and shown holds those that pass the current
 * filter and is what the RecyclerView displays. addDanmaku appends to both lists and announces a
 * single insertion. setOnlyShowTeacher rebuilds shown from all, and clear empties both lists. Text
 * colours are chosen at bind time from the teacher flag and currentStudentId.
 */
package com.garsalix.threescreen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsalix.bean.danmaku.verison1.NewDanmakuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The danmaku column at the left of the video: "name: message" lines, all or only the teachers'.
 * The student's own lines and the teachers' lines are coloured.
 */
public class LeftDanmakuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * all is kept so that turning the teacher-only filter off brings back the lines hidden while
     * it was on.
     */
    private final List<NewDanmakuBean> all = new ArrayList<>();
    private final List<NewDanmakuBean> shown = new ArrayList<>();
    private String currentStudentId;
    private boolean onlyShowTeacher;

    public LeftDanmakuAdapter(Context context, String currentStudentId) {
        this.context = context;
        this.currentStudentId = currentStudentId;
    }

    public void setCurrentStudentId(String currentStudentId) {
        this.currentStudentId = currentStudentId;
        notifyDataSetChanged();
    }

    public void setOnlyShowTeacher(boolean onlyShowTeacher) {
        // The flag is stored before the rebuild because passes reads it. shown is rebuilt from all
        // in arrival order.
        this.onlyShowTeacher = onlyShowTeacher;
        shown.clear();
        for (NewDanmakuBean bean : all) {
            if (passes(bean)) {
                shown.add(bean);
            }
        }
        notifyDataSetChanged();
    }

    public void addDanmaku(NewDanmakuBean bean) {
        // Null beans are ignored, so neither list ever holds null.
        if (bean == null) {
            return;
        }
        all.add(bean);
        if (passes(bean)) {
            shown.add(bean);
            // Only the new last row is announced, so existing rows are not rebound. A bean that
            // fails the filter is still kept in all.
            notifyItemInserted(shown.size() - 1);
        }
    }

    public void clear() {
        all.clear();
        shown.clear();
        notifyDataSetChanged();
    }

    private boolean passes(NewDanmakuBean bean) {
        // With the filter off every bean passes, and isTeacher is not even called.
        return !onlyShowTeacher || bean.isTeacher();
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setPadding(10, 6, 10, 6);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewDanmakuBean bean = shown.get(position);
        TextView view = (TextView) holder.itemView;
        String name = bean.getName() == null ? "" : bean.getName();
        String msg = bean.getMsg() == null ? "" : bean.getMsg();
        // The name prefix is dropped when the name is empty. For example, name "x" and message
        // "hi" show "x: hi", and an empty name shows "hi".
        view.setText(TextUtils.isEmpty(name) ? msg : name + ": " + msg);
        // The teacher colour is checked first, so it wins even when the sender id equals
        // currentStudentId. A null currentStudentId turns off the own-line colour.
        if (bean.isTeacher()) {
            view.setTextColor(0xFFFFC41F);
        } else if (currentStudentId != null && currentStudentId.equals(bean.getLeId())) {
            view.setTextColor(0xFF44C7E8);
        } else {
            view.setTextColor(Color.WHITE);
        }
    }
}
