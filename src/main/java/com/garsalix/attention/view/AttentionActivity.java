/*
 * Shows a list of followed classes that can be refreshed and paged, and lets the user open an
 * entry or cancel the follow. The activity owns a ClassAdapter and a SmartRefreshLayout and leaves
 * every data request to AttentionPresenterImpl. The presenter answers through the AttentionView
 * callbacks: showClassList for a fresh list, appendClassList for a further page,
 * onCancelFollowSuccess after a cancel, and onNotLogin. A follow is cancelled through
 * presenter.cancelFollowCourse, either from the adapter's delete listener or from the dialog shown
 * on tap. After a successful cancel the row is removed and the list is reloaded.
 */
package com.garsalix.attention.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.d.e_2;
import com.garsalix.R;
import com.garsalix.attention.contract.AttentionContract;
import com.garsalix.attention.presenter.AttentionPresenterImpl;
import com.garsalix.bean.my.CourseType;
import com.garsalix.bean.selectclass.ClassListBean;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.selectclass.adapter.ClassAdapter;

import java.util.List;

public class AttentionActivity extends BaseActivity implements e_2, AttentionContract.AttentionView, BaseRecyclerAdapter.OnItemClickListener<ClassListBean> {
    @BindView(R.id.rv_my_attention)
    RecyclerView mAttentionRv;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshView;

    private ClassAdapter adapter;
    AttentionPresenterImpl presenter;
    private Unbinder unbinder;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for contexts that are not activities, such as an
     * Application context, because Android refuses to start an activity from those without a new
     * task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AttentionActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout; the returned Unbinder is kept so onDestroy can release the fields.
        unbinder = ButterKnife.bind(this);

        // The presenter is created before initViews, because the delete listener and both refresh
        // callbacks call into it.
        presenter = new  AttentionPresenterImpl(this, this);
        presenter.useMyAttentionFailureText();
        initViews();
        // This only shows the loading state; the first fetch comes from onResume, which Android
        // calls after onCreate.
        showPageLoading();
    }


    private void initViews() {
        mSmartRefreshView.a(true);
        mSmartRefreshView.b(true);
        mSmartRefreshView.l(true);
        mSmartRefreshView.a(AttentionActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mAttentionRv.setLayoutManager(linearLayoutManager);
        adapter = new ClassAdapter(2);
        adapter.setOnItemClickListener(this);

        adapter.setDeleteListener(new ClassAdapter.DeleteListener() {
            @Override
            public void onDelete(long operationCourseId, long classId) {
                // The presenter is checked for null here, so a delete that fires before the
                // presenter exists is ignored instead of crashing.
                if (presenter != null) {
                    presenter.cancelFollowCourse(operationCourseId, classId);
                }
            }
        });
        mAttentionRv.setAdapter(adapter);
        setupErrorView((ViewGroup) findViewById(R.id.fl_content));
    }

    @Override
    protected void onRefreshData() {
        presenter.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.detachView();
    }

    @Override
    public void onNotLogin() {
        ViewUtility.skipToUserLoginActivity(this);
    }

    @Override
    public void onFollowSuccess(long courseId) {

    }

    @Override
    public void showClassList(List<ClassListBean> data) {
        // A null or empty result shows the NoData error page without clearing the adapter, so any
        // earlier rows stay in it.
        if (data != null && data.size() > 0) {
            adapter.setItems(data);
            mSmartRefreshView.g();
            hidePageStateView();
        } else {
            showPageError(BaseErrorView.ErrorType.NoData);
        }
    }

    @Override
    public void appendClassList(List<ClassListBean> data) {
        // For a further page, a non-empty list is appended and h() is called; a null or empty list
        // leaves the adapter unchanged and calls i() instead.
        if (data != null && data.size() > 0) {
            adapter.addItems(data);
            mSmartRefreshView.h();
        } else {
            mSmartRefreshView.i();
        }
    }

    @Override
    public void hideLoading2() {
        mSmartRefreshView.g();
        mSmartRefreshView.h();
    }

    @Override
    public void onCancelFollowSuccess(long courseId, long classId) {
        showToast(ResourceHelper.getString(R.string.my_attention_already_cancel_attention), ToastManager.TOAST_TYPE.ATTENTION);
        // The row is dropped locally by classId first, and then onRefreshData asks the presenter
        // for the whole list again.
        adapter.removeByClassId(classId);
        onRefreshData();
    }

    @Override
    public void b(l refreshLayout) {
        // Refresh callback: it calls y(false) on the layout and then reloads through
        // presenter.refresh.
        refreshLayout.y(false);
        onRefreshData();
    }

    @Override
    public void a(l refreshLayout) {
        // The other refresh callback only forwards to presenter.loadMore.
        presenter.loadMore();
    }

    @Override
    public void onItemClick(View itemView, int position, final ClassListBean newsInfo) {
        // The ids are copied into final locals so the dialog's anonymous listener can use them
        // later.
        final long id = newsInfo.id;
        final long classId = newsInfo.classId;

        // 20: the course has been taken down
        if (newsInfo.classStatus == 20) {
            DialogUtils.dialogMessage(this, "课程已下架，是否取消关注？", "否", "是", new CustomDialog.OnCustomDialogClickListener() {
                @Override
                public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                    if (clickType == CustomDialog.CustomDialogClickType.RIGHT) {
                        presenter.cancelFollowCourse(id, classId);
                    }
                }
            });
        } else if (newsInfo.getCourseType() == CourseType.ONLINE_COURSE) {
            // Online courses open the online detail page and all other types open the general one,
            // and both pass the same source label.
            ViewUtility.skipToOnlineClassDetailActivity(this, classId, true, "我的关注");
        }else {
            ViewUtility.skipToClassDetailActivity(this, classId, "我的关注");
        }
    }

    @Override
    public void showToast(String msg, ToastManager.TOAST_TYPE type) {
        // A null or empty message is replaced by the no_internet_available string before it
        // reaches the base toast, so an error with no text still shows something.
        if (TextUtils.isEmpty(msg)) {
            msg = getResources().getString(R.string.no_internet_available);
        }
        super.showToast(msg, type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded each time the screen resumes, which covers the first launch and
        // every return from a detail page.
        onRefreshData();
    }
}
