/*
 * Shows the detail of one refund, found by the code that start puts into the launching intent.
 * onCreate binds the views, reads that code, creates the presenter and calls loadData. loadData
 * shows the loading state and asks the presenter for the logged-in user's refund. The presenter
 * answers through onRefundDetailLoaded, which hides the state view and fills every field, or
 * through onRefundDetailFailed, which shows the error state. A refresh repeats loadData, and
 * onDestroy detaches the presenter and releases the bound views.
 */
package com.garsalix.order.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garsalix.R;
import com.garsalix.bean.order.RefundDetailBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.title.NewCourseItemTitle;
import com.garsalix.common.view.title.NewCourseTeacherView;
import com.garsalix.order.contract.RefundDetailContract;
import com.garsalix.order.presenter.RefundDetailPresenter;
import com.garsalix.order.widget.RefundDetailProgress;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 退款详情：退款进度、课程、退款金额及明细。
 */
public class RefundDetailActivity extends BaseActivity implements RefundDetailContract.View {

    /**
     * Intent key shared by start, which writes the refund code, and onCreate, which reads it back.
     */
    public static final String EXTRA_REFUND_CODE = "refund_code";

    /**
     * These fields are set by ButterKnife.bind in onCreate and set back to null by unbind in
     * onDestroy, so they hold views only between those two calls.
     */
    @BindView(R.id.headBar)
    CommonHeadBar headBar;
    @BindView(R.id.refundProgress)
    RefundDetailProgress refundProgress;
    @BindView(R.id.tvRefundStepMessage)
    TextView tvRefundStepMessage;
    @BindView(R.id.newCourseItemTitle)
    NewCourseItemTitle courseTitle;
    @BindView(R.id.newCourseTeacherView)
    NewCourseTeacherView teacherView;
    @BindView(R.id.tvStudentName)
    TextView tvStudentName;
    @BindView(R.id.tvRefundMoney)
    TextView tvRefundMoney;
    @BindView(R.id.tvRefundCourseCount)
    TextView tvRefundCourseCount;
    @BindView(R.id.tvRefundClassFee)
    TextView tvRefundClassFee;
    @BindView(R.id.tvRefundEntryFee)
    TextView tvRefundEntryFee;
    @BindView(R.id.tvRefundSchoolFee)
    TextView tvRefundSchoolFee;
    @BindView(R.id.tvPaymentMoney)
    TextView tvPaymentMoney;
    @BindView(R.id.tvRefundReason)
    TextView tvRefundReason;
    @BindView(R.id.tvRefundCode)
    TextView tvRefundCode;
    @BindView(R.id.tvOrderCode)
    TextView tvOrderCode;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;

    private Unbinder unbinder;
    private RefundDetailContract.Presenter presenter;
    /**
     * Null when the activity is started without the extra; it is passed to the presenter unchanged
     * on every load.
     */
    private String refundCode;

    public static void start(Context context, String refundCode) {
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra(EXTRA_REFUND_CODE, refundCode);
        // Starting an activity from a non-activity context, such as the application, needs a new
        // task, or Android refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        unbinder = ButterKnife.bind(this);
        refundCode = getIntent().getStringExtra(EXTRA_REFUND_CODE);
        headBar.setLeftButtonType(1);
        headBar.setTitle("退款详情");
        presenter = new RefundDetailPresenter(this);
        setupErrorView(defaultErrorView);
        loadData();
    }

    private void loadData() {
        // Without a logged-in user there is no id to send, so the error state is shown and no
        // request is made.
        if (Session.initInstance().getUserInfo() == null) {
            setupErrorView(BaseErrorView.ErrorType.Error);
            return;
        }
        setupErrorView(BaseErrorView.ErrorType.Loading);
        // The numeric user id becomes a string by concatenation with an empty string; the refund
        // code goes as it was read in onCreate.
        presenter.loadRefundDetail("" + Session.initInstance().getUserInfo().userId, refundCode);
    }

    @Override
    protected void onRefreshData() {
        loadData();
    }

    @Override
    public void onRefundDetailLoaded(RefundDetailBean.RefundDetail detail) {
        hideErrorView();
        refundProgress.setData(toStatus(detail.getRefundStep()));
        tvRefundStepMessage.setText(textOf(detail.getRefundStepMessage()));
        courseTitle.setData(detail.getCourseType(), detail.getClassName());
        teacherView.setMultipleTeacher(detail.getAppTeacherList(), detail.getAssistantTeacherList());
        tvStudentName.setText("学生：" + textOf(detail.getStudentName()));
        // Amounts go through formatMoney, so a refund of 12.5 shows as ¥12.50.
        tvRefundMoney.setText("¥" + formatMoney(detail.getRefundMoney()));
        // Refunded lessons over total lessons; for example, 3 and 10 give 3/10课次.
        tvRefundCourseCount.setText(detail.getRefundCourseCount() + "/" + detail.getCourseNum() + "课次");
        tvRefundClassFee.setText("¥" + formatMoney(detail.getRefundClassFee()));
        tvRefundEntryFee.setText("¥" + formatMoney(detail.getRefundEntryFee()));
        tvRefundSchoolFee.setText("¥" + formatMoney(detail.getRefundSchoolFee()));
        tvPaymentMoney.setText("¥" + formatMoney(detail.getPaymentMoney()));
        tvRefundReason.setText(textOf(detail.getReasonContent()));
        tvRefundCode.setText(textOf(detail.getRefundCode()));
        tvOrderCode.setText(textOf(detail.getOrderCode()));
        tvCreateTime.setText(textOf(detail.getCreateTime()));
    }

    @Override
    public void onRefundDetailFailed(String message) {
        // The error state stays until a refresh, and a toast is added only when the message has
        // text.
        setupErrorView(BaseErrorView.ErrorType.Error);
        if (message != null && message.length() > 0) {
            showToast(message, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    /**
     * refundStep: 11 审核中, 12 审核通过（退款中）, 13 退款成功, 14 取消退款.
     */
    private RefundDetailProgress.RefundStatus toStatus(int refundStep) {
        // Step 11, and any code outside 12 to 14, falls to the default, so an unknown step shows
        // as under review.
        switch (refundStep) {
            case 12:
                return RefundDetailProgress.RefundStatus.PROCESSING_REVIEW_SUCCESS;
            case 13:
                return RefundDetailProgress.RefundStatus.REFUND_SUCCESS;
            case 14:
                return RefundDetailProgress.RefundStatus.REFUND_CANCEL;
            default:
                return RefundDetailProgress.RefundStatus.PROCESSING_REVIEW;
        }
    }

    private String textOf(String text) {
        // Without this, a null student name would print as the text null in the concatenation
        // above.
        return text == null ? "" : text;
    }

    /**
     * Two decimals; a missing amount shows as 0.00.
     */
    private String formatMoney(BigDecimal value) {
        if (value == null) {
            value = BigDecimal.ZERO;
        }
        // The pattern always keeps exactly two decimals and uses no grouping, so 1234.5 formats as
        // 1234.50 and 3 as 3.00.
        return new DecimalFormat("0.00").format(value);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached before unbind clears the view fields; the null checks cover an
        // onCreate that ended before either was set.
        if (presenter != null) {
            presenter.detach();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
