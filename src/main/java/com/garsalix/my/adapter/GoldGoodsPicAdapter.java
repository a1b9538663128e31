/*
 * Feeds a RecyclerView one image row per string in its own list. setPicList replaces that list and
 * redraws every row, and each bind loads the string at its position into the row's image view.
 */
package com.garsalix.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a gold goods item, one under the other.
 */
public class GoldGoodsPicAdapter extends RecyclerView.Adapter<GoldGoodsPicAdapter.PicHolder> {

    private Context context;
    /**
     * The adapter owns this copy: setPicList copies the caller's items in, so later edits to the
     * caller's list do not show until the list is set again.
     */
    private List<String> pics = new ArrayList<>();

    public GoldGoodsPicAdapter(Context context) {
        this.context = context;
    }

    public void setPicList(List<String> picList) {
        pics.clear();
        // A null list simply leaves the adapter empty, since the clear above has already run.
        if (picList != null) {
            pics.addAll(picList);
        }
        notifyDataSetChanged();
    }

    @Override
    public PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PicHolder(LayoutInflater.from(context).inflate(R.layout.item_gold_goods_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(PicHolder holder, int position) {
        holder.picView.setImageURI(pics.get(position));
    }

    @Override
    public int getItemCount() {
        return pics.size();
    }

    static class PicHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView picView;

        PicHolder(View itemView) {
            super(itemView);
            // The row layout's sdv_goods_pic must be a SimpleDraweeView, or this cast throws.
            picView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_goods_pic);
        }
    }
}
