package com.garsalix.common.base.adapter2;

/**
 * 我们自己的item点击.
 */
public interface ItemClickListener<Entity> {
    /**
     * 点击事件
     * @param entity 点击的实体
     * @param position 点击的位置
     */
    void onItemClick(Entity entity, int position);
}
