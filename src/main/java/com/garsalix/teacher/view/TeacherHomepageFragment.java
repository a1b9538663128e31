/*
 * Shows a teacher's introduction as title/content rows in a RecyclerView. The teacher bean can
 * arrive before or after the view exists: showTeacherInfo stores it while the adapter is null, and
 * the first onCreateView replays it through initData. The root view and adapter outlive
 * onDestroyView, so a recreated view shows the same rows.
 */
package com.garsalix.teacher.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garsalix.R;
import com.garsalix.bean.teacher.TeacherDetail;
import com.garsalix.bean.teacher.TeacherInfo;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.teacher.adapter.TeacherInfoAdapter;

import java.util.ArrayList;
import java.util.List;

public class TeacherHomepageFragment extends BaseFragment {

  @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
  private ViewGroup rootLayout;
  private Unbinder unbinder;
  private TeacherInfoAdapter adapter;
  /**
   * Rows handed to the adapter; added to on each showTeacherInfo call.
   */
  private List<TeacherInfo> infos = new ArrayList<>();
  /** The teacher handed in before the view existed, shown once it does. */
  private TeacherDetail.ValueBean teacher;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The root is inflated and set up only on the first call, and bound on every call. Later calls
    // return the same root and adapter.
    if(rootLayout == null) {
      rootLayout = (ViewGroup) inflater.inflate(R.layout.fragment_teacher_homepage, null);
      unbinder = ButterKnife.bind(this, rootLayout);
      initRecyclerView();
      initData();
    } else {
      unbinder = ButterKnife.bind(this, rootLayout);
    }
    return rootLayout;
  }

  /**
   * A non-null adapter is what showTeacherInfo treats as "view ready".
   */
  private void initRecyclerView() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter = new TeacherInfoAdapter();
    mRecyclerView.setAdapter(adapter);
  }

  private void initData() {
    if (teacher != null) {
      showTeacherInfo(teacher);
    }
  }

  /**
   * Rows come in a fixed order: subjects, grades, school, certificate number, introduction, and
   * each is skipped when its data is empty.
   */
  public void showTeacherInfo(TeacherDetail.ValueBean bean) {
    if (adapter == null) {
      teacher = bean;
      return;
    }
    if(bean.getTeacherSubject() != null && bean.getTeacherSubject().size() > 0) {
      StringBuilder sb = new StringBuilder();
      for (TeacherDetail.ValueBean.TeacherSubjectBean subject : bean.getTeacherSubject()) {
        // Each name gets a trailing "、" and substring drops the last one; e.g. Math and English
        // give "Math、English".
        sb.append(subject.getSubjectName()).append("、");
      }
      TeacherInfo itemBean = new TeacherInfo();
      itemBean.setTitle("教授科目");
      itemBean.setContent(sb.toString().substring(0,sb.toString().length() - 1));
      infos.add(itemBean);
    }
    if(bean.getTeacherGrade() != null && bean.getTeacherGrade().size() > 0) {
      StringBuilder sb = new StringBuilder();
      for (TeacherDetail.ValueBean.TeacherGradeBean grade : bean.getTeacherGrade()) {
        sb.append(grade.getGradeName()).append("、");
      }
      TeacherInfo itemBean = new TeacherInfo();
      itemBean.setTitle("教授年级");
      itemBean.setContent(sb.toString().substring(0, sb.toString().length() - 1));
      infos.add(itemBean);
    }
    if(!TextUtils.isEmpty(bean.getGraduateFrom())) {
      TeacherInfo itemBean = new TeacherInfo();
      itemBean.setTitle("毕业院校");
      itemBean.setContent(bean.getGraduateFrom());
      infos.add(itemBean);
    }
    // The certificate number is shown only when the view flag is 1 and a code is present.
    if(bean.getTeacherCertificationViewFlag() == 1 && !TextUtils.isEmpty(bean.getTeacherCertificationCode())) {
      TeacherInfo itemBean = new TeacherInfo();
      itemBean.setTitle("教师资格证编号");
      itemBean.setContent(bean.getTeacherCertificationCode());
      infos.add(itemBean);
    }
    if(!TextUtils.isEmpty(bean.getIntroduction())) {
      TeacherInfo itemBean = new TeacherInfo();
      itemBean.setTitle("老师介绍");
      itemBean.setContent(bean.getIntroduction());
      infos.add(itemBean);
    }
    adapter.setItems(infos);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Only unbinds the views; rootLayout and the adapter are kept for the next onCreateView.
    unbinder.unbind();
  }


}
