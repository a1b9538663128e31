/*
 * Looks up the four row views of a class-selection item by id in the given source view and stores
 * them in the holder's fields; unbind later nulls those same fields. The constructor must run
 * before any field is read, and unbind may run only once.
 */
package com.garsalix.better.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class SelectClassAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SelectClassAdapter.ItemHolder target;

  @UiThread
  public SelectClassAdapter$ItemHolder_ViewBinding(SelectClassAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.class_name = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'class_name'", TextView.class);
    target.tvClassFee = Utils.findRequiredViewAsType(source, R.id.tvClassFee, "field 'tvClassFee'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectClassAdapter.ItemHolder target = this.target;
    // Clearing this.target first makes a second unbind call fail here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.class_name = null;
    target.tvClassFee = null;
    target.mCheckBox = null;
  }
}
