/*
 * Builds each quick-reply row in code as a full-width white 13sp TextView and binds it to the
 * reply's content. Header and footer handling comes from HeaderFooterAdapter. This class only
 * supplies the item holder and the item binding.
 */
package com.garsalix.threescreen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsalix.bean.fastreply.FastReplyBean;
import com.garsalix.common.adapter.HeaderFooterAdapter;

/**
 * The quick replies, one line each.
 */
public class FastReplyAdapter extends HeaderFooterAdapter<FastReplyBean.RpbdBean> {
    private final Context context;

    public FastReplyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Converts 6dp to pixels. Horizontal padding is double the vertical padding, so at density
        // 2 a row gets 12px at top and bottom and 24px at the sides.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 6);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The row
        // needs nothing beyond itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * A null item shows an empty line instead of throwing.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, FastReplyBean.RpbdBean item) {
        ((TextView) holder.itemView).setText(item != null ? item.getContent() : "");
    }
}
