/*
 * Binds ShopCardActivity's annotated view fields and its click handler. The constructor finds each
 * id under the source view, casts the view to the field's type and assigns it to the target. It
 * hooks choose_all, submit_layout and loginOrLoadTV to target.onViewClicked. unbind clears every
 * field and those three listeners, and it works only once: a second call throws
 * IllegalStateException.
 */
package com.garsalix.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class ShopCardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses this as the guard against a second unbind.
   */
  private ShopCardActivity target;

  /**
   * The clickable views are kept separately so that unbind can still remove their listeners after
   * the target's fields have been nulled.
   */
  private View chooseAllView;
  private View submitLayoutView;
  private View loginView;

  @UiThread
  public ShopCardActivity_ViewBinding(ShopCardActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run, as
    // it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCardActivity_ViewBinding(final ShopCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field given in the description string
    // when the id is absent or the view has the wrong type.
    target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
    target.allTextLabel = Utils.findRequiredViewAsType(source, R.id.all_text_label, "field 'allTextLabel'", TextView.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normalLayout, "field 'normalLayout'", LinearLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", RelativeLayout.class);
    // The lookup and the cast are separate steps because the raw view is also stored and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.choose_all, "field 'chooseAll' and method 'onViewClicked'");
    target.chooseAll = Utils.castView(view, R.id.choose_all, "field 'chooseAll'", TextView.class);
    chooseAllView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_layout, "field 'submitLayout' and method 'onViewClicked'");
    target.submitLayout = Utils.castView(view, R.id.submit_layout, "field 'submitLayout'", LinearLayout.class);
    submitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.submitPrice = Utils.findRequiredViewAsType(source, R.id.submit_price, "field 'submitPrice'", TextView.class);
    target.submitText = Utils.findRequiredViewAsType(source, R.id.submit_text, "field 'submitText'", TextView.class);
    target.emptypageIV = Utils.findRequiredViewAsType(source, R.id.emptypageIV, "field 'emptypageIV'", ImageView.class);
    target.remindHintTV = Utils.findRequiredViewAsType(source, R.id.remindHintTV, "field 'remindHintTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.loginOrLoadTV, "field 'loginOrLoadTV' and method 'onViewClicked'");
        target.loginOrLoadTV = Utils.castView(view, R.id.loginOrLoadTV, "field 'loginOrLoadTV'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    target.llNoneLogin = Utils.findRequiredViewAsType(source, R.id.llNoneLogin, "field 'llNoneLogin'", RelativeLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);

    target.llBottomOldPrice = Utils.findRequiredViewAsType(source, R.id.ll_bottom_old_price, "field 'llBottomOldPrice'", LinearLayout.class);
    target.oldPriceText = Utils.findRequiredViewAsType(source, R.id.old_price_text, "field 'oldPriceText'", TextView.class);
    target.discountPriceText = Utils.findRequiredViewAsType(source, R.id.discount_price_text, "field 'discountPriceText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCardActivity target = this.target;
    // A second call throws IllegalStateException; clearing target first means any later call fails
    // in the same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBar = null;
    target.recyclerView = null;
    target.refreshView = null;
    target.allTextLabel = null;
    target.normalLayout = null;
    target.errorLayout = null;
    target.chooseAll = null;
    target.allMoney = null;
    target.submitLayout = null;
    target.submitPrice = null;
    target.submitText = null;
    target.emptypageIV = null;
    target.remindHintTV = null;
    target.loginOrLoadTV = null;
    target.llNoneLogin = null;
    target.emptyView = null;

    target.llBottomOldPrice = null;
    target.oldPriceText = null;
    target.discountPriceText = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    chooseAllView.setOnClickListener(null);
    chooseAllView = null;
    submitLayoutView.setOnClickListener(null);
    submitLayoutView = null;
      loginView.setOnClickListener(null);
      loginView = null;
  }
}
