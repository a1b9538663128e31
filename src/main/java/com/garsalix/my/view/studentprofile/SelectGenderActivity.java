/*
 * Lets the user pick a gender for the student profile passed in as the "student" extra, then hands
 * the edited profile back. onCreate binds the views, reads the profile and calls setupViews.
 * setupViews wires a list adapter whose selection callback writes the chosen gender straight into
 * that same profile object. The head bar's right button either saves the gender field through
 * UserInfoPresenter2 or, when the profile has no student id, returns at once. The unsaved route
 * and the finishEditing contract callback both end in returnResult, which sets RESULT_OK with the
 * profile.
 */
package com.garsalix.my.view.studentprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.my.GenderBean;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.my.contract.UserInfoContract2;
import com.garsalix.my.presenter.UserInfoPresenter2;
import com.garsalix.my.adapter.SelectGenderAdapter;

public class SelectGenderActivity extends BaseActivity implements
    UserInfoContract2.UserInfoEditView {

  @BindView(R.id.headBar)
  CommonHeadBar headBar;

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @BindView(R.id.normalLayout)
  LinearLayout normalLayout;

  @BindView(R.id.errorLayout)
  RelativeLayout errorLayout;

  private SelectGenderAdapter adapter;
  private StudentProfileBean studentProfile;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_gender);
    ButterKnife.bind(this);

    // The profile must be present, because setupViews and hasStudentId read from it without a null
    // check.
    studentProfile = getIntent().getParcelableExtra("student");

    initErrorView();
    setupViews();
  }

  private void setupViews() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    // The adapter is seeded with the profile's current gender bean.
    adapter = new SelectGenderAdapter(this, studentProfile.getGenderBean());
    recyclerView.setAdapter(adapter);

    adapter.setGenderSelectListener(new SelectGenderAdapter.GenderSelectListener() {
      @Override
      public void onGenderSelected(GenderBean gender) {
        // A selection only changes the in-memory profile; nothing is sent or returned until the
        // right head-bar button is pressed.
        studentProfile.setGender(gender);
      }
    });

    headBar.setTitle("选择性别");
    headBar.getRightTextView().setTextColor(
        getResources().getColorStateList(R.color.selector_right_button_text_color));
    headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
      @Override
      public void onHeadBarClick(CommonHeadBar.ClickType clickType) {
        switch (clickType) {
          case Right:
            // A profile without a student id goes back to the caller unsaved; otherwise a fresh
            // presenter bound to this view saves only the gender field.
            if (hasStudentId()) {
              UserInfoPresenter2 presenter = new UserInfoPresenter2(SelectGenderActivity.this);
              presenter.saveProfileField(studentProfile, UserInfoContract2.ProfileField.gender);
            } else {
              returnResult();
            }
            break;
          case Back:
            finish();
            break;
          default:
            break;
        }
      }
    });
  }

  private boolean hasStudentId() {
    // -1 is the only value treated as "no student id"; any other value, 0 included, counts as
    // present.
    return studentProfile.getStudentId() != -1;
  }

  @Override
  public void finishEditing() {
    returnResult();
  }

  private void returnResult() {
    // The launching intent is reused as the result, so every other extra it carried also goes back
    // to the caller, alongside the updated "student" extra.
    Intent intent = getIntent();
    if(intent != null) {
      intent.putExtra("student", studentProfile);
      setResult(Activity.RESULT_OK, intent);
      finish();
    }
  }

  @Override
  public void showToast(ToastManager.TOAST_TYPE type, String message) {
    ToastManager.getInstance().showToastCenter(this, message, type);
  }

  private void initErrorView() {
    Context context = errorLayout.getContext();
    int errViewPadding = context.getResources().getDimensionPixelSize(R.dimen.x86);
    setupErrorView(errorLayout, errViewPadding);
    // The error view is configured in the Loading state and then hidden straight away, so the
    // screen opens on the list.
    setupErrorView(BaseErrorView.ErrorType.Loading);

    hideErrorView();
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void setSaveEnabled(boolean enable) {
  }
}
