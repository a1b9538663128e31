/*
 * Shows a paged list of refund orders, requested from a RefundListContract presenter ten at a
 * time. onCreateView builds the view once and starts loading page 1. The refresh-layout callback
 * b, RefundActionEvent posts and the error view's retry all reset pageIndex to 1 and reload.
 * Callback a instead asks loadRefundHistory for the page held in pageIndex. Results come back
 * through showRefunds (replace), showMoreRefunds (append), onLoadFailure and onRequestError, and
 * pageIndex and noOrder are the state these paths share.
 */
package com.garsalix.order.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.d.b_2;
import com.scwang.smartrefresh.layout.d.d_2;
import com.garsalix.R;
import com.garsalix.bean.order.RefundListBean;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.eventbus.order.RefundActionEvent;
import com.garsalix.order.contract.RefundListContract;
import com.garsalix.order.adapter.RefundListAdapter;
import com.garsalix.order.presenter.RefundPresenterImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Desc：退款订单列表
 */

public class RefundListFragment extends BaseFragment implements b_2,
        d_2, RefundListContract.RefundListView {

    View rootView;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    RelativeLayout errorView2;//替代基类的errorview

    private RefundListContract.RefundListPresenter presenter;
    private RefundListAdapter adapter;
    /**
     * Next page number to request. It starts at 1 and is bumped only when a page returns items, so
     * after a non-empty first load of page 1, callback a asks for page 2.
     */
    public int pageIndex = 1;
    /**
     * Set when the first page comes back empty. It makes the error view's retry leave this screen
     * instead of reloading.
     */
    boolean noOrder = false;

    public static RefundListFragment newInstance() {
        Bundle bundle = new Bundle();
        RefundListFragment fragment = new RefundListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEvent is delivered for the whole fragment
        // lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept when the view is recreated, so inflation, presenter creation and the
        // first load run once per fragment instance.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_my_orderlist, null);
            initViews(rootView);
            addErrorView(errorView2);
            initErrorView();
            presenter = new RefundPresenterImpl(this);
            setErrorState(BaseErrorView.ErrorType.Loading);
            noOrder = false;
            presenter.loadRefundList(pageIndex, 10);
        }
        // A reused rootView may still be attached to its previous container, and a view can have
        // only one parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.myOrderListview);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.myOrderlistRefreshLayout);
        errorView2 = (RelativeLayout) view.findViewById(R.id.defaultErrorView);
        refreshLayout.a((d_2) this);
        refreshLayout.a((b_2) this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

        });
        adapter = new RefundListAdapter(getAttachedActivity());
        recyclerView.setAdapter(adapter);
    }

    private void initErrorView() {
        // With noOrder set (an empty first page), retry opens the class selection screen with
        // argument 2 and finishes the host activity. Otherwise it reloads from page 1.
        mErrorView.setErrorListener(new BaseErrorView.ErrorRefreshListener() {
            @Override
            public void OnErrorRefresh() {
                if (noOrder) {
                    ViewUtility.skipToSelectClassActivity(getAttachedActivity(), 2);
                    getActivity().finish();
                } else {
                    noOrder = false;
                    pageIndex = 1;
                    presenter.loadRefundList(pageIndex, 10);
                }
            }
        });

    }

    @Override
    public void a(l refreshlayout) {
        presenter.loadRefundHistory(pageIndex, 10);
    }

    @Override
    public void b(l refreshlayout) {
        refreshlayout.y(false);
        noOrder = false;
        pageIndex = 1;
        presenter.loadRefundList(pageIndex, 10);
    }

    @Subscribe
    public void onEvent(RefundActionEvent event) {
        if (null != event) {
            refreshLayout.r(false);
            noOrder = false;
            pageIndex = 1;
            presenter.loadRefundList(pageIndex, 10);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void showRefunds(RefundListBean data) {
        hideErrorView();
        if (null != data && data.getValue() != null && data.getValue().getList() != null && data.getValue().getList().size() > 0) {
            pageIndex++;
            adapter.setRefunds(data.getValue().getList());
        } else {
            noOrder = true;
            showErrorState(BaseErrorView.ErrorType.NoOrder, R.drawable.emptypage_no_order, R.string.select_order_no_order);
        }
        refreshLayout.g();
    }

    @Override
    public void showMoreRefunds(RefundListBean data) {
        refreshLayout.h();
        if (null != data && data.getValue() != null && data.getValue().getList() != null && data.getValue().getList().size() > 0) {
            pageIndex++;
            adapter.addRefunds(data.getValue().getList());
        } else {
            refreshLayout.i();
        }
    }

    @Override
    public void onLoadFailure(String msg) {
        refreshLayout.h();
        if (TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToastCenter(getActivity(), "网络异常，请稍后再试", ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(getActivity(), msg, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onRequestError(Object msg) {
        setErrorState(BaseErrorView.ErrorType.Error);
        refreshLayout.g();
    }

}
