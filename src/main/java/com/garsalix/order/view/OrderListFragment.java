/*
 * Shows one paged list of orders whose type comes from the listType argument, loading through
 * OrderListPresenter and displaying rows in an OrderListAdapter. The root view is inflated once
 * and cached, so the first onCreateView does all setup and starts the first load, and later calls
 * only detach the view and return it. Fresh loads reset page to 1, call loadOrders and land in
 * onOrdersLoaded. Further pages call loadOtherOrders and land in onMoreOrdersLoaded. Each
 * non-empty result advances page. Order-cancel and pay-success events from EventBus also reload
 * from page 1, and hasNoOrder decides what the error view's retry does.
 */
package com.garsalix.order.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.d.b_2;
import com.scwang.smartrefresh.layout.d.d_2;
import com.garsalix.R;
import com.garsalix.bean.order.OrderListData;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.eventbus.base.LoadDataCompletedEvent;
import com.garsalix.eventbus.order.OnOrderCancelEvent;
import com.garsalix.eventbus.order.OnPaySuccessEvent;
import com.garsalix.order.contract.OrderListContract;
import com.garsalix.order.adapter.OrderListAdapter;
import com.garsalix.order.presenter.OrderListPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的订单列表Fragment
 */
public class OrderListFragment extends BaseFragment implements b_2, d_2, OrderListContract.View {

    private static final String ARG_LIST_TYPE = "order_list_type";
    View rootView;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    RelativeLayout defaultErrorView;
    private OrderListAdapter adapter;
    private Handler handler;
    private CountDownTimer countDownTimer;
    /**
     * Next page number to request: reset to 1 before each fresh load and incremented after each
     * load that returns at least one order, so after a non-empty first load it is 2.
     */
    public int page = 1;
    private int listType;
    private OrderListContract.Presenter presenter;
    /**
     * Set true only when a fresh load returns no orders; every path that calls loadOrders clears
     * it first.
     */
    boolean hasNoOrder = false;

    /**
     * Android rebuilds fragments through the no-argument constructor, so listType travels in the
     * arguments Bundle and survives recreation.
     */
    public static OrderListFragment newInstance(int listType) {
        Bundle args = new Bundle();
        args.putInt(ARG_LIST_TYPE, listType);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events still arrive while the view is
        // gone. getArguments is null unless the fragment came from newInstance, and the getInt
        // call would then throw.
        EventBus.getDefault().register(this);
        listType = getArguments().getInt(ARG_LIST_TYPE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown if one is running; does nothing when none was started.
        stopCountDown();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view recreation, so this block runs once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_orderlist, null);
            //创建handler
            initHandler();
            //初始化Fragment中所有控件
            initViews(rootView);
            //初始化错误页
            addErrorView(defaultErrorView);
            // 初始化网络请求失败后的监听
            initErrorListener();

            // Event handlers, refresh callbacks and the retry listener all call presenter, so they
            // need this block to have run.
            presenter = new OrderListPresenter(this);
            setErrorState(BaseErrorView.ErrorType.Loading);
            hasNoOrder = false;
            presenter.loadOrders(listType, page, 10);
        }
        //缓存的rootView需要判断是否已经被加过parent， 有则需要从parent中删除
        ViewGroup group = (ViewGroup) rootView.getParent();
        if (group != null) {
            group.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 初始化所有控件
     */
    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.myOrderListview);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.myOrderlistRefreshLayout);
        defaultErrorView = (RelativeLayout) view.findViewById(R.id.defaultErrorView);

        // The casts choose which overload of a receives the fragment, since it implements both d_2
        // and b_2.
        refreshLayout.a((d_2) this);
        refreshLayout.a((b_2) this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        //去除分割线
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
        });
        //适配数据
        adapter = new OrderListAdapter(getAttachedActivity());
        recyclerView.setAdapter(adapter);
    }

    // 初始化网络请求失败后的监听
    private void initErrorListener() {
        // What retry does depends on why the error view is showing: with hasNoOrder set it opens
        // another screen and finishes the activity; otherwise it reloads page 1.
        mErrorView.setErrorListener(new BaseErrorView.ErrorRefreshListener() {
            @Override
            public void OnErrorRefresh() {
                if (hasNoOrder) {
                    ViewUtility.skipToSelectClassActivity(getAttachedActivity(), 2);
                    getActivity().finish();
                } else {
                    hasNoOrder = false;
                    page = 1;
                    presenter.loadOrders(listType, page, 10);
                }
            }
        });
    }

    @Subscribe
    public void onEvent(LoadDataCompletedEvent message) {
    }

    @Subscribe
    public void onEvent(OnOrderCancelEvent event) {
        // Resets paging and fetches page 1 again so the list reflects the cancelled order.
        if (event != null) {
            hasNoOrder = false;
            page = 1;
            presenter.loadOrders(listType, page, 10);
        }
    }

    @Subscribe
    public void onEvent(OnPaySuccessEvent event) {
        // Same reset and reload as for a cancelled order, here after a payment succeeds.
        if (event != null) {
            hasNoOrder = false;
            page = 1;
            presenter.loadOrders(listType, page, 10);
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void a(l refreshLayout) {
        // Asks for the page number left by the last successful load, so after one non-empty first
        // page this requests page 2.
        presenter.loadOtherOrders(listType, page, 10);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void b(l refreshlayout) {
        refreshlayout.z();
        // Both values are reset before the load so that onOrdersLoaded treats the result as a
        // first page.
        hasNoOrder = false;
        page = 1;
        presenter.loadOrders(listType, page, 10);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onOrdersLoaded(OrderListData datas) {
        hideErrorView();
        // Each link is checked so that a missing body or list shows the empty state instead of
        // throwing.
        if (datas != null && datas.value != null && datas.value.list != null && datas.value.list.size() > 0) {
            page++;
            // The first page replaces the rows through setOrders, while later pages are appended
            // in onMoreOrdersLoaded.
            adapter.setOrders(datas.value.list);
        } else {
            // Marks the empty state so that the error view's retry leaves this screen instead of
            // reloading.
            hasNoOrder = true;
            showErrorState(BaseErrorView.ErrorType.NoOrder, R.drawable.emptypage_no_order, R.string.select_order_no_order);
        }
        refreshLayout.g();
    }

    // 启动倒计时
    private void startCountDown() {
        // Cancelling an earlier timer first keeps a single timer sending ticks.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Integer.MAX_VALUE milliseconds is about 24.8 days of one-second ticks, and each tick
        // posts message 0 to the handler while the handler exists.
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    // 取消倒计时
    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            }
        };
    }


    @Override
    public void onLoadFailed(Object object) {
        // hasNoOrder was cleared before this fresh load, so retry on this error state reloads page
        // 1.
        setErrorState(BaseErrorView.ErrorType.Error);
        refreshLayout.g();
    }

    @Override
    public void onLoadMoreFailed(Object object) {
        // A failed append leaves page unchanged, so the next pull requests the same page again.
        refreshLayout.q();
    }

    @Override
    public void onMoreOrdersLoaded(OrderListData datas) {
        refreshLayout.h();
        // An empty or missing page leaves page unchanged.
        if (datas != null && datas.value != null && datas.value.list != null && datas.value.list.size() > 0) {
            page++;
            adapter.addOrders(datas.value.list);
        } else {
            refreshLayout.i();
        }
    }
}
