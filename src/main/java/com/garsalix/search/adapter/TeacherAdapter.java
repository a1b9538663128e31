/*
 * Lists teachers as filter options under sticky headers grouped by initials. The constructor gives
 * the base adapter the row layout and the name's text id. nameOf and isSelected supply each item's
 * name and selection state. c gives each position a header id, and the two a methods create and
 * fill the header view.
 */
package com.garsalix.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.selectclass.FilterCondition;
import com.garsalix.common.base.adapter.OptionAdapter;

/**
 * 老师筛选 of the search results: teachers under sticky headers of their initials, like the class
 * list's TeacherAdapter.
 */
public class TeacherAdapter extends OptionAdapter<FilterCondition.ValueBean.TeacherBean> implements com.b.a.d_2<RecyclerView.ViewHolder> {

    public TeacherAdapter() {
        super(R.layout.view_teacher_name, R.id.teacher_name, 0);
    }

    @Override
    protected String nameOf(FilterCondition.ValueBean.TeacherBean item) {
        return item.getName();
    }

    @Override
    protected boolean isSelected(FilterCondition.ValueBean.TeacherBean item) {
        return item.isSelected();
    }

    /**
     * Header id: the first letter of the initials, or '#'.
     */
    @Override
    public long c(int p) {
        String index = getItems().get(p).getNameInitials();
        if (TextUtils.isEmpty(index)) {
            // Teachers without initials all share the '#' header; the char is widened to its code,
            // so 'W' gives 87 and '#' gives 35.
            return '#';
        }
        // Only the first char counts, so the initials ZS and ZL share the Z header.
        return index.charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_index_teacher, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView.findViewById(R.id.index);
        String index = getItems().get(position).getNameInitials();
        // The header shows the whole initials string, not just the first letter used for the id;
        // empty initials show #.
        textView.setText(TextUtils.isEmpty(index) ? "#" : index);
    }
}
