/*
 * Shows notification messages page by page in a pull-to-refresh list and acts as the view that a
 * NotificationMessagePresenter drives. onCreate binds the views, wires the listeners, then creates
 * the presenter and asks it for page 1. The presenter calls back into the show and finish methods
 * to switch between the loading, error, empty and content states. currentPage is the only paging
 * state: refresh, retry and the base class refresh all reset it to 1, and each load-more adds one
 * before requesting that page.
 */
package com.garsalix.my.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garsalix.R;
import com.garsalix.bean.my.NotificationMessageBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.my.adapter.NotificationMessageAdapter;
import com.garsalix.my.contract.NotificationContract;
import com.garsalix.my.presenter.NotificationMessagePresenter;

import java.util.List;

public class NotificationMessageActivity extends BaseActivity implements NotificationContract.NotificationView{

    @BindView(R.id.headBar)
    CommonHeadBar headBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.normalLayout)
    LinearLayout normalLayout;
    @BindView(R.id.errorLayout)
    RelativeLayout errorLayout;
    @BindView(R.id.emptyLayout)
    LinearLayout emptyLayout;
    @BindView(R.id.refresh)
    TextView refresh;

    private NotificationMessageAdapter adapter;
    private NotificationContract.NotificationPresenter presenter;

    /**
     * The page number sent with each request, starting at 1. Load-more increments it before the
     * request, so the first load-more after a fresh load asks for page 2.
     */
    int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_message);
        // Binding must follow setContentView, because the ids are looked up in the inflated
        // layout. It must also come before initErrorView and initListeners, which use the bound
        // views.
        ButterKnife.bind(this);
        initErrorView();
        initListeners();

        presenter = new NotificationMessagePresenter(this);
        presenter.loadNotifications(currentPage);

    }

    private void initListeners() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.Q(true);
                refreshLayout.z();
                // Pull-to-refresh restarts paging at 1 and uses the presenter's refresh request
                // rather than the initial load.
                currentPage = 1;
                presenter.refreshNotifications(currentPage);
            }
        });
        refreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. Starting from page 1, the presenter
                // receives 2, then 3 on the next load-more.
                currentPage++;
                presenter.loadMoreNotifications(currentPage);
            }
        });
    }

    private void initErrorView() {
        // Hands errorLayout to the base class error view, passing the pixel size of dimension x0.
        setupErrorView(errorLayout, errorLayout.getContext().getResources().getDimensionPixelSize(R.dimen.x0));
    }

    @Override
    public void showNotifications(List<NotificationMessageBean> notifications) {
        // Each call builds a new adapter, so the list shows only the messages passed in.
        // showMoreNotifications later appends to this adapter.
        adapter = new NotificationMessageAdapter(this);
        adapter.setMessages(notifications);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        currentPage = 1;
        presenter.loadNotifications(currentPage);

    }

    @Override
    public void showMoreNotifications(List<NotificationMessageBean> notifications) {
        refreshView.h();
        // A null or empty page appends nothing. Only in that case does the else branch make its
        // two further calls on refreshView.
        if (notifications != null && notifications.size() > 0) {
            // appendMessages needs the adapter that showNotifications creates, so at least one
            // showNotifications call must come first.
            adapter.appendMessages(notifications);
        } else {
            refreshView.i();
            refreshView.a(false);
        }
    }

    @Override
    public void showLoading() {
        // The loading state reuses errorLayout, so the layout is made visible before the base
        // class switches it to the loading type.
        errorLayout.setVisibility(View.VISIBLE);
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void finishRefresh() {
        refreshView.g();
    }

    @Override
    public void showToast(ToastManager.TOAST_TYPE toastCenter, String toastText) {
        ToastManager.getInstance().showToastCenter(this, toastText, toastCenter);
    }

    @Override
    public void finishLoadMore(boolean isDeleted) {
        refreshView.h();
    }

    @Override
    public void showEmptyPage() {
        // The empty and error pages are shown by toggling these two layouts. showContent hides
        // both of them.
        emptyLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showErrorPage() {
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showContent() {
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * The retry button on the error or empty page restarts from page 1 with the initial load
     * request, the same way onRefreshData does.
     */
    @OnClick(R.id.refresh)
    public void onViewClicked() {
        currentPage = 1;
        presenter.loadNotifications(currentPage);
    }

    /**
     * Returns the activity itself as the Context that the presenter contract asks for.
     */
    @Override public Context getContext() {
        return this;
    }

}
