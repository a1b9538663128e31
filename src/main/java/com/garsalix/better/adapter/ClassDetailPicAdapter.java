/*
 * Shows detail pictures, each in a SimpleDraweeView sized to the RecyclerView's width and to the
 * picture's own aspect ratio. createHolder stores the parent RecyclerView, and every bind reads it
 * for width and context, so binding relies on a holder having been created first. setPics replaces
 * the list and refreshes all rows. Binding sets layout params, then passes the URL and padding
 * values chosen by position to the image builder.
 */
package com.garsalix.better.adapter;

import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.a.f;
import com.garsalix.R;
import com.garsalix.bean.better.ClassDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailPicAdapter extends RecyclerView.Adapter {
    /**
     * Set in createHolder and null until the first holder exists.
     */
    private ViewGroup parent;
    private List<ClassDetailResponse.DetailPicListBean> pics = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((PicViewHolder) holder, position);
    }

    public PicViewHolder createHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        return new PicViewHolder(new SimpleDraweeView(parent.getContext()));
    }

    public void bindViewHolder(PicViewHolder itemView, int position) {
        ClassDetailResponse.DetailPicListBean pic = pics.get(position);
        // A null entry returns before layout params or the image are touched, so the view keeps
        // what it showed before.
        if (pic == null) {
            return;
        }
        RecyclerView.LayoutParams params;
        // A zero side would make the ratio below divide by zero, so such pictures fall back to
        // full width and wrap-content height.
        if (pic.getWidth() == 0 || pic.getHeight() == 0) {
            // 没有填写高宽时params传默认值
            params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        } else {
            // Keeps the picture's aspect ratio, multiplying before dividing: a parent width of
            // 1080 and a 750x1500 picture give 1080*1500/750 = 2160.
            params = new RecyclerView.LayoutParams(parent.getWidth(), parent.getWidth() * pic.getHeight() / pic.getWidth());
        }

        itemView.itemView.setLayoutParams(params);
        bindPic(itemView, position, pic);
    }

    private void bindPic(PicViewHolder itemView, int position, ClassDetailResponse.DetailPicListBean pic) {
        if (itemView.itemView instanceof SimpleDraweeView) {
            ((SimpleDraweeView) itemView.itemView).setImageURI(Uri.parse("res:///2131099879"));
            if (!TextUtils.isEmpty(pic.getUrl())) {
                f.b_2 builder = com.hss01248.image.b_2.a(parent.getContext()).a(R.color.cl_f8f8f8, false)
                        .h(2)
                        .a(pic.getUrl());
                Resources resources = itemView.itemView.getResources();
                int paddingPx = (int) resources.getDimension(R.dimen.x30);
                // Position picks the four values: a single picture gets paddingPx in all four, the
                // first row in the first two, the last row in the last two, and middle rows get
                // zeros.
                if (pics.size() == 1) {
                    builder.a(paddingPx, paddingPx, paddingPx, paddingPx, resources.getColor(R.color.transparent));
                } else if (position == 0) {
                    builder.a(paddingPx, paddingPx, 0, 0, resources.getColor(R.color.transparent));
                } else if (position == pics.size() - 1) {
                    builder.a(0, 0, paddingPx, paddingPx, resources.getColor(R.color.transparent));
                } else {
                    builder.a(0, 0, 0, 0, resources.getColor(R.color.transparent));
                }
                builder.a(itemView.itemView);
            }
        }
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return pics.size();
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * are not shown; a null argument makes addAll throw.
     */
    public void setPics(List<ClassDetailResponse.DetailPicListBean> pics) {
        if (this.pics.size() > 0) {
            this.pics.clear();
        }
        this.pics.addAll(pics);
        notifyDataSetChanged();
    }

    static class PicViewHolder extends RecyclerView.ViewHolder {

        PicViewHolder(View itemView) {
            super(itemView);

        }

    }

}
