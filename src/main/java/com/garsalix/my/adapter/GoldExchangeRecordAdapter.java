/*
 * Shows the history of gold-coin exchanges: goods name, coins spent shown with a minus sign, and
 * creation time. setRecords replaces the whole list and redraws. appendRecords adds a page and
 * animates only the inserted range. During bind, the last row gets a bottom margin equal to its
 * top margin, and the first row hides its divider line.
 */
package com.garsalix.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.my.GoldExchangeRecordBean;
import com.garsalix.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 金币兑换历史列表
 */
public class GoldExchangeRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * After setRecords this is the caller's list, so appendRecords adds into that same list.
     */
    private List<GoldExchangeRecordBean.ValueBean.ListBean> records = new ArrayList<>();

    public GoldExchangeRecordAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(List<GoldExchangeRecordBean.ValueBean.ListBean> records) {
        if (records != null) {
            this.records = records;
            notifyDataSetChanged();
        }
    }

    public void appendRecords(List<GoldExchangeRecordBean.ValueBean.ListBean> records) {
        if (records != null) {
            // The insert starts at the old size; for example, with 10 existing rows and 5 new
            // ones, rows 10 to 14 are reported as inserted.
            int fromPos = this.records.size();
            this.records.addAll(records);
            notifyItemRangeInserted(fromPos, records.size());
        }
    }

    public ExchangeRecordViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_gold_exchange_record, parent, false);
        return new ExchangeRecordViewHolder(rootView);
    }

    public void bindRecord(ExchangeRecordViewHolder holder, int position) {
        GoldExchangeRecordBean.ValueBean.ListBean record = records.get(position);
        if (record != null) {
            // 最后一条记录的下边距与上边距相同
            if (position == (records.size() - 1)) {
                RecyclerView.LayoutParams layoutParams = ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams());
                layoutParams.bottomMargin = layoutParams.topMargin;
            } else {
                ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).bottomMargin = 0;
            }

            holder.showRecord(record, position);
        }
    }

    @Override
    public int getItemCount() {
        return (records != null ? records.size() : 0);
    }

    @Override
    public ExchangeRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecord((ExchangeRecordViewHolder) holder, position);
    }

    class ExchangeRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView goodsNameText;
        private TextView dateText;
        private TextView coinText;
        private View lineView;

        public ExchangeRecordViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View itemView) {
            goodsNameText = (TextView) itemView.findViewById(R.id.tv_goods_name);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            coinText = (TextView) itemView.findViewById(R.id.tv_goods_salt);
            lineView = itemView.findViewById(R.id.line);

        }

        private void showRecord(GoldExchangeRecordBean.ValueBean.ListBean record, int position) {
            if (position == 0) {
                // INVISIBLE keeps the divider's space in the first row, so row height stays the
                // same as the other rows.
                lineView.setVisibility(View.INVISIBLE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            ViewUtils.setText(goodsNameText, record.getGoodsName());
            // A minus sign is prefixed to show spending, e.g. a coin number of 100 displays as
            // "-100".
            ViewUtils.setText(coinText, "-" + record.getCoinNum());
            ViewUtils.setText(dateText, record.getCreateTime());
        }
    }
}
