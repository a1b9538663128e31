/*
 * Binds TeacherHomepageFragment's RecyclerView by id under the given root, throwing if it is
 * missing or of the wrong type. unbind nulls the field and the stored target, so calling it a
 * second time throws IllegalStateException.
 */
package com.garsalix.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class TeacherHomepageFragment_ViewBinding implements Unbinder {
  private TeacherHomepageFragment target;

  @UiThread
  public TeacherHomepageFragment_ViewBinding(TeacherHomepageFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherHomepageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
