/*
 * Assigns the thirteen view fields of ContinueBuyAdapter.ViewHolder from the item view and clears
 * them again on unbind. Each lookup goes through ButterKnife's Utils, which throws
 * IllegalStateException naming the field when the id is missing or the view has the wrong class.
 * So a layout without any of these ids fails as soon as the holder is constructed. unbind works
 * once: the stored target is nulled first, so a second call throws.
 */
package com.garsalix.my.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;
import com.garsalix.common.view.title.LorrorexTitle;

public class ContinueBuyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null then marks the bindings as cleared.
   */
  private ContinueBuyAdapter.ViewHolder target;

  @UiThread
  public ContinueBuyAdapter$ViewHolder_ViewBinding(ContinueBuyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // itemLayout, splitTop and splitBottom are kept as plain View; the other fields are cast to
    // their declared types.
    target.itemLayout = Utils.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    target.splitTop = Utils.findRequiredView(source, R.id.split_top, "field 'splitTop'");
    target.subjectTitle = Utils.findRequiredViewAsType(source, R.id.subject_title, "field 'subjectTitle'", LorrorexTitle.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", SimpleDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'oldPrice'", TextView.class);
    target.nowPrice = Utils.findRequiredViewAsType(source, R.id.now_price, "field 'nowPrice'", TextView.class);
    target.splitBottom = Utils.findRequiredView(source, R.id.split_bottom, "field 'splitBottom'");
    target.startAndEndTime = Utils.findRequiredViewAsType(source, R.id.start_and_end_time, "field 'startAndEndTime'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.continueBuyIcon = Utils.findRequiredViewAsType(source, R.id.continue_buy_icon, "field 'continueBuyIcon'", ImageView.class);
    target.continueBuyText = Utils.findRequiredViewAsType(source, R.id.continue_buy_text, "field 'continueBuyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContinueBuyAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, since the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all thirteen fields assigned in the constructor, releasing the holder's references to
    // the item's views.
    target.itemLayout = null;
    target.splitTop = null;
    target.subjectTitle = null;
    target.time = null;
    target.userIcon = null;
    target.userName = null;
    target.oldPrice = null;
    target.nowPrice = null;
    target.splitBottom = null;
    target.startAndEndTime = null;
    target.address = null;
    target.continueBuyIcon = null;
    target.continueBuyText = null;
  }
}
