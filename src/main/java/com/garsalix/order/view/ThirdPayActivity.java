/*
 * Takes an order passed as JSON, shows its total and payment channels, and drives payment through
 * WeChat or Alipay. Tapping pay checks the network, the agreement box and the chosen channel, then
 * asks the presenter for payment parameters. onGetPayParams hands those to the WeChat API or to an
 * Alipay task on a worker thread. Alipay results return through payHandler and WeChat results
 * through onEvent(WxPayEvent); on success either path asks the presenter for the order's pay
 * status, and onQueryPayResult then opens the finish screen. orderData, selectedPaymentType and
 * payParams are set before or during submission and read by each later step.
 */
package com.garsalix.order.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garsalix.R;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.order.FreePayData;
import com.garsalix.bean.order.OrderPayResult;
import com.garsalix.bean.order.PayParams;
import com.garsalix.bean.order.PayResult;
import com.garsalix.bean.order.PaymentTypeData;
import com.garsalix.bean.order.SaveOrderData;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.util.AppUtils;
import com.garsalix.common.util.MyLogger;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.eventbus.order.OnPaySuccessEvent;
import com.garsalix.eventbus.order.WxPayEvent;
import com.garsalix.order.contract.PayContract;
import com.garsalix.order.adapter.PayChannelAdapter;
import com.garsalix.order.presenter.PayPresenterImpl;
import com.garsalix.preference.AppEnvConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ThirdPayActivity extends BaseActivity implements PayContract.PayView {

    /**
     * Intent extra key whose value is the SaveOrderData serialized as JSON. onCreate parses it
     * with Gson.
     */
    public static final String EXTRA_SAVE_ORDER_DATA = "saveOrderData";

    /**
     * Posting this exact string on the default EventBus closes the activity through
     * onEvent(String).
     */
    public static final String EVENT_FINISH_THIRD_PAY = "event_finish_third_pay_activity";

    private Unbinder unbinder;

    private Dialog progressDialog;

    @BindView(R.id.headBar)
    CommonHeadBar headBar;

    @BindView(R.id.btPay)
    Button btPay;

    @BindView(R.id.tvOrderTotal)
    TextView tvOrderTotal;

    @BindView(R.id.tvPayTypeTitle)
    TextView tvPayTypeTitle;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.listview)
    RecyclerView listview;

    @BindView(R.id.llRead)
    LinearLayout llRead;

    @BindView(R.id.tvRead)
    TextView tvRead;

    @BindView(R.id.imgRead)
    ImageView imgRead;

    /**
     * Agreement checkbox state. It starts checked, flips on each tap of llRead, and must be true
     * for the pay button to submit.
     */
    public boolean agreedToTerms = true;


    PayContract.PayPresenter presenter;
    SaveOrderData orderData;

    PayChannelAdapter adapter;

    /**
     * Code of the checked channel, set on a pay tap. The value "wxPay" triggers the WeChat install
     * check before submission.
     */
    private String paymentCode;

    /**
     * Presenter reply saved in onGetPayParams. Its payCode is needed later for the status query
     * and for the finish screen.
     */
    private PayParams payParams;

    /**
     * Channel chosen at the last pay tap. Its merchant and terminal numbers go into the
     * submission, the status query and the finish screen.
     */
    private PaymentTypeData selectedPaymentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_thirdpay);

        // Binding has to follow setContentView, because the views are looked up in the window's
        // content. The returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        // Registered before any payment can start, so WxPayEvent and the finish string can reach
        // this instance. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);

        String orderDataJson = getIntent().getStringExtra(EXTRA_SAVE_ORDER_DATA);
        orderData = new Gson().fromJson(orderDataJson, SaveOrderData.class);
        // The presenter answers through the PayContract.PayView callbacks this activity
        // implements.
        presenter = new PayPresenterImpl(this);
        initViews();

    }

    private void initViews() {
        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(CommonHeadBar.ClickType clickType) {
                // Back on the head bar asks for confirmation. Only the LEFT button finishes the
                // activity; the other button keeps the user on the page.
                switch (clickType) {
                    case Back:
                        DialogUtils.dialogTitleMessage(ThirdPayActivity.this, "确认要放弃付款？", "您的订单如果在一定时间内未支付将被取消，请尽快支付", "确认离开", "继续支付", new CustomDialog.OnCustomDialogClickListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                                switch (clickType) {
                                    case LEFT:
                                        finish();
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
                        break;

                    default:
                        break;
                }
            }
        });
        // A nonzero code is treated as an error: its message is shown and the activity closes. The
        // return skips all further view setup.
        if (orderData != null && orderData.code != 0){
            ToastManager.getInstance().showToastCenter(this, "" + orderData.message, ToastManager.TOAST_TYPE.ERROR);
            finish();
            return;
        }

        btPay.setText("支付" + orderData.value.totalAmount + "元");
        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected(ThirdPayActivity.this)) {
                    ToastManager.getInstance().showToast(ThirdPayActivity.this, getResources().getString(R.string.no_internet_available));
                    return;
                }

                if (!agreedToTerms) {
                    ToastManager.getInstance().showToastCenter(ThirdPayActivity.this, getResources().getString(R.string.not_read));
                    return;
                }
                // Scans every channel for the check flag. If more than one is checked, the last
                // one in list order wins.
                for (int i = 0; i < orderData.value.paymentTypes.size(); i++) {
                    if (orderData.value.paymentTypes.get(i).check) {
                        selectedPaymentType = orderData.value.paymentTypes.get(i);
                        paymentCode = selectedPaymentType.paymentCode;
                    }
                }

                if (TextUtils.isEmpty(paymentCode)) {
                    ToastManager.getInstance().showToastCenter(ThirdPayActivity.this, "请选择支付渠道", ToastManager.TOAST_TYPE.ATTENTION);
                    return;
                }

                // A wxPay choice is refused before any server call when AppUtils reports the
                // WeChat client missing.
                if (TextUtils.equals(paymentCode, "wxPay") && !AppUtils.isWxInstall(ThirdPayActivity.this)) {
                    ToastManager.getInstance().showToast(ThirdPayActivity.this, "微信客户端未安装");
                    return;
                }
                // progressDialog is dismissed in onGetPayParams or in onGetPayParamsFailed,
                // whichever the presenter calls.
                progressDialog = DialogUtils.dialogProgress(ThirdPayActivity.this, getString(R.string.loading_paying), false, true);
                // The order code is sent as a string, and the BigDecimal total goes through
                // toString, so 12.50 stays "12.50".
                presenter.submitPayment(selectedPaymentType.merchantNumber,
                        selectedPaymentType.terminalNumber, String.valueOf(orderData.value.orderCode),orderData.value.totalAmount.toString(),
                        paymentCode,orderData.value.orderRecordIds,orderData.value.orderType);
            }
        });

        refreshLayout.b(false);
        refreshLayout.a(false);

        listview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PayChannelAdapter(this);
        adapter.setData(orderData);

        listview.setAdapter(adapter);

        // A total equal to zero, such as 0.00, hides the channel title and list. Any other amount
        // shows them.
        if (orderData != null && orderData.value != null && orderData.value.totalAmount.compareTo(new BigDecimal(0)) == 0) {
            tvPayTypeTitle.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            tvPayTypeTitle.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (orderData != null && orderData.value != null && orderData.value.totalAmount.compareTo(new BigDecimal(0)) == 0) {
            // For a zero total the text is the total minus its integer part: 0.00 minus 0 gives
            // 0.00, so it reads ¥0.00. Otherwise the total is shown as it is.
            tvOrderTotal.setText("\u00a5" + orderData.value.totalAmount.subtract(orderData.value.totalAmount.setScale(0, BigDecimal.ROUND_DOWN)));
        } else {
            tvOrderTotal.setText("\u00a5" + orderData.value.totalAmount);
        }
        // The checkbox image is drawn from agreedToTerms here, and it is redrawn on each toggle
        // below.
        if (agreedToTerms) {
            imgRead.setImageResource(R.drawable.icon_selection_round38);
        } else {
            imgRead.setImageResource(R.drawable.icon_not_selection_round38);
        }
        llRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreedToTerms) {
                    agreedToTerms = false;
                    imgRead.setImageResource(R.drawable.icon_not_selection_round38);
                } else {
                    agreedToTerms = true;
                    imgRead.setImageResource(R.drawable.icon_selection_round38);
                }
            }
        });
        tvRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase agreement opens in a web view. AppEnvConfig.featureEnabled swaps in
                // the other host.
                String url = "http://s.school.example/agreement/purchase";
                if (AppEnvConfig.featureEnabled) {
                    url = "http://stest.school.example/agreement/purchase";
                }
                ViewUtility.skipToWebViewActivity(ThirdPayActivity.this, "购买协议", url);
            }
        });
    }

    /**
     * Called by the presenter after submitPayment succeeds. params is kept in payParams, and its
     * paymentType picks the SDK. A type other than wxPay or aliPay only dismisses the progress
     * dialog.
     */
    @Override
    public void onGetPayParams(PayParams params) {
        progressDialog.dismiss();
        payParams = params;
        if (TextUtils.equals(params.value.paymentType, "wxPay")) {
            startWeChatPay(params);
        } else if (TextUtils.equals(params.value.paymentType, "aliPay")) {
            startAlipay(params);
        }
    }

    /**
     * payV2 blocks until the Alipay flow returns, so it runs on a new thread. Its result map goes
     * back as msg.obj through payHandler.
     */
    private void startAlipay(PayParams result) {
        final String alipayInfo = result.value.alipaySdkInfo;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ThirdPayActivity.this);
                Map<String, String> result = alipay.payV2(alipayInfo, true);
                Message msg = new Message();
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Copies the fields of params.value one to one into a PayReq and sends it to WeChat. Nothing
     * is returned here; the outcome is handled in onEvent(WxPayEvent).
     */
    private void startWeChatPay(PayParams result) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        PayReq request = new PayReq();
        request.appId = result.value.appid;
        request.partnerId = result.value.partnerid;
        request.prepayId = result.value.prepayid;
        request.packageValue = result.value.packageX;
        request.nonceStr = result.value.noncestr;
        request.timeStamp = result.value.timestamp;
        request.sign = result.value.sign;
        msgApi.sendReq(request);
    }

    /**
     * Only the progress dialog is closed, plus the message when params is present. The activity
     * stays open for another try.
     */
    @Override
    public void onGetPayParamsFailed(PayParams params) {
        progressDialog.dismiss();
        if (params != null)
            ToastManager.getInstance().showToastCenter(this, params.message, ToastManager.TOAST_TYPE.ERROR);
    }

    /**
     * Progress dialog shown while the pay status is queried. It is created in payHandler or
     * onEvent(WxPayEvent) and closed by both query callbacks.
     */
    private Dialog queryDialog;

    @Override
    public void onQueryPayResult(OrderPayResult result) {

        queryDialog.dismiss();

        // orderStatus 0 opens the finish screen and posts OnPaySuccessEvent. Statuses 1 and 2 open
        // the same screen without the event. Any other value only shows desc.
        switch (result.value.orderStatus) {
            case 0: //SUCCESS
                ViewUtility.skipToPayFinishActivity(ThirdPayActivity.this,
                        selectedPaymentType.merchantNumber, selectedPaymentType.terminalNumber, payParams.value.payCode,
                        String.valueOf(orderData.value.orderCode), orderData.value.totalAmount.toString());
                EventBus.getDefault().post(new OnPaySuccessEvent());
                break;

            case 1:
            case 2:
                ViewUtility.skipToPayFinishActivity(ThirdPayActivity.this,
                        selectedPaymentType.merchantNumber, selectedPaymentType.terminalNumber, payParams.value.payCode,
                        String.valueOf(orderData.value.orderCode), orderData.value.totalAmount.toString());
                break;

            default:
                ToastManager.getInstance().showToast(this, result.value.desc);
                break;
        }
    }

    @Override
    public void onQueryPayResultFailed(OrderPayResult result) {
        queryDialog.dismiss();

        if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastManager.getInstance().showToastCenter(this, result.message, ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, "网络竟然崩溃了，请重试", ToastManager.TOAST_TYPE.ERROR);
        }

    }

    /**
     * After the success toast, posting OnPaySuccessEvent and finishing are delayed by 2000 ms
     * through a new Handler.
     */
    @Override
    public void onFreePaySuccess(FreePayData result) {
        ToastManager.getInstance().showToastCenter(this, "支付成功", ToastManager.TOAST_TYPE.DONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new OnPaySuccessEvent());
                finish();
            }
        }, 2000);
    }

    /**
     * Both branches close the activity. They differ only in showing the server message or a
     * generic network error.
     */
    @Override
    public void onFreePayFailed(FreePayData result) {
        if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastManager.getInstance().showToastCenter(this, result.message, ToastManager.TOAST_TYPE.ERROR);
            finish();
        } else {
            ToastManager.getInstance().showToastCenter(this, "网络竟然崩溃了，请重试", ToastManager.TOAST_TYPE.ERROR);
            finish();
        }
    }

    /**
     * Created with the activity and bound to that thread's Looper, so Alipay results sent from the
     * pay thread are handled there. Each message carries a result map from payV2.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult result = new PayResult((Map<String, String>) msg.obj);
            MyLogger.e("ThirdPay", "result:   " + result.getResult());
            String resultStatus = result.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功
            switch (resultStatus) {
                case "9000": {
                    UserInfoDetail userInfo = Session.initInstance().getUserInfo();
                    // The status query runs only for a logged-in user. Otherwise the login screen
                    // opens and this page closes.
                    if (userInfo != null && userInfo.getLoginState()) {
                        queryDialog = DialogUtils.dialogProgress(ThirdPayActivity.this, getString(R.string.loading_query_pay_result), false, true);
                        presenter.queryPayResult(selectedPaymentType.merchantNumber,
                                selectedPaymentType.terminalNumber, String.valueOf(orderData.value.orderCode), payParams.value.payCode);
                    } else {
                        ViewUtility.skipToUserLoginActivity(ThirdPayActivity.this);
                        finish();
                    }
                    break;
                }

                case "6001":
                    ToastManager.getInstance().showToast(ThirdPayActivity.this, getString(R.string.pay_cancel));
                    break;

                default:
                    ToastManager.getInstance().showToast(ThirdPayActivity.this, getString(R.string.pay_failure));
                    break;
            }
        }
    };


    @Subscribe
    public void onEvent(WxPayEvent event) {
        if (event != null) {
            // errCode 0 leads to the same login-gated status query as the Alipay path. -2 shows
            // the cancel message, and any other value shows the failure message.
            switch (event.errCode) {
                case 0:
                    MyLogger.e("ThirdPay", "errCode:      成功");
                    UserInfoDetail userInfo = Session.initInstance().getUserInfo();
                    if (userInfo != null && userInfo.getLoginState()) {
                        queryDialog = DialogUtils.dialogProgress(ThirdPayActivity.this, getString(R.string.loading_query_pay_result), false, true);
                        presenter.queryPayResult(selectedPaymentType.merchantNumber,
                                selectedPaymentType.terminalNumber, String.valueOf(orderData.value.orderCode), payParams.value.payCode);
                    } else {
                        ViewUtility.skipToUserLoginActivity(ThirdPayActivity.this);
                        finish();
                    }
                    break;
                case -2:
                    ToastManager.getInstance().showToast(ThirdPayActivity.this, getString(R.string.pay_cancel));
                    break;
                default:
                    ToastManager.getInstance().showToast(ThirdPayActivity.this, getString(R.string.pay_failure));
                    break;
            }
        }
    }

    /**
     * Every String posted on the default bus arrives here, but only EVENT_FINISH_THIRD_PAY has an
     * effect.
     */
    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals(event, EVENT_FINISH_THIRD_PAY)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields. Unregistering then stops further events from
        // reaching this instance.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The system back key shows the same confirm dialog as the head bar back, instead of closing
     * at once.
     */
    @Override
    public void onBackPressed() {
        DialogUtils.dialogTitleMessage(ThirdPayActivity.this, "确认要放弃付款？", "您的订单如果在一定时间内未支付将被取消，请尽快支付", "确认离开", "继续支付", new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                switch (clickType) {
                    case LEFT:
                        finish();
                        break;

                    default:
                        break;
                }
            }
        });
    }
}
