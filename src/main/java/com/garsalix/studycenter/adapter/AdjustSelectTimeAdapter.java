/*
 * Shows class time slots as selectable filter rows, using the same row layout as the campus list.
 * onCreateItemViewHolder inflates the row, and onBindItemViewHolder copies one TimeCodeListBean's
 * timeName and isSelected flag into it. Selection state is only read here, never changed.
 */
package com.garsalix.studycenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.my.AdjustSelectorListResult;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;

public class AdjustSelectTimeAdapter extends BaseRecyclerAdapter<AdjustSelectorListResult.TimeCodeListBean> {
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_filter_text, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, AdjustSelectorListResult.TimeCodeListBean item) {
        // Holders of any other type are skipped. isSelected sets both the icon's visibility and
        // the text view's selected state, and both are written on every bind because holders are
        // reused.
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.mFilterText.setText(item.timeName);
            itemHolder.mSelectionIcon.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
            itemHolder.mFilterText.setSelected(item.isSelected);
        }
    }

    /**
     * Extends the base adapter's inner ItemViewHolder, so it needs an enclosing adapter instance;
     * ButterKnife.bind fills both fields through AdjustSelectTimeAdapter$ItemHolder_ViewBinding.
     */
    class ItemHolder extends BaseRecyclerAdapter<AdjustSelectorListResult.TimeCodeListBean>.ItemViewHolder {
        @BindView(R.id.filter_text)
        TextView mFilterText;
        @BindView(R.id.selection_icon)
        ImageView mSelectionIcon;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
