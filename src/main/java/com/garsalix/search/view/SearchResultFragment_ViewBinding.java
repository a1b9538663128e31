/*
 * Wires a SearchResultFragment to the views under a given root. The constructor looks up fifteen
 * views and stores them in the fragment's fields, and sets a debounced click listener on twelve
 * views, each forwarding to target.onViewClicked. The constructor must run before unbind, and
 * unbind may run only once. The binding keeps its own references to the twelve clickable views so
 * that unbind can remove their listeners; seven of those views have no fragment field at all.
 */
package com.garsalix.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.filter.FilterView;
import com.garsalix.common.view.index.WaveSideBar;

public class SearchResultFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and later uses that to reject a second call.
   */
  private SearchResultFragment target;

  /**
   * Holds the same view object as target.mFilterListContain, kept here so unbind can still reach
   * it after the fragment field is cleared.
   */
  private View filterListContainView;

  private View filterContainView;

  private View campusNameView;

  private View teacherNameView;

  private View checkboxView;

  private View searchBackView;

  private View campusMoreView;

  private View teacherMoreView;

  private View resetView;

  private View completeView;

  private View campusBackView;

  private View teacherBackView;

  @UiThread
  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    // Reused for each clickable view so that the same lookup result feeds both the cast into the
    // fragment field and the listener registration.
    View view;
    // Throws IllegalStateException if the id is absent or the view is not a FilterView; the quoted
    // text only names the member in that error message.
    target.mFilterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'mFilterView'", FilterView.class);
    target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchInput'", EditText.class);
    target.mPromote = Utils.findRequiredViewAsType(source, R.id.promote, "field 'mPromote'", TextView.class);
    // Looked up untyped first, then cast, because this view needs both a typed fragment field and
    // a click listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.filter_list_contain, "field 'mFilterListContain' and method 'onViewClicked'");
    target.mFilterListContain = Utils.castView(view, R.id.filter_list_contain, "field 'mFilterListContain'", LinearLayout.class);
    filterListContainView = view;
    // All twelve listeners call the same onViewClicked with the clicked view, so the fragment must
    // tell the sources apart by view id. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFilterList = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'mFilterList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.filter_contain, "field 'mFilterContain' and method 'onViewClicked'");
    target.mFilterContain = Utils.castView(view, R.id.filter_contain, "field 'mFilterContain'", LinearLayout.class);
    filterContainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSchoolTimeList = Utils.findRequiredViewAsType(source, R.id.school_time_list, "field 'mSchoolTimeList'", RecyclerView.class);
    target.mCampusContain = Utils.findRequiredViewAsType(source, R.id.campus_contain, "field 'mCampusContain'", ConstraintLayout.class);
    target.mCampusList = Utils.findRequiredViewAsType(source, R.id.campus_list, "field 'mCampusList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.campus_name, "field 'mCampusName' and method 'onViewClicked'");
    target.mCampusName = Utils.castView(view, R.id.campus_name, "field 'mCampusName'", TextView.class);
    campusNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTeacherContain = Utils.findRequiredViewAsType(source, R.id.teacher_contain, "field 'mTeacherContain'", ConstraintLayout.class);
    target.mTeacherList = Utils.findRequiredViewAsType(source, R.id.teacher_list, "field 'mTeacherList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.teacher_name, "field 'mTeacherName' and method 'onViewClicked'");
    target.mTeacherName = Utils.castView(view, R.id.teacher_name, "field 'mTeacherName'", TextView.class);
    teacherNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", WaveSideBar.class);
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'mCheckbox' and method 'onViewClicked'");
    target.mCheckbox = Utils.castView(view, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views have a click handler but no fragment field, so this binding holds the only
    // reference used to detach their listeners later.
    view = Utils.findRequiredView(source, R.id.search_back, "method 'onViewClicked'");
    searchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.campus_more, "method 'onViewClicked'");
    campusMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_more, "method 'onViewClicked'");
    teacherMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "method 'onViewClicked'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete, "method 'onViewClicked'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.campus_back, "method 'onViewClicked'");
    campusBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_back, "method 'onViewClicked'");
    teacherBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses overriding this must call super, which clears every binding made in the
   * constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    // A second call reaches this point with target already null and fails instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marked unbound before clearing so the guard above holds even if a later step throws.
    this.target = null;

    // Drops the fragment's references to the fifteen bound views, so the fields are null after
    // unbind and must not be used until a new binding is made.
    target.mFilterView = null;
    target.mSearchInput = null;
    target.mPromote = null;
    target.mFilterListContain = null;
    target.mFilterList = null;
    target.mFilterContain = null;
    target.mSchoolTimeList = null;
    target.mCampusContain = null;
    target.mCampusList = null;
    target.mCampusName = null;
    target.mTeacherContain = null;
    target.mTeacherList = null;
    target.mTeacherName = null;
    target.mSideBar = null;
    target.mCheckbox = null;

    // Each listener captures target, so removing it stops clicks on a view that outlives the
    // binding from reaching the fragment; the order of removal does not matter.
    filterListContainView.setOnClickListener(null);
    filterListContainView = null;
    filterContainView.setOnClickListener(null);
    filterContainView = null;
    campusNameView.setOnClickListener(null);
    campusNameView = null;
    teacherNameView.setOnClickListener(null);
    teacherNameView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    searchBackView.setOnClickListener(null);
    searchBackView = null;
    campusMoreView.setOnClickListener(null);
    campusMoreView = null;
    teacherMoreView.setOnClickListener(null);
    teacherMoreView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    campusBackView.setOnClickListener(null);
    campusBackView = null;
    teacherBackView.setOnClickListener(null);
    teacherBackView = null;
  }
}
