/*
 * Online help screen with four parts: a horizontal row of quick-entry shortcuts whose progress bar
 * follows its scroll, category tabs over a ViewPager of problem lists, an entry that opens
 * customer service, and a call dialog for a support phone number. onCreate builds the presenter
 * and finds the views, then loadData shows the loading state and asks the presenter for the phone
 * number and the help content. The presenter answers through showPhoneNumber, showHelp and
 * showLoadError. showHelp fills both the shortcut row and the tabs, then hides the error view.
 * phoneNumber and categories are the state these callbacks share with the dialog and the pager
 * adapter.
 */
package com.garsalix.my.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garsalix.R;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.my.OnLineHelpFastBean;
import com.garsalix.bean.my.OnLineHelpResult;
import com.garsalix.bean.scheme.EntryItem;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.AppUtils;
import com.garsalix.common.util.DeviceUtils;
import com.garsalix.common.util.SchemeFactory;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.statusbar.StatusBarCompat;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.common.view.widget.FastHorizontalScrollView;
import com.garsalix.common.view.widget.FastRecyclerView;
import com.garsalix.common.view.widget.LorroRexMallTitleSlidingView;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.my.adapter.FastEnterAdapter;
import com.garsalix.my.adapter.OnLineProblemFragmentAdapter;
import com.garsalix.my.contract.OnlineHelpContract;
import com.garsalix.my.presenter.OnLineHelpPresenter;
import com.garsalix.my.widget.ShopCardItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OnLineHelpActivity extends BaseActivity implements OnlineHelpContract.OnlineHelpView {
    private LorroRexMallTitleSlidingView titleSlidingView;
    private ViewPager viewPager;
    private ProgressBar fastProgressBar;
    private CommonHeadBar headBar;
    private RelativeLayout onlineServiceLayout;
    private String phoneNumber;
    /**
     * The backing list handed to the pager adapter. showHelp clears and refills this same list
     * instead of replacing it.
     */
    private List<OnLineHelpResult.ValueBean.OnlineHelpCategoryListBean> categories = new ArrayList<>();
    /**
     * Created on first use and reused afterwards. Its listener reads phoneNumber when a button is
     * clicked, not when the dialog was built.
     */
    private CustomDialog callDialog;
    private OnlineHelpContract.OnlineHelpPresenter presenter;
    private FastRecyclerView fastRecyclerView;
    private FastHorizontalScrollView fastScrollView;
    private FastEnterAdapter fastAdapter;
    private OnLineProblemFragmentAdapter problemPagerAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_help);
        // The presenter is made before initViews and loadData, because loadData calls it.
        presenter = new OnLineHelpPresenter(this);
        initViews();
        StatusBarCompat.setImmersiveStatusBarWithImage(this, true);
        loadData();
    }

    private void initViews() {
        setupErrorView((RelativeLayout) findViewById(R.id.lorroRexMallErrorView));
        fastRecyclerView = (FastRecyclerView) findViewById(R.id.fastRV);
        fastScrollView = (FastHorizontalScrollView) findViewById(R.id.fastFHS);
        fastProgressBar = (ProgressBar) findViewById(R.id.fastPB);
        fastProgressBar.setVisibility(View.GONE);
        fastAdapter = new FastEnterAdapter(this);
        fastScrollView.setOnFastScrollChanger(new FastHorizontalScrollView.OnFastScrollChager() {
            @Override
            public void chage(int showWidth) {
                // Progress is the display width plus the value the scroll view reports. When that
                // value is 0, this matches the display-width starting progress that showHelp sets.
                fastProgressBar.setProgress(DeviceUtils.getDisplayWidth(OnLineHelpActivity.this) + showWidth);
            }
        });
        titleSlidingView = (LorroRexMallTitleSlidingView) findViewById(R.id.lorroRexMall_slidingView);
        viewPager = (ViewPager) findViewById(R.id.lorroRexMallViewPager);
        headBar = (CommonHeadBar) findViewById(R.id.head_bar);
        onlineServiceLayout = (RelativeLayout) findViewById(R.id.rel_online_service);
        onlineServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startOnlineService();
            }
        });
    }

    private void loadData() {
        // The shortcut row and its bar stay hidden until showHelp finds out whether there are
        // items. INVISIBLE keeps the bar's space in the layout, while GONE gives it up.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        fastRecyclerView.setVisibility(View.GONE);
        fastScrollView.setVisibility(View.GONE);
        fastProgressBar.setVisibility(View.INVISIBLE);
        if (presenter != null) {
            presenter.loadPhoneNumber();
            presenter.loadHelp();
        }
    }

    @Override protected void onRefreshData() {
        super.onRefreshData();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void showCallDialog() {
        // With no number the dialog is not shown. A new number request goes out instead, and the
        // dialog has to be triggered again once showPhoneNumber has stored a number.
        if (TextUtils.isEmpty(phoneNumber)) {
            if (presenter != null) {
                presenter.loadPhoneNumber();
            }
            return;
        }
        if (callDialog == null) {
            // The number known at this moment becomes the dialog title. The dialog is reused after
            // that, while the call action reads phoneNumber at click time.
            callDialog =
                DialogUtils.dialogTitleMessage(this, phoneNumber, true, 19,
                    ResourceHelper.getString(R.string.mine_connect_customer_dialog_message_call),
                    R.color.cl_ff666666, ResourceHelper.getString(R.string.cancel_text), R.color.cl_666666,
                    ResourceHelper.getString(R.string.mine_connect_customer_dialog_call), R.color.cl_007aff,
                    new CustomDialog.OnCustomDialogClickListener() {

                        @Override
                        public void onCustomDialogClick(CustomDialog.CustomDialogClickType type) {
                            // Only the right button places the call. ACTION_VIEW on a tel: URI
                            // opens the dialer with the number filled in and does not dial on its
                            // own.
                            if (type == CustomDialog.CustomDialogClickType.RIGHT) {
                                String number = "tel:" + phoneNumber;
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(number));
                                startActivity(intent);
                            }
                        }
                    });
            callDialog.setDialogMessageTextColor(R.color.cl_0280d4);
        }
        // Keeps the same dialog from being shown again while it is already on screen.
        if (!callDialog.isShowing()) {
            callDialog.show();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showPhoneNumber(String phoneNumber) {
        // An empty reply keeps any number stored earlier.
        if (!TextUtils.isEmpty(phoneNumber)) {
            this.phoneNumber = phoneNumber;
        }
    }

    @Override
    public void showHelp(OnLineHelpResult helpResult) {
        // Shortcuts are copied into a fresh list. A null result, value or tool list leaves the
        // list empty, and the row is then hidden.
        List<OnLineHelpFastBean> fastList = new ArrayList<>();
        if (helpResult != null && helpResult.getValue() != null && helpResult.getValue().getOnlineHelpToolList() != null) {
            fastList.addAll(helpResult.getValue().getOnlineHelpToolList());
        }
        // Clears views left over from an earlier showHelp before the row is rebuilt.
        if (fastRecyclerView.getChildCount() > 0) {
            fastRecyclerView.removeAllViews();
        }
        // itemW is dimension x70 in pixels. It sizes the decoration and is used again as end
        // padding in the width sum below.
        int itemW = (int) ResourceHelper.getDimension(R.dimen.x70);
        if (fastList.size() > 0) {
            fastAdapter.setItems(fastList);
            fastRecyclerView.setHasFixedSize(true);
            fastRecyclerView.setItemAnimator(new DefaultItemAnimator());
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            fastRecyclerView.setAdapter(fastAdapter);
            fastRecyclerView.setLayoutManager(layoutManager);
            ShopCardItemDecoration shopCardItemDecoration =
                new ShopCardItemDecoration(itemW, fastList.size(), this);
            // Only the first decoration is removed, and this method adds just one. Repeated
            // showHelp calls therefore keep a single ShopCardItemDecoration instead of stacking
            // spacing.
            if (fastRecyclerView.getItemDecorationCount() != 0) {
                RecyclerView.ItemDecoration itemDecoration = fastRecyclerView.getItemDecorationAt(0);
                if (itemDecoration != null) {
                    fastRecyclerView.removeItemDecoration(itemDecoration);
                }
            }
            fastRecyclerView.addItemDecoration(shopCardItemDecoration);
            // With more than five items the bar is shown; for example, 8 items give max 8 and
            // progress 5. The pixel-based max and progress set below then replace these values.
            if (fastList.size() > 5) {
                fastProgressBar.setVisibility(View.VISIBLE);
                fastProgressBar.setMax(fastList.size());
                fastProgressBar.setProgress(5);
            } else {
                fastProgressBar.setVisibility(View.INVISIBLE);
            }
            fastRecyclerView.setVisibility(View.VISIBLE);
            fastScrollView.setVisibility(View.VISIBLE);

            fastAdapter.setOnItemClickListener(new FastEnterAdapter.FastItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    // The listener captures fastList, so a position indexes the list from this
                    // showHelp call. An item with an empty url does nothing.
                    String url = fastList.get(position).url;

                    if (!TextUtils.isEmpty(url)) {
                        EntryItem item = new EntryItem();
                        item.setForward(url);
                        // The url is wrapped in an EntryItem as its forward target and dispatched
                        // through SchemeFactory.
                        SchemeFactory.startByForward(OnLineHelpActivity.this, item);
                    }
                }
            });

            int padding = itemW;
            // Total row width is itemW, plus x112 per item, plus the spacing between neighbours,
            // plus the padding. Casts bind before the multiply. For example, with itemW 70, x112
            // at 112, 6 items and spacing 10: 70 + 672 + 50 + 70 = 862.
            int itemAllW =
                itemW + (int) ResourceHelper.getDimension(R.dimen.x112) * fastList.size()
                    + (shopCardItemDecoration.getItemSpacing() * (fastList.size() - 1)) + padding;
            fastProgressBar.setMax(itemAllW);
            // Starting progress is the display width, which is the part of the row visible before
            // any scroll.
            fastProgressBar.setProgress(DeviceUtils.getDisplayWidth(this));
        } else {
            fastRecyclerView.setVisibility(View.GONE);
            fastScrollView.setVisibility(View.GONE);
        }
        // Tabs are rebuilt only when at least one category arrives. Otherwise the previous tabs
        // and pages stay as they are.
        if (helpResult != null && helpResult.getValue() != null
            && helpResult.getValue().getOnlineHelpCategoryList() != null
            && helpResult.getValue().getOnlineHelpCategoryList().size() > 0) {
            categories.clear();
            categories.addAll(helpResult.getValue().getOnlineHelpCategoryList());
            // The pager adapter is made once over the shared categories list. On later calls it is
            // handed the refilled list instead.
            if (problemPagerAdapter == null) {
                problemPagerAdapter =
                    new OnLineProblemFragmentAdapter(getSupportFragmentManager(), categories);
            } else {
                problemPagerAdapter.updateCategories(categories);
            }
            // Setting the adapter and linking the tab view to the pager again makes the tabs match
            // the new categories. The first page is then selected.
            viewPager.setAdapter(problemPagerAdapter);
            titleSlidingView.setViewPager(viewPager);
            viewPager.setCurrentItem(0);
            configureTabs();
        }
        // Runs on every showHelp call, even when both the shortcuts and the categories are empty.
        hideErrorView();
    }

    @Override
    public void showLoadError(String errorMessage) {
        // Replaces the loading view with the error view. errorMessage is not displayed.
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    /**
     * Styles the tab view. It is called after setViewPager each time the tabs are rebuilt.
     */
    private void configureTabs() {
        titleSlidingView.setShouldExpand(false);
        titleSlidingView.setDividerPaddingTopBottom(8);
        titleSlidingView.setIndicatorColor(getResources().getColor(R.color.cl_0099ff));
        titleSlidingView.setTextSize((int) getResources().getDimension(R.dimen.x30));
        titleSlidingView.setSelectedTextColor(getResources().getColor(R.color.cl_222222));
        titleSlidingView.setTextColor(getResources().getColor(R.color.cl_999999));
        titleSlidingView.setTabBackground(R.color.transparent);
        titleSlidingView.setFadeEnabled(false);
        titleSlidingView.setZoomMax(0);
        titleSlidingView.setTabPaddingLeftRight(14);
        titleSlidingView.setSelected(false);
    }

    private void startOnlineService() {
        UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
        // A logged-in user opens customer service with their user id as text. Otherwise the
        // Android device id is passed in its place.
        if (userInfoDetail != null && userInfoDetail.getLoginState()) {
            AppUtils.startSobot(this, userInfoDetail.userId + "");
        } else {
            AppUtils.startSobot(this, AppUtils.getAndroidDeviceId(this));
        }
    }

}
