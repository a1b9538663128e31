/*
 * Shows one page of class change records, filtered by the class type passed to newInstance, with
 * pull-to-refresh and load-more. The first load, refresh, retry and load-more all check the
 * session login; when logged out they open the login screen and finish the hosting activity
 * instead of querying. The presenter answers through showRecords, showMoreRecords, showNoData,
 * showNoMoreData or showError, which adjust the refresh layout and the error view. Views are bound
 * in onCreateView and released in onDestroyView through the kept Unbinder.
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
import com.scwang.smartrefresh.layout.d.d_2;
import com.garsalix.R;
import com.garsalix.bean.my.ChangeRecordBean;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.my.contract.ChangeRecordContract;
import com.garsalix.my.presenter.ChangeRecordPresenter;
import com.garsalix.my.adapter.ChangeRecordAdapter;

import java.util.List;

public class ChangeRecordFragment extends BaseFragment implements ChangeRecordContract.ChangeRecordView {
  /**
   * Type values 0 to 2 match the tab positions in ChangeRecordActivity and go unchanged to the
   * presenter.
   */
  public static final int TYPE_ADJUST_COURSE = 1;
  public static final int TYPE_TRANSFER_CLASS = 2;
  public static final int TYPE_ALL = 0;
  Unbinder unbinder;
  /**
   * Argument key read in onCreateView; a fragment built without newInstance has no arguments, so
   * getArguments() returns null there.
   */
  public static final String KEY_CLASS_TYPE = "class_type";
  @BindView(R.id.llNoneLogin)
  RelativeLayout llNoneLogin;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.refresh_view)
  SmartRefreshLayout refreshView;
  @BindView(R.id.normalLayout)
  LinearLayout normalLayout;
  @BindView(R.id.errorLayout)
  RelativeLayout errorLayout;
  @BindView(R.id.emptypageIV)
  ImageView emptyPageIV;
  @BindView(R.id.remindHintTV)
  TextView remindHintTV;
  @BindView(R.id.loginOrLoadTV)
  TextView loginOrLoadTV;

  private boolean hasMore;

  private ChangeRecordAdapter adapter;
  private ChangeRecordContract.ChangeRecordPresenter presenter;

  /**
   * Defaults to TYPE_ALL but is overwritten from the arguments in onCreateView before any load.
   */
  private int classType = TYPE_ALL;

  public static ChangeRecordFragment newInstance(int classType) {
    ChangeRecordFragment fragment = new ChangeRecordFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(KEY_CLASS_TYPE, classType);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_my_class, null);
    unbinder = ButterKnife.bind(this, view);
    // Read before initViews, because initViews already starts loadRecords with this type.
    classType = getArguments().getInt(KEY_CLASS_TYPE);
    initViews();
    return view;
  }

  private void initViews() {
    addErrorView(errorLayout);
    // The login prompt and its button stay hidden; a logged-out user is sent to the login screen
    // instead.
    llNoneLogin.setVisibility(View.GONE);
    loginOrLoadTV.setVisibility(View.GONE);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getAttachedActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    adapter = new ChangeRecordAdapter(getAttachedActivity());
    recyclerView.setAdapter(adapter);
    presenter = new ChangeRecordPresenter(this);

    refreshView.l(true);
    // Refresh listener: calls r(false), reversing the r(true) that showRecords applies when there
    // is no more data, then reloads from the start.
    refreshView.a(new d_2() {
      @Override
      public void b(l refreshlayout) {
        refreshView.r(false);
        loadRecords();
      }
    });
    // Load-more listener: asks the presenter for further records of the same type, with the same
    // login check as loadRecords.
    refreshView.a(new b_2() {
      @Override
      public void a(l refreshlayout) {
        if (Session.initInstance().isLogin()) {
          presenter.loadMoreRecords(classType);
        } else {
          ViewUtility.skipToUserLoginActivity(getAttachedActivity());
          getActivity().finish();
        }
      }
    });
    loadRecords();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the bound views; the next onCreateView binds them again.
    unbinder.unbind();
  }

  private void loadRecords() {
    if (Session.initInstance().isLogin()) {
      setErrorState(BaseErrorView.ErrorType.Loading);
      presenter.loadRecords(classType);
    } else {
      ViewUtility.skipToUserLoginActivity(getAttachedActivity());
      // Finishes the hosting activity, not only this page.
      getActivity().finish();
    }
  }

  @Override
  public void showRecords(List<ChangeRecordBean> recordList, boolean hasMore) {
    this.hasMore = hasMore;
    refreshView.g();//停止刷新
    // b(true) and a(true) undo the b(false) and a(false) set by showNoData, so a later successful
    // load restores them; r(true) is applied only when hasMore is false.
    refreshView.b(true);
    refreshView.a(true);
    if (!hasMore)
      refreshView.r(true);
    llNoneLogin.setVisibility(View.GONE);
    hideErrorView();
    // The second argument is false here and true in showMoreRecords.
    adapter.updateData(recordList, false);
  }

  @Override
  public void showMoreRecords(List<ChangeRecordBean> recordList, boolean hasMore) {
    this.hasMore = hasMore;
    llNoneLogin.setVisibility(View.GONE);
    hideErrorView();
    refreshView.h();//停止加载
    adapter.updateData(recordList, true);
  }

  ///////////////////////////////////////////////////////////////////////////
  // 错误页面状态
  ///////////////////////////////////////////////////////////////////////////
  @Override
  public void showError(String message) {
    // A null or empty message skips the toast, but the layout calls and the error state below
    // still run.
    if (!TextUtils.isEmpty(message)) {
      showToast(message, ToastManager.TOAST_TYPE.ERROR);
    }
    refreshView.g();//停止刷新
    refreshView.h();//停止加载
    setErrorState(BaseErrorView.ErrorType.Error);
  }

  @Override
  public void showNoData() {
    // These flags stay off until the next showRecords sets them back to true.
    refreshView.b(false);
    refreshView.a(false);
    llNoneLogin.setVisibility(View.GONE);
    showErrorState(BaseErrorView.ErrorType.NoData, R.drawable.emptypage_no_homework, R.string.my_class_change_record);
  }

  @Override
  public void showNoMoreData() {
    refreshView.i();//变成没有更多数据状态
  }

  @Override
  protected void onErrorRetry() {
    // Retry from the error view goes through loadRecords, so the login check runs again.
    super.onErrorRetry();
    loadRecords();
  }
}
