/*
 * Fills a RecyclerView with teacher names grouped under letter headers. The item methods build and
 * fill name rows, while c and the two a methods supply header ids and build and fill header views
 * from each item's nameInitials. Header ids and header texts both read getItems() by position, so
 * the list must hold an item for every position asked for.
 */
package com.garsalix.selectclass.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.selectclass.ScreenMapBean;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;

public class TeacherAdapter extends BaseRecyclerAdapter<ScreenMapBean.TeacherNamesBean> implements com.b.a.d_2<RecyclerView.ViewHolder> {
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_teacher_name, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, ScreenMapBean.TeacherNamesBean data) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.mTeacherName.setText(data.teacherName);
            // Copies the bean's isSelected flag onto the view so its selected-state styling
            // follows the data; rows are recycled, so the flag must be set on every bind.
            itemHolder.mTeacherName.setSelected(data.isSelected);
        }
    }

    /**
     * Header id is the first letter of the teacher's name initials, or '#' when there are none.
     */
    @Override
    public long c(int p) {
        String index = getItems().get(p).nameInitials;
        if (TextUtils.isEmpty(index)) {
            return '#';
        }
        // The char widens to its code as a long, so initials "ZS" and "ZL" both yield the id for
        // 'Z' and fall under one header.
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
        // The root of view_index_teacher must be a LinearLayout or this cast throws.
        LinearLayout linearLayout = (LinearLayout) holder.itemView;
        TextView textView = (TextView) linearLayout.findViewById(R.id.index);
        // Shows the full initials string of the item at this position, while c groups items by its
        // first char only.
        textView.setText(getItems().get(position).nameInitials);
    }

    class ItemHolder extends ItemViewHolder {
        @BindView(R.id.teacher_name)
        TextView mTeacherName;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
