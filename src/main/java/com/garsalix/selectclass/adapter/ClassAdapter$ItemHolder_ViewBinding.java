/*
 * Looks up each view of a class-list row by its resource id and stores it in the matching field of
 * the row holder, then clears those fields again on unbind. The constructor runs once per holder,
 * with the inflated row as the source. Unbind can succeed only once, because the first call drops
 * the holder reference. The lookups here and the nulling in unbind must cover the same fields as
 * the annotated fields of the holder.
 */
package com.garsalix.selectclass.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.title.NewCourseItemTitle;
import com.garsalix.common.view.title.NewCourseTeacherView;
import com.garsalix.common.view.widget.SwipeMenuLayout;
import com.garsalix.selectclass.view.ClassTagLayout;

public class ClassAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It becomes null once unbind has run, and that null is how
   * a second unbind is detected.
   */
  private ClassAdapter.ItemHolder target;

  @UiThread
  public ClassAdapter$ItemHolder_ViewBinding(ClassAdapter.ItemHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the row or
    // the view is not of the given class. A layout mismatch therefore fails when the holder is
    // created, not later as a null field.
    target.newCourseItemTitle = Utils.findRequiredViewAsType(source, R.id.newCourseItemTitle, "field 'newCourseItemTitle'", NewCourseItemTitle.class);
    target.mIconDate = Utils.findRequiredViewAsType(source, R.id.icon_date, "field 'mIconDate'", ImageView.class);
    target.mClassDate = Utils.findRequiredViewAsType(source, R.id.class_date, "field 'mClassDate'", TextView.class);
    target.mIconTime = Utils.findRequiredViewAsType(source, R.id.icon_time, "field 'mIconTime'", ImageView.class);
    target.mClassTime = Utils.findRequiredViewAsType(source, R.id.class_time, "field 'mClassTime'", TextView.class);
    target.mIconCampus = Utils.findRequiredViewAsType(source, R.id.icon_campus, "field 'mIconCampus'", ImageView.class);
    target.mCampusName = Utils.findRequiredViewAsType(source, R.id.campus_name, "field 'mCampusName'", TextView.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'mTagLayout'", ClassTagLayout.class);
    // This field is a plain View, so no type check is made; the view only has to exist.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.newCourseTeacherView = Utils.findRequiredViewAsType(source, R.id.teacher_data, "field 'newCourseTeacherView'", NewCourseTeacherView.class);
    target.mOriginPrice = Utils.findRequiredViewAsType(source, R.id.origin_price, "field 'mOriginPrice'", TextView.class);
    target.mSurplus = Utils.findRequiredViewAsType(source, R.id.surplus, "field 'mSurplus'", TextView.class);
    target.mFinalPrice = Utils.findRequiredViewAsType(source, R.id.final_price, "field 'mFinalPrice'", TextView.class);
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'mStatusText'", TextView.class);
    target.mTvAddShop = Utils.findRequiredViewAsType(source, R.id.tv_add_shop, "field 'mTvAddShop'", ImageView.class);
    target.finalPriceTag = Utils.findRequiredViewAsType(source, R.id.final_price_tag, "field 'finalPriceTag'", TextView.class);
    target.switchMenuLayout = Utils.findRequiredViewAsType(source, R.id.switch_menu_layout, "field 'switchMenuLayout'", SwipeMenuLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", Button.class);
    target.relContentRoot = Utils.findRequiredViewAsType(source, R.id.rel_content_root, "field 'relContentRoot'", RelativeLayout.class);
  }

  /**
   * Any subclass that overrides this must call through to it, as the annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    ClassAdapter.ItemHolder target = this.target;
    // A second call throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding stops holding the row holder.
    this.target = null;

    target.newCourseItemTitle = null;
    target.mIconDate = null;
    target.mClassDate = null;
    target.mIconTime = null;
    target.mClassTime = null;
    target.mIconCampus = null;
    target.mCampusName = null;
    target.mTagLayout = null;
    target.mLine = null;
    target.newCourseTeacherView = null;
    target.mOriginPrice = null;
    target.mSurplus = null;
    target.mFinalPrice = null;
    target.mStatusText = null;
    target.mTvAddShop = null;
    target.finalPriceTag = null;
    target.switchMenuLayout = null;
    target.delete = null;
    target.relContentRoot = null;
  }
}
