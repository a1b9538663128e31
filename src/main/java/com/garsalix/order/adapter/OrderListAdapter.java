/*
 * Feeds a RecyclerView with order summaries kept in an internal list that setOrders replaces and
 * addOrders extends, each followed by a full refresh. Every position reports TYPE_ITEM, so
 * onCreateViewHolder inflates one row layout and onBindViewHolder hands off to bindItemViewHolder.
 * That method fills the order code, class count, amount, time and a status label with its colour,
 * then rebuilds the nested course views from orderDetail. Tapping a row opens the order detail
 * screen for that order code.
 */
package com.garsalix.order.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.order.OrderListData;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.order.view.OrderClassView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表页适配器
 */
public class OrderListAdapter extends RecyclerView.Adapter {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    private Context context;
    /**
     * Owned list: setOrders and addOrders copy elements into it, so the caller's list can change
     * afterwards without affecting the rows.
     */
    private List<OrderListData.OrderList> orders = new ArrayList<OrderListData.OrderList>();

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    public void setOrders(List<OrderListData.OrderList> orders) {
        // A null list is ignored and keeps the current rows; an empty list clears them.
        if (orders != null) {
            this.orders.clear();
            this.orders.addAll(orders);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the current rows, then rebinds all rows rather than only the inserted range.
     */
    public void addOrders(List<OrderListData.OrderList> orders) {
        if (orders != null) {
            this.orders.addAll(orders);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it show after the next refresh.
     */
    public List<OrderListData.OrderList> getOrders() {
        return orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used to pick a layout because only one row layout exists.
        OrderViewHolder viewHolder = createItemViewHolder(parent, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        bindItemViewHolder(orderViewHolder, position);
    }

    public OrderViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        OrderViewHolder holder = null;
        // Inflating with the parent and false gives the row the RecyclerView's layout params
        // without attaching it; the RecyclerView attaches it itself.
        View v = LayoutInflater.from(context).inflate(R.layout.view_my_orderlist_item, parent, false);
        holder = new OrderViewHolder(v);
        return holder;
    }

    public void bindItemViewHolder(final OrderViewHolder holder, final int position) {
        int type = getItemViewType(position);
        // Default status colour, kept for every status except 1 and 2, which switch it to
        // 0xff0099ff.
        int color = 0xff999999;
        if (type == TYPE_HEADER) {
        } else {

            // The listener uses the position captured at bind time; every list change calls
            // notifyDataSetChanged, which rebinds the rows and replaces this listener.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Prefixing "" turns the order code into a String whatever its type.
                    ViewUtility.skipToOrderDetailActivity(context, "" + orders.get(position).orderInfo.orderCode);
                }
            });

            holder.classCountText.setText("共" + orders.get(position).orderInfo.classCount + "门课程");
            holder.orderIdText.setText("订单编号：" + orders.get(position).orderInfo.orderCode);
            // The price font is loaded from assets on every bind.
            holder.priceText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/futura.ttc"));
            holder.priceText.setText("¥" + orders.get(position).orderInfo.totalAmount);
            holder.timeText.setText("下单时间：" + orders.get(position).orderInfo.createTime);

            int value = orders.get(position).orderInfo.orderStatus;

            String statusStr = "";
            // Maps the status code to a label: 1 awaiting payment, 2 awaiting top-up payment, 3
            // completed, 4 cancelled, and 5 to 10 refund states. Codes outside 1 to 10 leave the
            // label empty, shown in the default colour.
            switch (value) {
                case 1: //待支付
                    statusStr = "待支付";
                    color = 0xff0099ff;
                    break;
                case 2: //待补缴
                    statusStr = "待补缴";
                    color = 0xff0099ff;
                    break;
                case 3: //已完成
                    statusStr = "已完成";
                    break;
                case 4: //已取消
                    statusStr = "已取消";
                    break;
                case 5: //退款待审
                    statusStr = "退款待审 ";
                    break;
                case 6: //待退款
                    statusStr = "待退款";
                    break;
                case 7: //退款中
                    statusStr = "退款中";
                    break;
                case 8: //退款失败
                    statusStr = "退款失败";
                    break;
                case 9: //部分退款
                    statusStr = "部分退款";
                    break;
                case 10: //全额退款
                    statusStr = "全额退款";
                    break;
                default:
                    break;
            }

            holder.statusText.setTextColor(color);
            holder.statusText.setText(statusStr);

            // Rows are recycled, so the previous order's course views are removed before this
            // order's are added; otherwise they would pile up.
            holder.classListLayout.removeAllViews();
            if (orders.get(position).orderDetail != null) {
                for (int i = 0; i < orders.get(position).orderDetail.size(); i++) {
                    OrderClassView classView = new OrderClassView(context);
                    classView.setData(orders.get(position).orderDetail.get(i));
                    // The divider shows for every course after the first: with 3 entries, i=0
                    // hides it and i=1 and i=2 show it.
                    if (i < orders.get(position).orderDetail.size() && i > 0) {
                        classView.setLineVisibility(View.VISIBLE);
                    } else {
                        classView.setLineVisibility(View.GONE);
                    }
                    holder.classListLayout.addView(classView);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (orders != null) {
            return orders.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same row type.
        return TYPE_ITEM;
    }

    /**
     * 订单列表ViewHolder
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView orderIdText;
        TextView statusText;
        LinearLayout classListLayout;
        TextView timeText;
        TextView classCountText;
        TextView priceText;

        /**
         * Looks up each child view once per inflated row, so binding does not repeat findViewById.
         */
        public OrderViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rootView);
            orderIdText = (TextView) itemView.findViewById(R.id.tvOrderID);
            statusText = (TextView) itemView.findViewById(R.id.tvstatus);
            classListLayout = (LinearLayout) itemView.findViewById(R.id.llClassList);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);
            classCountText = (TextView) itemView.findViewById(R.id.tvClassCount);
            priceText = (TextView) itemView.findViewById(R.id.tvPrice);
        }
    }
}
