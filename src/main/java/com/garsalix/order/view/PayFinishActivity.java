/*
 * Shows the outcome of a payment for one order, given mid, tid, payCode, orderCode and the total
 * amount as intent extras. A total of zero is shown as paid at once. Any other total shows a
 * loading state and asks OrderPayResultPresenter for the result, which returns through
 * showPayResult or showPayError. The stored orderStatus drives the finish button: 0 opens the main
 * screen on its study menu, and every value then closes this screen. A paid result also posts
 * OnPaySuccessEvent, which makes the order list fragments reload.
 */
package com.garsalix.order.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garsalix.R;
import com.garsalix.bean.MenuType;
import com.garsalix.bean.order.OrderPayResult;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.eventbus.base.main.TurnFragmentEvent;
import com.garsalix.eventbus.order.OnPaySuccessEvent;
import com.garsalix.order.contract.OrderPayResultContract;
import com.garsalix.order.presenter.OrderPayResultPresenter;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class PayFinishActivity extends BaseActivity implements OrderPayResultContract.View {

    public static String EXTRA_MID = "mid";
    public static String EXTRA_TID = "tid";
    public static String EXTRA_PAY_CODE = "payCode";
    public static String EXTRA_ORDER_CODE = "orderCode";
    /**
     * Filled from the intent in onCreate; getStringExtra returns null for a missing extra, which
     * replaces these empty defaults.
     */
    String mid = "", tid = "", payCode = "", orderCode = "";
    /**
     * The amount arrives as a string and is parsed into BigDecimal, so it keeps its exact decimal
     * digits.
     */
    public static String EXTRA_TOTAL_AMOUNT = "totalAmount";
    @BindView(R.id.headBar)
    CommonHeadBar headBar;
    @BindView(R.id.llOrderDetail)
    LinearLayout llOrderDetail;
    @BindView(R.id.imgOrderStatus)
    ImageView imgOrderStatus;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.tvOrderCode)
    TextView tvOrderCode;
    @BindView(R.id.tvOrderPrice)
    TextView tvOrderPrice;
    @BindView(R.id.btFinish)
    Button btFinish;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;
    OrderPayResultContract.Presenter presenter;
    BigDecimal totalAmount;
    private Unbinder unbinder;
    /**
     * 0 means paid. It stays 0 until showPayResult sets it, so a zero-total order also counts as
     * paid when the button is pressed.
     */
    private int orderStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_finish);
        unbinder = ButterKnife.bind(this);
        mid = getIntent().getStringExtra(EXTRA_MID);
        tid = getIntent().getStringExtra(EXTRA_TID);
        payCode = getIntent().getStringExtra(EXTRA_PAY_CODE);
        orderCode = getIntent().getStringExtra(EXTRA_ORDER_CODE);

        // The extra must hold a decimal number: new BigDecimal throws NumberFormatException for
        // text such as "12.5x" and NullPointerException when the extra is absent.
        totalAmount = new BigDecimal(getIntent().getStringExtra(EXTRA_TOTAL_AMOUNT));

        // The presenter must exist before initStatus, which may start a request at once.
        presenter = new OrderPayResultPresenter(this);
        initClickListeners();
        initStatus();
    }

    private void initStatus() {
        // compareTo is used because equals also compares scale: new BigDecimal("0.00").equals(new
        // BigDecimal(0)) is false, while compareTo returns 0.
        if (totalAmount.compareTo(new BigDecimal(0)) == 0) {
            imgOrderStatus.setImageResource(R.drawable.tag_successful_payment);
            tvOrderStatus.setText("订单支付成功");
            tvOrderCode.setText(orderCode);
            // BigDecimal's string form keeps the scale of the extra, so "9.90" shows as ¥9.90.
            tvOrderPrice.setText("¥" + totalAmount);
            btFinish.setText("查看课程");
        } else {
            // The error view is set up and put in its loading state before the request, so the
            // screen shows loading until a result or an error arrives.
            setupErrorView(defaultErrorView);
            setupErrorView(BaseErrorView.ErrorType.Loading);
            initErrorListener();
            presenter.loadPayResult(mid, tid, orderCode, payCode);
        }
    }

    private void initClickListeners() {
        headBar.setLeftButtonType(1);
        btFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a paid order opens the main screen, with an event naming the study menu
                // posted after the launch; every path then closes this screen.
                if (orderStatus == 0) {
                    //支付成功 跳转到首页学习页
                    ViewUtility.skipToMainActivity(PayFinishActivity.this);
                    EventBus.getDefault().post(TurnFragmentEvent.build(MenuType.Study));
                }
                finish();
            }
        });
        llOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtility.skipToOrderDetailActivity(PayFinishActivity.this, orderCode);
            }
        });

    }

    // 初始化网络请求失败后的监听
    private void initErrorListener() {
        // Retry repeats the request with the same four values read in onCreate.
        errorView.setErrorListener(new BaseErrorView.ErrorRefreshListener() {
            @Override
            public void OnErrorRefresh() {
                presenter.loadPayResult(mid, tid, orderCode, payCode);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


    @Override
    public void showPayResult(OrderPayResult orderPayResult) {
        hideErrorView();
        tvOrderCode.setText(orderCode);
        tvOrderPrice.setText("¥" + totalAmount);
        // The field is set before the branch so the button follows the latest result; the local
        // orderStatus below holds the status text and hides the field, hence this.orderStatus.
        orderStatus = orderPayResult.value.orderStatus;
        int imgRes = 0;
        String orderStatus = "";
        String orderBtText = "";
        if (this.orderStatus == 0) {
            // Posted only for status 0, so order lists reload only after a successful payment.
            EventBus.getDefault().post(new OnPaySuccessEvent());
            imgRes = R.drawable.tag_successful_payment;
            orderStatus = "订单支付成功";
            orderBtText = "查看课程";
            btFinish.setVisibility(View.VISIBLE);
        } else {
            imgRes = R.drawable.tag_failure_to_pay;
            orderStatus = "订单支付失败";
            orderBtText = "重新付款";
            btFinish.setVisibility(View.VISIBLE);
        }
        imgOrderStatus.setImageResource(imgRes);
        tvOrderStatus.setText(orderStatus);
        btFinish.setText(orderBtText);
        // This plain string event is posted for both outcomes and reaches subscribers of String.
        EventBus.getDefault().post("event_finish_third_pay_activity");
    }

    @Override
    public void showPayError(OrderPayResult errorObject) {
        // A server message is preferred; without one the code is shown, for example
        // "errorCode=500" when code is 500. In every case the error state follows, and its retry
        // requests the result again.
        if (errorObject != null) {
            if (!TextUtils.isEmpty(errorObject.message)) {
                ToastManager.getInstance().showToastCenter(this, errorObject.message, ToastManager.TOAST_TYPE.ERROR);
            } else {
                ToastManager.getInstance().showToastCenter(this, "errorCode=" + errorObject.code, ToastManager.TOAST_TYPE.ERROR);
            }
            setupErrorView(BaseErrorView.ErrorType.Error);
        } else {
            setupErrorView(BaseErrorView.ErrorType.Error);
        }
    }
}
