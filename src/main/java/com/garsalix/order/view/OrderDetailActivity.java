/*
 * Shows one order's details and lets the user pay or cancel it. onCreate reads the order id from
 * the launching intent and asks OrderDetailPresenter to load it. showOrderDetail then fills in the
 * header, address and per-course rows according to the order status and keeps the result in
 * orderDetailData, which the click handlers and the countdown handler read later. The pay buttons
 * send a zero amount to FreePayPresenter.freePay and any other amount to updatePrice on the detail
 * presenter. A CountDownTimer sends a message every second to a Handler, which counts down
 * countdownSeconds and refreshes the pay buttons. EventBus events either close the page or reload
 * it.
 */
package com.garsalix.order.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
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

import com.google.gson.Gson;
import com.garsalix.R;
import com.garsalix.bean.my.UseCouponsEventBean;
import com.garsalix.bean.order.CancelListData;
import com.garsalix.bean.order.FreePayData;
import com.garsalix.bean.order.OrderDetailData;
import com.garsalix.bean.order.SaveOrderData;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.DateTimeUtils;
import com.garsalix.common.util.DeviceUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.eventbus.order.OnOrderCancelEvent;
import com.garsalix.eventbus.order.OnPaySuccessEvent;
import com.garsalix.eventbus.order.RefundActionEvent;
import com.garsalix.order.contract.FreePayContract;
import com.garsalix.order.contract.OrderDetailContract;
import com.garsalix.order.listener.CancelListener;
import com.garsalix.order.presenter.FreePayPresenter;
import com.garsalix.order.presenter.OrderDetailPresenter;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单详情页
 */


public class OrderDetailActivity extends BaseActivity implements FreePayContract.LectureConfirmView, OrderDetailContract.DetailView {

