/*
 * Grid adapter for paid emotion groups. Each cell is inflated from item_pay_emotion and shows the
 * goods' pcIconLink image, loaded by Glide, with the goodsName text set through ViewUtils.
 * EmotionView uses it for groups of type 2, where larger cells with a name label replace the
 * icon-only grid.
 */
package com.garsalix.threescreen.widget.emoji;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garsalix.R;
import com.garsalix.bean.emoji.EmotionResponse.Goods;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.common.util.ViewUtils;

public class PayEmotionAdapter extends BaseRecyclerAdapter<Goods> {
  @Override public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    View itemView =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_emotion, parent, false);
    return new PayViewHolder(itemView);
  }

  @Override public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, Goods goods) {
    // The instanceof check skips binding for a holder of any other type, so such a holder keeps
    // whatever its layout already shows.
    if (holder instanceof PayViewHolder) {

        Glide.with(holder.itemView.getContext()).load(goods.pcIconLink).into(((PayViewHolder)holder).imageView);

        ViewUtils.setText(((PayViewHolder) holder).nameText, goods.goodsName);

    }
  }

  private static class PayViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView nameText;

    private PayViewHolder(View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.imageView);
      nameText = itemView.findViewById(R.id.textView);
    }
  }
}
