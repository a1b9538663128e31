/*
 * Wraps a list of items with an optional single header at position 0 and an optional single footer
 * at the last position, while subclasses create and bind the item views. hasHeader and hasFooter
 * are 0/1 counts that are added into getItemCount, so getItemViewType and getDataPosition depend
 * on the same offsets. The footer is hidden with a negative top padding equal to its measured
 * height, not removed, so the item count never changes with its state. On grid and staggered-grid
 * layouts, the header and footer span the whole row.
 */
package com.garsalix.common.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int FOOTER_STATE_HIDDEN = 0;
    private static final int FOOTER_STATE_SHOWN = 1;

    private View headerView;
    private View footerView;
    /**
     * 头部是否存在
     */
    private int hasHeader = 0;
    /**
     * 尾部是否存在
     */
    private int hasFooter = 0;
    /**
     * 数据列表对象
     */
    private List<T> items;

    /**
     * Read only when the footer is bound, so a change shows only after the footer row is rebound.
     */
    private int footerState = FOOTER_STATE_HIDDEN;

    private boolean itemClickEnabled = true;

    private OnItemClickListener onItemClickListener;

    /**
     * Measured once in setFooterView and used as the negative top padding that collapses the
     * footer.
     */
    private int footerHeight;

    public HeaderFooterAdapter() {
        items = new ArrayList<>();
    }

    /**
     * 设置headerview，目前default只支持为1
     *
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Calling this again replaces the view, but the count stays at one header.
        hasHeader = 1;
    }

    /**
     * 设置footerview
     *
     * @param footerView
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        hasFooter = 1;
        // A measure spec of 0 is UNSPECIFIED, so the view reports its natural height without a
        // parent constraint.
        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();
    }

    public View getHeaderView() {

        return headerView;
    }

    public View getFooterView() {

        return footerView;
    }

    public void setFooterState(int state) {

        // Only FOOTER_STATE_HIDDEN and FOOTER_STATE_SHOWN change the padding. Any other value
        // leaves the footer as it was at its last bind.
        this.footerState = state;
    }

    public int getFooterState() {
        return footerState;
    }

    public boolean isItemClickEnabled() {
        return itemClickEnabled;
    }

    public void setItemClickEnabled(boolean itemClickEnabled) {
        this.itemClickEnabled = itemClickEnabled;
    }

    /**
     * 向数据列表中插入数据
     *
     * @param addResults 需要插入的列表
     */
    public void addItems(List<T> addResults) {
        // A null list is ignored and no refresh is triggered.
        if (addResults != null) {
            this.items.addAll(addResults);
            notifyDataSetChanged();
        }
    }

    public void setItems(List<T> addResults) {
        if (this.items != null) {
            // Replaces the contents of the existing list instead of keeping the caller's list, so
            // later changes to the argument do not reach the adapter.
            if (items.size() > 0) {
                this.items.clear();
            }
            this.items.addAll(addResults);
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        if (null == this.items) {
            this.items = new ArrayList<>();
        }
        return this.items;
    }


    /**
     * 清楚数据列表中内容
     */
    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with a header, a footer and 3 items the count is 5, so position 0 is the
        // header, 4 is the footer and 1 to 3 are items. With only a footer and no items, position
        // 0 is the footer.
        if (hasHeader == 1 && position == 0) {
            return TYPE_HEADER;
        } else if (hasFooter == 1 && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header and footer holders wrap the single shared view. Types other than the three
        // constants produce null, but getItemViewType returns only those three.
        switch (viewType) {
            case TYPE_HEADER:
                View headerView = this.headerView;
                RecyclerView.ViewHolder headerViewHolder = new HeaderViewHolder(headerView);
                return headerViewHolder;
            case TYPE_ITEM:
                return onCreateItemViewHolder(parent, viewType);
            case TYPE_FOOTER:
                View footerView = this.footerView;
                RecyclerView.ViewHolder footerViewHolder = new FooterViewHolder(footerView);
                return footerViewHolder;
        }

        return null;
    }

    /**
     * 返回需要实现的ViewHolder,去掉body部分的创建
     *
     * @param parent
     * @param viewType
     * @return
     */
    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * 子类设置body内容
     *
     * @param holder
     * @param position
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position, final T item);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {

        } else if (type == TYPE_FOOTER) {

            switch (footerState) {
                case FOOTER_STATE_HIDDEN:
                    // Pulls the footer up by its own height, so it takes no visible space while
                    // still counting as a row.
                    footerView.setPadding(0, -footerHeight, 0, 0);
                    break;

                case FOOTER_STATE_SHOWN:
                    footerView.setPadding(0, 0, 0, 0);
                    break;
            }
        }

        if (type == TYPE_ITEM) {
            // The position is taken from the holder's layout position minus the header offset, so
            // it indexes the items list directly.
            final int dataPosition = getDataPosition(holder);
            final T item = items.get(dataPosition);
            onBindItemViewHolder(holder, dataPosition, item);
            if (itemClickEnabled) {
                // The listener captures the position and item from this bind, and it is attached
                // only while clicks are enabled.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, dataPosition, item);
                        }
                    }
                });
            }
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // The header and the footer span the full row. The items take one span each.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 判断是否是HeaderViewType或FooterViewType，如果不是，所占grid为1，如果是和Grid总数一样
                    int type = getItemViewType(position);
                    // Example: with a span count of 3, the header and footer return 3 and each
                    // item returns 1.
                    return type == TYPE_HEADER || type == TYPE_FOOTER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // The header and the footer get full span.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && (holder.getItemViewType() == TYPE_HEADER || holder.getItemViewType() == TYPE_FOOTER)) {
            StaggeredGridLayoutManager.LayoutParams p =
                    (StaggeredGridLayoutManager.LayoutParams) lp;
            // Staggered layouts have no span lookup, so full span is set on each header or footer
            // view as it attaches.
            p.setFullSpan(true);
        }
    }

    public int getDataPosition(RecyclerView.ViewHolder holder) {

        int position = holder.getLayoutPosition();
        // Example: with a header view set, layout position 2 maps to items index 1. This checks
        // headerView itself, not hasHeader.
        return headerView != null ? position - 1 : position;
    }

    @Override
    public int getItemCount() {

        // Example: 3 items with a header and a footer gives 3 + 1 + 1 = 5.
        return items == null ? 0 : items.size() + hasHeader + hasFooter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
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

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }

}
