/*
 * Shows a gold-coin goods item and lets the user exchange coins for it. The item id comes in as an
 * intent extra, and onCreate reads it before creating the presenter. initData then sets up the
 * picture list and requests the detail straight away when the session has user info. showDetail
 * fills the screen and arms the buy button, whose confirmation dialog calls buyGoods. The
 * presenter answers with onBuySuccess, which opens the finish screen, or with showBuyError, which
 * shows a one-button dialog.
 */
package com.garsalix.my.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.bean.my.GoldGoodsBuyBean;
import com.garsalix.bean.my.GoldGoodsDetailBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.my.adapter.GoldGoodsPicAdapter;
import com.garsalix.my.contract.GoldGoodsDetailContract;
import com.garsalix.my.presenter.GoldGoodsDetailPresenter;

/**
 * 金币商品详情
 */
public class GoldGoodsDetailActivity extends BaseActivity implements GoldGoodsDetailContract.View {

    @BindView(R.id.headBar)
    CommonHeadBar headBar;
    @BindView(R.id.tvBuy)
    TextView tvBuy;

    private Unbinder unbinder;
    private GoldGoodsDetailContract.Presenter presenter;
    @BindView(R.id.imgDesc)
    ImageView imgDesc;
    @BindView(R.id.rlPics)
    RecyclerView rlPics;
    @BindView(R.id.tvGold)
    TextView tvGold;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;

    /**
     * Held so that the dialog's own click handler can dismiss it.
     */
    private CustomDialog dialog;

    /**
     * A string extra that is null when the extra is absent; it is passed to loadDetail as is.
     */
    String goodsItemId;
    @BindView(R.id.error_contain)
    FrameLayout errorContain;

    GoldGoodsPicAdapter picAdapter;

    public static void start(Context context, String goodsItemId) {
        Intent intent = new Intent(context, GoldGoodsDetailActivity.class);
        intent.putExtra("goodsItemId", goodsItemId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_goods_detail);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Must be read before initData, since initData may call loadDetail with this id right
            // away.
            goodsItemId = intent.getStringExtra("goodsItemId");
        }
        presenter = new GoldGoodsDetailPresenter(this);
        initData();
    }

    private void initData() {
        setupErrorView(errorContain);
        setErrorRefreshListener();
        setupErrorView(BaseErrorView.ErrorType.Loading);

        picAdapter = new GoldGoodsPicAdapter(this);
        LinearLayoutManager ms = new LinearLayoutManager(this);
        rlPics.setLayoutManager(ms);
        rlPics.setAdapter(picAdapter);

        // Unlike the finish screen, the detail is loaded once here rather than on each onResume; a
        // retry from the error view reloads the same id.
        if (presenter != null && Session.initInstance().getUserInfo() != null) {
            presenter.loadDetail(goodsItemId);
        }
    }

    private void setErrorRefreshListener() {
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void OnErrorRefresh() {
                presenter.loadDetail(goodsItemId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showDetail(final GoldGoodsDetailBean.ValueBean valueBean) {
        hideErrorView();
        // The listener is set anew on each showDetail, so the confirm dialog always quotes the
        // latest price and item; until the first detail arrives, this class sets no listener on
        // the button.
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dialogMessage(GoldGoodsDetailActivity.this, "您将使用" + valueBean.goodsItemPrice + "金币兑换该商品", "取消", "确定", new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.CustomDialogClickType customDialogClickType) {
                        if (customDialogClickType == CustomDialog.CustomDialogClickType.LEFT) {
                        } else if (customDialogClickType == CustomDialog.CustomDialogClickType.RIGHT) {
                            // Only the right-hand confirm button buys; the item id is turned into
                            // a string by concatenation, so an id of 42 is sent as "42".
                            presenter.buyGoods("" + valueBean.goodsItemId);
                        }
                    }
                });
            }
        });

        b_2.a(this)
                .a(valueBean.itemIconLink)
                .h(1)
                .a(imgDesc);

        tvGold.setText("" + valueBean.goodsItemPrice);
        // The market price shows only when the flag is exactly 1; otherwise INVISIBLE keeps its
        // space in the layout.
        if (valueBean.marketPriceShowFlag == 1) {
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText("市场价" + valueBean.marketPrice + "元");
        } else {
            tvPrice.setVisibility(View.INVISIBLE);
        }
        tvGoodsName.setText("" + valueBean.goodsItemName);
        // A null or empty list leaves the adapter's current pictures unchanged instead of clearing
        // them.
        if (valueBean.goodsList != null && valueBean.goodsList.size() > 0) {
            picAdapter.setPicList(valueBean.goodsList);
        }
    }

    @Override
    public void showError(String s) {
        setupErrorView(BaseErrorView.ErrorType.Error);
        ToastManager.getInstance().showToastCenter(this, s, ToastManager.TOAST_TYPE.ERROR);
    }

    @Override
    public void onBuySuccess(GoldGoodsBuyBean goldGoodsBuyBean) {
        // 跳到结果页面
        ViewUtility.skipToGoldGoodsBuyFinishActivity(this, goldGoodsBuyBean.getValue().goodsExchangeId, true);
    }

    @Override
    public void showBuyError(String s) {
        showErrorDialog(s);
    }

    private void showErrorDialog(String s) {
        SpannableString bold = new SpannableString("确定");
        // The span 0..2 covers both characters of the two-character label, so it colors the whole
        // button text.
        bold.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_007aff)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The dialog field is assigned before show, so it is already set by the time the click
        // handler dismisses it.
        dialog = DialogUtils.dialogMessage(this, s, bold, true, new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.CustomDialogClickType customDialogClickType) {
               dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same teardown order as the finish screen: views are unbound first, then the presenter is
        // detached.
        hideDialogLoading();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        if (presenter != null) {
            presenter.detachView();
        }
    }
}
