/*
 * RecyclerView adapter base that holds a list of items and can wrap them with one header at
 * position 0 and one footer at the last position. getItemViewType derives each row's kind from
 * headerCount and footerCount, onCreateViewHolder and onBindViewHolder dispatch on it, and only
 * item rows reach the subclass's abstract create and bind methods, with the header offset removed.
 * The footer is hidden by a negative top padding equal to its measured height, toggled through
 * setFooterState. Grid and staggered layouts give the header and footer the full row width.
 */
package com.garsalix.common.base.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds from getItemViewType; subclasses always receive TYPE_ITEM as viewType in
     * onCreateItemViewHolder.
     */
    private static final int TYPE_HEADER = 0;  //头部
    private static final int TYPE_ITEM = 1;  //item
    private static final int TYPE_FOOTER = 2;  //尾部

    /**
     * Values for setFooterState; any other value leaves the footer padding as it was when the
     * footer is bound.
     */
    private static final int FOOTER_HIDDEN = 0;
    private static final int FOOTER_VISIBLE = 1;

    private View headerView;
    private View footerView;
    /**
     * Measured once in setFooterView and used as the negative top padding that hides the footer.
     */
    private int footerHeight;
    private int footerState = FOOTER_HIDDEN;

    protected List<T> items = new ArrayList<>();

    /**
     * Either 0 or 1; the setters set them to 1 and nothing resets them, so a header or footer
     * cannot be removed again.
     */
    private int headerCount = 0;
    private int footerCount = 0;

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        this.headerCount = 1;
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, so footerHeight is the view's natural height before
     * any layout pass.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        this.footerCount = 1;
        this.footerView.measure(0, 0);
        this.footerHeight = footerView.getMeasuredHeight();
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
    }

    public int getFooterState() {
        return footerState;
    }

    /**
     * 追加数据
     */
    public void addItems(List<T> datas) {
        if (datas != null) {
            items.addAll(datas);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 设置数据
     */
    public void setItems(List<T> datas) {
        // Replaces the contents in place, keeping the same list instance a caller may hold from
        // getItems; a null argument changes nothing.
        if (datas != null) {
            if (items.size() > 0) {
                items.clear();
            }
            items.addAll(datas);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 得到一个数据列表的引用
     */
    public List<T> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * 清空集合数据
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * 根据指定位置移除某条数据
     */
    public void removeItem(int position) {
        // position indexes items, not adapter rows, so with a header the caller must pass the data
        // position; an out-of-range index throws from List.remove.
        if (items != null && items.size() > 0) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }


    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, T bean);

    @Override
    public int getItemViewType(int position) {
        // With a header, a footer and 3 items, getItemCount is 5: position 0 is the header, 4 is
        // the footer, and 1 to 3 are items.
        if (headerCount == 1 && position == 0) {
            return TYPE_HEADER;
        } else if (footerCount == 1 && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(headerView);
            case TYPE_ITEM:
                return onCreateItemViewHolder(parent, viewType);
            case TYPE_FOOTER:
                return new FooterViewHolder(footerView);
        }
        // Reached only for a viewType other than the three produced by getItemViewType.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        if (getItemViewType(position) == TYPE_FOOTER) {
            switch (footerState) {
                case FOOTER_HIDDEN:
                    // The negative top padding pulls the footer content out of view while the row
                    // keeps its slot in the list.
                    footerView.setPadding(0, -footerHeight, 0, 0);
                    break;
                case FOOTER_VISIBLE:
                    footerView.setPadding(0, 0, 0, 0);
                    break;
            }
        }
        if (getItemViewType(position) == TYPE_ITEM) {

            // Uses the holder's layout position minus the header, not the position argument;
            // layout position 3 with a header binds items.get(2).
            final int dataPosition = getDataPosition(holder);
            final T item = items.get(dataPosition);
            onBindItemViewHolder(holder, dataPosition, item);
            // A new listener is set on every bind, capturing this bind's dataPosition and item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, dataPosition, item);
                    }
                }
            });

        }
    }

    /**
     * 解决头部和底部在GridLayoutManager全屏显示问题
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = ((GridLayoutManager) manager);
            // Header and footer take every span; with 3 spans each item takes 1 and the header
            // takes 3. This replaces any span lookup already on the manager, and only applies if
            // the manager was set before the adapter was attached.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 解决头部在StaggeredGridLayoutManager全屏显示问题
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only header and footer views are given full span in a staggered grid.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && (holder.getItemViewType() == TYPE_HEADER || holder.getItemViewType() == TYPE_FOOTER)) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int layoutPosition = holder.getLayoutPosition();
        // Subtracts one when a header occupies position 0.
        if (null != headerView) {
            layoutPosition -= 1;
        }
        return layoutPosition;
    }


    @Override
    public int getItemCount() {
        // Header and footer counts are added to the item count; 10 items with a footer give 11
        // rows.
        return items == null ? 0 : items.size() + headerCount + footerCount;
    }


    // 定义接口
    public interface OnItemClickListener<T> {
        void onItemClick(View v, int position, T bean);
    }

    // 提供set方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        // The raw listener receives the data position and the bound item, not the adapter
        // position.
        itemClickListener = listener;
    }

    // 声明自定义的监听器
    public OnItemClickListener itemClickListener;

    //声明一个ViewHolder
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

}
