/*
 * Shows earnings records in a RecyclerView, one row per GoldDetailListBean with its type name,
 * creation time and a plus-signed coin count. setItems replaces the list and redraws everything,
 * while appendItems adds to the end and announces only the new range. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which forward to createItemHolder and bindItemHolder,
 * and the holder's fields are filled through ButterKnife.
 */
package com.garsalix.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.my.GoldDetailListBean;

import java.util.ArrayList;
import java.util.List;

public class GoldDetailAdapter extends RecyclerView.Adapter<GoldDetailAdapter.ItemHolder> {

    /**
     * Starts as an empty list and is replaced only by a non-null list passed to setItems.
     */
    private List<GoldDetailListBean> items;

    private Context context;


    public GoldDetailAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * 设置一个新的list
     *
     * @param data
     */
    public void setItems(List<GoldDetailListBean> data) {
        // A null argument keeps the current rows and sends no change notice.
        if (data == null) {
            return;
        }
        // Keeps the caller's list object itself rather than a copy, so appendItems later adds into
        // that same list.
        items = data;
        this.notifyDataSetChanged();
    }


    /**
     * 追加list
     *
     * @param data
     */
    public void appendItems(List<GoldDetailListBean> data) {
        if (data == null) {
            return;
        }
        // The old count is read before addAll so that the inserted range starts at the old end.
        // With 10 rows and 5 new beans, positions 10 to 14 are announced.
        int size = getItemCount();
        items.addAll(data);
        notifyItemRangeInserted(size, data.size());
    }

    /**
     * 创建ItemHolder
     *
     * @param parent
     * @param viewType
     */
    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies the layout params.
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_gold_detail, parent, false));
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gold_source)
        TextView mGoldSource;
        @BindView(R.id.date)
        TextView mDate;
        @BindView(R.id.add_count)
        TextView mAddCount;

        public ItemHolder(View itemView) {
            super(itemView);
            // Fills mGoldSource, mDate and mAddCount through
            // GoldDetailAdapter$ItemHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * bean绑定
     *
     * @param holder
     * @param position
     */
    public void bindItemHolder(ItemHolder holder, int position) {
        final GoldDetailListBean bean = items.get(position);
        // A null entry returns before any view is touched.
        if (bean == null) {
            return;
        }
        // Holders are reused, so both branches set bottomMargin. The last row copies its top
        // margin, and every other row is reset to 0 so it does not keep the margin from an earlier
        // use as the last row.
        if (position == items.size() -1) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = layoutParams.topMargin;
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.bottomMargin =0;
        }
        holder.mGoldSource.setText( bean.getEarnTypeName());

        holder.mDate.setText(bean.getCreateTime());


        // Always prefixes a plus sign, so a coin count of 20 shows as "+20".
        holder.mAddCount.setText("+"+bean.getCoinNum());



    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the list is null.
        return items != null ? items.size() : 0;
    }
}
