/*
 * Binds the activity's liveControlView field to the view with the matching layout id, looked up
 * from the window's decor view by default, and sets the field back to null on unbind.
 */
package com.garsalix.threescreen.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.threescreen.widget.LiveControlView;

public class ThreeScreenNoInteractActivity_ViewBinding implements Unbinder {
  private ThreeScreenNoInteractActivity target;

  @UiThread
  public ThreeScreenNoInteractActivity_ViewBinding(ThreeScreenNoInteractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThreeScreenNoInteractActivity_ViewBinding(ThreeScreenNoInteractActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id, so a missing view
    // fails binding in onCreate.
    target.liveControlView = Utils.findRequiredViewAsType(source, R.id.no_intera_three_screen_live_control_view, "field 'liveControlView'", LiveControlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreeScreenNoInteractActivity target = this.target;
    // target is cleared after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveControlView = null;
  }
}
