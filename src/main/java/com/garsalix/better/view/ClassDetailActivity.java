/*
 * Shows the detail page of one class and drives it through ClassDetailPresenter. start/launch put
 * the class id, source page and share-bar flag into the intent, and onCreate hands them to the
 * presenter. Each onResume asks the presenter for a refresh, and the presenter answers through
 * showClassDetail, which fills the summary, teacher, description and schedule sections, the bottom
 * buttons and the scroll tabs. The activity also implements the join, follow and order view
 * contracts, so cart, enrollment, follow-notify and order results come back as callbacks. A video
 * cover plays on wifi or after the user accepts mobile data, and mobileDataAccepted is shared with
 * the network-change subscriber that stops playback off wifi.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hss01248.image.a.f;
import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.analytics.AnalyticsManager;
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
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.threescreen.widget.videoPlay.ProductVideoViewControl;
import com.umeng.socialize.media.UMImage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassDetailActivity extends BaseActivity implements ClassJoinContract.JoinView,
    AttentionContract.FollowView, ClassContract.ClassView, OrderContract.OrderView {

  /**
   * Intent extra keys written by launch and read back in onCreate; both sides must use the same
   * constant or the value falls back to its default.
   */
  private static final String KEY_CLASS_ID = "extra_key_class_id";
  private static final String KEY_PREVIOUS_PAGE = "extra_key_previous_page";
  private static final String KEY_IS_SHOW_BUY_BAR_SHARE = "extra_key_is_show_buy_bar_share";

  @BindView(R.id.head_bar)
  CommonHeadBar mTitleBar;

  @BindView(R.id.sv_content)
  NestedScrollView mScrollView;

  @BindView(R.id.view_class_summary)
  ClassDetailSummaryView mSummaryView;

  @BindView(R.id.rl_class_desc_container)
  View mDetailContainerView;

  @BindView(R.id.view_class_count_and_activity)
  ClassActivityAndPriceView mActivityAndPriceContainer;

  @BindView(R.id.iv_class_attention)
  ImageView mAttentionIv;

  @BindView(R.id.tv_class_attention)
  TextView mAttentionTv;

  @BindView(R.id.btn_class_to_buy)
  Button mSignUpBtn;

  @BindView(R.id.tab_class_view_indicator)
  CommonTabLayout mViewIndicator;

  @BindView(R.id.rv_class_teacher)
  RecyclerView mTeacherRv;
  private ClassTeacherAdapter teacherAdapter;

  @BindView(R.id.tv_class_detail_desc)
  TextView mClassDetailDescTv;

  @BindView(R.id.rv_class_detail_pic)
  RecyclerView mClassDetailPicRv;
  private ClassDetailPicAdapter picAdapter;

  @BindView(R.id.ll_class_teacher_container)
  View mTeacherContainer;

  @BindView(R.id.rl_class_schedule_container)
  View mClassScheduleContainer;

  @BindView(R.id.btn_class_show_all_course)
  Button mShowAllCourseBtn;

  @BindView(R.id.rv_class_class_schedule)
  RecyclerView mClassScheduleRv;
  private ClassDateAdapter2 dateAdapter;

  @BindView(R.id.ll_class_cart_container)
  View mCartContain;

  @BindView(R.id.tv_class_cart_count)
  TextView mCartRedDotTv;

  @BindView(R.id.btn_class_add_to_cart)
  Button mAddToCartBtn;

  @BindView(R.id.discountView)
  DiscountView discountView;
  @BindView(R.id.productDetailPlayLay)
  ProductVideoViewControl productDetailPlayLay;
  @BindView(R.id.rl_cover_container)
  RelativeLayout rl_cover_container;

  /**
   * The presenter holds the class id, attention id and cart sum; this activity reads those through
   * it instead of keeping its own copies.
   */
  private ClassDetailPresenter presenter;

  /**
   * Chosen in showClassDetail from the joint-enroll list, 0 when no activity window is current; it
   * is what the buy button sends to buyCourse.
   */
  private long activityId;

  private AttentionContract.AttentionPresenter attentionPresenter;

  /**
   * Reassigned on every showWifiDialog call, so it always refers to the most recently built
   * dialog.
   */
  private CustomDialog wifiDialog;

  /**
   * Kept so showMessage can check whether a message dialog is still showing before building a new
   * one.
   */
  private CustomDialog messageDialog;

  /**
   * Built lazily on the first showStudents call and reused afterwards; the order and join
   * callbacks dismiss it only when it exists.
   */
  private ChooseStudentDialog studentSelectDialog;

  /**
   * Stays null until the delayed runnable in initTabs first runs, which is why both the scroll
   * listener and the tab listener check it for null and size.
   */
  private ArrayList<CustomTabEntity> tabEntities;

  /**
   * Created on the first tap of the show-all button and reused; each opening gets a fresh adapter
   * copy.
   */
  private ClassShowAllCourseDialog showAllCourseDialog;

  /**
   * Read from the intent with a default of true; when false the bottom pay bar is hidden and the
   * header's right button is forced to type 0.
   */
  private boolean showBuyBarShare;

  /**
   * Holds the first bitmap obtained for sharing so later share taps reuse it instead of requesting
   * the image again.
   */
  private Bitmap cachedBitmap;

  /**
   * Returned by ButterKnife.bind in onCreate and released in onDestroy.
   */
  private Unbinder unbinder;

  /**
   * Latest response from the presenter; null until the first showClassDetail, so click handlers
   * that need it do nothing before then.
   */
  private ClassDetailResponse.ClassDetail classDetail;

  private NetWorkChangeReceiver networkReceiver;
  /**
   * Set true by the wifi dialog's confirm button and false by its cancel button; read by the
   * cover's play icon and by onNetworkChanged, and kept for the life of this activity instance.
   */
  private boolean mobileDataAccepted = false;
  /**
   * Saved by showCover so the wifi dialog's confirm handler can play the same address it was
   * opened for.
   */
  private String playUrl;

  /**
   * Public entry point; it always passes true, so pages opened this way show the pay bar and allow
   * the share button.
   */
  public static void start(Context context, long classId, String previousPage) {
    launch(context, classId, true, previousPage);
  }

  /**
   * Bundles the class id, share-bar flag and source page into one intent for onCreate to read.
   */
  private static void launch(Context context, long classId, boolean showBuyBarShare, String previousPage) {
    Intent intent = new Intent(context, ClassDetailActivity.class).putExtra(KEY_CLASS_ID, classId)
        .putExtra(KEY_IS_SHOW_BUY_BAR_SHARE, showBuyBarShare).putExtra(KEY_PREVIOUS_PAGE, previousPage);
    // Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK,
    // so the flag is added only in that case.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Order matters: views must be bound before initViews touches them, and both presenters must
    // exist before initViews installs the header listener that calls presenter.getClassInfo.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_class_detail);
    //白色状态栏，深色图标
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      getWindow().setStatusBarColor(Color.WHITE);
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    unbinder = ButterKnife.bind(this);
    // A missing extra yields class id 0, which is passed to the presenter unchanged.
    long classId = getIntent().getLongExtra(KEY_CLASS_ID, 0L);
    String previousPage = getIntent().getStringExtra(KEY_PREVIOUS_PAGE);
    // Defaults to true so an intent without the flag behaves like one built by start.
    showBuyBarShare = getIntent().getBooleanExtra(KEY_IS_SHOW_BUY_BAR_SHARE, true);
    // The activity is passed three times because it implements each view contract the presenter
    // needs.
    presenter = new ClassDetailPresenter(this, this, this);
    attentionPresenter = new AttentionPresenterImpl(this, this);
    presenter.setClassId(classId);
    presenter.setSource(previousPage);
    // No data is requested here; the first load happens in onResume, which always follows
    // onCreate.
    initViews();
    //注册网络监听
    registerNetworkReceiver();
    //注册 EventBus
    EventBus.getDefault().register(this);
    //按16:9设置宽高
    ViewUtils.resetSize16and9(productDetailPlayLay);
  }

  /**
   * 注册网络变化广播监听
   */
  private void registerNetworkReceiver() {
    // The receiver is registered for connectivity changes and released in onDestroy; the field
    // stays null if registration never ran, which onDestroy checks.
    networkReceiver = new NetWorkChangeReceiver();
    IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    registerReceiver(networkReceiver, filter);
  }

  @Subscribe
  public void onNetworkChanged(NetWorkChangeEvent netWorkChangeEvent) {
    // Playback is stopped only when the player reports playing and the new network is not wifi; a
    // user who already accepted mobile data keeps playing.
    if (productDetailPlayLay.isPlaying() && !netWorkChangeEvent.getEventKey().equals("wifi")) {
      if (mobileDataAccepted) {
        return;
      }
      if (productDetailPlayLay!=null) {
        productDetailPlayLay.onHostStop();
      }
    }
  }

  @Override
  protected void onResume() {
    // Refreshing on every resume means the first load and each return to the page both request a
    // fresh copy of the class data.
    super.onResume();
    onRefreshData();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Playback is stopped whenever the page leaves the foreground, regardless of network type.
    if (productDetailPlayLay != null) {
      productDetailPlayLay.onHostStop();
    }
  }

  /**
   * 根据传过来的视频播放图片url，显示封皮
   * @param urlPlayMp4Cover 表示视频播放图片
   * @param urlPlayMp4 表示视频播放url
   */
  public void  showCover(String urlPlayMp4Cover,String urlPlayMp4) {
    // Nothing is drawn unless the container is bound and both the cover picture address and the
    // video address are non-empty.
    if (rl_cover_container==null) {
      return;
    }
    if (StringUtils.isEmpty(urlPlayMp4Cover) || StringUtils.isEmpty(urlPlayMp4)) {
      return;
    }
    // Saved before any view is built so the wifi dialog, which receives no argument, can still
    // play this address.
    playUrl = urlPlayMp4;
    //ImageView
    ImageView imageView = new ImageView(this);
    rl_cover_container.addView(imageView);
    // Sized 16:9 like the player in onCreate, so the cover sits exactly over the player area.
    ViewUtils.resetSize16and9(imageView);
    //加载图片数据
    b_2.a(imageView, urlPlayMp4Cover);
    //半透明遮罩
    View grayMaskView = new View(this);
    rl_cover_container.addView(grayMaskView);
    ViewUtils.resetSize16and9(grayMaskView);
    // The mask is added after the picture so it draws on top of it, and the play icon is added
    // last so it stays above both.
    grayMaskView.setBackgroundColor(getResources().getColor(R.color.color_33000000));
    //ImageView
    ImageView imageView2 = new ImageView(this);
    // The 60 dp icon size is converted to pixels for the current screen and used for both width
    // and height, then centered in the container.
    int size = DisplayUtils.dip2px(this,60.0f);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size,size);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    imageView2.setLayoutParams(params);
    imageView2.setImageResource(R.drawable.icon_pause);
    imageView2.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        //播放视频
        if (NetworkUtils.isWifiConnected(getApplicationContext())) {
          playVideo(urlPlayMp4);
        } else {
          //用户已同意使用移动网络时直接播放
          if (mobileDataAccepted) {
            playVideo(urlPlayMp4);
          } else {
            showWifiDialog();
          }
        }

      }
    });
    rl_cover_container.addView(imageView2);


  }

  /**
   * 不是wifi环境下，弹出提示框
   */
  private void showWifiDialog() {
    // The right button accepts mobile data for the rest of this page's life and plays playUrl; the
    // left button clears the flag, and any other click type leaves it as it is.
    wifiDialog = DialogUtils.dialogMessage(this,
        getResources().getString(R.string.net_is_no_wifi), Gravity.CENTER, "取消", R.color.cl_999999, "确定",
        R.color.cl_0082fe, new CustomDialog.OnCustomDialogClickListener()  {
          @Override
          public void onCustomDialogClick(CustomDialog.CustomDialogClickType type) {
            if (type == CustomDialog.CustomDialogClickType.RIGHT) {
              mobileDataAccepted = true;
              playVideo(playUrl);
            }
            if (type == CustomDialog.CustomDialogClickType.LEFT) {
              mobileDataAccepted = false;
            }
          }
        });
  }

  private void playVideo(String videoUrl) {
    // The player is made visible before playback is requested so the video has a visible surface.
    productDetailPlayLay.show();
    productDetailPlayLay.playVideo(videoUrl);
  }

  private void initViews() {
    // Looked up directly rather than bound; its visibility follows showBuyBarShare and is not
    // changed again later.
    View buyAndShareContainer = findViewById(R.id.ll_class_pay_container);
    if (showBuyBarShare) {
      buyAndShareContainer.setVisibility(View.VISIBLE);
    } else {
      buyAndShareContainer.setVisibility(View.GONE);
    }

    // Share tapped in the header logs an analytics event and shares the presenter's current class
    // info; Back closes the page.
    mTitleBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
      @Override
      public void onHeadBarClick(CommonHeadBar.ClickType type) {
        if (type == CommonHeadBar.ClickType.Share) {
          ClassContract.ClassInfo classInfo = presenter.getClassInfo();
          AnalyticsManager.getInstance().onEvent("shareCourseDetailShare");
          shareDetail(classInfo);
        } else if (type == CommonHeadBar.ClickType.Back) {
          finish();
        }
      }
    });
    // The header starts without a share button; showClassDetail later passes the server's share
    // status.
    updateRightButton(false);

    initTabListener();

    findViewById(R.id.view_line_under_head_bar).setVisibility(View.GONE);

    mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      @Override
      public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (mViewIndicator.getHeight() > 0) {
          // The tab strip fades in over its own height: with a 120 px strip, scrollY 60 gives
          // alpha 0.5 and scrollY 300 gives 2.5, clamped to 1. Negative scroll values are clamped
          // to 0.
          float alpha = Float.valueOf(scrollY + "") / mViewIndicator.getHeight();
          if (alpha < 0) {
            alpha = 0;
          }
          if (alpha > 1) {
            alpha = 1;
          }
          mViewIndicator.setAlpha(alpha);

        }

        if (tabEntities != null && tabEntities.size() > 0) {
          // The first tab whose range holds scrollY is selected, unless the view is within 50 px
          // of the bottom. For example, with 3000 px of content, a 1000 px viewport and scrollY
          // 1960, 2000 > 2010 fails, so the last tab is selected even if its range does not
          // contain 1960.
          if (v.getChildAt(0).getHeight() - v.getHeight() > v.getScrollY() + 50) {
            for (int i = 0; i < tabEntities.size(); i++) {
              CustomTabEntity tabEntity = tabEntities.get(i);
              if (tabEntity instanceof TabEntity) {
                TabEntity te = (TabEntity) tabEntity;
                if (te.bean instanceof ScrollRange) {
                  ScrollRange range = ((ScrollRange) te.bean);
                  // Ranges are start-inclusive and end-exclusive, and the loop stops at the first
                  // match, so overlapping ranges resolve to the earlier tab.
                  if (scrollY >= range.start && scrollY < range.end) {
                    mViewIndicator.setCurrentTab(i);
                    return;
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
    // Teacher rows are separated by an item decoration sized from the x30 dimension.
    mTeacherRv.addItemDecoration(new ListSpacingItemDecoration((int) getResources()
        .getDimension(R.dimen.x30)));
    teacherAdapter = new ClassTeacherAdapter();
    mTeacherRv.setAdapter(teacherAdapter);

    mClassDetailPicRv.setLayoutManager(new LinearLayoutManager(this));
    picAdapter = new ClassDetailPicAdapter();
    mClassDetailPicRv.setAdapter(picAdapter);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    mClassScheduleRv.setLayoutManager(linearLayoutManager);
    dateAdapter = new ClassDateAdapter2();
    mClassScheduleRv.setAdapter(dateAdapter);

    // The root layout and the y84 dimension are handed to BaseActivity's error-view setup.
    setupErrorView((ViewGroup) findViewById(R.id.rl_root_view), (int) getResources().getDimension(R.dimen.y84));
  }

  private void initTabListener() {
    mScrollView.setNestedScrollingEnabled(true);

    mViewIndicator.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        // A tap only scrolls when the position is inside the list and its entity is a TabEntity
        // carrying a ScrollRange; the view then jumps to that range's start.
        if (tabEntities != null && tabEntities.size() > position && tabEntities.get(position) != null &&
            tabEntities.get(position) instanceof TabEntity) {

          Object tabValue = ((TabEntity) tabEntities.get(position)).bean;
          if (tabValue instanceof ScrollRange) {
            mScrollView.scrollTo(0, ((ScrollRange) tabValue).start);
          }
        }
      }

      @Override
      public void onTabReselect(int position) {
      }
    });
  }

  private void shareDetail(ClassContract.ClassInfo classInfo) {
    // Sharing needs classInfo and a non-empty fourth field, which becomes the share link argument;
    // otherwise the tap does nothing.
    if (classInfo == null || TextUtils.isEmpty(classInfo.fourth)) {
      return;
    }

    // With no cached bitmap, an image is requested using classInfo.third. On success it is cached
    // and the dialog opens with it; on failure the dialog opens with null, which showShareDialog
    // turns into the launcher icon.
    if (cachedBitmap == null) {
      b_2.a(ClassDetailActivity.this)
          .a(classInfo.third)
          .a(400,400)
          .a(new f.a_2() {
            @Override
            public void onSuccess(Bitmap bitmap) {
              cachedBitmap = bitmap;
              showShareDialog(bitmap, classInfo);
            }

            @Override
            public void onFail() {
              showShareDialog(null, classInfo);
            }
          });

    } else {
      showShareDialog(cachedBitmap, classInfo);
    }
  }

  @Override
  protected void onRefreshData() {
    presenter.refreshPage();
  }

  @Override
  protected void onDestroy() {
    // Undoes each registration made in onCreate: view binding, both presenters, the player's event
    // subscription, the network receiver and this activity's EventBus subscription.
    super.onDestroy();
    unbinder.unbind();
    presenter.detachView();
    attentionPresenter.detachView();
    if (productDetailPlayLay != null) {
      productDetailPlayLay.unregisterEventBus();
    }
    if (networkReceiver != null) {
      unregisterReceiver(networkReceiver);
    }
    EventBus.getDefault().unregister(this);
  }

  private void showShareDialog(Bitmap bitmap, ClassContract.ClassInfo classInfo) {
    UMImage image;
    // A recycled bitmap is treated like a missing one, so a cached bitmap that has been recycled
    // falls back to the launcher icon.
    if (bitmap == null || bitmap.isRecycled()) {
      image = new UMImage(this, R.mipmap.ic_launcher);
    } else {
      image = new UMImage(this, bitmap);
    }

    ShareDialog shareDialog = new ShareDialog(this);
    shareDialog.isImageShare(false);
    // The share uses the class info's first, second and fourth fields plus the password-sharing
    // remark from the loaded classDetail, as a wap share.
    shareDialog
        .setShareData(classInfo.first, classInfo.second, classInfo.fourth, image, classDetail.getPasswordSharingRemark(),
            CustomSharedView.CustomSharedType.wap);
    shareDialog.setResultCallback(new ShareDialog.DefaultShareCallback() {
      @Override
      public void onResult(String media) {
        // The report gets true when a share result arrives and false when the user cancels.
        ClassDetailSensorReport.getInstance().reportShareSuccess(true);
      }

      @Override
      public void onCancel(String media) {
        ClassDetailSensorReport.getInstance().reportShareSuccess(false);
      }
    });
    shareDialog.show();
  }

  @OnClick(value = { R.id.ll_class_attention_container, R.id.ll_class_cart_container, R.id.btn_class_to_buy,
      R.id.btn_class_add_to_cart, R.id.btn_class_show_all_course })
  public void onClick(View view) {
    // The attention container opens the online help page; the other cases act on cart, buying,
    // following and the full course list.
    switch (view.getId()) {
      case R.id.ll_class_attention_container:
        ViewUtility.skipOnLineHelpActivity(ClassDetailActivity.this);
        break;
      case R.id.ll_class_cart_container:
        // The cart page needs a login; without one the user is sent to the login page and nothing
        // else happens.
        if (!Session.initInstance().isLogin()) {
          onNotLogin();
          return;
        }
        ViewUtility.skipToShoppingCartActivity(ClassDetailActivity.this);
        break;
      case R.id.btn_class_to_buy:
        // Buying is ignored until class data has loaded; it passes the chosen activityId, the
        // building-class flag and 0.
        if (classDetail == null) {
          break;
        }
        presenter.buyCourse(activityId, classDetail.isBuildingClass(), 0);
        break;
      case R.id.btn_class_add_to_cart:
        if (classDetail == null) {
          break;
        }
        // 已满班
        if (classDetail.getClassStatus() == 6) {
          // For a full class this button becomes a notify toggle: a stored attention id above 0
          // cancels the follow, otherwise a new follow is requested. The follow callbacks then
          // update the attention id and the button text.
          if (presenter.getAttentionId() > 0) {
            // 取消通知
            attentionPresenter.cancelFollowCourse(presenter.getAttentionId(), presenter.getClassId2());
            presenter.reportCancelFollowCourse();
          } else {
            // 设置通知
            attentionPresenter.followCourse(presenter.getClassId2());
            presenter.reportFollowCourse();
          }
          break;
        } else {
          // For any other status this button only calls addToCart(0).
          presenter.addToCart(0);
        }
        break;
      case R.id.btn_class_show_all_course:
        // The dialog gets a copy of the page's adapter with showAll applied, so the page's own
        // list stays limited to three rows.
        if (showAllCourseDialog == null) {
          showAllCourseDialog = new ClassShowAllCourseDialog(ClassDetailActivity.this);
        }

        ClassDateAdapter2 adapter = dateAdapter.copy();
        adapter.showAll();
        showAllCourseDialog.setCourseCount(adapter.getDataCount());
        showAllCourseDialog.setCourseAdapter(adapter);
        showAllCourseDialog.show();
        break;
      default:
        break;
    }
  }

  @Override
  public void showClassDetail(ClassDetailResponse.ClassDetail classDetail) {
    // The analytics event is logged on every load, including refreshes from onResume and discount
    // callbacks.
    AnalyticsManager.getInstance().onEvent("viewCourseDetail");
    this.classDetail = classDetail;

    // The header share button follows the server's share status, but only while the pay bar is
    // enabled.
    updateRightButton(classDetail.isShareStatus());

    mSummaryView.setCourse(CourseType.FACE_COURSE, classDetail.getClassName());

    final String campusName = classDetail.getCampusName();

    mSummaryView.setDuration(classDetail.getClassDateStartTime(), classDetail.getClassDateEndTime())
        .setDate(classDetail.getWeekName(), classDetail.getClassTimeName(), "")
        .setPhone(classDetail.getPhone())
        .setAddress(campusName + "-" + classDetail.getAddress(),
            classDetail.getLatitude(), classDetail.getLongitude())
        .setLabels(CourseType.FACE_COURSE, classDetail.getTagList())
        .setTeacher(classDetail.getTeacherId(), classDetail.getTeacherName(), classDetail.getHeadPic())

        .setAddressClickListener(new ClassDetailSummaryView.ValueCallback2<Double[]>() {
          @Override
          public void accept(Double[] latitude) {
            // The callback's array holds latitude at index 0 and longitude at index 1; the route
            // report is sent only when opening the map page returns true.
            if (ViewUtility.skipToMapActivity(ClassDetailActivity.this, campusName, String.valueOf(latitude[0]),
                String.valueOf(latitude[1]))) {
              ClassDetailSensorReport.getInstance().reportViewRoute();
            }
          }
        })
        .setTeacherClickListener(new ClassDetailSummaryView.ValueCallback2<Long>() {
          @Override
          public void accept(Long classId) {
            // The id delivered here is the teacher id set through setTeacher, whatever the
            // parameter name says.
            ViewUtility.skipToTeacherDetailActivity(ClassDetailActivity.this, classId);
          }
        });

    // Reset on every load so a refresh where no activity is active does not keep the id from the
    // previous response; this value is what the buy button passes to buyCourse.
    activityId = 0;

    // 优先取当前有效的类型2活动，其次取类型1活动
    if (classDetail.getJointEnrollList() != null && classDetail.getJointEnrollList().size() > 0) {
      // Start and end times are multiplied by 1000 before being compared with the current
      // timestamp, so a window of 1000 to 2000 covers timestamps 1000000 up to but not including
      // 2000000. The loop does not stop at a match, so the last current type-2 entry wins.
      for (ClassDetailResponse.JointEnrollBean bean : classDetail.getJointEnrollList()) {
        if (bean.getActivityType() == 2 && (classDetail.getNowTimestamp() >= bean.getStartTimeLong() * 1000) &&
              classDetail.getNowTimestamp() < bean.getEndTimeLong() * 1000) {
          activityId = bean.getActivityId();
        }
      }

      // The type-1 search runs only when no type-2 entry was current; again the last matching
      // entry wins, and activityId stays 0 if none matches.
      if (activityId == 0) {
        for (ClassDetailResponse.JointEnrollBean bean : classDetail.getJointEnrollList()) {

          if (bean.getActivityType() == 1 && (classDetail.getNowTimestamp() >= bean.getStartTimeLong() * 1000 &&
                classDetail.getNowTimestamp() < bean.getEndTimeLong() * 1000)) {
            activityId = bean.getActivityId();
          }
        }
      }
    }

    // Every discount outcome, including failure, triggers a full page refresh, which ends with
    // this method running again.
    discountView.bind(this, classDetail, new DiscountCallback() {
      @Override
      public void onDiscountUpdate() {
        onRefreshData();
      }

      @Override
      public void onDiscountFailed() {
        onRefreshData();
      }

      @Override
      public void onDiscountSelected() {
        onRefreshData();
      }

      @Override
      public void onDiscountCleared() {
        onRefreshData();
      }
    });

    mActivityAndPriceContainer.setData(classDetail);

    // Assistant teachers are appended after the main teachers, and only when there is at least one
    // main teacher; with no main teachers the whole section is hidden.
    if (classDetail.getTeacherIntroList() != null && classDetail.getTeacherIntroList().size() > 0) {

      List<ClassDetailResponse.TeacherIntroListBean> totalTeacherList = new ArrayList<>();

      if (classDetail.getAssistantTeacherIntroList() != null && classDetail.getAssistantTeacherIntroList().size() > 0) {
        totalTeacherList.addAll(classDetail.getTeacherIntroList());
        // 助教
        totalTeacherList.addAll(classDetail.getAssistantTeacherIntroList());
      } else {
        totalTeacherList.addAll(classDetail.getTeacherIntroList());
      }

      teacherAdapter.setData(totalTeacherList);
      mTeacherContainer.setVisibility(View.VISIBLE);
    } else {
      mTeacherContainer.setVisibility(View.GONE);
    }

    if (classDetail.getCourseList() != null && classDetail.getCourseList().size() > 0) {
      // More than three courses reveals the divider and the show-all button while the adapter
      // still shows only three; with five courses the page lists three and the dialog lists all
      // five.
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

    // Detail pictures take priority over the text content; with neither, the whole detail section
    // is hidden.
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

    // The follow label comes from the response's attention id, while updateBottomButtons reads the
    // presenter's copy.
    updateAttentionText(classDetail.getAttentionId() > 0);

    updateCartCount(classDetail.getCartSum());

    updateSignUpButton(classDetail);

    // Tabs are rebuilt last, after every section's visibility has been set, because their ranges
    // come from the sections' positions.
    initTabs(classDetail);
  }

  private void initTabs(ClassDetailResponse.ClassDetail detail) {
    // The 100 ms delay lets the newly filled sections be laid out before their top and bottom are
    // read; each call replaces tabEntities with a new list. Only sections that have data get a
    // tab, and the first tab spans from 0 to the bottom of the activity-and-price view.
    getWindow().getDecorView().postDelayed(new Runnable() {
      @Override
      public void run() {

        tabEntities = new ArrayList<>();

        TabEntity headerEntity = new TabEntity("班级", R.drawable.class_detail_scroll_indicator_icon, R.color.transparent);
        headerEntity.bean = new ScrollRange(0, mActivityAndPriceContainer.getBottom());
        tabEntities.add(headerEntity);

        if (detail.getTeacherIntroList() != null && detail.getTeacherIntroList().size() > 0) {
          TabEntity teacherEntity = new TabEntity("老师", R.drawable.class_detail_scroll_indicator_icon, R.color.transparent);
          teacherEntity.bean = new ScrollRange(mTeacherContainer.getTop(), mTeacherContainer.getBottom());
          tabEntities.add(teacherEntity);
        }

        if ((detail.getDetailPicList() != null && detail.getDetailPicList().size() > 0) || !TextUtils.isEmpty(detail
            .getContent())) {
          TabEntity desEntity = new TabEntity("详情", R.drawable.class_detail_scroll_indicator_icon, R.color.transparent);
          desEntity.bean = new ScrollRange(mDetailContainerView.getTop(), mDetailContainerView.getBottom());
          tabEntities.add(desEntity);
        }

        if (detail.getCourseList() != null && detail.getCourseList().size() > 0) {
          TabEntity courseListEntity = new TabEntity("课表", R.drawable.class_detail_scroll_indicator_icon, R.color.transparent);
          courseListEntity.bean = new ScrollRange(mClassScheduleContainer.getTop(), mClassScheduleContainer.getBottom());
          tabEntities.add(courseListEntity);
        }

        mViewIndicator.setTabData(tabEntities);
      }
    }, 100);
  }

  /**
   * Maps the class status to the bottom buttons. Statuses 1 and 9 are buyable and show a start
   * time; 2 to 5 show the enabled sign-up label; 6 is full and turns on the notify button; 7, 8
   * and 10 are closed. Any other status leaves the buttons unchanged.
   */
  private void updateSignUpButton(ClassDetailResponse.ClassDetail detail) {

    switch (detail.getClassStatus()) {
      case 1:
        updateBottomButtons(true, detail.getStartTime(), getResources()
            .getDrawable(R.drawable.bg_class_detail_to_buy_btn_right_disable_selector), false);
        break;
      case 2:
      case 3:
      case 4:
      case 5:
        updateBottomButtons(true, "立即报名", getResources()
            .getDrawable(R.drawable.bg_class_detail_to_buy_btn_enable_selector), false);
        break;
      case 6:
        updateBottomButtons(false, "已满班", getResources()
            .getDrawable(R.drawable.bg_class_detail_to_buy_btn_right_disable_selector), true);
        break;
      case 7:
        updateBottomButtons(false, "报名已结束", getResources()
            .getDrawable(R.drawable.bg_class_detail_to_buy_btn_all_disable_selector), false);
        break;
      case 8:
        updateBottomButtons(false, getResources().getString(R.string.class_detail_course_close), getResources()
            .getDrawable(R.drawable.bg_class_detail_to_buy_btn_all_disable_selector), false);
        break;
      case 9:
        updateBottomButtons(true, detail.getContinueTimeStart(), getResources()
                .getDrawable(R.drawable.bg_class_detail_to_buy_btn_right_disable_selector),
            false);
        break;
      case 10:
        updateBottomButtons(false, "续报已结束", getResources().getDrawable(R.drawable.bg_class_detail_to_buy_btn_all_disable_selector),
            false);
        break;
      default:
        break;
    }
  }

  /**
   * Maps the class status to the summary's price line. Status 8 shows a price of 0, status 5 shows
   * the full price as the original and the partial price as the real price, and status 4 shows the
   * remaining places, so a limit of 20 with 17 taken shows 3.
   */
  private void updateSummary(ClassDetailResponse.ClassDetail detail) {
    switch (detail.getClassStatus()) {
      case 6: // 已满班
        mSummaryView.setSoldOut()
            .setRealPrice(detail.getClassPrice());
        break;
      case 3:
      case 7:
      case 10:
        mSummaryView.setRealPrice(detail.getClassPrice());
        break;
      case 2:
        mSummaryView.setContinuing()
            .setRealPrice(detail.getClassPrice());
        break;
      case 1:
        mSummaryView.setInsertText(detail.getStartTime())
            .setRealPrice(detail.getClassPrice());
        break;
      case 9:
        mSummaryView.setInsertText(detail.getContinueTimeStart())
            .setRealPrice(detail.getClassPrice());
        break;
      case 8:
        mSummaryView.setRealPrice(new BigDecimal(0));
        break;
      case 5: // 部分插班
        mSummaryView.setInsert()
            .setOriginPrice(detail.getClassPrice())
            .setRealPrice(detail.getClassPartPrice());
        break;
      case 4: // 显示剩余名额
        mSummaryView.setRemaining(detail.getNumLimit() - detail.getOccupation())
            .setRealPrice(detail.getClassPrice());
        break;

      default:
        break;
    }
  }

  private void updateCartCount(int cartCount) {
    // A count of 0 or less hides the badge. Counts from 1 to 99 are shown as numbers and larger
    // counts as "...".
    if (cartCount > 0) {
      if (cartCount <= 99) {
        mCartRedDotTv.setText(String.valueOf(cartCount));
      } else {
        mCartRedDotTv.setText("...");
      }
      mCartRedDotTv.setVisibility(View.VISIBLE);
      // Counts of 10 or more use the wider y34 size, which also covers the "..." case; 1 to 9 use
      // a square y24 badge.
      if (cartCount >= 10) {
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

  private void updateRightButton(boolean isShowShare) {
    if (showBuyBarShare) {
      // Type 3 is used when sharing is allowed and type 0 otherwise; with the pay bar hidden the
      // type is always 0.
      mTitleBar.setRightButtonType(isShowShare ? 3 : 0);
    } else {
      mTitleBar.setRightButtonType(0);
    }
  }

  public void updateAttentionText(boolean isFollowed) {
    // 已满班
    if (classDetail.getClassStatus() == 6) {
      if (isFollowed) {
        mAddToCartBtn.setText(ResourceHelper.getString(R.string.online_class_detail_cancel_remind));
      } else {
        mAddToCartBtn.setText(ResourceHelper.getString(R.string.online_class_detail_remind));
      }
    }
  }

  private void updateBottomButtons(boolean isCanBuy, String rightButtonText, Drawable rightButtonBg,
      boolean isFull) {
    // When buyable, the cart button is hidden for building classes and shown otherwise. When not
    // buyable it is shown only for a full class, labelled by whether an attention id is stored,
    // and hidden in every other case.
    if (isCanBuy) {
      if (classDetail.isBuildingClass()) {
        mAddToCartBtn.setVisibility(View.GONE);
      } else {
        mAddToCartBtn.setVisibility(View.VISIBLE);
      }
    } else {
      if (isFull) {
        if (presenter.getAttentionId() > 0) {
          // 取消通知
          mAddToCartBtn.setText(ResourceHelper.getString(R.string.online_class_detail_cancel_remind));
        } else {
          // 设置通知
          mAddToCartBtn.setText(ResourceHelper.getString(R.string.online_class_detail_remind));
        }
        mAddToCartBtn.setBackground(getResources()
            .getDrawable(R.drawable.bg_class_detail_join_cart_btn_selector));
        mAddToCartBtn.setVisibility(View.VISIBLE);
      } else {
        mAddToCartBtn.setVisibility(View.GONE);
      }
    }

    // A buyable building class always gets the oval enabled background, ignoring the background
    // passed in.
    if (isCanBuy && classDetail.isBuildingClass()) {
      mSignUpBtn.setBackground(getResources()
          .getDrawable(R.drawable.bg_class_detail_to_buy_btn_enable_selector_oval));
    } else {
      mSignUpBtn.setBackground(rightButtonBg);
    }

    mSignUpBtn.setText(rightButtonText);

    // Labels longer than 8 characters are shrunk to size 9 unless this is a building class; this
    // method never sets the size back.
    if (!classDetail.isBuildingClass() && !TextUtils.isEmpty(rightButtonText) && rightButtonText.length() > 8) {
      mSignUpBtn.setTextSize(9f);
    }
  }

  @Override
  public void showStudents(List<StudentProfileBean> studentList) {
    // The dialog and its submit listener are set up once; later calls only replace the student
    // list and show it again.
    if (studentSelectDialog == null) {
      studentSelectDialog = new ChooseStudentDialog(ClassDetailActivity.this);
      studentSelectDialog.setSubmitListener(new ChooseStudentDialog.OnSubmitListener() {
        @Override
        public void onSubmit(long studentId) {
          // A student id of 0 or less means nothing was chosen, so the user is asked to pick a
          // student instead of enrolling.
          if (studentId > 0) {
            presenter.enrollStudent(studentId, 0);
          } else {
            showToast("请选择学生", ToastManager.TOAST_TYPE.ATTENTION);
          }
        }
      });
    }
    studentSelectDialog.setStudents(studentList);
    studentSelectDialog.show();
  }

  @Override
  public void showMessage(String message) {
    // The dialog is built with the current message unless one is already visible.
    if (messageDialog == null || !messageDialog.isShowing()) {
      messageDialog = DialogUtils.dialogMessage(this, message, Gravity.CENTER,
          "取消", R.color.cl_999999, "确定", R.color.cl_0082fe, new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.CustomDialogClickType type) {
              if (type == CustomDialog.CustomDialogClickType.RIGHT) {
                // Confirm repeats the enrollment through the presenter; cancel does nothing.
                presenter.retryEnroll(0);
              }
            }
          });
    }
  }

  /** 没有登录 */
  @Override
  public void onNotLogin() {
    // Called through the view contracts and also by the cart click when no one is logged in.
    ViewUtility.skipToUserLoginActivity(this);
  }

  @Override
  public void onOrderConfirm(String orderId, String type) {
    // The student dialog is closed before navigating so it is not left open behind the order page.
    if (studentSelectDialog != null) {
      studentSelectDialog.dismiss();
    }
    ViewUtility.skipToOrderConfirmActivity(this, orderId);
  }

  @Override
  public void onOrderDetail(String orderId, String gift) {
    if (studentSelectDialog != null) {
      studentSelectDialog.dismiss();
    }
    ViewUtility.skipToOrderDetailActivity(this, orderId);
  }

  @Override
  public void onOrderDismiss() {
    if (studentSelectDialog != null) {
      studentSelectDialog.dismiss();
    }
  }

  /**
   * Reused across calls and cleared at the start of each showBinding, so it holds only the latest
   * bound classes.
   */
  private List<BindingClasses.ValueBean> bindingClasses = new ArrayList<>();

  @Override
  public void showBinding(BindingClasses classes, final long activityId) {
    if (studentSelectDialog != null) {
      studentSelectDialog.dismiss();
    }

    bindingClasses.clear();
    // The class shown on this page is left out by id, so the prompt names only the other classes;
    // two others named A and B give "【A】【B】".
    for (BindingClasses.ValueBean bean : classes.value) {
      if (bean.classId != classDetail.getId()) {
        bindingClasses.add(bean);
      }
    }

    StringBuilder stringBuilder = new StringBuilder();
    for (BindingClasses.ValueBean bean : bindingClasses) {
      stringBuilder.append("【").append(bean.className).append("】");
    }

    DialogUtils.dialogTitleMessage(this,
        "购买提示",
        "此班级和" + stringBuilder.toString() + "将同时生成订单，请知晓。",
        "",
        "知道了", new CustomDialog.OnCustomDialogClickListener() {
          @Override public void onCustomDialogClick(CustomDialog.CustomDialogClickType type) {
            if (type == CustomDialog.CustomDialogClickType.RIGHT) {
              // The confirm button submits the full classes object received, not the filtered
              // list, together with the activityId parameter, which hides the field of the same
              // name.
              presenter.submitOrder(activityId, classes, 0);
            }
          }
        });
  }

  @Override
  public void openStudentProfile() {
    ViewUtility.skipToStudentProfile(ClassDetailActivity.this);
  }

  @Override
  public void onJoinSuccess(long classId, long activityId) {
    // On success the student dialog is closed, the loading dialog hidden, a toast shown and the
    // cart badge updated.
    onOrderDismiss();

    hideDialogLoading();

    showToast(getResources().getString(R.string.online_class_detail_add_card_success), ToastManager.TOAST_TYPE.DONE);

    // The cart badge follows the presenter's incremented cart sum after a successful join.
    updateCartCount(presenter.incrementCartSum());
  }

  @Override
  public void onJoinFailure(String message) {
    hideDialogLoading();
    onOrderDismiss();
    showToast(message, ToastManager.TOAST_TYPE.ERROR);
  }

  @Override
  public void onFollowSuccess(long classId) {
    // The id passed back is stored as the presenter's attention id, which onClick and
    // updateBottomButtons then read as a follow when it is above 0.
    presenter.setAttentionId(classId);
    updateAttentionText(true);
  }

  @Override
  public void onCancelFollowSuccess(long classId, long followId) {
    // Clearing the attention id to 0 makes the next tap on the notify button follow again.
    presenter.setAttentionId(0L);
    updateAttentionText(false);
    showToast(ResourceHelper.getString(R.string.online_class_detail_cancel_remind_toast),
        ToastManager.TOAST_TYPE.DEFAULT);
  }

  @Override
  public void showToast(String message, ToastManager.TOAST_TYPE type) {
    // An empty or null message is replaced with the no-internet text, so every toast shown through
    // this activity has text.
    super.showToast(TextUtils.isEmpty(message) ? getResources().getString(R.string.no_internet_available) : message, type);
  }

  public void onTestReload(View view) {
    // Public and taking a View, so it can serve as a click handler; it reloads through the same
    // path as onResume.
    onRefreshData();
  }

  @Override
  public void hideLoading2() {

  }

  @Override
  public void clearDiscounts() {
    // Called through the class contract to reset the discount view.
    discountView.clear();
  }

  /**
   * Vertical bounds of one section, stored on each tab: the scroll listener treats start as
   * inclusive and end as exclusive, and a tab tap scrolls to start.
   */
  private class ScrollRange {
    int start;
    int end;

    ScrollRange(int s, int e) {
      start = s;
      end = e;
    }
  }

  @Override public void showClassList(List<ClassListBean> classes) {

  }

  @Override public void appendClassList(List<ClassListBean> classes) {

  }
}
