/*
 * Shows a paged list of class-change records, titled as adjustment or transfer history by the int
 * extra read in onCreate. onCreate reads the type, builds the views and the presenter in initView,
 * then loadData asks the presenter for the first page. The presenter answers through the
 * ChangeRecordView methods, which fill the adapter and update the refresh layout and error view:
 * showRecords replaces the list and showMoreRecords appends to it. Pull-down reruns loadData and
 * pull-up asks for the next page with the same classType, so that field must be set before
 * initView runs.
 */
package com.garsalix.studycenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.d.b_2;
import com.scwang.smartrefresh.layout.d.d_2;
import com.garsalix.R;
import com.garsalix.bean.my.ChangeRecordBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.studycenter.adapter.ChangeRecordAdapter;
import com.garsalix.studycenter.cache.ChangeRecordPresenter;
import com.garsalix.studycenter.contract.ChangeRecordContract;

import java.util.List;

/**
 * 记录  类型  1：调课 2：转课
 */
public class MyAdjustOrTurnClassHistoryActivity extends BaseActivity implements ChangeRecordContract.ChangeRecordView {
    /**
     * EXTRA_CLASS_TYPE 类型
     * TYPE_ADJUST 调课
     * TYPE_TURN 转课
     */
    public static final String EXTRA_CLASS_TYPE = "class_type";
    /**
     * Record type passed to every presenter request; it stays 0 when the intent lacks the extra,
     * which leaves the title untouched and is still sent to the presenter.
     */
    public int classType;

    public static final int TYPE_ADJUST = 1;
    public static final int TYPE_TURN = 2;

    private ChangeRecordPresenter changeRecordPresenter;
    private CommonHeadBar titleBar;
    private ChangeRecordAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout errorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_adjust_or_turn_class_history);
        Intent intent = getIntent();
        if (intent != null) {
            classType = intent.getIntExtra(EXTRA_CLASS_TYPE, 0);
        }
        // initView must run first because it creates changeRecordPresenter, which loadData uses
        // immediately.
        initView();
        loadData();
    }

    private void initView() {
        errorLayout = (RelativeLayout) findViewById(R.id.errorLayout);
        setupErrorView(errorLayout);

        titleBar = (CommonHeadBar) findViewById(R.id.title_bar);
        // Only types 1 and 2 set a title; any other value, including the default 0, keeps the head
        // bar's existing title.
        switch (classType) {
            case TYPE_ADJUST: {
                titleBar.setTitle(getResources().getString(R.string.adjust_class_list_history));
                break;
            }
            case TYPE_TURN: {
                titleBar.setTitle(getResources().getString(R.string.turn_class_list_history));
                break;
            }
            default:
                break;
        }
        adapter = new ChangeRecordAdapter(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.subFragmentRefreshLayout);
        refreshLayout.l(true);
        // Pull-down handler: calls r(false) on the layout before reloading the first page, the
        // reverse of the r(true) that showRecords calls when no further page exists.
        refreshLayout.a(new d_2() {
            @Override
            public void b(l refreshLayout) {
                MyAdjustOrTurnClassHistoryActivity.this.refreshLayout.r(false);
                loadData();
            }
        });
        // The pull-up handler reads changeRecordPresenter only when it fires, which is after the
        // assignment below has run.
        refreshLayout.a(new b_2() {
            @Override
            public void a(l refreshLayout) {
                changeRecordPresenter.loadMoreRecords(classType);
            }
        });
        changeRecordPresenter = new ChangeRecordPresenter(this);

    }

    private void loadData() {
        changeRecordPresenter.loadRecords(classType);
        // The Loading state is set after the request is issued; showRecords or showError later
        // replaces it.
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void showRecords(List<ChangeRecordBean> data, boolean hasMore) {
        hideErrorView();
        // A null or empty first page skips setData, so whatever the adapter held before stays on
        // screen.
        if (data != null && data.size() > 0) {
            adapter.setData(data, false);
        }
        refreshLayout.g();
        if (!hasMore) {
            refreshLayout.r(true);
        }
    }

    @Override
    public void showMoreRecords(List<ChangeRecordBean> data, boolean hasMore) {
        if (data != null && data.size() > 0) {
            // Passing true appends to the current list, where showRecords passes false to replace
            // it.
            adapter.setData(data, true);
        }
        //上拉加载更多时需要设置控件状态
        if (hasMore) {
            refreshLayout.h();
        } else {
            refreshLayout.i();
        }
    }

    @Override
    public void showError(String msg) {
        refreshLayout.g();
        // The toast is skipped for a null or empty message, but the Error view is shown either
        // way.
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToastCenter(this, msg, ToastManager.TOAST_TYPE.ERROR);
        }
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showLoadMoreError(String msg) {
        refreshLayout.h();
    }

    @Override
    public void showLoading() {
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void hideLoading() {
        refreshLayout.i();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Clears the error view and issues the first-page request again, which sets the Loading
        // state once more.
        hideErrorView();
        loadData();
    }
}
