/*
 * Shows the user's coin totals, a swipeable card per student, and the selected student's coin
 * history in pages. loadGoldCoin is answered in showGoldCoin, which refills the students list
 * shared with StudentPanelAdapter and selects the first student. selectStudent, which also runs on
 * every swipe, resets pageIndex to 1 and asks for that student's first history page. a(l) raises
 * pageIndex and asks for the next page, showGoldCoinDetail sets or appends the rows according to
 * pageIndex, and showMoreDetail lowers it again after a failure. showPageError turns an empty page
 * into either the end of paging or the empty-history image.
 */
package com.garsalix.my.view;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.d.b_2;
import com.garsalix.R;
import com.garsalix.bean.my.GoldDetailListBean;
import com.garsalix.bean.my.GoldListBean;
import com.garsalix.bean.my.MyStudentGoldCoin;
import com.garsalix.bean.my.MyStudentGoldCoinDetail;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.my.adapter.GoldDetailAdapter;
import com.garsalix.my.contract.GoldCoinContract;
import com.garsalix.my.presenter.StudentGoldCoinPresenter;
import com.garsalix.my.widget.PannelViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的金币：总数与剩余金币、每个学生的金币卡片（左右滑动切换）、所选学生的金币明细（分页），以及金币商城入口。
 */
public class MyGoldCoinActivity extends BaseActivity implements GoldCoinContract.GoldCoinView, b_2 {

    /**
     * Serves as both the requested page size and the end test: a page of 20 rows may have more
     * after it, while a page of 7 is the last.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.about_gold)
    ImageView mAboutGold;
    @BindView(R.id.goldCoinDetailContain)
    FrameLayout goldCoinDetailContain;
    @BindView(R.id.tv_gold_count)
    TextView tvGoldCount;
    @BindView(R.id.tv_gold_reside)
    TextView tvGoldReside;
    @BindView(R.id.tv_gold_shop)
    TextView tvGoldShop;
    @BindView(R.id.sdv_TopBg)
    SimpleDraweeView sdvTopBg;
    @BindView(R.id.panel_viewpager)
    ViewPager panelViewpager;
    @BindView(R.id.indicator)
    PannelViewPagerIndicator indicator;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_gold_family)
    RelativeLayout rlGoldFamily;

    private Unbinder unbinder;
    private GoldCoinContract.GoldCoinPresenter presenter;
    private GoldDetailAdapter detailAdapter;
    /**
     * Final and refilled in place, so StudentPanelAdapter, which reads this field, never needs a
     * new list.
     */
    private final List<GoldListBean> students = new ArrayList<>();
    /**
     * Null until the first showGoldCoin. Before then the help and shop buttons do nothing, and
     * showPageError falls back to the base handling for an empty page.
     */
    private MyStudentGoldCoin.ValueBean goldCoin;
    /**
     * Index of the student whose detail is shown, and the detail page last asked for.
     */
    private int currentStudent;
    /**
     * Starts at 1; selectStudent resets it to 1, and a(l) raises it before each request.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gold_coin);
        unbinder = ButterKnife.bind(this);
        presenter = new StudentGoldCoinPresenter(this);
        initView();
        // The detail container is passed before the Loading state is set on it.
        setupErrorView(goldCoinDetailContain);
        setupErrorView(BaseErrorView.ErrorType.Loading);
        presenter.loadGoldCoin();
    }

    private void initView() {
        detailAdapter = new GoldDetailAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(detailAdapter);

        smartRefreshLayout.b(false);
        smartRefreshLayout.a(true);
        smartRefreshLayout.a(this);
        smartRefreshLayout.l(true);

        // The adapter is set only once; showGoldCoin just notifies it of the new students.
        panelViewpager.setAdapter(new StudentPanelAdapter());
        indicator.setViewPager(panelViewpager);
        panelViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectStudent(position);
            }
        });
    }

    @Override
    protected void onRefreshData() {
        presenter.loadGoldCoin();
    }

    @OnClick({R.id.back, R.id.about_gold, R.id.cl_gold_shop_extrance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.about_gold:
                if (goldCoin != null && !TextUtils.isEmpty(goldCoin.getShowDocUrl())) {
                    ViewUtility.skipToWebViewActivity(this, "金币说明", goldCoin.getShowDocUrl());
                }
                break;
            case R.id.cl_gold_shop_extrance:
                if (goldCoin != null) {
                    ViewUtility.skipToGoldShopActivity(this, goldCoin.getTotal(), goldCoin.getCoinRemaining());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showGoldCoin(MyStudentGoldCoin data) {
        hideErrorView();
        // Replaced on every refresh; textOf shows a missing total as "0".
        goldCoin = data.getValue();
        tvGoldCount.setText(textOf(goldCoin.getTotal()));
        tvGoldReside.setText(textOf(goldCoin.getCoinRemaining()));
        rlGoldFamily.setVisibility(goldCoin.isShowGoldMenu() ? View.VISIBLE : View.GONE);

        students.clear();
        students.addAll(goldCoin.getGoldList());
        // The indicator learns the new count before the pager rebuilds its cards.
        indicator.setPageCount(students.size());
        panelViewpager.getAdapter().notifyDataSetChanged();
        // A single student gets no indicator.
        indicator.setVisibility(students.size() > 1 ? View.VISIBLE : View.GONE);
        // selectStudent(0) is called directly because moving to a page the pager already shows
        // fires no onPageSelected.
        panelViewpager.setCurrentItem(0, false);
        selectStudent(0);
    }

    /**
     * Shows the first detail page of the student at position.
     */
    private void selectStudent(int position) {
        // With no students nothing is loaded, and currentStudent keeps its old value.
        if (position < 0 || position >= students.size()) {
            return;
        }
        currentStudent = position;
        pageIndex = 1;
        // The old student's rows are cleared at once rather than when the new page arrives.
        detailAdapter.setItems(new ArrayList<GoldDetailListBean>());
        smartRefreshLayout.r(false);
        presenter.loadGoldCoinDetail(students.get(position).getStudentId(), pageIndex, PAGE_SIZE);
    }

