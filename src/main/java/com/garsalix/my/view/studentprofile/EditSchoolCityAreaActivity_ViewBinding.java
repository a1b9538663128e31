/*
 * Binds the four annotated views of EditSchoolCityAreaActivity by resource id into its
 * package-visible fields and clears them on unbind. Each lookup is required, so a layout missing
 * one of these ids fails during binding instead of leaving a null field. After unbind the binding
 * drops its activity reference, and calling unbind a second time throws IllegalStateException.
 */
package com.garsalix.my.view.studentprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class EditSchoolCityAreaActivity_ViewBinding implements Unbinder {
    private EditSchoolCityAreaActivity target;

    @UiThread
    public EditSchoolCityAreaActivity_ViewBinding(EditSchoolCityAreaActivity target) {
        // With no explicit root, views are looked up under the window's decor view, which covers
        // the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditSchoolCityAreaActivity_ViewBinding(EditSchoolCityAreaActivity target, View source) {
        this.target = target;


        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonHeadBar.class);
        target.tvCityDes = Utils.findRequiredViewAsType(source, R.id.tv_city_des, "field 'tvCityDes'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditSchoolCityAreaActivity target = this.target;
        // A null target means unbind already ran; the exception reports the double call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is cleared before the fields, so the binding no longer holds the
        // activity afterwards.
        this.target = null;

        target.titleBar = null;
        target.tvCityDes = null;
        target.recyclerView = null;
        target.defaultErrorView = null;
    }
}
