/*
 * Connects the four @BindView fields of SmallClassStudentCameraViewSmall to views found by id, and
 * clears them again. The one-argument constructor searches inside the target itself, and unbind
 * may run only once.
 */
package com.garsalix.threescreen.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class SmallClassStudentCameraViewSmall_ViewBinding implements Unbinder {
    private com.garsalix.threescreen.widget.SmallClassStudentCameraViewSmall target;

    @UiThread
    public SmallClassStudentCameraViewSmall_ViewBinding(com.garsalix.threescreen.widget.SmallClassStudentCameraViewSmall target) {
        this(target, target);
    }

    @UiThread
    public SmallClassStudentCameraViewSmall_ViewBinding(com.garsalix.threescreen.widget.SmallClassStudentCameraViewSmall target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the id is missing or of
        // another type, so construction either fills every field or fails.
        target.rlStudentRoot = Utils.findRequiredViewAsType(source, R.id.rlStudentRoot, "field 'rlStudentRoot'", RelativeLayout.class);
        target.llStudentName = Utils.findRequiredViewAsType(source, R.id.llStudentName, "field 'llStudentName'", LinearLayout.class);
        target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tvStudentName, "field 'tvStudentName'", TextView.class);
        target.imgMic = Utils.findRequiredViewAsType(source, R.id.imgMic, "field 'imgMic'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.garsalix.threescreen.widget.SmallClassStudentCameraViewSmall target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target before clearing the fields makes any later unbind hit the check above.
        this.target = null;

        // After this, the tile's methods that touch these views throw NullPointerException.
        target.rlStudentRoot = null;
        target.llStudentName = null;
        target.tvStudentName = null;
        target.imgMic = null;
    }
}
