package com.garsalix.common.base.adapter2;

import android.view.View;

/**
 * item的子View点击.
 */
public interface ItemChildClickListener<Entity> {

    /**
     * 子View点击事件
     * @param childView 子view
     * @param entity 对应实体
     * @param position 点击的position
     */
    void onItemChildClick(View childView, Entity entity, int position);
}
