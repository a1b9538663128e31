/*
 * Shows a scrolling list of continue-buy items for the session user, loaded and paged through
 * ContinueBuyPresenter and narrowed by a subject id and a teacher id, both -1 until the user picks
 * one. Two filter tabs toggle drop-down panels. Picking a row stores its id and asks the presenter
 * to filter again with both ids. The teacher panel pairs its list with a letter side bar built
 * from each teacher's name initials, and scrolling and letter taps keep the two in step. The
 * presenter drives the screen back through the view callbacks, which show the first page, more
 * pages, the filter choices, and the loading, error and no-data states.
 */
package com.garsalix.studycenter.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.b.a.e_2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.d.b_2;
import com.scwang.smartrefresh.layout.d.d_2;
import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.my.AdjustSelectorListResult;
import com.garsalix.bean.my.ContinueBuyItemBean;
import com.garsalix.bean.my.ListMySubmitClassCondtionBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.DisplayUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.filter.FilterView;
import com.garsalix.common.view.index.WaveSideBarAdjustLetter;
import com.garsalix.my.contract.ContinueBuyContract;
import com.garsalix.my.presenter.ContinueBuyPresenter;
import com.garsalix.preference.AppEnvConfig;
import com.garsalix.studycenter.adapter.AdjustSelectTeacherAdapter;
import com.garsalix.my.adapter.ContinueBuyAdapter;
import com.garsalix.studycenter.adapter.ContinueBuySelectSubjectAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Screen that both hosts the list and acts as the presenter's view, so every presenter result
 * arrives through the overridden callbacks below.
 */
