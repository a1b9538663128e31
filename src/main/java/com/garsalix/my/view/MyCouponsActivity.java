/*
 * Lists the user's coupons one use status at a time, with a tab for each status. selectTab records
 * the status in useStatus, resets the adapter and asks the presenter for the first page.
 * onRefreshData reloads that page and a(l) asks for the next one; both read useStatus, so they
 * stay on the chosen tab. The CouponView methods then fill the list, end the paging, or show the
 * empty and error pages. A used coupon's drawId goes to loadCouponOrder, and openCouponOrder opens
 * the order detail.
 */
package com.garsalix.my.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.d.b_2;
import com.garsalix.R;
import com.garsalix.bean.my.MyCouponsListBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.my.adapter.MyCouponsAdapter;
import com.garsalix.my.contract.CouponContract;
import com.garsalix.my.presenter.MyCouponsPresenter;

import java.util.List;

/**
 * 我的优惠券：按使用状态（未使用 / 已使用 / 已过期）分页查看；已使用的优惠券可打开使用它的订单。
 */
public class MyCouponsActivity extends BaseActivity implements CouponContract.CouponView, b_2 {

    /**
     * MyCouponsActivity_ViewBinding fills these fields when ButterKnife.bind runs in onCreate, and
     * its unbind sets them back to null.
     */
    @BindView(R.id.head_bar)
    CommonHeadBar headBar;
    @BindView(R.id.tv_tab_unused)
    TextView tvTabUnused;
    @BindView(R.id.tv_tab_used)
    TextView tvTabUsed;
    @BindView(R.id.tv_tab_expired)
    TextView tvTabExpired;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.coupons_recycler_view)
    RecyclerView couponsRecyclerView;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    private Unbinder unbinder;
    private CouponContract.CouponPresenter presenter;
    private MyCouponsAdapter adapter;
    /**
     * Holds the status of the selected tab; onRefreshData and a(l) read it, so a reload or a next
     * page never mixes statuses.
     */
    private int useStatus = MyCouponsAdapter.STATUS_UNUSED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        // Binding comes first because the @BindView fields are null until it runs.
        unbinder = ButterKnife.bind(this);
        presenter = new MyCouponsPresenter(this);
        headBar.setTitle("我的优惠券");
        headBar.setLeftButtonType(1);

        // The adapter starts with the initial status, and selectTab keeps it in step through
        // setUseStatus.
        adapter = new MyCouponsAdapter(this, false, useStatus);
        adapter.setOnCouponClickListener(new MyCouponsAdapter.CouponClickListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onChooseNone() {
            }

            @Override
            public void onScrollTo(int position) {
                couponsRecyclerView.scrollToPosition(position);
            }

            @Override
            public void onDrawIdSelected(long drawId) {
                presenter.loadCouponOrder(drawId);
            }
        });
        couponsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        couponsRecyclerView.setAdapter(adapter);

        smartRefreshLayout.b(false);
        smartRefreshLayout.a(true);
        smartRefreshLayout.a(this);
        smartRefreshLayout.l(true);

        // The container is passed before selectTab runs and sets the Loading state.
        setupErrorView(rlContent);
        // Starts on the unused tab, which also sends the first request.
        selectTab(MyCouponsAdapter.STATUS_UNUSED);
    }

    @OnClick({R.id.tv_tab_unused, R.id.tv_tab_used, R.id.tv_tab_expired})
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_unused:
                selectTab(MyCouponsAdapter.STATUS_UNUSED);
                break;
            case R.id.tv_tab_used:
                selectTab(MyCouponsAdapter.STATUS_USED);
                break;
            case R.id.tv_tab_expired:
                selectTab(MyCouponsAdapter.STATUS_EXPIRED);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the first page of the coupons with this use status.
     */
    private void selectTab(int status) {
        useStatus = status;
        tvTabUnused.setSelected(status == MyCouponsAdapter.STATUS_UNUSED);
        tvTabUsed.setSelected(status == MyCouponsAdapter.STATUS_USED);
        tvTabExpired.setSelected(status == MyCouponsAdapter.STATUS_EXPIRED);
        adapter.setUseStatus(status);
        // Clearing the list keeps the last tab's coupons from showing while the new status loads.
        // The second argument is false for a first page, here and in showCoupons, and true only in
        // showMoreCoupons.
        adapter.setData(null, false);
        // r(false) undoes an r(true) left by the previous tab's last page.
        smartRefreshLayout.r(false);
        setupErrorView(BaseErrorView.ErrorType.Loading);
        presenter.loadCoupons(status);
    }

    @Override
    protected void onRefreshData() {
        // Reloads the first page of the selected tab.
        presenter.loadCoupons(useStatus);
    }

    @Override
    public void a(l refreshLayout) {
        // Asks for the next page of the same status.
        presenter.loadMoreCoupons(useStatus);
    }

    @Override
    public void showCoupons(List<MyCouponsListBean> couponList, boolean hasMore) {
        // The error view is hidden first, so a Loading or error state left by selectTab or an
        // earlier failure gives way to the list.
        hideErrorView();
        adapter.setData(couponList, false);
        finishLoad(hasMore);
    }

    @Override
    public void showMoreCoupons(List<MyCouponsListBean> couponList, boolean hasMore) {
        adapter.setData(couponList, true);
        finishLoad(hasMore);
    }

    /**
     * When hasMore is false this makes the same r(true) and i() calls as showNoMoreCoupons; when
     * it is true it makes r(false) and h().
     */
    private void finishLoad(boolean hasMore) {
        if (hasMore) {
            smartRefreshLayout.r(false);
            smartRefreshLayout.h();
        } else {
            smartRefreshLayout.r(true);
            smartRefreshLayout.i();
        }
    }

    /**
     * The presenter calls this for an empty first page: the no-coupon page is shown.
     */
    @Override
    public void showNoCoupons() {
        setupErrorView(BaseErrorView.ErrorType.NoData, R.drawable.emptypage_no_coupon, R.string.coupons_no_coupons);
    }

    /**
     * An empty later page: there is nothing more to load.
     */
    @Override
    public void showNoMoreCoupons() {
        smartRefreshLayout.r(true);
        smartRefreshLayout.i();
    }

    @Override
    public void showError(String message) {
        // The error page is always shown, but the toast appears only when there is a message.
        setupErrorView(BaseErrorView.ErrorType.Error);
        if (!TextUtils.isEmpty(message)) {
            showToast(message, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void showMessage(String msg) {
        // Unlike showError, this keeps the current list and only calls h() and shows a toast,
        // using no_internet_available when the message is empty.
        smartRefreshLayout.h();
        if (TextUtils.isEmpty(msg)) {
            msg = getResources().getString(R.string.no_internet_available);
        }
        showToast(msg, ToastManager.TOAST_TYPE.ERROR);
    }

    @Override
    public void showApplyError(String message) {
        if (TextUtils.isEmpty(message)) {
            message = getResources().getString(R.string.no_internet_available);
        }
        showToast(message, ToastManager.TOAST_TYPE.ERROR);
    }

    /**
     * The order the used coupon went to.
     */
    @Override
    public void openCouponOrder(long orderId) {
        ViewUtility.skipToOrderDetailActivity(this, String.valueOf(orderId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // unbinder is set to null after unbind because MyCouponsActivity_ViewBinding.unbind throws
        // IllegalStateException on a second call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
