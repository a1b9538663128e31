/*
 * Shows the quick-entry shortcuts on the help center home page, each row an icon and a name. Every
 * row is forced to a fixed width. setItems must be called before the RecyclerView asks for the
 * item count. Taps are reported to FastItemClickListener with the row's current layout position.
 */
package com.garsalix.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.bean.my.OnLineHelpFastBean;
import com.garsalix.common.resource.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 帮助中心首页快捷入口适配器
 */

public class FastEnterAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Null until setItems is called; getItemCount dereferences it directly, so items must be set
     * before the adapter is laid out.
     */
    private List<OnLineHelpFastBean> items;

    private FastItemClickListener listener;


    public FastEnterAdapter(Context context) {
        this.context = context;
    }

    public FastEnterViewHolder createItemHolder(ViewGroup parent, int viewType) {
        final View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_main_fastenter_item, parent, false);
        FastEnterViewHolder viewHolder = new FastEnterViewHolder(rootView);
        // Overrides the width from the layout file after inflation, giving every item the same
        // fixed width taken from the x112 dimension resource.
        rootView.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.x112);
        return viewHolder;
    }

    public void bindFastItem(final FastEnterViewHolder holder, int position) {

        // Passes the bg_post_image drawable and the item's icon value along with the target view
        // to the b_2 call chain.
        b_2.a(this.context)
                .a(R.drawable.bg_post_image, false)
                .d(R.drawable.bg_post_image)
                .c(R.drawable.bg_post_image)
                .a(items.get(position).icon)
                .a(holder.iconView);


        holder.nameText.setText(items.get(position).name);
        // The color is reapplied on every bind so recycled rows always use the same text color.
        holder.nameText.setTextColor(ResourceHelper.getColor(R.color.cl_222222));


        // The listener is checked at bind time, so rows bound before setOnItemClickListener is
        // called have no tap handler until they are bound again.
        if (this.listener != null) {

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens rather than at bind, so it
                    // reflects the row's current place after layout changes.
                    int position = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemLayout, position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FastEnterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFastItem((FastEnterViewHolder) holder, position);
    }

    public void setItems(List<OnLineHelpFastBean> items) {
        // The new empty list is replaced immediately; the adapter ends up holding the caller's
        // list by reference.
        this.items = new ArrayList<>();
        this.items = items;
        this.notifyDataSetChanged();
    }

    class FastEnterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        SimpleDraweeView iconView;
        TextView nameText;

        FastEnterViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.fastLL);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.fastIV);
            nameText = (TextView) itemView.findViewById(R.id.fastNameTV);
        }
    }


    public void setOnItemClickListener(FastItemClickListener listener) {
        this.listener = listener;
    }


    public interface FastItemClickListener {
        public void onItemClick(View view, int position);
    }
}
