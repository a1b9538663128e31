/*
 * Shows a paged list of ContinueBuyItemBean items for the signed-in user, narrowed by a subject
 * and a teacher picked from two expandable panels under a two-tab filter bar. onCreate binds views
 * and wires the list, tab and refresh handlers, then asks ContinueBuyPresenter for the first page.
 * The presenter answers through the ContinueBuyView callbacks below, which replace or extend the
 * list, fill the filter panels, or switch the error overlay. The selected subject and teacher ids
 * are shared state: the first load, refresh, load-more, retry and filter changes all pass the
 * current pair with the user id.
 */
package com.garsalix.my.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.d.b_2;
import com.scwang.smartrefresh.layout.d.d;
import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.my.ContinueBuyItemBean;
import com.garsalix.bean.selectclass.FilterCondition;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.filter.FilterView;
import com.garsalix.my.contract.ContinueBuyContract;
import com.garsalix.my.adapter.ContinueBuyAdapter;
import com.garsalix.my.presenter.ContinueBuyPresenter;
import com.garsalix.selectclass.adapter.SubjectAdapter;

import java.util.List;

public class ContinueBuyActivity extends BaseActivity implements ContinueBuyContract.ContinueBuyView {

    @BindView(R.id.headBar)
    CommonHeadBar headBar;

    /**
     * Created anew by each showItems call, and appendItems adds to whichever instance is current,
     * so showItems must have run before the first append.
     */
    private ContinueBuyAdapter adapter;
    /**
     * Both filter adapters are built only when showFilterConditions delivers their lists, and they
     * are null until then.
     */
    private SubjectAdapter subjectAdapter;
    private SubjectAdapter teacherAdapter;

    /**
     * -1 is the starting value sent to the presenter until the user picks an item, which
     * overwrites it with that item's key id.
     */
    private long selectedSubjectId = -1;
    private long selectedTeacherId = -1;
    /**
     * Index of the last clicked filter tab, which the item handlers use to relabel that tab; it
     * stays -1 until a tab is clicked.
     */
    private int selectedTab = -1;

