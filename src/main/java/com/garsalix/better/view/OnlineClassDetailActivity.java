/*
 * Shows the detail page of an online class and lets the user share it, buy it, add it to the cart,
 * set a reminder, or play its preview video. onCreate reads the class id, the pay-bar flag and the
 * previous page from the launch intent and passes them to ClassDetailPresenter, and every onResume
 * asks that presenter to reload. The loaded ClassDetail arrives in showClassDetail, which fills
 * the views and, 100 ms later, rebuilds tabEntities, the tab list that the scroll listener and the
 * tab bar both use to map scroll offsets to sections. Buy and cart clicks go through
 * showPurchaseDialog, which ends in addToCart or buyCourse with selectedIndex and activityId.
 * Playback is allowed on Wi-Fi or after the user accepts mobile data, and network-change events
 * call the player's onHostPause when that consent is missing.
 */
package com.garsalix.better.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hss01248.image.a.f;
import com.garsalix.R;
import com.garsalix.analytics.AnalyticsManager;
import com.garsalix.attention.contract.AttentionContract;
import com.garsalix.attention.presenter.AttentionPresenterImpl;
import com.garsalix.bean.better.BindingClasses;
import com.garsalix.bean.better.ClassDetailResponse;
import com.garsalix.bean.better.OnlineDetailSelectCourseTypeBean;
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
import com.garsalix.better.weiget.ClassSummaryLineView;
import com.garsalix.better.weiget.ListSpacingItemDecoration;
import com.garsalix.better.weiget.dialog.ChooseStudentDialog;
import com.garsalix.better.weiget.dialog.ClassShowAllCourseDialog;
import com.garsalix.better.weiget.dialog.OnlineClassAddCardDialog;
import com.garsalix.better.weiget.dialog.ShowPriceDialog;
import com.garsalix.common.NetWorkChangeReceiver;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.common.util.DisplayUtils;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.StringUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.util.ViewUtils;
import com.garsalix.common.view.custom.CommonCourseLabel;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.common.view.share.CustomSharedView;
import com.garsalix.common.view.share.ShareDialog;
import com.garsalix.common.view.tab.tablayout.CommonTabLayout;
import com.garsalix.common.view.tab.tablayout.listener.CustomTabEntity;
import com.garsalix.common.view.tab.tablayout.listener.OnTabSelectListener;
import com.garsalix.common.view.tab.tablayout.listener.TabEntity;
import com.garsalix.common.view.title.NewCourseItemTitle;
import com.garsalix.eventbus.base.NetWorkChangeEvent;
import com.garsalix.joinclass.contract.ClassJoinContract;
import com.garsalix.order.contract.OrderContract;
import com.garsalix.threescreen.widget.videoPlay.ProductVideoViewControl;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OnlineClassDetailActivity extends BaseActivity implements View.OnClickListener, ClassJoinContract.JoinView, AttentionContract.AttentionView, ClassContract.ClassView, OrderContract.OrderView {
    /**
     * Intent extra keys. launch writes them and onCreate reads them back, so both sides must use
     * these same constants.
     */
    private static final String classIdKey = "extra_key_class_id";
    private static final String showBuyBarShareKey = "extra_key_is_show_buy_bar_share";
    private static final String previousPageKey = "extra_key_previous_page";

    @BindView(R.id.head_bar)
    CommonHeadBar headBar;
    @BindView(R.id.common_course_label)
    CommonCourseLabel commonCourseLabel;
    @BindView(R.id.view_line_under_head_bar)
    View viewLineUnderHeadBar;
    @BindView(R.id.sv_content)
    NestedScrollView svContent;
    @BindView(R.id.tab_class_view_indicator)
    CommonTabLayout tabClassViewIndicator;
    @BindView(R.id.view_class_count_and_activity)
    ClassActivityAndPriceView viewClassCountAndActivity;
    @BindView(R.id.discountView)
    DiscountView discountView;
    @BindView(R.id.ll_class_teacher_container)
    View teacherViewContainer;
    @BindView(R.id.rv_class_teacher)
    RecyclerView rvClassTeacher;
    @BindView(R.id.rv_class_detail_pic)
    RecyclerView rvClassDetailPic;
    @BindView(R.id.rl_class_schedule_container)
    LinearLayout rlClassScheduleContainer;
    @BindView(R.id.rv_class_class_schedule)
    RecyclerView rvClassClassSchedule;
    @BindView(R.id.view_class_center_line)
    View viewClassCenterLine;
    @BindView(R.id.btn_class_show_all_course)
    Button btnClassShowAllCourse;
    @BindView(R.id.rl_class_desc_container)
    RelativeLayout rlClassDescContainer;
    @BindView(R.id.tv_class_detail_desc)
    TextView tvClassDetailDesc;
    @BindView(R.id.ll_class_attention_container)
    LinearLayout llClassAttentionContainer;
    @BindView(R.id.iv_class_attention)
    ImageView ivClassAttention;
    @BindView(R.id.tv_class_attention)
    TextView tvClassAttention;
    @BindView(R.id.ll_class_cart_container)
    RelativeLayout llClassCartContainer;
    @BindView(R.id.tv_class_cart_count)
    TextView tvClassCartCount;
    @BindView(R.id.btn_class_add_to_cart)
    Button btnClassAddToCart;
    @BindView(R.id.btn_class_to_buy)
    Button btnClassToBuy;
    @BindView(R.id.view_class_summary)
    LinearLayout viewClassSummary;
    @BindView(R.id.ll_class_duration_container)
    ClassSummaryLineView llClassDurationContainer;
    @BindView(R.id.ll_class_date_container)
    ClassSummaryLineView llClassDateContainer;
    @BindView(R.id.ll_class_valid_date)
    ClassSummaryLineView llClassValidDate;
    @BindView(R.id.ll_class_pay_container)
    RelativeLayout llClassPayContainer;
    @BindView(R.id.rl_root_view)
    RelativeLayout rlRootView;
    @BindView(R.id.newCourseItemTitle)
    NewCourseItemTitle newCourseItemTitle;
    @BindView(R.id.rl_cover_container)
    RelativeLayout rlCoverContainer;

    @BindView(R.id.productDetailPlayLay)
    ProductVideoViewControl productDetailPlayLay;


    /**
     * Kept from ButterKnife.bind so onDestroy can release the view bindings.
     */
    private Unbinder unbinder;

    /**
     * The joint-enroll activity chosen in showClassDetail and passed to buyCourse. It is reset to
     * 0 on every detail load and stays 0 when no activity window contains the server time.
     */
    private long activityId;
    /**
     * Read from the intent, default true. It controls the pay bar's visibility and is also
     * required for the share button to appear in the head bar.
     */
    private boolean showPayBar;
    private ClassTeacherAdapter teacherAdapter;
    private ClassDetailPicAdapter detailPicAdapter;
    private ClassDateAdapter2 classDateAdapter;
    private ClassDetailResponse.ClassDetail classDetail;
    private ChooseStudentDialog studentSelectDialog;
    private CustomDialog messageDialog;
    private ShowPriceDialog courseTypeDialog;
    private OnlineClassAddCardDialog addCardDialog;
    /**
     * Built as a ClassDetailPresenter. It holds the class id, attention id and cart sum that the
     * click handlers and callbacks read back.
     */
    private ClassContract.ClassPageView classDetailPresenter;
    private AttentionContract.AttentionPresenter attentionPresenter;
    private ClassShowAllCourseDialog showAllCourseDialog;
    /**
     * Null until the first initTabEntities runnable runs. Each run replaces the list, and the
     * scroll listener and the tab listener both guard against null or empty.
     */
    private ArrayList<CustomTabEntity> tabEntities;
    /**
     * Join type picked in the price dialog. showPurchaseDialog resets it to 0 on each purchase,
     * and the enroll, retry, addToCart and buyCourse calls all read it.
     */
    private int selectedIndex;
    /**
     * Set only when the share image callback reports success, then reused for every later share.
     * After a failure it stays null, so the next share tries again.
     */
    private Bitmap shareBitmap;
    private NetWorkChangeReceiver networkReceiver;

    /**
     * Saved by setupCover and read by both the play icon and the mobile-data dialog.
     */
    private String playUrl;
    /**
     * Consent to play over a non-Wi-Fi connection. It lasts until the activity is destroyed,
     * unless the dialog's left button clears it, and onNetWorkChanged reads it.
     */
    private boolean allowMobileData = false;
    private CustomDialog wifiDialog;

    /**
     * Public entry point. It only delegates to launch.
     */
    public static void start(Context activity, long classId, boolean showBuyBarShare, String previousPage) {
        launch(activity, classId, showBuyBarShare, previousPage);
    }

    private static void launch(Context activity, long classId, boolean showBuyBarShare, String previousPage) {
        Intent intent = new Intent(activity, OnlineClassDetailActivity.class)
                .putExtra(classIdKey, classId)
                .putExtra(showBuyBarShareKey, showBuyBarShare)
                .putExtra(previousPageKey, previousPage);

        // Android needs FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that is
        // not an Activity, such as the application context.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_online_class_detail);

        // Must run before initViews and the player resize below, because both use the bound view
        // fields.
        unbinder = ButterKnife.bind(this);

        // On API 23 and above the status bar turns white with dark icons. Older versions keep the
        // theme's status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // A missing id becomes 0 and a missing previous page becomes null, and both are handed to
        // the presenter unchanged.
        long classId = getIntent().getLongExtra(classIdKey, 0);
        String previousPage = getIntent().getStringExtra(previousPageKey);

        showPayBar = getIntent().getBooleanExtra(showBuyBarShareKey, true);

        // The presenter receives this activity for each of its three constructor arguments,
        // because the activity implements the view contracts the presenter calls back into.
        classDetailPresenter = new ClassDetailPresenter(this, this, this);
        attentionPresenter = new AttentionPresenterImpl(this, this);

        // Id and source are set here, before onResume calls onRefreshData, so the first
        // refreshPageWithType already carries them.
        classDetailPresenter.setClassId(classId);
        classDetailPresenter.setSource(previousPage);

        initViews();

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity instance.
        registerNetworkReceiver();
        //注册

        EventBus.getDefault().register(this);

        // Gives the player a 16:9 size before any cover or video is shown.
        ViewUtils.resetSize16and9(productDetailPlayLay);
    }

    private void initViews() {
        if (showPayBar) {
            llClassPayContainer.setVisibility(View.VISIBLE);
        } else {
            llClassPayContainer.setVisibility(View.GONE);
        }

        // Share builds the share dialog from the presenter's class info, and Back closes the page.
        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {

            @Override
            public void onHeadBarClick(CommonHeadBar.ClickType clickType) {
                if (clickType == CommonHeadBar.ClickType.Share) {
                    ClassContract.ClassInfo classInfo = classDetailPresenter.getClassInfo();
                    // loadShareImage returns early when the info is null or its fourth field is
                    // empty, but the analytics event on the next line is still sent.
                    loadShareImage(classInfo);

                    AnalyticsManager.getInstance().onEvent("shareCourseDetailShare");
                } else if (clickType == CommonHeadBar.ClickType.Back) {
                    finish();
                }
            }
        });

        // Starts with shareState false, so the right button is type 0 until showClassDetail passes
        // the server's share flag.
        updateHeadBarRightButton(false);

        initTabListener();
        viewLineUnderHeadBar.setVisibility(View.GONE);

        // Two jobs on every scroll: fade the tab bar in, and move the highlighted tab to the
        // section under the current offset.
        svContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha is scrollY divided by the tab bar height, clamped to 0..1. For example,
                // with a height of 120 and scrollY 60 the alpha is 0.5, and from 120 onward it is
                // 1. The check skips the division before layout, when the height is 0.
                if (tabClassViewIndicator.getHeight() > 0) {
                    // Turning scrollY into a float keeps the division from being integer division,
                    // which would only ever give 0 or a whole number.
                    float alpha = Float.valueOf("" + scrollY) / tabClassViewIndicator.getHeight();
                    if (alpha < 0) {
                        alpha = 0;
                    }

                    if (alpha > 1) {
                        alpha = 1;
                    }

                    tabClassViewIndicator.setAlpha(alpha);
                }

                if (tabEntities != null && tabEntities.size() > 0) {
                    // While the remaining content below the viewport is more than 50 px, the first
                    // tab whose range contains scrollY is selected. Closer to the end, the last
                    // tab is forced. Example: content 3000, viewport 1000 and scrollY 1960 give
                    // 2000 > 2010, which is false, so the last tab is selected.
                    if (v.getChildAt(0).getHeight() - v.getHeight() > v.getScrollY() + 50) {
                        for (int i = 0; i < tabEntities.size(); i++) {
                            if (tabEntities.get(i) instanceof TabEntity) {
                                TabEntity tabEntity = (TabEntity) tabEntities.get(i);

                                if (tabEntity.bean instanceof SectionRange) {
                                    SectionRange range = (SectionRange) tabEntity.bean;

                                    // Both bounds are strict, so a scrollY exactly at a section's
                                    // top or bottom matches no tab and the current tab stays as it
                                    // was.
                                    if (scrollY > range.top && scrollY < range.bottom) {
                                        tabClassViewIndicator.setCurrentTab(i);
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        tabClassViewIndicator.setCurrentTab(tabEntities.size() - 1);
                    }
                }
            }
        });

        rvClassTeacher.setLayoutManager(new LinearLayoutManager(this));
        // Teachers get vertical spacing from the y30 dimension. The picture and schedule lists
        // below get none.
        rvClassTeacher.addItemDecoration(new ListSpacingItemDecoration((int) getResources().getDimension(R.dimen.y30)));
        teacherAdapter = new ClassTeacherAdapter();
        rvClassTeacher.setAdapter(teacherAdapter);

        rvClassDetailPic.setLayoutManager(new LinearLayoutManager(this));
        detailPicAdapter = new ClassDetailPicAdapter();
        rvClassDetailPic.setAdapter(detailPicAdapter);

        rvClassClassSchedule.setLayoutManager(new LinearLayoutManager(this));
        classDateAdapter = new ClassDateAdapter2();
        rvClassClassSchedule.setAdapter(classDateAdapter);

        // The error view is attached to the root layout with a y84 offset taken from resources.
        setupErrorView(rlRootView, (int) getResources().getDimension(R.dimen.y84));

        // All five listeners go to this activity's onClick, which switches on the view id.
        llClassAttentionContainer.setOnClickListener(this);
        llClassCartContainer.setOnClickListener(this);
        btnClassShowAllCourse.setOnClickListener(this);
        btnClassAddToCart.setOnClickListener(this);
        btnClassToBuy.setOnClickListener(this);
    }

    private void initTabListener() {
        // Nested scrolling is enabled on the content so it works with the scroll-driven tab logic
        // above.
        svContent.setNestedScrollingEnabled(true);

        tabClassViewIndicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Scrolls only when position indexes into tabEntities and the entry is a TabEntity
                // carrying a SectionRange. Otherwise the tap does nothing.
                if (tabEntities != null && tabEntities.size() > 0 && tabEntities.size() > position && tabEntities.get(position) != null && tabEntities.get(position) instanceof TabEntity) {
                    TabEntity tabEntity = (TabEntity) tabEntities.get(position);
                    if (tabEntity.bean instanceof SectionRange) {
                        SectionRange sectionRange = (SectionRange) tabEntity.bean;
                        // Jumping to the section's top fires the scroll listener. Because its
                        // range test excludes the top itself, that listener does not override the
                        // tab the user just tapped.
                        svContent.scrollTo(0, sectionRange.top);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 设置课程信息页
     *
     * @param coverUrl 封面图url
     * @param playUrl  播放地址
     */
    public void setupCover(String coverUrl, String playUrl) {

        // Nothing is added when the container is missing or the cover or play URL is empty. Each
        // successful call appends three new children, and nothing here removes earlier ones.
        if (rlCoverContainer == null || StringUtils.isEmpty(coverUrl) || StringUtils.isEmpty(playUrl))
            return;

        // playUrl is updated only when both URLs are present, so a rejected call keeps any earlier
        // URL.
        this.playUrl = playUrl;
        //设置Image封面
        ImageView imageView = new ImageView(this);
        // Children are added as cover image, dim overlay and then play icon. A ViewGroup draws
        // later children on top, so the icon sits above the overlay and receives the taps.
        rlCoverContainer.addView(imageView);
        ViewUtils.resetSize16and9(imageView);
        com.hss01248.image.b_2.a(imageView, coverUrl);

        //设置蒙层
        View pauseBackground = new View(this);
        rlCoverContainer.addView(pauseBackground);
        ViewUtils.resetSize16and9(pauseBackground);
        pauseBackground.setBackgroundColor(getResources().getColor(R.color.color_33000000));


        ImageView pauseIc = new ImageView(this);
        // The icon is a 60 dp square converted to pixels and centered in the container.
        int dp = DisplayUtils.dip2px(this, 60);
        RelativeLayout.LayoutParams paused_ic_params = null;

        paused_ic_params = new RelativeLayout.LayoutParams(dp, dp);
        paused_ic_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        pauseIc.setLayoutParams(paused_ic_params);
        pauseIc.setImageResource(R.drawable.icon_pause);


        pauseIc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays at once on Wi-Fi or after earlier consent. On another live connection it
                // asks for consent, and with no connection it shows the error view.
                if (!NetworkUtils.isWifiConnected(getApplicationContext()) && !allowMobileData) {
                    //没有允许使用移动网络观看视频
                    if (NetworkUtils.isConnected(getApplicationContext())) {
                        //移动网络
                        showMobileDataDialog();
                    } else {
                        setupErrorView(BaseErrorView.ErrorType.Error);
                    }

                } else {
                    playVideo(playUrl);
                }

            }
        });
        //将按钮添加到容器中
        rlCoverContainer.addView(pauseIc);
    }


    /**
     * 注册网络监听
     */
    private void registerNetworkReceiver() {
        // Listens for the connectivity-change broadcast until onDestroy unregisters the receiver.
        networkReceiver = new NetWorkChangeReceiver();
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
    }

    /**
     * 显示在线播放的提示
     */
    private void showMobileDataDialog() {
        // The right button records consent and starts playback of the saved playUrl. The left
        // button withdraws consent, so later non-Wi-Fi events pause the player again.
        wifiDialog = DialogUtils.dialogMessage(OnlineClassDetailActivity.this, getResources().getString(R.string.net_is_no_wifi), Gravity.CENTER, "取消", R.color.cl_999999, "确定", R.color.cl_0082fe, new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.CustomDialogClickType type) {
                if (type == CustomDialog.CustomDialogClickType.RIGHT) {
                    allowMobileData = true;
                    playVideo(playUrl);
                }
                if (type == CustomDialog.CustomDialogClickType.LEFT) {
                    allowMobileData = false;
                }
            }
        });
    }

    /**
     * 监听网络事件
     */
    @Subscribe()
    public void onNetWorkChanged(NetWorkChangeEvent event) {

        // Events are ignored while nothing is playing, so a network change never starts or stops
        // an idle player.
        if (!productDetailPlayLay.isPlaying()) {
            return;
        }

        // A "wifi" key leaves playback alone. Any other key pauses the player unless the user has
        // allowed mobile data.
        if (event.getEventKey().equals("wifi")) {
            //wifi 网络
            return;
        } else {
            if (allowMobileData) {
                //允许使用移动网络观看课程
                return;
            } else {
                if (productDetailPlayLay != null) {
                    productDetailPlayLay.onHostPause();
                }
            }
        }
    }

    /**
     * 开始播放视频
     */
    private void playVideo(String source) {
        // playVideo resets the player first, so a new source replaces whatever was loaded before.
        productDetailPlayLay.playVideo(source);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused whenever the activity is paused, whatever the network state.
        if (productDetailPlayLay != null) {
            productDetailPlayLay.onHostPause();
        }
    }

    private void updateHeadBarRightButton(boolean shareState) {
        // Type 3 is used only when the pay bar is shown and the server allows sharing. Every other
        // case gets type 0.
        if (showPayBar && shareState) {
            headBar.setRightButtonType(3);
        } else {
            headBar.setRightButtonType(0);
        }
    }

    private void loadShareImage(final ClassContract.ClassInfo classInfo) {
        // No share dialog opens without class info or when its fourth field, passed to the dialog
        // as the third share value, is empty.
        if (classInfo == null || TextUtils.isEmpty(classInfo.fourth)) {
            return;
        }

        // The first share waits for the callback. Success caches the bitmap, and failure shares
        // with the launcher icon instead.
        if (shareBitmap == null) {
            com.hss01248.image.b_2.a(this)
                    .a(classInfo.third)
                    .a(400, 400)
                    .a(new f.a_2() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            shareBitmap = bitmap;

                            showShareDialog(shareBitmap, classInfo);
                        }

                        @Override
                        public void onFail() {
                            showShareDialog(null, classInfo);
                        }
                    });
        } else {
            showShareDialog(shareBitmap, classInfo);
        }
    }

    private void showShareDialog(Bitmap bitmap, ClassContract.ClassInfo classInfo) {
        UMImage shareImage = null;

        // A recycled bitmap can no longer be drawn, so it is replaced by the launcher icon, just
        // like a missing one.
        if (bitmap != null && !bitmap.isRecycled()) {
            shareImage = new UMImage(this, bitmap);
        } else {
            shareImage = new UMImage(this, R.mipmap.ic_launcher);
        }

        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.isImageShare(false);
        // The password-sharing remark is read from classDetail, the detail stored by the latest
        // showClassDetail.
        shareDialog.setShareData(classInfo.first, classInfo.second, classInfo.fourth, shareImage,classDetail.getPasswordSharingRemark(), CustomSharedView.CustomSharedType.wap);
        // A completed share reports true and a cancelled share reports false, each after the
        // default callback handling.
        shareDialog.setResultCallback(new ShareDialog.DefaultShareCallback() {
            @Override
            public void onResult(String platform) {
                super.onResult(platform);
                ClassDetailSensorReport.getInstance().reportShareSuccess(true);
            }

            @Override
            public void onCancel(String platform) {
                super.onCancel(platform);
                ClassDetailSensorReport.getInstance().reportShareSuccess(false);
            }
        });

        shareDialog.show();
    }

    @Override
    public void showClassDetail(ClassDetailResponse.ClassDetail classDetail) {
        // Runs on every reload, because onResume and the discount callbacks all reach this method
        // through the presenter.
        AnalyticsManager.getInstance().onEvent("viewCourseDetail");

        this.classDetail = classDetail;

        updateHeadBarRightButton(classDetail.isShareStatus());

        newCourseItemTitle.setData(CourseType.ONLINE_COURSE, "" + classDetail.getClassName());

        // For play type 3 the duration row is hidden and the date row shows a fixed resource text.
        // Otherwise each row appears only when both of its parts are non-empty.
        if (classDetail.getPlayType() == 3) {
            llClassDurationContainer.setVisibility(View.GONE);

            llClassDateContainer.setText(getResources().getString(R.string.online_class_detail_video_look_des));
            llClassDateContainer.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(classDetail.getClassDateStartTime()) || TextUtils.isEmpty(classDetail.getClassDateEndTime())) {
                llClassDurationContainer.setVisibility(View.GONE);
            } else {
                // Start and end are joined by "-", so start A and end B show as "A-B".
                llClassDurationContainer.setText(classDetail.getClassDateStartTime() + "-" + classDetail.getClassDateEndTime());
                llClassDurationContainer.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(classDetail.getWeekName()) || TextUtils.isEmpty(classDetail.getClassTimeName())) {
                llClassDateContainer.setVisibility(View.GONE);
            } else {
                // Week name and class time are separated by a full-width space character.
                llClassDateContainer.setText(classDetail.getWeekName() + "　" + classDetail.getClassTimeName());
                llClassDateContainer.setVisibility(View.VISIBLE);
            }
        }

        if (TextUtils.isEmpty(classDetail.getValidWarn())) {
            llClassValidDate.setVisibility(View.GONE);
        } else {
            llClassValidDate.setText(classDetail.getValidWarn());
            llClassValidDate.setVisibility(View.VISIBLE);
        }

        if (classDetail.getTagList() != null && classDetail.getTagList().size() > 0) {
            commonCourseLabel.setVisibility(View.VISIBLE);
            commonCourseLabel.setData(CourseType.ONLINE_COURSE, classDetail.getTagList());
        } else {
            commonCourseLabel.setVisibility(View.GONE);
        }

        // A positive attention id selects the cancel-reminder text. updateAddToCartButton changes
        // the text only for class status 6.
        if (classDetail.getAttentionId() > 0) {
            updateAddToCartButton(true);
        } else {
            updateAddToCartButton(false);
        }

        // Main teachers are listed first, then assistants, in a new list each time. The whole
        // block is hidden when there are no main teachers, even if assistants exist.
        if (classDetail.getTeacherIntroList() == null || classDetail.getTeacherIntroList().size() <= 0) {
            teacherViewContainer.setVisibility(View.GONE);
        } else {
            List<ClassDetailResponse.TeacherIntroListBean> teacherList = new ArrayList<>();

            if (classDetail.getAssistantTeacherIntroList() != null && classDetail.getAssistantTeacherIntroList().size() > 0) {
                teacherList.addAll(classDetail.getTeacherIntroList());
                teacherList.addAll(classDetail.getAssistantTeacherIntroList());
            } else {
                teacherList.addAll(classDetail.getTeacherIntroList());
            }

            teacherAdapter.setData(teacherList);
            teacherViewContainer.setVisibility(View.VISIBLE);
        }

        // Detail pictures take priority over the text content. When neither exists, the
        // description container is hidden.
        if (classDetail.getDetailPicList() != null && classDetail.getDetailPicList().size() > 0) {
            rlClassDescContainer.setVisibility(View.VISIBLE);
            tvClassDetailDesc.setVisibility(View.GONE);
            detailPicAdapter.setPics(classDetail.getDetailPicList());
            rvClassDetailPic.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(classDetail.getContent())) {
            rlClassDescContainer.setVisibility(View.VISIBLE);
            tvClassDetailDesc.setVisibility(View.VISIBLE);
            tvClassDetailDesc.setText(classDetail.getContent());
            rvClassDetailPic.setVisibility(View.GONE);
        } else {
            rlClassDescContainer.setVisibility(View.GONE);
        }

        // The page list shows at most 3 courses. With more than 3, the divider and the show-all
        // button appear. Example: 5 courses show 3 rows plus the button, and the dialog lists all
        // 5.
        if (classDetail.getCourseList() == null || classDetail.getCourseList().size() <= 0) {
            rlClassScheduleContainer.setVisibility(View.GONE);
        } else {
            rlClassScheduleContainer.setVisibility(View.VISIBLE);
            if (classDetail.getCourseList() != null && classDetail.getCourseList().size() > 3) {
                viewClassCenterLine.setVisibility(View.VISIBLE);
                btnClassShowAllCourse.setVisibility(View.VISIBLE);
            } else {
                viewClassCenterLine.setVisibility(View.GONE);
                btnClassShowAllCourse.setVisibility(View.GONE);
            }

            classDateAdapter.setDataWithLimit(classDetail.getCourseList(), 3);
        }

        viewClassCountAndActivity.setData(classDetail);

        // Every discount event, whether received, used, expired or changed, reloads the whole page
        // through onRefreshData.
        discountView.setData(this, classDetail, new DiscountCallback() {
            @Override
            public void onDiscountReceived() {
                OnlineClassDetailActivity.this.onRefreshData();
            }

            @Override
            public void onDiscountUsed() {
                OnlineClassDetailActivity.this.onRefreshData();
            }

            @Override
            public void onDiscountExpired() {
                OnlineClassDetailActivity.this.onRefreshData();
            }

            @Override
            public void onDiscountChanged() {
                OnlineClassDetailActivity.this.onRefreshData();
            }
        });

        // Tabs are rebuilt after the visibility changes above, so they match the sections shown
        // for this detail.
        initTabEntities();

        updateCartCount(classDetail.getCartSum());
        // The buy button and the cart-or-reminder button both take their text, background and
        // visibility from the class status.
        updateBuyButton(classDetail);

        //优先使用当前有效的类型2活动，其次使用类型1活动
        activityId = 0;
        // Start and end times are multiplied by 1000 and compared with getNowTimestamp as a
        // half-open window. In each loop the last matching entry wins. Example: start 1000 and end
        // 2000 match a timestamp of 1500000 but not 2000000.
        if (classDetail.getJointEnrollList() != null && classDetail.getJointEnrollList().size() > 0) {
            for (ClassDetailResponse.JointEnrollBean jointEnrollBean : classDetail.getJointEnrollList()) {
                if (jointEnrollBean.getActivityType() == 2 && classDetail.getNowTimestamp() >= jointEnrollBean.getStartTimeLong() * 1000L && classDetail.getNowTimestamp() < jointEnrollBean.getEndTimeLong() * 1000L) {
                    activityId = jointEnrollBean.getActivityId();
                }
            }

            // Type-1 activities are scanned only when no type-2 activity is active. If neither
            // matches, activityId stays 0.
            if (activityId == 0) {
                for (ClassDetailResponse.JointEnrollBean jointEnrollBean : classDetail.getJointEnrollList()) {
                    if (jointEnrollBean.getActivityType() == 1 && classDetail.getNowTimestamp() >= jointEnrollBean.getStartTimeLong() * 1000L && classDetail.getNowTimestamp() < jointEnrollBean.getEndTimeLong() * 1000L) {
                        activityId = jointEnrollBean.getActivityId();
                    }
                }
            }
        }
    }

    private void initTabEntities() {
        if (classDetail != null) {
            // Section positions are read in a runnable posted 100 ms later, not in this same pass,
            // so getTop and getBottom are read after the view changes made above.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabEntities = new ArrayList<>();

                    // The first tab is always present. It spans from 0 to the bottom of the
                    // count-and-activity view.
                    TabEntity classCountEntity = new TabEntity(getResources().getString(R.string.online_class_detail_indicator_class), R.drawable.class_detail_scroll_indicator_icon, R.color.transparent);
                    classCountEntity.bean = new SectionRange(0, viewClassCountAndActivity.getBottom());
                    tabEntities.add(classCountEntity);

                    // Each later tab is added under the same condition that makes its section
                    // visible in showClassDetail. Tab indexes therefore shift when a section is
                    // absent.
                    if (classDetail.getTeacherIntroList() != null && classDetail.getTeacherIntroList().size() > 0) {
                        TabEntity teacherEntity = new TabEntity(getResources().getString(R.string.online_class_detail_indicator_teacher), R.drawable.class_detail_scroll_indicator_icon, R.color.transparent);
                        teacherEntity.bean = new SectionRange(teacherViewContainer.getTop(), teacherViewContainer.getBottom());
                        tabEntities.add(teacherEntity);
                    }


                    if ((classDetail.getDetailPicList() != null && classDetail.getDetailPicList().size() > 0)
                            || (!TextUtils.isEmpty(classDetail.getContent()))) {
                        TabEntity detailsEntity = new TabEntity(getResources().getString(R.string.online_class_detail_indicator_detail), R.drawable.class_detail_scroll_indicator_icon, R.color.transparent);
                        detailsEntity.bean = new SectionRange(rlClassDescContainer.getTop(), rlClassDescContainer.getBottom());
                        tabEntities.add(detailsEntity);
                    }

                    if (classDetail.getCourseList() != null && classDetail.getCourseList().size() > 0) {
                        TabEntity lessonEntity = new TabEntity(getResources().getString(R.string.online_class_detail_indicator_schedule), R.drawable.class_detail_scroll_indicator_icon, R.color.transparent);
                        lessonEntity.bean = new SectionRange(rlClassScheduleContainer.getTop(), rlClassScheduleContainer.getBottom());
                        tabEntities.add(lessonEntity);
                    }

                    // Hands the new list to the tab bar. From now on the scroll listener and
                    // onTabSelect index into it.
                    tabClassViewIndicator.setTabData(tabEntities);
                }
            }, 100);
        }
    }

    private void updateAddToCartButton(boolean hasAdd) {
        // Only class status 6 changes the button text. In every other status the text set
        // elsewhere is kept.
        if (classDetail.getClassStatus() == 6) {
            if (hasAdd) {
                btnClassAddToCart.setText(ResourceHelper.getString(R.string.online_class_detail_cancel_remind));
            } else {
                btnClassAddToCart.setText(ResourceHelper.getString(R.string.online_class_detail_remind));
            }
        }
    }

    @Override
    public void showStudents(List<StudentProfileBean> students) {
        // The dialog and its submit listener are created once. A dialog that is already open is
        // dismissed and then shown again with the new student list.
        if (studentSelectDialog == null) {
            studentSelectDialog = new ChooseStudentDialog(this);
            studentSelectDialog.setSubmitListener(new ChooseStudentDialog.OnSubmitListener() {
                @Override
                public void onSubmit(long stuId) {
                    // Enrollment needs a positive student id. Anything else only shows a toast
                    // asking for a student.
                    if (stuId > 0 && classDetailPresenter != null) {
                        classDetailPresenter.enrollStudent(stuId, selectedIndex);
                    } else {
                        showToast(getResources().getString(R.string.online_class_detail_please_select_student), ToastManager.TOAST_TYPE.ATTENTION);
                    }
                }
            });
        } else if (studentSelectDialog.isShowing()) {
            studentSelectDialog.dismiss();
        }

        studentSelectDialog.setStudents(students);
        studentSelectDialog.show();
    }

    @Override
    public void showMessage(String msgContent) {
        // The dialog is built with the current message unless one is already visible.
        if (messageDialog == null || !messageDialog.isShowing()) {
            // The right button retries enrollment with the same selectedIndex that the first
            // attempt used.
            messageDialog = DialogUtils.dialogMessage(OnlineClassDetailActivity.this, msgContent, Gravity.CENTER, "取消", R.color.cl_999999, "确定", R.color.cl_0082fe, new CustomDialog.OnCustomDialogClickListener() {
                @Override
                public void onCustomDialogClick(CustomDialog.CustomDialogClickType customDialogClickType) {
                    if (customDialogClickType == CustomDialog.CustomDialogClickType.RIGHT && classDetailPresenter != null) {
                        classDetailPresenter.retryEnroll(selectedIndex);
                    }
                }
            });
        }
    }

    /**
     * Required by the view contracts this activity implements. This page takes no action on these
     * callbacks.
     */
    @Override
    public void hideLoading2() {

    }

    @Override
    public void showClassList(List<ClassListBean> list) {

    }

    @Override
    public void appendClassList(List<ClassListBean> list) {

    }

    @Override
    public void showBinding(BindingClasses classes, long id) {

    }

    @Override
    public void openStudentProfile() {
        // Sends the user to the student profile screen.
        ViewUtility.skipToStudentProfile(OnlineClassDetailActivity.this);
    }

    @Override
    public void onNotLogin() {
        // Also reached from the cart click when Session reports no login.
        ViewUtility.skipToUserLoginActivity(this);
    }

    @Override
    public void onFollowSuccess(long classId) {
        // The presenter's attention id becomes the id passed in. Being positive, it makes the next
        // status-6 click cancel the reminder.
        if (classDetailPresenter != null) {
            classDetailPresenter.setAttentionId(classId);
        }

        updateAddToCartButton(true);
    }

    @Override
    public void onCancelFollowSuccess(long classId, long attentionId) {
        if (classDetailPresenter != null) {
            // Resetting to 0 makes the next status-6 click follow the class again.
            classDetailPresenter.setAttentionId(0);
        }

        updateAddToCartButton(false);

        showToast(ResourceHelper.getString(R.string.online_class_detail_cancel_remind_toast), ToastManager.TOAST_TYPE.DEFAULT);
    }

    @Override
    public void onOrderConfirm(String orderNo, String orderSku) {
        // Closes any open student dialog before leaving for the order screen.
        onOrderDismiss();

        ViewUtility.skipToOrderConfirmActivity(this, orderNo);
    }

    @Override
    public void onOrderDetail(String orderNo, String orderSku) {
        onOrderDismiss();

        ViewUtility.skipToOrderDetailActivity(this, orderNo);
    }

    @Override
    public void onOrderDismiss() {
        if (studentSelectDialog != null && studentSelectDialog.isShowing()) {
            studentSelectDialog.dismiss();
        }
    }

    @Override
    public void onJoinSuccess(long classId, long courseId) {
        onOrderDismiss();

        // Hides the loading dialog before the success toast and the cart badge update.
        hideDialogLoading();

        showToast(getResources().getString(R.string.online_class_detail_add_card_success), ToastManager.TOAST_TYPE.DONE);

        // The badge is updated from the presenter's incrementCartSum() after a join succeeds.
        updateCartCount(classDetailPresenter.incrementCartSum());
    }

    @Override
    public void onJoinFailure(String failureMsg) {
        // Failure clears the loading and student dialogs, then shows the server message. showToast
        // substitutes the no-internet text if that message is empty.
        hideDialogLoading();

        onOrderDismiss();

        showToast(failureMsg, ToastManager.TOAST_TYPE.ERROR);
    }

    @Override
    protected void onDestroy() {
        // Teardown: detach both presenters, unbind views, leave EventBus, unregister the receiver,
        // and then release the player.
        super.onDestroy();

        if (classDetailPresenter != null) {
            classDetailPresenter.detachView();
        }

        if (attentionPresenter != null) {
            attentionPresenter.detachView();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
        //解绑事件
        EventBus.getDefault().unregister(this);

        //需要移除监听
        if (networkReceiver != null) {
            // Matches the registration in onCreate, so the receiver is released with the activity.
            unregisterReceiver(networkReceiver);
        }

        if (productDetailPlayLay != null) {
            // Both player calls are guarded by the null check on the bound player field.
            productDetailPlayLay.onHostDestroy();
            productDetailPlayLay.unregisterEventBus();
        }

    }

    @Override
    public void onClick(View v) {
        // Single click handler for the five views wired in initViews.
        switch (v.getId()) {
            case R.id.btn_class_add_to_cart:
                // For status 6 this button toggles a reminder instead of adding to the cart. A
                // positive getAttentionId() leads to a cancel and reports it. Otherwise
                // the class is followed and the follow is reported.
                if (classDetail != null && classDetail.getClassStatus() == 6) {
                    if (classDetailPresenter.getAttentionId() > 0) {
                        attentionPresenter.cancelFollowCourse(classDetailPresenter.getAttentionId(), classDetailPresenter.getClassId2());
                        classDetailPresenter.reportCancelFollowCourse();
                    } else {
                        attentionPresenter.followCourse(classDetailPresenter.getClassId2());
                        classDetailPresenter.reportFollowCourse();
                    }
                } else {
                    // Outside status 6, the add-to-cart button opens the purchase flow in cart
                    // mode.
                    if (classDetailPresenter != null && classDetail != null) {
                        showPurchaseDialog(true);
                    }
                }

                break;
            case R.id.btn_class_to_buy:
                // Buying opens the same purchase flow, with isJoinCart false so the final step
                // calls buyCourse.
                if (classDetailPresenter != null && classDetail != null) {
                    showPurchaseDialog(false);
                }
                break;
            case R.id.ll_class_attention_container:
                ViewUtility.skipOnLineHelpActivity(OnlineClassDetailActivity.this);
                break;
            case R.id.ll_class_cart_container:

                // The cart screen needs a logged-in session. Otherwise the user goes to the login
                // screen through onNotLogin.
                if (Session.initInstance().isLogin()) {
                    ViewUtility.skipToShoppingCartActivity(OnlineClassDetailActivity.this);
                } else {
                    onNotLogin();
                }

                break;
            case R.id.btn_class_show_all_course:
                if (showAllCourseDialog == null) {
                    showAllCourseDialog = new ClassShowAllCourseDialog(this);
                }

                // showAll() is applied to the adapter returned by copy(), not to classDateAdapter,
                // which the page list keeps using with its 3-row limit.
                ClassDateAdapter2 curClassDateAdapter = classDateAdapter.copy();
                curClassDateAdapter.showAll();

                showAllCourseDialog.setCourseCount(curClassDateAdapter.getDataCount());
                showAllCourseDialog.setCourseAdapter(curClassDateAdapter);
                showAllCourseDialog.show();
                break;
        }
    }

    /**
     * Every refresh also reloads the class detail through the presenter. onResume calls this, so
     * returning to the page always reloads.
     */
    @Override
    protected void onRefreshData() {
        // The base class refresh runs first, then the presenter reloads the class.
        super.onRefreshData();

        if (classDetailPresenter != null) {
            classDetailPresenter.refreshPageWithType();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The reload runs each time the activity resumes, including the first start after
        // onCreate.
        onRefreshData();
    }

    @Override
    public void showToast(String content, ToastManager.TOAST_TYPE type) {
        // An empty or null message is replaced by the no-internet string, so a toast is never
        // blank.
        if (TextUtils.isEmpty(content)) {
            content = getResources().getString(R.string.no_internet_available);
        }

        super.showToast(content, type);
    }

    /**
     * 展示已经加入的课程
     */
    private void updateCartCount(int count) {
        // Counts 1 to 99 show as the number, above 99 show "...", and 0 or less hides the badge.
        // Counts of 10 or more get the wider y34 badge. Example: 7 gives a narrow "7", 42 a wide
        // "42", and 150 a wide "...".
        if (count > 0) {
            if (count <= 99) {
                tvClassCartCount.setText(String.valueOf(count));
            } else {
                tvClassCartCount.setText("...");
            }
            tvClassCartCount.setVisibility(View.VISIBLE);

            if (count >= 10) {
                ViewGroup.LayoutParams layoutParams = tvClassCartCount.getLayoutParams();
                layoutParams.width = (int) getResources().getDimension(R.dimen.y34);
                layoutParams.height = (int) getResources().getDimension(R.dimen.y24);
                tvClassCartCount.setBackgroundResource(R.drawable.bg_class_detail_cart_count_round_shap);
                tvClassCartCount.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = tvClassCartCount.getLayoutParams();
                layoutParams.width = (int) getResources().getDimension(R.dimen.y24);
                layoutParams.height = (int) getResources().getDimension(R.dimen.y24);
                tvClassCartCount.setBackgroundResource(R.drawable.bg_class_detail_cart_count_round_shap);
                tvClassCartCount.setLayoutParams(layoutParams);
            }
        } else {
            tvClassCartCount.setVisibility(View.GONE);
        }
    }

    private void updateBuyButton(ClassDetailResponse.ClassDetail classDetail) {
        // Statuses 1 and 9 put a time string from the detail on the buy button. Statuses 2 to 5
        // show the enabled join text, 6 offers the reminder, and 7, 8 and 10 hide the cart button.
        // Any other status leaves both buttons as they were.
        switch (classDetail.getClassStatus()) {
            case 1:
                setBuyButtonState(true, classDetail.getStartTime(), getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_right_disable_selector), false);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                setBuyButtonState(true, "立即报名", getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_enable_selector), false);
                break;
            case 6:
                setBuyButtonState(false, "已满班", getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_right_disable_selector), true);
                break;
            case 7:
                setBuyButtonState(false, "报名已结束", getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_all_disable_selector), false);
                break;
            case 8:
                setBuyButtonState(false, getResources().getString(R.string.class_detail_course_close), getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_all_disable_selector), false);
                break;
            case 9:
                setBuyButtonState(true, classDetail.getContinueTimeStart(), getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_right_disable_selector), false);
                break;
            case 10:
                setBuyButtonState(false, "续报已结束", getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_all_disable_selector), false);
                break;
        }
    }

    private void setBuyButtonState(boolean showJoinCart, String buyText, Drawable background, boolean canRemind) {
        // With showJoinCart the cart button is only made visible, and its text and background are
        // left unchanged. Without it, the button appears only as a reminder toggle, when canRemind
        // is true.
        if (showJoinCart) {
            btnClassAddToCart.setVisibility(View.VISIBLE);
        } else {
            if (canRemind) {
                if (classDetailPresenter.getAttentionId() > 0) {
                    btnClassAddToCart.setText(ResourceHelper.getString(R.string.online_class_detail_cancel_remind));
                } else {
                    btnClassAddToCart.setText(ResourceHelper.getString(R.string.online_class_detail_remind));
                }
                btnClassAddToCart.setBackground(getResources().getDrawable(R.drawable.bg_class_detail_join_cart_btn_selector));
                btnClassAddToCart.setVisibility(View.VISIBLE);
            } else {
                btnClassAddToCart.setVisibility(View.GONE);
            }
        }

        btnClassToBuy.setBackground(background);
        btnClassToBuy.setText(buyText);
        // Text longer than 8 characters drops to size 9 so it fits on the button.
        if (!TextUtils.isEmpty(buyText) && buyText.length() > 8) {
            btnClassToBuy.setTextSize(9);
        }
    }

    @Override
    public void clearDiscounts() {
        // Called by the presenter to empty the discount view.
        discountView.clear();
    }

    private void showPurchaseDialog(final boolean isJoinCart) {
        // Starts every purchase at index 0, the preselected full-price option. The confirm and
        // default paths below always use this 0.
        selectedIndex = 0;

        // Show status 1 opens the price choice dialog, and 2 opens a confirmation dialog. Any
        // other value calls addToCart or buyCourse right away.
        switch (classDetail.getShowStatus()) {
            case 1:
                if (courseTypeDialog == null) {
                    courseTypeDialog = new ShowPriceDialog(this);
                } else if (courseTypeDialog.isShowing()) {
                    courseTypeDialog.dismiss();
                }

                // The listener is replaced on each opening, so it captures this call's isJoinCart.
                courseTypeDialog.setListener(new ShowPriceDialog.OnCourseTypeSelectListener() {
                    @Override
                    public void onJoinTypeSelected(int type) {
                        selectedIndex = type;

                        // The same selection leads to addToCart when adding to the cart and to
                        // buyCourse when buying. activityId comes from the latest
                        // showClassDetail.
                        if (isJoinCart) {
                            classDetailPresenter.addToCart(selectedIndex);
                        } else {
                            classDetailPresenter.buyCourse(activityId, false, selectedIndex);
                        }
                    }
                });

                List<OnlineDetailSelectCourseTypeBean> courseTypes = new ArrayList<>();

                // Builds exactly two options. Index 0 is the full price, preselected, with the
                // total course count. Index 1 is the part price with the number of courses whose
                // status is 0. Example: 10 courses with 4 at status 0 fill in "10" and "4".
                for (int i = 0; i < 2; i++) {
                    OnlineDetailSelectCourseTypeBean onlineDetailSelectCourseTypeBean = new OnlineDetailSelectCourseTypeBean();

                    if (i == 0) {
                        onlineDetailSelectCourseTypeBean.joinType = 0;
                        onlineDetailSelectCourseTypeBean.hasSelect = true;
                        onlineDetailSelectCourseTypeBean.coursePrice = classDetail.getPayAllClassPrice();
                        onlineDetailSelectCourseTypeBean.courseBuyType = getResources().getString(R.string.online_class_detail_show_shop_price_buy_all);
                        onlineDetailSelectCourseTypeBean.courseBuyDesc = String.format(getResources().getString(R.string.online_class_detail_show_shop_price_buy_all_desc), classDetail.getCourseList().size() + "");
                    } else {
                        onlineDetailSelectCourseTypeBean.joinType = 1;
                        onlineDetailSelectCourseTypeBean.hasSelect = false;
                        onlineDetailSelectCourseTypeBean.coursePrice = classDetail.getPartPayClassPrice();
                        onlineDetailSelectCourseTypeBean.courseBuyType = getResources().getString(R.string.online_class_detail_show_shop_price_buy_part);
                        onlineDetailSelectCourseTypeBean.courseBuyDesc = String.format(getResources().getString(R.string.online_class_detail_show_shop_price_buy_part_desc), countAvailableCourses());
                    }

                    courseTypes.add(onlineDetailSelectCourseTypeBean);
                }

                courseTypeDialog.setCourseTypes(courseTypes);
                courseTypeDialog.show();
                return;
            case 2:
                if (addCardDialog == null) {
                    addCardDialog = new OnlineClassAddCardDialog(this);
                }

                // The listener is set again on each opening so the confirm step follows this
                // call's isJoinCart. The dialog closes itself after the call.
                addCardDialog.setConfirmListener(new OnlineClassAddCardDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (isJoinCart) {
                            classDetailPresenter.addToCart(selectedIndex);
                        } else {
                            classDetailPresenter.buyCourse(activityId, false, selectedIndex);
                        }

                        if (addCardDialog.isShowing()) {
                            addCardDialog.dismiss();
                        }
                    }
                });
                addCardDialog.show();
                return;
            default:
                if (isJoinCart) {
                    classDetailPresenter.addToCart(selectedIndex);
                } else {
                    classDetailPresenter.buyCourse(activityId, false, selectedIndex);
                }
                return;
        }
    }

    /**
     * Counts the courses whose getClassCourseStatus() is 0 and returns the count as a string for
     * String.format.
     */
    private String countAvailableCourses() {
        int totalAvailable = 0;

        for (int i = 0; i < classDetail.getCourseList().size(); i++) {
            if (classDetail.getCourseList().get(i).getClassCourseStatus() == 0) {
                totalAvailable++;
            }
        }

        return "" + totalAvailable;
    }

    /**
     * Pixel top and bottom of one page section, taken from that view's getTop and getBottom. It is
     * stored as a tab's bean so scroll offsets and tabs can be mapped both ways.
     */
    private class SectionRange {
        int top;
        int bottom;

        SectionRange(int top, int bottom) {
            this.top = top;
            this.bottom = bottom;
        }
    }
}
