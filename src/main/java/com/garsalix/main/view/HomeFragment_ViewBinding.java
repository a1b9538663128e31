/*
 * Connects a HomeFragment to its layout. The constructor finds each view by id in source and
 * stores it in the matching fragment field, and unbind later clears those fields. The two calls
 * must run in that order, and unbind may run only once. The target field links the two calls and
 * records whether the binding is still live.
 */
package com.garsalix.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.garsalix.R;
import com.garsalix.common.view.main.BannerView;
import com.garsalix.common.view.recyclerview.RecyclerViewForScrollView;
import com.garsalix.common.view.widget.BannerIndicator;
import com.garsalix.videodisplay.view.LiveVideoDisplayView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * HomeFragment 的View绑定类
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null afterwards means the bindings are gone.
     */
    private HomeFragment target;

    /**
     * Runs on the UI thread. Each lookup below throws if its id is absent from source or if the
     * view found is not of the stated class, so the layout must hold all 28 views. The quoted text
     * only names the field in that error message.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.homeRL = Utils.findRequiredViewAsType(source, R.id.homeRL, "field 'homeRL'", RelativeLayout.class);
        target.searchLL = Utils.findRequiredViewAsType(source, R.id.searchLL, "field 'searchLL'", LinearLayout.class);
        target.messageIV = Utils.findRequiredViewAsType(source, R.id.messageIV, "field 'messageIV'", ImageView.class);
        target.isNewMessageIV = Utils.findRequiredViewAsType(source, R.id.isNewMessageIV, "field 'isNewMessageIV'", ImageView.class);
        target.placeIV = Utils.findRequiredViewAsType(source, R.id.placeIV, "field 'placeIV'", ImageView.class);
        target.placeTV = Utils.findRequiredViewAsType(source, R.id.placeTV, "field 'placeTV'", TextView.class);
        target.placeSelectIV = Utils.findRequiredViewAsType(source, R.id.placeSelectIV, "field 'placeSelectIV'", ImageView.class);
        target.bannerRL = Utils.findRequiredViewAsType(source, R.id.bannerRL, "field 'bannerRL'", RelativeLayout.class);
        target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.bannerIndicator, "field 'bannerIndicator'", BannerIndicator.class);
        target.homeBanner = Utils.findRequiredViewAsType(source, R.id.homeBanner, "field 'homeBanner'", BannerView.class);
        target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
        target.fastVP = Utils.findRequiredViewAsType(source, R.id.fastVP, "field 'fastVP'", ViewPager.class);
        target.fastPB = Utils.findRequiredViewAsType(source, R.id.fastPB, "field 'fastPB'", ProgressBar.class);
        target.topCL = Utils.findRequiredViewAsType(source, R.id.topCL, "field 'topCL'", ConstraintLayout.class);
        target.classTV = Utils.findRequiredViewAsType(source, R.id.classTV, "field 'classTV'", TextView.class);
        target.moreTV = Utils.findRequiredViewAsType(source, R.id.moreTV, "field 'moreTV'", TextView.class);
        target.moreIV = Utils.findRequiredViewAsType(source, R.id.moreIV, "field 'moreIV'", ImageView.class);
        target.remindRV = Utils.findRequiredViewAsType(source, R.id.remindRV, "field 'remindRV'", RecyclerViewForScrollView.class);
        target.nearbyTV = Utils.findRequiredViewAsType(source, R.id.nearbyTV, "field 'nearbyTV'", TextView.class);
        target.aboutTV = Utils.findRequiredViewAsType(source, R.id.aboutTV, "field 'aboutTV'", TextView.class);
        target.buyTV = Utils.findRequiredViewAsType(source, R.id.buyTV, "field 'buyTV'", TextView.class);
        target.remindNSV = Utils.findRequiredViewAsType(source, R.id.remindNSV, "field 'remindNSV'", NestedScrollView.class);
        // The field is read from id live_display_view, whose name differs from the field's, so
        // renaming either side means changing this line.
        target.liveVideoDisplayView = Utils.findRequiredViewAsType(source, R.id.live_display_view, "field 'liveVideoDisplayView'", LiveVideoDisplayView.class);
        target.homeSRL = Utils.findRequiredViewAsType(source, R.id.homeSRL, "field 'homeSRL'", SmartRefreshLayout.class);
        // emptyLL must be found as a RelativeLayout, or the lookup throws.
        target.emptyLL = Utils.findRequiredViewAsType(source, R.id.emptyLL, "field 'emptyLL'", RelativeLayout.class);
        target.loginOrLoadTV = Utils.findRequiredViewAsType(source, R.id.loginOrLoadTV, "field 'loginOrLoadTV'", TextView.class);
        target.remindHintTV = Utils.findRequiredViewAsType(source, R.id.remindHintTV, "field 'remindHintTV'", TextView.class);
        target.emptypageIV = Utils.findRequiredViewAsType(source, R.id.emptypageIV, "field 'emptypageIV'", ImageView.class);
    }

    /**
     * Subclasses that override unbind must call super, as the annotation requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled at once, before the fragment's fields are
        // cleared.
        HomeFragment target = this.target;
        // A second call fails here instead of silently doing nothing, so each constructor call
        // pairs with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field drops the fragment's references to the views, so the fragment no
        // longer keeps the view tree alive. Any fragment code that reads these fields afterwards
        // gets null.
        target.homeRL = null;
        target.searchLL = null;
        target.messageIV = null;
        target.isNewMessageIV = null;
        target.placeIV = null;
        target.placeTV = null;
        target.placeSelectIV = null;
        target.bannerRL = null;
        target.bannerIndicator = null;
        target.homeBanner = null;
        target.gridLayout = null;
        target.fastVP = null;
        target.fastPB = null;
        target.topCL = null;
        target.classTV = null;
        target.moreTV = null;
        target.moreIV = null;
        target.remindRV = null;
        target.nearbyTV = null;
        target.aboutTV = null;
        target.buyTV = null;
        target.remindNSV = null;
        target.liveVideoDisplayView = null;
        target.homeSRL = null;
        target.emptyLL = null;
        target.loginOrLoadTV = null;
        target.remindHintTV = null;
        // This list must mirror the constructor's lookups. A field bound there but left out here
        // would still point at the old view.
        target.emptypageIV = null;
    }
}
