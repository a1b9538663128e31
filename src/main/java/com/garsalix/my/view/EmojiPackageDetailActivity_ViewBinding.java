/*
 * Binds the seven view fields of EmojiPackageDetailActivity by id and clears them again.
 * Construction looks up each view under the activity's decor view, or under a given root, and
 * assigns it to the matching field. unbind nulls every field and can run only once per instance.
 */
package com.garsalix.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class EmojiPackageDetailActivity_ViewBinding implements Unbinder {
    private EmojiPackageDetailActivity target;

    @UiThread
    public EmojiPackageDetailActivity_ViewBinding(EmojiPackageDetailActivity target) {
        // Uses the window's decor view as the root, so the lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmojiPackageDetailActivity_ViewBinding(EmojiPackageDetailActivity target, View source) {
        this.target = target;

        // An optional lookup leaves the field null when the layout has no view with that id. The
        // quoted string names the field in the error message when the view has the wrong type.
        target.headBar = Utils.findOptionalViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
        target.sdvCoverEmoji = Utils.findOptionalViewAsType(source, R.id.sdv_cover_emoji, "field 'sdvCoverEmoji'", SimpleDraweeView.class);
        target.tvEmojiPackageName = Utils.findOptionalViewAsType(source, R.id.tv_emoji_package_name, "field 'tvEmojiPackageName'", TextView.class);
        target.tvEmojiPackageDesc = Utils.findOptionalViewAsType(source, R.id.tv_emoji_package_desc, "field 'tvEmojiPackageDesc'", TextView.class);
        target.tvExchange = Utils.findOptionalViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
        target.tvGoldSalt = Utils.findOptionalViewAsType(source, R.id.tv_gold_salt, "field 'tvGoldSalt'", TextView.class);
        target.rlEmoji = Utils.findOptionalViewAsType(source, R.id.rl_emoji, "field 'rlEmoji'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind call throw IllegalStateException instead of
        // clearing the fields again.
        EmojiPackageDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.headBar = null;
        target.sdvCoverEmoji = null;
        target.tvEmojiPackageName = null;
        target.tvEmojiPackageDesc = null;
        target.tvExchange = null;
        target.tvGoldSalt = null;
        target.rlEmoji = null;
    }
}
