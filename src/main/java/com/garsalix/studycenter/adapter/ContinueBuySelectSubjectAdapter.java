package com.garsalix.studycenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.my.ListMySubmitClassCondtionBean;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;

/**
 * 续报科目: one row per subject option, its subjectName plus a check icon when isSelected.
 */
public class ContinueBuySelectSubjectAdapter extends BaseRecyclerAdapter<ListMySubmitClassCondtionBean.SubjectValueBean> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_filter_text, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, ListMySubmitClassCondtionBean.SubjectValueBean item) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.mFilterText.setText(item.subjectName);
            itemHolder.mSelectionIcon.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
            itemHolder.mFilterText.setSelected(item.isSelected);
        }
    }

    class ItemHolder extends BaseRecyclerAdapter<ListMySubmitClassCondtionBean.SubjectValueBean>.ItemViewHolder {
        TextView mFilterText;
        ImageView mSelectionIcon;

        public ItemHolder(View itemView) {
            super(itemView);
            mFilterText = (TextView) itemView.findViewById(R.id.filter_text);
            mSelectionIcon = (ImageView) itemView.findViewById(R.id.selection_icon);
        }
    }
}
