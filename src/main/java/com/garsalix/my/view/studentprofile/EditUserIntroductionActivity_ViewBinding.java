/*
 * Binds the title bar and nickNameEt of EditUserIntroductionActivity by resource id, checking each
 * against its declared class, and clears them on unbind. Both lookups are required, so a layout
 * without either id fails during binding. After unbind the binding drops its activity reference,
 * and unbinding again throws IllegalStateException.
 */
package com.garsalix.my.view.studentprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class EditUserIntroductionActivity_ViewBinding implements Unbinder {
    private EditUserIntroductionActivity target;

    @UiThread
    public EditUserIntroductionActivity_ViewBinding(EditUserIntroductionActivity target) {
        // The decor view serves as the lookup root when the caller gives none.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditUserIntroductionActivity_ViewBinding(EditUserIntroductionActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonHeadBar.class);
        target.nickNameEt = Utils.findRequiredViewAsType(source, R.id.nick_name_et, "field 'nickNameEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditUserIntroductionActivity target = this.target;
        // Reaching this with a null target means unbind was already called once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.nickNameEt = null;
    }
}
