/*
 * Binds the views of SelectClassFragment's layout to the fragment's fields and wires click
 * handling, using the ButterKnife library's Unbinder contract. The constructor looks up every view
 * in the source hierarchy, assigns it to the target, and for six clickable views attaches a
 * debouncing listener that forwards the click to target.onViewClicked, which must then tell the
 * views apart by id. unbind reverses this once: it nulls the target's fields and removes the
 * listeners, and calling it a second time throws.
 */
package com.garsalix.selectclass.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.filter.FilterView;

public class SelectClassFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it as the already-cleared check.
   */
  private SelectClassFragment target;

  /**
   * Clickable views are kept here, apart from the target's fields, so unbind can remove their
   * listeners after those fields are nulled.
   */
  private View viewSearchBack;

  private View viewSearchInput;

  private View viewInputClose;

  private View viewStartSearch;

  private View viewRlGrade;

  private View viewClear;

  @UiThread
  public SelectClassFragment_ViewBinding(final SelectClassFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception whose message includes the quoted description if
    // the id is absent from source or the view has another type.
    target.mSearchTitleBar = Utils.findRequiredViewAsType(source, R.id.search_titleBar, "field 'mSearchTitleBar'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.search_back, "field 'mSearchBack' and method 'onViewClicked'");
    target.mSearchBack = Utils.castView(view, R.id.search_back, "field 'mSearchBack'", ImageView.class);
    viewSearchBack = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after one it has just
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The search input is bound for clicks as well as kept as a field, so tapping it also reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.search_input, "field 'mSearchInput' and method 'onViewClicked'");
    target.mSearchInput = Utils.castView(view, R.id.search_input, "field 'mSearchInput'", EditText.class);
    viewSearchInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_close, "field 'mInputClose' and method 'onViewClicked'");
    target.mInputClose = Utils.castView(view, R.id.input_close, "field 'mInputClose'", ImageView.class);
    viewInputClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSearchContain = Utils.findRequiredViewAsType(source, R.id.search_contain, "field 'mSearchContain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.start_search, "field 'mStartSearch' and method 'onViewClicked'");
    target.mStartSearch = Utils.castView(view, R.id.start_search, "field 'mStartSearch'", TextView.class);
    viewStartSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGrade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'mGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_grade, "field 'mRlGrade' and method 'onViewClicked'");
    target.mRlGrade = Utils.castView(view, R.id.rl_grade, "field 'mRlGrade'", RelativeLayout.class);
    viewRlGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mLine is kept as a plain View, so no type check is done.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mSearchRecordContain = Utils.findRequiredViewAsType(source, R.id.search_record_contain, "field 'mSearchRecordContain'", LinearLayout.class);
    target.mClearContain = Utils.findRequiredViewAsType(source, R.id.clear_contain, "field 'mClearContain'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mSearchRecordList = Utils.findRequiredViewAsType(source, R.id.search_record_list, "field 'mSearchRecordList'", RecyclerView.class);
    target.mFilterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'mFilterView'", FilterView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mIvGradeArrow = Utils.findRequiredViewAsType(source, R.id.iv_grade_arrow, "field 'mIvGradeArrow'", ImageView.class);
    // The clear button has no field on the target; it is looked up only to attach the click
    // listener, so unbind clears nothing for it on the fragment.
    view = Utils.findRequiredView(source, R.id.clear, "method 'onViewClicked'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectClassFragment target = this.target;
    // Second calls fail here because the field was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchTitleBar = null;
    target.mSearchBack = null;
    target.mSearchInput = null;
    target.mInputClose = null;
    target.mSearchContain = null;
    target.mStartSearch = null;
    target.mGrade = null;
    target.mRlGrade = null;
    target.mLine = null;
    target.mSearchRecordContain = null;
    target.mClearContain = null;
    target.mScrollView = null;
    target.mSearchRecordList = null;
    target.mFilterView = null;
    target.mDrawerLayout = null;
    target.mIvGradeArrow = null;

    // Removing listeners drops each anonymous listener's reference to the fragment held by these
    // views.
    viewSearchBack.setOnClickListener(null);
    viewSearchBack = null;
    viewSearchInput.setOnClickListener(null);
    viewSearchInput = null;
    viewInputClose.setOnClickListener(null);
    viewInputClose = null;
    viewStartSearch.setOnClickListener(null);
    viewStartSearch = null;
    viewRlGrade.setOnClickListener(null);
    viewRlGrade = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
