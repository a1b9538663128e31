/*
 * Shows refund requests in a RecyclerView from an internal list that setRefunds replaces and
 * addRefunds extends, each followed by a full refresh. Every position reports TYPE_ITEM, so rows
 * use one layout. bindItemViewHolder fills student, refund code, amount, time, course title and
 * teachers, and picks a status label, text colour and background from getRefundListStatus. The
 * row's button opens the refund detail screen for that refund's id. formatMoney turns the amount
 * into a whole-number string.
 */
package com.garsalix.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.order.RefundListBean;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.title.NewCourseItemTitle;
import com.garsalix.common.view.title.NewCourseTeacherView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 退款列表页适配器
 */
public class RefundListAdapter extends RecyclerView.Adapter {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    private Context context;
    /**
     * Owned list filled by copying; getRefunds returns it directly, so changes made through the
     * returned list show after the next refresh.
     */
    private List<RefundListBean.RefundBean.ListBean> refunds = new ArrayList<>();

    public RefundListAdapter(Context context) {
        this.context = context;
    }

    public void setRefunds(List<RefundListBean.RefundBean.ListBean> refunds) {
        // A null list is ignored and keeps the current rows; an empty list clears them.
        if (refunds != null) {
            this.refunds.clear();
            this.refunds.addAll(refunds);
            notifyDataSetChanged();
        }
    }

    public void addRefunds(List<RefundListBean.RefundBean.ListBean> refunds) {
        if (refunds != null) {
            // Appends after the existing rows, then rebinds all rows.
            this.refunds.addAll(refunds);
            notifyDataSetChanged();
        }
    }

    public List<RefundListBean.RefundBean.ListBean> getRefunds() {
        return refunds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RefundViewHolder viewHolder = createItemViewHolder(parent, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        RefundViewHolder refundViewHolder = (RefundViewHolder) holder;
        bindItemViewHolder(refundViewHolder, position);
    }

    public RefundViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RefundViewHolder holder = null;
        View v = LayoutInflater.from(context).inflate(R.layout.view_my_refundlist_item, parent, false);
        holder = new RefundViewHolder(v);
        return holder;
    }

    public void bindItemViewHolder(final RefundViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        int type = getItemViewType(position);

        if (type == TYPE_HEADER) {

        } else {
            // The listener refers to this object, so a tap opens this refund even if the list
            // changes before the row is rebound.
            final RefundListBean.RefundBean.ListBean refund = refunds.get(position);
            // A null entry skips all binding, so the recycled row keeps what it showed before.
            if (refund != null) {

                holder.refundButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtility.skipToRefundDetailActivity(context, "" + refund.getRefundId());
                    }
                });

                holder.studentNameText.setText("学生：" + refund.getStudentName());
                holder.refundCodeText.setText("退款单号：" + refund.getRefundCode());
                // The price font is loaded from assets on every bind.
                holder.priceText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/futura.ttc"));
                // The amount goes through formatMoney, so 12.6 shows as ¥13.
                holder.priceText.setText("¥" + formatMoney(refund.getRefundMoney()));
                holder.timeText.setText("申请时间：" + refund.getCreateTime());

                int value = refund.getRefundListStatus();

                String statusStr = "";
                // Defaults are white text on the gray tag; the switch replaces them for some
                // codes.
                int textColor = 0xffffffff;
                int background = R.drawable.refund_status_gray_overlay_tag;
                // Case 21 has no break: it sets the "refunding" label and continues into default,
                // giving blue text on the blue tag. Other unlisted codes also get blue but an
                // empty label. 22 (refund succeeded) and 23 (refund cancelled) keep the
                // white-on-gray defaults.
                switch (value) {
                    case 21:
                        statusStr = "退款中";
                    default:
                        textColor = 0xff0082f5;
                        background = R.drawable.refund_status_blue_overlay_tag;
                        break;
                    case 22:
                        statusStr = "退款成功";
                        break;
                    case 23:
                        statusStr = "取消退款";
                        break;
                }

                holder.statusLayout.setBackgroundResource(background);
                holder.statusText.setTextColor(textColor);

                // An empty label hides the text view, but the status background is still set.
                if (TextUtils.isEmpty(statusStr)) {
                    holder.statusText.setVisibility(View.GONE);
                } else {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(statusStr);
                }

                // The teacher lists and course fields are passed unchanged to the custom title and
                // teacher views.
                holder.teacherView.setMultipleTeacher(refund.getAppTeacherList(), refund.getAssistantTeacherList());
                holder.courseTitle.setData(refund.getCourseType(), refund.getClassName());
            }
        }
    }

    /**
     * The "#" pattern keeps no decimals and rounds with DecimalFormat's default HALF_EVEN mode:
     * 12.5 gives "12", 13.5 gives "14" and 12.6 gives "13".
     */
    public String formatMoney(BigDecimal value) {
        String money = "";
        DecimalFormat format = new DecimalFormat("#");
        money = "" + format.format(value);

        if (money.equals("")) {
            money = "0";
        }

        return money;
    }

    @Override
    public int getItemCount() {
        if (refunds != null) {
            return refunds.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * 退款列表ViewHolder
     */
    public class RefundViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView refundCodeText;
        LinearLayout statusLayout;
        TextView statusText;
        TextView studentNameText;
        TextView timeText;
        Button refundButton;
        TextView priceText;
        NewCourseItemTitle courseTitle;
        NewCourseTeacherView teacherView;

        /**
         * Looks up each child view once per inflated row.
         */
        public RefundViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rootView);
            refundCodeText = (TextView) itemView.findViewById(R.id.tvRefundCode);
            statusLayout = (LinearLayout) itemView.findViewById(R.id.llRefundStatus);
            statusText = (TextView) itemView.findViewById(R.id.tvstatus);
            studentNameText = (TextView) itemView.findViewById(R.id.tvStudentName);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);
            refundButton = (Button) itemView.findViewById(R.id.btRefundStatus);
            priceText = (TextView) itemView.findViewById(R.id.tvPrice);
            courseTitle = (NewCourseItemTitle) itemView.findViewById(R.id.newCourseItemTitle);
            teacherView = (NewCourseTeacherView) itemView.findViewById(R.id.newCourseTeacherView);
        }
    }
}
