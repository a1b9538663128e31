/*
 * Drives the account page: a header that changes with the login state, three counter badges, an
 * advert banner, and a grid of entries that open other screens or send a signed-out user to login.
 * It also runs a QR check-in flow: a camera permission check, then the scanner launch. The scan
 * result arrives as a ScanQRCodeEvent and is verified by CheckQrCodePresenter. The student list
 * comes from ClassStudentsPresenter and the join request goes through LiveRoomJoinPresenter.
 * Presenters are built in onCreateView, and refreshUi redraws the page on view creation, resume,
 * unhide and login.
 */
package com.garsalix.main.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.b_2;
import com.lorrorex.im.common.VersionUtil;
import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.analytics.EventTracker;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.my.CheckQrCodeResult;
import com.garsalix.bean.scheme.EntryItem;
import com.garsalix.bean.selectclass.Students;
import com.garsalix.bean.threescreen.LiveRoomJoinResponse;
import com.garsalix.bean.threescreen.LiveRoomLeaveResponse;
import com.garsalix.bean.threescreen.NormalLive;
import com.garsalix.bean.threescreen.SplitInteractive;
import com.garsalix.bean.user.LoginSuccessEvent;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.DeviceUtils;
import com.garsalix.common.util.SchemeFactory;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.BadgeView;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.eventbus.my.ScanQRCodeEvent;
import com.garsalix.main.contract.UserInfoContract;
import com.garsalix.main.presenter.UserInfoPresenter;
import com.garsalix.my.contract.LiveRoomJoinContract;
import com.garsalix.my.contract.QrCodeContract;
import com.garsalix.my.presenter.CheckQrCodePresenter;
import com.garsalix.my.presenter.LiveRoomJoinPresenter;
import com.garsalix.my.view.ScanQRCodeActivity;
import com.garsalix.my.widget.SelectStudentView;
import com.garsalix.preference.AppEnvConfig;
import com.garsalix.preference.CommonPrefs;
import com.garsalix.preference.SharedPrefUtil;
import com.garsalix.selectclass.preference.GradeUtil;
import com.garsalix.threescreen.data.LiveRoomRepository;
import com.garsalix.threescreen.presenter.LiveRoomPresenter;
import com.garsalix.user.contract.StudentsContract;
import com.garsalix.user.presenter.ClassStudentsPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * One instance serves as the view for four presenter contracts and as the EasyPermissions callback
 * target, so every presenter reply and permission result lands on this object.
 */
public class MineFragment extends BaseFragment implements UserInfoContract.View, QrCodeContract.QrCodeView, LiveRoomJoinContract.LiveRoomView, StudentsContract.View2, EasyPermissions.PermissionCallbacks {

    /**
     * Created again on each onCreateView and released in onDestroyView, so the bound view fields
     * are only valid between those two calls.
     */
    Unbinder unbinder;

    /**
     * Replaced with a new instance on every refreshUi; the banner load in showAdvertising calls
     * b_2.a statically rather than using this field.
     */
    private b_2 imageHelper;

    @BindView(R.id.user_name)
    TextView userName;

    @BindView(R.id.introduce)
    TextView introduce;

    @BindView(R.id.order_icon)
    ImageView orderIcon;

    @BindView(R.id.coupon_icon)
    ImageView couponIcon;

    @BindView(R.id.buy_class_list_icon)
    ImageView buyBlassListIcon;

    @BindView(R.id.login_button)
    TextView loginButton;

    @BindView(R.id.hello_parent)
    TextView helloParent;

    @BindView(R.id.red_dot)
    ImageView redDot;

    @BindView(R.id.iv_Advertising)
    SimpleDraweeView ivAdvertising;

    @BindView(R.id.coupon_layout)
    RelativeLayout coupon_layout;

    @BindView(R.id.order_layout)
    RelativeLayout order_layout;

    @BindView(R.id.buy_class_list_layout)
    RelativeLayout buy_class_list_layout;

    @BindView(R.id.scl_view)
    ScrollView scl_view;

    @BindView(R.id.rel_contract_customer)
    RelativeLayout relContractCustomer;

