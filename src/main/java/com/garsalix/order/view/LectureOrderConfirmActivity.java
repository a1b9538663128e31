/*
 * Shows a lecture order for confirmation and submits it. The order JSON from the launching intent
 * goes to the presenter, and the result arrives in showConfirmData or showConfirmError.
 * showConfirmData fills the address block, one OrderDetailView per class and the price totals, and
 * wires the pay button. The pay button rewrites that same JSON with each class's coupon draw ids
 * and sends it with the discounted total. calculateCouponDiscount reads confirmData on every call,
 * so every total follows the last loaded data. The address fields are set both by the loaded data
 * and by SelectedAddrEvent, and the labels and the submitted order both read them.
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
import com.garsalix.bean.order.LectureOrderConfirmData;
import com.garsalix.bean.order.OrderClassInfo;
import com.garsalix.bean.order.OrderSaveParams;
import com.garsalix.bean.order.SaveOrderData;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ClickUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.eventbus.my.SelectedAddrEvent;
import com.garsalix.eventbus.order.OnPaySuccessEvent;
import com.garsalix.order.contract.FreePayContract;
import com.garsalix.order.contract.OrderSaveContract;
import com.garsalix.order.presenter.LectureOrderPresenter;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Passed as both view arguments to LectureOrderPresenter in onCreate, so one object receives the
 * loading, saving and free-pay callbacks.
 */
