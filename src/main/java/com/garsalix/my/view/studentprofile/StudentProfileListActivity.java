/*
 * Lists the logged-in user's student profiles. onCreate binds the views and initViews sets up the
 * error container, the list layout and the refresh layout's callback, then creates
 * StudentProfilePresenter. onResume and onRefreshData both ask the presenter to load profiles for
 * the session's login mobile. showProfiles rebuilds the adapter from the returned list and copies
 * one grade name back into the stored session user info. The other view methods switch errorLayout
 * between Loading, Error and hidden, and finishRefresh calls g on refreshView.
 */
package com.garsalix.my.view.studentprofile;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.d.d_2;
import com.garsalix.R;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.my.contract.StudentProfileContract2;
import com.garsalix.my.presenter.StudentProfilePresenter;
import com.garsalix.my.adapter.StudentProfileListAdapter;

import java.util.List;

public class StudentProfileListActivity extends BaseActivity implements
    StudentProfileContract2.StudentProfileView {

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

  private StudentProfileListAdapter adapter;
  private StudentProfileContract2.StudentProfilePresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_student_profile_list);
    ButterKnife.bind(this);

    initViews();
  }

  private void initViews() {
    setupErrorView(errorLayout,
        errorLayout.getContext().getResources().getDimensionPixelSize(R.dimen.x86));

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);

    // The callback body calls presenter.selectSchool, not loadProfileList. presenter is assigned
    // only at the end of initViews, so the callback would find it null if it ran before then.
    refreshView.a(new d_2() {
      @Override
      public void b(l refresh) {
        presenter.selectSchool(getLoginMobile());
      }
    });
    refreshView.a(false);

    // Created last. onResume always follows onCreate, so its null check passes on first show, and
    // the list reloads each time the screen returns to the front.
    presenter = new StudentProfilePresenter(this);
  }

  @Override
  protected void onRefreshData() {
    super.onRefreshData();
    // No null check here: this assumes initViews has already created the presenter.
    presenter.loadProfileList(getLoginMobile());
  }

  @Override
  protected void onResume() {
    super.onResume();

    if(presenter != null ) {
      presenter.loadProfileList(getLoginMobile());
    }
  }

  @Override
  public void showToast(ToastManager.TOAST_TYPE type, String message) {
    ToastManager.getInstance().showToastCenter(this, message, type);
  }

  @Override
  public void showLoading() {
    setupErrorView(BaseErrorView.ErrorType.Loading);
    errorLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void showContent() {
    errorLayout.setVisibility(View.GONE);
  }

  @Override
  public void showErrorPage() {
    super.setupErrorView(BaseErrorView.ErrorType.Error);
    errorLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void finishRefresh() {
    refreshView.g();
  }

  @Override
  public void showProfiles(List<StudentProfileBean> profiles) {
    // A new adapter is built on every call, so each load replaces the whole list rather than
    // appending to it.
    adapter = new StudentProfileListAdapter(this);
    adapter.addItems(profiles);
    recyclerView.setAdapter(adapter);

    // 从列表末尾起取第一个有年级的学生，更新本地保存的用户年级信息
    if (profiles != null && profiles.size() > 0) {
      // Walks from the last profile backward. Example: for [A with G1, B with no grade, C with
      // G2], index 2 matches and G2 is stored; if only A has a grade, indexes 2 and 1 are skipped.
      // The loop stops at the first match even when no one is logged in.
      for (int i = profiles.size() - 1; i >= 0; i--) {
        StudentProfileBean student = profiles.get(i);
        String studentGradeName = student.getGradeName();
        if (!TextUtils.isEmpty(studentGradeName)) {
          Session sp = Session.initInstance();
          // The session is written only while logged in, and the same user info object goes to
          // both saveUserInfo and saveCity.
          if (sp.isLogin()) {
            UserInfoDetail userInfo = sp.getUserInfo();
            userInfo.setGradeName(student.getGradeName());
            sp.saveUserInfo(userInfo);
            sp.saveCity(userInfo);
          }
          break;
        }
      }
    }
  }

  private String getLoginMobile() {
    Session sp = Session.initInstance();
    UserInfoDetail userInfoDetail = sp.getUserInfo();
    if (userInfoDetail != null) {
      return userInfoDetail.loginMobile;
    }
    // With no stored user info an empty string is passed to the presenter instead of null.
    return "";
  }

  @Override
  public Context getContext() {
    return this;
  }
}
