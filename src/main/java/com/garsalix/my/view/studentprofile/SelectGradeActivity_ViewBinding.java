/*
 * Binds the seven view fields of SelectGradeActivity by resource id, and clears them again. The
 * one-argument constructor searches the window's decor view; the two-argument one searches a given
 * root. Every lookup uses Utils.findRequiredViewAsType, so a missing id or a mismatched view class
 * fails when binding rather than on first use. unbind nulls the target and then each field, and a
 * second call throws IllegalStateException.
 */
package com.garsalix.my.view.studentprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class SelectGradeActivity_ViewBinding implements Unbinder {

  private SelectGradeActivity target;

  @UiThread
  public SelectGradeActivity_ViewBinding(SelectGradeActivity target) {
    // Uses the whole window's view tree, so the layout must have been set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGradeActivity_ViewBinding(SelectGradeActivity target,
      View source) {
    this.target = target;

    target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'",
        CommonHeadBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
        RecyclerView.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normalLayout, "field 'normalLayout'",
        LinearLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'",
        RelativeLayout.class);
    // The two condition lists and the adjust button are also required, so the grade layout must
    // declare all seven ids.
    target.mainConditionList = Utils.findRequiredViewAsType(source, R.id.mainConditionList, "field 'mainConditionList'",
        RecyclerView.class);
    target.subConditionList = Utils.findRequiredViewAsType(source, R.id.subConditionList, "field 'subConditionList'",
        RecyclerView.class);
    target.btnAdjustCourse = Utils.findRequiredViewAsType(source, R.id.btnAdjustCourse, "field 'btnAdjustCourse'",
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGradeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes the null check above reject any later unbind.
    this.target = null;

    target.headBar = null;
    target.recyclerView = null;
    target.normalLayout = null;
    target.errorLayout = null;
    target.mainConditionList = null;
    target.subConditionList = null;
    target.btnAdjustCourse = null;
  }
}