    @BindView(R.id.rel_score_inquiry)
    RelativeLayout relScoreInquiry;

    // 网课的finish弹窗
    private Dialog classFinishedDialog;

    // 去线下上课弹窗
    CustomDialog courseFinishedDialog;

    // 直播间没开弹窗
    CustomDialog roomNotStartedDialog;

    /**
     * Passed to EasyPermissions when asking for the camera; onPermissionsGranted compares against
     * it so only this request starts the scanner.
     */
    private static final int cameraPermissionRequestCode = 1;
    /**
     * Handed to the scanner builder in startQrScan as the request code for the scan screen.
     */
    public static final int REQUEST_CODE_SCAN = 2;

    /**
     * Rationale text EasyPermissions may show the user when the camera request is made.
     */
    private static final String cameraPermissionRationale = "申请打开相机拍照权限";

    private CheckQrCodePresenter scanPresenter;
    @BindView(R.id.scan_qr_code)
    ImageView scanTwoCode;

    private Dialog selectStudentDialog;
    private Dialog confirmDialog;
    private CustomDialog customerServiceDialog;
    private LiveRoomJoinPresenter attendancePresenter;
    private LiveRoomPresenter liveHelper;
    /**
     * Set by showCheckResult before the student list is requested; the join handlers in
     * showStudents read lesson id, scan time and course series from it, so a student list must
     * never be acted on before a check result is stored.
     */
    private CheckQrCodeResult checkQrCodeResult;
    private ClassStudentsPresenter userPresenter;
    @BindView(R.id.imv_score_inquiry)
    ImageView imvScoreInquiry;
    @BindView(R.id.imgIsNew)
    ImageView imgIsNew;

    private UserInfoContract.Presenter presenter;
    /**
     * Kept across onDestroyView, so returning to the fragment reuses the already inflated
     * hierarchy instead of inflating again.
     */
    private View rootView;

    /**
     * Built in initBadgeViews, hidden by a signed-out refreshUi, and made visible again by
     * updateBadgeCounts.
     */
    private BadgeView orderBadge, couponBadge, buyClassBadge;

    public MineFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view may still be attached to the container it had last time; a View can have
        // only one parent, so it is detached first or the fragment manager's add would throw
        // IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // Binding is repeated on every call because onDestroyView unbinds, even when the root view
        // itself is reused.
        unbinder = ButterKnife.bind(this, rootView);
        // The lifecycle hooks test presenter for null, and onDestroyView nulls it, so refreshes
        // only run while a view exists.
        presenter = new UserInfoPresenter(this);
        scanPresenter = new CheckQrCodePresenter(this);
        userPresenter = new ClassStudentsPresenter(this);
        attendancePresenter = new LiveRoomJoinPresenter(this);
        liveHelper = new LiveRoomPresenter();
        // Badges must exist before refreshUi, whose signed-out branch hides them.
        initBadgeViews();

        refreshUi();

