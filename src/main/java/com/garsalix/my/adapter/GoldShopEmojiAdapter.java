/*
 * Shows emoticon goods in a RecyclerView, each row with an icon, a price and an exchange button,
 * using the item_medal_emoji layout with its medal group hidden. Taps go through a single-click
 * listener in each holder: icon taps reach onEmojiClick and button taps reach onExchangeClick with
 * the row position, so setOnEmojiClickListener must be called before rows can be tapped. A partial
 * refresh whose first payload is EXCHANGE_PAYLOAD marks that bean as held and restyles only the
 * button. A bind with no payload redraws the whole row.
 */
package com.garsalix.my.adapter;

import android.content.Context;
import android.support.annotation.StringDef;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.bean.my.GoldGoodsBean;
import com.garsalix.common.util.ClickUtils;
import com.garsalix.common.util.ViewUtils;
import com.garsalix.common.resource.ResourceHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class GoldShopEmojiAdapter extends RecyclerView.Adapter<GoldShopEmojiAdapter.EmojiHolder> {

    /**
     * Read by both binding and the click handler; the handler looks up the bean by adapter
     * position at tap time.
     */
    private List<GoldGoodsBean.ValueBean.EmoticonInfoBean> emojis;

    private Context context;

    private OnEmojiClickListener listener;

    public GoldShopEmojiAdapter(Context context) {
        this.context = context;
        emojis = new ArrayList<>();
    }

    /**
     * Null is ignored. Otherwise the caller's list is kept as is and every row is redrawn.
     */
    public void setEmojis(List<GoldGoodsBean.ValueBean.EmoticonInfoBean> data) {
        if (data == null) {
            return;
        }
        emojis = data;
        this.notifyDataSetChanged();
    }

    /**
     * 自定义 PayLoadType
     */
    @Retention(RetentionPolicy.CLASS)
    @StringDef({ PayLoadType.EXCHANGE_PAYLOAD })
    public @interface PayLoadType {
        // bindItemHolderWithPayload compares this value with the toString of the first payload to
        // choose the exchanged-state refresh.
        String EXCHANGE_PAYLOAD = "exChange_payLoad";//兑换
    }

    /**
     * Holds the views of one row. Its click handler reads the enclosing adapter's emojis and
     * listener when a tap arrives.
     */
    class EmojiHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout layout;
        private SimpleDraweeView emojiIcon;
        private TextView exchangeButton;
        private TextView priceView;

        public EmojiHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            // Field initializers run after super returns and before the rest of the constructor
            // body, so clickListener is already set here.
            emojiIcon.setOnClickListener(clickListener);
            exchangeButton.setOnClickListener(clickListener);
        }

        private void bindViews(View itemView) {
            emojiIcon = itemView.findViewById(R.id.sdv_emoji);
            exchangeButton = itemView.findViewById(R.id.tv_exchange);
            priceView = itemView.findViewById(R.id.tv_salt_gold);
            layout= itemView.findViewById(R.id.cl_medal);
            // The layout is shared with the medal list, so this adapter shows the emoji icon and
            // hides the medal group once per holder.
            emojiIcon.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        }

        private ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // getAdapterPosition is negative while the holder has no current position. The
                // bounds check drops such taps, as well as taps on a position beyond a list that
                // was replaced after binding.
                int position = getAdapterPosition();
                if (position < 0 || position >= emojis.size()) {
                    return;
                }
                GoldGoodsBean.ValueBean.EmoticonInfoBean data = emojis.get(position);
                if (view == emojiIcon) {
                    // Icon taps reach the listener only when ClickUtils.preventRepeatedClick
                    // returns true for the icon's id, on top of the single-click filtering.
                    if (ClickUtils.preventRepeatedClick(emojiIcon.getId())) {
                        listener.onEmojiClick(data);
                    }
                } else if (view == exchangeButton) {
                    listener.onExchangeClick(data , position);
                }
            }
        };

        private void bindData(GoldGoodsBean.ValueBean.EmoticonInfoBean data) {
            b_2.a(context)
                    .a(data.getItemIconLink())
                    .h(6)
                    .a(emojiIcon);

            ViewUtils.setText(priceView,data.getGoodsItemPrice());

            // Button styling is kept in its own method so the payload refresh can restyle it
            // without reloading the image or price.
            updateExchangeState(data);
        }

        /**
         * Text, background and padding are set in both branches because a reused holder may switch
         * state. For example, goodsHeld 1 gives 兑换 with x26 padding, and 0, as set by the payload
         * refresh, gives 已兑换 with x28 padding.
         */
        private void updateExchangeState(GoldGoodsBean.ValueBean.EmoticonInfoBean data) {
            //goodsHeld 为 1 表示未兑换，其他表示已兑换
            if (1 == data.getGoodsHeld()) {
                exchangeButton.setText("兑换");
                exchangeButton.setBackgroundResource(R.drawable.bg_shape_ff3b30_solid_corner_24);
                exchangeButton.setPadding((int) ResourceHelper.getDimension(R.dimen.x26), 0, (int) ResourceHelper.getDimension(R.dimen.x26), 0);
            } else {
                    exchangeButton.setText("已兑换");
                    exchangeButton.setBackgroundResource(R.drawable.bg_shape_80ffbe42_solid_corner_24);
                    exchangeButton.setPadding((int) ResourceHelper.getDimension(R.dimen.x28), 0, (int) ResourceHelper.getDimension(R.dimen.x28), 0);

            }
        }
    }

    /**
     * 创建ItemHolder
     *
     * @param parent
     * @param viewType
     */
    public EmojiHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflates the same row layout as GoldShopMedalAdapter; bindViews then chooses which half
        // is visible.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_medal_emoji, parent, false);
        return new EmojiHolder(itemView);
    }

    /**
     * bean绑定
     *
     * @param holder
     * @param position
     */
    public void bindItemHolder(EmojiHolder holder, int position) {
        // A null entry leaves the holder's views as they are.
        final GoldGoodsBean.ValueBean.EmoticonInfoBean bean = emojis.get(position);
        if (bean == null) {
            return;
        }
        holder.bindData(bean);
    }


    /**
     * payloads局部刷新
     */
    public void bindItemHolderWithPayload(EmojiHolder holder, int position, List<Object> payloads) {
        // Only the first payload is checked, so later payloads in the same list are ignored. A
        // non-empty list whose first payload is anything else changes nothing.
        final GoldGoodsBean.ValueBean.EmoticonInfoBean bean = emojis.get(position);
        if (payloads.isEmpty()) {
            bindItemHolder(holder, position);
        } else if (PayLoadType.EXCHANGE_PAYLOAD.equals(payloads.get(0).toString())) {//兑换
            if (bean == null) {
                return;
            }
            // Writing 0 into the bean keeps the data in line with the button, so a later full
            // rebind of this row still shows the exchanged state.
            bean.setGoodsHeld(0);
            holder.updateExchangeState(bean);
        }
    }

    @Override
    public EmojiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(EmojiHolder holder, int position) {
        bindItemHolder(holder, position);
    }


    @Override
    public void onBindViewHolder(EmojiHolder holder, int position, List payloads) {
        bindItemHolderWithPayload(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return emojis != null ? emojis.size() : 0;
    }

    /**
     * 设置表情点击事件
     *
     * @param listener
     */
    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        // Only one listener is kept, and a later call replaces the earlier one.
        this.listener = listener;
    }

    /**
     * 表情点击接口
     */
    public interface OnEmojiClickListener {
        /**
         * 表情图标点击事件
         *
         * @param data 点击的数据
         */
        void onEmojiClick(GoldGoodsBean.ValueBean.EmoticonInfoBean data);

        /**
         * 兑换点击事件
         *
         * @param data 点击的数据
         */
        void onExchangeClick(GoldGoodsBean.ValueBean.EmoticonInfoBean data, int position);
    }
}
