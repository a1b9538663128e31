/*
 * Shows the detail page for one class. It is started with a class id and a source-page name, which
 * go to ClassDetailPresenter; the presenter reloads on every onResume and calls back into
 * showClassDetail and the other view-contract methods. showClassDetail fills the summary,
 * discount, teacher, schedule and detail sections, picks the active joint-enrollment activity, and
 * sets the cart badge and both bottom buttons from the class status. It then builds section tabs
 * whose ScrollRange values link scrolling and tab selection. Button clicks go either to the
 * attention presenter, which follows or unfollows when the class is full, or to the class
 * presenter for cart, buy, enroll and order; results come back through the join, order and
 * attention callbacks.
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
import com.garsalix.common.resource.ResourceHelper;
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

/**
 * 班级详情页
 */
public class ContinueClassDetailActivity extends BaseActivity implements ClassJoinContract.JoinView, AttentionContract.AttentionView, ClassContract.ClassView, OrderContract.OrderView {

    /**
     * Intent extra holding the class id as a long; onCreate reads it with a default of 0 when it
     * is absent.
     */
    private static final String EXTRA_KEY_CLASS_ID = "extra_key_class_id";

    /**
     * Intent extra holding the name of the launching page, which onCreate passes to the presenter
     * through setSource.
     */
    private static final String EXTRA_KEY_PREVIOUS_PAGE = "extra_key_previous_page";
    /**
     * 通过班级id启动班级详情页
     */
    public static void start(Context context, long classId, String previousPage) {
        launchClassDetail(context, classId, previousPage);
    }

    /**
     * Puts both extras on an explicit intent for this activity and starts it from the given
     * context.
     */
    private static void launchClassDetail(Context context, long classId, String previousPage) {
        Intent intent = new Intent(context, ContinueClassDetailActivity.class).putExtra(EXTRA_KEY_CLASS_ID, classId).putExtra(EXTRA_KEY_PREVIOUS_PAGE, previousPage);
        // An activity can only be started from a non-Activity context, such as an application or
        // service, if FLAG_ACTIVITY_NEW_TASK is set, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @BindView(R.id.head_bar)
    CommonHeadBar mTitleBar;
    @BindView(R.id.view_class_summary)
    ClassDetailSummaryView mSummaryView;
    @BindView(R.id.ll_class_teacher_container)
    View mTeacherContainer;
    @BindView(R.id.rl_cover_container)
    RelativeLayout rl_cover_container;
    @BindView(R.id.rl_class_desc_container)
    View mDetailContainerView;
    @BindView(R.id.rv_class_detail_pic)
    RecyclerView mClassDetailPicRv;
    @BindView(R.id.tv_class_detail_desc)
    TextView mClassDetailDescTv;
    @BindView(R.id.rl_class_schedule_container)
    View mClassScheduleContainer;
    @BindView(R.id.rv_class_class_schedule)
    RecyclerView mClassScheduleRv;
    @BindView(R.id.rv_class_teacher)
    RecyclerView mTeacherRv;
    @BindView(R.id.iv_class_attention)
    ImageView mAttentionIv;
    @BindView(R.id.tv_class_attention)
    TextView mAttentionTv;
    @BindView(R.id.tv_class_cart_count)
    TextView mCartRedDotTv;
    @BindView(R.id.btn_class_add_to_cart)
    Button mAddToCartBtn;
    @BindView(R.id.btn_class_to_buy)
    Button mSignUpBtn;
    @BindView(R.id.view_class_count_and_activity)
    ClassActivityAndPriceView mActivityAndPriceContainer;
    @BindView(R.id.tab_class_view_indicator)
    CommonTabLayout mViewIndicator;
    @BindView(R.id.sv_content)
    NestedScrollView mScrollView;
    @BindView(R.id.btn_class_show_all_course)
    Button mShowAllCourseBtn;



    /**
     * Schedule adapter for the page, limited to three rows in showClassDetail; the show-all dialog
     * gets a copy of it instead of this instance.
     */
    private ClassDateAdapter2 dateAdapter;
    private ClassTeacherAdapter teacherAdapter;
    private ClassDetailPicAdapter picAdapter;
    private ClassDetailPresenter presenter;
    private AttentionContract.AttentionPresenter attentionPresenter;
    /**
     * Share image cached by the first successful load in shareCourse; later shares reuse it, and
     * onDestroy recycles it.
     */
    private Bitmap shareBitmap;
    /**
     * Section tabs rebuilt by initTabEntities. Each TabEntity's bean holds a ScrollRange that the
     * scroll listener and tab selection read. The list is null until the first detail has been
     * laid out, and both listeners check for that.
     */
    private ArrayList<CustomTabEntity> tabEntities;
    /**
     * Created on the first showStudents call and reused afterwards; the order and join callbacks
     * dismiss it when it exists.
     */
    private ChooseStudentDialog studentDialog;
    private CustomDialog messageDialog;
    private ClassShowAllCourseDialog showAllCourseDialog;
    private Unbinder unbinder;
    /**
     * Latest detail stored by showClassDetail. The click handlers return early while it is null.
     * setSignUpState and updateRemindButton dereference it without a check, so they must only run
     * after the first detail arrives.
     */
    private ClassDetailResponse.ClassDetail classDetail;
    /**
     * 当前生效的联报活动id，无则为0
     */
    private long activityId;

    @BindView(R.id.discountView)
    DiscountView discountView;

    @BindView(R.id.ll_class_cart_container)
    RelativeLayout ll_class_cart_container;

    /**
     * Registered in registerNetworkReceiver and unregistered in onDestroy; it is only unregistered
     * when non-null, so a receiver that was never created is skipped.
     */
    private NetWorkChangeReceiver networkReceiver;


    /**
     *  产品头部视频播放控制器
     *  */
    @BindView(R.id.productDetailPlayLay)
    ProductVideoViewControl productDetailPlayLay;
    /**
     * Field copy of the URL given to showCoverAndPlay; the Wi-Fi dialog's confirm button plays
     * this field rather than the click's captured parameter.
     */
    private String videoUrl;
    /**
     * Becomes true once the user confirms playback on a non-Wi-Fi network and false if the
     * dialog's left button is pressed. While it is true, play clicks skip the warning and network
     * events do not stop playback.
     */
    private boolean wifiConfirmed=false;

    /**
     * Replaced by a new dialog each time showWifiWarning runs.
     */
    private CustomDialog wifiDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and a white status bar are applied only on API 23 (M)
        // and later, because the flag has no effect on older versions; there the status bar keeps
        // its theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come before any bound view is used, including initHeadBar and
        // resetSize16and9 below; onDestroy releases the Unbinder.
        unbinder = ButterKnife.bind(this);
        // A missing extra gives class id 0, which is still passed to the presenter unchanged.
        long classId = getIntent().getLongExtra(EXTRA_KEY_CLASS_ID, 0);
        String previousPage = getIntent().getStringExtra(EXTRA_KEY_PREVIOUS_PAGE);
        // The presenter receives this activity three times as constructor arguments. The class id
        // and source are set here, before the first refresh, which onResume triggers after
        // onCreate.
        presenter = new ClassDetailPresenter(this, this, this);
        attentionPresenter = new AttentionPresenterImpl(this, this);
        presenter.setClassId(classId);
        presenter.setSource(previousPage);
        initHeadBar();
        // The receiver and the EventBus registration are both undone in onDestroy. EventBus
        // registration needs the @Subscribe method onNetworkChangeEvent on this class.
        registerNetworkReceiver();
        EventBus.getDefault().register(this);
        // Sizes the player container with the same call used on each cover layer in
        // showCoverAndPlay, so the player and the cover take the same area.
        ViewUtils.resetSize16and9(productDetailPlayLay);
    }

