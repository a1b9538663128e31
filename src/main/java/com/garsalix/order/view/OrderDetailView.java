/*
 * Custom RelativeLayout that inflates the order-detail layout and fills it from one
 * OrderClassInfo, and also serves as the RefundContract view for that order. setOrderInfo stores
 * the order and display flags and then calls bindData, so it must run before any bind or button
 * click, all of which read orderInfo. bindData has two branches: in payInfoMode it shows amounts
 * already recorded on the order plus a refund button chosen by refundButtonStatus; otherwise it
 * computes the coupon discount locally and opens the coupon picker on tap. The refund flow runs
 * from the refund button through the presenter; the confirm dialog calls loadRefundReasons, and
 * the reason dialog calls submitRefund.
 */
package com.garsalix.order.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.my.CourseType;
import com.garsalix.bean.my.MyCouponsListBean;
import com.garsalix.bean.my.UseCouponsEventBean;
import com.garsalix.bean.order.OrderClassInfo;
import com.garsalix.bean.order.RefundReasonListData;
import com.garsalix.bean.order.RefundSaveBean;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonCourseLabel;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.common.view.title.NewCourseItemTitle;
import com.garsalix.common.view.title.NewCourseTeacherView;
import com.garsalix.eventbus.order.RefundActionEvent;
import com.garsalix.order.contract.RefundContract;
import com.garsalix.order.presenter.RefundPresenter;
import com.garsalix.order.listener.FreePayView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 描述：报班单详情内容
 * </p>
 */
public class OrderDetailView extends RelativeLayout implements OnClickListener,RefundContract.View {

    /**
     * Created in initViews with this view as its target, so every constructor gives the view its
     * own presenter.
     */
    public RefundContract.Presenter presenter;

    LayoutInflater layoutInflater;

    LinearLayout moreLayout;
    ImageView openImage;

    LinearLayout toPayLayout;
    TextView toPayText;

    TextView priceDiffText;

    TextView studentNameText;

    NewCourseItemTitle classTitleView;

    CommonCourseLabel courseLabelView;

    LinearLayout classTimeLayout;
    TextView classTimeText;

    LinearLayout campusLayout;
    TextView campusNameText;

    TextView classDateTimeText;
    TextView classTipText;
    TextView classPriceText;
    TextView orderClassPriceText;
    TextView courseNumText;
    TextView tuitionFeeText;

    LinearLayout entryFeeLayout;
    TextView entryFeeText;

    LinearLayout schoolFeeLayout;
    TextView schoolFeeText;

    LinearLayout couponLayout;
    TextView couponText;

    LinearLayout activityMoneyLayout;
    TextView activityMoneyText;

    LinearLayout reductionLayout;
    TextView reductionText;

    LinearLayout jointLayout;
    TextView jointText;
    LinearLayout singleSubjectLayout;
    TextView singleSubjectFee;
    ImageView arrowImage;

    LinearLayout refundLayout;
    Button refundButton;

    private NewCourseTeacherView teacherView;

    /**
     * Stays null until setOrderInfo runs; bindData, the refund button and the coupon row handler
     * all dereference it without a check.
     */
    OrderClassInfo orderInfo;
    /**
     * Only passed on to the coupon picker when the coupon row is tapped; bindData itself never
     * reads it.
     */
    ArrayList<UseCouponsEventBean> coupons;

    /**
     * Selects the paid-order branch of bindData; when false, prices and coupon discounts are
     * computed on the device.
     */
    boolean payInfoMode = false;
    /**
     * Initial open state of the collapsible section, reapplied on every bind. Tapping the arrow
     * does not write back to this field, so a rebind resets the section to the value passed in.
     */
    boolean expanded;
    boolean showPriceDiff;
    /**
     * Kept so the reason dialog can be dismissed after a successful save or when the view leaves
     * the window.
     */
    Dialog refundDialog;

    public OrderDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public OrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OrderDetailView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Every constructor calls this. It inflates item_order_detail with this view as the parent, so
     * the findViewById calls below search the inflated children.
     */
    private void initViews() {
        presenter = new RefundPresenter(this);

        layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.item_order_detail, this);
        openImage = (ImageView) this.findViewById(R.id.imgOpen);
        moreLayout = (LinearLayout) this.findViewById(R.id.llMore);
        toPayLayout = (LinearLayout) this.findViewById(R.id.llToPay);
        toPayText = (TextView) this.findViewById(R.id.tvToPay);

