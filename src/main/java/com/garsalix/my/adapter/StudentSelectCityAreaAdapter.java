package com.garsalix.my.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.my.StudentProfileAreaBean;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;

/**
 * Districts of the student's city; a tap picks the district whose schools are listed next.
 */
public class StudentSelectCityAreaAdapter extends BaseRecyclerAdapter<StudentProfileAreaBean> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_grade, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, StudentProfileAreaBean item) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.nameText.setText(item.areaName);
            itemHolder.selectedIcon.setVisibility(View.GONE);
        }
    }

    class ItemHolder extends BaseRecyclerAdapter<StudentProfileAreaBean>.ItemViewHolder {
        TextView nameText;
        ImageView selectedIcon;

        public ItemHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.grade_tv);
            selectedIcon = (ImageView) itemView.findViewById(R.id.is_grade_selected);
        }
    }
}
