/*
 * Lists the user's gold exchange records page by page. initView shows a loading state, sets up the
 * refresh layout with this activity as its listener, and requests page 1 with 20 records per page.
 * Each later page is requested from the callback a(l), which increments pageIndex. The presenter
 * delivers every page to showExchangeRecord, which replaces the list for page 1, appends for later
 * pages, and updates the refresh layout from the total page count. pageIndex only grows, so the
 * records are never loaded again from the start.
 */
package com.garsalix.my.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.d.b_2;
import com.garsalix.R;
import com.garsalix.bean.my.GoldExchangeRecordBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.my.contract.GoldExchangeContract;
import com.garsalix.my.adapter.GoldExchangeRecordAdapter;
import com.garsalix.my.presenter.GoldExchangeRecordPresenter;

import java.util.List;

public class GoldExchangeRecordActivity extends BaseActivity implements b_2, GoldExchangeContract.GoldExchangeView {

    @BindView(R.id.headBar)
    CommonHeadBar headBar;
    @BindView(R.id.rv_exchange_record)
    RecyclerView rvExchangeRecord;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_error)
    FrameLayout rlError;
    private Unbinder unbinder;
    /**
     * Page number of the most recent request, starting at 1. showExchangeRecord reads it to tell a
     * first load from a later page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private GoldExchangeRecordPresenter presenter;
    private GoldExchangeRecordAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, GoldExchangeRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_exchange_record);
        unbinder = ButterKnife.bind(this);
        presenter = new GoldExchangeRecordPresenter(this);

        initView();
    }

    private void initView() {

        // rlError hosts the error states. It stays in Loading until the first page arrives, and
        // then hideErrorView or the NoData state replaces it.
        setupErrorView(rlError);
        setupErrorView(BaseErrorView.ErrorType.Loading);
        adapter = new GoldExchangeRecordAdapter(this);
        rvExchangeRecord.setLayoutManager(new LinearLayoutManager(this));
        rvExchangeRecord.setAdapter(adapter);

        smartRefreshLayout.b(false);
        smartRefreshLayout.a(true);
        smartRefreshLayout.a(this);
        smartRefreshLayout.l(true);
        presenter.loadExchangeRecords(pageIndex, pageSize);
    }

    @Override
    public void showExchangeRecord(GoldExchangeRecordBean.ValueBean valueBean) {
        // valueBean is used without a null check. An empty or null list shows the no-data view
        // on page 1 and ends load-more on a later page.
        List<GoldExchangeRecordBean.ValueBean.ListBean> goodList = valueBean.getList();
        if (goodList != null && goodList.size() > 0) {
            hideErrorView();
            int pageCount = valueBean.getPages();
            // Example with pages = 3: page 1 replaces the list, page 2 matches the middle branch
            // (1 < 2 < 3) and appends, and page 3 falls to the last branch and appends with a
            // different layout call. A single-page result takes the pageCount == 1 path on the
            // first load.
            if (pageIndex == 1) {
                adapter.setRecords(goodList);
                smartRefreshLayout.g();

                if (pageCount == 1) {
                    smartRefreshLayout.r(true);
                    smartRefreshLayout.i();
                } else {
                    smartRefreshLayout.r(false);
                }
            } else if (pageIndex > 1 && pageIndex < pageCount) {
                adapter.appendRecords(goodList);
                smartRefreshLayout.h();
            } else {
                adapter.appendRecords(goodList);
                smartRefreshLayout.i();
            }
        } else if (pageIndex > 1) {
            smartRefreshLayout.i();
        } else {
            // The no-data state uses the gold coin image and the exchange_reocrd_nodata text.
            setupErrorView(BaseErrorView.ErrorType.NoData, R.drawable.gold_coin_empty_image, R.string.exchange_reocrd_nodata);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The views are unbound and the presenter detached after the base class's onDestroy has
        // run.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Called by the refresh layout, which initView registered this activity with. pageIndex must
     * be incremented before the request, because showExchangeRecord reads it when the page
     * arrives.
     */
    @Override
    public void a(l refreshLayout) {
        pageIndex++;
        presenter.loadExchangeRecords(pageIndex, pageSize);
    }
}
