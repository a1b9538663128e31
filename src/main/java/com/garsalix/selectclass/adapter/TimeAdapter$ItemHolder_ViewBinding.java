/*
 * Binds TimeAdapter.ItemHolder's school_time TextView on construction and clears it on unbind; a
 * second unbind throws because the target is already null.
 */
package com.garsalix.selectclass.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class TimeAdapter$ItemHolder_ViewBinding implements Unbinder {
  private TimeAdapter.ItemHolder target;

  @UiThread
  public TimeAdapter$ItemHolder_ViewBinding(TimeAdapter.ItemHolder target, View source) {
    this.target = target;

    // Throws if the row lacks a school_time view of type TextView.
    target.mSchoolTime = Utils.findRequiredViewAsType(source, R.id.school_time, "field 'mSchoolTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSchoolTime = null;
  }
}
