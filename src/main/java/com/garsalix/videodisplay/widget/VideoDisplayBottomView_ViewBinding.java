/*
 * Finds the bottom view's animation image and duration text under source, and sets both fields
 * back to null on unbind.
 */
package com.garsalix.videodisplay.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

/**
 * VideoDisplayBottomView 的视图绑定
 */

public class VideoDisplayBottomView_ViewBinding implements Unbinder {

    private VideoDisplayBottomView target;

    @UiThread
    public VideoDisplayBottomView_ViewBinding(VideoDisplayBottomView target) {
        // The one-argument form searches the target view itself for both ids.
        this(target, target);
    }

    @UiThread
    public VideoDisplayBottomView_ViewBinding(VideoDisplayBottomView target, View source) {
        this.target = target;
        // Both views are required, so a layout without either id throws while binding.
        target.videoPalyAnim = Utils.findRequiredViewAsType(source, R.id.video_paly_anim, "field 'videoPalyAnim'", ImageView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a second unbind throws IllegalStateException.
        VideoDisplayBottomView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.videoPalyAnim = null;
        target.tvDuration = null;

    }
}
