/*
 * Shows medal goods in a RecyclerView using the same item_medal_emoji layout as the emoticon list,
 * with the emoji icon hidden and the medal group shown. Each row draws an icon, an optional
 * background color, a price and one button whose three states come from goodsHeld and isUsed. Only
 * taps on that button are reported, through onMedalClick with the row position, so a listener must
 * be set first. setUsedMedal rewrites isUsed across the whole list and redraws it. An
 * EXCHANGE_PAYLOAD partial refresh marks one medal as held and restyles only its button.
 */
package com.garsalix.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringDef;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.bean.my.GoldGoodsBean;
import com.garsalix.common.util.ClickUtils;
import com.garsalix.common.util.DisplayUtils;
import com.garsalix.common.util.ViewUtils;
import com.garsalix.my.widget.RoundImageView;
import com.garsalix.common.resource.ResourceHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class GoldShopMedalAdapter extends RecyclerView.Adapter<GoldShopMedalAdapter.MedalHolder> {

    /**
     * Mutated in place by setUsedMedal and by the payload refresh, so the flags seen on a rebind
     * are the ones set there.
     */
    private List<GoldGoodsBean.ValueBean.MedalInfoBean> medals;

    private Context context;

    private OnMedalClickListener listener;

    public GoldShopMedalAdapter(Context context) {
        this.context = context;
        medals = new ArrayList<>();
    }

    /**
     * Null is ignored. Otherwise the caller's list is kept as is and every row is redrawn.
     */
    public void setMedals(List<GoldGoodsBean.ValueBean.MedalInfoBean> data) {
        if (data == null) {
            return;
        }
        medals = data;
        this.notifyDataSetChanged();
    }

    /**
     * 用户设置使用的勋章按钮样式
     *@param usePosition 用户点击的条目
     */
    public void setUsedMedal(int usePosition) {
        // For an index in range, exactly that medal gets isUsed 1 and all others get 0. For
        // example, with 4 medals and usePosition 2 the flags become 0, 0, 1, 0. Out-of-range
        // values, including -1, leave the flags unchanged, but every row is still redrawn.
        int size = medals.size();
        if (usePosition >= 0 && usePosition < size) {
            for (int i = 0; i < size; i++) {
                GoldGoodsBean.ValueBean.MedalInfoBean medal = medals.get(i);
                if (usePosition == i) {
                    medal.setIsUsed(1);
                } else {
                    medal.setIsUsed(0);
                }
            }
        }
        this.notifyDataSetChanged();
    }
    /**
     * 自定义 PayLoadType
     */
    @Retention(RetentionPolicy.CLASS)
    @StringDef({ PayLoadType.EXCHANGE_PAYLOAD })
    public @interface PayLoadType {
        // bindItemHolderWithPayload compares this value with the toString of the first payload.
        String EXCHANGE_PAYLOAD = "exChange_payLoad";//兑换
    }

    class MedalHolder extends RecyclerView.ViewHolder {

        private RoundImageView backgroundView;
        private SimpleDraweeView medalIcon;
        private SimpleDraweeView emojiIcon;
        private ConstraintLayout medalLayout;
        private TextView exchangeButton;
        private TextView priceView;

        /**
         * clickListener is assigned by its field initializer before this body runs, so it is
         * non-null here.
         */
        public MedalHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            // The icon also gets the listener, but onSingleClick acts only on exchangeButton, so
            // icon taps do nothing.
            medalIcon.setOnClickListener(clickListener);
            exchangeButton.setOnClickListener(clickListener);
        }

        private void bindViews(View itemView) {
            medalIcon = itemView.findViewById(R.id.sdv_medal);
            exchangeButton = itemView.findViewById(R.id.tv_exchange);
            priceView = itemView.findViewById(R.id.tv_salt_gold);
            backgroundView = itemView.findViewById(R.id.iv_background_medal);
            medalLayout = itemView.findViewById(R.id.cl_medal);
            emojiIcon= itemView.findViewById(R.id.sdv_emoji);
            // The layout is shared with the emoji list, so the medal group is shown and the emoji
            // icon is hidden for every medal holder.
            medalLayout.setVisibility(View.VISIBLE);
            emojiIcon.setVisibility(View.GONE);
        }

        private ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // A negative position, or one beyond the current list, drops the tap.
                int position = getAdapterPosition();
                if (position < 0 || position >= medals.size()) {
                    return;
                }

                GoldGoodsBean.ValueBean.MedalInfoBean data = medals.get(position);
                if (view == exchangeButton) {
                    // One callback covers both the 兑换 and the 使用 taps; the bean's goodsHeld and
                    // isUsed tell them apart.
                    listener.onMedalClick(data, position);
                }
            }
        };

        private void bindData(GoldGoodsBean.ValueBean.MedalInfoBean data) {
            b_2.a(context)
                    .a(data.getItemIconLink())
                    .h(6)
                    .a(medalIcon);

            String backgroundColor = data.getBackgroundColor();
            // Color.parseColor throws IllegalArgumentException on text it cannot read. Empty or
            // null is not parsed here and the background is cleared.
            if (!TextUtils.isEmpty(backgroundColor)) {
                backgroundView.setBackgroundColor(Color.parseColor(backgroundColor));
            } else {
                backgroundView.setBackgroundResource(0);
            }

            ViewUtils.setText(priceView, data.getGoodsItemPrice());

            // Called last so that both full binds and the payload refresh use the same button
            // logic.
            updateExchangeState(data);
        }

        /**
         * Three outcomes: goodsHeld 0 with isUsed 1 gives 使用中 and x28 padding; goodsHeld 0 with
         * any other isUsed gives 立即使用 and x16 padding; any other goodsHeld gives 兑换 and x26
         * padding, whatever isUsed holds.
         */
        private void updateExchangeState(GoldGoodsBean.ValueBean.MedalInfoBean data) {
            //goodsHeld 0 已持有 ； 其他 未持有
            if (0 == data.getGoodsHeld()) {
                int used = data.getIsUsed();
                //isUsed 1 使用中，其他 未使用
                if ( 1 ==used) {
                    exchangeButton.setText("使用中");
                    exchangeButton.setBackgroundResource(R.drawable.bg_shape_80ffbe42_solid_corner_24);
                    exchangeButton.setPadding((int) ResourceHelper.getDimension(R.dimen.x28), 0, (int) ResourceHelper.getDimension(R.dimen.x28), 0);

                } else {
                    exchangeButton.setText("立即使用");
                    exchangeButton.setBackgroundResource(R.drawable.btn_ff3b30_use_selector);
                    exchangeButton.setPadding((int) ResourceHelper.getDimension(R.dimen.x16), 0, (int) ResourceHelper.getDimension(R.dimen.x16), 0);
                }
            } else {
                exchangeButton.setText("兑换");
                exchangeButton.setBackgroundResource(R.drawable.bg_shape_ff3b30_solid_corner_24);
                exchangeButton.setPadding((int) ResourceHelper.getDimension(R.dimen.x26), 0, (int) ResourceHelper.getDimension(R.dimen.x26), 0);
            }
        }
    }

    /**
     * 创建ItemHolder
     *
     * @param parent
     * @param viewType
     */
    public MedalHolder createItemHolder(ViewGroup parent, int viewType) {
        // Same row layout as GoldShopEmojiAdapter; bindViews selects the medal half.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_medal_emoji, parent, false);
        return new MedalHolder(itemView);
    }

    /**
     * bean绑定
     *
     * @param holder
     * @param position
     */
    public void bindItemHolder(MedalHolder holder, int position) {
        // A null entry leaves the holder's views as they are.
        final GoldGoodsBean.ValueBean.MedalInfoBean bean = medals.get(position);
        if (bean == null) {
            return;
        }
        holder.bindData(bean);
    }


    private void applyMarginAt(MedalHolder holder, int position) {
        int medalsNum = medals.size();
        if (medalsNum < 4) {
            applyBottomMargin(holder);
        } else if (medalsNum > 3 && medalsNum< 7) {
            if (position > 2) {
                applyBottomMargin(holder);
            }
        } else if (medalsNum > 6) {
            if (position > 5) {
                applyBottomMargin(holder);
            }
        }
    }

    private void applyBottomMargin(MedalHolder holder) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.bottomMargin = - DisplayUtils.dpToPx(context,10);
    }


    /**
     * payloads局部刷新
     */
    public void bindItemHolderWithPayload(MedalHolder holder, int position, List<Object> payloads) {
        // Only the first payload is checked. A non-empty list whose first payload is not
        // EXCHANGE_PAYLOAD changes nothing.
        final GoldGoodsBean.ValueBean.MedalInfoBean bean = medals.get(position);
        if (payloads.isEmpty()) {
            bindItemHolder(holder, position);
        } else if (PayLoadType.EXCHANGE_PAYLOAD.equals(payloads.get(0).toString())) {//兑换
            if (bean == null) {
                return;
            }
            // Setting goodsHeld to 0 moves the button to the held states, 立即使用 or 使用中, depending
            // on the bean's current isUsed.
            bean.setGoodsHeld(0);
            holder.updateExchangeState(bean);
        }
    }


    @Override
    public MedalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MedalHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(MedalHolder holder, int position, List payloads) {
        bindItemHolderWithPayload(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the list is null.
        return medals != null ? medals.size() : 0;
    }

    /**
     * 设置勋章点击事件
     *
     * @param listener
     */
    public void setOnMedalClickListener(OnMedalClickListener listener) {
        // Only one listener is kept, and a later call replaces the earlier one.
        this.listener = listener;
    }

    /**
     * 勋章点击接口
     */
    public interface OnMedalClickListener {
        /**
         * Medal兑换与使用点击事件
         *
         * @param data 点击的数据
         */
        void onMedalClick(GoldGoodsBean.ValueBean.MedalInfoBean data, int position);
    }
}
