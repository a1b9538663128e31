/*
 * Fills StudentCameraView's seven view fields from a source view and clears them again. The
 * constructor looks up the root, the head container and image, the camera content area, the name
 * bar and text, and the microphone icon, assigning each typed result to the target. unbind nulls
 * all of them and drops the target, so it can succeed only once per binding.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;

/**
 * 描述： 学生窗口摄像头控件的视图绑定
 */
public class StudentCameraView_ViewBinding implements Unbinder {
    private StudentCameraView target;

    @UiThread
    public StudentCameraView_ViewBinding(StudentCameraView target) {
        // The view itself is used as the source to search.
        this(target, target);
    }

    @UiThread
    public StudentCameraView_ViewBinding(StudentCameraView target, View source) {
        this.target = target;

        // Each lookup fails, naming the quoted field, if the id is missing or the view has a
        // different type.
        target.rlStudentRoot = Utils.findRequiredViewAsType(source, R.id.rlStudentRoot, "field 'rlStudentRoot'", RelativeLayout.class);

        target.llStudentHead = Utils.findRequiredViewAsType(source, R.id.llStudentHead, "field 'llStudentHead'", LinearLayout.class);
        // The head image must be a Fresco SimpleDraweeView.
        target.imgStudentHead = Utils.findRequiredViewAsType(source, R.id.imgStudentHead, "field 'imgStudentHead'", SimpleDraweeView.class);

        // The camera content area must be a MultiLiveContainer.
        target.studentScreenContent = Utils.findRequiredViewAsType(source, R.id.studentScreenContent, "field 'studentScreenContent'", MultiLiveContainer.class);

        target.llStudentName = Utils.findRequiredViewAsType(source, R.id.llStudentName, "field 'llStudentName'", LinearLayout.class);
        target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tvStudentName, "field 'tvStudentName'", TextView.class);

        target.imgMic = Utils.findRequiredViewAsType(source, R.id.imgMic, "field 'imgMic'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentCameraView target = this.target;
        // A repeated unbind finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a second unbind is caught by the check above even though
        // the fields below are reset afterwards.
        this.target = null;

        target.rlStudentRoot = null;

        target.llStudentHead = null;
        //头像
        target.imgStudentHead = null;

        //摄像头
        target.studentScreenContent = null;

        // 基本信息
        target.llStudentName = null;
        target.tvStudentName = null;

        target.imgMic = null;
    }
}
