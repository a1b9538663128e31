/*
 * Binds the activity's three view fields by ID, looking them up in the decor view when no root
 * view is given, and unbind clears them again. findRequiredViewAsType fails when a view is missing
 * or has the wrong type, and the description string names the field in that error. unbind may run
 * only once, because a second call finds the target already null and throws.
 */
package com.garsalix.facerecord.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

/**
 * 绑定Activity视图
 */

public class FaceRecordActivity_ViewBinding implements Unbinder {
    private FaceRecordActivity target;
    @UiThread
    public FaceRecordActivity_ViewBinding(FaceRecordActivity target) {
        this(target,target.getWindow().getDecorView());
    }
    @UiThread
    public FaceRecordActivity_ViewBinding(FaceRecordActivity target, View source) {
        this.target = target;
        target.headBar= Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'",CommonHeadBar.class);
        target.defaultErrorView= Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
        target.recyclerView= Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper public void unbind() {
        // The target is copied to a local first, so the field can be nulled before the view fields
        // are cleared.
        FaceRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headBar = null;
        target.defaultErrorView = null;
        target.recyclerView =null;
    }
}
