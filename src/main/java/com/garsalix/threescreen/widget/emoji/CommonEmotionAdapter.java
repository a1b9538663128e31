/*
 * Grid adapter for the standard emotion group. For each cell it inflates item_common_emotion and
 * uses Glide to load the goods' iconLink image into the cell's ImageView. EmotionView builds it
 * for groups of type 3 and receives the chosen goods through the base adapter's item click
 * callback.
 */
package com.garsalix.threescreen.widget.emoji;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garsalix.R;
import com.garsalix.bean.emoji.EmotionResponse.Goods;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;

public class CommonEmotionAdapter extends BaseRecyclerAdapter<Goods> {
  @Override public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    View itemView =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_emotion, parent, false);
    return new ImageViewHolder(itemView);
  }

  @Override public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, Goods goods) {
    ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
    String iconLink = goods.iconLink;
    // Only the icon is bound here; the goods name is not shown, unlike in the paid adapter.
    Glide.with(holder.itemView.getContext()).load(iconLink).into(imageViewHolder.imageView);
  }

  private static class ImageViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;

    private ImageViewHolder(View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.imageView);
    }
  }
}
