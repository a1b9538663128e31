/*
 * Shows a course order confirmation screen. The order request JSON from the intent goes to the
 * presenter, and its reply drives showOrderConfirm, which lists each class, the mailing address
 * and the price totals. Coupon and address choices arrive later as EventBus events, update
 * orderData or the address fields, and trigger a fresh render. calculateDiscount derives the
 * coupon discount from orderData on each render and again when the order is submitted. The pay
 * button rebuilds the request from the same intent JSON with the chosen coupon draw ids and
 * submits it. Presenter callbacks then open a payment screen or a payment-finished screen and
 * close this one.
 */
package com.garsalix.order.view;

import android.os.Bundle;
import android.os.Handler;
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
import com.google.gson.reflect.TypeToken;
import com.garsalix.R;
import com.garsalix.bean.my.MyCouponsListBean;
import com.garsalix.bean.my.UseCouponsEventBean;
import com.garsalix.bean.order.FreePayData;
import com.garsalix.bean.order.OrderClassInfo;
import com.garsalix.bean.order.OrderConfirmData;
import com.garsalix.bean.order.OrderSaveParams;
import com.garsalix.bean.order.SaveOrderData;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ClickUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.eventbus.base.my.OnChooseCouponEvent;
import com.garsalix.eventbus.my.SelectedAddrEvent;
import com.garsalix.eventbus.order.OnPaySuccessEvent;
import com.garsalix.order.contract.FreePayContract;
import com.garsalix.order.contract.OrderConfirmContract;
import com.garsalix.order.presenter.CourseOrderConfirmPresenter;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the view for both contracts, so loading, saving and free-pay results are all reported
 * back to this one screen.
 */
