/*
 * Shopping cart screen that lists cart items in a RecyclerView, lets the user choose items, and
 * then either checks them out or deletes them, with totals shown in a bottom bar. On each start it
 * requires a logged-in Session, creates ShopCardPresenter once and asks it for the cart. The
 * presenter answers through the ShopCartView callbacks, which fill the adapter and call
 * refreshBottomBar to redraw the head bar and footer from the adapter's counts and the current
 * mode. In shop mode, per-item and select-all choices go to the presenter and submit starts a
 * CourseOrderCheckPresenter check, whose result arrives in onOrderConfirm, onOrderDetail or
 * onLoginRequired. In edit mode, select-all only changes the adapter and submit deletes the chosen
 * items after a confirm dialog.
 */
package com.garsalix.my.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.d.d_2;
import com.garsalix.R;
import com.garsalix.bean.my.ShopCardItemBean;
import com.garsalix.bean.my.ShopCardListBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.my.adapter.ShopCardAdapter;
import com.garsalix.my.contract.ShopCartContract;
import com.garsalix.my.presenter.ShopCardPresenter;
import com.garsalix.order.contract.OrderContract;
import com.garsalix.order.presenter.CourseOrderCheckPresenter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 功能介绍：购物车
 */
public class ShopCardActivity extends BaseActivity implements ShopCartContract.ShopCartView,OrderContract.OrderView {
    @BindView(R.id.headBar)
    CommonHeadBar headBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.all_text_label)
    TextView allTextLabel;
    @BindView(R.id.normalLayout)
    LinearLayout normalLayout;
    @BindView(R.id.errorLayout)
    RelativeLayout errorLayout;
    @BindView(R.id.choose_all)
    TextView chooseAll;
    @BindView(R.id.all_money)
    TextView allMoney;
    @BindView(R.id.submit_price)
    TextView submitPrice;
    @BindView(R.id.submit_text)
    TextView submitText;
    @BindView(R.id.submit_layout)
    LinearLayout submitLayout;
    @BindView(R.id.emptypageIV)
    ImageView emptypageIV;
    @BindView(R.id.remindHintTV)
    TextView remindHintTV;
    @BindView(R.id.loginOrLoadTV)
    TextView loginOrLoadTV;
    @BindView(R.id.llNoneLogin)
    RelativeLayout llNoneLogin;
    @BindView(R.id.empty_view)
    RelativeLayout emptyView;

    /**
     * Bottom-bar price views: showCartList fills and shows them, and refreshBottomBar hides them
     * in edit mode.
     */
    @BindView(R.id.ll_bottom_old_price)
    LinearLayout llBottomOldPrice;
    @BindView(R.id.old_price_text)
    TextView oldPriceText;
    @BindView(R.id.discount_price_text)
    TextView discountPriceText;

    /**
     * Holds the latest confirm dialog built in onOrderConfirm or onOrderDetail so that its own
     * click listener can dismiss it; each new dialog replaces the reference.
     */
    private CustomDialog customDialog;
    private ShopCardAdapter adapter;
    /**
     * Null until the first onStart with a logged-in session; refreshCart, showDeleteResult and
     * onDestroy check for null before using it.
     */
    private ShopCartContract.ShopCartPresenter presenter;
    /**
     * Replaced on every showProgressDialog call, so dismissDialog only closes the most recently
     * opened dialog.
     */
    private Dialog progressDialog;

    /**
     * Starts in shop mode; toggleEditMode flips it, and refreshBottomBar and onViewClicked branch
     * on it.
     */
    private CartMode mode = CartMode.shop;

    public enum CartMode {
        edit, shop
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopp_cart);
        // Must follow setContentView and precede initViews, because the generated
        // ShopCardActivity_ViewBinding looks the views up in the window's decor view and initViews
        // reads the bound fields.
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    /**
     * The right head-bar button starts hidden with the text 编辑; refreshBottomBar makes it visible
     * once the adapter holds at least one item.
     */
    private void initViews() {
        setupErrorView(errorLayout, errorLayout.getContext().getResources().getDimensionPixelSize(R.dimen.x86));
        refreshView.a(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new ShopCardAdapter(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        headBar.getRightTextView().setVisibility(View.GONE);
        headBar.getRightTextView().setText("编辑");
        headBar.getRightTextView().setTextColor(getResources().getColor(R.color.cl_ff4d4d4d));
        remindHintTV.setText("抱歉，您还未在购物车中添加课程哦～");
        loginOrLoadTV.setText("购买课程");
    }

    /**
     * The callbacks read the presenter field only when they run, so they can be installed here in
     * onCreate even though the presenter is created later in onStart.
     */
    private void initListeners() {
        // The callback registered on the refresh layout reloads the cart through the presenter.
        refreshView.a(new d_2() {
            @Override
            public void b(l refreshlayout) {
                presenter.reloadCart();
            }
        });
        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(CommonHeadBar.ClickType clickType) {
                switch (clickType) {
                    case Back:
                        finish();
                        break;
                    case Right:
                        toggleEditMode();
                        break;
                }
            }
        });

        // Choosing or unchoosing a single item is sent to the presenter, whose answer arrives in
        // showItemCheckResult and reloads the cart. A single-item delete is wrapped in a
        // one-element set because deleteItems takes a set of cart ids.
        adapter.setListener(new ShopCardAdapter.CartChangeListener() {

            @Override
            public void onItemSelected(long cartId) {
                refreshBottomBar();
            }

            @Override
            public void onChoose(long cartId) {
                presenter.setItemChecked(cartId, true);
            }

            @Override
            public void onUnchoose(long cartId) {
                presenter.setItemChecked(cartId, false);
            }

            @Override
            public void onDelete(long cartId) {
                Set<Long> ids = new HashSet<>();
                ids.add(cartId);
                presenter.deleteItems(ids);
            }

            @Override
            public void onAddProduct(long goodsId, long subjectId, String imgUrl) {
                ViewUtility.skipToSelectActivityClassActivity(ShopCardActivity.this, 4, goodsId, subjectId, imgUrl);
            }
        });
    }

    //切换编辑模式
    private void toggleEditMode() {
        if (mode == CartMode.shop) {
            mode = CartMode.edit;
            adapter.setMode(mode);
            refreshBottomBar();
        } else {
            mode = CartMode.shop;
            adapter.setMode(mode);
            refreshCart();
        }
    }

    /**
     * Derives the head bar and footer entirely from the adapter and the mode. For example, in shop
     * mode with 3 valid items of which all 3 are chosen, the count reads 3, the select-all icon is
     * the selected one and submit is enabled; with 0 chosen, the icon is unselected and submit is
     * disabled.
     */
    private void refreshBottomBar() {
        int size = adapter.getItems().size();
        // An empty list shows the empty page and hides the Edit button; a non-empty list shows the
        // button and clears the error and empty views.
        if(size == 0){
            showEmpty();
            headBar.getRightTextView().setVisibility(View.GONE);
        }else {
            headBar.getRightTextView().setVisibility(View.VISIBLE);
            hideErrorView();
        }
        int choosed = adapter.getChooseCount();
        Drawable drawable = null;
        if (mode == CartMode.shop) {
            headBar.getRightTextView().setText("编辑");
            headBar.getRightTextView().setTextColor(getResources().getColor(R.color.cl_ff4d4d4d));
            submitLayout.setBackground(loadDrawable(R.drawable.bg_light_red_20_corner));
            submitText.setText("结算");
            submitPrice.setText(choosed + "");
            // The choosed != 0 test keeps select-all unticked when there are no valid items, since
            // 0 == 0 would otherwise tick it.
            if (choosed == adapter.getValidCount() && choosed != 0) {// 全部选中时全选按钮为选择状态
                drawable = getResources().getDrawable(R.drawable.item_shopcard_selector);
            } else {// 否则全选按钮为未选择状态
                drawable = getResources().getDrawable(R.drawable.item_shopcard_un_selector);
            }
        } else {//编辑状态
            headBar.getRightTextView().setText("完成");
            headBar.getRightTextView().setTextColor(getResources().getColor(R.color.cl_ff3b30));
            // INVISIBLE rather than GONE keeps the space of the totals in the footer layout, so
            // the delete button does not shift. This branch never makes them visible again;
            // showCartList does that.
            allTextLabel.setVisibility(View.INVISIBLE);
            allMoney.setVisibility(View.INVISIBLE);
            llBottomOldPrice.setVisibility(View.INVISIBLE);
            submitLayout.setBackground(loadDrawable(R.drawable.btn_red_20_corner_selector));
            submitText.setText("删除");
            submitPrice.setText(choosed + "");
            // Edit mode compares against the size of getValidCartIds(), whereas shop mode compares
            // against getValidCount().
            if (choosed == adapter.getValidCartIds().size() && choosed != 0) {// 全部选中时全选按钮为选择状态
                drawable = getResources().getDrawable(R.drawable.icon_selection_red38);
            } else {// 否则全选按钮为未选择状态
                drawable = getResources().getDrawable(R.drawable.icon_not_selection_round38);
            }
        }
        // Disabling submit when nothing is chosen stops onViewClicked from starting a checkout or
        // delete with an empty selection.
        submitLayout.setEnabled(choosed != 0);
        chooseAll.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        chooseAll.setCompoundDrawablePadding(16);
    }

    public Drawable loadDrawable(int resId){
        return getResources().getDrawable(resId);
    }

    /**
     * Runs every time the screen returns to the foreground, for example after the order screens,
     * so the cart is reloaded each time. A missing or logged-out session closes the screen
     * instead.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Session session = Session.initInstance();
        if (session != null && session.isLogin()) {//已登录状态
            if (presenter == null) {
                this.presenter = new ShopCardPresenter(this);
                presenter.refreshCart();
            } else {
                presenter.refreshCart();
            }
        } else {//未登录状态
            finish();
        }
    }

    /**
     * Replaces the adapter data and hides the overlays; refreshBottomBar then shows the empty page
     * again if the new list is empty.
     */
    @Override
    public void showCartItems(List<ShopCardItemBean> data) {
        adapter.setData(data);
        emptyView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        refreshBottomBar();
    }

    /**
     * Updates the totals only when both the bean and its value are non-null; otherwise the labels
     * keep their previous text and visibility.
     */
    @Override
    public void showCartList(ShopCardListBean bean){

        if(bean!=null&&bean.value != null){

            // Makes the totals visible again, since edit mode set them to INVISIBLE in
            // refreshBottomBar.
            allTextLabel.setVisibility(View.VISIBLE);
            llBottomOldPrice.setVisibility(View.VISIBLE);
            allMoney.setVisibility(View.VISIBLE);

            allMoney.setText(bean.getAllMoney());
            oldPriceText.setText(bean.getOriginalMoney());
            discountPriceText.setText(bean.getDiscountMoney());
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        presenter.refreshCart();
    }

    @Override
    public void showLoading() {
        errorLayout.setVisibility(View.VISIBLE);
        setupErrorView(BaseErrorView.ErrorType.Loading);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        errorLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        headBar.getRightTextView().setVisibility(View.GONE);
    }

    @Override
    public void hideErrorLayout() {
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        errorLayout.setVisibility(View.VISIBLE);
        setupErrorView(BaseErrorView.ErrorType.Error);
        headBar.getRightTextView().setVisibility(View.GONE);
    }

    @Override
    public void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showProgressDialog() {
        progressDialog = DialogUtils.dialogProgress(this, "", false, true);
    }

    @Override
    public void dismissDialog() {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToast5(ToastManager.TOAST_TYPE type, String message) {
        if (TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(this, getResources().getString(R.string.no_internet_available), type);
        } else {
            ToastManager.getInstance().showToastCenter(this, message, type);
        }
    }

    @Override
    public void onEmptyResult() {

    }

    @Override
    public void finishRefresh() {
        refreshView.g();
    }

    @Override
    public void showItemCheckResult(long cartId) {
        refreshCart();
        refreshBottomBar();
    }

    @Override
    public void showSelectedIds(Set<Long> ids) {
        adapter.removeCartIds(ids);
        refreshBottomBar();
    }

    @Override
    public void showSelectAllResult(Set<Long> ids) {
        refreshCart();
    }

    @Override
    public void showDeselectAllResult(Set<Long> ids) {
        refreshCart();
    }

    @Override
    public void showDeleteResult(Set<Long> ids) {
        if (presenter != null) {
            presenter.refreshCart();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @OnClick({R.id.choose_all, R.id.submit_layout, R.id.loginOrLoadTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginOrLoadTV:
                ViewUtility.skipToSelectClassActivity(this,2);
                finish();
                break;
            case R.id.choose_all:
                // Both select-all and submit stop here with a toast when there is no connection,
                // in either mode.
                if (!NetworkUtils.isConnected(this.getContext())) {
                    showToast5(ToastManager.TOAST_TYPE.ERROR, getString(R.string.no_internet_available));
                    return;
                }
                // In shop mode the checked state lives in the presenter. The new state comes back
                // through showSelectAllResult or showDeselectAllResult, which reload the cart.
                if (mode == CartMode.shop) {//结算模式全选
                    // With no purchasable items, a toast is shown and nothing is sent to the
                    // presenter.
                    if (adapter.getValidCount() == 0) {
                        showToast5(ToastManager.TOAST_TYPE.ERROR, "无可购买课程。");
                        return;
                    }
                    if (adapter.isAllSelected()) {//已全选则取消全选
                        presenter.deselectItems(adapter.getValidCartIds());
                    } else {
                        presenter.selectItems(adapter.getValidCartIds());
                    }
                } else {//编辑模式全选
                    // Edit mode changes only the adapter's choice, so the footer is redrawn here
                    // rather than waiting for a reload.
                    if (adapter.isAllSelected()) {
                        adapter.deselectAll();
                    } else {
                        adapter.selectAll();
                    }
                    refreshBottomBar();
                }
                break;
            case R.id.submit_layout:
                if (!NetworkUtils.isConnected(this.getContext())) {
                    showToast5(ToastManager.TOAST_TYPE.ERROR, getString(R.string.no_internet_available));
                    return;
                }
                if (mode == CartMode.shop) {
                    if (adapter.getValidCount() == 0) {
                        showToast5(ToastManager.TOAST_TYPE.ERROR, "无可购买课程。");
                        return;
                    }
                    // Opens the progress dialog before the order check. It is closed in
                    // onOrderConfirm, onOrderDetail, onLoginRequired or hideDialogLoading.
                    showProgressDialog();
                    // This activity is passed in as the OrderView and the cart presenter is shared
                    // with the check, which receives the adapter's selected order items.
                    new CourseOrderCheckPresenter(this, presenter).checkOrders(adapter.getSelectedOrderItems());
                } else {
                    // The count goes into the confirm text; with 2 chosen the message reads
                    // 确认要删除这2门课程吗?. In this dialog the left button is 确定.
                    int count = adapter.getChooseCount();
                    DialogUtils.dialogMessage(this, "确认要删除这" + count + "门课程吗?", Gravity.CENTER, "确定", R.color.cl_666666, "取消", R.color.cl_0099ff, new CustomDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                            // Only the left (确定) button deletes the selected cart ids, and
                            // showDeleteResult then reloads the cart; any other click does nothing
                            // here.
                            if (clickType == CustomDialog.CustomDialogClickType.LEFT) {
                                presenter.deleteItems(adapter.getSelectedCartIds());
                            }
                        }
                    });

                }
                break;
        }
    }

    @Override
    public void onLoginRequired() {
        dismissDialog();
        ViewUtility.skipToUserLoginActivity(this);
    }

    @Override
    public void hideDialogLoading() {
        super.hideDialogLoading();
        dismissDialog();
    }


    @Override
    public void onOrderConfirm(final String subjectId, String message) {
        dismissDialog();
        if (TextUtils.isEmpty(message)) {
            ViewUtility.skipToOrderConfirmActivity(ShopCardActivity.this, subjectId);
        } else {
            customDialog = DialogUtils.dialogTitleMessage(
                    this,
                    getResources().getString(R.string.user_pay_confirm),
                    true,
                    Gravity.CENTER,
                    message,
                    R.color.cl_000000,
                    getResources().getString(R.string.cancel_text),
                    R.color.cl_666666,
                    getResources().getString(R.string.ok_text),
                    R.color.cl_007aff,
                    new CustomDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                            switch (clickType) {
                                case LEFT:
                                    // The reload runs only if the dialog was still showing when it
                                    // was clicked.
                                    if (customDialog != null && customDialog.isShowing()) {
                                        customDialog.dismiss();
                                        refreshCart();
                                    }
                                    break;
                                case RIGHT:
                                    if (customDialog != null && customDialog.isShowing()) {
                                        customDialog.dismiss();
                                    }
                                    ViewUtility.skipToOrderConfirmActivity(ShopCardActivity.this, subjectId);
                                    break;
                            }
                        }
                    });
        }
    }

    @Override
    public void onOrderDetail(final String subjectId, String message) {
        dismissDialog();
        if (TextUtils.isEmpty(message)) {
            ViewUtility.skipToOrderDetailActivity(this, subjectId);
        } else {
            customDialog = DialogUtils.dialogTitleMessage(
                    this,
                    getResources().getString(R.string.user_pay_confirm),
                    true,
                    Gravity.CENTER,
                    message,
                    R.color.cl_000000,
                    getResources().getString(R.string.cancel_text),
                    R.color.cl_666666,
                    getResources().getString(R.string.ok_text),
                    R.color.cl_007aff,
                    new CustomDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                            switch (clickType) {
                                case LEFT:
                                    if (customDialog != null && customDialog.isShowing()) {
                                        customDialog.dismiss();
                                        refreshCart();
                                    }
                                    break;
                                case RIGHT:
                                    if (customDialog != null && customDialog.isShowing()) {
                                        customDialog.dismiss();
                                    }
                                    ViewUtility.skipToOrderDetailActivity(ShopCardActivity.this, subjectId);
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * Null-safe reload used by toggleEditMode, the presenter callbacks and the dialog buttons; it
     * does nothing before onStart has created the presenter.
     */
    public void refreshCart() {
        if (presenter != null) {
            presenter.refreshCart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }

    }

}
