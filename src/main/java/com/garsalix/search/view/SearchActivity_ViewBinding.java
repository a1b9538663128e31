/*
 * Binds SearchActivity's view fields and click handlers to a view tree. Each field is looked up by
 * resource id and cast to its declared type. The back, start and clear views route clicks to
 * onViewClicked through debouncing listeners, and those three views are kept here so unbind can
 * detach them. unbind nulls every field and listener and clears target, so a second call throws
 * IllegalStateException.
 */
package com.garsalix.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsalix.R;

/**
 * 搜索页面 -butterKnife
 */
public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; a null value marks bindings that have already
     * been released.
     */
    private SearchActivity target;

    private View viewSearchBack;
    private View viewStartSearch;
    private View viewClear;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the window's decor view as the search root, so setContentView must have run first
        // and every id must exist in that layout.
        this(target, target.getWindow()
                .getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the text names the field and method for
        // that error message.
        view = Utils.findRequiredView(source, R.id.search_back, "field 'mSearchBack' and method 'onViewClicked'");
        target.mSearchBack = Utils.castView(view, R.id.search_back, "field 'mSearchBack'", ImageView.class);
        viewSearchBack = view;
        // DebouncingOnClickListener drops further clicks until the pending one has been handled on
        // the main thread, so a fast double tap on back runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are found and cast in one step, and none of them is kept
        // for unbind.
        target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchInput'", EditText.class);
        target.mSearchContain = Utils.findRequiredViewAsType(source, R.id.search_contain, "field 'mSearchContain'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.start_search, "field 'mStartSearch' and method 'onViewClicked'");
        target.mStartSearch = Utils.castView(view, R.id.start_search, "field 'mStartSearch'", TextView.class);
        viewStartSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSearchHeaderBar = Utils.findRequiredViewAsType(source, R.id.search_headerBar, "field 'mSearchHeaderBar'", ConstraintLayout.class);
        target.mRecentSearch = Utils.findRequiredViewAsType(source, R.id.recent_search, "field 'mRecentSearch'", TextView.class);
        view = Utils.findRequiredView(source, R.id.clear, "field 'mClear' and method 'onViewClicked'");
        target.mClear = Utils.castView(view, R.id.clear, "field 'mClear'", TextView.class);
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSearchRecordList = Utils.findRequiredViewAsType(source, R.id.search_record_list, "field 'mSearchRecordList'", RecyclerView.class);
        target.mSearchHistoryContain = Utils.findRequiredViewAsType(source, R.id.search_history_contain, "field 'mSearchHistoryContain'", ConstraintLayout.class);
        target.mSearch_record_contain = Utils.findRequiredViewAsType(source, R.id.search_record_contain, "field 'mSearch_record_contain'", ConstraintLayout.class);
    }

    @Override @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // Guards against a second unbind, which would otherwise hit null listener views below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSearchBack = null;
        target.mSearchInput = null;
        target.mSearchContain = null;
        target.mStartSearch = null;
        target.mSearchHeaderBar = null;
        target.mRecentSearch = null;
        target.mClear = null;
        target.mSearchRecordList = null;
        target.mSearchHistoryContain = null;
        target.mSearch_record_contain = null;

        // Listeners are removed so the views no longer hold the activity through the anonymous
        // click handlers.
        viewSearchBack.setOnClickListener(null);
        viewSearchBack = null;
        viewStartSearch.setOnClickListener(null);
        viewStartSearch = null;
        viewClear.setOnClickListener(null);
        viewClear = null;
    }
}
