/*
 * Shows the emoticon goods of the gold-coin shop as images, one ImageView per item. setEmoticons
 * replaces the list with the caller's list and refreshes. Each bind hands the item's icon link and
 * its image view to the b_2 call chain.
 */
package com.garsalix.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.bean.my.GoldGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 金币商城表情商品适配器
 */
public class EmoticonAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Replaced by reference in setEmoticons; a null argument is ignored and the current list is
     * kept.
     */
    private List<GoldGoodsBean.ValueBean.EmoticonInfoBean.GoodsListBeanX> emoticons = new ArrayList<>();

    public EmoticonAdapter(Context context) {
        this.context = context;
    }

    public void setEmoticons(List<GoldGoodsBean.ValueBean.EmoticonInfoBean.GoodsListBeanX> emoticons) {
        if (emoticons != null) {
            this.emoticons = emoticons;
            notifyDataSetChanged();
        }
    }

    public EmoticonViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout parameters defined on
        // the item layout's root.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_emoji, parent, false);
        return new EmoticonViewHolder(rootView);
    }

    public void bindEmoticon(EmoticonViewHolder holder, int position) {
        GoldGoodsBean.ValueBean.EmoticonInfoBean.GoodsListBeanX emoticon = emoticons.get(position);
        // A null entry skips loading, so a recycled holder keeps showing whatever image it
        // displayed before.
        if (emoticon != null) {
            b_2.a(context)
                    .a(emoticon.getPcIconLink())
                    .h(6)
                    .a(holder.iconImage);
        }
    }

    @Override
    public int getItemCount() {
        return (emoticons != null ? emoticons.size() : 0);
    }

    @Override
    public EmoticonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEmoticon((EmoticonViewHolder) holder, position);
    }

    class EmoticonViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconImage;

        public EmoticonViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            iconImage = (ImageView) itemView.findViewById(R.id.sdv_emoji);
        }
    }
}
