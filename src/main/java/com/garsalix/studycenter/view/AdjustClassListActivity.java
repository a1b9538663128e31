/*
 * Screen listing classes for either adjusting or transferring, chosen by an int extra read once in
 * onCreate. onCreate reads the type, builds the views, then asks AdjustClassPresenter for the
 * list. The presenter answers through the MyClassView methods, which fill the adapter or swap in
 * the error or no-data view. Pull-to-refresh and any AdjustCourseEvent on the default EventBus
 * both rerun the same load, and the header buttons open a history screen or a web page keyed by
 * the same type.
 */
package com.garsalix.studycenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.d.d_2;
import com.garsalix.R;
import com.garsalix.bean.my.MyClassListBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.preference.AppEnvConfig;
import com.garsalix.eventbus.base.my.AdjustCourseEvent;
import com.garsalix.studycenter.contract.MyClassContract;
import com.garsalix.studycenter.adapter.AdjustOrTurnListAdapter;
import com.garsalix.studycenter.cache.AdjustClassPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 调班课程
 */

public class AdjustClassListActivity extends BaseActivity implements MyClassContract.MyClassView{
    /**
     * 上传的参数
     * type:1调班列表
     *      2转班列表
     */
    public static final String EXTRA_CLASS_TYPE = "class_type";
    /**
     * These are the values expected in EXTRA_CLASS_TYPE. Any other value, including the default 0
     * when the extra is absent, leaves the title unset and makes the consult button do nothing.
     */
    public static final int TYPE_ADJUST = 1;
    public static final int TYPE_TURN = 2;

    private CommonHeadBar headBar;

    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    private RelativeLayout errorLayout;

    private AdjustOrTurnListAdapter adapter;

    private AdjustClassPresenter presenter;

    public int classType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_class_list);
        // Registered here and unregistered in onDestroy, so an AdjustCourseEvent posted while this
        // screen exists triggers a reload.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if(intent != null){
            // Must be read before initViews, which switches on classType for the titles and passes
            // it to the adapter.
            classType = intent.getIntExtra(EXTRA_CLASS_TYPE,0);
        }
        initViews();
        loadData();
    }

    private void initViews() {

        errorLayout = (RelativeLayout) findViewById(R.id.errorLayout);
        setupErrorView(errorLayout);

        headBar = (CommonHeadBar) findViewById(R.id.title_bar);
        switch (classType){
            case TYPE_ADJUST:
                headBar.setTitle(getResources().getString(R.string.adjust_class_list_title));
                headBar.getRightTextView().setText(getResources().getString(R.string.adjust_class_list_history));
                break;
            case TYPE_TURN:
                headBar.setTitle(getResources().getString(R.string.turn_class_list_title));
                headBar.getRightTextView().setText(getResources().getString(R.string.turn_class_list_history));
                break;
            default:
                break;
        }

        headBar.setRightButtonType(8);
        headBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history screen receives the same classType as this list.
                ViewUtility.skipToMyAdjustOrTurnClassHistoryActivity(AdjustClassListActivity.this,classType);
            }
        });

        headBar.setRightButton2(R.drawable.icon_online_consult_black);
        headBar.getHeadBarRightBtn2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (classType){
                    case TYPE_ADJUST:
                        // The URL is the configured web base plus a path specific to adjusting;
                        // transferring uses the change-class path below.
                        ViewUtility.skipToWebViewActivity(AdjustClassListActivity.this, "",AppEnvConfig.webBaseUrl + AppEnvConfig.adjustClassPath);
                        break;
                    case TYPE_TURN:
                        ViewUtility.skipToWebViewActivity(AdjustClassListActivity.this, "",AppEnvConfig.webBaseUrl + AppEnvConfig.changeClassPath);
                        break;
                    default:
                        break;
                }
            }
        });

        adapter = new AdjustOrTurnListAdapter(this,classType);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.subFragmentRefreshLayout);
        refreshLayout.l(true);
        // On pull-to-refresh the callback calls r(false) before reloading, and showClassList calls
        // r(true) again after a successful load.
        refreshLayout.a(new d_2() {
            @Override
            public void b(l refreshlayout) {
                refreshLayout.r(false);//刷新重置上拉加载
                loadData();
            }
        });

        // Must exist before loadData runs; onCreate calls loadData only after initViews returns,
        // so the first load finds it set.
        presenter = new AdjustClassPresenter(this);
    }

    private void loadData() {
        presenter.loadClassList(classType);
    }

    @Override
    public void showClassList(List<MyClassListBean> list) {
        // A successful load clears any earlier error or no-data view before handing the list to
        // the adapter.
        hideErrorView();
        refreshLayout.g();//刷新成功
        refreshLayout.r(true);//打开上拉加载
        adapter.setData(list, false);
    }

    @Override
    public void showLoadError(String message) {
        // A null or empty message falls back to the generic no-internet string, and in either case
        // the error view then replaces the list.
        if(TextUtils.isEmpty(message)){
            ToastManager.getInstance().showToastCenter(this, getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
        }else{
            ToastManager.getInstance().showToastCenter(this, message, ToastManager.TOAST_TYPE.ERROR);
        }
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showEmpty() {
        // An empty result shows the no-data view instead of the list.
        refreshLayout.g();
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void hideLoading() {
        hideErrorView();
    }

    /**
     * 销毁EventBus
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the default bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AdjustCourseEvent event) {
        // Any AdjustCourseEvent, whatever its contents, reloads the list through onRefreshData.
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        // Runs the base class handling first, then reloads using the current classType.
        super.onRefreshData();
        loadData();
    }
}
