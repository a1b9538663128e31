/*
 * Lets the user choose a grade for a student profile from a two-level list of grade groups and
 * grades, then saves or returns the choice. onCreate binds the views and calls setupListeners.
 * setupListeners reads the "student" extra, starts FirstLevelConditionPresenter loading and builds
 * the group and grade adapters. showConditions fills those adapters and marks the current grade.
 * Clicking a grade fills the selectedGrade field and can enable btnAdjustCourse; that button
 * copies selectedGrade into the profile and either saves through UserInfoPresenter2 or returns the
 * profile directly. errorLayout shows the loading, empty and error states.
 */
package com.garsalix.my.view.studentprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.my.GradeBean;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.bean.selectclass.FirstLevelCondition;
import com.garsalix.bean.selectclass.SectionListBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.my.contract.FirstLevelConditionContract;
import com.garsalix.my.contract.UserInfoContract2;
import com.garsalix.my.adapter.SelectGradeAdapter;
import com.garsalix.my.presenter.FirstLevelConditionPresenter;
import com.garsalix.my.presenter.UserInfoPresenter2;
import com.garsalix.selectclass.adapter.GradeAdapter;
import com.garsalix.selectclass.adapter.GradeGroupAdapter;

import java.util.List;

public class SelectGradeActivity extends BaseActivity implements
    FirstLevelConditionContract.FirstLevelConditionView,
    UserInfoContract2.UserInfoEditView {

  @BindView(R.id.headBar)
  CommonHeadBar headBar;

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @BindView(R.id.normalLayout)
  LinearLayout normalLayout;

  @BindView(R.id.errorLayout)
  RelativeLayout errorLayout;

  @BindView(R.id.mainConditionList)
  RecyclerView mainConditionList;

  @BindView(R.id.subConditionList)
  RecyclerView subConditionList;

  @BindView(R.id.btnAdjustCourse)
  TextView btnAdjustCourse;

  private SelectGradeAdapter selectGradeAdapter;
  private FirstLevelConditionContract.FirstLevelConditionPresenter presenter;

  private GradeGroupAdapter mainAdapter;
  private GradeAdapter subAdapter;

  private StudentProfileBean studentProfile;
  /**
   * One shared instance: grade clicks overwrite only its keyName and id, and the button click
   * hands this same object to the profile.
   */
  GradeBean selectedGrade = new GradeBean();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_grade);
    ButterKnife.bind(this);


    initErrorView();
    setupListeners();
  }

  private void setupListeners() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);

    // Read before loadConditions is called, because showConditions and the click handlers read
    // this profile.
    studentProfile = getIntent().getParcelableExtra("student");

    presenter = new FirstLevelConditionPresenter(this);
    // onRefreshData calls this again on the same presenter.
    presenter.loadConditions();

    btnAdjustCourse.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The profile is updated before the branch, so both the saved and the returned path carry
        // the new grade.
        studentProfile.setGrade(selectedGrade);
        if (hasStudentId()) {
          UserInfoPresenter2 userInfoPresenter = new UserInfoPresenter2(SelectGradeActivity.this);
          userInfoPresenter.saveProfileField(studentProfile, UserInfoContract2.ProfileField.grade);
        } else {
          returnResult();
        }
      }
    });

    // 创建一级菜单的Adapter
    mainAdapter = new GradeGroupAdapter();
    mainAdapter.setOnItemClickListener(
        new BaseRecyclerAdapter.OnItemClickListener<FirstLevelCondition.ValueBean>() {
      @Override
      public void onItemClick(View view, int position, FirstLevelCondition.ValueBean selectedData) {
        // Single selection among groups: every group flag is cleared, the clicked one is set and
        // the list is redrawn. The grade list is then refilled with the clicked group's
        // sectionList.
        List<FirstLevelCondition.ValueBean> list = mainAdapter.getItems();
        for (FirstLevelCondition.ValueBean item : list) {
          item.isSelected = false;
        }
        selectedData.isSelected = true;
        mainAdapter.notifyDataSetChanged();

        subAdapter.clearItems();
        subAdapter.addItems(selectedData.sectionList);
      }
    });

    // 创建二级菜单的Adapter
    subAdapter = new GradeAdapter();
    subAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SectionListBean>() {
      @Override
      public void onItemClick(View view, int position, SectionListBean selectedData) {
        // Clears the flag on the grades of every group, not only the group now shown, before
        // marking the clicked grade.
        List<FirstLevelCondition.ValueBean> list = mainAdapter.getItems();
        for (FirstLevelCondition.ValueBean group : list) {
          if (group.sectionList != null && group.sectionList.size() > 0) {
            for (SectionListBean item : group.sectionList) {
              item.isSelected = false;
            }
          }
        }
        selectedData.isSelected = true;
        subAdapter.notifyDataSetChanged();

        // With no profile or no current grade name, any grade is accepted. Otherwise a grade equal
        // to the profile's current one disables the button and leaves selectedGrade unchanged.
        // Example: the profile has grade name X; tapping X disables the button, while tapping Y
        // copies Y's name and id and enables it.
        if(studentProfile == null
            || TextUtils.isEmpty(studentProfile.getGradeName())) {
          selectedGrade.keyName = selectedData.gradeName;
          selectedGrade.id = selectedData.gradeId;
          btnAdjustCourse.setEnabled(true);
        } else {
          if(TextUtils.equals(studentProfile.getGradeName(), selectedData.gradeName)) {
            btnAdjustCourse.setEnabled(false);
          } else {
            selectedGrade.keyName = selectedData.gradeName;
            selectedGrade.id = selectedData.gradeId;
            btnAdjustCourse.setEnabled(true);
          }
        }
      }
    });


    mainConditionList.setLayoutManager(new LinearLayoutManager(this));
    mainConditionList.setAdapter(mainAdapter);
    subConditionList.setLayoutManager(new LinearLayoutManager(this));
    subConditionList.setAdapter(subAdapter);
  }

  @Override
  public void showConditions(FirstLevelCondition firstLevelCondition) {
    // select current grade
    if (firstLevelCondition.value != null && firstLevelCondition.value.size() > 0) {
      // Each grade is compared against a target name. The target is the profile's grade name when
      // the profile has a student id and a non-empty grade name; otherwise it is the first grade
      // of the first group.
      for (FirstLevelCondition.ValueBean level1 : firstLevelCondition.value) {
        if (level1.sectionList != null && level1.sectionList.size() > 0) {
          for (SectionListBean level2 : level1.sectionList) {
            // This local GradeBean is separate from the selectedGrade field; it only holds the
            // name to match, and the field is untouched here.
            GradeBean selectedGrade = new GradeBean();
            if(hasStudentId()
                && !TextUtils.isEmpty(studentProfile.getGradeName())) {
              selectedGrade.keyName = studentProfile.getGradeName();
            } else {
              selectedGrade.keyName = firstLevelCondition.value.get(0).sectionList.get(0).gradeName;
            }

            if(TextUtils.equals(level2.gradeName, selectedGrade.keyName)) {
              boolean hasStudentId = hasStudentId();
              // With a student id and a grade name, both the group and the grade are flagged. With
              // a student id but no grade name, the target falls back to the first grade, yet
              // nothing is flagged. With no student id (-1), only the first group is flagged.
              if(hasStudentId) {
                if(!TextUtils.isEmpty(studentProfile.getGradeName())) {
                  level1.isSelected = true;
                  level2.isSelected = true;
                }
              } else {
                level1.isSelected = true;
              }

              // render main adapter
              mainAdapter.clearItems();
              mainAdapter.addItems(firstLevelCondition.value);

              // render sub adapter
              subAdapter.clearItems();
              subAdapter.addItems(level1.sectionList);
              // Exits only the grade loop, so scanning goes on with the next group. If nothing
              // matches, both adapters stay as they were.
              break;
            }
          }
        }
      }
    }

    // The button is disabled after every load, so only a later click on a different grade enables
    // it.
    btnAdjustCourse.setEnabled(false);
  }

  @Override
  public void finishEditing() {
    returnResult();
  }

  private void returnResult() {
    // Reuses the launching intent, so its other extras go back to the caller with the updated
    // profile.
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
    setupErrorView(BaseErrorView.ErrorType.Loading);

    hideErrorView();
  }

  private boolean hasStudentId() {
    // Same sentinel as elsewhere: -1 means no student id. A null profile would throw here.
    return studentProfile.getStudentId() != -1;
  }

  @Override
  protected void onRefreshData() {
    super.onRefreshData();
    // presenter is null only before setupListeners has run.
    if (presenter != null) {
      presenter.loadConditions();
    }
  }

  @Override
  public void showLoading() {
    setupErrorView(BaseErrorView.ErrorType.Loading);
    errorLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideLoading() {
    errorLayout.setVisibility(View.GONE);
  }

  @Override
  public void showEmpty() {
    errorLayout.setVisibility(View.VISIBLE);
    setupErrorView(BaseErrorView.ErrorType.NoData);
  }

  @Override
  public void closePage() {
    // Shows the Error state in errorLayout; the activity itself is not finished.
    setupErrorView(BaseErrorView.ErrorType.Error);
    errorLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void setSaveEnabled(boolean enable) {
  }
}
