/*
 * Connects the two @BindView fields of AttentionActivity to views found under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root.
 */
package com.garsalix.attention.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garsalix.R;

public class AttentionActivity_ViewBinding implements Unbinder {
  private AttentionActivity target;

  @UiThread
  public AttentionActivity_ViewBinding(AttentionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionActivity_ViewBinding(AttentionActivity target, View source) {
    this.target = target;

    // The optional lookup leaves the field null when the id is not found under source, instead of
    // failing.
    target.mAttentionRv = Utils.findOptionalViewAsType(source, R.id.rv_my_attention, "field 'mAttentionRv'", RecyclerView.class);
    target.mSmartRefreshView = Utils.findOptionalViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshView'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionActivity target = this.target;
    // The target is taken and nulled before the fields are cleared, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAttentionRv = null;
    target.mSmartRefreshView = null;
  }
}
