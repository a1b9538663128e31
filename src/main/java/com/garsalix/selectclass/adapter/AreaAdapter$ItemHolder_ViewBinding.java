/*
 * Binds the two views of an area row holder. The constructor finds the line view and the
 * grade-group text view in the row and stores them in the holder, and unbind clears both and the
 * target.
 */
package com.garsalix.selectclass.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class AreaAdapter$ItemHolder_ViewBinding implements Unbinder {
  private AreaAdapter.ItemHolder target;

  @UiThread
  public AreaAdapter$ItemHolder_ViewBinding(AreaAdapter.ItemHolder target, View source) {
    this.target = target;

    // The line is looked up as a plain View, since the adapter only changes its visibility.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mGradeGroup = Utils.findRequiredViewAsType(source, R.id.grade_group, "field 'mGradeGroup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaAdapter.ItemHolder target = this.target;
    // Calling unbind twice throws, because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLine = null;
    target.mGradeGroup = null;
  }
}
