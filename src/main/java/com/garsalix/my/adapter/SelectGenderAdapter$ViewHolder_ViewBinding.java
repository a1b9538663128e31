/*
 * Looks up the three views of a selection row inside the given source view and stores them in a
 * SelectGenderAdapter holder. unbind clears those fields and refuses a second call by throwing
 * IllegalStateException.
 */
package com.garsalix.my.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class SelectGenderAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SelectGenderAdapter.ViewHolder target;

    @UiThread
    public SelectGenderAdapter$ViewHolder_ViewBinding(SelectGenderAdapter.ViewHolder target, View source) {
        this.target = target;

        // The typed lookups require grade_tv to be a TextView and is_grade_selected an ImageView;
        // a missing id or a wrong type fails here, naming the quoted field.
        target.gradeTv = Utils.findRequiredViewAsType(source, R.id.grade_tv, "field 'gradeTv'", TextView.class);
        target.isGradeSelected = Utils.findRequiredViewAsType(source, R.id.is_grade_selected, "field 'isGradeSelected'", ImageView.class);
        target.splitLine = Utils.findRequiredView(source, R.id.split_line, "field 'splitLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectGenderAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before nulling the fields is what makes any later unbind throw.
        this.target = null;

        target.gradeTv = null;
        target.isGradeSelected = null;
        target.splitLine = null;
    }
}
