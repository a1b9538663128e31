/*
 * Shows a bottom-anchored, full-width dialog that lists students in a vertical RecyclerView and
 * reports the chosen student's id. The adapter calls back into onStudentSelected, which turns the
 * submit button on for ids above zero and off otherwise. show() turns the button off again when
 * the adapter holds no positive selection. Pressing submit hands the adapter's current id to the
 * OnSubmitListener and leaves the dialog open. A tap on the gap view dismisses it.
 */
package com.garsalix.better.weiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.garsalix.R;
import com.garsalix.bean.my.StudentProfileBean;

import java.util.List;

public class ChooseStudentDialog extends Dialog implements View.OnClickListener, ChooseStudentAdapter.OnStudentSelectedListener {

  private RecyclerView studentList;

  private Button submitButton;

  private View rootView;

  private ChooseStudentAdapter adapter;

  private OnSubmitListener submitListener;

  public ChooseStudentDialog(@NonNull Context context) {
    // The custom style is passed to the Dialog constructor because it has to be in place before
    // the content view is inflated.
    super(context, R.style.ClassChooseStudentDialogStyle);

    setContentView(R.layout.dialog_class_choose_student);
    Window window = getWindow();
    if (window != null) {
      window.setGravity(Gravity.BOTTOM);
      // The window's own attributes object is edited so the sheet spans the full screen width
      // instead of wrapping its content.
      window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    initViews();
  }

  private void initViews() {
    rootView = findViewById(R.id.ll_root_view);
    studentList = findViewById(R.id.rv_class_choose_student);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    studentList.setLayoutManager(layoutManager);
    // With no item animator, rows that rebind after a selection change update at once, without the
    // default change animation.
    studentList.setItemAnimator(null);

    adapter = new ChooseStudentAdapter();
    // The dialog listens to the adapter so that every selection change can enable or disable the
    // submit button.
    adapter.setOnStudentSelectedListener(this);
    studentList.setAdapter(adapter);

    submitButton = findViewById(R.id.btn_class_choose_submit);
    submitButton.setOnClickListener(this);
    // The gap view acts as an outside area: a tap on it closes the dialog.
    findViewById(R.id.view_gap_line).setOnClickListener(this);
  }

  public void setStudents(List<StudentProfileBean> students) {
    adapter.setStudents(students);
  }

  public void setSubmitListener(OnSubmitListener submitListener) {
    this.submitListener = submitListener;
  }

  @Override
  public void show() {
    super.show();

    // 更新submit状态
    if (adapter.getSelectedStudentId() <= 0) {
      submitButton.setEnabled(false);
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_class_choose_submit) {
      if (submitListener != null) {
        // The id is read from the adapter at click time. The dialog is not dismissed here, so the
        // listener decides whether to close it.
        submitListener.onSubmit(adapter.getSelectedStudentId());
      }
    } else if (v.getId() == R.id.view_gap_line) {
      dismiss();
    }
  }

  @Override
  public void onStudentSelected(long studentId) {
    // For example, id 15 enables submit, while 0 or -1 disables it.
    if (studentId > 0) {
      submitButton.setEnabled(true);
    } else {
      submitButton.setEnabled(false);
    }
  }

  /**
   * 确认学员回调
   */
  public interface OnSubmitListener {
    /**
     * Receives the adapter's selected id at the moment submit is pressed.
     */
    void onSubmit(long studentId);
  }
}
