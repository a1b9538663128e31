/*
 * Fills and clears the seven @BindView fields of SmallClassStudentCameraView, including the avatar
 * view and the MultiLiveContainer that carries video. ButterKnife.bind in that class's initView
 * reaches the single-argument constructor, which looks the views up inside the target itself.
 * unbind is allowed once and sets every field it filled back to null.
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

public class SmallClassStudentCameraView_ViewBinding implements Unbinder {
    private com.garsalix.threescreen.widget.SmallClassStudentCameraView target;

    @UiThread
    public SmallClassStudentCameraView_ViewBinding(com.garsalix.threescreen.widget.SmallClassStudentCameraView target) {
        // The target is also the view searched, since its layout was inflated into it.
        this(target, target);
    }

    @UiThread
    public SmallClassStudentCameraView_ViewBinding(com.garsalix.threescreen.widget.SmallClassStudentCameraView target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another class throws an
        // IllegalStateException naming the field.
        target.rlStudentRoot = Utils.findRequiredViewAsType(source, R.id.rlStudentRoot, "field 'rlStudentRoot'", RelativeLayout.class);
        target.llStudentHead = Utils.findRequiredViewAsType(source, R.id.llStudentHead, "field 'llStudentHead'", LinearLayout.class);
        target.imgStudentHead = Utils.findRequiredViewAsType(source, R.id.imgStudentHead, "field 'imgStudentHead'", SimpleDraweeView.class);
        target.studentScreenContent = Utils.findRequiredViewAsType(source, R.id.studentScreenContent, "field 'studentScreenContent'", MultiLiveContainer.class);
        target.llStudentName = Utils.findRequiredViewAsType(source, R.id.llStudentName, "field 'llStudentName'", LinearLayout.class);
        target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tvStudentName, "field 'tvStudentName'", TextView.class);
        target.imgMic = Utils.findRequiredViewAsType(source, R.id.imgMic, "field 'imgMic'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.garsalix.threescreen.widget.SmallClassStudentCameraView target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlStudentRoot = null;
        target.llStudentHead = null;
        target.imgStudentHead = null;
        // With studentScreenContent null, startRendering and stopRendering do nothing, while the
        // tile's other forwarding methods would throw.
        target.studentScreenContent = null;
        target.llStudentName = null;
        target.tvStudentName = null;
        target.imgMic = null;
    }
}
