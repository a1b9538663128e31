/*
 * Renders each ImageBean as a picture plus a checked or unchecked circle. The circle is read from
 * isSelected at bind time, so a selection change shows only after the bean is changed and the row
 * is bound again. The picture is loaded with Glide into a SimpleDraweeView.
 */
package com.garsalix.main.adapter2;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;
import com.garsalix.bean.user.ImageBean;
import com.garsalix.common.base.adapter2.ItemChildClickListener;
import com.garsalix.common.base.adapter2.ItemViewDelegate;
import com.garsalix.common.base.adapter2.ItemViewHolder;

public class SelectableImageItem implements ItemViewDelegate<ImageBean> {

    @Override
    public void convert(ItemViewHolder holder, final ImageBean imageBean, final int position) {
        SimpleDraweeView image = (SimpleDraweeView) holder.getView(R.id.image);
        ImageView ivSelected = (ImageView) holder.getView(R.id.iv_selected);
        Glide.with(image)
                .load(imageBean.getPath())
                .into(image);
        // Selected beans get the red checked circle; all others get the grey unchecked one.
        int drawableId = imageBean.isSelected() ? R.drawable.icon_checked_red_circle : R.drawable.icon_unchecked_grey_circle;
        ivSelected.setImageResource(drawableId);
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    /**
     * The listener argument is not kept, so this delegate reports no child clicks.
     */
    @Override
    public void setOnItemChildClickListener(ItemChildClickListener<ImageBean> listener) {
    }

    @Override
    public boolean isForViewType(ImageBean item, int position) {
        // Claims every item at every position under the single view type 0.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_style1;
    }

    @Override
    public boolean isClickEnabled() {
        return true;
    }
}
