/*
 * Binds VideoDisplayTopView's voice image and nulls it on unbind. The view may unbind on detach
 * and bind again on attach, each time through a new binding.
 */
package com.garsalix.videodisplay.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

/**
 * VideoDisplayTopView 类的视图绑定
 */

public class VideoDisplayTopView_ViewBinding implements Unbinder {

    private VideoDisplayTopView target;

    @UiThread
    public VideoDisplayTopView_ViewBinding(VideoDisplayTopView target) {
        this(target, target);
    }

    @UiThread
    public VideoDisplayTopView_ViewBinding(VideoDisplayTopView target, View source) {
        this.target = target;

        // A layout without iv_voice throws here, because the view is required.
        target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDisplayTopView target = this.target;
        // A second unbind on the same binding throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivVoice = null;
    }
}
