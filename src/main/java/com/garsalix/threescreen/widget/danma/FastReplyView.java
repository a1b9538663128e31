/*
 * Shows a list of quick-reply phrases and hands a tapped phrase to a FastReplyListener. On
 * construction it inflates its layout, sets up a RecyclerView with a FastReplyAdapter and asks a
 * FastReplyPresenter to fetch the replies. The presenter answers through showReplies, which fills
 * the list, or falls back to four built-in phrases when none arrive. The arrow view is shown once
 * replies are in, and its left edge is exposed for positioning. The loading, error and toast
 * callbacks of the view contract do nothing here.
 */
package com.garsalix.threescreen.widget.danma;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.garsalix.R;
import com.garsalix.bean.fastreply.FastReplyBean;
import com.garsalix.common.adapter.HeaderFooterAdapter;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ToastManager;
import com.garsalix.threescreen.adapter.FastReplyAdapter;
import com.garsalix.threescreen.listener.FastReplyListener;
import com.garsalix.threescreen.contract.FastReplyContract;
import com.garsalix.threescreen.presenter.FastReplyPresenter;

import java.util.ArrayList;
import java.util.List;

public class FastReplyView extends RelativeLayout implements FastReplyContract.View2 {

    private Context context;
    private RelativeLayout rootView;
    /**
     * Created in initView with this view, so the presenter reports back through the View2 methods
     * below.
     */
    private FastReplyContract.Presenter presenter;
    private RecyclerView recyclerView;
    private FastReplyAdapter adapter;
    private FastReplyListener listener;
    private View underArrowView;

    /**
     * The same list is given to the adapter and read on item clicks, so an adapter position
     * indexes this list.
     */
    private List<FastReplyBean.RpbdBean> replyList = new ArrayList<>();
    /**
     * Used only when showReplies receives null or an empty list.
     */
    private String[] defaultReplies = {"666", "听懂了~", "老师好", "老师再见~"};


    public FastReplyView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FastReplyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView();
    }

    public FastReplyView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        presenter = new FastReplyPresenter(this);
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.fast_reply_view, this, true);
        recyclerView = rootView.findViewById(R.id.rv_fast_reply);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FastReplyAdapter(context);
        recyclerView.setAdapter(adapter);
        // Looks up the phrase by position in replyList and passes its content on, so the listener
        // must be set before the first tap.
        adapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object entity) {
                listener.sendFastReply(replyList.get(position).getContent());
            }
        });

        // Found before the fetch below because showReplies uses this view, which must not still be
        // null if the presenter answers at once.
        underArrowView = rootView.findViewById(R.id.iv_quick_reply_under_arrow);
        presenter.fetchFastReplies();
    }

    public void setFastReplyMsgListenr(FastReplyListener listener) {
        this.listener = listener;
    }

    @Override
    public void showReplies(List<FastReplyBean.RpbdBean> replies) {
        // Clears the current list first. When replies are non-empty the view then keeps the
        // caller's list itself, so a later call's clear empties that list too.
        replyList.clear();
        if (replies != null && replies.size() > 0) {
            replyList = replies;
            adapter.setItems(replyList);
        } else {
            // No replies from the server: fall back to the built-in ones
            for (int i = 0; i < defaultReplies.length; i++) {
                // For example, an empty result leaves replyList with four beans, one for each
                // entry of defaultReplies and in the same order.
                FastReplyBean.RpbdBean rpbdBean = new FastReplyBean.RpbdBean();
                rpbdBean.setContent(defaultReplies[i]);
                replyList.add(rpbdBean);
            }
            adapter.setItems(replyList);
        }

        // Shown in both branches, since the list is never empty at this point.
        underArrowView.setVisibility(View.VISIBLE);
    }

    /**
     * These contract callbacks are left empty, so loading, error and toast requests from the
     * presenter have no visible effect here.
     */
    @Override
    public void showPageLoading() {

    }

    @Override
    public void hidePageStateView() {

    }

    @Override
    public void showPageError(BaseErrorView.ErrorType errorType) {

    }

    @Override
    public void showToast(String errMsg, ToastManager.TOAST_TYPE toast_type) {

    }

    @Override
    public void showToast(int resId, ToastManager.TOAST_TYPE toast_type) {

    }

    @Override
    public void showDialogLoading() {

    }

    @Override
    public void hideDialogLoading() {

    }

    /**
     * Returns the arrow's left edge relative to its own parent, in pixels. It reads 0 until the
     * view has been laid out.
     */
    public int getUnderArrowLeft() {
        return underArrowView.getLeft();
    }

}
