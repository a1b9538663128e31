/*
 * Lists payment channels from a SaveOrderData in a RecyclerView, one row per entry of
 * value.paymentTypes. Each row has a name, an icon chosen by payment code and a display-only radio
 * button. setData checks the "aliPay" entry by default. A row tap clears every check flag, sets
 * the tapped entry's flag and refreshes, so the current choice is kept on the shared data entries
 * rather than in the adapter.
 */
package com.garsalix.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.order.SaveOrderData;

/**
 * 支付渠道选择适配器
 */
public class PayChannelAdapter extends RecyclerView.Adapter {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    private Context context;
    /**
     * Read by the click listeners and by binding; setData reads value.paymentTypes without null
     * checks, so it needs data with a value and a list.
     */
    SaveOrderData data;

    public PayChannelAdapter(Context context) {
        this.context = context;
    }

    public void setData(SaveOrderData data) {
        this.data = data;
        // Each entry's check becomes true exactly when its code is "aliPay": with ["wxPay",
        // "aliPay"] only the second is checked, and if no entry matches, none is.
        for (int i = 0; i < this.data.value.paymentTypes.size(); i++) {
            if ("aliPay".equals(this.data.value.paymentTypes.get(i).paymentCode)) {
                this.data.value.paymentTypes.get(i).check = true;
            } else {
                this.data.value.paymentTypes.get(i).check = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used to pick a layout; there is one row layout.
        PayChannelViewHolder viewHolder = createItemViewHolder(parent, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PayChannelViewHolder payChannelViewHolder = (PayChannelViewHolder) holder;
        bindItemViewHolder(payChannelViewHolder, position);
    }

    public PayChannelViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        PayChannelViewHolder holder = null;
        View v = LayoutInflater.from(context).inflate(R.layout.item_pay_channel, parent, false);
        holder = new PayChannelViewHolder(v);
        return holder;
    }

    public void bindItemViewHolder(final PayChannelViewHolder holder, final int position) {
        int type = getItemViewType(position);

        if (type == TYPE_HEADER) {

        } else {
            // A tap makes the tapped channel the only checked one, then rebinds every row so each
            // radio button follows its flag.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < data.value.paymentTypes.size(); i++) {
                        data.value.paymentTypes.get(i).check = false;
                    }
                    data.value.paymentTypes.get(position).check = true;
                    notifyDataSetChanged();
                }
            });

            holder.nameText.setText(data.value.paymentTypes.get(position).paymentName);

            // The icon is chosen by payment code; any other code shows the placeholder drawable.
            if ("aliPay".equals(data.value.paymentTypes.get(position).paymentCode)) {
                holder.iconView.setImageResource(R.drawable.tag_alipay);
            } else if ("wxPay".equals(data.value.paymentTypes.get(position).paymentCode)) {
                holder.iconView.setImageResource(R.drawable.tag_wechat);
            } else {
                holder.iconView.setImageResource(R.drawable.res_placeholder_image);
            }

            // The radio button is display only; its checked state is set just from the entry's
            // check flag below.
            holder.checkButton.setClickable(false);
            holder.checkButton.setEnabled(false);

            if (data.value.paymentTypes.get(position).check) {
                holder.checkButton.setChecked(true);
            } else {
                holder.checkButton.setChecked(false);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null at any step of data, value or paymentTypes gives an empty list, so the view can
        // be shown before setData.
        if (data != null && data.value != null) {
            if (data.value.paymentTypes != null) {
                return data.value.paymentTypes.size();
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * 支付渠道选择ViewHolder
     */
    public class PayChannelViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;
        ImageView iconView;
        TextView nameText;
        RadioButton checkButton;

        /**
         * Looks up each child view once per inflated row.
         */
        public PayChannelViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.rootView);
            iconView = (ImageView) itemView.findViewById(R.id.imgIcon);
            nameText = (TextView) itemView.findViewById(R.id.tvPayChannel);
            checkButton = (RadioButton) itemView.findViewById(R.id.rbChoose);
        }
    }
}
