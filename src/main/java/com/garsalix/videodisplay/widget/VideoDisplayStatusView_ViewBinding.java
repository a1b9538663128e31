/*
 * Fills VideoDisplayStatusView's four view fields and routes clicks on the play button and the
 * refresh text to onViewClicked. unbind nulls the fields and removes both click listeners.
 */
package com.garsalix.videodisplay.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsalix.R;

/**
 * VideoDisplayStatusView 类的视图绑定
 */

public class VideoDisplayStatusView_ViewBinding implements Unbinder {

    private VideoDisplayStatusView target;

    /**
     * Kept only so unbind can remove the click listeners set here.
     */
    private View ivStopView;
    private View refreshView;

    @UiThread
    public VideoDisplayStatusView_ViewBinding(VideoDisplayStatusView target) {
        this(target, target);
    }

    @UiThread
    public VideoDisplayStatusView_ViewBinding(final VideoDisplayStatusView target, View source) {
        this.target = target;

        target.rl_pb = Utils.findRequiredViewAsType(source, R.id.rl_pb, "field 'rl_pb'", RelativeLayout.class);
        target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
        // iv_stop is both a field and a click source, so it is found once, cast to ImageView, and
        // then given a listener.
        View view = Utils.findRequiredView(source, R.id.iv_stop, "field 'ivStop' and method 'onViewClicked'");
        target.ivStop = Utils.castView(view, R.id.iv_stop, "field 'ivStop'", ImageView.class);
        ivStopView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first one, so a quick double tap does not start two retries.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.rlNetStatusContainer = Utils.findRequiredViewAsType(source, R.id.rl_net_status_container, "field 'rlNetStatusContainer'", RelativeLayout.class);
        // tv_refresh has no field; it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDisplayStatusView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rl_pb = null;
        target.img_cover = null;
        target.ivStop = null;
        target.rlNetStatusContainer = null;

        // Removing the listeners stops these views from calling onViewClicked on a target whose
        // fields are now null.
        ivStopView.setOnClickListener(null);
        ivStopView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
