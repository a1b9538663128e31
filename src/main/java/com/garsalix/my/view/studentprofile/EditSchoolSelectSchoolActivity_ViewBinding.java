/*
 * Binds ten annotated views of EditSchoolSelectSchoolActivity by resource id into its
 * package-visible fields, including the list, the letter side bar, its container and the letter
 * popup. viewLine and viewBottomEmpty are looked up as plain View with no type check; the other
 * eight are checked against their declared classes, so a wrong view type fails at binding time.
 * Every lookup is required, so a missing id also fails at once. unbind clears the activity
 * reference and all ten fields, and a second unbind throws IllegalStateException.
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
import com.garsalix.common.view.index.WaveSideBarAdjustLetter;

public class EditSchoolSelectSchoolActivity_ViewBinding implements Unbinder {
    private EditSchoolSelectSchoolActivity target;

    @UiThread
    public EditSchoolSelectSchoolActivity_ViewBinding(EditSchoolSelectSchoolActivity target) {
        // Without an explicit root view the lookup starts from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditSchoolSelectSchoolActivity_ViewBinding(EditSchoolSelectSchoolActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonHeadBar.class);
        target.tvCityDes = Utils.findRequiredViewAsType(source, R.id.tv_city_des, "field 'tvCityDes'", TextView.class);
        // These fields are declared as View, so no cast or type check is needed.
        target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
        target.teacherList = Utils.findRequiredViewAsType(source, R.id.teacher_list, "field 'teacherList'", RecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", WaveSideBarAdjustLetter.class);
        target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tvLetter, "field 'tvLetter'", TextView.class);
        target.relWaveSideBar = Utils.findRequiredViewAsType(source, R.id.relWaveSideBar, "field 'relWaveSideBar'", RelativeLayout.class);
        target.viewBottomEmpty = Utils.findRequiredView(source, R.id.viewBottomEmpty, "field 'viewBottomEmpty'");
        target.teacherRelative = Utils.findRequiredViewAsType(source, R.id.teacher_relative, "field 'teacherRelative'", RelativeLayout.class);
        target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditSchoolSelectSchoolActivity target = this.target;
        // A null target shows the bindings were already cleared, and the repeated call is reported
        // instead of ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped first, so a later unbind call hits the check above.
        this.target = null;

        target.titleBar = null;
        target.tvCityDes = null;
        target.viewLine = null;
        target.teacherList = null;
        target.sideBar = null;
        target.tvLetter = null;
        target.relWaveSideBar = null;
        target.viewBottomEmpty = null;
        target.teacherRelative = null;
        target.defaultErrorView = null;
    }
}
