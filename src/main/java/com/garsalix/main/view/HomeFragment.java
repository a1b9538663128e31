/*
 * Shows the app's home screen as a fragment: a city label and unread-message badge, a banner
 * carousel, a quick-entry grid with swipeable pages, a live video panel and a course list, plus
 * analytics for taps and login state. onCreateView inflates and binds the layout once, registers
 * for EventBus, builds the presenters in initViews and then starts loading through refreshPage and
 * loadHomeData; the overridden show and hide methods render the results that arrive. refreshPage
 * is the shared reload path, re-run by the b callback, the network retry, login and logout events,
 * grade changes and onResume when the stored city name or grade differs from the baseline
 * showClasses recorded. Fields such as cityUnset, showEnrollButton, entryItem and filterParams are
 * set by one method and read later by click or event handlers, so refreshPage must have run before
 * those handlers fire.
 */
package com.garsalix.main.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.d.e_2;
import com.garsalix.R;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.home.BannerBean;
import com.garsalix.bean.home.DisPlayVideoBean;
import com.garsalix.bean.home.FastBean;
import com.garsalix.bean.my.CourseType;
import com.garsalix.bean.scheme.EntryItem;
import com.garsalix.bean.selectclass.ClassListBean;
import com.garsalix.bean.selectclass.ClassesBean;
import com.garsalix.bean.selectclass.FilterParams;
import com.garsalix.bean.user.LoginSuccessEvent;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.DeviceUtils;
import com.garsalix.common.util.ImageViewUtil;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.SchemeFactory;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.StringUtils;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.common.view.main.BannerView;
import com.garsalix.common.view.recyclerview.RecyclerViewForScrollView;
import com.garsalix.common.view.widget.BannerIndicator;
import com.garsalix.preference.CommonPrefs;
import com.garsalix.analytics.AnalyticsManager;
import com.garsalix.analytics.EventTracker;
import com.garsalix.eventbus.base.main.ChangeCityEvent;
import com.garsalix.eventbus.base.my.AdjustCourseEvent;
import com.garsalix.eventbus.base.my.LogoutEvent;
import com.garsalix.eventbus.order.OnPaySuccessEvent;
import com.garsalix.main.contract.HomeContract;
import com.garsalix.main.presenter.CityPresenter;
import com.garsalix.main.presenter.HomePresenter;
import com.garsalix.selectclass.adapter.ClassAdapter;
import com.garsalix.selectclass.preference.GradeUtil;
import com.garsalix.selectclass.presenter.ClassListPresenter;
import com.garsalix.videodisplay.view.LiveVideoDisplayView;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener, e_2, HomeContract.HomeView {
    private static final String TAG = "HomeFragment";
    //顶部
    @BindView(R.id.homeRL)
    RelativeLayout homeRL;
    @BindView(R.id.searchLL)
    LinearLayout searchLL;
    @BindView(R.id.messageIV)
    ImageView messageIV;
    @BindView(R.id.isNewMessageIV)
    ImageView isNewMessageIV;
    @BindView(R.id.placeIV)
    ImageView placeIV;
    @BindView(R.id.placeTV)
    TextView placeTV;
    @BindView(R.id.placeSelectIV)
    ImageView placeSelectIV;
    //轮播图
    @BindView(R.id.bannerRL)
    RelativeLayout bannerRL;
    @BindView(R.id.bannerIndicator)
    BannerIndicator bannerIndicator;
    @BindView(R.id.homeBanner)
    BannerView homeBanner;
    //快捷入口
    @BindView(R.id.gridLayout)
    GridLayout gridLayout;
    @BindView(R.id.fastVP)
    ViewPager fastVP;
    @BindView(R.id.fastPB)
    ProgressBar fastPB;
    //底部
    @BindView(R.id.topCL)
    ConstraintLayout topCL;
    @BindView(R.id.classTV)
    TextView classTV;
    @BindView(R.id.moreTV)
    TextView moreTV;
    @BindView(R.id.moreIV)
    ImageView moreIV;
    @BindView(R.id.remindRV)
    RecyclerViewForScrollView remindRV;
    @BindView(R.id.nearbyTV)
    TextView nearbyTV;
    @BindView(R.id.aboutTV)
    TextView aboutTV;
    @BindView(R.id.buyTV)
    TextView buyTV;
    @BindView(R.id.remindNSV)
    NestedScrollView remindNSV;
    @BindView(R.id.live_display_view)
    LiveVideoDisplayView liveVideoDisplayView;
    /**
     * Released in onDestroy; ButterKnife's unbind sets the bound view fields back to null, which
     * is why several callbacks null-check views such as remindRV, isNewMessageIV and
     * liveVideoDisplayView.
     */
    private Unbinder unbinder;
    @BindView(R.id.homeSRL)
    SmartRefreshLayout homeSRL;
    @BindView(R.id.emptyLL)
    RelativeLayout emptyLL;
    @BindView(R.id.loginOrLoadTV)
    TextView loginOrLoadTV;
    @BindView(R.id.remindHintTV)
    TextView remindHintTV;
    @BindView(R.id.emptypageIV)
    ImageView emptypageIV;
    // 布局
    View rootView;
    /**
     * Chooses what loginOrLoadTV opens: true goes to class selection, false to login. It starts
     * false and the code here only ever sets it to true, so once refreshPage's logged-in branch or
     * an empty course result sets it, it stays true for this fragment instance.
     */
    private boolean showEnrollButton = false;
    /**
     * True unless the logged-in user's profile has a positive cityId; onClick then opens city
     * selection instead of the informational dialog. Only that logged-in branch of refreshPage
     * sets it false.
     */
    private boolean cityUnset = false;
    boolean useAnimation = true;
    private boolean autoPlayEnabled = true;
    List<BannerBean.ValueBean> bannerItems;
    /**
     * currentBannerPage is updated by the banner page listener, which is installed only on
     * Lollipop and later.
     */
    private int currentBannerPage, selectedIndex;
    private boolean unusedFlag = false;
    /**
     * Baseline captured in showClasses, holding the stored city name, and compared with current
     * prefs in onResume and onClassChanged; the empty start value makes the first comparison after
     * a city is stored differ.
     */
    private String lastCityId = "";
    private String lastGradeName = "";

    /**
     * Scratch arrays reused by the scroll listener on every event: the live view's screen
     * position, its bottom edge, and the scroll container's screen position.
     */
    private int[] liveViewLocation = new int[2];
    private int[] liveViewBounds = new int[2];
    private int[] remindLocation = new int[2];

    /**
     * Written by createCCGradient and create99Gradient and read back by createGradient in the same
     * call; an input those methods reject leaves the previous values in place, so the gradient
     * reuses the last accepted colors.
     */
    String gradientStartColor, gradientEndColor, gradientStartColor99, gradientEndColor00;
    /**
     * Result holder for withCCAlpha and with99Alpha; it keeps the last converted value and starts
     * null.
     */
    String hexColor;
    /**
     * Recreated by each refreshPage and reused as the forward target for banner, about and
     * purchase-guide taps, each of which overwrites its forward before starting it.
     */
    EntryItem entryItem;

    //presenters
    HomePresenter homePresenter;
    ClassListPresenter classPresenter;
    //adapter
    ClassAdapter classAdapter;
    /**
     * Rebuilt empty by each refreshPage; its gradeName is set before each addFilter call,
     * including from the payment and course-adjustment events, which therefore rely on a
     * refreshPage having run.
     */
    private FilterParams filterParams;
    /**
     * Delays the network retry; its pending callbacks are dropped in onDestroy so a queued
     * refreshPage cannot run against unbound views.
     */
    private final Handler retryHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is built once and cached; later calls skip binding, EventBus registration,
        // initViews and the initial loads, so each happens once per fragment instance.
        if (rootView == null) {
            // Inflated without a parent, so the caller attaches it; the detach below covers the
            // cached case.
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main, null);
            unbinder = ButterKnife.bind(this, rootView);
            // Registered once per instance and unregistered in onDestroy.
            EventBus.getDefault().register(this);
            // 初始化成员变量
            initViews();
            // 请求数据
            refreshPage();
            // Runs after refreshPage; both need homePresenter, which initViews has just created.
            loadHomeData();
        }
        // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every onCreateView, including reuse of the cached root, so the analytics
        // identity follows the current session each time the view is supplied.
        trackLoginState();
        return rootView;
    }

    private void loadHomeData() {
        // Requests the live video for the stored city id and grade name; the null check covers
        // calls before initViews has created the presenter.
        if (homePresenter != null) {
            long cityId = CommonPrefs.getInstance(getActivity()).getCityId();
            String gradeName = GradeUtil.getGradeName2();
            homePresenter.loadVideo(String.valueOf(cityId), gradeName);
        }
    }

    /**
     * Must run before any load: it creates homePresenter and classPresenter, which refreshPage
     * uses without null checks. Every tappable header and section view shares this fragment's
     * onClick, which dispatches by view id.
     */
    private void initViews() {
        fastPB.setVisibility(View.GONE);
        homePresenter = new HomePresenter(this, getActivity());
        classPresenter = new ClassListPresenter(this);
        classAdapter = new ClassAdapter(0);
        moreIV.setOnClickListener(this);
        moreTV.setOnClickListener(this);
        placeSelectIV.setOnClickListener(this);
        placeIV.setOnClickListener(this);
        placeTV.setOnClickListener(this);
        nearbyTV.setOnClickListener(this);
        searchLL.setOnClickListener(this);
        aboutTV.setOnClickListener(this);
        buyTV.setOnClickListener(this);
        loginOrLoadTV.setOnClickListener(this);
        messageIV.setOnClickListener(this);
        homeSRL.a(this);
        homeSRL.a(false);
        homeSRL.c(0.0F);
        // The unread badge starts hidden until setMessageBadge reports a positive count.
        isNewMessageIV.setVisibility(View.GONE);
        ImageViewUtil.matchAll(getActivity(), emptypageIV);
        setupScrollListener();
    }

    /**
     * 配置滚动监听
     * 用于控制直播视频的播放/暂停状态，根据滚动位置自动切换
     */
    private void setupScrollListener() {
        // Works in screen coordinates so the live view and the scroll container compare directly
        // however far the content is scrolled. Example: container top at y=200, live view top at
        // y=-100 with height 250 gives a bottom of 150, so 200 >= 150 and the first branch runs;
        // with the live view top at y=300, 200 < 300 and the second branch runs. When the
        // container top lies between the live view's top and bottom, neither call is made and the
        // last state holds.
        remindNSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int viewHeight = liveVideoDisplayView.getHeight();  // 直播视图高度
                liveVideoDisplayView.getLocationOnScreen(liveViewLocation);  // 获取直播视图屏幕位置
                
                // 计算直播视图底部位置
                liveViewBounds[0] = liveViewLocation[0];
                liveViewBounds[1] = liveViewLocation[1] + viewHeight;
                
                // 获取滚动容器屏幕位置
                remindNSV.getLocationOnScreen(remindLocation);
                
                // 直播视图底部已滚出滚动容器顶部
                if (remindLocation[1] >= liveViewBounds[1]) {
                    resumeLiveVideo();
                }
                
                // 直播视图顶部位于滚动容器顶部之下
                if (remindLocation[1] < liveViewLocation[1]) {
                    pauseLiveVideo();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches grades when none is stored yet, using the stored city id.
        if (StringUtils.isEmpty(GradeUtil.getGradeName2())) {
            long cityId = CommonPrefs.getInstance(mAttachedActivity).getCityId();
            new CityPresenter(mAttachedActivity, this).loadGrades(cityId);
        }
        // Reloads only when both a city name and a grade are stored and either differs from the
        // baseline saved by showClasses; for example, baseline grade G1 with stored grade G2
        // triggers refreshPage, while matching values skip it.
        if (!StringUtils.isEmpty(CommonPrefs.getInstance(mAttachedActivity).getCityName()) && !StringUtils.isEmpty(GradeUtil.getGradeName2()))
        {
            if (!lastCityId.equals(CommonPrefs.getInstance(mAttachedActivity).getCityName()) || !lastGradeName.equals(GradeUtil.getGradeName2())) {
                refreshPage();
            }
        }
        // The unread count is refreshed on every resume for logged-in users.
        if (Session.initInstance().isLogin()) {
            homePresenter.loadUnreadMessages();
        }
    }

    /**
     * 刷新页面
     */
    private void refreshPage() {
        // Banners are requested before the network check, so offline as well; entryItem and
        // filterParams are replaced on every call.
        entryItem = new EntryItem();
        long cityId = CommonPrefs.getInstance(getActivity()).getCityId();
        String gradeName = GradeUtil.getGradeName2();
        homePresenter.loadBanners(cityId,gradeName);
        filterParams=new FilterParams();
        // Offline path: shows the class header and section but hides the empty view, then overlays
        // a network error on homeRL whose retry shows Loading and calls refreshPage again after
        // 1000 ms through retryHandler.
        if (!NetworkUtils.isConnected(getActivity())) {
            if (homeSRL.j()) {
                homeSRL.g();
            }
            hideErrorView();
            emptyLL.setVisibility(View.GONE);
            classTV.setVisibility(View.VISIBLE);
            topCL.setVisibility(View.VISIBLE);

            addErrorView(homeRL);
            setErrorState(BaseErrorView.ErrorType.NetworkNotAvailable);
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setErrorListener(new BaseErrorView.ErrorRefreshListener() {
                @Override
                public void OnErrorRefresh() {
                    setErrorState(BaseErrorView.ErrorType.Loading);
                    // The Loading state stays up for one second before the next attempt; this post
                    // is cancelled in onDestroy.
                    retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshPage();
                        }
                    }, 1000);

                }
            });

        } else {
            // Online path with three cases: a logged-in user with profile data, profile data
            // without a login, and no profile data at all.
            hideErrorView();
            if (Session.initInstance().getUserInfo() != null) {
                if (Session.initInstance().isLogin()) {
                    // Classes are requested only when a grade is stored; with no grade, addFilter
                    // is not called.
                    if (!StringUtils.isEmpty(gradeName))
                    {
                        filterParams.gradeName=gradeName;
                        classPresenter.addFilter(filterParams);
                    }
                    // A positive profile cityId shows the user's own city and loads quick entries;
                    // otherwise the label reads a placeholder and the city picker opens
                    // immediately.
                    if (Session.initInstance().getUserInfo().cityId > 0) {
                        placeSelectIV.setVisibility(View.GONE);
                        placeIV.setVisibility(View.VISIBLE);
                        placeTV.setPadding(0, 0, 0, 0);
                        cityUnset = false;
                        placeTV.setText(Session.initInstance().getUserInfo().cityName);
                        // Quick entries use the city id stored in prefs while the label shows the
                        // profile's city name; onEvent(LoginSuccessEvent) copies a positive
                        // profile cityId into prefs before refreshing.
                        homePresenter.loadFastItems(CommonPrefs.getInstance(mAttachedActivity).getCityId(), GradeUtil.getGradeName2());
                    } else {
                        cityUnset = true;
                        //未选城市则显示城市未选择
                        placeTV.setText("城市");
                        placeSelectIV.setVisibility(View.VISIBLE);
                        placeIV.setVisibility(View.GONE);
                        int padding = (int) getActivity().getResources().getDimension(R.dimen.x30);
                        placeTV.setPadding(padding, 0, 0, 0);
                        CommonPrefs.getInstance(getActivity()).setNeedShowAdvertisePop(false);
                        ViewUtility.skipToSelectCityActivity(getActivity(), 1);
                    }

                    // Set before any course result arrives; showClasses hides this empty view when
                    // courses exist.
                    remindHintTV.setText("您还没有购买课程哦～");
                    loginOrLoadTV.setText("选课报名");
                    showEnrollButton = true;
                } else {
                    // Profile data but no login: the label shows the stored city name if any, and
                    // this case requests neither classes nor quick entries.
                    cityUnset = true;
                    placeSelectIV.setVisibility(View.VISIBLE);
                    placeIV.setVisibility(View.GONE);
                    int padding = (int) getActivity().getResources().getDimension(R.dimen.x30);
                    placeTV.setPadding(padding, 0, 0, 0);
                    if (StringUtils.isEmpty(CommonPrefs.getInstance(getActivity()).getCityName())) {
                        placeTV.setText("城市");
                        CommonPrefs.getInstance(getActivity()).setNeedShowAdvertisePop(false);
                        ViewUtility.skipToSelectCityActivity(getActivity(), 1);
                    } else {
                        placeTV.setText(CommonPrefs.getInstance(getActivity()).getCityName());
                    }
                }
            } else {
                // No profile data: like the logged-out case, but classes are filtered by grade and
                // quick entries load once a stored city name exists.
                cityUnset = true;
                placeSelectIV.setVisibility(View.VISIBLE);
                int padding = (int) getActivity().getResources().getDimension(R.dimen.x30);
                placeTV.setPadding(padding, 0, 0, 0);
                placeIV.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(gradeName))
                {
                    filterParams.gradeName=gradeName;
                    classPresenter.addFilter(filterParams);
                }
                if (StringUtils.isEmpty(CommonPrefs.getInstance(getActivity()).getCityName())) {
                    placeTV.setText("城市");
                    CommonPrefs.getInstance(getActivity()).setNeedShowAdvertisePop(false);
                    ViewUtility.skipToSelectCityActivity(getActivity(), 1);
                } else {
                    placeTV.setText(CommonPrefs.getInstance(getActivity()).getCityName());
                    homePresenter.loadFastItems(CommonPrefs.getInstance(mAttachedActivity).getCityId(), GradeUtil.getGradeName2());
                }
            }
            homeSRL.g();
        }
    }


    @Override
    public void showBanner(BannerBean bannerBean) {
        // Null or empty banner data hides the whole banner block.
        if (bannerBean != null && bannerBean.getValue() != null && bannerBean.getValue().size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && useAnimation) {
                hideErrorView();
            }
            bannerRL.setVisibility(View.VISIBLE);
            bannerItems = bannerBean.getValue();
            List<String> mList = new ArrayList<>();
            final List<BannerBean.ValueBean> shownItems = new ArrayList<>();
            // Items without a picture are dropped from both lists together so a click position
            // indexes the matching bean. Example: banners b1, b2 (empty pic), b3 give images [p1,
            // p3] and shownItems [b1, b3]; position 1 opens b3.
            for (BannerBean.ValueBean bn : bannerItems) {
                String pic = bn.getPic();
                if (!TextUtils.isEmpty(pic)) {
                    mList.add(pic);
                    shownItems.add(bn);
                }
            }
            homeBanner.setImageLoader(new com.hss01248.image.b_2());
            //设置图片集合
            homeBanner.setImages(mList);
            //设置banner动画效果
            homeBanner.setBannerAnimation(com.youth.banner.Transformer.Default);
            homeBanner.setViewPagerIsScroll(true);
            //设置轮播时间
            homeBanner.setDelayTime(3000);
            //设置预加载个数
            homeBanner.setOffscreenPageLimit(3);
            //设置样式
            homeBanner.setBannerStyle(2);
            //banner设置方法全部调用完毕时最后调用
            homeBanner.start();
            homeBanner.startAutoPlay();
            homeBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    BannerBean.ValueBean banner = shownItems.get(position);
                    String url = "";
                    // linkMode 1 forwards the keywords value; any other mode forwards the url.
                    int linkMode = banner.getLinkMode();
                    if (linkMode == 1) {
                        url = banner.getKeywords();
                    } else {
                        url = banner.getUrl();
                    }
                    entryItem.setForward(url);
                    SchemeFactory.startByForward(getActivity(), entryItem);
                    //banner点击埋点
                    try {
                        JSONObject params = new JSONObject();
                        params.put("banner_id", banner.getAdId() + "");
                        EventTracker.trackEvent("banner", params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The indicator count follows the filtered image list, and it is hidden for a single
            // image.
            bannerIndicator.setIndicators(mList.size());
            bannerIndicator.setCurrentIndex(0);
            if (mList.size() > 1) {
                bannerIndicator.setVisibility(View.VISIBLE);
            } else {
                bannerIndicator.setVisibility(View.GONE);
            }

            // Page tracking for the indicator is installed only on Lollipop and later; on older
            // versions it stays at index 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Sets the page listener
                homeBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        currentBannerPage = position;
                        if (bannerIndicator != null) {
                            bannerIndicator.setCurrentIndex(position);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        } else {
            bannerRL.setVisibility(View.GONE);
        }
    }

    public void resumeLiveVideo() {
        if (liveVideoDisplayView != null) {
            liveVideoDisplayView.pausePlayback();
        }
    }

    public void pauseLiveVideo() {
        if (liveVideoDisplayView != null) {
            liveVideoDisplayView.resumePlayback();
        }
    }

    @Override
    public void showFastEntries(FastBean.ValueBean value) {
        // value must be non-null, as its lists are read directly. Default entries fill a fixed
        // single-row, five-column grid inflated from item_fast; subject entries go to the paged
        // ViewPager.
        List<FastBean.ValueBean.SubjectListBean> defaultList = value.getDefaultList();
        if (defaultList != null && value.getDefaultList().size() > 0) {//默认的快捷入口
            gridLayout.setVisibility(View.VISIBLE);
            gridLayout.setColumnCount(5);
            gridLayout.setRowCount(1);
            gridLayout.setOrientation(GridLayout.HORIZONTAL);
            addFastItems(value.getDefaultList(), gridLayout, 5, R.layout.item_fast);
        } else {
            gridLayout.setVisibility(View.GONE);
        }
        //后台接口返回的快捷入口
        if (value.getSubjectList() != null && value.getSubjectList().size() > 0) {

            List<FastBean.ValueBean.SubjectListBean> subjectList = value.getSubjectList();
            // The page indicator appears only with more than ten entries, that is, more than one
            // page.
            if (subjectList.size() > 10){
                //快捷入口超过10个
                fastPB.setVisibility(View.VISIBLE);
            }else {
                //快捷入口不超过10个
                fastPB.setVisibility(View.GONE);
            }
            hideErrorView();
            if (subjectList.size() > 0) {
                int maxColumn = 5;
                // 每页10个，向上取整
                int twoPage = subjectList.size() > 10 ? (subjectList.size() + 9) / 10 : 1;
                // Passes the response's own list, which buildFastPages shrinks as it fills
                // multi-page layouts.
                buildFastPages(maxColumn, twoPage,  subjectList, false);
            }
        } else {
            // No subject entries hides the pager.
            hideFastEntries();
        }
    }


    private void buildFastPages(int maxColumn, int totalPage,  List<FastBean.ValueBean.SubjectListBean> subjectLists, boolean isRemoveFastItems) {
        List<FastBean.ValueBean.SubjectListBean> fastItems=new ArrayList<>();
        List<GridLayout> gridLayouts = new ArrayList<>();
        GridLayout gridLayout;
        // Each pass takes the first ten remaining entries, or all of them when ten or fewer
        // remain, builds one two-row grid, then removes those entries from subjectLists. Example:
        // 23 entries make pages of 10, 10 and 3. The caller's list is modified, so it must not be
        // reused afterwards.
        if (totalPage > 1) {

            for (int i = 0; i < totalPage; i++) {
                gridLayout = new GridLayout(getActivity());
                gridLayout.setRowCount(2);
                gridLayout.setColumnCount(maxColumn);
                gridLayout.setOrientation(GridLayout.HORIZONTAL);
                if (subjectLists.size()>10) {
                    //超过一页
                    for (int j= 0;j<10;j++){
                        fastItems.add(subjectLists.get(j));
                    }
                }else {
                    //不足一页
                    fastItems.addAll(subjectLists);
                }
                fillFastPage(fastItems, gridLayout, maxColumn, isRemoveFastItems, totalPage);
                gridLayouts.add(gridLayout);
                // removeAll drops every element equal to one just placed; fastItems is then
                // cleared for the next page.
                subjectLists.removeAll(fastItems);
                fastItems.clear();
            }
        } else {// 只判断一页, 可能本来就只有一页, 也可能是只有一条数据
            // Ten or fewer entries fill one grid directly, leaving the list intact.
            gridLayout = new GridLayout(getActivity());
            gridLayout.setRowCount(2);
            gridLayout.setColumnCount(maxColumn);
            gridLayout.setOrientation(GridLayout.HORIZONTAL);
            fillFastPage(subjectLists, gridLayout, maxColumn, isRemoveFastItems, totalPage);
            gridLayouts.add(gridLayout);
        }
        // 通过滚动进度点, 让用户切换成一个新的特色模块
        fastPB.setMax(totalPage);
        fastPB.setProgress(1);
        //创建适配器
        FastPagerAdapter fastPagerAdapter = new FastPagerAdapter(gridLayouts);
        //加载适配器
        fastVP.setAdapter(fastPagerAdapter);
        fastVP.setCurrentItem(0);
        fastVP.setVisibility(View.VISIBLE);
        // Every call replaces the previous listener on fastVP with a new one.
        fastVP.clearOnPageChangeListeners();
        fastVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                fastPB.setProgress(position+1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * 填充单页的特色模块
     */
    private void fillFastPage(final List<FastBean.ValueBean.SubjectListBean> fastItems, GridLayout gridLayout, int maxColumn, boolean isRemoveFastItems, int totalPage) {
        // Page grids use the item_home_fast layout, while the default entries use item_fast
        // through the same addFastItems.
        addFastItems(fastItems, gridLayout, maxColumn, R.layout.item_home_fast);
    }

    /**
     * 添加快捷入口item项
     */
    private void addFastItems(List<FastBean.ValueBean.SubjectListBean> fastItems, GridLayout gridLayout, int maxColumn, int resource) {
        View view;
        // Cell width is the display width minus the x40 dimension, split evenly by maxColumn; if
        // the display is 1080 px and the dimension resolves to 40 px, each cell is 1040 / 5 = 208
        // px.
        int margin = (int) (DeviceUtils.getDisplayWidth(getActivity()) - getActivity().getResources().getDimension(R.dimen.x40));
        int width = margin / maxColumn;
        // Clearing first lets the grid be refilled without duplicating cells.
        gridLayout.removeAllViews();
        for (final FastBean.ValueBean.SubjectListBean fastItem : fastItems) {
            view = LayoutInflater.from(getActivity()).inflate(resource, null);
            TextView fastNameTV = (TextView) view.findViewById(R.id.fastNameTV);
            SimpleDraweeView fastIV = (SimpleDraweeView) view.findViewById(R.id.fastIV);
            // The item layout must contain fastRL; its fixed width makes every cell in a row
            // equal.
            RelativeLayout fastRL = (RelativeLayout) view.findViewById(R.id.fastRL);
            RelativeLayout.LayoutParams fastParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            fastRL.setLayoutParams(fastParams);
            fastNameTV.setText(fastItem.getSubjectName());
            com.hss01248.image.b_2.a(getActivity()).a(R.drawable.fast_defult, false).d(R.drawable.fast_defult).c(R.drawable.bg_post_image).a(fastItem.getSubjectIconUrl()).a(fastIV);
            gridLayout.addView(view);
            // Each listener captures its own fastItem and forwards to that entry's jump URL
            // through a fresh EntryItem, so these taps never share the fragment-level entryItem.
            fastRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EntryItem subjectEntryItem = new EntryItem();
                    String url = fastItem.getJumpUrl();
                    subjectEntryItem.setForward(url);
                    SchemeFactory.startByForward(getActivity(), subjectEntryItem);
                    //快捷入口点击埋点
                    JSONObject params = new JSONObject();
                    JSONObject params2 = new JSONObject();
                    try {
                        params.put("function_name", fastItem.getSubjectName());
                        params2.put("referrer_page", "快捷入口");
                        EventTracker.trackEvent("quickEntryClick", params);
                        EventTracker.trackEvent("courseList", params2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    public void hideFastEntries() {
        if (fastVP != null) {
            // Removes the pages already attached and hides the pager; the adapter stays set until
            // the next buildFastPages replaces it.
            if (fastVP.getChildCount() > 0) {
                fastVP.removeAllViews();
            }
            fastVP.setVisibility(View.GONE);
        }
    }

    @Override
    public void showClasses(ClassesBean classesBean) {
        // Records the city name and grade at the time of this result; onResume and onClassChanged
        // compare against these to decide whether the list is stale.
        lastCityId = CommonPrefs.getInstance(mAttachedActivity).getCityName();
        lastGradeName = GradeUtil.getGradeName2();
        // classesBean and its value must be non-null; a non-empty list is shown only while
        // remindRV is still bound, otherwise the empty state is used.
        if (classesBean.value.list != null && classesBean.value.list.size() > 0 && remindRV != null) {
            hideErrorView();
            if (remindRV.getChildCount() > 0) {
                remindRV.removeAllViews();
            }
            classTV.setVisibility(View.VISIBLE);
            remindRV.setVisibility(View.VISIBLE);
            emptyLL.setVisibility(View.GONE);
            classAdapter.setItems(classesBean.value.list);
            // Each row gets full width and wraps its height, overriding the manager's default
            // params.
            LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            // The outer NestedScrollView does the scrolling, so the list's own nested scrolling is
            // off.
            remindRV.setNestedScrollingEnabled(false);
            remindRV.setAdapter(classAdapter);
            remindRV.setLayoutManager(manager);
            classAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassListBean>() {
                @Override
                public void onItemClick(View v, int position, ClassListBean hotClassItem) {
                    //跳转到详情页
                    if (hotClassItem.getCourseType() == CourseType.ONLINE_COURSE) {
                        ViewUtility.skipToOnlineClassDetailActivity(getContext(), hotClassItem.classId, true,"首页");
                    } else {
                        ViewUtility.skipToClassDetailActivity(getContext(), hotClassItem.classId,"首页");
                    }
                }
            });
        } else {
            // Empty list: clears the adapter and switches loginOrLoadTV to class selection.
            classAdapter.clearItems();
            emptyLL.setVisibility(View.VISIBLE);
            remindHintTV.setText("抱歉暂无课程");
            loginOrLoadTV.setText("选课报名");
            showEnrollButton = true;
        }
    }

    @Override
    public void showEmptyClasses() {
        // Unlike the empty branch of showClasses, this hides the list and leaves the adapter's
        // items in place.
        if (remindRV != null) {
            if (remindRV.getChildCount() > 0) {
                remindRV.removeAllViews();
            }
            remindRV.setVisibility(View.GONE);
        }
        emptyLL.setVisibility(View.VISIBLE);
        remindHintTV.setText("抱歉暂无课程");
        loginOrLoadTV.setText("选课报名");
        showEnrollButton = true;
    }

    @Override
    public void onClassChanged() {
        // Uses the same staleness test as onResume but blanks the list instead of reloading.
        if (!StringUtils.isEmpty(CommonPrefs.getInstance(mAttachedActivity).getCityName()) && !StringUtils.isEmpty(GradeUtil.getGradeName2()))
        {
            if (!lastCityId.equals(CommonPrefs.getInstance(mAttachedActivity).getCityName()) || !lastGradeName.equals(GradeUtil.getGradeName2())) {
                showEmptyClasses();
            }
        }
    }

    @Override
    public void setMessageBadge(int hasNewMsgCount) {
        // Any positive count shows the dot; zero or negative hides it. The null checks cover calls
        // arriving after unbind.
        if (hasNewMsgCount > 0) {
            if (isNewMessageIV != null) {
                isNewMessageIV.setVisibility(View.VISIBLE);
            }
        } else {
            if (isNewMessageIV != null) {
                isNewMessageIV.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The search tap fires three analytics events, then opens class selection with
            // argument 1.
            case R.id.searchLL://搜索
                //搜索课程埋点
                EventTracker.trackEvent("searchClick");
                AnalyticsManager.getInstance().onEvent("searchClick");
                JSONObject params = new JSONObject();
                try{
                    params.put("referrer_page", "搜索");
                    EventTracker.trackEvent("courseList", params);
                }catch (Exception e){
                    e.printStackTrace();
                }
                ViewUtility.skipToSelectClassActivity(getActivity(), 1);
                break;
            case R.id.placeIV://定位
            case R.id.placeSelectIV://定位
            case R.id.placeTV://定位
                // Without a confirmed city the picker opens; with one, a dialog shows the
                // home_select_city_no message.
                if (cityUnset) {//未选城市
                    ViewUtility.skipToSelectCityActivity(getActivity(), 1);
                } else {
                    showSelectCityDialog(getActivity().getResources().getString(R.string.home_select_city_no));
                }
                break;
            // Both views open class selection with argument 2, the same target the enroll button
            // uses.
            case R.id.moreIV://查看更多
            case R.id.moreTV://查看更多
                ViewUtility.skipToSelectClassActivity(getActivity(), 2);
                //课程列表埋点
                JSONObject params1 = new JSONObject();
                try{
                    params1.put("referrer_page", "课程-查看更多");
                    EventTracker.trackEvent("courseList", params1);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.nearbyTV://查找附近按钮
                //查看附近学校埋点
                EventTracker.trackEvent("nearbyCampusClick");
                ViewUtility.skipToNearbySchoolActivity(getActivity());
                break;
            case R.id.loginOrLoadTV:
                // Decided by showEnrollButton: class selection when true, login when false.
                if (showEnrollButton) {
                    ViewUtility.skipToSelectClassActivity(getActivity(), 2);
                } else {
                    ViewUtility.skipToUserLoginActivity(getAttachedActivity());
                }
                break;
            case R.id.messageIV:
                // The message center requires login; logged-out taps go to login instead.
                if (Session.initInstance().isLogin()) {
                    //机构-查看消息中心埋点
                    try{
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("click_message_center", "首页-消息入口");
                        EventTracker.trackEvent("view_message_center", jsonObject);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    ViewUtility.skipToNotificationMessageActivity(getActivity());
                } else {
                    ViewUtility.skipToUserLoginActivity(getActivity());
                }
                break;
            // About and purchase guide reuse entryItem, which refreshPage has created by the time
            // any tap can happen.
            case R.id.aboutTV:
                EventTracker.trackEvent("aboutLorroRexPeiYouClick");
                entryItem.setForward("http://s.site.example/pages/about");
                SchemeFactory.startByForward(getActivity(), entryItem);
                break;
            case R.id.buyTV:
                EventTracker.trackEvent("buyCourseGuideClick");
                entryItem.setForward("http://s.site.example/pages/purchase_guide");
                SchemeFactory.startByForward(getActivity(), entryItem);
                break;
        }
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        if (null == event) {
            return;
        }
        // Assumes the session has profile data right after login; a positive profile cityId is
        // copied into prefs before refreshing so quick entries and banners use it.
        if (Session.initInstance().getUserInfo().cityId > 0) {
            CommonPrefs.getInstance(mAttachedActivity).setCityId(Session.initInstance().getUserInfo().cityId);
        }
        // Reloads the page, then re-identifies analytics with the new user.
        refreshPage();
        trackLoginState();
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        if (null == event) {
            return;
        }
        // Reloads as a guest and clears the analytics user.
        refreshPage();
        resetAnalytics();
    }

    @Subscribe
    public void onEvent(ChangeCityEvent event) {
        if (null == event) {
            return;
        }
        // Only the label and banners update here; an empty stored name keeps the current label.
        // Classes and quick entries reload on the next onResume when the stored city name differs
        // from lastCityId.
        String currentCityName = CommonPrefs.getInstance(getActivity()).getCityName();
        long currentCityId = CommonPrefs.getInstance(getActivity()).getCityId();
        if (!StringUtils.isEmpty(currentCityName)) {
            placeTV.setText(currentCityName);
        }
        String gradeName = GradeUtil.getGradeName2();
        homePresenter.loadBanners(currentCityId,gradeName);
    }

    @Subscribe
    public void onEvent(OnPaySuccessEvent event) {
        if (null == event) {
            return;
        }
        String gradeName = GradeUtil.getGradeName2();
        // Reapplies the current grade to the shared filterParams and hands it to classPresenter
        // again; with no stored grade nothing is called.
        if (!StringUtils.isEmpty(gradeName))
        {
            filterParams.gradeName=gradeName;
            classPresenter.addFilter(filterParams);
        }
    }

    @Subscribe
    public void onEvent(AdjustCourseEvent event) {
        if (null == event) {
            return;
        }
        String gradeName = GradeUtil.getGradeName2();
        // Same grade re-filter as the payment handler.
        if (!StringUtils.isEmpty(gradeName))
        {
            filterParams.gradeName=gradeName;
            classPresenter.addFilter(filterParams);
        }
    }

    private void resetAnalytics() {
        // Clears the identified user and flushes queued events; used on logout and whenever
        // trackLoginState finds no login.
        EventTracker.clearUser();
        EventTracker.flush();
    }

    /**
     * 登录状态追踪
     */
    private void trackLoginState() {
        if (Session.initInstance().isLogin()) {
            UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
            try {
                JSONObject registeredProperties = new JSONObject();
                // putOpt skips null values, so a user without a login mobile is identified with
                // the user id alone.
                registeredProperties.putOpt("userId", String.valueOf(userInfoDetail.userId));
                registeredProperties.putOpt("mobile", userInfoDetail.loginMobile);
                //设置用户资料
                EventTracker.setUserProfile(registeredProperties);

                // The same properties go both to the profile and to identify, keyed by the user id
                // string.
                EventTracker.identify(String.valueOf(userInfoDetail.userId), registeredProperties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            resetAnalytics();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel the pending retry first so it cannot call refreshPage after the views are unbound
        // below.
        retryHandler.removeCallbacksAndMessages(null);
        if (homePresenter != null)
            homePresenter.cancelRequests();
        // Relies on initViews having run, which the first onCreateView always does.
        classPresenter.detachView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void a(l refreshlayout) {

    }

    @Override
    public void b(l refreshlayout) {
        // Reruns the same two loads as the first onCreateView.
        refreshPage();
        loadHomeData();
    }

    /**
     * 选择城市的弹窗提示
     */
    public void showSelectCityDialog(String message) {
        // The click callback takes no action, so the dialog only shows the message.
        DialogUtils.dialogMessage(getActivity(), message, "我知道了", R.color.cl_0099ff, true, new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {

            }
        }).show();
    }

    /**
     * 重新显示时刷新未读消息
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding does nothing; only becoming visible while logged in reloads the count.
        if (!hidden && Session.initInstance().isLogin()) {
            homePresenter.loadUnreadMessages();
        }
    }

    /**
     * 年级变化的时候调用
     */
    @Override
    public void onGradeChanged() {
        // An empty grade skips the reload.
        if (!TextUtils.isEmpty(GradeUtil.getGradeName2())) {
            refreshPage();
        }
    }

    /**
     * Pages are prebuilt grids kept in the list; instantiateItem attaches the grid itself and
     * returns it as the page key, so isViewFromObject is an identity check and destroyItem
     * detaches that same grid, which can be attached again later.
     */
    private class FastPagerAdapter extends PagerAdapter {
        List<GridLayout> gridLayouts;
        public FastPagerAdapter(List<GridLayout> gridLayouts) {
            this.gridLayouts = gridLayouts;
        }

        @Override
        public int getCount() {
            return gridLayouts.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            container.addView(gridLayouts.get(position));
            return gridLayouts.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(gridLayouts.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void showLiveVideo(DisPlayVideoBean.ValueBean valueBean) {
        setLiveVideo(true,valueBean.getVideoLink(),valueBean.getTurnLink(),valueBean.getCoverLink());
    }

    @Override
    public void hideLiveVideo() {
        // Hiding passes empty links with the show flag off.
        setLiveVideo(false,"","","");
    }


    /**
     * Builds a top-to-bottom two-stop rectangle; both strings go through Color.parseColor, which
     * accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException for an unknown color.
     */
    public GradientDrawable createGradient(String startColor, String endColor) {
        int[] colors = new int[2];
        colors[0] = Color.parseColor(startColor);
        colors[1] = Color.parseColor(endColor);
        GradientDrawable.Orientation mOrientation= GradientDrawable.Orientation.TOP_BOTTOM;
        GradientDrawable mDrawable=new GradientDrawable(mOrientation,colors);
        mDrawable.setShape(GradientDrawable.RECTANGLE);
        mDrawable.setGradientRadius(90f);
        mDrawable.setColors(colors);
        return mDrawable;
    }

    /**
     * Draws the drawable at its intrinsic size, using ARGB_8888 when it is not fully opaque and
     * RGB_565 otherwise. createBitmap rejects a width or height of zero or less, so the drawable
     * must report a positive intrinsic size.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;

    }

    /**
     * Sets the alpha of a '#'-prefixed color to CC: a 7-character #RRGGBB gets CC inserted after
     * '#', and a 9-character #AARRGGBB has its AA replaced. Example: #336699 and #80336699 both
     * give #CC336699. Any other input leaves hexColor unchanged, so the previous result, or null
     * before the first, is returned; a null hex throws.
     */
    public String withCCAlpha(String hex){
        if(hex.contains("#") && hex.startsWith("#")){
            StringBuffer hexStringBuffer = new StringBuffer(hex);
            if (hex.length() == 7){
                hexStringBuffer.insert(1, "CC");
                hexColor = hexStringBuffer.toString();
            }else if (hex.length() == 9){
                hexStringBuffer.replace(1,3,"CC");//"CC999999"
                hexColor = hexStringBuffer.toString();
            }
        }
        return hexColor;
    }
    /**
     * Builds a gradient from the color at alpha CC down to alpha 99 with the same length rules as
     * withCCAlpha; #336699 runs from #CC336699 to #99336699. For other inputs the start and end
     * colors stored by an earlier call are used unchanged.
     */
    public Drawable createCCGradient(String hex){
        if(hex.contains("#") && hex.startsWith("#")){
            StringBuffer hexStringBuffer1 = new StringBuffer(hex);
            StringBuffer hexStringBuffer2 = new StringBuffer(hex);
            if (hex.length() == 7){
                hexStringBuffer1.insert(1, "CC");
                hexStringBuffer2.insert(1,"99");
                gradientStartColor = hexStringBuffer1.toString();
                gradientEndColor = hexStringBuffer2.toString();
            }else if (hex.length() == 9){
                hexStringBuffer1.replace(1,3,"CC");//"CC999999"
                hexStringBuffer2.replace(1,3,"99");
                gradientStartColor = hexStringBuffer1.toString();
                gradientEndColor = hexStringBuffer2.toString();
            }
        }
        return createGradient(gradientStartColor,gradientEndColor);
    }

    /**
     * Same rules as withCCAlpha with alpha 99; #336699 becomes #99336699, and a rejected input
     * returns the last stored hexColor.
     */
    public String with99Alpha(String hex){
        if(hex.contains("#") && hex.startsWith("#")){
            StringBuffer hexStringBuffer = new StringBuffer(hex);
            if (hex.length() == 7){
                hexStringBuffer.insert(1, "99");
                hexColor = hexStringBuffer.toString();
            }else if (hex.length() == 9){
                hexStringBuffer.replace(1,3,"99");//"99999999"
                hexColor = hexStringBuffer.toString();
            }
        }
        return hexColor;
    }

    /**
     * Fades from alpha 99 to fully transparent alpha 00; #336699 runs from #99336699 to #00336699,
     * and rejected input reuses the fields from an earlier call.
     */
    public Drawable create99Gradient(String hex){
        if(hex.contains("#") && hex.startsWith("#")){
            StringBuffer hexStringBuffer1 = new StringBuffer(hex);
            StringBuffer hexStringBuffer2 = new StringBuffer(hex);
            if (hex.length() == 7){
                hexStringBuffer1.insert(1, "99");//#99999999
                hexStringBuffer2.insert(1,"00");//#00999999
                gradientStartColor99 = hexStringBuffer1.toString();
                gradientEndColor00 = hexStringBuffer2.toString();
            }else if (hex.length() == 9){
                hexStringBuffer1.replace(1,3,"99");
                hexStringBuffer2.replace(1,3,"00");
                gradientStartColor99 = hexStringBuffer1.toString();
                gradientEndColor00 = hexStringBuffer2.toString();
            }
        }
        return createGradient(gradientStartColor99,gradientEndColor00);
    }

    /**
     * Formats a color as #aarrggbb, each channel two lower-case hex digits with a leading zero
     * added when needed. Example: 0xFF0A0B0C gives #ff0a0b0c. Blue is converted before green but
     * appended after it, so the output order is alpha, red, green, blue.
     */
    public String colorToHex(@ColorInt int color){

        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        StringBuilder builder = new StringBuilder("#");
        String alphaHex = Integer.toHexString(alpha);
        if(alphaHex.length() < 2) {
            alphaHex = "0" + alphaHex;
        }
        builder.append(alphaHex);

         String redHex = Integer.toHexString(red);
        if (redHex.length() < 2){
            redHex =  "0" + redHex;
        }
        builder.append(redHex);

        String blueHex = Integer.toHexString(blue);
        if (blueHex.length() < 2){
            blueHex = "0" + blueHex;
        }
        String greenHex = Integer.toHexString(green);
        if (greenHex.length() < 2){
            greenHex = "0" + greenHex;
        }
        builder.append(greenHex);
        builder.append(blueHex);
        return builder.toString();
    }

    public void setLiveVideo(boolean isShow,String url,String coverUrl,String linkUrl){
        // Passes its arguments to the display view in the same order; skipped once the view field
        // is null, such as after unbind.
        if (liveVideoDisplayView != null) {
            liveVideoDisplayView.showVideo(isShow,url,coverUrl,linkUrl);
        }
    }
}