public class OrderConfirmActivity extends BaseActivity implements FreePayContract.LectureConfirmView,
    OrderConfirmContract.OrderConfirmView {

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy, which sets the bound
     * view fields to null.
     */
    private Unbinder unbinder;
    @BindView(R.id.headBar)
    CommonHeadBar headBar;
    @BindView(R.id.llAddressContent)
    LinearLayout llAddressContent;
    @BindView(R.id.llAddAddress)
    LinearLayout llAddAddress;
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
    @BindView(R.id.tvClassNum)
    TextView tvClassNum;
    @BindView(R.id.tvOrderTotal)
    TextView tvOrderTotal;
    @BindView(R.id.llYouHui)
    LinearLayout llYouHui;
    @BindView(R.id.tvBottomPrice)
    TextView tvBottomPrice;
    @BindView(R.id.tvYouHuiTitle)
    TextView tvYouHuiTitle;
    @BindView(R.id.tvYouHui)
    TextView tvYouHui;
    @BindView(R.id.btPay)
    Button btPay;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;
    /**
     * Intent extra key for the order request JSON, which Gson must be able to read as a list of
     * OrderSaveParams.
     */
    public static final String EXTRA_JSON = "json";
    OrderConfirmContract.OrderConfirmPresenter presenter;
    /**
     * Raw request JSON from the intent. It is reused unchanged for every reload and as the
     * starting point of the submitted request.
     */
    public String orderJson = "";
    public OrderConfirmData orderData;
    /**
     * Zero or below means no address is held. When the order requires mailing, the pay button then
     * refuses to submit.
     */
    public long addressId = 0;
    public String receiverName;
    public String receiverMobile;
    public String addressDetail;
    /**
     * Rebuilt from the classes' coupon lists on every render and handed to each class row.
     */
    public ArrayList<UseCouponsEventBean> selectedCoupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before loading lets coupon, address and payment events from other screens
        // reach this activity for its whole life.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_order_conform);
        // Views must be bound before initHeadBar and the error view setup touch them.
        unbinder = ButterKnife.bind(this);
        orderJson = getIntent().getStringExtra(EXTRA_JSON);
        presenter = new CourseOrderConfirmPresenter(this, this);
        initHeadBar();
        selectedCoupons = new ArrayList<>();
        setupErrorView(defaultErrorView);
        // Runs after the error view has been set up, because the retry listener is attached to the
        // inherited errorView.
        initErrorView();
        // The loading state stays until the presenter answers with showOrderConfirm or
        // showOrderError.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        presenter.loadCourseConfirm(orderJson);
    }

    /**
     * The right button opens a note dialog only when the loaded order carries non-empty note
     * content. A tap before loading has finished does nothing.
     */
    private void initHeadBar(){
        headBar.setLeftButtonType(1);
        headBar.setRightButtonType(1);
        ImageView includeRightImg = (ImageView) headBar.findViewById(R.id.headbar_right_btn);
        includeRightImg.setImageResource(R.drawable.note);
        headBar.getRightBtnContainer().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (orderData != null && orderData.value != null && !TextUtils.isEmpty(orderData.value.content)){
                    OrderDialogs.showNoteDialog(OrderConfirmActivity.this, orderData.value.content, null).show();
                }
            }
        });
    }

    private void initErrorView(){
        errorView.setErrorListener(new BaseErrorView.ErrorRefreshListener() {

            @Override
            public void OnErrorRefresh() {
                // A retry resends the original intent JSON, so every reload starts from the same
                // request.
                presenter.loadCourseConfirm(orderJson);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity. Unbinding clears the view
        // fields, so no view may be touched after this.
        EventBus.getDefault().unregister(this);
        this.unbinder.unbind();
    }

    @Subscribe
    public void onEvent(OnPaySuccessEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Subscribe
    public void onEvent(OnChooseCouponEvent event) {
        if (event != null) {
            for (int i = 0; i < orderData.value.classConfirms.size(); i++) {
                if (orderData.value.classConfirms.get(i).classId == event.classId
                        && orderData.value.classConfirms.get(i).studentId == event.studentId) {
                    orderData.value.classConfirms.get(i).couponList = event.myCouponsList;
                    orderData.value.classConfirms.get(i).isAvailiable = 1;
                }
            }
            showOrderConfirm(orderData);
        }
    }

    @Subscribe
    public void onEvent(SelectedAddrEvent event) {
        addressId = event.addressInfo.addressId;
        receiverName = event.addressInfo.receiverName;
        receiverMobile = event.addressInfo.mobile;
        addressDetail = event.addressInfo.detailArea + event.addressInfo.receiverAddress;
        llAddressContent.setVisibility(View.VISIBLE);
        if (addressId > 0) {
            llAddress.setVisibility(View.VISIBLE);
            tvAddressUserName.setText(receiverName);
            tvPhone.setText(receiverMobile);
            tvAddressDetail.setText(addressDetail);
            llAddAddress.setVisibility(View.GONE);
        } else {
            llAddress.setVisibility(View.GONE);
            llAddAddress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOrderConfirm(OrderConfirmData data) {
        this.hideErrorView();
        this.orderData = data;
        if (selectedCoupons == null) {
            selectedCoupons = new ArrayList<>();
        }
        // Clearing first stops a re-render from duplicating entries. Each coupon in each class
        // gives one entry, tagged with that class's activity, class and student ids.
        selectedCoupons.clear();
        for (int i = 0; i < data.value.classConfirms.size(); i++) {
            if (data.value.classConfirms.get(i).couponList != null
                    && data.value.classConfirms.get(i).couponList.size() > 0) {
                for (MyCouponsListBean coupon : data.value.classConfirms.get(i).couponList) {
                    UseCouponsEventBean chooseCoupon = new UseCouponsEventBean();
                    chooseCoupon.seriesActId = data.value.classConfirms.get(i).activityId;
                    chooseCoupon.classId = data.value.classConfirms.get(i).classId;
                    chooseCoupon.studentId = data.value.classConfirms.get(i).studentId;
                    chooseCoupon.selectCouponsId = coupon.drawId;
                    selectedCoupons.add(chooseCoupon);
                }
            }
        }
        llAddressContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens address management with the current addressId, so that screen can mark the
                // address already chosen.
                ViewUtility.navigateIntoAddressManage(OrderConfirmActivity.this, true, addressId);
            }
        });
        if (orderData != null && orderData.value != null && orderData.value.mailFlag) {
            llAddressContent.setVisibility(View.VISIBLE);
            // When the server supplies an address, it fills the stored address fields only while
            // no address is held yet, so renders triggered by a coupon choice keep the chosen one.
            if (addressId <= 0 && orderData.value.receivedAddressId > 0) {
                addressId = orderData.value.receivedAddressId;
                receiverName = orderData.value.receivedName;
                receiverMobile = orderData.value.receivedMobile;
                addressDetail = orderData.value.receivedAddress;
            }
            if (addressId > 0) {
                llAddress.setVisibility(View.VISIBLE);
                tvAddressUserName.setText(receiverName);
                tvPhone.setText(receiverMobile);
                tvAddressDetail.setText(addressDetail);
                llAddAddress.setVisibility(View.GONE);
            } else {
                llAddress.setVisibility(View.GONE);
                llAddAddress.setVisibility(View.VISIBLE);
            }
        } else {
            llAddressContent.setVisibility(View.GONE);
        }
        // Old rows are removed first because this method runs again on every coupon choice.
        llClassList.removeAllViews();
        if (orderData != null && orderData.value != null) {
            if (orderData.value.classConfirms != null && orderData.value.classConfirms.size() > 0) {
                for (int i = 0; i < orderData.value.classConfirms.size(); i++) {
                    OrderDetailView orderDetailView = new OrderDetailView(OrderConfirmActivity.this);
                    OrderClassInfo info = orderData.value.classConfirms.get(i);
                    ArrayList<UseCouponsEventBean> list = selectedCoupons;
                    int size = orderData.value.classConfirms.size();
                    // Every row receives the same selectedCoupons list. The fourth argument is
                    // true only when exactly one class is listed.
                    orderDetailView.setOrderInfo(info, false, list, size > 1 ? false : true, false);
                    llClassList.addView(orderDetailView);
                }
            }
        }
        if (orderData != null && orderData.value != null && orderData.value.classConfirms != null) {
            tvClassNum.setText("共" + orderData.value.classConfirms.size() + "门课程");
            // The shown total is totalAmount minus the coupon discount. For example, 600 with a
            // 150 discount shows ¥450.
            tvOrderTotal.setText("¥" + orderData.value.totalAmount.subtract(calculateDiscount()));
            llYouHui.setVisibility(View.VISIBLE);
            if (orderData.value.sumMoney != null) {
                tvBottomPrice.setText("原价:¥" + orderData.value.sumMoney);
            } else {
                tvBottomPrice.setText("");
            }
            // The discount line is always shown. It is the server's sumDiscountMoney plus the
            // coupon discount, or the coupon discount alone when the server sends none. Both
            // branches of each check show the same text, so a zero discount appears as ¥0.
            if (orderData.value.sumDiscountMoney != null) {
                if (orderData.value.sumDiscountMoney.add(calculateDiscount()).compareTo(new BigDecimal(0)) > 0) {
                    tvYouHuiTitle.setVisibility(View.VISIBLE);
                    tvYouHui.setVisibility(View.VISIBLE);
                    tvYouHui.setText("¥" + orderData.value.sumDiscountMoney.add(calculateDiscount()));
                } else {
                    tvYouHuiTitle.setVisibility(View.VISIBLE);
                    tvYouHui.setVisibility(View.VISIBLE);
                    tvYouHui.setText("¥" + orderData.value.sumDiscountMoney.add(calculateDiscount()));
                }
            } else {
                if (calculateDiscount().compareTo(new BigDecimal(0)) > 0) {
                    tvYouHuiTitle.setVisibility(View.VISIBLE);
                    tvYouHui.setVisibility(View.VISIBLE);
                    tvYouHui.setText("¥" + calculateDiscount());
                } else {
                    tvYouHuiTitle.setVisibility(View.VISIBLE);
                    tvYouHui.setVisibility(View.VISIBLE);
                    tvYouHui.setText("¥" + calculateDiscount());
                }
            }
            // The listener is attached again on each render and replaces the earlier one. It reads
            // orderData and the address fields at click time, so later events are honoured.
            btPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rapid repeated taps on the same view id are ignored before anything else
                    // happens.
                    if (ClickUtils.preventRepeatedClick(view.getId())) {
                        // A mailing order needs an address. Without one, only an error toast is
                        // shown.
                        if (orderData != null && orderData.value != null && orderData.value.mailFlag && addressId <= 0) {
                            ToastManager.getInstance().showToastCenter(OrderConfirmActivity.this, "请填写收货地址",
                                    ToastManager.TOAST_TYPE.ERROR);
                        } else {
                            Type type = new TypeToken<List<OrderSaveParams>>() {
                            }.getType();
                            // Starts from the original request JSON, not from the server reply.
                            List<OrderSaveParams> orderSaveList = new Gson().fromJson(orderJson, type);
                            // For each class that has coupons, the request entries matching its
                            // classId and studentId get their draws replaced by the coupon draw
                            // ids. Classes without coupons keep whatever draws the intent JSON
                            // held.
                            for (int i = 0; i < orderData.value.classConfirms.size(); i++) {
                                if (orderData.value.classConfirms.get(i).couponList != null
                                        && orderData.value.classConfirms.get(i).couponList.size() > 0) {
                                    for (int j = 0; j < orderSaveList.size(); j++) {
                                        if (orderSaveList.get(j).classId == orderData.value.classConfirms.get(i).classId
                                                && orderSaveList.get(j).studentId == orderData.value.classConfirms.get(i).studentId) {
                                            if (orderSaveList.get(j).draws == null) {
                                                orderSaveList.get(j).draws = new ArrayList<>();
                                            }
                                            orderSaveList.get(j).draws.clear();
                                            for (MyCouponsListBean itemCoupon : orderData.value.classConfirms.get(i).couponList) {
                                                orderSaveList.get(j).draws.add(itemCoupon.drawId);
                                            }
                                        }
                                    }
                                }
                            }
                            // Sends the same total-minus-discount shown on screen, together with
                            // the current address fields.
                            presenter.submitCourseOrder(new Gson().toJson(orderSaveList), 1, orderData.value.totalAmount
                                    .subtract(calculateDiscount()), addressId, receiverName, receiverMobile, addressDetail);
                        }
                    }
                }
            });
        }
    }

    // Total coupon discount over all classes, applied to the tuition left after the joint-enrollment fee.
    public BigDecimal calculateDiscount() {
        // Starts at zero, so an order with no classes or no coupons yields zero.
        BigDecimal allDiscount = new BigDecimal("0");
        if (orderData != null && orderData.value != null && orderData.value.classConfirms != null
                && orderData.value.classConfirms.size() > 0) {
            for (int i = 0; i < orderData.value.classConfirms.size(); i++) {
                OrderClassInfo info = orderData.value.classConfirms.get(i);
                // The price is the class tuition, reduced by a positive joint-enrollment fee and
                // floored at zero. Tuition 500 with a fee of 100 leaves 400; a fee of 600 leaves
                // 0.
                BigDecimal price = info.tuitionFee;
                if (info.jointEnrollFee != null && info.jointEnrollFee.compareTo(new BigDecimal(0)) > 0) {
                    if (price.compareTo(info.jointEnrollFee) > 0) {
                        price = price.subtract(info.jointEnrollFee);
                    } else {
                        price = new BigDecimal(0);
                    }
                }
                if (orderData.value.classConfirms.get(i).couponList != null
                        && orderData.value.classConfirms.get(i).couponList.size() > 0) {
                    // Coupons apply in list order to the remaining price, so each one sees what
                    // earlier coupons left. Entries that are null or have a drawId of zero or less
                    // are skipped.
                    for (MyCouponsListBean item : orderData.value.classConfirms.get(i).couponList) {
                        if (item != null&&item.drawId>0) {
                            // Type 1 takes a fixed amount, capped at the remaining price. Price
                            // 400 with a 150 coupon gives 150 and leaves 250; a later 300 coupon
                            // then gives only 250 and leaves 0.
                            if (item.couponType == 1) {
                                if (price.compareTo(new BigDecimal(item.preferentialAmt)) < 0) {
                                    allDiscount = allDiscount.add(price);
                                    price = new BigDecimal(0);
                                } else {
                                    allDiscount = allDiscount.add(new BigDecimal(item.preferentialAmt));
                                    price = price.subtract(new BigDecimal(item.preferentialAmt));
                                }
                            } else if (item.couponType == 2) {
                                if (100 - item.preferentialAmt < 100) {
                                    if ((100 - item.preferentialAmt) <= 0) {
                                        allDiscount = allDiscount.add(price);
                                        price = new BigDecimal(0);
                                    } else {
                                        allDiscount = allDiscount.add(price.multiply(new BigDecimal("" + (100 - item.preferentialAmt)
                                                / 100.0)).setScale(0, BigDecimal.ROUND_DOWN));
                                        price = price.subtract(price.multiply(new BigDecimal("" + (100 - item.preferentialAmt) / 100.0))
                                                .setScale(0, BigDecimal.ROUND_DOWN));
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        return allDiscount;
    }

    @Override
    public void showOrderError(OrderConfirmData confirmData) {
        if (confirmData != null && !TextUtils.isEmpty(confirmData.message)) {
            ToastManager.getInstance().showToastCenter(OrderConfirmActivity.this, confirmData.message, ToastManager.TOAST_TYPE.ERROR);
            if (confirmData.code == 1){
                finish();
            }
        } else {
            ToastManager.getInstance().showToastCenter(OrderConfirmActivity.this, "网络竟然崩溃了，请重试", ToastManager.TOAST_TYPE.ERROR);
        }
        this.setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void onSaveOrderSuccess(SaveOrderData saveOrderData) {
        // Hands the saved order to the payment screen as JSON and closes this one.
        ViewUtility.skipToThirdPayActivity(OrderConfirmActivity.this, new Gson().toJson(saveOrderData));
        finish();
    }

    @Override
    public void onSaveOrderError(SaveOrderData saveOrderData) {
        if (saveOrderData != null && !TextUtils.isEmpty(saveOrderData.message)) {
            ToastManager.getInstance().showToastCenter(OrderConfirmActivity.this, saveOrderData.message + "",
                    ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(OrderConfirmActivity.this, "网络竟然崩溃了，请重试", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onFreePaySuccess(long oId, FreePayData freePayData) {
        // Opens the payment-finished screen with the order id and "0". After 2000 ms it posts a
        // payment success event so listening screens close, then finishes this one.
        ViewUtility.skipToPayFinishActivity(this, null, null, null, String.valueOf(oId), "0");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new OnPaySuccessEvent());
                finish();
            }
        }, 2000);
    }

    @Override
    public void onFreePayError(long oId, FreePayData freePayData) {
        if (freePayData != null && !TextUtils.isEmpty(freePayData.message)) {
            ToastManager.getInstance().showToastCenter(OrderConfirmActivity.this, freePayData.message,
                    ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(OrderConfirmActivity.this, "网络竟然崩溃了，请重试", ToastManager.TOAST_TYPE.ERROR);
        }
    }

}