public class LectureOrderConfirmActivity extends BaseActivity implements
    FreePayContract.LectureConfirmView, OrderSaveContract.OrderSaveView {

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
  @BindView(R.id.btPay)
  Button btPay;
  @BindView(R.id.tvBottomPrice)
  TextView tvBottomPrice;
  @BindView(R.id.tvYouHui)
  TextView tvYouHui;
  @BindView(R.id.defaultErrorView)
  RelativeLayout defaultErrorView;

  private Unbinder unbinder;
  /**
   * Null until the first successful load; the click handlers and calculateCouponDiscount all read
   * it.
   */
  public LectureOrderConfirmData confirmData;

  /**
   * Intent extra key for the order JSON, which the pay click parses as a JSON array of
   * OrderSaveParams.
   */
  public static final String JSON_KEY = "json";

  /**
   * Holds one entry per coupon per class; it is rebuilt on every load and handed to each
   * OrderDetailView.
   */
  public ArrayList<UseCouponsEventBean> couponEvents;
  /**
   * Not changed after onCreate, so a retry reloads the same request and each pay click re-parses
   * it.
   */
  public String orderJson = "";
  OrderSaveContract.OrderSavePresenter presenter;

  /**
   * A value of 0 or less means no address is chosen; pay is refused while mailFlag is set and this
   * is not positive.
   */
  public long addressId = 0;
  public String receiverName;
  public String receiverMobile;
  public String addressDetail;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Registered before the first load, so address and pay-success events arrive until onDestroy
    // unregisters.
    EventBus.getDefault().register(this);

    setContentView(R.layout.activity_order_conform);
    unbinder = ButterKnife.bind(this);
    orderJson = getIntent().getStringExtra(JSON_KEY);
    presenter = new LectureOrderPresenter(this, this);
    initHeadBar();
    couponEvents = new ArrayList<>();
    setupErrorView(defaultErrorView);
    initErrorView();
    // The loading state stays until showConfirmData hides it or showConfirmError switches to the
    // error state.
    setupErrorView(BaseErrorView.ErrorType.Loading);
    presenter.loadLectureConfirm(orderJson);
  }

  private void initHeadBar() {
    headBar.setLeftButtonType(1);
    headBar.setRightButtonType(1);
    ImageView imgNote = headBar.findViewById(R.id.headbar_right_btn);
    imgNote.setImageResource(R.drawable.note);
    // The note dialog opens only once data with non-empty content has loaded; earlier taps do
    // nothing.
    headBar.getRightBtnContainer().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (confirmData != null && confirmData.value != null && !TextUtils
            .isEmpty(confirmData.value.content)) {
          OrderDialogs
              .showNoteDialog(LectureOrderConfirmActivity.this, confirmData.value.content, null)
              .show();
        }
      }
    });
  }

  private void initErrorView() {
    errorView.setErrorListener(new BaseErrorView.ErrorRefreshListener() {
      @Override
      public void OnErrorRefresh() {
        // A retry resends the original order JSON unchanged.
        presenter.loadLectureConfirm(orderJson);
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregistering stops events from reaching a destroyed activity; unbind then nulls the bound
    // views, and a second unbind would throw.
    EventBus.getDefault().unregister(this);
    unbinder.unbind();
  }

  /**
   * Closes this screen on any payment-success event, including the one that onFreePaySuccess
   * posts.
   */
  @Subscribe
  public void onEvent(OnPaySuccessEvent event) {
    if (event != null) {
      finish();
    }
  }

  @Subscribe
  public void onEvent(SelectedAddrEvent event) {
    // Replaces any address taken from the loaded data. The detail text is the area and the street
    // joined with no separator. The address block becomes visible whatever mailFlag says.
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
  public void showConfirmData(LectureOrderConfirmData data) {
    hideErrorView();
    confirmData = data;
    if (couponEvents == null) {
      couponEvents = new ArrayList<>();
    }
    // Cleared first so that a reload or retry does not duplicate coupon entries.
    couponEvents.clear();
    // Adds one event per coupon, copying the class's activity, class and student ids; two classes
    // holding 1 and 2 coupons give 3 entries.
    for (int j = 0; j < data.value.classConfirms.size(); j++) {
      if (data.value.classConfirms.get(j).couponList != null
          && data.value.classConfirms.get(j).couponList.size() > 0) {
        for (MyCouponsListBean coupon : data.value.classConfirms.get(j).couponList) {
          UseCouponsEventBean event = new UseCouponsEventBean();
          event.seriesActId = data.value.classConfirms.get(j).activityId;
          event.classId = data.value.classConfirms.get(j).classId;
          event.studentId = data.value.classConfirms.get(j).studentId;
          event.selectCouponsId = coupon.drawId;
          couponEvents.add(event);
        }
      }
    }

    // The address manager opens with the current addressId, which is 0 when none is set yet.
    llAddressContent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewUtility.navigateIntoAddressManage(LectureOrderConfirmActivity.this, true, addressId);
      }
    });
    // Only orders with mailFlag show the address block. A preset address is used only when its id
    // is positive; otherwise the add-address prompt shows.
    if (confirmData != null && confirmData.value != null && confirmData.value.mailFlag) {
      llAddressContent.setVisibility(View.VISIBLE);
      if (confirmData.value.receivedAddressId > 0) {
        addressId = confirmData.value.receivedAddressId;
        receiverName = confirmData.value.receivedName;
        receiverMobile = confirmData.value.receivedMobile;
        addressDetail = confirmData.value.receivedAddress;
        llAddress.setVisibility(View.VISIBLE);
        tvAddressUserName.setText(confirmData.value.receivedName);
        tvPhone.setText(confirmData.value.receivedMobile);
        tvAddressDetail.setText(confirmData.value.receivedAddress);
        llAddAddress.setVisibility(View.GONE);
      } else {
        llAddress.setVisibility(View.GONE);
        llAddAddress.setVisibility(View.VISIBLE);
      }
    } else {
      llAddressContent.setVisibility(View.GONE);
    }

    // Cleared first so that reloading does not stack a second set of class rows.
    llClassList.removeAllViews();
    if (confirmData != null && confirmData.value != null && confirmData.value.classConfirms != null
        && confirmData.value.classConfirms.size() > 0) {
      for (int i = 0; i < confirmData.value.classConfirms.size(); i++) {
        OrderDetailView view = new OrderDetailView(LectureOrderConfirmActivity.this);
        // The fourth argument is true only when the order holds at most one class.
        view.setOrderInfo(confirmData.value.classConfirms.get(i), false, couponEvents,
            confirmData.value.classConfirms.size() <= 1 ? true : false, false);
        llClassList.addView(view);
      }
    }

    if (confirmData != null && confirmData.value != null && confirmData.value.classConfirms != null) {
      tvClassNum.setText("共" + confirmData.value.classConfirms.size() + "门课程");
      // The shown total is totalAmount minus the coupon discount. A total of 300 with a discount
      // of 70 shows ¥230, with an original price of ¥300 and a discount of ¥70.
      tvOrderTotal.setText("¥" + confirmData.value.totalAmount.subtract(calculateCouponDiscount()));
      tvBottomPrice.setText("原价:¥" + confirmData.value.totalAmount);
      tvYouHui.setText("¥" + calculateCouponDiscount());
      btPay.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Proceeds only when ClickUtils.preventRepeatedClick returns true for this view id.
          if (ClickUtils.preventRepeatedClick(v.getId())) {
            if (confirmData != null && confirmData.value != null && confirmData.value.mailFlag) {
              if (addressId <= 0) {
                ToastManager.getInstance()
                    .showToastCenter(LectureOrderConfirmActivity.this, "请填写收货地址",
                        ToastManager.TOAST_TYPE.ERROR);
                return;
              }
            }
            // The launch JSON is re-parsed on each click, so coupon draws do not pile up across
            // taps.
            Type tokenType = new TypeToken<List<OrderSaveParams>>() {
            }.getType();
            List<OrderSaveParams> orderList = new Gson().fromJson(orderJson, tokenType);
            for (int j = 0; j < confirmData.value.classConfirms.size(); j++) {
              if (confirmData.value.classConfirms.get(j).couponList != null
                  && confirmData.value.classConfirms.get(j).couponList.size() > 0) {
                for (int i = 0; i < orderList.size(); i++) {
                  // An entry matches only when both the class id and the student id agree. Its
                  // draws are replaced, not merged, by that class's coupon draw ids.
                  if (orderList.get(i).classId == confirmData.value.classConfirms.get(j).classId
                      && orderList.get(i).studentId == confirmData.value.classConfirms
                      .get(j).studentId) {
                    if (orderList.get(i).draws == null) {
                      orderList.get(i).draws = new ArrayList<>();
                    }
                    orderList.get(i).draws.clear();
                    for (MyCouponsListBean coupon : confirmData.value.classConfirms
                        .get(j).couponList) {
                      orderList.get(i).draws.add(coupon.drawId);
                    }
                  }
                }
              }
            }

            // Sends the rewritten list with the same discounted total the screen shows. It also
            // sends the current address fields, which stay null or 0 when no address was set.
            presenter.submitLectureOrder(new Gson().toJson(orderList), 1,
                confirmData.value.totalAmount.subtract(calculateCouponDiscount()),
                addressId, receiverName, receiverMobile, addressDetail);
          }
        }
      });
    }
  }

  /**
   * Sums the coupon discounts of all classes, each capped at the class's remaining tuition.
   */
  public BigDecimal calculateCouponDiscount() {

    // Coupons apply in list order, each to the price left by the ones before it, so order changes
    // the sum. On a price of 150, a type 1 coupon of 50 and then a type 2 coupon of 80 give 50 +
    // 20 = 70; the reverse order gives 30 + 50 = 80.
    BigDecimal activityDiscount = new BigDecimal("0");

    if (confirmData != null && confirmData.value != null && confirmData.value.classConfirms != null
        && confirmData.value.classConfirms.size() > 0) {
      for (int i = 0; i < confirmData.value.classConfirms.size(); i++) {
        OrderClassInfo classInfo = confirmData.value.classConfirms.get(i);
        // Starts from tuitionFee, which must be non-null, minus any positive jointEnrollFee,
        // floored at zero; a tuition of 200 with a joint fee of 50 leaves 150.
        BigDecimal classPrice = classInfo.tuitionFee;
        if (classInfo.jointEnrollFee != null && classInfo.jointEnrollFee
            .compareTo(new BigDecimal(0)) > 0) {
          if (classPrice.compareTo(classInfo.jointEnrollFee) > 0) {
            classPrice = classPrice.subtract(classInfo.jointEnrollFee);
          } else {
            classPrice = new BigDecimal(0);
          }
        }

        if (confirmData.value.classConfirms.get(i).couponList != null
            && confirmData.value.classConfirms.get(i).couponList.size() > 0) {
          for (MyCouponsListBean coupon : confirmData.value.classConfirms.get(i).couponList) {
            // Coupons that are null or have no positive drawId add nothing.
            if (coupon != null && coupon.drawId > 0) {
              // type 1: fixed amount off
              if (coupon.couponType == 1) {
                // A fixed coupon larger than the remaining price is capped at that price, so 80
                // off a remaining 50 adds 50 and leaves 0.
                if (classPrice.compareTo(new BigDecimal(coupon.preferentialAmt)) < 0) {
                  activityDiscount = activityDiscount.add(classPrice);
                  classPrice = new BigDecimal(0);
                } else {
                  activityDiscount = activityDiscount.add(new BigDecimal(
                      coupon.preferentialAmt));
                  classPrice = classPrice
                      .subtract(new BigDecimal(coupon.preferentialAmt));
                }
              } else if (coupon.couponType == 2) {
                // type 2: percentage off, rounded down to whole units
                if (100 - coupon.preferentialAmt < 100) {
                  if (100 - coupon.preferentialAmt <= 0) {
                    activityDiscount = activityDiscount.add(classPrice);
                    classPrice = new BigDecimal(0);
                    continue;
                  }
                  // The discount is the remaining price times (100 - preferentialAmt) / 100, cut
                  // down to a whole number; 150 with preferentialAmt 80 gives 150 × 0.2 = 30. The
                  // multiplier is built from the double's string form.
                  activityDiscount = activityDiscount.add(
                      classPrice.multiply(new BigDecimal((100 - coupon.preferentialAmt) / 100.0d + "")).setScale(0,
                          BigDecimal.ROUND_DOWN));
                  // Subtracts the same rounded amount, so the running discount and the remaining
                  // price stay consistent, leaving 120 in the example above.
                  classPrice = classPrice.subtract(classPrice
                      .multiply(
                          new BigDecimal((100 - coupon.preferentialAmt) / 100.0d + "")).setScale(0, BigDecimal.ROUND_DOWN));
                }
              }
            }
          }
        }
      }
    }
    // Returns 0 when there is no data or no usable coupon.
    return activityDiscount;
  }

  @Override
  public void showConfirmError(LectureOrderConfirmData data) {
    // A server message is shown as a toast, and code 1 also closes the screen. With no message, a
    // generic network-error toast shows. Either way the error view is shown afterwards, so retry
    // stays available.
    if (data != null && !TextUtils.isEmpty(data.message)) {
      ToastManager.getInstance()
          .showToastCenter(LectureOrderConfirmActivity.this, data.message,
              ToastManager.TOAST_TYPE.ERROR);
      if (data.code == 1) {
        finish();
      }
    } else {
      ToastManager.getInstance()
          .showToastCenter(LectureOrderConfirmActivity.this,
              "网络竟然崩溃了，请重试",
              ToastManager.TOAST_TYPE.ERROR);
    }
    setupErrorView(BaseErrorView.ErrorType.Error);
  }

  @Override
  public void onSaveOrderSuccess(SaveOrderData data) {
    // Hands the saved order as JSON to the pay screen and closes this one.
    ViewUtility.skipToThirdPayActivity(this, new Gson().toJson(data));
    finish();
  }

  @Override
  public void onSaveOrderError(SaveOrderData data) {
    if (data != null && !TextUtils.isEmpty(data.message)) {
      ToastManager.getInstance()
          .showToastCenter(LectureOrderConfirmActivity.this, "" + data.message,
              ToastManager.TOAST_TYPE.ERROR);
    } else {
      ToastManager.getInstance()
          .showToastCenter(LectureOrderConfirmActivity.this,
              "网络竟然崩溃了，请重试",
              ToastManager.TOAST_TYPE.ERROR);
    }
  }

  @Override
  public void onFreePaySuccess(long orderId, FreePayData data) {
    // A free order goes straight to the finish screen with the order id and "0".
    ViewUtility
        .skipToPayFinishActivity(this, null, null, null, String.valueOf(orderId),
            "0");
    // After 2000 ms a pay-success event is posted so that subscribed screens close, and then this
    // screen finishes.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        EventBus.getDefault().post(new OnPaySuccessEvent());
        finish();
      }
    }, 2000);
  }

  @Override
  public void onFreePayError(long orderId, FreePayData data) {
    if (data != null && !TextUtils.isEmpty(data.message)) {
      ToastManager.getInstance()
          .showToastCenter(LectureOrderConfirmActivity.this, data.message,
              ToastManager.TOAST_TYPE.ERROR);
    } else {
      ToastManager.getInstance()
          .showToastCenter(LectureOrderConfirmActivity.this,
              "网络竟然崩溃了，请重试",
              ToastManager.TOAST_TYPE.ERROR);
    }
  }
}
