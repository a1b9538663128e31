/*
 * Binds the two views of a search-record row holder. The constructor looks up the text view and
 * the clear icon inside the row view and writes them into the holder's fields, and unbind clears
 * both again.
 */
package com.garsalix.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class SearchRecordAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SearchRecordAdapter.ItemHolder target;

  @UiThread
  public SearchRecordAdapter$ItemHolder_ViewBinding(SearchRecordAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Both ids must be present in the row layout with the stated types, because the lookup is for
    // required views.
    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mSearchText'", TextView.class);
    target.mClear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'mClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecordAdapter.ItemHolder target = this.target;
    // A binding can be cleared only once; a second unbind throws because the target reference is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchText = null;
    target.mClear = null;
  }
}
