/*
 * Connects the two view fields of AdjustSelectTimeAdapter.ItemHolder to the filter_text and
 * selection_icon views of a row, and releases them again on unbind.
 */
package com.garsalix.studycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class AdjustSelectTimeAdapter$ItemHolder_ViewBinding implements Unbinder {
    private AdjustSelectTimeAdapter.ItemHolder target;

    /**
     * Both lookups throw if the row lacks the id or the view is of a different class.
     */
    @UiThread
    public AdjustSelectTimeAdapter$ItemHolder_ViewBinding(AdjustSelectTimeAdapter.ItemHolder target, View source) {
        this.target = target;

        target.mFilterText = Utils.findRequiredViewAsType(source, R.id.filter_text, "field 'mFilterText'", TextView.class);
        target.mSelectionIcon = Utils.findRequiredViewAsType(source, R.id.selection_icon, "field 'mSelectionIcon'", ImageView.class);
    }

    /**
     * A second call finds target null and throws; the first call clears target before nulling both
     * fields.
     */
    @CallSuper
    @Override
    public void unbind() {
        AdjustSelectTimeAdapter.ItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFilterText = null;
        target.mSelectionIcon = null;
    }
}
