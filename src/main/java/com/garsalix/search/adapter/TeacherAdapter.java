package com.garsalix.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.selectclass.FilterCondition;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;

/**
 * 老师筛选 of the search results: teachers under sticky headers of their initials, like the class
 * list's TeacherAdapter.
 */
public class TeacherAdapter extends BaseRecyclerAdapter<FilterCondition.ValueBean.TeacherBean> implements com.b.a.d_2<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_teacher_name, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, FilterCondition.ValueBean.TeacherBean data) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.mTeacherName.setText(data.getName());
            itemHolder.mTeacherName.setSelected(data.isSelected());
        }
    }

    /**
     * Header id: the first letter of the initials, or '#'.
     */
    @Override
    public long c(int p) {
        String index = getItems().get(p).getNameInitials();
        if (TextUtils.isEmpty(index)) {
            return '#';
        }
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
        textView.setText(TextUtils.isEmpty(index) ? "#" : index);
    }

    class ItemHolder extends ItemViewHolder {
        TextView mTeacherName;

        public ItemHolder(View view) {
            super(view);
            mTeacherName = (TextView) view.findViewById(R.id.teacher_name);
        }
    }
}
