// Stand-in for the sticky-headers adapter interface (timehop StickyRecyclerHeadersAdapter) under
// the obfuscated name the app uses, com.b.a.d_2 (this name is not served): an adapter that also
// gives a header id per row and makes and binds the header views. It is also the served timehop
// 0.4.3 interface, whose methods lead to the obfuscated ones, so such an adapter works with the
// served StickyRecyclerHeadersDecoration as well.
package com.b.a;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public interface d_2<VH extends RecyclerView.ViewHolder> extends StickyRecyclerHeadersAdapter<VH> {

    /** Header id of the row; rows with the same id share one header. */
    long c(int position);

    /** Makes a header view holder. */
    VH a(ViewGroup parent);

    /** Binds the header of the row at position. */
    void a(VH holder, int position);

    @Override
    default long getHeaderId(int position) {
        return c(position);
    }

    @Override
    default VH onCreateHeaderViewHolder(ViewGroup parent) {
        return a(parent);
    }

    @Override
    default void onBindHeaderViewHolder(VH holder, int position) {
        a(holder, position);
    }
}
