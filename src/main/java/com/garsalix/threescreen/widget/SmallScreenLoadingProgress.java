/*
 * An overlay that plays the video_loading drawable as an animation through Fresco while
 * small-screen video loads. Each constructor inflates the layout, builds one controller for that
 * resource and attaches it; refreshController can attach the same controller again later. Fresco
 * must be initialized before the view is created.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;

/**
 * @description 小屏加载动画控制器
 */
public class SmallScreenLoadingProgress extends RelativeLayout{

    private SimpleDraweeView loadingView;
    private DraweeController controller;
    private Uri uri;
    public SmallScreenLoadingProgress(Context context) {
        super(context);
        initView(context);
    }


    public SmallScreenLoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmallScreenLoadingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.small_screen_loading_layout,this);
        loadingView = (SimpleDraweeView) view.findViewById(R.id.slv_small_screen_loading);
        // A res: scheme URI whose path is the drawable's numeric id is how Fresco addresses a
        // local resource.
        uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.drawable.video_loading)).build();
        // Auto-play starts the animation once the image has loaded, with no separate start call.
        controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build();
        refreshController();
    }

    public void refreshController(){
        // Attaching the stored controller again, rather than building a new one, keeps the same
        // URI and auto-play setting.
        if(controller!=null&&loadingView!=null){
            loadingView.setController(controller);
        }
    }
}
