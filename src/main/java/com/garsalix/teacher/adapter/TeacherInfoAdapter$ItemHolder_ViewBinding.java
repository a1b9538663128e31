/*
 * Binds the four views of one teacher-info row to the matching fields of an ItemHolder and
 * releases them again. The constructor looks each id up in the source view and throws if a view is
 * missing or of the wrong type; unbind clears the fields.
 */
package com.garsalix.teacher.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class TeacherInfoAdapter$ItemHolder_ViewBinding implements Unbinder {
  private TeacherInfoAdapter.ItemHolder target;

  @UiThread
  public TeacherInfoAdapter$ItemHolder_ViewBinding(TeacherInfoAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.mBgContain = Utils.findRequiredViewAsType(source, R.id.bg_contain, "field 'mBgContain'", RelativeLayout.class);
    target.mContentContain = Utils.findRequiredViewAsType(source, R.id.content_contain, "field 'mContentContain'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherInfoAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes unbind single-use: a second call finds null and
    // throws.
    this.target = null;

    target.mBgContain = null;
    target.mContentContain = null;
    target.mTitle = null;
    target.mContent = null;
  }
}
