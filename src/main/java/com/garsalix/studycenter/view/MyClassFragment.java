/*
 * Shows the classes of one type for the logged-in user in a paged list, or a login prompt when no
 * session is logged in. The root view is inflated once and cached. onCreateView binds widgets,
 * registers on the EventBus and sets up the adapter, presenter and refresh handlers, and onDestroy
 * undoes all three. loadData asks the presenter for the first page only when logged in. The
 * presenter answers through the MyClassView callbacks, which replace or append list data and
 * switch between the list, the error layout and the shared llNoneLogin panel. Course-adjustment,
 * payment and login events and becoming visible in a pager all reload; logout shows the prompt.
 */
package com.garsalix.studycenter.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.d.b_2;
import com.scwang.smartrefresh.layout.d.d_2;
import com.garsalix.R;
import com.garsalix.bean.my.MyClassListBean;
import com.garsalix.bean.user.LoginSuccessEvent;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.eventbus.base.my.AdjustCourseEvent;
import com.garsalix.eventbus.base.my.LogoutEvent;
import com.garsalix.eventbus.order.OnPaySuccessEvent;
import com.garsalix.my.contract.MyClassContract;
import com.garsalix.my.presenter.MyClassPresenter;
import com.garsalix.studycenter.adapter.CommonCourseItemAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 班级列表fragment
 */

