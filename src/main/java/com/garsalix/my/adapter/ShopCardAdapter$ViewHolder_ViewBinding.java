/*
 * Looks up each view field of ShopCardAdapter.ViewHolder by resource id inside an item view, and
 * sets all of them back to null on unbind. The constructor fills the holder's fields from the
 * source view in one pass. unbind clears the same fields and may succeed only once per binding,
 * because it nulls its own reference to the holder first and throws if that reference is already
 * gone.
 */
package com.garsalix.my.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonCourseLabel;
import com.garsalix.common.view.title.NewCourseItemTitle;
import com.garsalix.common.view.title.NewCourseTeacherView;
import com.garsalix.common.view.widget.SwipeMenuLayout;
import com.garsalix.my.widget.ShopCardTitleView;

public class ShopCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; null here means the bindings were already cleared, which unbind
   * uses to reject a second call.
   */
  private ShopCardAdapter.ViewHolder target;

  @UiThread
  public ShopCardAdapter$ViewHolder_ViewBinding(ShopCardAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout, so splitTop, topPlaceholder,
    // splitBottom and viewLineBottom must exist in every inflated item; the quoted field name only
    // appears in that error message.
    target.splitTop = Utils.findRequiredView(source, R.id.split_top, "field 'splitTop'");
    // Optional lookups leave the field null when the id is missing, but the adapter calls methods
    // on these fields without null checks, so the inflated layout must contain each of these ids
    // too.
    target.selectBtn = Utils.findOptionalViewAsType(source, R.id.select_btn, "field 'selectBtn'", ImageView.class);
    target.topPlaceholder = Utils.findRequiredView(source, R.id.top_placeholder, "field 'topPlaceholder'");
    target.studentName = Utils.findOptionalViewAsType(source, R.id.student_name, "field 'studentName'", TextView.class);
    target.newCourseItemTitle = Utils.findOptionalViewAsType(source, R.id.newCourseItemTitle, "field 'newCourseItemTitle'", NewCourseItemTitle.class);
    target.startAndEndTime = Utils.findOptionalViewAsType(source, R.id.start_and_end_time, "field 'startAndEndTime'", TextView.class);
    target.time = Utils.findOptionalViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.address = Utils.findOptionalViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.newCourseTeacherView = Utils.findOptionalViewAsType(source, R.id.newCourseTeacherView, "field 'newCourseTeacherView'", NewCourseTeacherView.class);
    target.oldPrice = Utils.findOptionalViewAsType(source, R.id.old_price, "field 'oldPrice'", TextView.class);
    target.invalidReason = Utils.findOptionalViewAsType(source, R.id.invalid_reason, "field 'invalidReason'", TextView.class);
    target.nowPrice = Utils.findOptionalViewAsType(source, R.id.now_price, "field 'nowPrice'", TextView.class);
    target.itemRoot = Utils.findOptionalViewAsType(source, R.id.item_root, "field 'itemRoot'", LinearLayout.class);
    target.content = Utils.findOptionalViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.llAddress = Utils.findOptionalViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    target.llStudyTime = Utils.findOptionalViewAsType(source, R.id.llStudyTime, "field 'llStudyTime'", LinearLayout.class);
    target.delete = Utils.findOptionalViewAsType(source, R.id.delete, "field 'delete'", Button.class);
    target.switchMenuLayout = Utils.findOptionalViewAsType(source, R.id.switch_menu_layout, "field 'switchMenuLayout'", SwipeMenuLayout.class);
    target.splitBottom = Utils.findRequiredView(source, R.id.split_bottom, "field 'splitBottom'");
    target.shopCardTitleView = Utils.findOptionalViewAsType(source, R.id.shop_card_title_view, "field 'shopCardTitleView'", ShopCardTitleView.class);
    target.tvActivityUnitApply = Utils.findOptionalViewAsType(source, R.id.tv_activity_unit_apply, "field 'tvActivityUnitApply'", TextView.class);
    target.viewLineBottom = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'viewLineBottom'");
    target.commonCourseLabel = Utils.findOptionalViewAsType(source, R.id.common_course_label, "field 'commonCourseLabel'", CommonCourseLabel.class);
    target.tvStartTimeCourse = Utils.findOptionalViewAsType(source, R.id.tv_starttime_course, "field 'tvStartTimeCourse'", TextView.class);
    target.nowPriceTag = Utils.findOptionalViewAsType(source, R.id.now_price_tag, "field 'nowPriceTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local before the field is nulled, so the clearing below still
    // reaches it while any later unbind sees null and throws.
    ShopCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference keeps the holder from holding on to the item's view tree after
    // unbinding.
    target.splitTop = null;
    target.selectBtn = null;
    target.topPlaceholder = null;
    target.studentName = null;
    target.newCourseItemTitle = null;
    target.startAndEndTime = null;
    target.time = null;
    target.address = null;
    target.newCourseTeacherView = null;
    target.oldPrice = null;
    target.invalidReason = null;
    target.nowPrice = null;
    target.itemRoot = null;
    target.content = null;
    target.llAddress = null;
    target.llStudyTime = null;
    target.delete = null;
    target.switchMenuLayout = null;
    target.splitBottom = null;
    target.shopCardTitleView = null;
    target.tvActivityUnitApply = null;
    target.viewLineBottom = null;
    target.commonCourseLabel = null;
    target.tvStartTimeCourse = null;
    target.nowPriceTag = null;
  }
}
