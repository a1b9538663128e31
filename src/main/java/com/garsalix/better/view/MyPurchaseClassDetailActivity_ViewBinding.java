/*
 * Binds the root layout and the frame container of MyPurchaseClassDetailActivity, by default
 * searching the window's decor view, and nulls both fields again in unbind.
 */
package com.garsalix.better.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class MyPurchaseClassDetailActivity_ViewBinding implements Unbinder {
    private MyPurchaseClassDetailActivity target;

    @UiThread
    public MyPurchaseClassDetailActivity_ViewBinding(MyPurchaseClassDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPurchaseClassDetailActivity_ViewBinding(MyPurchaseClassDetailActivity target, View source) {
        this.target = target;

        // Throws at bind time if either id is missing or has another type, so the layout must
        // contain both views.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", RelativeLayout.class);
        target.mFrameContain = Utils.findRequiredViewAsType(source, R.id.frame_contain, "field 'mFrameContain'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPurchaseClassDetailActivity target = this.target;
        // A second unbind throws, because target is cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mFrameContain = null;
    }
}
