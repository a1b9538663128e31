/*
 * Fills a recycler list with saved search records: one row layout is inflated per holder, and
 * binding puts the record's text into it. The click-listener field comes from the base adapter.
 * The clear icon forwards its taps to that listener with the bound position and record, and the
 * view argument passed along is the icon itself.
 */
package com.garsalix.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.database.greendao.bean.SearchRecord;

/**
 * Lists saved search records. Each row shows the record's text and a clear icon; the base adapter
 * reports a tap on the row, and the icon reports its own.
 */
public class SearchRecordAdapter extends BaseRecyclerAdapter<SearchRecord> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row root's layout parameters apply,
        // while leaving attachment to the RecyclerView.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_search_record,
                viewGroup, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position, final SearchRecord data) {
        if (viewHolder instanceof ItemHolder) {
            final ItemHolder holder = (ItemHolder) viewHolder;
            holder.mSearchText.setText(data.getSearchText());
            // A fresh listener is set on every bind. A recycled holder then reports the position
            // and record it was last bound to, not those of an earlier row.
            holder.mClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener may be unset, in which case an icon tap is ignored.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position, data);
                    }
                }
            });
        }
    }

    /**
     * Its fields are package-visible so that the generated binding class can write them when
     * ButterKnife.bind runs in the constructor.
     */
    class ItemHolder extends ItemViewHolder {
        @BindView(R.id.search_text)
        TextView mSearchText;
        @BindView(R.id.clear)
        ImageView mClear;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
