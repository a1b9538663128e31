/*
 * Connects a MineFragment to its layout in two parts. Eighteen views are looked up and stored in
 * fragment fields. Twenty-one more are looked up only to receive a click listener that calls the
 * fragment's onViewClicked with the tapped view. Those 21 views are kept in view0 to view20 so
 * that unbind can remove each listener again. unbind also clears the eighteen fields and target,
 * and may run just once, after the constructor.
 */
package com.garsalix.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;

/**
 * MineFragment 的View绑定类
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Marks a live binding: non-null from construction until unbind, which checks it first.
     */
    private MineFragment target;

    /**
     * view0 to view20 are kept only so that unbind can reach each clicked view again and remove
     * its listener.
     */
    private View view0;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;
    private View view9;
    private View view10;
    private View view11;
    private View view12;
    private View view13;
    private View view14;
    private View view15;
    private View view16;
    private View view17;
    private View view18;
    private View view19;
    private View view20;

    /**
     * Runs on the UI thread. target is final because each anonymous listener below captures it.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        // Stored before any lookup. If a lookup throws, construction fails and there is no binding
        // to unbind.
        this.target = target;

        // One local reused for each click target in turn. Each value is copied into its own field
        // right after lookup, because the next lookup overwrites this local.
        View view;
        // Each typed lookup throws if the id is missing from source or if the view found is not of
        // the given class; the quoted text names the field in that message.
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
        target.orderIcon = Utils.findRequiredViewAsType(source, R.id.order_icon, "field 'orderIcon'", ImageView.class);
        target.couponIcon = Utils.findRequiredViewAsType(source, R.id.coupon_icon, "field 'couponIcon'", ImageView.class);
        target.buyBlassListIcon = Utils.findRequiredViewAsType(source, R.id.buy_class_list_icon, "field 'buyBlassListIcon'", ImageView.class);
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", TextView.class);
        target.helloParent = Utils.findRequiredViewAsType(source, R.id.hello_parent, "field 'helloParent'", TextView.class);
        target.redDot = Utils.findRequiredViewAsType(source, R.id.red_dot, "field 'redDot'", ImageView.class);
        target.ivAdvertising = Utils.findRequiredViewAsType(source, R.id.iv_Advertising, "field 'ivAdvertising'", SimpleDraweeView.class);
        target.coupon_layout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'coupon_layout'", RelativeLayout.class);
        target.order_layout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'order_layout'", RelativeLayout.class);
        target.buy_class_list_layout = Utils.findRequiredViewAsType(source, R.id.buy_class_list_layout, "field 'buy_class_list_layout'", RelativeLayout.class);
        target.scl_view = Utils.findRequiredViewAsType(source, R.id.scl_view, "field 'scl_view'", ScrollView.class);
        target.relContractCustomer = Utils.findRequiredViewAsType(source, R.id.rel_contract_customer, "field 'relContractCustomer'", RelativeLayout.class);
        target.relScoreInquiry = Utils.findRequiredViewAsType(source, R.id.rel_score_inquiry, "field 'relScoreInquiry'", RelativeLayout.class);
        // scanTwoCode is read from id scan_qr_code, so renaming one side of this pair means
        // editing this line.
        target.scanTwoCode = Utils.findRequiredViewAsType(source, R.id.scan_qr_code, "field 'scanTwoCode'", ImageView.class);
        target.imvScoreInquiry = Utils.findRequiredViewAsType(source, R.id.imv_score_inquiry, "field 'imvScoreInquiry'", ImageView.class);
        // The last stored field; the click targets that follow are not written to the fragment
        // here.
        target.imgIsNew = Utils.findRequiredViewAsType(source, R.id.imgIsNew, "field 'imgIsNew'", ImageView.class);
        // Click targets are looked up by numeric resource id. findRequiredView checks only that a
        // view with that id exists, not its class, since only setOnClickListener is called on it.
        view = Utils.findRequiredView(source, 2131297227, "method 'onViewClicked'");
        // Kept so that unbind can detach this listener; view1 to view20 follow the same pattern.
        view0 = view;
        // Butter Knife's DebouncingOnClickListener shares one enabled flag among all its instances
        // and turns it back on by posting to the view. After a tap on any of these 21 views,
        // further taps are dropped until the main thread runs that post, so only the first tap
        // reaches doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view. All 21 listeners make this same call, so the view passed
                // is the only thing that tells the fragment which target was hit.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131296436, "method 'onViewClicked'");
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131298011, "method 'onViewClicked'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131296698, "method 'onViewClicked'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131296556, "method 'onViewClicked'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131297160, "method 'onViewClicked'");
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131296534, "method 'onViewClicked'");
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131297959, "method 'onViewClicked'");
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131296684, "method 'onViewClicked'");
        view8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131297192, "method 'onViewClicked'");
        view9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131297508, "method 'onViewClicked'");
        view10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131298334, "method 'onViewClicked'");
        view11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131297119, "method 'onViewClicked'");
        view12 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131296711, "method 'onViewClicked'");
        view13 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131296770, "method 'onViewClicked'");
        view14 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131296344, "method 'onViewClicked'");
        view15 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131296543, "method 'onViewClicked'");
        view16 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131297374, "method 'onViewClicked'");
        view17 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131297379, "method 'onViewClicked'");
        view18 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131297448, "method 'onViewClicked'");
        view19 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last click target. Adding another target needs a new view field, a block like this
        // one and a matching pair of lines in unbind; otherwise its listener stays attached after
        // unbinding.
        view = Utils.findRequiredView(source, 2131297377, "method 'onViewClicked'");
        view20 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so this.target can be nulled before anything else, which makes a
        // second call throw at the check below.
        MineFragment target = this.target;
        // Throws on a second unbind; a binding cannot be reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the eighteen fields leaves the fragment holding no views from this layout.
        target.userName = null;
        target.introduce = null;
        target.orderIcon = null;
        target.couponIcon = null;
        target.buyBlassListIcon = null;
        target.loginButton = null;
        target.helloParent = null;
        target.redDot = null;
        target.ivAdvertising = null;
        target.coupon_layout = null;
        target.order_layout = null;
        target.buy_class_list_layout = null;
        target.scl_view = null;
        target.relContractCustomer = null;
        target.relScoreInquiry = null;
        target.scanTwoCode = null;
        target.imvScoreInquiry = null;
        // These eighteen clears must match the eighteen typed lookups in the constructor one for
        // one.
        target.imgIsNew = null;
        // Removing the listener matters as well as nulling view0. The anonymous listener captured
        // target, so while it stays attached the view keeps the fragment reachable.
        view0.setOnClickListener(null);
        // view0 cannot be null here, because the constructor either set all 21 view fields or
        // threw.
        view0 = null;
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;
        view9.setOnClickListener(null);
        view9 = null;
        // The same detach-then-null pair is repeated for each remaining click target.
        view10.setOnClickListener(null);
        view10 = null;
        view11.setOnClickListener(null);
        view11 = null;
        view12.setOnClickListener(null);
        view12 = null;
        view13.setOnClickListener(null);
        view13 = null;
        view14.setOnClickListener(null);
        view14 = null;
        view15.setOnClickListener(null);
        view15 = null;
        view16.setOnClickListener(null);
        view16 = null;
        view17.setOnClickListener(null);
        view17 = null;
        view18.setOnClickListener(null);
        view18 = null;
        view19.setOnClickListener(null);
        view19 = null;
        // These pairs must cover exactly view0 to view20. Any field left out keeps its listener
        // and, through it, the captured fragment.
        view20.setOnClickListener(null);
        view20 = null;
    }
}
