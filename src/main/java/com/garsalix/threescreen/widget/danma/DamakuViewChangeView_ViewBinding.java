/*
 * Connects a DamakuViewChangeView to its inflated children and can undo that link. The constructor
 * looks up the three buttons, stores them in the view's fields and routes their clicks to the
 * view's onViewClicked, then fills the six icon and label fields. unbind nulls those fields and
 * removes the click listeners, and it may be called only once per binding.
 */
package com.garsalix.threescreen.widget.danma;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsalix.R;

public class DamakuViewChangeView_ViewBinding implements Unbinder {
    private DamakuViewChangeView target;
    /**
     * The button references are kept here as well, so unbind can still detach their click
     * listeners after the view's own fields are nulled.
     */
    private View button3;
    private View button2;
    private View button1;

    @UiThread
    public DamakuViewChangeView_ViewBinding(DamakuViewChangeView target) {
        // Searches the target itself for its children, which works when the layout was inflated
        // into the view.
        this(target, target);
    }

    @UiThread
    public DamakuViewChangeView_ViewBinding(final DamakuViewChangeView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception using this description if the id is absent, so a
        // layout missing a button fails at bind time rather than on a later click.
        view = Utils.findRequiredView(source, R.id.btn_top_danmu, "field 'btnTopDanmu' and method 'onViewClicked'");
        target.btnTopDanmu = Utils.castView(view, R.id.btn_top_danmu, "field 'btnTopDanmu'", LinearLayout.class);
        button3 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. All three
        // buttons forward to the same onViewClicked, which picks the action by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_left_danmu, "field 'btnLeftDanmu' and method 'onViewClicked'");
        target.btnLeftDanmu = Utils.castView(view, R.id.btn_left_danmu, "field 'btnLeftDanmu'", LinearLayout.class);
        button2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close_danmu, "field 'btnCloseDanmu' and method 'onViewClicked'");
        target.btnCloseDanmu = Utils.castView(view, R.id.btn_close_danmu, "field 'btnCloseDanmu'", LinearLayout.class);
        button1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The icon and label views get no click handling. findRequiredViewAsType both requires the
        // view and checks that it is of the given class.
        target.ivTopDanmu = Utils.findRequiredViewAsType(source, R.id.iv_top_danmu, "field 'ivTopDanmu'", ImageView.class);
        target.tvTopDanmu = Utils.findRequiredViewAsType(source, R.id.tv_top_danmu, "field 'tvTopDanmu'", TextView.class);
        target.ivLeftDanmu = Utils.findRequiredViewAsType(source, R.id.iv_left_danmu, "field 'ivLeftDanmu'", ImageView.class);
        target.tvLeftDanmu = Utils.findRequiredViewAsType(source, R.id.tv_left_danmu, "field 'tvLeftDanmu'", TextView.class);
        target.ivCloseDanmu = Utils.findRequiredViewAsType(source, R.id.iv_close_danmu, "field 'ivCloseDanmu'", ImageView.class);
        target.tvCloseDanmu = Utils.findRequiredViewAsType(source, R.id.tv_close_danmu, "field 'tvCloseDanmu'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DamakuViewChangeView target = this.target;
        // Clearing target marks this binding as used up, so a second unbind throws here instead of
        // reaching the already-nulled buttons.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnTopDanmu = null;
        target.btnLeftDanmu = null;
        target.btnCloseDanmu = null;
        target.ivTopDanmu = null;
        target.tvTopDanmu = null;
        target.ivLeftDanmu = null;
        target.tvLeftDanmu = null;
        target.ivCloseDanmu = null;
        target.tvCloseDanmu = null;

        // Each anonymous listener captured the target, so removing the listeners stops the buttons
        // from keeping the old view reachable.
        button3.setOnClickListener(null);
        button3 = null;
        button2.setOnClickListener(null);
        button2 = null;
        button1.setOnClickListener(null);
        button1 = null;
    }
}
