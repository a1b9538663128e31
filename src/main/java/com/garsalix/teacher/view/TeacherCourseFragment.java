/*
 * Lists the classes of one teacher in a paged RecyclerView inside a SmartRefreshLayout and
 * forwards user actions to TeacherClassesPresenter. The teacher id comes from the teacher_id
 * argument. joinClass loads page 1 on first creation, from the layout's b callback and on error
 * retry, while its a callback asks quitClass for the next page. The presenter answers through the
 * ClassesView methods: showClassDetail replaces the list, updateClassDetail appends to it,
 * showClasses shows the error state and showEmpty reports that no page is left. The bound views
 * are cleared in onDestroyView, which is why the callbacks check them for null.
 */
package com.garsalix.teacher.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.e_2;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.garsalix.R;
import com.garsalix.bean.my.CourseType;
import com.garsalix.bean.selectclass.ClassListBean;
import com.garsalix.bean.selectclass.ClassesBean;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.selectclass.adapter.ClassAdapter;
import com.garsalix.teacher.contract.ClassSelectContract;
import com.garsalix.teacher.presenter.TeacherClassesPresenter;

/**
 * 教师课程
 */
public class TeacherCourseFragment extends BaseFragment implements e_2, ClassSelectContract.ClassesView {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.course_recycler)
    RecyclerView mCourseRecycler;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.error_contain)
    RelativeLayout mErrorContain;
    private Unbinder unbinder;

    private ViewGroup rootView;

    private TeacherClassesPresenter presenter;

    /**
     * Stays 0 when the fragment has no arguments, and Bundle.getLong also returns 0 for a missing
     * key; the request is sent either way.
     */
    private long teacherId;

    private ClassAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view recreation, so the presenter and the first load happen only
        // once; the binding is redone on every call. Later calls return the same view.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_teacher_course, null);
            presenter = new TeacherClassesPresenter(TeacherCourseFragment.this);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
            initData();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    private void initViews() {
        addErrorView(mErrorContain);
        // The Loading state shows until the first response replaces it.
        setErrorState(BaseErrorView.ErrorType.Loading);
        // This fragment, as the e_2 implementation, is handed to the layout; its a and b methods
        // below drive the presenter.
        mSmartRefreshLayout.a(this);
        mSmartRefreshLayout.l(true);
        mSmartRefreshLayout.b(false);
        mSmartRefreshLayout.k(false);

        mCourseRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ClassAdapter(1);
        mCourseRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassListBean>() {
            @Override
            public void onItemClick(View view, int position, ClassListBean item) {
                // Online courses open the online class detail screen and all others the regular
                // one; both get the item id and the label for the teacher detail page.
                if (item.getCourseType() == CourseType.ONLINE_COURSE) {
                    ViewUtility.skipToOnlineClassDetailActivity(getContext(), item.id, true, "教师详情");
                } else {
                    ViewUtility.skipToClassDetailActivity(getContext(), item.id, "教师详情");
                }
            }
        });
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            teacherId = bundle.getLong("teacher_id");
        }
        presenter.joinClass(teacherId);
    }

    @Override
    public void a(RefreshLayout refreshLayout) {
        presenter.quitClass(teacherId);
    }

    @Override
    public void b(RefreshLayout refreshLayout) {
        presenter.joinClass(teacherId);
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        presenter.joinClass(teacherId);
    }

    @Override
    public void showClassDetail(ClassesBean.ValueBean valueBean) {
        // 展示页面
        adapter.clearItems();
        adapter.addItems(valueBean.list);

        // An empty first page shows the NoData state with the scroll view visible; otherwise the
        // scroll view is hidden and the error view removed.
        if (adapter.getItems().size() == 0) {
            if (mNestedScrollView != null) {
                mNestedScrollView.setVisibility(View.VISIBLE);
            }
            // 显示无数据
            showErrorState(BaseErrorView.ErrorType.NoData, R.drawable.emptypage_no_found, R.string.select_class_no_class);
        } else {
            if (mNestedScrollView != null) {
                mNestedScrollView.setVisibility(View.GONE);
            }
            hideErrorView();
        }
    }

    @Override
    public void updateClassDetail(ClassesBean.ValueBean valueBean) {
        adapter.addItems(valueBean.list);
        // ClassicsFooter.e is a static field, so this text is shared by every ClassicsFooter in
        // the process, not only this fragment's.
        ClassicsFooter.e = getString(R.string.loading_complete);
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.h();
        }
        if (mNestedScrollView != null) {
            mNestedScrollView.setVisibility(View.GONE);
        }
        // 隐藏页面
        hideErrorView();
    }

    @Override
    public void showClasses(ClassesBean classesBean) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.h();
        }
        if (mNestedScrollView != null) {
            mNestedScrollView.setVisibility(View.VISIBLE);
        }
        setErrorState(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showEmpty() {
        ClassicsFooter.e = getString(R.string.common_footer_no_more_data);
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.i();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound fields are cleared; rootView survives, and the next onCreateView binds it
        // again.
        unbinder.unbind();
    }

}
