/*
 * Fills an ItemHolder's three TextView fields from its row view by id, and clears them again in
 * unbind. ButterKnife.bind in the holder's constructor finds this class by its name. The binding
 * keeps a reference to the holder until unbind is called.
 */
package com.garsalix.my.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class GoldDetailAdapter$ItemHolder_ViewBinding implements Unbinder {
    private GoldDetailAdapter.ItemHolder target;

    @UiThread
    public GoldDetailAdapter$ItemHolder_ViewBinding(GoldDetailAdapter.ItemHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or the view is not a TextView, and
        // the quoted field name appears in that error.
        target.mGoldSource = Utils.findRequiredViewAsType(source, R.id.gold_source, "field 'mGoldSource'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
        target.mAddCount = Utils.findRequiredViewAsType(source, R.id.add_count, "field 'mAddCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target before clearing the fields makes a second unbind throw instead of
        // clearing a holder that was already released.
        GoldDetailAdapter.ItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGoldSource = null;
        target.mDate = null;
        target.mAddCount = null;
    }
}