        return rootView;
    }

    /**
     * Hiding and showing a fragment inside the same activity does not call onResume, so the page
     * is refreshed here when it becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && presenter != null) {
            refreshUi();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(presenter != null){
            refreshUi();
        }
    }

    /**
     * Order matters: login-dependent visibility first, then scroll to top, banner sizing and the
     * advert request, then the user fields.
     */
    private void refreshUi() {
        updateLoginViews();
        scl_view.fullScroll(ScrollView.FOCUS_UP);
        adjustAdLayoutHeight();
        this.imageHelper = new b_2();
        loadUserInfo();
        if (isLoggedIn()) {
            // Cached Session values are shown at once; presenter.loadUserInfo later answers
            // through updateUserInfo with fresh values.
            userName.setText(Session.initInstance().getUserInfo().nickName);
            introduce.setText(Session.initInstance().getUserInfo().description);
            presenter.loadUserInfo();
            presenter.checkAccountEnabled();
            helloParent.setVisibility(View.GONE);
        } else {
            // Signed out: the name is cleared and the greeting shown, and all three badges are
            // hidden until updateBadgeCounts runs again.
            userName.setText("");
            helloParent.setVisibility(View.VISIBLE);
            orderBadge.setVisibility(View.GONE);
            couponBadge.setVisibility(View.GONE);
            buyClassBadge.setVisibility(View.GONE);
        }
        if ((Boolean) SharedPrefUtil.getValue(getActivity(), "FaceRecorded", true)) {
            imgIsNew.setVisibility(View.GONE);
        } else {
            imgIsNew.setVisibility(View.GONE);
        }
    }

    /**
     * Despite its name, this only requests the advert for the saved city id and grade name; the
     * answer comes back through showAdvertising or hideAdvertising.
     */
    private void loadUserInfo() {
        String cwGrade = GradeUtil.getGradeName2();
        // 加载广告等数据
        long regionId = CommonPrefs.getInstance(getActivity()).getCityId();
        presenter.loadAdvertising(regionId, cwGrade);
    }

    /**
     * Banner height is screen width divided by 4.2, e.g. 1080 px gives 257.14, truncated to 257.
     * The new LayoutParams replace whatever params the layout file gave the view.
     */
    private void adjustAdLayoutHeight() {
        double width = DeviceUtils.getDisplayWidth(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width / 4.2));
        ivAdvertising.setLayoutParams(params);
    }

    /**
     * Each badge is anchored to its row at the top-left with a 64/25 margin and starts at count 0;
     * later counts come from updateBadgeCounts.
     */
    private void initBadgeViews() {
        this.orderBadge = new BadgeView(this.getAttachedActivity());
        this.orderBadge.setTargetView(order_layout);
        this.orderBadge.setBadgeGravity(Gravity.TOP | Gravity.LEFT);
        this.orderBadge.setBadgeMargin(64, 25, 0, 0);
        this.orderBadge.setBadgeCount(0);

        this.couponBadge = new BadgeView(this.getAttachedActivity());
        this.couponBadge.setTargetView(coupon_layout);
        this.couponBadge.setBadgeGravity(Gravity.TOP | Gravity.LEFT);
        this.couponBadge.setBadgeMargin(64, 25, 0, 0);
        this.couponBadge.setBadgeCount(0);

        this.buyClassBadge = new BadgeView(this.getAttachedActivity());
        this.buyClassBadge.setTargetView(buy_class_list_layout);
        this.buyClassBadge.setBadgeGravity(Gravity.TOP | Gravity.LEFT);
        this.buyClassBadge.setBadgeMargin(64, 25, 0, 0);
        this.buyClassBadge.setBadgeCount(0);

    }

    /**
     * The login button and the introduction text are mutually exclusive, switched by the same
     * isLoggedIn check used elsewhere.
     */
    private void updateLoginViews() {
        if (isLoggedIn()) {
            loginButton.setVisibility(View.GONE);
            introduce.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            introduce.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are cleared; updateUserInfo checks its text views for
        // null before writing to them.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Released and nulled here so that onResume, onHiddenChanged and the login event skip
        // refreshUi while no view exists.
        if(presenter !=null){
            presenter.release();
            presenter = null;
        }
    }

    @OnClick({2131297227, 2131296436, 2131298011, 2131296698, 2131296556, 2131297160, 2131296534, 2131297959,
            2131296684, 2131297192, 2131297508, 2131298334, 2131297119, 2131296711, 2131296770, 2131296344, 2131296543,
            2131297374, 2131297379, 2131297448, 2131297377})
    public void onViewClicked(View view) {
        // Dispatch is by R.id; most entries require isLoggedIn and otherwise open the login
        // screen, while customer service, login, settings and the supervise page open without a
        // check.
        switch (view.getId()) {
            case R.id.buy_class_list_layout:
                if(isLoggedIn()){
                    ViewUtility.skipToShoppingCartActivity(this.getAttachedActivity());
                }else {
                    ViewUtility.skipToUserLoginActivity(this.getAttachedActivity());
                }
                break;
            case R.id.feedback:
                if(isLoggedIn()){
                    ViewUtility.skipToFeedbackActivity(this.getAttachedActivity());
                }else {
                    ViewUtility.skipToUserLoginActivity(this.getAttachedActivity());
                }
                break;
            case R.id.order_layout:
                if(isLoggedIn()){
                    ViewUtility.skipToOrderListActivity(this.getAttachedActivity());
                }else {
                    ViewUtility.skipToUserLoginActivity(this.getAttachedActivity());
                }
                break;
            case R.id.coupon_layout:
                if(isLoggedIn()){
                    ViewUtility.skipToMyCouponsActivity(this.getAttachedActivity());
                }else {
                    ViewUtility.skipToUserLoginActivity(this.getAttachedActivity());
                }
                break;
            case R.id.rel_score_inquiry:
                if (isLoggedIn()) {
                    ViewUtility.skipToWebViewActivity(this.getAttachedActivity(), "成绩查询", AppEnvConfig.h5BaseUrl + AppEnvConfig.recordSearchPath);
                } else {
                    ViewUtility.skipToUserLoginActivity(this.getAttachedActivity());
                }
                break;
            case R.id.rel_contract_customer:
                //联系客服
                ViewUtility.skipOnLineHelpActivity(this.getAttachedActivity());
                break;
            case R.id.login_button:
                ViewUtility.skipToUserLoginActivity(this.getAttachedActivity());
                break;
            case R.id.user_message_cl:
                if (isLoggedIn()) {
                    ViewUtility.skipToUserInformation(this.getAttachedActivity());
                } else {
                    ViewUtility.skipToUserLoginActivity(this.getAttachedActivity());
                }
                break;
            // The scan entry checks only Session.isLogin, not the null checks in isLoggedIn. With
            // the camera already granted the scanner starts at once; otherwise the permission
            // request is made and onPermissionsGranted starts it later.
            case R.id.scan_qr_code:
                if (Session.initInstance().isLogin()) {
                    if (EasyPermissions.hasPermissions(this.getAttachedActivity(),
                            Manifest.permission.CAMERA)) {
                        startQrScan();
                    } else {
                        EasyPermissions.requestPermissions(this,
                                cameraPermissionRationale,
                                cameraPermissionRequestCode,
                                Manifest.permission.CAMERA);
                    }
                } else {
                    ViewUtility.skipToUserLoginActivity(getActivity());
                }
                break;
            case R.id.setting:
                ViewUtility.skipToSetting(this.getAttachedActivity());
                break;
            case R.id.notification:
                if(isLoggedIn()){
                    // The analytics event is built before navigating; a JSONException is only
                    // printed, so navigation still happens.
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("click_message_center", "设置-消息中心");
                        EventTracker.track("view_message_center", obj);//消息中心页面浏览
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ViewUtility.skipToNotificationMessageActivity(this.getAttachedActivity());
                }else {
                    ViewUtility.skipToUserLoginActivity(this.getAttachedActivity());
                }
                break;
            case R.id.attention:
                if(isLoggedIn()){
                    ViewUtility.skipToAttentionActivity(this.getContext());
                }else {
                    ViewUtility.skipToUserLoginActivity(this.getAttachedActivity());
                }
                break;
            case R.id.faceRecord:
                // The flag is written before the login check, so it is cleared even when the user
                // is sent to login instead.
                SharedPrefUtil.putValue(getActivity(),"FaceRecorded",false);
                if (isLoggedIn()) {
                    ViewUtility.skipToFaceRecordActivity(this.getAttachedActivity());
                } else {
                    ViewUtility.skipToUserLoginActivity(this.getAttachedActivity());
                }
                break;
            case R.id.rel_patriarch_supervise:
                ViewUtility.skipToWebViewActivity(this.getAttachedActivity(), ResourceHelper.getString(R.string.mine_patriarch_supervise), "http://s.training.example/peiyou/functional_development");
                break;
            case R.id.gold_coin:
                if(isLoggedIn()){
                    ViewUtility.skipToMyGoldCoinActivity(this.getAttachedActivity());
                }else {
                    ViewUtility.skipToUserLoginActivity(this.getAttachedActivity());
                }
                break;
            case R.id.the_child_files:
                if(isLoggedIn()){
                    ViewUtility.skipToStudentProfile(this.getAttachedActivity());
                }else {
                    ViewUtility.skipToUserLoginActivity(this.getAttachedActivity());
                }
                break;

            default:
                break;
        }
    }

    /**
     * 联系客服弹框
     */
    private void showCallCustomerDialog() {
        if (customerServiceDialog == null) {
            customerServiceDialog = DialogUtils.dialogTitleMessage(getContext(), "400-000-0000", true, 19,
                    getContext().getResources().getString(R.string.mine_connect_customer_dialog_message_call), R.color.cl_ff666666,
                    getResources().getString(R.string.cancel_text), R.color.cl_666666,
                    getContext().getResources().getString(R.string.mine_connect_customer_dialog_call), R.color.cl_007aff,
                    new CustomDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.CustomDialogClickType type) {
                            switch (type) {
                                case LEFT:
                                    break;
                                case RIGHT:
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:400-000-0000"));
                                    startActivity(intent);
                                    break;
                                default:
                                    break;
                            }

                        }
                    });
            customerServiceDialog.setDialogMessageTextColor(R.color.cl_0280d4);
        }
        if (!customerServiceDialog.isShowing()) {
            customerServiceDialog.show();
        }
    }


    /**
     * A null Session, a null user info, or isLogin false all count as signed out, so callers can
     * read getUserInfo safely after a true result.
     */
    private boolean isLoggedIn() {
        return null != Session.initInstance() && null != Session.initInstance().getUserInfo() && Session
                .initInstance().isLogin();
    }

    private void openMyClass() {
        if (Session.initInstance().isLogin()) {
            ViewUtility.skipToMyClassActivity(this.getAttachedActivity());
        } else {
            ViewUtility.skipToUserLoginActivity(this.getAttachedActivity());
        }
    }

    /**
     * Login finishes on another screen; the page is redrawn only if its view is alive, which the
     * null presenter check detects.
     */
    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        if (null == event || presenter == null) {
            return;
        }
        refreshUi();
    }

    @Subscribe
    public void onEvent(ScanQRCodeEvent event) {
        // The scanned text goes to the check presenter, which answers through this fragment's view
        // callbacks; a successful check continues in showCheckResult.
        scanPresenter.verifyQrCode(event.getQrTwoCodeSuccessBean().getContent());
    }

    /**
     * Only the camera request code starts the scanner; a denial does nothing since
     * onPermissionsDenied is empty.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == cameraPermissionRequestCode) {
            startQrScan();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    private void startQrScan() {
        // The a_2 instance is built from this fragment and given false, the ScanQRCodeActivity
        // class and REQUEST_CODE_SCAN before d() is called.
        com.google.a.e.a.a_2 mIntegrator = com.google.a.e.a.a_2.a(this);
        mIntegrator.a(false);
        mIntegrator.a(ScanQRCodeActivity.class);
        mIntegrator.a(REQUEST_CODE_SCAN);
        mIntegrator.d();
    }

    /**
     * Registered for the whole fragment life, not just the view's, so events can arrive while no
     * view exists; the login handler's presenter check covers that gap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scan presenter is detached before the bus subscription ends.
        scanPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Server values are written back into the Session user so the next refreshUi shows them
     * straight away from the cache; if the user signed out meanwhile, the page is redrawn instead.
     */
    @Override
    public void updateUserInfo(String name, String description) {
        if (isLoggedIn()) {
            Session.initInstance().getUserInfo().nickName = name;
            Session.initInstance().getUserInfo().description = description;
            if (this.userName != null) {
                this.userName.setText(name + "");
            }

            if (this.introduce != null) {
                this.introduce.setText(description + "");
            }
        } else {
            this.refreshUi();
        }
    }

    /**
     * All three badges are made visible before their counts are set, and stay so until a
     * signed-out refresh hides them.
     */
    @Override
    public void updateBadgeCounts(int orderCount, int couponCount, int buyClassCount) {
        this.orderBadge.setVisibility(View.VISIBLE);
        this.couponBadge.setVisibility(View.VISIBLE);
        this.buyClassBadge.setVisibility(View.VISIBLE);

        this.orderBadge.setBadgeCount(orderCount);
        this.couponBadge.setBadgeCount(couponCount);
        this.buyClassBadge.setBadgeCount(buyClassCount);
    }

    @Override
    public void setRedDotVisible(boolean visible) {
        redDot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAdvertising(String url, final String forward, int itemTp, final int id) {
        if (itemTp == 1) {
            ivAdvertising.setVisibility(View.VISIBLE);
            // The same drawable is given to three builder calls before the URL and the target
            // view.
            b_2.a(getContext())
                    .a(R.drawable.bg_advertising_load, false)
                    .d(R.drawable.bg_advertising_load)
                    .c(R.drawable.bg_advertising_load)
                    .a(url)
                    .a(ivAdvertising);

            // A click logs two analytics events, then wraps forward in an EntryItem for
            // SchemeFactory to open; a JSON failure only skips the first event.
            ivAdvertising.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("ad_id", "" + id);
                        EventTracker.track("ad", obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EventTracker.track("ad", (Object) "我的-广告位");
                    EntryItem item = new EntryItem();
                    item.setForward(forward);
                    SchemeFactory.startByForward(getActivity(), item);
                }
            });
        } else {
            ivAdvertising.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideAdvertising() {
        ivAdvertising.setVisibility(View.GONE);
    }

    @Override
    public void setScoreInquiryVisible(boolean visible) {
        if (visible) {
            imvScoreInquiry.setVisibility(View.VISIBLE);
        } else {
            imvScoreInquiry.setVisibility(View.GONE);
        }
    }

    /**
     * msg is not shown; every error uses the fixed room-not-started dialog, which is built once
     * and reused, and re-shown only if it is not already showing.
     */
    @Override
    public void showError(String msg) {
        if (null == roomNotStartedDialog) {
            roomNotStartedDialog = DialogUtils.dialogMessage(getAttachedActivity(),
                    ResourceHelper.getString(R.string.scan_two_code_join_room_no_start), "好的",
                    getActivity().getResources().getColor(R.color.cl_007aff), true,
                    new CustomDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.CustomDialogClickType type) {
                            roomNotStartedDialog.dismiss();
                        }
                    });
        } else {
            if (!roomNotStartedDialog.isShowing()) {
                roomNotStartedDialog.show();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // The returned dialog is stored in classFinishedDialog.
        this.classFinishedDialog = DialogUtils.showClassFinished(getActivity(), message);
    }

    /**
     * Continues the scan flow: the check result is stored for the later join, then the students of
     * the signed-in mobile number are requested, and the list arrives in showStudents. The user
     * info is read without a null check; the scan entry is only reachable when signed in.
     */
    @Override
    public void showCheckResult(CheckQrCodeResult result) {
        checkQrCodeResult = result;
        UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
        userPresenter.requestStudents(userInfoDetail.loginMobile);
    }

    /**
     * Shows the server message when present, otherwise a generic retry message.
     */
    @Override
    public void showConfirm(CheckQrCodeResult result) {
        if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastManager.getInstance().showToast(getActivity(), result.message, Gravity.CENTER);
        } else {
            ToastManager.getInstance().showToast(getActivity(), ResourceHelper.getString(R.string.net_error_retry_later), Gravity.CENTER);
        }
    }

    @Override
    public void showStudents(Students students) {
        // The version sent when joining is 7 if VersionUtil reports 7.0 as supported, otherwise 2;
        // it is captured by the dialog handlers and sent as a string.
        int useVersion = VersionUtil.isSupported(TrainApplication.getAppContext(), 7.0) ? 7 : 2;
        // Exactly one student gets a yes/no dialog; any other count, including an empty list, goes
        // to the selection dialog.
        if (students.getValue().size() == 1) {
            Students.ValueBean bean = students.getValue().get(0);
            confirmDialog = DialogUtils.dialogMessage(getActivity(), getResources().getString(R.string
                            .scan_qr_code_success),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.txt_sure),
                    new CustomDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.CustomDialogClickType type) {
                            if (type == CustomDialog.CustomDialogClickType.LEFT) {
                                confirmDialog.dismiss();
                            } else {
                                // The lesson id fills both of the first two arguments; the student
                                // id, scan time and course series come from the stored check
                                // result and the chosen student.
                                attendancePresenter.joinLiveRoom(checkQrCodeResult.getValue().getLessonId(),
                                        checkQrCodeResult.getValue().getLessonId(), bean.getStudentId(),
                                        checkQrCodeResult.getValue().getScanTime(), String.valueOf(useVersion), checkQrCodeResult.getValue().getCourseSeries());
                            }
                        }
                    });
        } else {
            // The list is shown in a SelectStudentView; picking a student joins with that student,
            // and cancelling closes the dialog.
            SelectStudentView studentView = new SelectStudentView(getActivity());
            studentView.setDatas(students.getValue());
            selectStudentDialog = DialogUtils.showSelectedStudentsDialog(getActivity(),
                    studentView, new SelectStudentView.OnChooseListener() {
                        @Override
                        public void onChoose(Students.ValueBean bean) {
                            attendancePresenter.joinLiveRoom(checkQrCodeResult.getValue().getLessonId(),
                                    checkQrCodeResult.getValue().getLessonId(), bean.getStudentId(),
                                    checkQrCodeResult.getValue().getScanTime(), String.valueOf(useVersion), checkQrCodeResult.getValue().getCourseSeries());
                        }

                        @Override
                        public void onCancel() {
                            selectStudentDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Only the student selection dialog is closed here; the single-student confirm dialog is left
     * as is.
     */
    @Override
    public void hideLoading() {
        if (selectStudentDialog != null) {
            selectStudentDialog.dismiss();
        }
    }

    /**
     * Opens the same three-screen live page as updateSplitInteractive, passing the result and live
     * type through.
     */
    @Override
    public void showSplitInteractive(SplitInteractive result, int liveType) {
        ViewUtility.skipToThreeInteractionLive(getContext(), result, liveType);
    }

    @Override
    public void updateSplitInteractive(SplitInteractive result, int liveType) {
        ViewUtility.skipToThreeInteractionLive(getContext(), result, liveType);
    }

    /**
     * Asks for consent first, since entering opens the camera. Declining tells the repository to
     * leave the room, and only when result is non-null; the leave reply is ignored. Accepting
     * opens the small online live page.
     */
    @Override
    public void removeSplitInteractive(final SplitInteractive result, final int liveType) {
        Dialog dialog = DialogUtils.dialogMessage(getContext(),
                "进入直播间会默认打开您的摄像头，\n请注意环境隐私。",
                "暂不观看",
                "同意进入",
                new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.CustomDialogClickType type) {
                        switch (type) {
                            case LEFT:
                                if (null != result) {
                                    new LiveRoomRepository().leaveLiveRoom(result.getUserJoinLiveRoomId(), result.getStudentId(), new DataCallback<LiveRoomLeaveResponse>() {
                                        @Override
                                        public void onDataLoaded(LiveRoomLeaveResponse liveRoomLeaveResponse) {
                                        }

                                        @Override
                                        public void onDataChanged(LiveRoomLeaveResponse liveRoomLeaveResponse) {
                                        }
                                    });
                                }
                                break;
                            case RIGHT:
                                ViewUtility.skipToSmallOnlineLiveActivity(getContext(), result, liveType);
                                break;
                            default:
                                break;
                        }
                    }
                });
        dialog.show();
    }

    /**
     * Shows a toast only when the join response carries a non-empty message; otherwise the call
     * has no visible effect.
     */
    @Override
    public void showLiveRoom(LiveRoomJoinResponse response) {
        if (response != null && !TextUtils.isEmpty(response.message)) {
            ToastManager.getInstance().showToast(getActivity(), response.message, Gravity.CENTER);
        }
    }

    @Override
    public void removeNormalLive(NormalLive live) {
        ViewUtility.skipToFaceLiveActivity(getAttachedActivity(), live);
    }

    @Override
    public void showNormalLive(NormalLive live) {

    }

    @Override
    public void updateNormalLive(NormalLive live) {

    }

}