    /**
     * 动态注册网络广播监听网络变化广播
     */
    private void registerNetworkReceiver(){
        // Listens for ConnectivityManager.CONNECTIVITY_ACTION on a receiver registered at runtime,
        // which lasts only as long as this activity.
        networkReceiver=new NetWorkChangeReceiver();
        IntentFilter filter=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver,filter);
    }

    //监听网络变化
    @Subscribe
    public void onNetworkChangeEvent(NetWorkChangeEvent event){
        // Only a playing video is affected. Event key "wifi" or an earlier confirmation leaves it
        // running; any other key without confirmation calls onHostStop. Example: playing, key
        // "mobile", wifiConfirmed false, so playback is stopped.
        if(productDetailPlayLay.isPlaying()){
            if(event.getEventKey().equals("wifi")){
                //无操作。
            }else if(wifiConfirmed == true){
                //无操作。
            }else{
                //需要暂停
                if(productDetailPlayLay != null){
                    productDetailPlayLay.onHostStop();
                }
            }
        }
    }

    /**
     * 显示封面图和播放按钮
     * @param coverImg  封面图
     * @param videoUrl  视频地址
     */
    public void showCoverAndPlay(String coverImg, final String videoUrl) {
        // Returns before any view is added if the container is unbound or if either the cover or
        // the video URL is empty, so the section then has no play button.
        if(rl_cover_container == null){
            return;
        }
        if(StringUtils.isEmpty(coverImg) || StringUtils.isEmpty(videoUrl)){
            return;
        }
        // Stored so that the confirm button in showWifiWarning can play this URL later.
        this.videoUrl = videoUrl;
        // Three layers are stacked in add order: the cover image, a tinted overlay of the same
        // size, then a centred play icon on top. Each call adds a new set of layers on top of the
        // earlier ones.
        ImageView imageView = new ImageView(this);
        rl_cover_container.addView(imageView);
        ViewUtils.resetSize16and9(imageView);
        b_2.a(imageView,coverImg);

        View view1=new View(this);
        rl_cover_container.addView(view1);
        ViewUtils.resetSize16and9(view1);
        view1.setBackgroundColor(getResources().getColor(R.color.color_33000000));

        ImageView imageView1=new ImageView(this);
        // Converts 60 dp to pixels for a square icon; for example, at a density of 3 that is 180
        // by 180 px.
        int itemW= DisplayUtils.dip2px(this,60);
        RelativeLayout.LayoutParams  paramsAuto=new RelativeLayout.LayoutParams(itemW,itemW);
        paramsAuto.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView1.setLayoutParams(paramsAuto);
        imageView1.setImageResource(R.drawable.icon_pause);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: on Wi-Fi the video plays at once; off Wi-Fi with an earlier
                // confirmation it also plays; off Wi-Fi without one, the warning dialog opens and
                // only its confirm button starts playback.
                if (!NetworkUtils.isWifiConnected(getApplicationContext())) {  //当前为非wifi网络
                    if (wifiConfirmed) {
                        //用户已经同意当前只为非wifi网络。
                        playVideo(videoUrl);
                    } else {
                        //显示提示框。询问用户是否继续播放
                        showWifiWarning();
                    }
                } else {
                    playVideo(videoUrl);
                }

            }
        });
        rl_cover_container.addView(imageView1);
    }


    /**
     * Makes the player view visible before handing it the URL; both the icon click and the Wi-Fi
     * dialog go through here.
     */
    private void playVideo(String videoUrl) {
        productDetailPlayLay.show();
        productDetailPlayLay.playVideo(videoUrl);
    }

    private void showWifiWarning() {
        // The right button ("确定") sets wifiConfirmed and plays the videoUrl field. The left button
        // ("取消") clears the flag. Any other click type changes nothing.
        wifiDialog = DialogUtils.dialogMessage(this,
                this.getResources().getString(R.string.net_is_no_wifi),
                Gravity.CENTER, "取消", R.color.cl_999999, "确定", R.color.cl_0082fe,
                new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                        if (clickType == CustomDialog.CustomDialogClickType.RIGHT) {
                            wifiConfirmed = true;
                            playVideo(videoUrl);
                        }
                        if (clickType == CustomDialog.CustomDialogClickType.LEFT) {
                            wifiConfirmed = false;
                        }
                    }});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, including the first start, so showClassDetail
        // can run many times; it resets its derived state, such as activityId and the tab list, on
        // each run.
        onRefreshData();
    }

    private void initHeadBar() {
        // Share reads the presenter's current ClassInfo at click time; Back finishes the activity.
        // Other click types are ignored.
        mTitleBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(CommonHeadBar.ClickType clickType) {
                if (clickType == CommonHeadBar.ClickType.Share) {
                    ClassContract.ClassInfo classInfo = presenter.getClassInfo();
                    shareCourse(classInfo);
                } else if (clickType == CommonHeadBar.ClickType.Back) {
                    finish();
                }
            }
        });
        // The argument is not used; the right button type is always set to 0 here.
        setHeadBarRightButton(false);

        initTabSelection();

        // Hides the divider under the head bar.
        View view = findViewById(R.id.view_line_under_head_bar);
        view.setVisibility(View.GONE);
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fades the tab indicator in over one indicator height of scrolling: alpha is
                // scrollY divided by the height, clamped to 0 through 1. Example: height 120 and
                // scrollY 60 give 0.5; scrollY 300 gives 1.
                if (mViewIndicator.getHeight() > 0) {
                    // Converting scrollY to a Float makes this a floating-point division; with two
                    // ints, any scroll below the height would give 0.
                    float alpha = (Float.valueOf("" + scrollY) / mViewIndicator.getHeight());
                    if (alpha < 0f) {
                        alpha = 0f;
                    }
                    if (alpha > 1f) {
                        alpha = 1f;
                    }
                    mViewIndicator.setAlpha(alpha);
                }
                // Until initTabEntities has run, only the fade above is applied.
                if (tabEntities == null || tabEntities.size() <= 0) {
                    return;
                }
                View childView = v.getChildAt(0);
                // While the content is more than 50 px from the bottom, the first tab whose range
                // contains scrollY is selected, and no match leaves the tab unchanged. Otherwise
                // the last tab is forced. Example: content 3000, viewport 1000, scrollY 1960 gives
                // 2000 > 2010, which is false, so the last tab is selected.
                if (childView.getHeight() - v.getHeight() > v.getScrollY() + 50) {
                    for (int i = 0; i < tabEntities.size(); i++) {
                        CustomTabEntity item = tabEntities.get(i);
                        if (item instanceof TabEntity && ((TabEntity) item).bean instanceof ScrollRange && scrollY >= ((ScrollRange) ((TabEntity) item).bean).startY && scrollY < ((ScrollRange) ((TabEntity) item).bean).endY) {
                            mViewIndicator.setCurrentTab(i);
                            return;
                        }
                    }
                } else {
                    mViewIndicator.setCurrentTab(tabEntities.size() - 1);
                }
            }
        });
        // Teacher rows are spaced by the x30 dimension; the picture and schedule lists below use
        // plain vertical layout managers.
        mTeacherRv.setLayoutManager(new LinearLayoutManager(this));
        mTeacherRv.addItemDecoration(new ListSpacingItemDecoration((int) getResources().getDimension(R.dimen.x30)));
        teacherAdapter = new ClassTeacherAdapter();
        mTeacherRv.setAdapter(teacherAdapter);
        mClassDetailPicRv.setLayoutManager(new LinearLayoutManager(this));
        picAdapter = new ClassDetailPicAdapter();
        mClassDetailPicRv.setAdapter(picAdapter);

        final LinearLayoutManager manager = new LinearLayoutManager(this);
        mClassScheduleRv.setLayoutManager(manager);
        dateAdapter = new ClassDateAdapter2();
        mClassScheduleRv.setAdapter(dateAdapter);

        setupErrorView((ViewGroup) findViewById(R.id.rl_root_view), (int) this.getResources().getDimension(R.dimen.y84));
    }

    /**
     * 初始化标签的选择事件，选中标签时滚动到对应区域
     */
    private void initTabSelection() {
        mScrollView.setNestedScrollingEnabled(true);
        mViewIndicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions past the end of the current tab list, and tabs without a ScrollRange,
                // are ignored. Otherwise the section's startY is scrolled to the top of the
                // viewport, which also fires the scroll listener above.
                if (tabEntities == null || tabEntities.size() <= position) {
                    return;
                }
                if (tabEntities.get(position) != null && tabEntities
                    .get(position) instanceof TabEntity && ((TabEntity) tabEntities
                    .get(position)).bean instanceof ScrollRange) {
                    ScrollRange scrollValue = (ScrollRange) ((TabEntity) tabEntities.get(position)).bean;
                    mScrollView.scrollTo(0, scrollValue.startY);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void shareCourse(final ClassContract.ClassInfo classInfo) {
        // Nothing is shared when the presenter has no ClassInfo or when its fourth field is empty;
        // that field is passed to setShareData as the third argument.
        if (classInfo == null || TextUtils.isEmpty(classInfo.fourth)) {
            return;
        }

        // The first share requests a bitmap for classInfo.third. On success it is cached in
        // shareBitmap and the dialog shows with it; on failure the dialog shows with no bitmap.
        // Later shares reuse the cached bitmap without a new request.
        if (shareBitmap == null) {
            b_2.a(this).a(classInfo.third).a(400, 400).a(new f.a_2() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    shareBitmap = bitmap;
                    showShareDialog(bitmap, classInfo);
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

    @Override
    protected void onRefreshData() {
        // Called from onResume and from every DiscountView callback; each call can lead back to
        // showClassDetail.
        presenter.refreshPageExtra();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound first; the presenters are then detached, the cached bitmap recycled
        // unless already recycled, the player's own EventBus registration dropped, and the
        // receiver and this activity unregistered.
        unbinder.unbind();
        presenter.detachView();
        attentionPresenter.detachView();
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
        }
        if(productDetailPlayLay != null){
            productDetailPlayLay.unregisterEventBus();
        }
        if(networkReceiver != null){
            unregisterReceiver(networkReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

    private void showShareDialog(final Bitmap imageUri, final ClassContract.ClassInfo classInfo) {
        UMImage umImage = null;
        // With no loaded bitmap, the share uses the launcher icon as its image.
        if (imageUri != null) {
            umImage = new UMImage(this, imageUri);
        } else {
            umImage = new UMImage(this, R.mipmap.ic_launcher);
        }

        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.isImageShare(false);
        // Reads the sharing remark from classDetail, which showClassDetail has set by the time the
        // share button can be used.
        shareDialog.setShareData(classInfo.first, classInfo.second, classInfo.fourth, umImage, classDetail.getPasswordSharingRemark(), CustomSharedView.CustomSharedType.wap);
        // Both share results are ignored; the dialog closes without further action on this page.
        shareDialog.setResultCallback(new ShareDialog.DefaultShareCallback() {
            @Override
            public void onResult(String platform) {

            }

            @Override
            public void onCancel(String platform) {

            }
        });
        shareDialog.show();
    }

    @OnClick({R.id.ll_class_attention_container, R.id.ll_class_cart_container, R.id.btn_class_to_buy, R.id.btn_class_add_to_cart, R.id.btn_class_show_all_course})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_class_attention_container:
                ViewUtility.skipOnLineHelpActivity(this);
                break;
            case R.id.ll_class_cart_container:
                // Opening the cart requires a logged-in session; otherwise onNotLogin sends the
                // user to the login screen, and the cart is not opened.
                if(!Session.initInstance().isLogin()) {
                    onNotLogin();
                    return;
                }
                ViewUtility.skipToShoppingCartActivity(this);

                break;
            case R.id.btn_class_add_to_cart:
                // For status 6 (full class), this button is the remind toggle and branches on
                // presenter.getAttentionId(). For any other status it adds to the cart through the
                // presenter.
                if (classDetail == null) {
                    break;
                }
                // Follow results come back through onFollowSuccess and onCancelFollowSuccess,
                // which store the new attention id in the presenter and change the button text.
                // The next click then takes the other branch.
                if (classDetail.getClassStatus() == 6/*已满班*/) {
                    if (presenter.getAttentionId() > 0) {
                        attentionPresenter.cancelFollowCourse(presenter.getAttentionId(), presenter.getClassId2());
                        presenter.reportCancelFollowCourse();
                    } else {
                        attentionPresenter.followCourse(presenter.getClassId2());
                        presenter.reportFollowCourse();
                    }
                } else {
                    presenter.addToCart(0);
                }
                break;
            case R.id.btn_class_to_buy:
                if (classDetail == null) {
                    break;
                }
                // Passes the activity id chosen in showClassDetail (0 when no activity is running)
                // and whether the class is a building class.
                presenter.buyCourse(activityId, classDetail.isBuildingClass(), 0);
                break;
            case R.id.btn_class_show_all_course:
                // The dialog is created once. Each open gets a fresh copy of the schedule adapter
                // with showAll applied, so the page's own adapter stays limited to three rows.
                if (showAllCourseDialog == null) {
                    showAllCourseDialog = new ClassShowAllCourseDialog(this);
                }
                ClassDateAdapter2 courseAdapter = dateAdapter.copy();
                courseAdapter.showAll();
                showAllCourseDialog.setCourseCount(courseAdapter.getDataCount());
                showAllCourseDialog.setCourseAdapter(courseAdapter);
                showAllCourseDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void showClassDetail(final ClassDetailResponse.ClassDetail classDetail) {
        // Stored before anything else, because setSignUpState and updateRemindButton, called
        // below, read this field.
        this.classDetail = classDetail;

        setHeadBarRightButton(classDetail.isShareStatus());
        mSummaryView.setCourse(classDetail.getCourseType(), classDetail.getClassName());
        final String campusName = classDetail.getCampusName();
        // Phone and address are set only for FACE_COURSE; other course types pass null. The
        // address is the campus name and address joined by a hyphen, for example "East" and "5
        // Road" give "East-5 Road".
        mSummaryView.setDuration(classDetail.getClassDateStartTime(), classDetail.getClassDateEndTime())
            .setDate(classDetail.getWeekName(), classDetail.getClassTimeName(), "")
            .setPhone(classDetail.getCourseType() == CourseType.FACE_COURSE ? classDetail.getPhone() : null)
            .setAddress(classDetail.getCourseType() == CourseType.FACE_COURSE ? campusName + "-" + classDetail.getAddress() : null, classDetail.getLatitude(), classDetail.getLongitude())
            .setLabels(classDetail.getCourseType(), classDetail.getTagList())
            .setTeacher(classDetail.getTeacherId(), classDetail.getTeacherName(), classDetail.getHeadPic())
            .setAddressClickListener(new ClassDetailSummaryView.ValueCallback2<Double[]>() {
                @Override
                public void accept(Double[] o) {
                    // The two coordinates reach the map screen as strings; the route view is
                    // reported only when skipToMapActivity returns true.
                    boolean success = ViewUtility.skipToMapActivity(ContinueClassDetailActivity.this, campusName, String.valueOf(o[0]), String.valueOf(o[1]));
                    if (success) {
                        ClassDetailSensorReport.getInstance().reportViewRoute();
                    }
                }
            }).setTeacherClickListener(new ClassDetailSummaryView.ValueCallback2<Long>() {
            @Override
            public void accept(Long o) {
                ViewUtility.skipToTeacherDetailActivity(ContinueClassDetailActivity.this, o);
            }
        });
        // Reset so that an activity from an earlier load is not kept. Only activities whose window
        // holds nowTimestamp qualify; start and end are multiplied by 1000 before the check, and
        // the end is exclusive. Type 2 is preferred, type 1 is tried only if no type 2 matched,
        // and within a type the last match in list order wins. Example: active type-1 A and type-2
        // B give B.
        activityId = 0;
        if (classDetail.getJointEnrollList() != null && classDetail.getJointEnrollList().size() > 0) {
            for (ClassDetailResponse.JointEnrollBean joinBean : classDetail.getJointEnrollList()) {
                if (joinBean.getActivityType() == 2 && classDetail.getNowTimestamp() >= joinBean.getStartTimeLong() * 1000 && classDetail.getNowTimestamp() < joinBean.getEndTimeLong() * 1000) {
                    activityId = joinBean.getActivityId();
                }
            }
            if (activityId == 0) {
                for (ClassDetailResponse.JointEnrollBean joinBean : classDetail.getJointEnrollList()) {
                    if (joinBean.getActivityType() == 1 && classDetail.getNowTimestamp() >= joinBean.getStartTimeLong() * 1000 && classDetail.getNowTimestamp() < joinBean.getEndTimeLong() * 1000) {
                        activityId = joinBean.getActivityId();
                    }
                }
            }
        }
        // Every discount outcome (changed, cleared, failed, retry) reloads the page, so the prices
        // and buttons are redrawn from fresh data.
        discountView.bindData(this, classDetail, new DiscountCallback(){

            @Override
            public void onDiscountChanged() {
                onRefreshData();
            }

            @Override
            public void onDiscountCleared() {
                onRefreshData();
            }

            @Override
            public void onDiscountFailed() {
                onRefreshData();
            }

            @Override
            public void onDiscountRetry() {
                onRefreshData();
            }
        });
        mActivityAndPriceContainer.setData(classDetail);

        // Assistant teachers are appended after the main teachers, and only when the main list is
        // non-empty; a class with only assistants hides the teacher section.
        if (classDetail.getTeacherIntroList() != null && classDetail.getTeacherIntroList().size() > 0) {
            List<ClassDetailResponse.TeacherIntroListBean> teachers = new ArrayList<>();
            if (classDetail.getAssistantTeacherIntroList() != null && classDetail.getAssistantTeacherIntroList().size() > 0) {
                teachers.addAll(classDetail.getTeacherIntroList());
                teachers.addAll(classDetail.getAssistantTeacherIntroList());
            } else {
                teachers.addAll(classDetail.getTeacherIntroList());
            }
            teacherAdapter.setData(teachers);
            mTeacherContainer.setVisibility(View.VISIBLE);
        } else {
            mTeacherContainer.setVisibility(View.GONE);
        }

        // More than three courses shows the divider and the show-all button. Example: 5 courses
        // show three rows plus the button; 3 courses show three rows with no button.
        if (classDetail.getCourseList() != null && classDetail.getCourseList().size() > 0) {
            if (classDetail.getCourseList().size() > 3) {
                findViewById(R.id.view_class_center_line).setVisibility(View.VISIBLE);
                mShowAllCourseBtn.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.view_class_center_line).setVisibility(View.GONE);
                mShowAllCourseBtn.setVisibility(View.GONE);
            }
            dateAdapter.setDataWithLimit(classDetail.getCourseList(), 3);
            mClassScheduleContainer.setVisibility(View.VISIBLE);
        } else {
            mClassScheduleContainer.setVisibility(View.GONE);
        }

        // Pictures win over text: the text is shown only when there are no pictures, and with
        // neither the whole section is hidden.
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

        // Uses the server's attention id; the button text changes only for a full class (status
        // 6).
        updateRemindButton(classDetail.getAttentionId() > 0);

        updateCartCount(classDetail.getCartSum());

        updateBuyButton(classDetail);

        // Tabs are built last, after every section above has set its visibility.
        initTabEntities(classDetail);
    }

    private void initTabEntities(final ClassDetailResponse.ClassDetail detail) {
        // Positions are read on the decor view 100 ms later instead of at once, so the layout pass
        // for the visibility changes above can run first. The ranges are snapshots and are not
        // updated by later layout changes.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                tabEntities = new ArrayList<>();
                TabEntity tabEntity0 = new TabEntity("班级", R.drawable.class_detail_scroll_indicator_icon, R.color.transparent);
                // The class tab always exists and covers 0 up to the bottom of the price and
                // activity view. The other tabs are added under the same data conditions that made
                // their sections visible.
                ScrollRange scrollRange0 = new ScrollRange(0, mActivityAndPriceContainer.getBottom());
                tabEntity0.bean = scrollRange0;
                tabEntities.add(tabEntity0);
                if (detail.getTeacherIntroList() != null && detail.getTeacherIntroList().size() > 0) {
                    TabEntity tabEntity1 = new TabEntity("老师", R.drawable.class_detail_scroll_indicator_icon, R.color.transparent);
                    ScrollRange scrollRange1 = new ScrollRange(mTeacherContainer.getTop(), mTeacherContainer.getBottom());
                    tabEntity1.bean = scrollRange1;
                    tabEntities.add(tabEntity1);
                }
                // && binds tighter than ||, so this reads as "pictures present, or text present",
                // which matches the detail visibility rule in showClassDetail.
                if (detail.getDetailPicList() != null && detail.getDetailPicList().size() > 0 || !TextUtils.isEmpty(detail.getContent())) {
                    TabEntity tabEntity2 = new TabEntity("详情", R.drawable.class_detail_scroll_indicator_icon, R.color.transparent);
                    ScrollRange scrollRange2 = new ScrollRange(mDetailContainerView.getTop(), mDetailContainerView.getBottom());
                    tabEntity2.bean = scrollRange2;
                    tabEntities.add(tabEntity2);
                }
                if (detail.getCourseList() != null && detail.getCourseList().size() > 0) {
                    TabEntity tabEntity3 = new TabEntity("课表", R.drawable.class_detail_scroll_indicator_icon, R.color.transparent);
                    ScrollRange scrollRange3 = new ScrollRange(mClassScheduleContainer.getTop(), mClassScheduleContainer.getBottom());
                    tabEntity3.bean = scrollRange3;
                    tabEntities.add(tabEntity3);
                }
                mViewIndicator.setTabData(tabEntities);
            }
        }, 100);
    }

    /**
     * 处理购买按钮状态
     *
     * @param detail 班级信息
     */
    private void updateBuyButton(ClassDetailResponse.ClassDetail detail) {
        // isEnable does not call setEnabled here; it only picks cart-button visibility and the
        // oval background. Statuses 2 to 5 say "立即报名"; 1 and 9 show the start time or the
        // continuation start time; 6 turns the cart button into the remind toggle; 7, 8 and 10
        // show closed texts; other values use the default.
        switch (detail.getClassStatus()) {
            case 2:
            case 3:
            case 4:
            case 5:
                setSignUpState(true, "立即报名", getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_enable_selector), false);
                break;
            case 1:
                setSignUpState(true, detail.getStartTime(), getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_right_disable_selector), false);
                break;
            case 9:
                setSignUpState(true, detail.getContinueTimeStart(), getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_right_disable_selector), false);
                break;
            case 6: // 已满班
                setSignUpState(false, "已满班", getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_right_disable_selector), true);
                break;
            case 7: // 报名已结束
                setSignUpState(false, "报名已结束", getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_all_disable_selector), false);
                break;
            case 8: // 班级已结课
                setSignUpState(false, "班级已结课", getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_all_disable_selector), false);
                break;
            case 10: // 续报已结束
                setSignUpState(false, "续报已结束", getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_all_disable_selector), false);
                break;
            default:
                setSignUpState(false, "立即报名", getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_all_enable_selector), false);
        }
    }

    @Override
    public void clearDiscounts() {
        // Called through the view contract to clear any discount state DiscountView is holding.
        discountView.reset();
    }

    private void updateCartCount(int cartCount) {
        // A count of 0 or less hides the badge; 1 to 99 shows the number; above 99 shows "...".
        // Counts of 10 or more get a wider y34 by y24 badge, and single digits a y24 square.
        // Example: 7 shows "7" small; 150 shows "..." wide.
        if (cartCount > 0) {
            if (cartCount <= 99) {
                mCartRedDotTv.setText(String.valueOf(cartCount));
            } else {
                mCartRedDotTv.setText("...");
            }
            mCartRedDotTv.setVisibility(View.VISIBLE);

            //动态设置红点 的大小
            if (cartCount >= 10) {
                ViewGroup.LayoutParams redDotParams = mCartRedDotTv.getLayoutParams();
                redDotParams.width = (int) this.getResources().getDimension(R.dimen.y34);
                redDotParams.height = (int) this.getResources().getDimension(R.dimen.y24);
                mCartRedDotTv.setBackgroundResource(R.drawable.bg_class_detail_cart_count_round_shap);
                mCartRedDotTv.setLayoutParams(redDotParams);
            } else {
                ViewGroup.LayoutParams redDotParams = mCartRedDotTv.getLayoutParams();
                redDotParams.width = (int) this.getResources().getDimension(R.dimen.y24);
                redDotParams.height = (int) this.getResources().getDimension(R.dimen.y24);
                mCartRedDotTv.setBackgroundResource(R.drawable.bg_class_detail_cart_count_round_shap);
                mCartRedDotTv.setLayoutParams(redDotParams);
            }

        } else {
            mCartRedDotTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showClassList(List<ClassListBean> recommendList) {
        //暂不需要展示班级列表
    }

    /**
     * 设置标题栏右侧按钮，参数暂未使用
     *
     * @param showRightButton
     */
    private void setHeadBarRightButton(boolean showRightButton) {
        mTitleBar.setRightButtonType(0);
    }

    @Override
    public void hideLoading2() {
        //暂不需要
    }

    public void updateRemindButton(boolean isRemind) {
        // Only a full class uses the cart button as a remind toggle, so for other statuses the
        // text is left as it is.
        if (classDetail.getClassStatus() == 6) {
            if (isRemind) {
                mAddToCartBtn.setText(ResourceHelper.getString(R.string.online_class_detail_cancel_remind));
            } else {
                mAddToCartBtn.setText(ResourceHelper.getString(R.string.online_class_detail_remind));
            }
        }
    }

    @Override
    public void appendClassList(List<ClassListBean> styles) {
        //暂不需要
    }

    /**
     * 设置报名按钮状态
     *
     * @param isEnable 是否可用
     * @param text     按钮文案
     */
    private void setSignUpState(boolean isEnable, String text, Drawable enableBg, boolean showRemind) {
        // Enabled: the cart button shows unless this is a building class. Remind: the text follows
        // the presenter's attention id and the remind background is applied. Otherwise the cart
        // button is hidden.
        if (isEnable) {
            if (classDetail.isBuildingClass()) {
                mAddToCartBtn.setVisibility(View.GONE);
            } else {
                mAddToCartBtn.setVisibility(View.VISIBLE);
            }
        } else if (showRemind) {
            if (presenter.getAttentionId() > 0) {
                mAddToCartBtn.setText(ResourceHelper.getString(R.string.online_class_detail_cancel_remind));
            } else {
                mAddToCartBtn.setText(ResourceHelper.getString(R.string.online_class_detail_remind));
            }
            mAddToCartBtn.setBackground(getResources().getDrawable(R.drawable.bg_class_detail_join_cart_btn_selector));
            mAddToCartBtn.setVisibility(View.VISIBLE);
        } else {
            mAddToCartBtn.setVisibility(View.GONE);
        }
        // The oval background is used only when enabled, building class and face course are all
        // true; every other case uses the background passed in.
        if (isEnable && classDetail.isBuildingClass() && classDetail.getCourseType() == CourseType.FACE_COURSE) {
            mSignUpBtn.setBackground(getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_enable_selector_oval));
        } else {
            mSignUpBtn.setBackground(enableBg);
        }
        mSignUpBtn.setText(text);
        // Text longer than 8 characters on a non-building class drops to size 9; for example, a
        // 10-character start-time string triggers it, while "立即报名" does not.
        if (!classDetail.isBuildingClass() && !TextUtils.isEmpty(text) && text.length() > 8) {
            mSignUpBtn.setTextSize(9);
        }
    }

    @Override
    public void showStudents(List<StudentProfileBean> students) {
        // The listener is attached once. A positive student id enrolls through the presenter; 0 or
        // less shows a "please choose a student" toast and keeps the dialog open.
        if (studentDialog == null) {
            studentDialog = new ChooseStudentDialog(this);
            studentDialog.setSubmitListener(new ChooseStudentDialog.OnSubmitListener() {
                @Override
                public void onSubmit(long studentId) {
                    if (studentId > 0) {
                        presenter.enrollStudent(studentId, 0);
                    } else {
                        showToast("请选择学生", ToastManager.TOAST_TYPE.ATTENTION);
                    }
                }
            });
        }
        studentDialog.setStudents(students);
        studentDialog.show();
    }

    @Override
    public void showMessage(String message) {
        // A new dialog is built only when none is showing, so a message that arrives while one is
        // open is dropped; the right button retries enrollment.
        if (messageDialog == null || !messageDialog.isShowing()) {
            messageDialog = DialogUtils.dialogMessage(this, message, Gravity.CENTER, "取消", R.color.cl_999999, "确定",
                R.color.cl_0082fe, new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                        if (clickType == CustomDialog.CustomDialogClickType.RIGHT) {
                            presenter.retryEnroll(0);
                        }
                    }
                });
        }
    }

    @Override
    public void onNotLogin() {
        ViewUtility.skipToUserLoginActivity(this);
    }

    @Override
    public void onOrderConfirm(String path, String classId) {
        // Each order callback closes the student dialog, if one was created, before moving on.
        if (studentDialog != null) {
            studentDialog.dismiss();
        }
        ViewUtility.skipToOrderConfirmActivity(this, path);
    }

    @Override
    public void onOrderDetail(String orderNumber, String classId) {
        if (studentDialog != null) {
            studentDialog.dismiss();
        }
        ViewUtility.skipToOrderDetailActivity(this, orderNumber);
    }

    @Override
    public void onOrderDismiss() {
        if (studentDialog != null) {
            studentDialog.dismiss();
        }
    }

    /**
     * Classes that will be ordered together with this one, excluding this class itself; cleared
     * and refilled on every showBinding call.
     */
    private List<BindingClasses.ValueBean> boundClasses = new ArrayList<>();

    @Override
    public void showBinding(final BindingClasses classes, final long classId) {
        if (studentDialog != null) {
            studentDialog.dismiss();
        }
        // Example: value holds this class (id 10) plus classes A and B, so the message lists
        // "【A】【B】". The right button submits the full classes object, not this filtered list.
        boundClasses.clear();
        for (BindingClasses.ValueBean bean : classes.value) {
            if (bean.classId != classDetail.getId()) {
                boundClasses.add(bean);
            }
        }
        StringBuilder names = new StringBuilder();
        for (BindingClasses.ValueBean bean : boundClasses) {
            names.append("【").append(bean.className).append("】");
        }
        DialogUtils.dialogTitleMessage(this, "购买提示", "此班级和" + names.toString() + "将同时生成订单，请知晓。", "", "知道了", new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                if (clickType == CustomDialog.CustomDialogClickType.RIGHT) {
                    presenter.submitOrder(classId, classes, 0);
                }
            }
        });
    }

    @Override
    public void openStudentProfile() {
        ViewUtility.skipToStudentProfile(this);
    }

    @Override
    public void onJoinSuccess(long classId, long type) {
        if (studentDialog != null) {
            studentDialog.dismiss();
        }
        hideDialogLoading();
        showToast(getResources().getString(R.string.online_class_detail_add_card_success), ToastManager.TOAST_TYPE.DONE);
        // The badge uses the presenter's incremented count right away, without waiting for a
        // reload.
        updateCartCount(presenter.incrementCartSum());
    }

    @Override
    public void onJoinFailure(String message) {
        hideDialogLoading();
        // Reuses onOrderDismiss to close the student dialog before showing the error toast.
        onOrderDismiss();
        showToast(message, ToastManager.TOAST_TYPE.ERROR);
    }

    @Override
    public void onFollowSuccess(long id) {
        // The presenter keeps the attention id, so the next click on the remind button takes the
        // cancel branch in onClick.
        presenter.setAttentionId(id);
        updateRemindButton(true);
    }

    @Override
    public void onCancelFollowSuccess(long followId, long lessonId) {
        presenter.setAttentionId(0L);
        updateRemindButton(false);
        showToast(ResourceHelper.getString(R.string.online_class_detail_cancel_remind_toast), ToastManager.TOAST_TYPE.DEFAULT);
    }

    @Override
    public void showToast(String message, ToastManager.TOAST_TYPE type) {
        // An empty or null message becomes the no-internet string before BaseActivity shows the
        // toast.
        if (TextUtils.isEmpty(message)) {
            message = getResources().getString(R.string.no_internet_available);
        }
        super.showToast(message, type);
    }

    /**
     * Vertical extent of one section in the scroll view's content coordinates. The scroll listener
     * treats startY as inclusive and endY as exclusive, and tab selection scrolls to startY.
     */
    private class ScrollRange {
        int startY;
        int endY;

        ScrollRange(int startY, int endY) {
            this.startY = startY;
            this.endY = endY;
        }
    }
}