    private String[] tabTitles = new String[]{"科目", "老师"};


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.normalLayout)
    LinearLayout normalLayout;
    @BindView(R.id.errorLayout)
    RelativeLayout errorLayout;
    @BindView(R.id.filterView)
    FilterView mFilterView;
    @BindView(R.id.filter_list)
    RecyclerView subjectList;
    @BindView(R.id.filter_list_contain)
    LinearLayout subjectContent;
    @BindView(R.id.teacher_contain)
    LinearLayout teacherContent;
    @BindView(R.id.teacher_list)
    RecyclerView teacherList;

    private ContinueBuyPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_buy);
        ButterKnife.bind(this);
        // The error overlay and the list views are prepared before the first request, so the
        // presenter's callbacks find them ready.
        initErrorLayout();
        initViews();
        presenter = new ContinueBuyPresenter(this);
        presenter.loadData(getUserId(), selectedSubjectId, selectedTeacherId);
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //初始化科目筛选项
        LinearLayoutManager subjectLayoutManager = new LinearLayoutManager(TrainApplication.getAppContext());
        // The teacher list gets its layout manager later, in initTeacherTab.
        subjectList.setLayoutManager(subjectLayoutManager);
        //初始化筛选条件
        mFilterView.initTabs(TrainApplication.getAppContext(), tabTitles);
        mFilterView.setOnFilterTabClickListener(new FilterView.OnFilterTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Each tab toggles its own panel and hides the other, so after any tab click at
                // most one panel is visible. The list's adapter is attached again on every click.
                switch (position) {
                    case 0:
                        subjectList.setAdapter(subjectAdapter);
                        teacherContent.setVisibility(View.GONE);
                        subjectContent.setVisibility(subjectContent.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                        expandView(subjectList);
                        break;
                    case 1:
                        teacherList.setAdapter(teacherAdapter);
                        teacherContent.setVisibility(teacherContent.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                        subjectContent.setVisibility(View.GONE);
                        expandView(teacherList);
                        break;
                    default:
                        break;
                }
                selectedTab = position;

            }

        });
        // Both listeners re-query with the current user id and filter pair, the first through
        // refreshData and the second through loadMoreData.
        refreshView.a(new d() {
            @Override
            public void b(l refreshLayout) {
                presenter.refreshData(getUserId(), selectedSubjectId, selectedTeacherId);
            }
        });
        refreshView.a(new b_2() {
            @Override
            public void a(l refreshLayout) {
                presenter.loadMoreData(getUserId(), selectedSubjectId, selectedTeacherId);
            }
        });

    }

    private void initErrorLayout() {
        setupErrorView(errorLayout, errorLayout.getContext().getResources().getDimensionPixelSize(R.dimen.x86));
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Retry re-runs the initial load with whatever filters are currently selected.
        presenter.loadData(getUserId(), selectedSubjectId, selectedTeacherId);
    }

    /**
     * A tap on the subject container closes that panel and resets the tab bar. A tap on the
     * teacher container or its list closes only the teacher panel, without that reset.
     */
    @OnClick({R.id.filter_list_contain,R.id.teacher_list,R.id.teacher_contain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter_list_contain:
                subjectContent.setVisibility(View.GONE);
                mFilterView.resetTabState();
                break;
            case R.id.teacher_contain:
            case R.id.teacher_list:
                teacherContent.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    public void showItems(List<ContinueBuyItemBean> data) {
        // A fresh adapter replaces whatever the list showed before rather than adding to it.
        adapter = new ContinueBuyAdapter(this);
        adapter.setData(data);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showFilterConditions(List<FilterCondition.ValueBean.SubjectBean> subjectList, List<FilterCondition.ValueBean.SubjectBean> teacherList) {
        //初始化科目tab
        initSubjectTab(subjectList);
        //初始化老师tab
        initTeacherTab(teacherList);

    }

    /**
     * Builds the subject adapter, which is attached to subjectList only when tab 0 is clicked.
     */
    private void initSubjectTab(List<FilterCondition.ValueBean.SubjectBean> subjectList) {
        subjectAdapter = new SubjectAdapter();
        subjectAdapter.setData(subjectList);
        subjectAdapter.notifyDataSetChanged();
        // A pick marks only the tapped bean as selected, closes the panel, stores its key id and
        // re-queries with the unchanged teacher id. For example, choosing subject 12 while teacher
        // 5 is set calls filterData(userId, 12, 5).
        subjectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FilterCondition.ValueBean.SubjectBean>() {
            @Override
            public void onItemClick(View view, int position, FilterCondition.ValueBean.SubjectBean data) {
                mFilterView.setTabText(selectedTab, data.getSubjectKeyName());
                //重置选中状态
                for (FilterCondition.ValueBean.SubjectBean bean : subjectAdapter.getData()) {
                    bean.setSelected(false);
                }
                data.setSelected(true);
                subjectAdapter.notifyDataSetChanged();
                subjectContent.setVisibility(View.GONE);
                //重新查询
                selectedSubjectId = data.getSubjectKeyId();
                presenter.filterData(getUserId(), selectedSubjectId, selectedTeacherId);
                mFilterView.setTabText(selectedTab, data.getSubjectKeyName());
            }
        });
    }

    private void initTeacherTab(List<FilterCondition.ValueBean.SubjectBean> teachers) {
        // Unlike the subject list, the teacher list is given its layout manager and adapter here,
        // before any tab click.
        LinearLayoutManager teacherLayoutManager = new LinearLayoutManager(TrainApplication.getAppContext());
        teacherList.setLayoutManager(teacherLayoutManager);
        teacherAdapter = new SubjectAdapter();
        // Teachers share the SubjectBean type but are loaded through setTeacherData, and their id
        // comes from getSubjectKeyId.
        teacherAdapter.setTeacherData(teachers);
        teacherList.setAdapter(teacherAdapter);
        // Mirrors the subject handler but keeps selectedSubjectId, so both filters combine in the
        // next filterData call.
        teacherAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FilterCondition.ValueBean.SubjectBean>() {
            @Override
            public void onItemClick(View view, int position, FilterCondition.ValueBean.SubjectBean data) {
                //重置选中状态
                for (FilterCondition.ValueBean.SubjectBean bean : teacherAdapter.getData()) {
                    bean.setSelected(false);
                }
                teacherContent.setVisibility(View.GONE);
                data.setSelected(true);
                teacherAdapter.notifyDataSetChanged();
                selectedTeacherId = data.getSubjectKeyId();
                //重新查询
                presenter.filterData(getUserId(), selectedSubjectId, selectedTeacherId);
                mFilterView.setTabText(selectedTab, data.getSubjectKeyName());
            }
        });
    }

    @Override
    public void appendItems(List<ContinueBuyItemBean> data) {
        adapter.addData(data);
    }

    @Override
    public void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * The loading, error and no-data callbacks each set the base overlay's state and then show
     * errorLayout; only hideErrorView hides it again.
     */
    @Override
    public void showLoading() {
        showErrorState(BaseErrorView.ErrorState.Loading);
        errorLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void showError() {
        showErrorState(BaseErrorView.ErrorState.Error);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishRefresh() {
        refreshView.g();
        refreshView.r(false);
    }

    @Override
    public void finishLoad(boolean hasMore) {
        if (hasMore) {
            refreshView.h();
        } else {
            refreshView.i();
        }
    }

    @Override
    public void showToast(ToastManager.TOAST_TYPE type, String message) {
        ToastManager.getInstance().showToastCenter(this, message, type);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showNoData() {
        showErrorState(BaseErrorView.ErrorState.NoData);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns -1 when the session has no user info, and that -1 is still sent to the presenter
     * rather than stopping the request.
     */
    private long getUserId() {
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        if (userInfo != null) {
            return userInfo.userId;
        }
        return -1;
    }

    /**
     * Animates a view open: it measures the view's natural height, then grows the height from 0 to
     * that value over 250 ms while fading alpha from 0 to 1.
     */
    private void expandView(View view) {
        // Two zero specs mean UNSPECIFIED with no size limit, so getMeasuredHeight gives the
        // height the content wants.
        view.measure(0, 0);
        final int height = view.getMeasuredHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, height);
        // The cast needs the view's parent to supply LinearLayout.LayoutParams; any other kind
        // throws ClassCastException.
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Height follows the animated fraction. With a measured 400 px, a fraction of 0.25
                // gives 100 px and alpha 0.25, and at fraction 1 the height is left at the full
                // measured value.
                float value = animation.getAnimatedFraction() * height;
                params.height = (int) value;
                view.requestLayout();
                view.setAlpha(animation.getAnimatedFraction());

            }
        });
        valueAnimator.setDuration(250).start();
    }

}
