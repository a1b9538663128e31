package com.garsalix.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.my.MyCouponsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon rows. In choosing mode (an order's coupon picker) each row shows whether it is picked and
 * a first row lets the user go on without a coupon; otherwise (my coupons) a tap on a coupon that
 * is no longer usable asks for the order it was used in.
 */
public class MyCouponsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * useStatus of the coupons shown: 1 未使用, 2 已使用, 3 已过期.
     */
    public static final int STATUS_UNUSED = 1;
    public static final int STATUS_USED = 2;
    public static final int STATUS_EXPIRED = 3;

    private static final int TYPE_CHOOSE_NONE = 0;
    private static final int TYPE_COUPON = 1;
    private static final int TYPE_UN_USE_HINT = 2;

    private Context context;
    private boolean choosing;
    private int useStatus;
    /**
     * 1 when the order also has coupons that cannot be used on it; a hint row closes the list.
     */
    private int unUseCouponsType;
    private List<MyCouponsListBean> coupons = new ArrayList<>();
    private CouponClickListener listener;

    public interface CouponClickListener {
        /**
         * A coupon row was tapped; position is the coupon's index in the data.
         */
        void onItemClick(int position);

        /**
         * The "不使用优惠券" row was tapped.
         */
        void onChooseNone();

        /**
         * Asks the list to show the row at this adapter position (the first picked coupon).
         */
        void onScrollTo(int position);

        /**
         * A coupon that is used or expired was tapped.
         */
        void onDrawIdSelected(long drawId);
    }

    public MyCouponsAdapter(Context context, boolean choosing, int useStatus) {
        this.context = context;
        this.choosing = choosing;
        this.useStatus = useStatus;
    }

    public void setOnCouponClickListener(CouponClickListener listener) {
        this.listener = listener;
    }

    public void setUnUseCouponsType(int unUseCouponsType) {
        this.unUseCouponsType = unUseCouponsType;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    /**
     * @param data   the coupons; the same list may be handed back after its hasSelect flags changed
     * @param append true adds data after the rows already shown
     */
    public void setData(List<MyCouponsListBean> data, boolean append) {
        if (!append) {
            if (data != coupons) {
                coupons = new ArrayList<>();
                if (data != null) {
                    coupons.addAll(data);
                }
            }
        } else if (data != null) {
            coupons.addAll(data);
        }
        notifyDataSetChanged();
        if (choosing && !append && listener != null) {
            for (int i = 0; i < coupons.size(); i++) {
                if (coupons.get(i).hasSelect) {
                    listener.onScrollTo(i + headerCount());
                    break;
                }
            }
        }
    }

    public List<MyCouponsListBean> getData() {
        return coupons;
    }

    private int headerCount() {
        return choosing && coupons.size() > 0 ? 1 : 0;
    }

    private int footerCount() {
        return choosing && unUseCouponsType == 1 && coupons.size() > 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return coupons.size() + headerCount() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_CHOOSE_NONE;
        }
        if (position >= headerCount() + coupons.size()) {
            return TYPE_UN_USE_HINT;
        }
        return TYPE_COUPON;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_CHOOSE_NONE) {
            return new SimpleHolder(inflater.inflate(R.layout.item_coupons_choose_none, parent, false));
        }
        if (viewType == TYPE_UN_USE_HINT) {
            return new SimpleHolder(inflater.inflate(R.layout.item_coupons_unuse_hint, parent, false));
        }
        return new CouponHolder(inflater.inflate(R.layout.item_my_coupons, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_CHOOSE_NONE) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChooseNone();
                    }
                }
            });
            return;
        }
        if (type == TYPE_UN_USE_HINT) {
            return;
        }
        final int index = position - headerCount();
        final MyCouponsListBean coupon = coupons.get(index);
        CouponHolder couponHolder = (CouponHolder) holder;
        // 1 满减券 shows the amount, 2 折扣券 the discount: preferentialAmt 85 reads 8.5折.
        if (coupon.couponType == 2) {
            couponHolder.amountText.setText(formatDiscount(coupon.preferentialAmt));
            couponHolder.typeText.setText("折扣券");
        } else {
            couponHolder.amountText.setText("¥" + coupon.preferentialAmt);
            couponHolder.typeText.setText("满减券");
        }
        couponHolder.descText.setText(TextUtils.isEmpty(coupon.showCopywriting) ? "" : coupon.showCopywriting);
        couponHolder.overlayText.setVisibility(coupon.overlay == 1 ? View.VISIBLE : View.GONE);
        boolean usable = choosing || useStatus == STATUS_UNUSED;
        couponHolder.itemView.setAlpha(usable ? 1.0f : 0.5f);
        if (choosing) {
            couponHolder.selectImage.setVisibility(View.VISIBLE);
            couponHolder.selectImage.setSelected(coupon.hasSelect);
        } else {
            couponHolder.selectImage.setVisibility(View.GONE);
        }
        couponHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (choosing) {
                    listener.onItemClick(index);
                } else if (useStatus == STATUS_USED) {
                    listener.onDrawIdSelected(coupon.drawId);
                } else {
                    listener.onItemClick(index);
                }
            }
        });
    }

    private String formatDiscount(int percent) {
        if (percent % 10 == 0) {
            return (percent / 10) + "折";
        }
        return (percent / 10) + "." + (percent % 10) + "折";
    }

    static class SimpleHolder extends RecyclerView.ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }

    static class CouponHolder extends RecyclerView.ViewHolder {
        TextView amountText;
        TextView typeText;
        TextView descText;
        TextView overlayText;
        ImageView selectImage;

        CouponHolder(View itemView) {
            super(itemView);
            amountText = (TextView) itemView.findViewById(R.id.tv_coupon_amount);
            typeText = (TextView) itemView.findViewById(R.id.tv_coupon_type);
            descText = (TextView) itemView.findViewById(R.id.tv_coupon_desc);
            overlayText = (TextView) itemView.findViewById(R.id.tv_coupon_overlay);
            selectImage = (ImageView) itemView.findViewById(R.id.iv_coupon_select);
        }
    }
}
