/*
 * Connects the sub-views of one inflated chat row to the fields of a
 * RightDanmakuAdapter.ViewHolder, and later disconnects them. The constructor looks each view up
 * by resource ID and expected class and writes it straight into the holder's package-visible
 * fields. unbind nulls the same fields and the stored holder reference, so it can run only once
 * per binding.
 */
package com.garsalix.threescreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class RightDanmakuAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RightDanmakuAdapter.ViewHolder viewHolder;

    /**
     * Each lookup throws, with the quoted field description in its message, if the ID is missing
     * from the row or the view has another class. A layout change that drops or retypes one of
     * these IDs therefore fails when the row is created, rather than leaving a null field.
     * view_top is looked up as a plain View, so its class is not checked.
     */
    @UiThread
    public RightDanmakuAdapter$ViewHolder_ViewBinding(RightDanmakuAdapter.ViewHolder viewHolder, View view) {
        this.viewHolder = viewHolder;
        viewHolder.normalTextView = Utils.findRequiredViewAsType(view, R.id.normal_text_view, "field 'normalTextView'", TextView.class);
        viewHolder.iv_emotion_gif = Utils.findRequiredViewAsType(view, R.id.iv_emotion_gif, "field 'iv_emotion_gif'", ImageView.class);
        viewHolder.normalLayout = Utils.findRequiredViewAsType(view, R.id.normal_layout, "field 'normalLayout'", LinearLayout.class);
        viewHolder.praiseImage = Utils.findRequiredViewAsType(view, R.id.praise_image, "field 'praiseImage'", ImageView.class);
        viewHolder.praiseMineTextView = Utils.findRequiredViewAsType(view, R.id.praise_mine_text_view, "field 'praiseMineTextView'", TextView.class);
        viewHolder.praiseMineLayout = Utils.findRequiredViewAsType(view, R.id.praise_mine_layout, "field 'praiseMineLayout'", LinearLayout.class);
        viewHolder.praiseOtherTextView = Utils.findRequiredViewAsType(view, R.id.praise_other_text_view, "field 'praiseOtherTextView'", TextView.class);
        viewHolder.praiseOtherLayout = Utils.findRequiredViewAsType(view, R.id.praise_other_layout, "field 'praiseOtherLayout'", ConstraintLayout.class);
        viewHolder.view_top = Utils.findRequiredView(view, R.id.view_top, "field 'view_top'");
    }

    /**
     * The holder reference doubles as the bound flag: a second call finds it null and throws
     * IllegalStateException instead of clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        RightDanmakuAdapter.ViewHolder viewHolder = this.viewHolder;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.viewHolder = null;
            viewHolder.normalTextView = null;
            viewHolder.iv_emotion_gif = null;
            viewHolder.normalLayout = null;
            viewHolder.praiseImage = null;
            viewHolder.praiseMineTextView = null;
            viewHolder.praiseMineLayout = null;
            viewHolder.praiseOtherTextView = null;
            viewHolder.praiseOtherLayout = null;
            viewHolder.view_top = null;
        }
    }
}