    @Override
    public void showGoldCoinDetail(MyStudentGoldCoinDetail detail) {
        hideErrorView();
        List<GoldDetailListBean> list = detail.getValue().getList();
        // For example, after selectStudent pageIndex is 1 and the rows are replaced; after one
        // a(l) it is 2 and the rows are appended.
        if (pageIndex == 1) {
            detailAdapter.setItems(list);
        } else {
            detailAdapter.appendItems(list);
        }
        // A short page is the last one.
        if (list.size() < PAGE_SIZE) {
            smartRefreshLayout.r(true);
            smartRefreshLayout.i();
        } else {
            smartRefreshLayout.h();
        }
    }

    @Override
    public void showMoreDetail(MyStudentGoldCoinDetail detail) {
        // The failure path: the page (the first one too) is asked for again on the next pull.
        if (pageIndex > 0) {
            // This undoes the increment made in a(l), and the guard keeps pageIndex from going
            // below 0.
            pageIndex--;
        }
        smartRefreshLayout.h();
    }

    @Override
    public void showPageError(BaseErrorView.ErrorType errorType) {
        // An empty later detail page only ends the paging; the list already shown stays.
        if (errorType == BaseErrorView.ErrorType.NoData && pageIndex > 1) {
            smartRefreshLayout.r(true);
            smartRefreshLayout.i();
            return;
        }
        // Reached for NoData when pageIndex is 1 or less; once the totals are loaded, it shows the
        // empty-history image instead of the base page.
        if (errorType == BaseErrorView.ErrorType.NoData && goldCoin != null) {
            setupErrorView(BaseErrorView.ErrorType.NoData, R.drawable.gold_coin_empty_image, R.string.gold_detail_nodata);
            return;
        }
        super.showPageError(errorType);
    }

    @Override
    public void a(l refreshLayout) {
        // With an empty students list, currentStudent is 0 and equals the size, so no request is
        // made and pageIndex is not raised.
        if (currentStudent >= students.size()) {
            smartRefreshLayout.h();
            return;
        }
        // Raised before the request so that showGoldCoinDetail sees the page it answers.
        pageIndex++;
        presenter.loadGoldCoinDetail(students.get(currentStudent).getStudentId(), pageIndex, PAGE_SIZE);
    }

    private String textOf(String text) {
        return text == null ? "0" : text;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * One card per student: avatar, name and the student's coin total.
     */
    private class StudentPanelAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return students.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View panel = LayoutInflater.from(container.getContext()).inflate(R.layout.item_gold_coin_panel, container, false);
            GoldListBean student = students.get(position);
            SimpleDraweeView head = (SimpleDraweeView) panel.findViewById(R.id.sdv_head);
            TextView name = (TextView) panel.findViewById(R.id.tv_student_name);
            TextView coin = (TextView) panel.findViewById(R.id.tv_coin_total);
            // Cards are inflated fresh for each position, so a missing picture leaves the layout's
            // own image and nothing stale.
            if (!TextUtils.isEmpty(student.getHeadPic())) {
                head.setImageURI(student.getHeadPic());
            }
            name.setText(student.getStudentName());
            coin.setText(String.valueOf(student.getCoinTotal()));
            // The panel view is both the added child and the key returned to the pager, which
            // isViewFromObject compares.
            container.addView(panel);
            return panel;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and rebuild every card on notifyDataSetChanged,
            // so a refreshed students list shows new cards.
            return POSITION_NONE;
        }
    }
}
