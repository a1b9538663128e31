package com.garsalix.common.base.adapter2;

import android.support.annotation.LayoutRes;

/**
 * 对应的子条目.
 */
public interface ItemViewDelegate<Entity> {

    /**
     * 获取类型id
     *
     * @return 类型id
     */
    int getItemViewType();
    /**
     * This is the listener for clicks on this delegate's child views. ItemViewDelegateManager and
     * MultiItemAdapter never call it, so wiring it is up to the delegate.
     */
    void setOnItemChildClickListener(ItemChildClickListener<Entity> childClickListener);

    /**
     * 获取类型ui
     *
     * @return layoutid
     */
    @LayoutRes
    int getLayoutId();

    /**
     * 是否启动自带的点击，启动了就通过adapter的itemclick回调，没启动就不回调
     *
     * @return true false
     */
    boolean isClickEnabled();

    /**
     * 是否是当前的类型
     * @param item Entity
     * @param position 位置
     * @return true false
     */
    boolean isForViewType(Entity item, int position);

    /**
     * 进行转换
     *
     * @param holder ourHolder
     * @param item 实体
     * @param position 当前位置
     */
    void convert(ItemViewHolder holder, Entity item, int position);
}
