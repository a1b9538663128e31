/*
 * Lets the user pick which coupons to apply to one class for one student, then posts the choice on
 * the default EventBus and closes. onCreate reads the class, student, series, fee and already used
 * coupons from the intent, sets up the views and asks CouponsPresenterImpl for the coupons. The
 * presenter answers through showCoupons, showLoading or showMessage. showCoupons builds
 * displayCoupons and seeds overlaySelected or nonOverlaySelected from coupons already used here.
 * The item click handler, the confirm dialog and canSelectOverlay then keep those two lists and
 * each coupon's hasSelect flag in step, letting stackable coupons (overlay 1) combine while a
 * non-stackable one (overlay 0) stands alone.
 */
package com.garsalix.my.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garsalix.R;
import com.garsalix.bean.my.MyCouponsListBean;
import com.garsalix.bean.my.UseCouponsEventBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.MyLogger;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.preference.AppEnvConfig;
import com.garsalix.eventbus.base.my.OnChooseCouponEvent;
import com.garsalix.my.contract.CouponContract2;
import com.garsalix.my.adapter.MyCouponsAdapter;
import com.garsalix.my.presenter.CouponsPresenterImpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择使用优惠券
 */

public class UsedMyCouponsActivity extends BaseActivity implements CouponContract2.CouponView {

    // 课程id
    public static final String EXTRA_CLASS_ID = "class_id";
    // 学生id
    public static final String EXTRA_STUDENT_ID = "student_id";
    // 是否有未使用优惠券
    public static final String EXTRA_HAS_UN_USE_COUPONS = "has_un_use_coupons";
    // 系列id
    public static final String EXTRA_SERIES_ACT_ID = "seriesActId";
    //真实学费
    public static final String EXTRA_REAL_TUITION_FEE = "realTuitionFee";
    public static final String EXTRA_SELECT_COUPONS_ID = "select_coupons_id";
    /**
     * Extra holding a serialized collection of UseCouponsEventBean entries, each tying a coupon id
     * to a class and a student; it drives pre-selection and hides coupons taken elsewhere.
     */
    public static final String EXTRA_USED_SELECT_COUPONS_ID = "used_select_coupons_id";

    @BindView(R.id.head_bar)
    CommonHeadBar headBar;
    @BindView(R.id.coupons_recycler_view)
    RecyclerView couponsRecyclerView;
    @BindView(R.id.empty_view)
    RelativeLayout emptyView;
    @BindView(R.id.login_ok)
    Button bottomConfirmButton;
    private Unbinder unbinder;
    private CouponsPresenterImpl presenter;
    private MyCouponsAdapter couponsAdapter;
    public long classId;
    public long studentId;

