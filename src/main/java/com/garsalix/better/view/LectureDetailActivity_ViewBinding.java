/*
 * Binds LectureDetailActivity's views by resource id into its fields. It wires four of them
 * (share, online service, back and enter) to the activity's single onViewClicked handler. Views
 * are looked up from a source view, by default the window's decor view, so binding can only happen
 * after the activity's layout is set. The clickable views are also kept here because unbind must
 * later remove their listeners. unbind must run once, and a second call throws.
 */
package com.garsalix.better.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.tab.tablayout.CommonTabLayout;

public class LectureDetailActivity_ViewBinding implements Unbinder {
    private LectureDetailActivity target;

    /**
     * Kept only so unbind can detach the click listeners; the target's own fields are nulled
     * separately.
     */
    private View shareView;
    private View onlineServiceView;
    private View backView;
    private View enterView;

    @UiThread
    public LectureDetailActivity_ViewBinding(LectureDetailActivity target) {
        // Uses the decor view as the search root, so any view in the activity's window can be
        // found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LectureDetailActivity_ViewBinding(final LectureDetailActivity target, View source) {
        this.target = target;

        // Each findRequired call fails at once if the id is missing or the view has another type;
        // the quoted text names the field in that failure message.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mHeadBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'mHeadBar'", RelativeLayout.class);
        target.mHeadBarBg = Utils.findRequiredView(source, R.id.headBar_bg, "field 'mHeadBarBg'");
        View view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClicked'");
        target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", ImageView.class);
        shareView = view;
        // All four listeners call the same onViewClicked, so the activity must tell them apart by
        // v's id; the debouncing base filters rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The local view variable is reused for each clickable view, so each one is stored in its
        // own field before being reassigned.
        view = Utils.findRequiredView(source, R.id.online_service, "field 'onlineService' and method 'onViewClicked'");
        target.onlineService = Utils.castView(view, R.id.online_service, "field 'onlineService'", ImageView.class);
        onlineServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mLectureTitle = Utils.findRequiredViewAsType(source, R.id.lecture_title, "field 'mLectureTitle'", TextView.class);

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
        view = Utils.findRequiredView(source, R.id.enter, "field 'mEnter' and method 'onViewClicked'");
        target.mEnter = Utils.castView(view, R.id.enter, "field 'mEnter'", TextView.class);
        enterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LectureDetailActivity target = this.target;
        // Clearing this.target first makes any second unbind fail here instead of touching fields
        // that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRootView = null;
        target.mRecyclerView = null;
        target.mHeadBar = null;
        target.mHeadBarBg = null;
        target.mShare = null;
        target.onlineService = null;
        target.mBack = null;
        target.mLectureTitle = null;
        target.mTabLayout = null;
        target.mEnter = null;

        // Removing the listeners drops the anonymous classes that hold the target, so these views
        // no longer reference the activity.
        shareView.setOnClickListener(null);
        shareView = null;
        onlineServiceView.setOnClickListener(null);
        onlineServiceView = null;
        backView.setOnClickListener(null);
        backView = null;
        enterView.setOnClickListener(null);
        enterView = null;
    }
}