        priceDiffText = (TextView) this.findViewById(R.id.tvChaBanJia);

        studentNameText = (TextView) this.findViewById(R.id.tvStudentName);

        classTitleView = (NewCourseItemTitle) this.findViewById(R.id.tvClassTitle);

        classTimeLayout = (LinearLayout) this.findViewById(R.id.llClassTime);
        classTimeText = (TextView) this.findViewById(R.id.tvClassTime);
        classDateTimeText = (TextView) this.findViewById(R.id.tvClassDateTime);

        campusLayout = (LinearLayout) this.findViewById(R.id.llCampusName);
        campusNameText = (TextView) this.findViewById(R.id.tvCampusName);

        classTipText = (TextView) this.findViewById(R.id.tvClassTip);
        classPriceText = (TextView) this.findViewById(R.id.tvclassPrice);
        orderClassPriceText = (TextView) this.findViewById(R.id.tvOrderClassPrice);
        courseNumText = (TextView) this.findViewById(R.id.tvCourseNum);
        tuitionFeeText = (TextView) this.findViewById(R.id.tvTuitionFee);

        entryFeeLayout = (LinearLayout) this.findViewById(R.id.llEntryFee);
        entryFeeText = (TextView) this.findViewById(R.id.tvEntryFee);

        schoolFeeLayout = (LinearLayout) this.findViewById(R.id.llSchoolFee);
        schoolFeeText = (TextView) this.findViewById(R.id.tvSchoolFee);

        couponLayout = (LinearLayout) this.findViewById(R.id.llCoupon);
        couponText = (TextView) this.findViewById(R.id.tvCoupon);

        activityMoneyLayout = (LinearLayout) this.findViewById(R.id.llActivityMoney);
        activityMoneyText = (TextView) this.findViewById(R.id.tvActivityMoney);

        reductionLayout = (LinearLayout) this.findViewById(R.id.llReduction);
        reductionText = (TextView) this.findViewById(R.id.tvReduction);

