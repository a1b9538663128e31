/*
 * Shows one class's detail page and turns user taps into calls on two presenters. Each onResume
 * asks ClassDetailPresenter to refresh, and the presenter answers through the view callbacks,
 * chiefly showClassDetail. That method fills the summary, price, teacher, schedule and detail
 * sections, picks the joint-enrolment activity id, and sets the follow, cart and sign-up widgets.
 * It then builds the scroll tabs from the laid-out section positions. The buy, share and binding
 * paths read the stored classDetail, so they rely on showClassDetail having run first. A video
 * cover, a network receiver and EventBus network events together decide whether playback may
 * continue on a non-wifi connection.
 */
package com.garsalix.better.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hss01248.image.a.f;
import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.attention.contract.AttentionContract;
import com.garsalix.attention.presenter.AttentionPresenterImpl;
import com.garsalix.bean.better.BindingClasses;
import com.garsalix.bean.better.ClassDetailResponse;
import com.garsalix.bean.my.CourseType;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.bean.selectclass.ClassListBean;
import com.garsalix.better.adapter.ClassDateAdapter2;
import com.garsalix.better.adapter.ClassDetailPicAdapter;
import com.garsalix.better.adapter.ClassTeacherAdapter;
import com.garsalix.better.contract.ClassContract;
import com.garsalix.better.presenter.ClassDetailPresenter;
import com.garsalix.better.report.ClassDetailSensorReport;
import com.garsalix.better.weiget.ClassActivityAndPriceView;
import com.garsalix.better.weiget.ClassDetailSummaryView;
import com.garsalix.better.weiget.ListSpacingItemDecoration;
import com.garsalix.better.weiget.dialog.ChooseStudentDialog;
import com.garsalix.better.weiget.dialog.ClassShowAllCourseDialog;
import com.garsalix.common.NetWorkChangeReceiver;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.util.DisplayUtils;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.StringUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.util.ViewUtils;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.common.view.share.CustomSharedView;
import com.garsalix.common.view.share.ShareDialog;
import com.garsalix.common.view.tab.tablayout.CommonTabLayout;
import com.garsalix.common.view.tab.tablayout.listener.CustomTabEntity;
import com.garsalix.common.view.tab.tablayout.listener.OnTabSelectListener;
import com.garsalix.common.view.tab.tablayout.listener.TabEntity;
import com.garsalix.eventbus.base.NetWorkChangeEvent;
import com.garsalix.joinclass.contract.ClassJoinContract;
import com.garsalix.order.contract.OrderContract;
import com.garsalix.threescreen.widget.videoPlay.ProductVideoViewControl;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AdjustClassDetailActivity extends BaseActivity implements ClassJoinContract.JoinView, AttentionContract.AttentionView, ClassContract.ClassView, OrderContract.OrderView {

    /**
     * Intent extra keys shared by launch, which writes them, and onCreate, which reads them back.
     */
    private static final String KEY_CLASS_ID = "extra_key_class_id";
    private static final String KEY_PREVIOUS_PAGE = "extra_key_previous_page";
    private static final String KEY_IS_SHOW_BUY_BAR_SHARE = "extra_key_is_show_buy_bar_share";
    /**
     * Holds the ButterKnife binding made in onCreate; onDestroy releases it.
     */
    private Unbinder unbinder;
    @BindView(R.id.head_bar)
    CommonHeadBar mTitleBar;

    @BindView(R.id.sv_content)
    NestedScrollView mScrollView;
    @BindView(R.id.view_class_summary)
    ClassDetailSummaryView mSummaryView;
    @BindView(R.id.discountView)
    DiscountView discountView;
    @BindView(R.id.view_class_count_and_activity)
    ClassActivityAndPriceView mActivityAndPriceContainer;
    @BindView(R.id.rl_class_desc_container)
    View mDetailContainerView;
    @BindView(R.id.tv_class_detail_desc)
    TextView mClassDetailDescTv;
    @BindView(R.id.rv_class_detail_pic)
    RecyclerView mClassDetailPicRv;
    @BindView(R.id.rl_class_schedule_container)
    View mClassScheduleContainer;
    @BindView(R.id.rv_class_class_schedule)
    RecyclerView mClassScheduleRv;
    @BindView(R.id.btn_class_show_all_course)
    Button mShowAllCourseBtn;
    @BindView(R.id.ll_class_teacher_container)
    View mTeacherContainer;
    @BindView(R.id.rv_class_teacher)
    RecyclerView mTeacherRv;
    @BindView(R.id.tv_class_cart_count)
    TextView mCartRedDotTv;
    @BindView(R.id.iv_class_attention)
    ImageView mAttentionIv;
    @BindView(R.id.tv_class_attention)
    TextView mAttentionTv;
    @BindView(R.id.btn_class_add_to_cart)
    View mAddToCartBtn;
    @BindView(R.id.btn_class_to_buy)
    Button mSignUpBtn;
    @BindView(R.id.productDetailPlayLay)
    ProductVideoViewControl productDetailPlayLay;
    /**
     * Registered in registerNetworkReceiver and unregistered in onDestroy; the onNetWorkChange
     * subscriber receives the NetWorkChangeEvent instances.
     */
    private NetWorkChangeReceiver networkReceiver;
    /**
     * Set by showCoverImage so that the wifi dialog's confirm branch can start the same video
     * later.
     */
    private String playUrl;
    /**
     * Becomes true only when the user confirms the non-wifi dialog, and stays true until they pick
     * its left button. While it is true, neither the cover button nor onNetWorkChange blocks
     * playback on mobile data.
     */
    private boolean mobilePlayAllowed = false;
    private CustomDialog customDialog;
    private ChooseStudentDialog teacherDialog;
    @BindView(R.id.rl_cover_container)
    RelativeLayout rl_cover_container;
    @BindView(R.id.tab_class_view_indicator)
    CommonTabLayout mViewIndicator;
    private ClassDetailPresenter detailPresenter;
    private AttentionContract.AttentionPresenter attentionPresenter;
    /**
     * Joint-enrolment activity chosen in showClassDetail and passed to buyCourse. 0 means no
     * running activity was found.
     */
    private long activityId;
    /**
     * Cached result of the first successful share callback, so later shares reuse it. onDestroy
     * recycles it.
     */
    private Bitmap shareBitmap;
    private ClassShowAllCourseDialog showAllCourseDialog;
    private ClassDetailPicAdapter picAdapter;
    private ClassDateAdapter2 dateAdapter;
    private ClassTeacherAdapter teacherAdapter;
    /**
     * Read from the intent. Together with the share status, it decides the pay bar visibility and
     * the title bar's right button.
     */
    private boolean isShowBuyBar;
    private ClassDetailResponse.ClassDetail classDetail;
    /**
     * Refilled in each showBinding call with the bound classes other than the one on this page.
     */
    private List<BindingClasses.ValueBean> bindingClassList = new ArrayList<>();
    /**
     * Null until the delayed runnable in initTabEntities runs. The scroll listener and the tab
     * listener both check for null or empty before using it.
     */
    private ArrayList<CustomTabEntity> tabEntities;

    /**
     * Public entry point. It always passes false for the buy-bar flag, so a page opened this way
     * hides the pay container and the share button.
     */
    public static void start(Context context, long classId, String previousPage) {
        launch(context, classId, false, previousPage);
    }

    private static void launch(Context context, long classId, boolean isShowBuyBar, String previousPage) {
        Intent intent = new Intent(context, AdjustClassDetailActivity.class).putExtra(KEY_CLASS_ID, classId)
                .putExtra(KEY_IS_SHOW_BUY_BAR_SHARE, isShowBuyBar).putExtra(KEY_PREVIOUS_PAGE, previousPage);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because binding looks up views that
        // already exist in the content view.
        setContentView(R.layout.activity_class_detail);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        unbinder = ButterKnife.bind(this);

        // A missing class id falls back to 0. The buy-bar flag falls back to true, but start
        // always writes false.
        long classId = getIntent().getLongExtra(KEY_CLASS_ID, 0);
        String previousPage = getIntent().getStringExtra(KEY_PREVIOUS_PAGE);
        isShowBuyBar = getIntent().getBooleanExtra(KEY_IS_SHOW_BUY_BAR_SHARE, true);

        // Creates the presenters before initViews, because the listeners installed there call
        // detailPresenter. Data is not loaded here; the first refresh happens in onResume.
        detailPresenter = new ClassDetailPresenter(this, this, this);
        attentionPresenter = new AttentionPresenterImpl(this, this);
        detailPresenter.setClassId(classId);
        detailPresenter.setSource(previousPage);

        initViews();
        registerNetworkReceiver();
        EventBus.getDefault().register(this);
        // Gives the player a 16:9 size, the same helper showCoverImage uses for the cover layers.
        ViewUtils.resetSize16and9(productDetailPlayLay);
    }

    //注册网络监听广播
    private void registerNetworkReceiver() {
        networkReceiver = new NetWorkChangeReceiver();
        IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, mFilter);
    }

    /**
     * While the player is playing and the new network is not wifi, the host player is stopped,
     * unless the user already accepted mobile playback in the dialog.
     */
    @Subscribe
    public void onNetWorkChange(NetWorkChangeEvent event) {
        // Playback is stopped only when the video is playing, the event key is not "wifi", and the
        // user has not accepted mobile playback.
        if (productDetailPlayLay.isPlaying() && !event.getEventKey().equals("wifi")) {
            if (mobilePlayAllowed) {
                return;
            } else {
                if (productDetailPlayLay != null) {
                    productDetailPlayLay.onHostStop();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page reloads on each resume, which also refreshes follow state and cart count after
        // returning from login, cart or order screens.
        onRefreshData();
    }

    //显示视频封面和播放按钮
    public void showCoverImage(String picUrl, final String playUrl) {
        // Does nothing unless the cover container is bound and both URLs are non-empty. Otherwise
        // it stacks three views: the cover image, a dim overlay and a 60 dp centered play button.
        if (rl_cover_container == null) {
            return;
        }
        if (StringUtils.isEmpty(picUrl) || StringUtils.isEmpty(playUrl))
            return;
        this.playUrl = playUrl;
        ImageView imageView = new ImageView(this);
        rl_cover_container.addView(imageView);
        ViewUtils.resetSize16and9(imageView);
        b_2.a(imageView, picUrl);
        View bg = new View(this);
        rl_cover_container.addView(bg);
        ViewUtils.resetSize16and9(bg);
        bg.setBackgroundColor(getResources().getColor(R.color.color_33000000));
        ImageView btnImageView = new ImageView(this);
        int imageSize = DisplayUtils.dip2px(this, 60);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(imageSize, imageSize);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        btnImageView.setLayoutParams(rl);
        btnImageView.setImageResource(R.drawable.icon_pause);
        btnImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Off wifi, the first tap shows the confirmation dialog instead of playing. After
                // the user confirms, later taps play directly.
                if (!NetworkUtils.isWifiConnected(AdjustClassDetailActivity.this.getApplicationContext()) && !mobilePlayAllowed) {
                    showWifiDialog();
                } else {
                    playVideo(playUrl);
                }
            }
        });
        rl_cover_container.addView(btnImageView);
    }

    private void showWifiDialog() {
        customDialog = DialogUtils.dialogMessage(AdjustClassDetailActivity.this, getResources().getString(R.string.net_is_no_wifi), Gravity.CENTER,
                "取消", R.color.cl_999999, "确定", R.color.cl_0082fe, new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.CustomDialogClickType dialogClickType) {
                        // Only the right button turns mobile playback on and starts the stored
                        // playUrl. The left button turns it off, and dismissing the dialog another
                        // way changes nothing.
                        if (dialogClickType == CustomDialog.CustomDialogClickType.RIGHT) {
                            mobilePlayAllowed = true;
                            playVideo(playUrl);
                        }
                        if (dialogClickType == CustomDialog.CustomDialogClickType.LEFT) {
                            mobilePlayAllowed = false;
                        }
                    }
                });
    }

    //开始播放
    private void playVideo(String playUrl) {
        // show() is called before playVideo, so the player is made visible before it starts.
        productDetailPlayLay.show();
        productDetailPlayLay.playVideo(playUrl);
    }

    private void initViews() {
        View viewClassPayContainer = findViewById(R.id.ll_class_pay_container);
        // The pay container stays visible only when the buy-bar extra is true.
        if (isShowBuyBar) {
            viewClassPayContainer.setVisibility(View.VISIBLE);
        } else {
            viewClassPayContainer.setVisibility(View.GONE);
        }
        mTitleBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(CommonHeadBar.ClickType type) {
                if (type == CommonHeadBar.ClickType.Share) {
                    ClassContract.ClassInfo classInfo = detailPresenter.getClassInfo();
                    shareClass(classInfo);
                } else if (type == CommonHeadBar.ClickType.Back) {
                    finish();
                }
            }
        });
        // Starts with the share button hidden. showClassDetail calls this again with the real
        // share status.
        updateRightButton(false);
        initTabIndicator();

        //隐藏标题栏下面的线
        View view = findViewById(R.id.view_line_under_head_bar);
        view.setVisibility(View.GONE);

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fades the tab indicator in as the page scrolls, using alpha = scrollY /
                // indicator height, clamped to the range 0..1. For example, with a height of 100
                // and scrollY 50, the alpha is 0.5; at scrollY 250, it stays at 1.
                if (mViewIndicator.getHeight() > 0) {
                    float cutOff = Float.valueOf(scrollY + "") / mViewIndicator.getHeight();
                    if (cutOff < 0) {
                        cutOff = 0;
                    }
                    if (cutOff > 1) {
                        cutOff = 1;
                    }
                    mViewIndicator.setAlpha(cutOff);
                }
                // Away from the bottom, the first tab whose [start, end) range holds scrollY is
                // selected. A scrollY that falls in a gap between ranges keeps the current tab.
                if (tabEntities != null && tabEntities.size() > 0) {
                    final int bottomOffset = 50;
                    // Within 50 px of the end, the last tab is forced. For example, with content
                    // 2000 and view 1000, scrollY 960 gives 1000 > 1010, which is false, so the
                    // last tab is selected even if its range starts lower on the page.
                    if (view.getChildAt(0).getHeight() - view.getHeight() > view.getScrollY() + bottomOffset) {
                        for (int i = 0; i < tabEntities.size(); i++) {
                            CustomTabEntity entity = tabEntities.get(i);
                            if (entity instanceof TabEntity) {
                                TabEntity tabEntity = (TabEntity) entity;
                                if (tabEntity.bean instanceof ScrollRange) {
                                    ScrollRange range = (ScrollRange) tabEntity.bean;
                                    if (scrollY >= range.start && scrollY < range.end) {
                                        mViewIndicator.setCurrentTab(i);
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        mViewIndicator.setCurrentTab(tabEntities.size() - 1);
                    }
                }
            }
        });

        mTeacherRv.setLayoutManager(new LinearLayoutManager(this));
        mTeacherRv.addItemDecoration(new ListSpacingItemDecoration((int) getResources().getDimension(R.dimen.x30)));
        teacherAdapter = new ClassTeacherAdapter();
        mTeacherRv.setAdapter(teacherAdapter);

        mClassDetailPicRv.setLayoutManager(new LinearLayoutManager(this));
        picAdapter = new ClassDetailPicAdapter();
        mClassDetailPicRv.setAdapter(picAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mClassScheduleRv.setLayoutManager(layoutManager);
        dateAdapter = new ClassDateAdapter2();
        mClassScheduleRv.setAdapter(dateAdapter);

        // The error view gets top padding of y84, so it is laid out below the head bar inside the
        // root view.
        ViewGroup rootView = (ViewGroup) findViewById(R.id.rl_root_view);
        int paddingTop = (int) getResources().getDimension(R.dimen.y84);
        setupErrorView(rootView, paddingTop);
    }

    private void initTabIndicator() {
        mScrollView.setNestedScrollingEnabled(true);
        mViewIndicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (tabEntities != null && tabEntities.size() > position && tabEntities.get(position) != null
                        && tabEntities.get(position) instanceof TabEntity) {
                    TabEntity entity = (TabEntity) tabEntities.get(position);
                    if (entity.bean instanceof ScrollRange) {
                        ScrollRange scrollRange = (ScrollRange) entity.bean;
                        mScrollView.scrollTo(0, scrollRange.start);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Sharing proceeds only when the presenter has class info and its fourth field is non-empty.
     * The first share waits for the callback; both success and failure go on to showShareDialog.
     */
    private void shareClass(final ClassContract.ClassInfo classInfo) {
        if (classInfo != null) {
            if (!TextUtils.isEmpty(classInfo.fourth)) {
                if (shareBitmap == null) {
                    b_2.a(this).a(classInfo.third).a(400, 400).a(new f.a_2() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            shareBitmap = bitmap;
                            showShareDialog(bitmap, classInfo);
                        }

                        @Override
                        public void onFail() {
                            // On failure, null is passed on, and showShareDialog falls back to the
                            // launcher icon as the image.
                            showShareDialog(null, classInfo);
                        }
                    });
                } else {
                    showShareDialog(shareBitmap, classInfo);
                }
            }
        }

    }

    @Override
    protected void onRefreshData() {
        detailPresenter.refreshPage();
    }

    @Override
    protected void onDestroy() {
        // Teardown releases each resource set up in onCreate or later: the view binding, both
        // presenter views, the cached share bitmap, the player's EventBus registration, the
        // network receiver and this activity's own EventBus subscription.
        super.onDestroy();
        unbinder.unbind();
        detailPresenter.detachView();
        attentionPresenter.detachView();
        // The bitmap is recycled only if it exists and has not already been recycled, because
        // recycling it twice is not allowed.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
        }
        if (productDetailPlayLay != null) {
            productDetailPlayLay.unregisterEventBus();
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

    private void showShareDialog(Bitmap bitmap, ClassContract.ClassInfo classInfo) {
        UMImage shareImage = bitmap != null ? new UMImage(this, bitmap) : new UMImage(this, R.mipmap.ic_launcher);
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.isImageShare(false);
        // Reads classDetail, so this depends on showClassDetail having stored it. classInfo's
        // first, second and fourth fields fill the share data.
        shareDialog.setShareData(classInfo.first, classInfo.second, classInfo.fourth, shareImage, classDetail.getPasswordSharingRemark(), CustomSharedView.CustomSharedType.wap);
        shareDialog.setResultCallback(new ShareDialog.DefaultShareCallback() {
            @Override
            public void onResult(String s) {

            }

            @Override
            public void onCancel(String s) {

            }
        });
        shareDialog.show();
    }

    @OnClick({R.id.btn_class_show_all_course, R.id.ll_class_cart_container
            , R.id.btn_class_add_to_cart, R.id.btn_class_to_buy, R.id.ll_class_attention_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_class_attention_container:
                // A positive getAttentionId from the presenter takes the cancel path and reports the
                // cancel. Otherwise the follow path runs and the follow is reported. The
                // label is updated only by the follow callbacks.
                if (detailPresenter.getAttentionId() > 0) {
                    attentionPresenter.cancelFollowCourse(detailPresenter.getAttentionId(), detailPresenter.getClassId());
                    detailPresenter.reportCancelFollowCourse();
                } else {
                    attentionPresenter.followCourse(detailPresenter.getClassId());
                    detailPresenter.reportFollowCourse();
                }
                break;
            case R.id.btn_class_show_all_course:
                // The dialog is created once and reused. Each opening builds its adapter from
                // dateAdapter.copy(), and showAll is called on that copy, not on dateAdapter.
                if (showAllCourseDialog == null) {
                    showAllCourseDialog = new ClassShowAllCourseDialog(this);
                }
                ClassDateAdapter2 adapter = dateAdapter.copy();
                adapter.showAll();
                showAllCourseDialog.setCourseCount(adapter.getDataCount());
                showAllCourseDialog.setCourseAdapter(adapter);
                showAllCourseDialog.show();
                break;
            case R.id.ll_class_cart_container:
                // Opening the cart requires a session login. Otherwise the user is sent to the
                // login screen instead.
                if (!Session.initInstance().isLogin()) {
                    onNotLogin();
                    return;
                }
                ViewUtility.skipToShoppingCartActivity(this);
                break;
            case R.id.btn_class_add_to_cart:
                // Add-to-cart and buy pass 0 as their last argument. Buy also passes the
                // activityId chosen in showClassDetail and the building-class flag.
                detailPresenter.addToCart(0);
                break;
            case R.id.btn_class_to_buy:
                detailPresenter.buyCourse(activityId, classDetail.isBuildingClass(), 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void showClassDetail(final ClassDetailResponse.ClassDetail classDetail) {
        // Stored first, because setSignUpButton, showShareDialog, showBinding and the buy click
        // all read this field.
        this.classDetail = classDetail;
        updateRightButton(classDetail.isShareStatus());
        mSummaryView.setCourse(classDetail.getCourseType(), classDetail.getClassName());
        final String campusName = classDetail.getCampusName();
        mSummaryView.setDuration(classDetail.getClassDateStartTime(), classDetail.getClassDateEndTime())
                .setDate(classDetail.getWeekName(), classDetail.getClassTimeName(), "")
                .setTeacher(classDetail.getTeacherId(), classDetail.getTeacherName(), classDetail.getHeadPic())
                .setLabels(classDetail.getCourseType(), classDetail.getTagList())
                .setTeacherClickListener(new ClassDetailSummaryView.ValueCallback2<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        ViewUtility.skipToTeacherDetailActivity(AdjustClassDetailActivity.this, aLong);
                    }
                });
        // Online courses show a validity warning. Other course types show the phone number and a
        // "campus-address" line; tapping the address opens the map with the latitude and
        // longitude.
        if (classDetail.getCourseType() == CourseType.ONLINE_COURSE) {
            mSummaryView.setValidity(classDetail.getValidWarn());
        } else {
            mSummaryView.setPhone(classDetail.getPhone())
                    .setAddress(campusName + "-" + classDetail.getAddress(), classDetail.getLatitude(), classDetail.getLongitude())
                    .setAddressClickListener(new ClassDetailSummaryView.ValueCallback2<Double[]>() {
                        @Override
                        public void accept(Double[] doubles) {
                            // The route view is reported only when skipToMapActivity returns true.
                            if (ViewUtility.skipToMapActivity(AdjustClassDetailActivity.this, campusName, String.valueOf(doubles[0]), String.valueOf(doubles[1]))) {
                                ClassDetailSensorReport.getInstance().reportViewRoute();
                            }
                        }
                    });
        }
        // Reset on every refresh. Type-2 activities are tried first, and type 1 only if no type 2
        // matched. An activity matches when getNowTimestamp lies in [start*1000, end*1000). For
        // example, start 100, end 200 and now 150000 match. When several match, the last one in
        // the list wins.
        activityId = 0;
        if (classDetail.getJointEnrollList() != null && classDetail.getJointEnrollList().size() > 0) {
            for (ClassDetailResponse.JointEnrollBean joinBean : classDetail.getJointEnrollList()) {
                if (joinBean.getActivityType() == 2) {
                    if (classDetail.getNowTimestamp() >= joinBean.getStartTimeLong() * 1000 && classDetail.getNowTimestamp() < joinBean.getEndTimeLong() * 1000) {
                        activityId = joinBean.getActivityId();
                    }
                }
            }
            if (activityId == 0) {
                for (ClassDetailResponse.JointEnrollBean joinBean : classDetail.getJointEnrollList()) {
                    if (joinBean.getActivityType() == 1) {
                        if (classDetail.getNowTimestamp() >= joinBean.getStartTimeLong() * 1000 && classDetail.getNowTimestamp() < joinBean.getEndTimeLong() * 1000) {
                            activityId = joinBean.getActivityId();
                        }
                    }
                }
            }
        }
        // Every discount callback triggers the same full page refresh.
        discountView.bindData(this, classDetail, new DiscountCallback() {
            @Override
            public void onDiscountChanged() {
                onRefreshData();
            }

            @Override
            public void onDiscountExpired() {
                onRefreshData();
            }

            @Override
            public void onDiscountUpdated() {
                onRefreshData();
            }

            @Override
            public void onDiscountReset() {
                onRefreshData();
            }
        });
        mActivityAndPriceContainer.setData(classDetail);

        // Assistant teachers are listed after the main teachers, and only when at least one main
        // teacher exists. With no main teachers, the whole teacher section is hidden.
        if (classDetail.getTeacherIntroList() != null && classDetail.getTeacherIntroList().size() > 0) {
            List<ClassDetailResponse.TeacherIntroListBean> teacherIntroListBeans = new ArrayList<>();
            if (classDetail.getAssistantTeacherIntroList() != null && classDetail.getAssistantTeacherIntroList().size() > 0) {
                teacherIntroListBeans.addAll(classDetail.getTeacherIntroList());
                teacherIntroListBeans.addAll(classDetail.getAssistantTeacherIntroList());
            } else {
                teacherIntroListBeans.addAll(classDetail.getTeacherIntroList());
            }
            teacherAdapter.setData(teacherIntroListBeans);
            mTeacherContainer.setVisibility(View.VISIBLE);
        } else {
            mTeacherContainer.setVisibility(View.GONE);
        }

        if (classDetail.getCourseList() != null && classDetail.getCourseList().size() > 0) {
            // The schedule shows at most three courses. The center line and the show-all button
            // appear only when there are more than three.
            if (classDetail.getCourseList().size() > 3) {
                View viewCenterLine = findViewById(R.id.view_class_center_line);
                viewCenterLine.setVisibility(View.VISIBLE);
                mShowAllCourseBtn.setVisibility(View.VISIBLE);
            } else {
                View viewCenterLine = findViewById(R.id.view_class_center_line);
                viewCenterLine.setVisibility(View.GONE);
                mShowAllCourseBtn.setVisibility(View.GONE);
            }
            dateAdapter.setDataWithLimit(classDetail.getCourseList(), 3);
            mClassScheduleContainer.setVisibility(View.VISIBLE);
        } else {
            mClassScheduleContainer.setVisibility(View.GONE);
        }

        // Detail pictures take priority over the text content. The section is hidden only when
        // there are no pictures and the content is empty.
        if (classDetail.getDetailPicList() != null && classDetail.getDetailPicList().size() > 0) {
            mDetailContainerView.setVisibility(View.VISIBLE);
            mClassDetailPicRv.setVisibility(View.VISIBLE);
            mClassDetailDescTv.setVisibility(View.GONE);
            picAdapter.setPics(classDetail.getDetailPicList());
        } else if (!TextUtils.isEmpty(classDetail.getContent())) {
            mDetailContainerView.setVisibility(View.VISIBLE);
            mClassDetailPicRv.setVisibility(View.GONE);
            mClassDetailDescTv.setVisibility(View.VISIBLE);
            mClassDetailDescTv.setText(classDetail.getContent());
        } else {
            mDetailContainerView.setVisibility(View.GONE);
        }

        // A positive attentionId counts as followed. onCancelFollowSuccess sets the attention id
        // back to 0 to match.
        boolean isFollowed = classDetail.getAttentionId() > 0;
        updateAttentionState(isFollowed);

        // Ordered after the data views: the cart badge, then the sign-up widgets, then the tabs,
        // whose ranges depend on the section visibility set above.
        updateCartCount(classDetail.getCartSum());

        updateSignUpButton(classDetail);

        initTabEntities(classDetail);
    }

    private void initTabEntities(final ClassDetailResponse.ClassDetail classDetail) {
        // Section positions are read 100 ms later on the decor view, after the visibility changes
        // above have been laid out. The tabs are added in page order: class, then teacher, detail
        // and schedule. Each optional tab is added under the same condition that made its section
        // visible.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                tabEntities = new ArrayList<>();
                TabEntity tabClass = new TabEntity("班级", R.drawable.class_detail_scroll_indicator_icon, R.color.transparent);
                // The first tab covers offset 0 up to the bottom of the activity and price block.
                tabClass.bean = new ScrollRange(0, mActivityAndPriceContainer.getBottom());
                tabEntities.add(tabClass);
                if (classDetail.getTeacherIntroList() != null && classDetail.getTeacherIntroList().size() > 0) {
                    TabEntity tabTeacher = new TabEntity("老师", R.drawable.class_detail_scroll_indicator_icon, R.color.transparent);
                    tabTeacher.bean = new ScrollRange(mTeacherContainer.getTop(), mTeacherContainer.getBottom());
                    tabEntities.add(tabTeacher);
                }
                if ((classDetail.getDetailPicList() != null && classDetail.getDetailPicList().size() > 0) || !TextUtils.isEmpty(classDetail.getContent())) {
                    TabEntity tabDetail = new TabEntity("详情", R.drawable.class_detail_scroll_indicator_icon, R.color.transparent);
                    tabDetail.bean = new ScrollRange(mDetailContainerView.getTop(), mDetailContainerView.getBottom());
                    tabEntities.add(tabDetail);
                }
                if (classDetail.getCourseList() != null && classDetail.getCourseList().size() > 0) {
                    TabEntity tabSchedule = new TabEntity("课表", R.drawable.class_detail_scroll_indicator_icon, R.color.transparent);
                    tabSchedule.bean = new ScrollRange(mClassScheduleContainer.getTop(), mClassScheduleContainer.getBottom());
                    tabEntities.add(tabSchedule);
                }
                mViewIndicator.setTabData(tabEntities);
            }
        }, 100);
    }

    private void updateSignUpButton(ClassDetailResponse.ClassDetail classDetail) {
        // Statuses 2 to 5 get the enabled background; 1, 6, 7, 8, 9 and 10 get the disabled one.
        // Statuses 1 and 9 take their label from a time string in the detail data. Any other
        // status leaves the button as it was.
        switch (classDetail.getClassStatus()) {
            case 1:
                setSignUpButton(false, classDetail.getStartTime(), getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_all_disable_selector));
                break;
            case 2: {
                setSignUpButton(true, "立即报名", getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_enable_selector));
                break;
            }
            case 3: {
                setSignUpButton(true, "立即报名", getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_enable_selector));
                break;
            }
            case 4: {
                setSignUpButton(true, "立即报名", getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_enable_selector));
                break;
            }
            case 5: {
                setSignUpButton(true, "立即报名", getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_enable_selector));
                break;
            }
            case 6: {
                setSignUpButton(false, "已满班", getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_all_disable_selector));
                break;
            }
            case 7: {
                setSignUpButton(false, "报名已结束", getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_all_disable_selector));
                break;
            }
            case 8: {
                setSignUpButton(false, "班级已结课", getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_all_disable_selector));
                break;
            }
            case 9: {
                setSignUpButton(false, classDetail.getContinueTimeStart(), getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_all_disable_selector));
                break;
            }
            case 10: {
                setSignUpButton(false, "续报已结束", getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_all_disable_selector));
                break;
            }
        }
    }

    private void updateCartCount(int count) {
        // Values of 0 or less hide the badge. 1 to 9 show the number on a y24 square, 10 to 99
        // show the number on a wider y34 badge, and above 99 the badge shows "..." at the wider
        // size.
        if (count > 0) {
            if (count <= 99) {
                mCartRedDotTv.setText("" + count);
            } else {
                mCartRedDotTv.setText("...");
            }
            mCartRedDotTv.setVisibility(View.VISIBLE);
            if (count >= 10) {
                ViewGroup.LayoutParams params = mCartRedDotTv.getLayoutParams();
                params.width = (int) getResources().getDimension(R.dimen.y34);
                params.height = (int) getResources().getDimension(R.dimen.y24);
                mCartRedDotTv.setBackgroundResource(R.drawable.bg_class_detail_cart_count_round_shap);
                mCartRedDotTv.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = mCartRedDotTv.getLayoutParams();
                params.width = (int) getResources().getDimension(R.dimen.y24);
                params.height = (int) getResources().getDimension(R.dimen.y24);
                mCartRedDotTv.setBackgroundResource(R.drawable.bg_class_detail_cart_count_round_shap);
                mCartRedDotTv.setLayoutParams(params);
            }
        } else {
            mCartRedDotTv.setVisibility(View.GONE);
        }
    }

    private void updateRightButton(boolean isShareStatus) {
        // The title bar's right button uses type 3 only when the buy bar is shown and the class
        // allows sharing; otherwise it uses type 0.
        if (isShowBuyBar && isShareStatus) {
            mTitleBar.setRightButtonType(3);
        } else {
            mTitleBar.setRightButtonType(0);
        }
    }

    public void updateAttentionState(boolean isFollowed) {
        if (isFollowed) {
            mAttentionTv.setText("已关注");
            mAttentionIv.setImageResource(R.drawable.icon_coursedetails_collect_s);
        } else {
            mAttentionTv.setText("关注");
            mAttentionIv.setImageResource(R.drawable.icon_coursedetails_collect_n);
        }
    }

    private void setSignUpButton(boolean enable, String text, Drawable background) {
        // The enable flag only controls add-to-cart visibility, which building classes never show.
        // The sign-up button itself only receives text and background, and building classes always
        // get the oval background.
        if (enable) {
            if (classDetail.isBuildingClass()) {
                mAddToCartBtn.setVisibility(View.GONE);
            } else {
                mAddToCartBtn.setVisibility(View.VISIBLE);
            }
        } else {
            mAddToCartBtn.setVisibility(View.GONE);
        }
        mSignUpBtn.setBackground(classDetail.isBuildingClass() ? getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_enable_selector_oval) : background);
        mSignUpBtn.setText(text);
    }

    @Override
    public void showStudents(List<StudentProfileBean> studentProfileBeanList) {
        // The dialog and its submit listener are created once. Later calls only swap in the new
        // student list and show the dialog again.
        if (teacherDialog == null) {
            teacherDialog = new ChooseStudentDialog(this);
            teacherDialog.setSubmitListener(new ChooseStudentDialog.OnSubmitListener() {
                @Override
                public void onSubmit(long userId) {
                    // Submitting without a chosen student only shows a prompt; no enrollment is
                    // sent.
                    if (userId > 0) {
                        detailPresenter.enrollStudent(userId, 0);
                    } else {
                        showToast("请选择学生", ToastManager.TOAST_TYPE.ATTENTION);
                    }
                }
            });
        }
        teacherDialog.setStudents(studentProfileBeanList);
        teacherDialog.show();
    }

    @Override
    public void onNotLogin() {
        ViewUtility.skipToUserLoginActivity(this);
    }

    @Override
    public void onOrderConfirm(String orderId, String orderStoneId) {
        // Each order outcome closes the student dialog first, then opens the confirm or detail
        // screen for the order id.
        onOrderDismiss();
        ViewUtility.skipToOrderConfirmActivity(this, orderId);
    }

    @Override
    public void onOrderDetail(String orderId, String orderStoneId) {
        onOrderDismiss();
        ViewUtility.skipToOrderDetailActivity(this, orderId);
    }

    @Override
    public void onOrderDismiss() {
        if (teacherDialog != null) {
            teacherDialog.dismiss();
        }
    }

    @Override
    public void showBinding(final BindingClasses mBindingClasses, final long orderActivityId) {
        onOrderDismiss();
        // Drops the current class from the bound set by id, then lists the remaining class names
        // in brackets. For example, bound classes {this class, A} produce a message that names
        // only A.
        bindingClassList.clear();
        for (BindingClasses.ValueBean valueBean : mBindingClasses.value) {
            if (valueBean.classId != classDetail.getId()) {
                bindingClassList.add(valueBean);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (BindingClasses.ValueBean valueBeanBinding : bindingClassList) {
            sb.append("【").append(valueBeanBinding.className).append("】");
        }

        String message = "此班级和" + sb.toString() + "将同时生成订单，请知晓。";
        DialogUtils.dialogTitleMessage(this, "购买提示", message, "", "知道了",
                new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.CustomDialogClickType dialogClickType) {
                        // The order is submitted only through the right button, using the activity
                        // id and bound classes this callback received.
                        if (dialogClickType == CustomDialog.CustomDialogClickType.RIGHT) {
                            detailPresenter.submitOrder(orderActivityId, mBindingClasses, 0);
                        }
                    }
                });
    }

    @Override
    public void openStudentProfile() {
        ViewUtility.skipToStudentProfile(this);
    }

    @Override
    public void onJoinSuccess(long classId, long orderId) {
        onOrderDismiss();
        hideDialogLoading();
        showToast(getResources().getString(R.string.online_class_detail_add_card_success), ToastManager.TOAST_TYPE.DONE);
        // Updates the badge with the count returned by incrementCartSum, without a full refresh.
        updateCartCount(detailPresenter.incrementCartSum());
    }

    @Override
    public void onJoinFailure(String message) {
        hideDialogLoading();
        onOrderDismiss();
        showToast(message, ToastManager.TOAST_TYPE.ERROR);
    }

    @Override
    public void onFollowSuccess(long courseAttentionId) {
        // Storing the new id makes the next attention tap take the cancel path.
        detailPresenter.setAttentionId(courseAttentionId);
        updateAttentionState(true);
        showToast("添加关注成功", ToastManager.TOAST_TYPE.DONE);
    }

    @Override
    public void onCancelFollowSuccess(long classId, long attentionId) {
        detailPresenter.setAttentionId(0);
        updateAttentionState(false);
        showToast("取消关注成功", ToastManager.TOAST_TYPE.DONE);
    }

    @Override
    public void showToast(String message, final ToastManager.TOAST_TYPE toastType) {
        // Empty messages are replaced with the no-internet string, so a toast never shows blank
        // text.
        super.showToast(TextUtils.isEmpty(message) ? getResources().getString(R.string.no_internet_available) : message, toastType);
    }

    @Override
    public void clearDiscounts() {
        this.discountView.clear();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showClassList(List<ClassListBean> mClassListBeanList) {

    }

    @Override
    public void hideLoading2() {

    }

    @Override
    public void appendClassList(List<ClassListBean> mClassListBeanList) {

    }

    /**
     * A vertical scroll span in pixels. The scroll listener treats it as start-inclusive and
     * end-exclusive, and a tab tap scrolls to its start.
     */
    private class ScrollRange {
        int start;
        int end;

        ScrollRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
