/*
 * Fills StudentCameraViewSmall's four view fields from a source view and clears them again. The
 * constructor looks up each id and assigns the typed result to the target. unbind nulls those
 * fields and drops the target, so each binding can be unbound once.
 */
package com.garsalix.threescreen.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

/**
 * 描述： 学生小窗口摄像头控件的视图绑定
 */
public class StudentCameraViewSmall_ViewBinding implements Unbinder {
    private StudentCameraViewSmall target;

    @UiThread
    public StudentCameraViewSmall_ViewBinding(StudentCameraViewSmall target) {
        // The view itself is used as the source to search.
        this(target, target);
    }

    @UiThread
    public StudentCameraViewSmall_ViewBinding(StudentCameraViewSmall target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view
        // has a different type.
        target.rlStudentRoot = Utils.findRequiredViewAsType(source, R.id.rlStudentRoot, "field 'rlStudentRoot'", RelativeLayout.class);

        target.llStudentName = Utils.findRequiredViewAsType(source, R.id.llStudentName, "field 'llStudentName'", LinearLayout.class);
        target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tvStudentName, "field 'tvStudentName'", TextView.class);

        target.imgMic = Utils.findRequiredViewAsType(source, R.id.imgMic, "field 'imgMic'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentCameraViewSmall target = this.target;
        // A second unbind finds the target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is forgotten before its fields are cleared, so any later call hits the check
        // above.
        this.target = null;

        target.rlStudentRoot = null;

        // 基本信息栏
        target.llStudentName = null;
        target.tvStudentName = null;

        target.imgMic = null;
    }
}
