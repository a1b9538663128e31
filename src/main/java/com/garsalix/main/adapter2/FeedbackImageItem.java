/*
 * Binds each ImageBean of a feedback image grid into item_feedback_image. A row shows either a
 * picked photo with a delete button or, in the final slot when it holds no path, an add-photo
 * tile. The adapter picks this delegate through isForViewType and getItemViewType, inflates
 * getLayoutId, then calls convert for each row. Taps on the delete button go to the listener
 * stored by setOnItemChildClickListener.
 */
package com.garsalix.main.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.e.c_2;
import com.garsalix.R;
import com.garsalix.bean.user.ImageBean;
import com.garsalix.common.base.adapter2.ItemChildClickListener;
import com.garsalix.common.base.adapter2.ItemViewDelegate;
import com.garsalix.common.base.adapter2.ItemViewHolder;
import com.garsalix.common.util.ClickUtils;
import com.garsalix.common.util.GlideRoundTransform;
import com.garsalix.common.util.ViewUtils;

public class FeedbackImageItem implements ItemViewDelegate<ImageBean> {
    /**
     * Null until setOnItemChildClickListener runs; delete taps made while it is null are dropped.
     */
    private ItemChildClickListener<ImageBean> itemClickListener;

    @Override
    public void convert(ItemViewHolder holder, ImageBean imageBean, final int position) {
        ImageView image = (ImageView) holder.getView(R.id.image);
        final ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);

        c_2.a(4.0F);
        // The add tile needs both conditions. With three items only index 2 can show it, and only
        // if its path is null or empty; an empty path at index 0 or 1 falls to the image branch
        // instead.
        if (position == holder.getAdapter().getItemCount() - 1 && TextUtils.isEmpty(imageBean.getPath())) {
            image.setImageResource(R.drawable.add_photo);
            ViewUtils.goneView(ivDelete);
        } else {
            ViewUtils.visibleView(ivDelete);
            // Glide加载圆角图片
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new GlideRoundTransform(image.getContext(), 4));
            Glide.with(image.getContext())
                    .load(imageBean.getPath())
                    .apply(requestOptions)
                    .into(image);
        }

        // A new listener replaces the old one on every bind, so a recycled view reports the bean
        // and position of its latest binding, not those of an earlier row.
        ivDelete.setOnClickListener(new ClickUtils.SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemChildClick(v, imageBean, position);
                }
            }
        });
    }

    @Override
    public void setOnItemChildClickListener(ItemChildClickListener<ImageBean> listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemViewType() {
        // Every ImageBean is claimed by this delegate, so type 0 is the only view type it yields.
        return 0;
    }

    @Override
    public boolean isForViewType(ImageBean item, int position) {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_feedback_image;
    }

    @Override
    public boolean isClickEnabled() {
        return true;
    }
}
