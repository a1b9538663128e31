/*
 * Shows one paged list of the signed-in user's classes, with the kind chosen by an integer type
 * passed through newInstance and handed to MyClassPresenter. The presenter's replies arrive
 * through the MyClassView callbacks, which fill, extend or empty the list or switch the error
 * overlay. A signed-out user is sent to the login screen and the host activity is finished. The
 * first page is requested when the view is created, from the refresh listener, each time the
 * fragment becomes visible, and on every AdjustCourseEvent; the EventBus registration spans
 * onCreateView to onDestroyView.
 */
package com.garsalix.my.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.scwang.smartrefresh.layout.d.d;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.garsalix.R;
import com.garsalix.bean.MenuType;
import com.garsalix.bean.my.MyClassListBean;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.eventbus.base.main.TurnFragmentEvent;
import com.garsalix.eventbus.base.my.AdjustCourseEvent;
import com.garsalix.my.contract.MyClassContract;
import com.garsalix.my.adapter.MyClassAdapter;
import com.garsalix.my.presenter.MyClassPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyClassFragment extends BaseFragment implements View.OnClickListener, MyClassContract.MyClassView {

    /**
     * Key under which newInstance stores the type that onCreateView reads back.
     */
    public static final String ARG_CLASS_TYPE = "class_type";

    public static final int CLASS_TYPE_0 = 0;
    public static final int CLASS_TYPE_1 = 1;
    public static final int CLASS_TYPE_2 = 2;
    public static final int CLASS_TYPE_3 = 3;

    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.llNoneLogin)
    RelativeLayout llNoneLogin;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.emptypageIV)
    ImageView emptyPageIV;
    @BindView(R.id.remindHintTV)
    TextView remindHintTV;
    @BindView(R.id.loginOrLoadTV)
    TextView loginOrLoadTV;
    @BindView(R.id.errorLayout)
    RelativeLayout errorLayout;
    @BindView(R.id.normalLayout)
    LinearLayout normalLayout;
    private MyClassAdapter adapter;

    private MyClassContract.MyClassPresenter presenter;

    private boolean hasMore;

    private int classType = CLASS_TYPE_0;

    /**
     * onCreateView calls getArguments().getInt with no null check, so a fragment created without
     * these arguments throws there.
     */
    public static MyClassFragment newInstance(int type) {
        MyClassFragment fragment = new MyClassFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_CLASS_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the XML root are ignored.
        View view = inflater.inflate(R.layout.fragment_my_class, null);
        unbinder = ButterKnife.bind(this, view);
        classType = getArguments().getInt(ARG_CLASS_TYPE);
        // Registered here and unregistered in onDestroyView, so each view lifetime registers
        // exactly once; EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        initViews();
        return view;
    }

    private void initViews() {
        //错误视图
        setupErrorView(errorLayout);
        // llNoneLogin serves as the empty-list panel: its image and texts are set for the
        // no-classes case, and its button leads to class selection.
        llNoneLogin.setVisibility(View.GONE);
        emptyPageIV.setImageDrawable(getResources().getDrawable(R.drawable.emptypage_no_class));
        remindHintTV.setText(getResources().getString(R.string.my_class_empty));
        loginOrLoadTV.setText(getResources().getString(R.string.my_class_buy_class));
        loginOrLoadTV.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getAttachedContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyClassAdapter(getAttachedContext());
        recyclerView.setAdapter(adapter);
        presenter = new MyClassPresenter(this);
        refreshView.l(true);
        refreshView.a(new d() {
            @Override
            public void b(l refreshLayout) {
                refreshView.r(false);
                loadData();
            }
        });
        refreshView.a(new b_2() {
            @Override
            public void a(l refreshLayout) {
                // Load-more checks login as well: a signed-out user is sent to login and the
                // activity finished instead of the next page being requested.
                if (Session.initInstance().isLogin()) {
                    presenter.loadMoreClasses(classType);
                } else {
                    ViewUtility.skipToUserLoginActivity(getAttachedContext());
                    getActivity().finish();
                }
            }
        });
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The loading overlay is set before the request and stays until showClasses or
        // appendClasses hides it, showEmpty hides it, or showErrorMessage switches it to the error
        // state.
        if (Session.initInstance().isLogin()) {
            showErrorState(BaseErrorView.ErrorState.Loading);
            presenter.loadClasses(classType);
        } else {
            // getActivity() is used without a null check, so the fragment must still be attached
            // when this runs.
            ViewUtility.skipToUserLoginActivity(getAttachedContext());
            getActivity().finish();
        }
    }

    @Override
    public void showClasses(List<MyClassListBean> classBeans, boolean hasMore) {
        this.hasMore = hasMore;
        refreshView.g();
        if (!hasMore) {
            refreshView.r(true);
        }
        llNoneLogin.setVisibility(View.GONE);
        hideErrorView();
        // The second argument is false here and for showEmpty's null list, and true only in
        // appendClasses.
        adapter.updateClassList(classBeans, false);
    }

    @Override
    public void appendClasses(List<MyClassListBean> classBeans, boolean hasMore) {
        this.hasMore = hasMore;
        refreshView.h();
        llNoneLogin.setVisibility(View.GONE);
        hideErrorView();
        adapter.updateClassList(classBeans, true);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // Null or empty messages skip the toast, but the error state is shown either way.
        if (!TextUtils.isEmpty(errorMessage)) {
            showToast(errorMessage, ToastManager.TOAST_TYPE.ERROR);
        }
        showErrorState(BaseErrorView.ErrorState.Error);
    }

    @Override
    public void showEmpty() {
        hideErrorView();
        adapter.updateClassList(null, false);
        refreshView.a(false);
        refreshView.b(false);
        llNoneLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoadMore() {
        refreshView.i();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // Each time the fragment becomes visible the first page is requested again, in addition to
        // the load made in initViews.
        loadData();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The empty panel's button posts a TurnFragmentEvent for MenuType.SelectClass, then
        // finishes the host, which must be a MyClassActivity for the cast to succeed.
        if (v.getId() == R.id.loginOrLoadTV) {
            EventBus.getDefault().post(TurnFragmentEvent.build(MenuType.SelectClass));
            ((MyClassActivity) getActivity()).finish();
        }
        // Tracking runs for every click, whichever view it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Subscribe
    public void onEvent(AdjustCourseEvent event) {
        loadData();
    }
}