    /**
     * Intent extra key for the order id. The value is read as a String and later passed to
     * Long.parseLong for the pay and cancel calls, so it must be a decimal number.
     */
    public static String EXTRA_ORDER_ID = "OrderId";
    public String orderId;

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgBackWhite)
    ImageView imgBackWhite;
    @BindView(R.id.imgOrderStatus)
    ImageView imgOrderStatus;
    @BindView(R.id.llOrderPre)
    LinearLayout llOrderPre;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llPay)
    LinearLayout llPay;
    @BindView(R.id.llToPay)
    LinearLayout llToPay;
    @BindView(R.id.tvOrderCode)
    TextView tvOrderCode;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.tvPayType)
    TextView tvPayType;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.tvAddressUserName)
    TextView tvAddressUserName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvAddressDetail)
    TextView tvAddressDetail;
    @BindView(R.id.llClassList)
    LinearLayout llClassList;
    @BindView(R.id.tvPayTime)
    TextView tvPayTime;
    @BindView(R.id.llBar)
    LinearLayout llBar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.title_info)
    ConstraintLayout titleInfo;
    @BindView(R.id.llPayTime)
    LinearLayout llPayTime;
    @BindView(R.id.llPayType)
    LinearLayout llPayType;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btCancel)
    Button btCancel;
    @BindView(R.id.btPay)
    Button btPay;
    @BindView(R.id.btToPay)
    Button btToPay;
    @BindView(R.id.llPayCourseNum)
    LinearLayout llPayCourseNum;
    @BindView(R.id.tvPayCourseNum)
    TextView tvPayCourseNum;
    @BindView(R.id.tvTotlePay)
    TextView tvTotlePay;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tvPreTime)
    TextView tvPreTime;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;

    /**
     * Only sends ticks. The remaining time lives in countdownSeconds, and the screen is updated by
     * countdownHandler.
     */
    private CountDownTimer countDownTimer;
    /**
     * Seconds left before the unpaid order expires. It stays -1 until the first load, is set in
     * showOrderDetail and goes down by one on each tick.
     */
    public long countdownSeconds = -1;
    private Handler countdownHandler;

    private OrderDetailContract.Presenter orderDetailPresenter;
    private FreePayContract.Presenter freePayPresenter;
    private Unbinder unbinder;

    private float scrollRange;
    /**
     * Loaded in onCreate before bindListeners runs, because bindListeners applies it to the
     * countdown and total views.
     */
    private Typeface typeface;
    /**
     * The most recent loaded detail, stored even when it is null. The button handlers and the
     * countdown handler read it without re-checking it.
     */
    OrderDetailData orderDetailData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before bindListeners, which applies this typeface.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/futura.ttc");
        // Registers the two onEvent subscribers. They are unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_order_detail);
        // Fills the @BindView fields, so it must come before bindListeners and any other view
        // access.
        unbinder = ButterKnife.bind(this);
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        orderDetailPresenter = new OrderDetailPresenter(this);
        freePayPresenter = new FreePayPresenter(this);
        bindListeners();
        // Runs before initErrorView, which attaches a retry listener to the inherited errorView.
        setupErrorView(defaultErrorView);
        initErrorView();
        // The handler has to exist before the load, because the timer started from showOrderDetail
        // sends its ticks to it.
        initCountdownHandler();
        // Shows the loading state until showOrderDetail hides it or showLoadError switches it to
        // the error state.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        orderDetailPresenter.loadOrderDetail(orderId);
    }

    private void bindListeners() {
        // 157dp converted to pixels. This is the scroll distance over which the header fades out
        // and the toolbar fades in.
        int dipToPx = DeviceUtils.dip2px(this, 157f);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports offsets of zero or below while collapsing, so the absolute
                // value is the distance scrolled. The toolbar only becomes visible after 20dp of
                // scrolling.
                float verticalOffsetTemp = verticalOffset * 1.0f;
                verticalOffsetTemp = Math.abs(verticalOffsetTemp);
                if (verticalOffsetTemp >= DeviceUtils.dip2px(OrderDetailActivity.this, 20f)) {
                    toolbar.setVisibility(View.VISIBLE);
                } else {
                    toolbar.setVisibility(View.INVISIBLE);
                }
                float tempVerticalOffset = verticalOffsetTemp;

                // Clamps the distance so that alphaRate never goes above 1.
                if (verticalOffsetTemp >= dipToPx) {
                    tempVerticalOffset = dipToPx;
                }

                float alphaRate = 0;

                // Avoids dividing by zero when the converted size is 0.
                if (dipToPx != 0) {
                    alphaRate = tempVerticalOffset / dipToPx;
                }

                // At 2x density dipToPx is 314. An offset of -78.5 gives a rate of 0.25, so the
                // toolbar alpha is 0.25 and the header stays at 1. An offset of -157 gives 0.5, so
                // the header is at 0.9 and the toolbar at 1. An offset of -314 or beyond gives 1,
                // so the header is at 0.4.
                if (alphaRate >= 0.5) {
                    titleInfo.setAlpha(1 - alphaRate + 0.4f);
                    toolbar.setAlpha(1);
                } else {
                    titleInfo.setAlpha(1);
                    titleInfo.setVisibility(View.VISIBLE);
                    toolbar.setAlpha(alphaRate);
                }
            }
        });
        imgBackWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for cancel reasons using the classId of the first course. The reasons come
                // back through showCancelDialog.
                orderDetailPresenter.loadCancelList(orderDetailData.value.orderDetail.get(0).classId);
            }
        });

        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // compareTo ignores scale, so amounts like 0 and 0.00 both count as free and go
                // through freePay. Any other total is sent to updatePrice.
                if (orderDetailData.value.orderInfo.totalAmount.compareTo(new BigDecimal(0)) == 0) {
                    freePayPresenter.freePay(Long.parseLong(orderId), 1);
                } else {
                    orderDetailPresenter.updatePrice(Long.parseLong(orderId), orderDetailData.value.orderInfo.totalAmount);
                }
            }
        });

        btToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as btPay, but it uses toPayMoney, the amount shown on this button for
                // orders in status 2, where llToPay is visible.
                if (orderDetailData.value.orderInfo.toPayMoney.compareTo(new BigDecimal(0)) == 0) {
                    freePayPresenter.freePay(Long.parseLong(orderId), 1);
                } else {
                    orderDetailPresenter.updatePrice(Long.parseLong(orderId), orderDetailData.value.orderInfo.toPayMoney);
                }
            }
        });

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies only when the order code text is non-empty. Any exception from the
                // clipboard is swallowed, so a failed copy simply shows no toast.
                if (tvOrderCode != null && !TextUtils.isEmpty(tvOrderCode.getText().toString())) {
                    try {
                        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clip.setPrimaryClip(ClipData.newPlainText("Label", tvOrderCode.getText().toString()));
                        ToastManager.getInstance().showToastCenter(OrderDetailActivity.this, "复制成功", ToastManager.TOAST_TYPE.DONE);
                    } catch (Exception e) {

                    }
                }
            }
        });

        tvPreTime.setTypeface(typeface);
        tvTotlePay.setTypeface(typeface);
    }

    private void initErrorView() {
        // A retry from the error view reloads the same orderId.
        errorView.setErrorListener(new BaseErrorView.ErrorRefreshListener() {
            @Override
            public void OnErrorRefresh() {
                orderDetailPresenter.loadOrderDetail(orderId);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings, which were created in onCreate.
        unbinder.unbind();
        // Stops the timer so no more ticks are sent to countdownHandler.
        cancelCountdown();
        EventBus.getDefault().unregister(this);
        if (orderDetailPresenter != null) {
            orderDetailPresenter.detachView();
        }
    }

    @Override
    public void showOrderDetail(OrderDetailData object) {
        // Clears the loading or error state before any checks, so it is hidden even when object is
        // null.
        hideErrorView();
        orderDetailData = object;
        if (object != null && object.value != null && object.value.orderInfo != null) {
            // Header fields. This block runs only when orderInfo is present.
            tvOrderCode.setText(object.value.orderInfo.orderCode + "");

            //支付方式
            String mPayType = "";


            // Turns the payment code into a label. Several codes share one label (2, 7 and 8; 1
            // and 9), and any code not listed leaves the label empty.
            switch (object.value.orderInfo.paymentType) {
                case 1:
                    mPayType = "支付宝";
                    break;
                case 2:
                    mPayType = "微信";
                    break;
                case 3:
                    mPayType = "pos";
                    break;
                case 4:
                    mPayType = "现金";
                    break;
                case 5:
                    mPayType = "支付宝扫码";
                    break;
                case 6:
                    mPayType = "微信扫码";
                    break;
                case 7:
                    mPayType = "微信";
                    break;
                case 8:
                    mPayType = "微信";
                    break;
                case 9:
                    mPayType = "支付宝";
                    break;
            }

            //订单状态
            int mOrderType = object.value.orderInfo.orderStatus;
            //状态标题
            String mTitleText = "";
            // Default status icon. It is kept for status 3, statuses 5 to 10 and unknown statuses.
            // Statuses 1 and 2 switch it to the pending icon and status 4 to the cancelled icon.
            int resId = R.drawable.orderstatusfinish;

            // Only statuses 1 and 2 show the countdown block and the bottom bar. Status 1 shows
            // llPay and status 2 shows llToPay. Only status 3 shows the payment type and payment
            // time rows, and every other status hides the bar.
            switch (mOrderType) {
                case 1://1待支付
                    mTitleText = "待支付";
                    llOrderPre.setVisibility(View.VISIBLE);
                    imgOrderStatus.setVisibility(View.GONE);
                    titleInfo.setBackgroundResource(R.drawable.order_detail_top_red);
                    llPayType.setVisibility(View.GONE);
                    llPayTime.setVisibility(View.GONE);
                    llBar.setVisibility(View.VISIBLE);
                    llPay.setVisibility(View.VISIBLE);
                    llToPay.setVisibility(View.GONE);
                    resId = R.drawable.orderstatuspre;
                    break;
                case 2://2待补缴
                    mTitleText = "待补缴";
                    llOrderPre.setVisibility(View.VISIBLE);
                    imgOrderStatus.setVisibility(View.GONE);
                    titleInfo.setBackgroundResource(R.drawable.order_detail_top_red);
                    llPayType.setVisibility(View.GONE);
                    llPayTime.setVisibility(View.GONE);
                    llBar.setVisibility(View.VISIBLE);
                    llPay.setVisibility(View.GONE);
                    llToPay.setVisibility(View.VISIBLE);
                    resId = R.drawable.orderstatuspre;
                    break;
                case 3://3已完成
                    mTitleText = "已完成";
                    llOrderPre.setVisibility(View.GONE);
                    imgOrderStatus.setVisibility(View.VISIBLE);
                    titleInfo.setBackgroundResource(R.drawable.order_detail_top_blue);
                    llPayType.setVisibility(View.VISIBLE);
                    llPayTime.setVisibility(View.VISIBLE);
                    llBar.setVisibility(View.GONE);
                    break;
                case 4://4已取消
                    mTitleText = "已取消";
                    llOrderPre.setVisibility(View.GONE);
                    imgOrderStatus.setVisibility(View.VISIBLE);
                    titleInfo.setBackgroundResource(R.drawable.order_detail_top_gray);
                    llPayType.setVisibility(View.GONE);
                    llPayTime.setVisibility(View.GONE);
                    llBar.setVisibility(View.GONE);
                    resId = R.drawable.orderstatuscancel;
                    break;
                case 5://5退款待审
                    mTitleText = "退款待审 ";
                    llOrderPre.setVisibility(View.GONE);
                    imgOrderStatus.setVisibility(View.VISIBLE);
                    titleInfo.setBackgroundResource(R.drawable.order_detail_top_blue);
                    llPayType.setVisibility(View.GONE);
                    llPayTime.setVisibility(View.GONE);
                    llBar.setVisibility(View.GONE);
                    break;
                case 6://6待退款
                    mTitleText = "待退款";
                    llOrderPre.setVisibility(View.GONE);
                    imgOrderStatus.setVisibility(View.VISIBLE);
                    titleInfo.setBackgroundResource(R.drawable.order_detail_top_blue);
                    llPayType.setVisibility(View.GONE);
                    llPayTime.setVisibility(View.GONE);
                    llBar.setVisibility(View.GONE);
                    break;
                case 7://7退款中
                    mTitleText = "退款中";
                    llOrderPre.setVisibility(View.GONE);
                    imgOrderStatus.setVisibility(View.VISIBLE);
                    titleInfo.setBackgroundResource(R.drawable.order_detail_top_blue);
                    llPayType.setVisibility(View.GONE);
                    llPayTime.setVisibility(View.GONE);
                    llBar.setVisibility(View.GONE);
                    break;
                case 8://8退款失败
                    mTitleText = "退款失败";
                    llOrderPre.setVisibility(View.GONE);
                    imgOrderStatus.setVisibility(View.VISIBLE);
                    titleInfo.setBackgroundResource(R.drawable.order_detail_top_blue);
                    llPayType.setVisibility(View.GONE);
                    llPayTime.setVisibility(View.GONE);
                    llBar.setVisibility(View.GONE);
                    break;
                case 9://9部分退款
                    mTitleText = "部分退款";
                    llOrderPre.setVisibility(View.GONE);
                    imgOrderStatus.setVisibility(View.VISIBLE);
                    titleInfo.setBackgroundResource(R.drawable.order_detail_top_blue);
                    llPayType.setVisibility(View.GONE);
                    llPayTime.setVisibility(View.GONE);
                    llBar.setVisibility(View.GONE);
                    break;
                case 10://10全额退款
                    mTitleText = "全额退款";
                    llOrderPre.setVisibility(View.GONE);
                    imgOrderStatus.setVisibility(View.VISIBLE);
                    titleInfo.setBackgroundResource(R.drawable.order_detail_top_blue);
                    llPayType.setVisibility(View.GONE);
                    llPayTime.setVisibility(View.GONE);
                    llBar.setVisibility(View.GONE);
                    break;
                default:
                    mTitleText = "";
                    llOrderPre.setVisibility(View.GONE);
                    imgOrderStatus.setVisibility(View.VISIBLE);
                    titleInfo.setBackgroundResource(R.drawable.order_detail_top_blue);
                    llPayType.setVisibility(View.GONE);
                    llPayTime.setVisibility(View.GONE);
                    llBar.setVisibility(View.GONE);
                    break;
            }

            // A null course list counts as zero courses. The count row appears only when there are
            // two or more courses, but its text is set in both cases.
            int courseCount = object.value.orderDetail == null ? 0 : object.value.orderDetail.size();
            if (courseCount > 1) {
                llPayCourseNum.setVisibility(View.VISIBLE);
                tvPayCourseNum.setText("共" + courseCount + "个课程");
            } else {
                llPayCourseNum.setVisibility(View.GONE);
                tvPayCourseNum.setText("共" + courseCount + "个课程");
            }


            imgOrderStatus.setImageResource(resId);

            tv_title.setText(mTitleText);
            tvTitle.setText(mTitleText);
            tvPayType.setText(mPayType);
            tvTime.setText(object.value.orderInfo.createTime);
            tvPayTime.setText(object.value.orderInfo.paymentTime);
            // Both values come from the response, so the countdown follows the server clock rather
            // than the device clock. The difference is treated as seconds and multiplied by 1000
            // before formatting: an expiration of 1000 and a nowTime of 880 give 120 seconds.
            countdownSeconds = object.value.orderInfo.expiration - object.value.orderInfo.nowTime;
            if (countdownSeconds > 0) {
                // This starting label includes the remaining time. From the first tick on, the
                // handler sets plain text here and shows the time in tvPreTime.
                btPay.setText("去支付" + "(" + DateTimeUtils.getCountTimeStr(countdownSeconds * 1 * 1000) + ")");
                btPay.setClickable(true);

                btToPay.setText("去支付 ¥" + object.value.orderInfo.toPayMoney);
                btToPay.setClickable(true);
            } else {
                btPay.setText("已过期");
                btPay.setClickable(false);

                btToPay.setText("已过期");
                btToPay.setClickable(false);
            }

            tvTotlePay.setText("¥" + object.value.orderInfo.totalAmount);
            // Restarts the timer on every load. startCountdown cancels any earlier timer, so only
            // one keeps ticking.
            startCountdown();

        }

        // The address block is shown only when receivedAddressId is positive. If any part of the
        // chain is null, it stays hidden.
        if (object == null || object.value == null || object.value.orderInfo == null || object.value.orderInfo.receivedAddressId <= 0) {
            llAddress.setVisibility(View.GONE);
        } else {
            tvAddressUserName.setText(object.value.orderInfo.receivedName + "");
            tvPhone.setText(object.value.orderInfo.receivedMobile + "");
            tvAddressDetail.setText(object.value.orderInfo.receivedAddress + "");
            llAddress.setVisibility(View.VISIBLE);
        }

        // Clears the old rows first, so a reload does not add duplicate course rows.
        llClassList.removeAllViews();
        if (object != null && object.value != null && object.value.orderDetail != null && object.value.orderDetail.size() > 0) {
            for (int index = 0; index < object.value.orderDetail.size(); index++) {
                OrderDetailView view = new OrderDetailView(this);
                // Each course row gets a new empty coupon list. The fourth argument is true only
                // when the order has at most one course.
                view.setOrderInfo(object.value.orderDetail.get(index), true, new ArrayList<UseCouponsEventBean>(), object.value.orderDetail.size() <= 1, false);
                llClassList.addView(view);
            }
        }

    }


    /**
     * Closes this page when a payment success is posted, including the one this activity posts in
     * onFreePaySuccess.
     */
    @Subscribe
    public void onEvent(OnPaySuccessEvent event) {
        if (event != null) {
            finish();
        }
    }

    /**
     * Reloads the detail after a refund action so the status and buttons show the new state.
     */
    @Subscribe
    public void onEvent(RefundActionEvent event) {
        if (event != null) {
            orderDetailPresenter.loadOrderDetail(orderId);
        }
    }

    /**
     * Switches the inherited error view to the Error state. Its retry listener, set in
     * initErrorView, reloads the order.
     */
    @Override
    public void showLoadError(Object error) {
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showCancelDialog(CancelListData value) {
        // Cancels the order with the reason id the user picked, cast down to int. Dismissing the
        // dialog does nothing.
        OrderDialogs.showCancelDialog(OrderDetailActivity.this, value, new CancelListener() {
            @Override
            public void onCancelSubmit(long cancelId) {
                orderDetailPresenter.cancelOrder(Long.parseLong(orderId), (int) cancelId);
            }

            @Override
            public void onDismiss() {

            }
        }).show();
    }

    /**
     * Shows the server's message when there is one, and the generic network-error toast otherwise.
     */
    @Override
    public void showCancelError(CancelListData object) {
        if (object != null && !TextUtils.isEmpty(object.message)) {
            ToastManager.getInstance().showToastCenter(this, object.message + "", ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, "网络竟然崩溃了，请重试", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onCancelSuccess(
    ) {
        ToastManager.getInstance().showToastCenter(this, "订单取消成功", ToastManager.TOAST_TYPE.DONE);
        // Tells other subscribers the order was cancelled before this page closes.
        EventBus.getDefault().post(new OnOrderCancelEvent());
        finish();
    }


    @Override
    public void showErrorMessage(String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            ToastManager.getInstance().showToastCenter(this, "网络竟然崩溃了，请重试", ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, errorMsg + "", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void skipToThirdPay(SaveOrderData object) {
        // Serializes the whole SaveOrderData to JSON with Gson and hands it to the third-party
        // payment screen.
        ViewUtility.skipToThirdPayActivity(this, new Gson().toJson(object));
    }

    @Override
    public void showSaveOrderError(SaveOrderData object) {
        if (object != null && !TextUtils.isEmpty(object.message)) {
            ToastManager.getInstance().showToastCenter(this, object.message + "", ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, "网络竟然崩溃了，请重试", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onFreePaySuccess(long orderId, FreePayData object) {
        // Opens the pay-finish screen with the order id. After a 2000 ms delay it posts
        // OnPaySuccessEvent and finishes. This activity is still registered at that point, so its
        // own subscriber also calls finish.
        ViewUtility.skipToPayFinishActivity(this, null, null, null, String.valueOf(orderId), "0");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new OnPaySuccessEvent());
                finish();
            }
        }, 2000);
    }

    @Override
    public void onFreePayError(long orderId, FreePayData object) {
        if (object != null && !TextUtils.isEmpty(object.message)) {
            ToastManager.getInstance().showToastCenter(this, object.message, ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, "网络竟然崩溃了，请重试", ToastManager.TOAST_TYPE.ERROR);
        }
    }


    /**
     * Cancels any running timer before creating a new one, so two timers never tick into the same
     * handler.
     */
    private void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // A duration of Integer.MAX_VALUE milliseconds (about 24.8 days) with a 1000 ms interval.
        // In practice it ticks every second until cancelCountdown or a reload cancels it, and
        // onFinish is left empty.
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1 * 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //每秒向UI发消息-更新界面
                if (countdownHandler != null) {
                    countdownHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFinish() {

            }
        };

        countDownTimer.start();
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Each tick takes one second off countdownSeconds while it is positive and refreshes the pay
     * texts. Starting from 3, three ticks show 2, 1 and 0. After that, every tick takes the else
     * branch and marks both buttons expired and unclickable.
     */
    private void initCountdownHandler() {

        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (countdownSeconds > 0) {
                    countdownSeconds--;

                    if (btPay != null) {
                        // Both branches write the same remaining time to tvPreTime. The pay button
                        // itself now shows plain text.
                        tvPreTime.setText(DateTimeUtils.getCountTimeStr(countdownSeconds * 1 * 1000));
                        btPay.setText("去支付");
                        btPay.setClickable(true);
                    }

                    if (btToPay != null) {
                        tvPreTime.setText(DateTimeUtils.getCountTimeStr(countdownSeconds * 1 * 1000));

                        // Rebuilds the label from orderDetailData on every tick, so it needs a
                        // completed load.
                        btToPay.setText("去支付 ¥" + orderDetailData.value.orderInfo.toPayMoney);
                        btToPay.setClickable(true);
                    }

                } else {
                    if (btPay != null) {
                        btPay.setText("已过期");
                        btPay.setClickable(false);
                    }

                    if (btToPay != null) {
                        btToPay.setText("已过期");
                        btToPay.setClickable(false);
                    }
                }
            }
        };
    }
}