    // 是否有未使用优惠券
    public int unUseCouponsType;
    public long seriesActId;
    /**
     * Coupon choices passed in by the caller, which may belong to other classes and students;
     * every use filters them by classId and studentId.
     */
    public ArrayList<UseCouponsEventBean> usedCoupons = new ArrayList<>();
    /**
     * Coupons shown in the list; null until showCoupons receives a non-empty list, and the click
     * handlers index into it directly.
     */
    public List<MyCouponsListBean> displayCoupons;
    /**
     * Chosen non-stackable coupons; the click and dialog paths empty it before adding, so taps
     * leave at most one entry.
     */
    public List<MyCouponsListBean> nonOverlaySelected = new ArrayList<>();
    /**
     * Chosen stackable coupons; a tap may add to it only after canSelectOverlay agrees or the
     * confirm dialog is accepted.
     */
    public List<MyCouponsListBean> overlaySelected = new ArrayList<>();
    private CustomDialog dialog;
    public long selectCouponsId;
    /**
     * Price the coupons apply to; zero when the extra is absent, used as the cap in
     * canSelectOverlay and sent with each coupon request.
     */
    public BigDecimal realTuitionFee;
    /**
     * Ids of coupons already used by this student in this class, rebuilt on every
     * requestUsedCoupons call.
     */
    private List<Long> selectedCouponIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_used_my_coupons);
        unbinder = ButterKnife.bind(this);
        // 读取传递进来的参数
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to 0; a classId of 0 later makes requestUsedCoupons skip the
            // request and show the empty state.
            classId = intent.getLongExtra(EXTRA_CLASS_ID, 0);
            studentId = intent.getLongExtra(EXTRA_STUDENT_ID, 0);
            seriesActId = intent.getLongExtra(EXTRA_SERIES_ACT_ID, 0);
            selectCouponsId = intent.getLongExtra(EXTRA_SELECT_COUPONS_ID, 0);
            if(intent.getIntegerArrayListExtra(EXTRA_USED_SELECT_COUPONS_ID) != null){
                usedCoupons.addAll((Collection<? extends UseCouponsEventBean>) intent.getSerializableExtra(EXTRA_USED_SELECT_COUPONS_ID));
            }
            unUseCouponsType = intent.getIntExtra(EXTRA_HAS_UN_USE_COUPONS, 0);
            // The fee arrives as a string so BigDecimal keeps it exact; a string that is not a
            // number makes the BigDecimal constructor throw NumberFormatException.
            if(intent.getStringExtra(EXTRA_REAL_TUITION_FEE) != null)
                realTuitionFee = new BigDecimal(intent.getStringExtra(EXTRA_REAL_TUITION_FEE));
            else realTuitionFee = new BigDecimal(0);
        }
        // Views come first because the presenter's answers use couponsAdapter and the error view
        // prepared in setupViews.
        setupViews();
        initPresenter();
    }

    private void setupViews() {
        // 设置错误页
        setupErrorView(emptyView);
        hideErrorView();

        // The right head bar button opens the coupon rule page, whose address joins AppEnvConfig's
        // rule prefix and discount rule path.
        headBar.setRightButtonType(1);
        ImageView rightBtn = (ImageView) headBar.findViewById(R.id.headbar_right_btn);
        rightBtn.setImageResource(R.drawable.rule);
        headBar.getRightBtnContainer().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewUtility.skipToWebViewActivity(UsedMyCouponsActivity.this, getResources().getString(R.string.coupons_h5_coupons_use_rule_title), AppEnvConfig.h5RulePrefix + AppEnvConfig.discountRulePath);
            }
        });

        // 优惠券
        couponsAdapter = new MyCouponsAdapter(this, true, 1);
        couponsAdapter.setOnCouponClickListener(new MyCouponsAdapter.CouponClickListener() {
            /**
             * item點擊事件
             * @param position
             */
            @Override
            public void onItemClick(int position) {
                // Stackable coupon: a tap toggles it, but choosing it while a non-stackable coupon
                // is chosen goes through the confirm dialog, and otherwise canSelectOverlay must
                // allow it.
                if (displayCoupons.get(position).overlay == 1) {
                    //进行叠加优惠
                    //选中/不选中
                    if (displayCoupons.get(position).hasSelect) {
                        displayCoupons.get(position).hasSelect = false;
                        overlaySelected.remove(displayCoupons.get(position));
                        refreshAdapter();
                    } else {
                        // A non-stackable coupon is chosen, so the dialog with flag 1 asks before
                        // dropping it in favour of this stackable one.
                        if (nonOverlaySelected.size() > 0) {//有不叠加选中
                            showConfirmDialog(position, 1);
                        } else {    //选中
                            if (canSelectOverlay(position)) {
                                displayCoupons.get(position).hasSelect = true;
                                overlaySelected.add(displayCoupons.get(position));
                                refreshAdapter();
                            }
                        }
                    }
                } else {
                    //不进行叠加优惠
                    if (displayCoupons.get(position).hasSelect) {
                        //已经选中代金券，点击则变为不选中
                        if (nonOverlaySelected.size() > 0) {
                            // Tapping the chosen non-stackable coupon deselects it: the list is
                            // emptied and every hasSelect flag reset, leaving nothing chosen.
                            nonOverlaySelected.clear();
                        }
                        for (int i = 0; i < displayCoupons.size(); i++) {
                            displayCoupons.get(i).hasSelect = false;
                        }
                        refreshAdapter();
                    } else {
                        // Stackable coupons are chosen, so replacing them all with this one needs
                        // confirmation (flag 0).
                        if (overlaySelected.size() > 0) {
                            showConfirmDialog(position, 0);
                        } else {
                            // No stackable conflict: single choice, so any earlier non-stackable
                            // pick is replaced by this one.
                            if (nonOverlaySelected.size() > 0) {
                                nonOverlaySelected.clear();
                            }
                            for (int i = 0; i < displayCoupons.size(); i++) {
                                displayCoupons.get(i).hasSelect = false;
                            }
                            displayCoupons.get(position).hasSelect = true;
                            nonOverlaySelected.add(displayCoupons.get(position));
                            refreshAdapter();
                        }
                    }
                }
            }

            /**
             * 不使用优惠券并返回
             */
            @Override
            public void onChooseNone() {
                // A null coupon list posted with the class and student tells listeners that no
                // coupon is used for this class.
                EventBus.getDefault().post(OnChooseCouponEvent.build("OnChooseCouponEvent", null, classId, studentId));
                finish();
            }

            @Override
            public void onScrollTo(int position) {
                couponsRecyclerView.scrollToPosition(position);
            }

            @Override
            public void onDrawIdSelected(long drawId) {

            }
        });
        couponsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        couponsRecyclerView.setAdapter(couponsAdapter);

        bottomConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one list is sent: the non-stackable choice if present, else the stackable
                // ones, else null for no coupon.
                if (nonOverlaySelected.size() > 0) {
                    EventBus.getDefault().post(OnChooseCouponEvent.build("OnChooseCouponEvent", nonOverlaySelected, classId, studentId));
                } else if (overlaySelected.size() > 0) {
                    EventBus.getDefault().post(OnChooseCouponEvent.build("OnChooseCouponEvent", overlaySelected, classId, studentId));
                } else {
                    EventBus.getDefault().post(OnChooseCouponEvent.build("OnChooseCouponEvent", null, classId, studentId));
                }
                finish();
            }
        });
    }

    private void initPresenter() {
        presenter = new CouponsPresenterImpl(this);
        requestUsedCoupons();
    }

    /**
     * Checks whether another stackable coupon may be added, judged on the coupons already chosen.
     * It refuses with a toast once 20 are chosen, or when their preferentialAmt sum already
     * exceeds the integer part of realTuitionFee; with none chosen it always allows. Example:
     * chosen amounts 30 and 50 sum to 80; a fee of "79.9" gives intValue 79, and 80 > 79 refuses
     * the tap, while a fee of 80 allows it.
     */
    private boolean canSelectOverlay(int position) {
        if (overlaySelected.size() > 0) {
            if (overlaySelected.size() >= 20) {
                showToast(R.string.coupons_overlay_more, ToastManager.TOAST_TYPE.ATTENTION);
                return false;
            }
            int price = 0;
            for (int i = 0; i < overlaySelected.size(); i++) {
                price = price + overlaySelected.get(i).preferentialAmt;
            }
            if (price > realTuitionFee.intValue()) {
                showToast(R.string.coupons_overlay_more_price, ToastManager.TOAST_TYPE.ATTENTION);
                return false;
            }
        }
        return true;
    }

    /**
     * @param position
     * @param flag     0-可叠加改为不可叠加的提示   1-不可叠加改为可叠加的提示
     */
    private void showConfirmDialog(final int position, final int flag) {
        if (dialog != null) {
            dialog = null;
        }
        if (dialog == null) {
            // The dialog applies the switch only on the right-hand button; any button press
            // dismisses it.
            dialog = DialogUtils.dialogTitleMessage(this, "勾选确认", getResources().getString(R.string.coupons_use_select_hint), getResources().getString(R.string.cancel_text), getResources().getString(R.string.ok_text), new CustomDialog.OnCustomDialogClickListener() {
                @Override
                public void onCustomDialogClick(CustomDialog.CustomDialogClickType type) {
                    if (type == CustomDialog.CustomDialogClickType.RIGHT) {
                        // Flag 1: drops the non-stackable pick and clears every flag, then adds
                        // this stackable coupon without a canSelectOverlay check.
                        if (flag == 1) {
                            nonOverlaySelected.clear();
                            for (int i = 0; i < displayCoupons.size(); i++) {
                                displayCoupons.get(i).hasSelect = false;
                            }
                            displayCoupons.get(position).hasSelect = true;
                            overlaySelected.add(displayCoupons.get(position));
                        } else {
                            // Flag 0: both lists are emptied so this non-stackable coupon becomes
                            // the only choice.
                            if (nonOverlaySelected.size() > 0) {
                                nonOverlaySelected.clear();
                            }
                            //选中不可叠加优惠券
                            overlaySelected.clear();
                            for (int i = 0; i < displayCoupons.size(); i++) {
                                displayCoupons.get(i).hasSelect = false;
                            }
                            displayCoupons.get(position).hasSelect = true;
                            nonOverlaySelected.add(displayCoupons.get(position));
                        }
                        refreshAdapter();
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Pushes displayCoupons to the adapter so changed hasSelect flags are drawn; does nothing
     * before setupViews has created the adapter.
     */
    private void refreshAdapter() {
        if (couponsAdapter != null) {
            couponsAdapter.setData(displayCoupons, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views, then detaches this view from the presenter.
        unbinder.unbind();
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * Presenter callback with the loaded coupons. With no used entries every coupon is shown.
     * Otherwise each coupon is tested against the used entries in order. One whose drawId is used
     * by another class, or by another student of this class, is hidden. One used by this class and
     * student is shown selected and joins the list for its overlay kind. Any other is shown
     * unselected.
     */
    @Override
    public void showCoupons(List<MyCouponsListBean> couponsList) {
        hideErrorView();
        for (int i = 0; i < usedCoupons.size(); i++) {
            MyLogger.e("usedCouponsList", usedCoupons.get(i).toString());
        }
        if (couponsList != null && couponsList.size() > 0) {
            displayCoupons = new ArrayList<>();
            if (usedCoupons != null && usedCoupons.size() > 0) {
                for (int i = 0; i < couponsList.size(); i++) {
                    for (int j = 0; j < usedCoupons.size(); j++) {
                        // Example: with one used entry (coupon 7, class 3, student 5) and this
                        // screen for class 3, student 9, coupon 7 breaks on the second test and is
                        // hidden, while coupon 8 falls through, meets j == 0 == size - 1 and is
                        // shown unselected.
                        if (couponsList.get(i).drawId == usedCoupons.get(j).selectCouponsId && usedCoupons.get(j).classId != classId) {
                            break;
                        } else if (couponsList.get(i).drawId == usedCoupons.get(j).selectCouponsId && usedCoupons.get(j).classId == classId && usedCoupons.get(j).studentId != studentId) {
                            break;
                        } else {
                            if (couponsList.get(i).overlay == 1) {
                                //可多选叠加
                                if (couponsList.get(i).drawId == usedCoupons.get(j).selectCouponsId && usedCoupons.get(j).classId == classId && usedCoupons.get(j).studentId == studentId) {
                                    couponsList.get(i).hasSelect = true;
                                    overlaySelected.add(couponsList.get(i));
                                    displayCoupons.add(couponsList.get(i));
                                    break;
                                } else {
                                    couponsList.get(i).hasSelect = false;
                                }
                            } else if (couponsList.get(i).overlay == 0) {
                                //不可多选
                                if (couponsList.get(i).drawId == usedCoupons.get(j).selectCouponsId && usedCoupons.get(j).classId == classId && usedCoupons.get(j).studentId == studentId) {
                                    couponsList.get(i).hasSelect = true;
                                    nonOverlaySelected.add(couponsList.get(i));
                                    displayCoupons.add(couponsList.get(i));
                                    break;
                                } else {
                                    couponsList.get(i).hasSelect = false;
                                }
                            }
                            // Reached only when no earlier test broke out of the inner loop, so on
                            // the last entry the coupon is shown with the flag it now has.
                            if (j == usedCoupons.size() - 1) {
                                displayCoupons.add(couponsList.get(i));
                                break;
                            }
                        }
                    }
                }
            } else {
                displayCoupons.addAll(couponsList);
            }
            // displayCoupons can still be empty when every coupon was hidden as used elsewhere.
            if (displayCoupons.size() > 0) {
                couponsAdapter.setUnUseCouponsType(unUseCouponsType);
                couponsAdapter.setData(displayCoupons, false);
            } else {
                showLoading();
            }
        } else {
            showLoading();
        }
    }

    @Override
    public void showLoading() {
        // Shows the no-data state with the no-coupon image and message; also used when there is no
        // class or nothing to show.
        setupErrorView(BaseErrorView.ErrorType.NoData, R.drawable.emptypage_no_coupon, R.string.coupons_no_use_coupons);
    }


    @Override
    public void showMessage(String msg) {
        // Error callback: toasts the message only if it is non-empty, but always switches to the
        // error view.
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToastCenter(this, msg, ToastManager.TOAST_TYPE.ERROR);
        }
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    /**
     * Starts a coupon load for this class, sending the ids this student already uses here plus
     * seriesActId and realTuitionFee. It needs a presenter and a non-zero classId; otherwise the
     * no-coupon state is shown.
     */
    private void requestUsedCoupons() {
        // Cleared first so a refresh does not send the same ids twice.
        selectedCouponIds.clear();
        if (presenter != null && classId != 0) {
            setupErrorView(BaseErrorView.ErrorType.Loading);
            for (int i = 0; i < usedCoupons.size(); i++) {
                if (usedCoupons.get(i).studentId == studentId && usedCoupons.get(i).classId == classId) {
                    selectedCouponIds.add(usedCoupons.get(i).selectCouponsId);
                }
            }
            if(selectedCouponIds.size() <= 0){
                presenter.loadCoupons(classId, new ArrayList<Long>(), seriesActId,realTuitionFee);
            }else {
                presenter.loadCoupons(classId, selectedCouponIds, seriesActId,realTuitionFee);
            }
        } else {
            // 没有课程时显示无可用优惠券
            showLoading();
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();

        // A refresh from the error view repeats the coupon request.
        requestUsedCoupons();
    }
}
