/*
 * Wires the views of a notification row to the holder's fields and releases them again. The
 * constructor looks up each of nine ids in the inflated row passed as source and stores the view
 * in the matching holder field, casting where the field needs a subclass. unbind nulls the same
 * nine fields and drops the holder, so it can run only once per binding.
 */
package com.garsalix.my.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;
import com.garsalix.my.widget.FoldingTextView;

public class NotificationMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets this to null, which is how a second unbind is detected.
     */
    private NotificationMessageAdapter.ViewHolder target;

    @UiThread
    public NotificationMessageAdapter$ViewHolder_ViewBinding(NotificationMessageAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredView fails with the quoted field description if the id is missing from the
        // row, so a layout edit that drops an id breaks here at bind time.
        target.mSplitTop = Utils.findRequiredView(source, R.id.split_top, "field 'mSplitTop'");
        target.mSplitBottom = Utils.findRequiredView(source, R.id.split_bottom, "field 'mSplitBottom'");
        // The AsType variant also casts, so the view under notification_icon must be a
        // SimpleDraweeView.
        target.notificationIcon = Utils.findRequiredViewAsType(source, R.id.notification_icon, "field 'notificationIcon'", SimpleDraweeView.class);
        target.notificationTitle = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'notificationTitle'", TextView.class);
        target.notificationTime = Utils.findRequiredViewAsType(source, R.id.notification_time, "field 'notificationTime'", TextView.class);
        target.splitClickMore = Utils.findRequiredView(source, R.id.split_click_more, "field 'splitClickMore'");
        target.splitClickLayout = Utils.findRequiredViewAsType(source, R.id.split_click_layout, "field 'splitClickLayout'", LinearLayout.class);
        target.tvTail = Utils.findRequiredViewAsType(source, R.id.tvTail, "field 'tvTail'", TextView.class);
        target.foldingTextView = Utils.findRequiredViewAsType(source, R.id.folding_text_view, "field 'foldingTextView'", FoldingTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationMessageAdapter.ViewHolder target = this.target;
        // A second call finds null here and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field means the holder no longer references the row's views after unbind.
        target.mSplitTop = null;
        target.mSplitBottom = null;
        target.notificationIcon = null;
        target.notificationTitle = null;
        target.notificationTime = null;
        target.splitClickMore = null;
        target.splitClickLayout = null;
        target.tvTail = null;
        target.foldingTextView = null;
    }
}
