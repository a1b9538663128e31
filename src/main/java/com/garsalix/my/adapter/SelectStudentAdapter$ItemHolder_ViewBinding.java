/*
 * Finds the avatar image, name text and checkbox of a student row in the source view and assigns
 * them to a SelectStudentAdapter holder. On unbind it nulls those fields and forgets the holder,
 * so calling unbind again throws IllegalStateException.
 */
package com.garsalix.my.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class SelectStudentAdapter$ItemHolder_ViewBinding implements Unbinder {
    private SelectStudentAdapter.ItemHolder target;

    @UiThread
    public SelectStudentAdapter$ItemHolder_ViewBinding(SelectStudentAdapter.ItemHolder target,
                                                       View source) {
        this.target = target;

        // Each lookup is required and typed: a missing id or a view of another class fails
        // immediately with the quoted field name.
        target.mStudentAvatar = Utils.findRequiredViewAsType(source, R.id.student_avatar, "field 'mStudentAvatar'",
                ImageView.class);
        target.mStudentName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'mStudentName'", TextView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectStudentAdapter.ItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With the target cleared, the check above turns a repeated unbind into an exception.
        this.target = null;

        target.mStudentAvatar = null;
        target.mStudentName = null;
        target.mCheckBox = null;
    }
}
