/*
 * Shows weekday names as selectable rows. onCreateItemViewHolder inflates view_school_tiem into an
 * ItemHolder, and onBindItemViewHolder writes the bean's weekName and isSelected into that
 * holder's TextView.
 */
package com.garsalix.selectclass.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.selectclass.ScreenMapBean;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;

public class WeekAdapter extends BaseRecyclerAdapter<ScreenMapBean.WeekNamesBean> {
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // TimeAdapter inflates this same layout and binds the same school_time id, so a change to
        // the layout affects both lists.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_school_tiem, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, ScreenMapBean.WeekNamesBean data) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.mSchoolTime.setText(data.weekName);
            // Set on every bind because a recycled row would otherwise keep the previous item's
            // selected state.
            itemHolder.mSchoolTime.setSelected(data.isSelected);
        }
    }

    class ItemHolder extends ItemViewHolder {
        @BindView(R.id.school_time)
        TextView mSchoolTime;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
