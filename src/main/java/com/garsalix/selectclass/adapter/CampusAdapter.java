/*
 * Lists campus names as filter options. Each row's text and selection icon follow the bean's
 * isSelected flag, and the text view's selected state follows it too.
 */
package com.garsalix.selectclass.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.selectclass.CampusNameBean;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;

public class CampusAdapter extends BaseRecyclerAdapter<CampusNameBean> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.view_filter_text, viewGroup, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, CampusNameBean data) {
        if (viewHolder instanceof ItemHolder) {
            ItemHolder holder = (ItemHolder) viewHolder;
            holder.mFilterText.setText(data.campusName);
            // The icon is shown for a selected campus and removed from layout otherwise, so that
            // recycled rows match the current bean.
            holder.mSelectionIcon.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
            // setSelected puts the text view into its selected state, which state-list colours or
            // drawables in the layout can react to.
            holder.mFilterText.setSelected(data.isSelected);
        }
    }

    /**
     * The binding class fills the filter-text and icon fields in the constructor.
     */
    class ItemHolder extends ItemViewHolder {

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
