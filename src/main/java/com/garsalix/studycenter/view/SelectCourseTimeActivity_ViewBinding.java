/*
 * Connects a SelectCourseTimeActivity's view fields to the views of its layout, and later
 * disconnects them. One constructor uses the activity's window decor view as the search root and
 * hands off to the other. That constructor looks up each id under the root, checks its type and
 * stores it in the matching activity field. unbind() reverses this by dropping the activity
 * reference and setting each of those fields back to null, and it may run only once per binding.
 */
package com.garsalix.studycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.title.NewCourseItemTitle;
import com.garsalix.common.view.title.NewCourseTeacherView;

public class SelectCourseTimeActivity_ViewBinding implements Unbinder{
    /**
     * The activity whose fields are filled. It is null once unbind() has run, which is how a
     * second unbind is detected.
     */
    private SelectCourseTimeActivity target;

    @UiThread
    public SelectCourseTimeActivity_ViewBinding(SelectCourseTimeActivity target){
        // The search starts from the decor view, so the activity's content view must already be
        // set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectCourseTimeActivity_ViewBinding(SelectCourseTimeActivity target,View source){
        this.target = target;

        // Each required lookup throws IllegalStateException, quoting the field description, if the
        // id is absent under source. The AsType variant also throws if the view found is not of
        // the given class. So a layout change that renames or retypes any of these views fails
        // here at bind time rather than later.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonHeadBar.class);
        target.tvAdjustMessage = Utils.findRequiredViewAsType(source,R.id.tvAdjustMessage, "field 'tvAdjustMessage'", TextView.class);
        // viewTopEmpty and line are taken as plain View, so a view of any type with those ids is
        // accepted.
        target.viewTopEmpty = Utils.findRequiredView(source, R.id.viewTopEmpty, "field 'viewTopEmpty'");
        target.newCourseItemTitle = Utils.findRequiredViewAsType(source, R.id.newCourseItemTitle, "field 'newCourseItemTitle'", NewCourseItemTitle.class);
        target.startAndEndTime = Utils.findRequiredViewAsType(source, R.id.start_and_end_time, "field 'startAndEndTime'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.relTop = Utils.findRequiredViewAsType(source, R.id.relTop, "field 'relTop'", RelativeLayout.class);
        target.newCourseTeacherView = Utils.findRequiredViewAsType(source, R.id.newCourseTeacherView, "field 'newCourseTeacherView'", NewCourseTeacherView.class);
        target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tvStudentName, "field 'tvStudentName'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.tvSelectCourseTime = Utils.findRequiredViewAsType(source, R.id.tvSelectCourseTime, "field 'tvSelectCourseTime'", TextView.class);
        target.tvCourseTime = Utils.findRequiredViewAsType(source,R.id.tvCourseTime,"field 'tvCourseTime'",TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source,R.id.recyclerView,"field 'recyclerView'", RecyclerView.class);
        target.llTop = Utils.findRequiredViewAsType(source,R.id.llTop,"field 'llTop'", LinearLayout.class);
        target.btnAdjustCourse = Utils.findRequiredViewAsType(source,R.id.btnAdjustCourse,"field 'btnAdjustCourse'", TextView.class);
        target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
        target.llAddress = Utils.findRequiredViewAsType(source,R.id.llAddress,"field 'llAddress'", LinearLayout.class);
        target.llStudyTime = Utils.findRequiredViewAsType(source,R.id.llStudyTime,"field 'llStudyTime'", LinearLayout.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        SelectCourseTimeActivity target = this.target;
        // this.target is cleared before the fields, so a repeated unbind() hits this check and
        // throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleBar = null;
        target.tvAdjustMessage = null;
        target.viewTopEmpty = null;
        target.newCourseItemTitle = null;
        target.startAndEndTime = null;
        target.time = null;
        target.address = null;
        target.relTop = null;
        target.newCourseTeacherView = null;
        target.tvStudentName = null;
        target.line = null;
        target.tvSelectCourseTime = null;
        target.tvCourseTime = null;
        target.recyclerView = null;
        target.llTop = null;
        target.btnAdjustCourse = null;
        target.defaultErrorView = null;
        target.llAddress = null;
        target.llStudyTime = null;
    }
}
