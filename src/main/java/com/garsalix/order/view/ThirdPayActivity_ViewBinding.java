/*
 * Binds ThirdPayActivity's @BindView fields to the views in its window, and clears them again on
 * unbind. ButterKnife.bind(this) in the activity's onCreate constructs this class, and the
 * activity's onDestroy calls unbind through the returned Unbinder.
 */
package com.garsalix.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class ThirdPayActivity_ViewBinding implements Unbinder {
    private ThirdPayActivity target;

    @UiThread
    public ThirdPayActivity_ViewBinding(ThirdPayActivity target) {
        // Uses the decor view as the search root, so it must run after setContentView has placed
        // the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThirdPayActivity_ViewBinding(ThirdPayActivity target, View source) {
        this.target = target;

        // Each lookup is required: a view that is missing from the layout, or of another type,
        // fails here instead of leaving a null field.
        target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
        target.btPay = Utils.findRequiredViewAsType(source, R.id.btPay, "field 'btPay'", Button.class);
        target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tvOrderTotal, "field 'tvOrderTotal'", TextView.class);
        target.tvPayTypeTitle = Utils.findRequiredViewAsType(source, R.id.tvPayTypeTitle, "field 'tvPayTypeTitle'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
        target.llRead = Utils.findRequiredViewAsType(source, R.id.llRead, "field 'llRead'", LinearLayout.class);
        target.imgRead = Utils.findRequiredViewAsType(source, R.id.imgRead, "field 'imgRead'", ImageView.class);
        target.tvRead = Utils.findRequiredViewAsType(source, R.id.tvRead, "field 'tvRead'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThirdPayActivity target = this.target;
        // A second unbind finds target already null and throws, so the Unbinder can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views.
        target.headBar = null;
        target.btPay = null;
        target.tvOrderTotal = null;
        target.tvPayTypeTitle = null;
        target.refreshLayout = null;
        target.listview = null;
        target.llRead = null;
        target.imgRead = null;
        target.tvRead = null;
    }
}
