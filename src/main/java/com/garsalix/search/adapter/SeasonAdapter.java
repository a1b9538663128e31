package com.garsalix.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.selectclass.FilterCondition;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;

/**
 * 季节筛选 of the search results (the search API's conditions): one row per option, its name plus a
 * check icon when selected.
 */
public class SeasonAdapter extends BaseRecyclerAdapter<FilterCondition.ValueBean.SeasonBean> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_filter_text, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, FilterCondition.ValueBean.SeasonBean data) {
        if (viewHolder instanceof ItemHolder) {
            ItemHolder holder = (ItemHolder) viewHolder;
            holder.mFilterText.setText(data.getSeasonKeyName());
            holder.mSelectionIcon.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
            holder.mFilterText.setSelected(data.isSelected());
        }
    }

    class ItemHolder extends ItemViewHolder {
        TextView mFilterText;
        ImageView mSelectionIcon;

        public ItemHolder(View itemView) {
            super(itemView);
            mFilterText = (TextView) itemView.findViewById(R.id.filter_text);
            mSelectionIcon = (ImageView) itemView.findViewById(R.id.selection_icon);
        }
    }
}