public class ContinueBuyActivity extends BaseActivity implements ContinueBuyContract.ContinueBuyView {
    @BindView(R.id.headBar)
    CommonHeadBar headBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.normalLayout)
    LinearLayout normalLayout;
    @BindView(R.id.errorLayout)
    RelativeLayout errorLayout;
    private Unbinder unbinder;
    private ContinueBuyPresenter presenter;
    private ContinueBuyAdapter continueBuyAdapter;
    private ContinueBuySelectSubjectAdapter subjectAdapter;
    @BindView(R.id.filterView)
    FilterView mFilterView;
    @BindView(R.id.filter_list)
    RecyclerView subjectList;
    @BindView(R.id.filter_list_contain)
    LinearLayout subjectContent;
    @BindView(R.id.teacher_contain)
    RelativeLayout teacherContent;
    @BindView(R.id.teacher_list)
    RecyclerView teacherList;
    @BindView(R.id.relWaveSideBar)
    RelativeLayout relWaveSideBar;
    @BindView(R.id.viewBottomEmpty)
    View viewBottomEmpty;
    @BindView(R.id.tvLetter)
    TextView tvLetter;
    @BindView(R.id.sideBar)
    WaveSideBarAdjustLetter mSideBar;

    private AdjustSelectTeacherAdapter teacherAdapter;
    /**
     * The array order fixes the tab indexes that the switch in the tab listener handles: 0 opens
     * the subject panel and 1 opens the teacher panel.
     */
    private String[] filterTitles = {"科目", "老师"};
    /**
     * A value of -1 means no pick yet; both ids travel unchanged with every load, refresh,
     * load-more and filter call until a row click replaces one.
     */
    private long subjectId = -1;
    private long teacherId = -1;
    /**
     * Records the last tapped tab so that the row click handlers write the chosen name onto that
     * tab; it stays -1 until the first tab tap.
     */
    private int currentFilterIndex = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_buy);
        // Binding must come first, because initErrorView and initViews read the injected view
        // fields.
        unbinder = ButterKnife.bind(this);
        initErrorView();
        initViews();
        // The presenter is created after initViews; this works because the listeners only touch it
        // when they fire, not while they are being set up.
        presenter = new ContinueBuyPresenter(this);
        presenter.loadContinueBuy(getSessionUserId(), subjectId, teacherId);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        subjectList.setLayoutManager(new LinearLayoutManager(TrainApplication.getAppContext()));
        mFilterView.setFilters(TrainApplication.getAppContext(), filterTitles);
        mFilterView.setOnFilterTabClickListener(new FilterView.OnFilterTabClickListener() {
            @Override
            public void onFilterViewClick(int filterIndex) {
                // Each tab hides the other panel and flips its own, so tapping the same tab twice
                // opens and then closes it.
                switch (filterIndex) {
                    case 0:
                        subjectList.setAdapter(subjectAdapter);
                        teacherContent.setVisibility(View.GONE);
                        subjectContent.setVisibility(subjectContent.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
                        break;
                    case 1:
                        teacherList.setAdapter(teacherAdapter);
                        teacherContent.setVisibility(teacherContent.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
                        subjectContent.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                currentFilterIndex = filterIndex;
            }
        });
        // The overridden b reloads the list through refreshContinueBuy with the current filters.
        refreshView.a(new d_2() {
            @Override
            public void b(l refreshLayout) {
                presenter.refreshContinueBuy(getSessionUserId(), subjectId, teacherId);
            }
        });

        // The overridden a asks for the next page with the same user and filter ids.
        refreshView.a(new b_2() {
            @Override
            public void a(l refreshLayout) {
                presenter.loadMoreContinueBuy(getSessionUserId(), subjectId, teacherId);
            }
        });
        teacherAdapter = new AdjustSelectTeacherAdapter();
        teacherList.setLayoutManager(new LinearLayoutManager(TrainApplication.getAppContext()));
        e_2 decoration = new e_2(teacherAdapter);
        teacherList.addItemDecoration(decoration);
        teacherList.setAdapter(teacherAdapter);

        // On a letter pick, the listener scans the teachers in order and scrolls the first one
        // whose initials equal the letter to the top with zero offset; if no teacher matches,
        // nothing changes.
        mSideBar.setOnSelectIndexItemListener(new WaveSideBarAdjustLetter.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String letter, int indexX) {
                //该字母首次出现的位置
                List<AdjustSelectorListResult.TeacherListBean> teacherList = teacherAdapter.getItems();
                for (int i = 0; i < teacherList.size(); i++) {
                    if (teacherList.get(i).nameInitials != null) {
                        String nameInitials = teacherList.get(i).nameInitials;

                        if (nameInitials != null && nameInitials.equals(letter)) {
                            ((LinearLayoutManager) ContinueBuyActivity.this.teacherList.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                            tvLetter.setText(nameInitials);
                            onSideBarIndexChanged(indexX);
                            return;
                        }
                    }
                }

            }

            @Override
            public void onSelectIndexUp(int indexX) {
                onSideBarIndexChanged(indexX);
            }
        });

        // Keeps the side bar in step with the list by marking the initials of the first visible
        // teacher after each scroll.
        teacherList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //拿到此时recyclerView顶部的view的位置
                int position = ((LinearLayoutManager) (recyclerView.getLayoutManager())).findFirstVisibleItemPosition();
                // NO_POSITION comes back when no row is laid out, for example while the list is
                // empty.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                List<AdjustSelectorListResult.TeacherListBean> teacherList = teacherAdapter.getItems();
                AdjustSelectorListResult.TeacherListBean teacher = teacherList.get(position);
                if (teacher != null) {
                    String nameInitials = teacher.nameInitials;
                    mSideBar.setIndex(nameInitials);
                }
            }
        });

        // Starts with no rows; bindSubjectList fills it, and tab 0 attaches it to the list.
        subjectAdapter = new ContinueBuySelectSubjectAdapter();

        headBar.setRightButtonType(6);
        // The right header button opens a web page with an empty title at h5Base followed by
        // continueClassPath.
        headBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtility.skipToWebViewActivity(ContinueBuyActivity.this, "", AppEnvConfig.h5Base + AppEnvConfig.continueClassPath);
            }
        });
    }

    private void initErrorView() {
        // The error view is given a pixel width read from the dimension resource x86.
        int width = errorLayout.getContext().getResources().getDimensionPixelSize(R.dimen.x86);
        setupErrorView(errorLayout, width);
    }


    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        presenter.loadContinueBuy(getSessionUserId(), subjectId, teacherId);
    }


    /**
     * Tapping the area around an open panel closes it; only the subject panel also resets the
     * filter tabs.
     */
    @OnClick({R.id.filter_list_contain, R.id.teacher_contain, R.id.teacher_list, R.id.viewBottomEmpty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter_list_contain:
                subjectContent.setVisibility(View.GONE);
                mFilterView.reset();
                break;
            case R.id.teacher_contain:
            case R.id.teacher_list:
            case R.id.viewBottomEmpty:
                teacherContent.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showContinueBuyList(List<ContinueBuyItemBean> items) {
        // A new adapter replaces the old list on each first-page result; showMoreItems appends to
        // this adapter, so it must run after this at least once.
        continueBuyAdapter = new ContinueBuyAdapter(this);
        continueBuyAdapter.addItems(items);
        recyclerView.setAdapter(continueBuyAdapter);
    }

    @Override
    public void showSubmitConditions(List<ListMySubmitClassCondtionBean.SubjectValueBean> subjects, List<AdjustSelectorListResult.TeacherListBean> teachers) {
        bindSubjectList(subjects);
        bindTeacherList(teachers);
    }


    /**
     * 绑定科目列表
     */
    private void bindSubjectList(List<ListMySubmitClassCondtionBean.SubjectValueBean> subjects) {
        // Rows named "不限" start selected, so the default no-limit choice shows as picked; the list
        // must not be null.
        for (int i = 0; i < subjects.size(); i++) {
            if (TextUtils.equals(subjects.get(i).subjectName, "不限")) {
                subjects.get(i).isSelected = true;
            }
        }
        subjectAdapter.setItems(subjects);
        subjectAdapter.notifyDataSetChanged();
        // A click clears every mark, selects the tapped row, closes the panel, stores its id and
        // filters again; the tab shows "科目" for the no-limit row and the subject name for any
        // other row.
        subjectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ListMySubmitClassCondtionBean.SubjectValueBean>() {
            @Override
            public void onItemClick(View view, int pos, ListMySubmitClassCondtionBean.SubjectValueBean subject) {
                mFilterView.setFilterText(currentFilterIndex, subject.subjectName);
                for (ListMySubmitClassCondtionBean.SubjectValueBean v : subjectAdapter.getItems()) {
                    v.isSelected = false;
                }
                subject.isSelected = true;
                subjectAdapter.notifyDataSetChanged();
                subjectContent.setVisibility(View.GONE);
                subjectId = subject.subjectId;
                presenter.filterContinueBuy(getSessionUserId(), subjectId, teacherId);
                if (TextUtils.equals(subject.subjectName, "不限")) {
                    mFilterView.setFilterText(currentFilterIndex, "科目");
                } else {
                    mFilterView.setFilterText(currentFilterIndex, subject.subjectName);
                }
            }
        });
    }


    /**
     * 绑定老师列表
     */
    private void bindTeacherList(List<AdjustSelectorListResult.TeacherListBean> teachers) {
        // Works like the subject handler, but it updates teacherId and puts "老师" back on the tab
        // when the no-limit row is picked.
        teacherAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AdjustSelectorListResult.TeacherListBean>() {
            @Override
            public void onItemClick(View view, int pos, AdjustSelectorListResult.TeacherListBean item) {
                for (AdjustSelectorListResult.TeacherListBean teacher : teacherAdapter.getItems()) {
                    teacher.isSelected = false;
                }
                teacherContent.setVisibility(View.GONE);
                item.isSelected = true;
                teacherAdapter.notifyDataSetChanged();
                teacherId = item.teacherId;
                presenter.filterContinueBuy(getSessionUserId(), subjectId, teacherId);
                if (TextUtils.equals(item.teacherName, "不限")) {
                    mFilterView.setFilterText(currentFilterIndex, "老师");
                } else {
                    mFilterView.setFilterText(currentFilterIndex, item.teacherName);
                }
            }
        });
        List<String> list = new ArrayList<>();
        // A "不限" teacher gets initials "#", and "#" is added twice: once directly and once by the
        // general add. For example, rows 不限, L, L, W collect as #, #, L, L, W.
        if (teachers != null && teachers != null && teachers.size() > 0) {
            for (int i = 0; i < teachers.size(); i++) {
                if (TextUtils.equals(teachers.get(i).teacherName, "不限")) {
                    teachers.get(i).isSelected = true;
                    teachers.get(i).nameInitials = "#";
                    list.add("#");
                }
                list.add(teachers.get(i).nameInitials);
                if (!TextUtils.isEmpty(teachers.get(i).teacherName)) {
                    if (teachers.get(i).teacherName.length() > 4) {
                        teachers.get(i).teacherName = teachers.get(i).teacherName;
                    }
                }
            }
            teacherAdapter.setItems(teachers);

            // The set removes the duplicate "#" and any repeated initials, keeping the teacher list
            // order of first appearance.
            Set<String> set = new LinkedHashSet<String>(list);
            list.clear();
            list.addAll(set);
            // The side bar takes an array, so the de-duplicated letters are copied in order; in
            // the example this gives #, L, W.
            String[] mIndexItems = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                mIndexItems[i] = list.get(i);
            }
            // The panel is 155 dp wide, and its height is 20 dp per letter plus 45 dp per teacher;
            // 3 letters and 4 teachers give 60 + 180 = 240 dp.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) relWaveSideBar.getLayoutParams();
            linearParams.width = DisplayUtils.dip2px(this, 155);
            linearParams.height = DisplayUtils.dip2px(this, mIndexItems.length * 20 + teachers.size() * 45);
            relWaveSideBar.setLayoutParams(linearParams);

            // The side bar is 20 dp wide and 20 dp tall per letter, so 3 letters make it 60 dp
            // tall.
            RelativeLayout.LayoutParams sideBarParams = (RelativeLayout.LayoutParams) mSideBar.getLayoutParams();
            sideBarParams.width = DisplayUtils.dip2px(this, 20);
            sideBarParams.height = DisplayUtils.dip2px(this, mIndexItems.length * 20);
            mSideBar.setLayoutParams(sideBarParams);
            mSideBar.setIndexItems(mIndexItems);
        }
    }

    /**
     * This needs continueBuyAdapter to already exist from showContinueBuyList.
     */
    @Override
    public void showMoreItems(List<ContinueBuyItemBean> models) {
        continueBuyAdapter.addItems(models);
    }

    @Override
    public void hideLoading() {
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorPage() {
        setupErrorView(BaseErrorView.ErrorType.Error);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishRefresh() {
        refreshView.g();
        refreshView.r(false);
    }

    @Override
    public void finishLoadMore(boolean hasMore) {
        // The presenter's hasMore flag only decides which of the two refresh-layout calls ends the
        // page load.
        if (hasMore) {
            refreshView.h();
        } else {
            refreshView.i();
        }


    }

    @Override
    public void showToast(ToastManager.TOAST_TYPE item, String msg) {
        ToastManager.getInstance().showToastCenter(this, msg, item);
    }

    @Override
    public void showNoDataPage() {
        setupErrorView(BaseErrorView.ErrorType.NoData);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 获取用户ID
     */
    private long getSessionUserId() {
        // Returns -1 when the session has no user info, and that -1 is passed to the presenter
        // like a real id.
        UserInfoDetail detail = Session.initInstance().getUserInfo();
        if (null != detail) {
            return detail.userId;
        }
        return -1;
    }

    /**
     * view展开动画
     */
    private void expandView(final View v) {
        // measure(0, 0) uses unspecified specs, so targetHeight is the view's natural height; the
        // params must be LinearLayout ones or the cast fails.
        v.measure(0, 0);
        final int targetHeight = v.getMeasuredHeight();

        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(0, targetHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The height follows the animated fraction: with a target of 300 px and a fraction
                // of 0.5, the height becomes 150 px and the alpha 0.5, over 250 ms.
                float va = animation.getAnimatedFraction() * targetHeight;
                params.height = (int) va;
                v.requestLayout();
                v.setAlpha(animation.getAnimatedFraction());//设置透明度渐变
            }
        });
        animator.setDuration(250).start();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The handler and the hide task are created lazily on the first side bar event and cleared in
     * onDestroy.
     */
    Handler handler;
    Runnable hideRunnable;


    /**
     * 侧边栏状态改变
     */
    public void onSideBarIndexChanged(int indexX) {
        if (hideRunnable == null) {
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    tvLetter.setVisibility(View.INVISIBLE);
                }
            };
        }
        if (handler == null) {
            handler = new Handler();
        }
        switch (indexX) {
            case 0:
                tvLetter.setVisibility(View.VISIBLE);
                handler.postDelayed(hideRunnable, 200);
                break;
            case 1:
                if (tvLetter.getVisibility() == View.VISIBLE) {
                    handler.removeCallbacks(hideRunnable);
                    handler.postDelayed(hideRunnable, 200);
                }
                break;
            case 2:
                if (tvLetter.getVisibility() == View.VISIBLE) {
                    handler.removeCallbacks(hideRunnable);
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Removing the pending hide task stops it from touching tvLetter after the views have been
        // unbound.
        if (handler != null && hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
            handler = null;
            hideRunnable = null;
        }
    }
}
