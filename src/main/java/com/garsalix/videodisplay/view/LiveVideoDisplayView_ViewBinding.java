/*
 * Assigns LiveVideoDisplayView's four container fields from views found under source, and sets
 * them back to null in unbind.
 */
package com.garsalix.videodisplay.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.threescreen.widget.LiveVideoView;

/**
 * LiveVideoDisplayView 类的视图绑定
 */

public class LiveVideoDisplayView_ViewBinding implements Unbinder {

    private LiveVideoDisplayView target;

    @UiThread
    public LiveVideoDisplayView_ViewBinding(LiveVideoDisplayView target) {
        // With one argument, the target view is also the view searched for the ids.
        this(target, target);
    }

    @UiThread
    public LiveVideoDisplayView_ViewBinding(LiveVideoDisplayView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or its view has another type. The
        // quoted text names the field in that error message.
        target.videoStatusContainer = Utils.findRequiredViewAsType(source, R.id.video_status_container, "field 'videoStatusContainer'", RelativeLayout.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", LiveVideoView.class);
        target.videoTopContainer = Utils.findRequiredViewAsType(source, R.id.video_top_container, "field 'videoTopContainer'", RelativeLayout.class);
        target.videoBottomContainer = Utils.findRequiredViewAsType(source, R.id.video_bottom_container, "field 'videoBottomContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind works only once. target is nulled before the fields, so a second call throws
        // IllegalStateException.
        LiveVideoDisplayView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.videoStatusContainer = null;
        target.videoView = null;
        target.videoTopContainer = null;
        target.videoBottomContainer = null;
    }
}
