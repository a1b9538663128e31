/*
 * Wraps one RecyclerView row view, either inflated from a layout resource or taken as an existing
 * view, and records the adapter that created it. Child views are looked up by id on the root view
 * through getView, which first checks a per-holder sparse cache.
 */
package com.garsalix.common.base.adapter2;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 我们自己的viewHolder.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    private View itemView;  //根view
    private SparseArray<View> viewCache;    //缓存的view
    private MultiItemAdapter adapter; //所属的adapter

    private ItemViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        viewCache = new SparseArray<>();
    }

    /**
     * 根据layoutID创造ITEM
     * @param context 上下文
     * @param layoutId id
     * @return item
     */
    public static ItemViewHolder create(Context context, ViewGroup parent, @LayoutRes int layoutId) {
        // Passing the parent with attachToRoot false lets the parent's layout params apply to the
        // row and leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * 根据view直接创建
     * @param itemView view
     * @return item
     */
    public static ItemViewHolder fromView(View itemView) {
        return new ItemViewHolder(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * 获取View
     * @param viewId id
     * @param <V> view
     * @return view
     */
    public <V extends View> V getView(@IdRes int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
        }
        // The cast is unchecked, so asking for the wrong view class fails with ClassCastException
        // where the caller assigns the result, and an id absent from the row gives null.
        return (V) view;
    }

    /**
     * MultiItemAdapter sets this only on holders built from a delegate's layout; header and footer
     * holders keep a null adapter.
     */
    public void setAdapter(MultiItemAdapter adapter) {
        this.adapter = adapter;
    }

    public MultiItemAdapter getAdapter() {
        return adapter;
    }
}
