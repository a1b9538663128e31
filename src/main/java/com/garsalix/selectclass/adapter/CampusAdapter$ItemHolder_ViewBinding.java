/*
 * Binds the two views of a campus filter row holder. The constructor finds the filter text and the
 * selection icon in the row and stores them in the holder, and unbind clears both once.
 */
package com.garsalix.selectclass.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class CampusAdapter$ItemHolder_ViewBinding implements Unbinder {
  private CampusAdapter.ItemHolder target;

  @UiThread
  public CampusAdapter$ItemHolder_ViewBinding(CampusAdapter.ItemHolder target, View source) {
    this.target = target;

    // These lookups are required, so the view_filter_text layout must contain filter_text as a
    // TextView and selection_icon as an ImageView.
    target.mFilterText = Utils.findRequiredViewAsType(source, R.id.filter_text, "field 'mFilterText'", TextView.class);
    target.mSelectionIcon = Utils.findRequiredViewAsType(source, R.id.selection_icon, "field 'mSelectionIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampusAdapter.ItemHolder target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterText = null;
    target.mSelectionIcon = null;
  }
}
