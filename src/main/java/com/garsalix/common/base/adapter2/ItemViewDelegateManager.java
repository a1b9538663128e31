package com.garsalix.common.base.adapter2;

import android.support.v4.util.SparseArrayCompat;

import java.util.List;

/**
 * 管理类
 *
 * 对应不同的实现类
 */
public class ItemViewDelegateManager<Entity> {
    /**
     * Delegates are keyed by getItemViewType, so there is one delegate per type; adding a second
     * with the same type replaces the first.
     */
    private SparseArrayCompat<ItemViewDelegate<Entity>> delegates; //我们自己的条目实现类

    /**
     * 初始化
     */
    public ItemViewDelegateManager() {
        delegates = new SparseArrayCompat<>();
    }

    /**
     * 增加自己ItemViewDelegate
     *
     * @param delegate 自己的实现类
     */
    public void addDelegate(ItemViewDelegate<Entity> delegate) {
        if (delegate != null)
            delegates.put(delegate.getItemViewType(), delegate);
    }
    /**
     * A null or empty list adds nothing.
     */
    public void addDelegates(List<ItemViewDelegate<Entity>> ds) {
        if (ds != null && ds.size() > 0) {
            for (ItemViewDelegate<Entity> delegate : ds) {
                delegates.put(delegate.getItemViewType(), delegate);
            }
        }
    }
    /**
     * 根据viewType获取对应的ItemViewDelegate
     * @param viewType 类型
     * @return ItemViewDelegate
     */
    public ItemViewDelegate getDelegate(int viewType) {
        // Returns null for a type that was never registered.
        return delegates.get(viewType);
    }

    /**
     * 根据对应的item类型去寻找类型
     * @param item 当前条目
     * @param position 位置
     * @return 类型
     */
    public int getViewType(Entity item, int position) {
        // This scans from the highest type key down and the first delegate whose isForViewType is
        // true wins. If none matches, it throws RuntimeException.
        for (int i = delegates.size() - 1; i >= 0; i--) {
            ItemViewDelegate<Entity> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegate.getItemViewType();
            }
        }
        throw new RuntimeException("");
    }

    /**
     * 是否是多类型
     * @return true 多于一种类型
     */
    public boolean hasMultipleDelegates() {
        // This counts distinct view types, not the number of delegates added.
        return delegates.size() > 1;
    }

    /**
     * 转换
     * @param holder holder
     * @param item 当前类
     * @param position 位置
     */
    public void convert(ItemViewHolder holder, Entity item, int position) {
        // This scans from the highest type key down and binds with the first match. If nothing
        // matches, the holder is left as it was.
        for (int i = delegates.size() - 1; i >= 0; i--) {
            ItemViewDelegate<Entity> delegate = delegates.valueAt(i);
            if (delegate != null) {
                if (delegate.isForViewType(item, position)) {
                    delegate.convert(holder, item, position);
                    return;
                }
            }
        }
    }
}