        jointLayout = (LinearLayout) this.findViewById(R.id.llJoint);
        jointText = (TextView) this.findViewById(R.id.tvJoint);
        singleSubjectLayout = (LinearLayout) this.findViewById(R.id.llSingleSubject);
        singleSubjectFee = (TextView) this.findViewById(R.id.tvSingleSubject);
        arrowImage = (ImageView) this.findViewById(R.id.imgArrow);
        teacherView=(NewCourseTeacherView) this.findViewById(R.id.newCourseTeacherView);
        openImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the extra-details section and its arrow icon locally, without calling
                // bindData.
                if(moreLayout.getVisibility()==View.GONE){
                    moreLayout.setVisibility(View.VISIBLE);
                    openImage.setImageResource(R.drawable.arrow_up);
                }
                else{
                    moreLayout.setVisibility(View.GONE);
                    openImage.setImageResource(R.drawable.arrow_down);
                }
            }
        });

        courseLabelView = (CommonCourseLabel) this.findViewById(R.id.common_course_label);

        refundLayout = (LinearLayout) this.findViewById(R.id.llRefund);
        refundButton = (Button) this.findViewById(R.id.btRefund);
        refundButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 1 sends the order id to presenter.cancelRefund. Statuses 2 and 3 open the
                // refund detail screen with refundId. Any other value does nothing, and bindData
                // hides the button for those values anyway.
                if(orderInfo.refundButtonStatus == 1) {
                    presenter.cancelRefund(orderInfo.id);
                } else if(orderInfo.refundButtonStatus == 2 || orderInfo.refundButtonStatus == 3) {
                    ViewUtility.skipToRefundDetailActivity(getContext(), orderInfo.refundId);
                }
            }
        });
    }

    /**
     *
     * <p>描述：根据数据绑定界面</p>
     *
     */
    public void bindData() {
        // Requires orderInfo to be set; call through setOrderInfo rather than directly.
        classTitleView.setData(orderInfo.getCourseType(), orderInfo.className);

        // The label row appears only when tagList is non-null and non-empty; a null list hides it,
        // just like an empty one.
        if(orderInfo.tagList!=null&&orderInfo.tagList.size()>0){
            courseLabelView.setVisibility(VISIBLE);
            courseLabelView.setData(orderInfo.getCourseType(),orderInfo.tagList);
        }
        else {
            courseLabelView.setVisibility(GONE);
        }

        studentNameText.setText(orderInfo.studentName);
        teacherView.setMultipleTeacher(orderInfo.teacherList, orderInfo.assistantTeacherList);

        //时间
        if ((orderInfo.getCourseType() == CourseType.ONLINE_COURSE) || (orderInfo.getCourseType() == CourseType.CHAIR_COURSE)) {
            // Online courses show a start~end range and chair courses show only the start time.
            // For both types, playType 3 hides the time row. Every other course type always shows
            // the range.
            if (orderInfo.getCourseType() == CourseType.ONLINE_COURSE){
                classTimeText.setText(orderInfo.classDateStartTime + "~" + orderInfo.classDateEndTime);
            }else {
                classTimeText.setText(orderInfo.classDateStartTime);
            }
            if(orderInfo.playType == 3){
                classTimeLayout.setVisibility(GONE);
            }else {
                classTimeLayout.setVisibility(VISIBLE);
            }
        } else {
            classTimeLayout.setVisibility(VISIBLE);
            classTimeText.setText(orderInfo.classDateStartTime + "~" + orderInfo.classDateEndTime);
        }

        // With playType 3 a fixed text replaces the week name and class time; otherwise the two
        // are joined with a single space.
        if(orderInfo.playType == 3){
            classDateTimeText.setText("可随时观看");
        } else {
            classDateTimeText.setText(orderInfo.weekName + " " + orderInfo.classTimeName);
        }


        // Only face-to-face courses show the campus row. The campus name and address are
        // concatenated with no separator.
        if(orderInfo.getCourseType() == CourseType.FACE_COURSE ){
            campusLayout.setVisibility(VISIBLE);
            campusNameText.setText(orderInfo.campusName+orderInfo.address);
        } else {
            campusLayout.setVisibility(GONE);
        }

        //根据信息生成价格相关
        if(payInfoMode){
            // Paid orders show the recorded original and order amounts and clear the
            // remaining-seats tip.
            classTipText.setText("");
            classPriceText.setText("¥" + orderInfo.originalMoney);
            orderClassPriceText.setText("¥" + orderInfo.orderMoney);
        }else {
            // Remaining seats are clamped at zero. For example, numLimit 30 and occupation 27 give
            // 3, and the text becomes "（仅剩3）".
            int num = orderInfo.numLimit - orderInfo.occupation <= 0 ? 0:orderInfo.numLimit - orderInfo.occupation;
            String str = "（仅剩"+num+"）";
            SpannableString spannableString = new SpannableString(str);
            int co = Color.parseColor("#FFFD6250");
            ForegroundColorSpan span = new ForegroundColorSpan(co);
            // The span runs from index 3 (after the three leading characters) to one before the
            // closing bracket, so only the number is coloured. In "（仅剩3）", length 5, the span
            // covers index 3 only.
            spannableString.setSpan(span, 3, spannableString.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            classTipText.setText(spannableString);
            // Because num is clamped at 0, the tip shows whenever 5 or fewer seats remain,
            // including when the class is full.
            if(num<=5&&num>=0){
                classTipText.setVisibility(VISIBLE);
            }
            else{
                classTipText.setVisibility(GONE);
            }
            classPriceText.setText("¥" + orderInfo.classPrice);
        }
        courseNumText.setText("(" + orderInfo.courseNum + "课次)");
        tuitionFeeText.setText("¥" + orderInfo.tuitionFee);

        // A null fee hides the row the same way a zero or negative fee does. The school fee and
        // to-pay checks below follow the same rule.
        if(orderInfo.entryFee!=null&& orderInfo.entryFee.compareTo(new BigDecimal(0)) > 0){
            entryFeeLayout.setVisibility(VISIBLE);
            entryFeeText.setText("¥" + orderInfo.entryFee);
        } else {
            entryFeeLayout.setVisibility(GONE);
        }

        if(orderInfo.schoolFee!=null&& orderInfo.schoolFee.compareTo(new BigDecimal(0)) > 0){
            schoolFeeLayout.setVisibility(VISIBLE);
            schoolFeeText.setText("¥" + orderInfo.schoolFee);
        } else {
            schoolFeeLayout.setVisibility(GONE);
        }

        if(payInfoMode){
            //已支付
            if(orderInfo.toPayFee!=null&& orderInfo.toPayFee.compareTo(new BigDecimal(0)) > 0){
                toPayLayout.setVisibility(VISIBLE);
                toPayText.setText("¥" + orderInfo.toPayFee);
            } else {
                toPayLayout.setVisibility(GONE);
            }

            // In paid mode the coupon row is read-only: the arrow is hidden and any listener left
            // from an earlier non-paid bind is removed.
            arrowImage.setVisibility(View.GONE);
            couponLayout.setOnClickListener(null);

            // With one coupon the row shows its showCopywriting, with several it shows the count,
            // and with none the row is hidden.
            if (orderInfo.couponList != null && orderInfo.couponList.size() == 1){
                couponLayout.setVisibility(VISIBLE);
                couponText.setTextColor(0xFFFD6250);
                couponText.setText("" + orderInfo.couponList.get(0).showCopywriting);
            }
            else if (orderInfo.couponList!=null&&orderInfo.couponList.size()>1){
                couponLayout.setVisibility(VISIBLE);
                couponText.setTextColor(0xFFFD6250);
                couponText.setText("" + orderInfo.couponList.size()+"张");
            }else{
                couponLayout.setVisibility(GONE);
                couponText.setTextColor(0xFFFD6250);
                couponText.setText("无");
            }

            if(orderInfo!=null&&orderInfo.activityMoney!=null&&orderInfo.activityMoney.compareTo(new BigDecimal(0))>0)
            {
                activityMoneyLayout.setVisibility(VISIBLE);
                // setScale(0, ROUND_DOWN) truncates toward zero, so 12.80 is shown as "¥12". The
                // same truncation is used for every discount amount in this method.
                activityMoneyText.setText("¥" + orderInfo.activityMoney.setScale(0,BigDecimal.ROUND_DOWN));


            }else{
                activityMoneyLayout.setVisibility(GONE);
            }

            if(orderInfo!=null&&orderInfo.discountMoney!=null&&orderInfo.discountMoney.compareTo(new BigDecimal(0))>0)
            {
                reductionLayout.setVisibility(VISIBLE);
                reductionText.setText("－¥" + orderInfo.discountMoney.setScale(0,BigDecimal.ROUND_DOWN));


            }else{
                reductionLayout.setVisibility(GONE);
            }

            // The same jointEnrollFee goes to the joint row when activityType is 1 and to the
            // single-subject row when it is 2. Any other type hides both rows.
            if(orderInfo!=null&&orderInfo.activityType==1&&orderInfo.jointEnrollFee!=null&&orderInfo.jointEnrollFee.compareTo(new BigDecimal(0))>0)
            {
                jointLayout.setVisibility(VISIBLE);
                jointText.setText("－¥" + orderInfo.jointEnrollFee.setScale(0,BigDecimal.ROUND_DOWN));


            }else{
                jointLayout.setVisibility(GONE);
            }
            if(orderInfo!=null&&orderInfo.activityType==2&&orderInfo.jointEnrollFee!=null&&orderInfo.jointEnrollFee.compareTo(new BigDecimal(0))>0)
            {
                singleSubjectLayout.setVisibility(VISIBLE);
                singleSubjectFee.setText("－¥" + orderInfo.jointEnrollFee.setScale(0,BigDecimal.ROUND_DOWN));


            }else{
                singleSubjectLayout.setVisibility(GONE);
            }
            // Maps refund status 1/2/3 to the button label and shows the row. Status 0 and unknown
            // values hide it; the click handler in initViews uses the same codes.
            if(orderInfo.refundButtonStatus == 0) {
                refundLayout.setVisibility(GONE);
            }
            else if(orderInfo.refundButtonStatus == 1) {
                refundButton.setText("申请退款");
                refundLayout.setVisibility(VISIBLE);
            }
            else if(orderInfo.refundButtonStatus == 2) {
                refundButton.setText("退款中");
                refundLayout.setVisibility(VISIBLE);
            }
            else if(orderInfo.refundButtonStatus == 3) {
                refundButton.setText("退款成功");
                refundLayout.setVisibility(VISIBLE);
            } else {
                refundLayout.setVisibility(GONE);
            }
        } else {
            // Before payment there is no refund, to-pay or activity row, and the coupon arrow is
            // shown because the row becomes tappable below.
            refundLayout.setVisibility(View.GONE);
            toPayLayout.setVisibility(View.GONE);
            arrowImage.setVisibility(View.VISIBLE);
            activityMoneyLayout.setVisibility(View.GONE);
            // Course type code 4 never shows the coupon row. The check is repeated below, where
            // the row would otherwise be made visible.
            if (orderInfo.courseTypeCode == 4){
                couponLayout.setVisibility(View.GONE);
            }
            if (orderInfo.jointEnrollFee !=null){
                if (orderInfo.activityType == 1 && orderInfo.jointEnrollFee.compareTo(new BigDecimal(0))>0){
                    jointLayout.setVisibility(VISIBLE);
                    jointText.setText("－¥" + orderInfo.jointEnrollFee.setScale(0,BigDecimal.ROUND_DOWN));
                }else {
                    jointLayout.setVisibility(View.GONE);
                }
                if (orderInfo.activityType == 2 && orderInfo.jointEnrollFee.compareTo(new BigDecimal(0))>0){
                    singleSubjectLayout.setVisibility(View.VISIBLE);
                    singleSubjectFee.setText("－¥" + orderInfo.jointEnrollFee.setScale(0,BigDecimal.ROUND_DOWN));
                }else {
                    singleSubjectLayout.setVisibility(View.GONE);
                }
            }else {
                jointLayout.setVisibility(View.GONE);
                singleSubjectLayout.setVisibility(View.GONE);
            }

            //计算优惠券
            BigDecimal orderPrice = orderInfo.classPrice;
            BigDecimal temp = orderInfo.tuitionFee;
            if (orderInfo.tuitionFee ==null){
                temp = new BigDecimal(0);
            }

            //活动的时候需要减去联报价
            if (orderInfo.jointEnrollFee !=null && orderInfo.jointEnrollFee.compareTo(new BigDecimal(0))>0){
                if (temp.compareTo(orderInfo.jointEnrollFee)>0){
                    temp = temp.subtract(orderInfo.jointEnrollFee);
                }else {
                    temp = new BigDecimal(0);
                }
            }

            // Default total, overwritten below whenever tuition is positive.
            orderClassPriceText.setText("¥" + orderPrice);

            // Coupons apply only when tuition is positive. With zero or null tuition, both the
            // coupon and reduction rows are hidden.
            if(orderInfo.tuitionFee !=null && orderInfo.tuitionFee.compareTo(new BigDecimal(0))>0){
                if (orderInfo.courseTypeCode != 4){
                    couponLayout.setVisibility(View.VISIBLE);
                    reductionLayout.setVisibility(View.VISIBLE);
                }else {
                    couponLayout.setVisibility(View.GONE);
                    reductionLayout.setVisibility(View.GONE);
                }
                // Recomputes the coupon-eligible tuition when tapped rather than reusing temp. It
                // reads the current orderInfo fields, subtracts the joint fee with a floor at
                // zero, and passes the result with the class, student and activity ids to the
                // coupon picker.
                couponLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //计算可用优惠券的学费
                        BigDecimal temp = orderInfo.tuitionFee;

                        //活动的时候需要减去联报价
                        if (orderInfo.jointEnrollFee ==null){
                            temp = orderInfo.tuitionFee;
                        }else {
                            if (orderInfo.tuitionFee.subtract(orderInfo.jointEnrollFee).compareTo(new BigDecimal(0))>0){
                                temp = orderInfo.tuitionFee.subtract(orderInfo.jointEnrollFee);
                            }else {
                                temp = new BigDecimal(0);
                            }

                        }
                        ViewUtility.skipToUsedMyCouponsActivity(OrderDetailView.this.getContext(),
                                orderInfo.classId ,coupons,orderInfo.studentId,
                                orderInfo.isAvailiable,orderInfo.activityId,temp);
                    }
                });

                // Applies each coupon in list order to the running remainder, surplus, which
                // starts at temp. Only entries with drawId > 0 count, and coupon types other than
                // 1 and 2 are skipped. Because each coupon works on what the previous ones left,
                // the list order can change the total.
                BigDecimal discountNum = new BigDecimal(0);
                if (orderInfo.couponList!=null&&orderInfo.couponList.size()>0){
                    BigDecimal surplus = temp.subtract(discountNum);
                    for (MyCouponsListBean bean:orderInfo.couponList){
                        if (bean!=null&&bean.drawId>0){
                            // Type 1 is a fixed amount capped by the remainder. For example, with
                            // surplus 400, a 50 coupon takes 50 and leaves 350; a following 500
                            // coupon then takes only the remaining 350.
                            if (bean.couponType==1){
                                if (surplus==null||surplus.compareTo(new BigDecimal(bean.preferentialAmt))>=0){
                                    discountNum = discountNum.add(new BigDecimal(bean.preferentialAmt));
                                    surplus = surplus.subtract(new BigDecimal(bean.preferentialAmt));
                                }else{
                                    discountNum = discountNum.add(surplus);
                                    surplus = new BigDecimal(0);
                                }
                            }else if (bean.couponType==2){
                                // Type 2 removes (100 − preferentialAmt)% of the remainder,
                                // truncated. For example, amt 80 on 400 removes 80 and leaves 320.
                                // An amt of 0 or below removes nothing, and 100 or above removes
                                // the whole remainder.
                                if (100-bean.preferentialAmt>=100){
                                    discountNum = discountNum.add(new BigDecimal(0));
                                    surplus = surplus.subtract(new BigDecimal(0));
                                }
                                else if (100-bean.preferentialAmt<=0){
                                    discountNum = discountNum.add(surplus);
                                    surplus = new BigDecimal (0);
                                }
                                else{
                                    // The rate goes through a double and its string form, so 0.2
                                    // becomes BigDecimal "0.2" before the multiplication.
                                    discountNum = discountNum.add(surplus.multiply(new BigDecimal((100-bean.preferentialAmt)/100.0 +"")).setScale(0, BigDecimal.ROUND_DOWN));
                                    surplus = surplus.subtract(surplus.multiply(new BigDecimal((100-bean.preferentialAmt)/100.0 +"")).setScale(0, BigDecimal.ROUND_DOWN));
                                }
                            }
                        }
                    }


                }

                // Several coupons show a count, one coupon shows its copywriting. In both cases
                // the truncated discount is subtracted from orderPrice (the class price), not from
                // tuition. For example, 520 minus 80 is shown as "¥440".
                if(orderInfo.couponList!=null&& orderInfo.couponList.size()>1){
                    couponText.setTextColor(0xFFFD6250);
                    couponText.setText(orderInfo.couponList.size()+"张");

                    reductionText.setText("－¥" +
                            discountNum.setScale(0, BigDecimal.ROUND_DOWN));
                    orderClassPriceText.setText("¥"+orderPrice.subtract(discountNum.setScale(0, BigDecimal.ROUND_DOWN)));

                }
                else if (orderInfo.couponList!=null&&orderInfo.couponList.size()==1){
                    couponText.setTextColor(0xFFFD6250);
                    couponText.setText(""+ orderInfo.couponList.get(0).showCopywriting);

                    reductionText.setText("－¥" + discountNum.setScale(0, BigDecimal.ROUND_DOWN));
                    orderClassPriceText.setText("¥" + (orderPrice.subtract(discountNum.setScale(0, BigDecimal.ROUND_DOWN))));

                }
                else{
                    // Without selected coupons, isAvailiable 0 shows a grey hint and any other
                    // value shows the unused text. The reduction row is hidden and the
                    // undiscounted price is shown.
                    if(orderInfo.isAvailiable==0){
                        couponText.setTextColor(0xFF999999);
                        couponText.setText("暂无可用");
                    }

                    else{
                        couponText.setTextColor(0xFFFD6250);
                        couponText.setText("未使用");
                    }
                    reductionLayout.setVisibility(View.GONE);
                    reductionText.setText("－¥" +0);
                    orderClassPriceText.setText("¥" + (orderPrice));

                }
            }
            else{
                couponLayout.setVisibility(View.GONE);
                reductionLayout.setVisibility(View.GONE);
            }
            refundLayout.setVisibility(View.GONE);
        }

        // Reapplies the caller's expanded flag, overriding any state left by the arrow toggle.
        if(expanded){
            moreLayout.setVisibility(View.VISIBLE);
            openImage.setImageResource(R.drawable.arrow_up);
        }
        else{
            moreLayout.setVisibility(View.GONE);
            openImage.setImageResource(R.drawable.arrow_down);
        }

        if(showPriceDiff){
            priceDiffText.setVisibility(View.VISIBLE);
        }
        else{
            priceDiffText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Reads the id and discards it, so clicks routed to this listener have no effect.
        view.getId();

    }

    /**
     * 设置班级信息
     */
    public void setOrderInfo(OrderClassInfo orderInfo, boolean payInfoMode, ArrayList<UseCouponsEventBean> coupons,boolean expanded, boolean showPriceDiff) {
        // Stores all inputs before bindData runs, because bindData reads only these fields.
        // Calling it again rebinds the whole view.
        this.expanded=expanded;
        this.showPriceDiff=showPriceDiff;
        this.orderInfo=orderInfo;
        this.payInfoMode=payInfoMode;
        this.coupons = coupons;
        bindData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismisses a dialog still showing before the view leaves the window, then drops the
        // reference so a later save does not touch it.
        if(refundDialog!=null&&refundDialog.isShowing()){
            refundDialog.dismiss();
        }
        refundDialog = null;
        super.onDetachedFromWindow();
    }


    /**
     * The loading, page-state and toast callbacks below are empty, so these presenter calls have
     * no visible effect in this view.
     */
    @Override
    public void showDialogLoading() {

    }

    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void showPageLoading() {

    }

    @Override
    public void showPageError(BaseErrorView.ErrorType errorType) {

    }

    @Override
    public void hidePageStateView() {

    }

    @Override
    public void showToast(int textMsgResId, ToastManager.TOAST_TYPE type) {

    }

    @Override
    public void showToast(String textMsg, ToastManager.TOAST_TYPE type) {

    }

    @Override
    public void showRefundConfirmDialog() {
        // Only the right-hand button continues the flow by asking the presenter for refund
        // reasons; the other button's click is ignored by this listener.
        DialogUtils.dialogTitleMessage(getContext(), "确认申请退款吗？"
                , false, Gravity.CENTER, "若您对课程或服务不满意，请向我们反馈，我们将及时处理",
                R.color.cl_000000, "取消",R.color.cl_FF0082F5, "确认退款",
                R.color.cl_FF333333, new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.CustomDialogClickType type) {
                        if (type == CustomDialog.CustomDialogClickType.RIGHT) {
                            presenter.loadRefundReasons();
                        }
                    }
                });
    }

    @Override
    public void showRefundError(String message) {
        // Posts the same RefundActionEvent as the success and save paths before showing the toast.
        // An empty or null message falls back to a fixed network-error text.
        EventBus.getDefault().post(RefundActionEvent.build("RefundAction"));
        if(TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(getContext(), "网络异常，请稍后再试", ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(getContext(), message, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void showRefundReasonDialog(RefundReasonListData refundReasonListData) {
        // The returned dialog is stored before it is shown so that onRefundSaved and
        // onDetachedFromWindow can dismiss it. The selected reasonId arrives through
        // onFreePayFailure and is submitted with the order id and the literal "3", all as strings;
        // the other two callbacks do nothing.
        refundDialog = OrderDialogs.showRefundDialog(getContext(), refundReasonListData, new FreePayView() {
            @Override
            public void onFreePayFailure(long reasonId) {
                presenter.submitRefund("" + reasonId, "" + orderInfo.id,
                        "3");
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFreePaySuccess(long reasonId) {

            }
        });

        refundDialog.show();
    }

    @Override
    public void showRefundSubmitError(String message) {
        // Unlike showRefundError, this shows the error toast without posting a RefundActionEvent.
        if(TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(getContext(), "网络异常，请稍后再试", ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(getContext(), message, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onRefundSaved(RefundSaveBean refundSaveBean) {
        // Dismisses the reason dialog and clears it, posts the event, then opens the refund detail
        // screen using the refundId from the saved result, converted to a string.
        if(refundDialog!=null&&refundDialog.isShowing()){
            refundDialog.dismiss();
            refundDialog = null;
        }
        EventBus.getDefault().post(RefundActionEvent.build("RefundAction"));
        ViewUtility.skipToRefundDetailActivity(getContext(), refundSaveBean.getValue().refundId + "");
    }

    @Override
    public void showRefundSuccess(String message) {
        // Posts the event, then shows a DONE toast; an empty message falls back to the same fixed
        // text used by the error paths.
        EventBus.getDefault().post(RefundActionEvent.build("RefundAction"));
        if(TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(getContext(), "网络异常，请稍后再试", ToastManager.TOAST_TYPE.DONE);
        } else {
            ToastManager.getInstance().showToastCenter(getContext(), message, ToastManager.TOAST_TYPE.DONE);
        }
    }

}