public class MyClassFragment extends BaseFragment implements View.OnClickListener, MyClassContract.MyClassView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;

    @BindView(R.id.normalLayout)
    LinearLayout normalLayout;

    @BindView(R.id.errorLayout)
    RelativeLayout errorLayout;

    @BindView(R.id.llNoneLogin)
    RelativeLayout llNoneLogin;

    @BindView(R.id.emptypageIV)
    ImageView emptyPageIV;

    @BindView(R.id.remindHintTV)
    TextView remindHintTV;

    @BindView(R.id.loginOrLoadTV)
    TextView loginOrLoadTV;

    @BindView(R.id.errorview_loading_container)
    LinearLayout errorviewLoadingContainer;

    @BindView(R.id.errorview_error_container)
    LinearLayout errorviewErrorContainer;
    @BindView(R.id.errorview_button)
    Button errorviewButton;
    Unbinder unbinder;

    private MyClassContract.MyClassPresenter presenter;
    private View rootView;
    private CommonCourseItemAdapter adapter;


    private boolean hasMore;

    /**
     * Read from the arguments in onCreateView and passed unchanged to both loadClasses and
     * loadMoreClasses.
     */
    private int classType = TYPE_DEFAULT;
    public static final String EXTRA_CLASS_TYPE = "class_type";

    public static final int TYPE_DEFAULT = 0, TYPE_FIRST = 1, TYPE_SECOND = 2, TYPE_THIRD = 3;
    /**
     * Set once the views exist; setUserVisibleHint checks it because a pager can call that method
     * before onCreateView, while the bound fields are still null.
     */
    private boolean viewCreated = false;

    /**
     * Stores the type in the arguments; onCreateView reads getArguments() without a null check, so
     * the fragment must be created through this factory.
     */
    public static MyClassFragment newInstance(int type) {
        MyClassFragment myClassFragment = new MyClassFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_CLASS_TYPE, type);
        myClassFragment.setArguments(bundle);
        return myClassFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once per fragment instance, so binding, EventBus registration and
        // initViews run only once, even when onCreateView is called again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_class, null);
            unbinder = ButterKnife.bind(this, rootView);
            classType = getArguments().getInt(EXTRA_CLASS_TYPE);
            EventBus.getDefault().register(this);
            initViews();

            viewCreated = true;
        }
        // A reused root may still be attached to its previous container, and Android lets a view
        // have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        loginOrLoadTV.setOnClickListener(this);
        errorviewButton.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getAttachedActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommonCourseItemAdapter(getAttachedActivity(), 2);
        recyclerView.setAdapter(adapter);

        presenter = new MyClassPresenter(this);
        refreshView.l(true);
        // Pull-down calls r(false), then reloads without showing the loading container;
        // showClassList calls r(true) when no further page exists.
        refreshView.a(new d_2() {
            @Override
            public void b(l refreshLayout) {
                refreshView.r(false);
                loadData(false);
            }
        });
        refreshView.a(new b_2() {
            @Override
            public void a(l refreshLayout) {
                // Pull-up asks for the next page only while logged in.
                if (Session.initInstance().isLogin()) {
                    presenter.loadMoreClasses(classType);
                }
            }
        });

        adapter.setOnItemClickListener(new CommonCourseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MyClassListBean data) {
                ViewUtility.skipToMyPurchaseActivity(getContext(), data.classId, data.studentId, data.getCourseType());
            }
        });
        // The prompt is set up here because the loadData call below does nothing while logged out.
        if (!Session.initInstance().isLogin()) {
            showNotLoggedIn();
        } else {
            llNoneLogin.setVisibility(View.GONE);
        }
        loadData(true);

    }

    private void loadData(boolean isFirstTime) {

        // When logged out, nothing happens and whichever panel is already showing stays.
        if (Session.initInstance().isLogin()) {
            if (refreshView != null) {
                // a(true) and b(true) reverse the a(false) and b(false) calls made in showError,
                // showLoading and showNotLoggedIn.
                refreshView.a(true);
                refreshView.b(true);
            }
            // Only a first-time load shows the loading container, through finishLoadMore;
            // pull-down and event-driven reloads skip it.
            if (isFirstTime) {
                finishLoadMore();
            }
            if (presenter != null) {
                presenter.loadClasses(classType);
            }
        }
    }


    @Override
    public void showClassList(List<MyClassListBean> dataList, boolean hasMore) {
        this.hasMore = hasMore;
        refreshView.g();
        if (!hasMore) {
            refreshView.r(true);
        }
        llNoneLogin.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        // false replaces the adapter's data with this page; showMoreClasses passes true to append.
        adapter.setData(dataList, false);
    }

    @Override
    public void showMoreClasses(List<MyClassListBean> dataList, boolean hasMore) {
        this.hasMore = hasMore;
        refreshView.h();
        llNoneLogin.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);

        adapter.setData(dataList, true);
    }

    @Override
    public void showError(String msg) {
        // showEmpty first hides the loading container, so on the logged-in path only the error
        // container stays visible inside errorLayout.
        showEmpty();
        // When logged out, the failure shows the login prompt instead of the error view.
        if (Session.initInstance().isLogin()) {
            llNoneLogin.setVisibility(View.GONE);
            refreshView.g();

            adapter.setData(null, false);
            refreshView.a(false);
            refreshView.b(false);

            if (!TextUtils.isEmpty(msg)) {
                showToast(msg, ToastManager.TOAST_TYPE.ERROR);
            }
            errorLayout.setVisibility(View.VISIBLE);

            errorviewErrorContainer.setVisibility(View.VISIBLE);
        } else {
            showNotLoggedIn();
        }
    }

    @Override
    public void showLoading() {
        errorLayout.setVisibility(View.GONE);
        adapter.setData(null, false);
        refreshView.p();
        refreshView.a(false);
        refreshView.b(false);
        llNoneLogin.setVisibility(View.VISIBLE);
        emptyPageIV.setImageDrawable(getResources().getDrawable(R.drawable.emptypage_no_homework));
        remindHintTV.setText(getResources().getString(R.string.my_class_empty));
        loginOrLoadTV.setText(getResources().getString(R.string.my_class_buy_class));
    }

    @Override
    public void finishRefresh() {
        refreshView.i();

    }

    @Override
    public void finishLoadMore() {

        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        if (errorviewErrorContainer != null) {
            errorviewErrorContainer.setVisibility(View.GONE);
        }
        if (errorviewLoadingContainer != null) {
            errorviewLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmpty() {
        errorviewLoadingContainer.setVisibility(View.GONE);
    }


    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        // loginOrLoadTV serves both llNoneLogin states, so the session is checked when it is
        // clicked: logged in opens class selection, otherwise the login screen.
        switch (v.getId()) {
            case R.id.loginOrLoadTV:
                if (Session.initInstance().isLogin()) {
                    ViewUtility.skipToSelectClassActivity(getAttachedActivity(), 2);
                    return;
                } else {
                    ViewUtility.skipToUserLoginActivity(getAttachedActivity());
                    return;
                }
            case R.id.errorview_button:
                onErrorRetry();
                break;
        }
    }

    /**
     * These handlers use EventBus's default thread mode and so run on the posting thread; the
     * first three reload the first page without showing the loading container.
     */
    @Subscribe
    public void onEvent(AdjustCourseEvent event) {
        loadData(false);
    }

    @Subscribe
    public void onEvent(OnPaySuccessEvent event) {
        loadData(false);
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        loadData(false);
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        showNotLoggedIn();
    }

    @Override
    public void onDestroy() {
        // Undoes onCreateView: unbinding nulls the bound views, the presenter drops this view, and
        // EventBus stops delivering the events above.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * Shared by initViews, showError and the logout event: it clears the list, hides errorLayout
     * and switches llNoneLogin to the login message and a login label.
     */
    public void showNotLoggedIn() {
        adapter.setData(null, false);
        refreshView.a(false);
        refreshView.b(false);
        llNoneLogin.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        emptyPageIV.setImageDrawable(getResources().getDrawable(R.drawable.emptypage_no_homework));
        remindHintTV.setText(getResources().getString(R.string.study_my_class_un_login_msg));
        loginOrLoadTV.setText(getResources().getString(R.string.immediately_login));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 视图尚未创建时不加载数据
        if (!viewCreated) {
            return;
        }
        // After creation, each time the page becomes visible the first page is requested again.
        if (isVisibleToUser) {
            loadData(false);
        }
    }

}
