/*
 * Connects a ClassDateAdapter row holder to its two text views and lets go of them again. The
 * constructor looks up both views in the row and stores them on the holder. unbind clears them, so
 * the holder no longer holds the row's views.
 */
package com.garsalix.better.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class ClassDateAdapter$ClassDateViewHolder_ViewBinding implements Unbinder {
  private ClassDateAdapter.ClassDateViewHolder target;

  @UiThread
  public ClassDateAdapter$ClassDateViewHolder_ViewBinding(ClassDateAdapter.ClassDateViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view is not a
    // TextView.
    target.mPartView = Utils.findRequiredViewAsType(source, R.id.tv_class_date_part, "field 'mPartView'", TextView.class);
    target.mDayView = Utils.findRequiredViewAsType(source, R.id.tv_class_date_day, "field 'mDayView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDateAdapter.ClassDateViewHolder target = this.target;
    // Because target is nulled first, a second unbind call throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPartView = null;
    target.mDayView = null;
  }
}
