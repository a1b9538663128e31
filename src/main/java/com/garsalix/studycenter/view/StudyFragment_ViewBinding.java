/*
 * Connects a StudyFragment's annotated fields to views under a given root and routes clicks on
 * five of them to the fragment's two onViewClicked methods. For each clickable view the
 * constructor finds it, casts it into the fragment field, keeps its own reference to it and
 * installs a debouncing listener. The remaining views are only looked up and cast. unbind() clears
 * the fragment reference and fields first, then uses the kept references to remove the listeners,
 * and it works only once per binding.
 */
package com.garsalix.studycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.tab.tablayout.CommonTabLayout;

public class StudyFragment_ViewBinding implements Unbinder{
    private StudyFragment target;

    /**
     * These five references survive the clearing of the fragment's fields in unbind(), which lets
     * the listeners be removed afterwards.
     */
    private View viewPagerView;

    private View tvCurriculumView;

    private View switchClassView;

    private View exchangeClassView;

    private View continueBuyView;

    @UiThread
    public StudyFragment_ViewBinding(final StudyFragment target, View source){
        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
        // The description names both the field and the handler, and it appears in the exception
        // message if the id is missing.
        view = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager' and method 'onViewClicked'");
        target.viewPager = Utils.castView(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        viewPagerView = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
        // double tap fires the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The pager calls the no-argument handler. The four buttons below pass the clicked
                // view, so the fragment can switch on its id.
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_curriculum, "field 'tvCurriculum' and method 'onViewClicked'");
        target.tvCurriculum = Utils.castView(view, R.id.tv_curriculum, "field 'tvCurriculum'", TextView.class);
        tvCurriculumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_class, "field 'switchClass' and method 'onViewClicked'");
        target.switchClass = Utils.castView(view, R.id.switch_class, "field 'switchClass'", TextView.class);
        switchClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.exchange_class, "field 'exchangeClass' and method 'onViewClicked'");
        target.exchangeClass = Utils.castView(view, R.id.exchange_class, "field 'exchangeClass'", TextView.class);
        exchangeClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.continue_buy, "field 'continueBuy' and method 'onViewClicked'");
        target.continueBuy = Utils.castView(view, R.id.continue_buy, "field 'continueBuy'", TextView.class);
        continueBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These five views have no click handler, so no reference to them is kept.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.classInfo = Utils.findRequiredViewAsType(source, R.id.class_info, "field 'classInfo'", ConstraintLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.llRootMyClass = Utils.findRequiredViewAsType(source, R.id.llRootMyClass, "field 'llRootMyClass'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        StudyFragment target = this.target;
        // A second unbind() on the same binding throws here, because the first call cleared
        // this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.tvCurriculum = null;
        target.switchClass = null;
        target.exchangeClass = null;
        target.continueBuy = null;
        target.tvTitle = null;

        target.classInfo = null;
        target.toolbar = null;
        target.appBarLayout = null;
        target.llRootMyClass = null;


        // Removing each listener detaches it from the view, and with it the listener's link to the
        // fragment it calls.
        viewPagerView.setOnClickListener(null);
        viewPagerView = null;

        tvCurriculumView.setOnClickListener(null);
        tvCurriculumView = null;

        switchClassView.setOnClickListener(null);
        switchClassView = null;

        exchangeClassView.setOnClickListener(null);
        exchangeClassView = null;

        continueBuyView.setOnClickListener(null);
        continueBuyView = null;
    }
}
