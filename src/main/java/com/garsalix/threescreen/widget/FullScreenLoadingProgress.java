/*
 * Shows a full-screen loading animation: each constructor inflates full_screen_loading_layout and
 * passes a Fresco controller to its SimpleDraweeView. The controller loads a drawable resource
 * through a res Uri and plays its animation automatically.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;

/**
 * 全屏加载等待界面
 */
public class FullScreenLoadingProgress extends RelativeLayout {

    private Uri imageUri;

    private DraweeController controller;

    private SimpleDraweeView imageView;

    public FullScreenLoadingProgress(Context context) {
        super(context);
        initView(context);
    }

    public FullScreenLoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FullScreenLoadingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.full_screen_loading_layout, this);
        this.imageView = (SimpleDraweeView)view.findViewById(R.id.slv_full_screen_loading);
        // The res Uri path is the numeric drawable id, which Fresco resolves to the packaged
        // image.
        this.imageUri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.video_loading)).build();
        // Auto-play starts an animated image as soon as it has loaded, with no call to start it.
        this.controller = Fresco.newDraweeControllerBuilder().setUri(imageUri).setAutoPlayAnimations(true).build();
        this.bindController();
    }

    /**
     * Binds the one controller built in initView; start calls it again to attach that same
     * controller once more.
     */
    public void bindController() {
        if (controller != null && imageView != null) {
            imageView.setController(controller);
        }
    }

    /** Starts the loading animation again. */
    public void start() {
        bindController();
    }
}
