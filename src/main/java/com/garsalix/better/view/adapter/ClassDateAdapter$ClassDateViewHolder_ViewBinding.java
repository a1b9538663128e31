/*
 * Looks up the two text views of a ClassDateViewHolder in its row view and stores them on the
 * holder, then clears them again on unbind. The constructor throws if either id is missing or has
 * another view type, and unbind may run only once per binding.
 */
package com.garsalix.better.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

/**
 * {@link ClassDateAdapter.ClassDateViewHolder}UI
 */
public class ClassDateAdapter$ClassDateViewHolder_ViewBinding implements Unbinder {
    private ClassDateAdapter.ClassDateViewHolder target;

    @UiThread
    public ClassDateAdapter$ClassDateViewHolder_ViewBinding(ClassDateAdapter.ClassDateViewHolder target, View source) {
        this.target = target;

        target.mPartView = Utils.findRequiredViewAsType(source, R.id.tv_class_date_part, "field 'mPartView'", TextView.class);
        target.mDayView = Utils.findRequiredViewAsType(source, R.id.tv_class_date_day, "field 'mDayView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassDateAdapter.ClassDateViewHolder target = this.target;
        // Nulling target below makes a second unbind call throw here instead of touching a
        // released holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPartView = null;
        target.mDayView = null;
    }
}
