/*
 * Binds the single TextView with id school_time inside a SchoolTimeAdapter.ItemHolder's item view
 * to its mSchoolTime field, and clears that field on unbind; calling unbind a second time throws
 * IllegalStateException.
 */
package com.garsalix.selectclass.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class SchoolTimeAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SchoolTimeAdapter.ItemHolder target;

  @UiThread
  public SchoolTimeAdapter$ItemHolder_ViewBinding(SchoolTimeAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent or is not a TextView.
    target.mSchoolTime = Utils.findRequiredViewAsType(source, R.id.school_time, "field 'mSchoolTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolTimeAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSchoolTime = null;
  }
}
