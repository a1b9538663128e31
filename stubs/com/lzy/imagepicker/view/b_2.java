// Stand-in for the SystemBarTintManager bundled in lzy ImagePicker, under the obfuscated name the
// app uses, com.lzy.imagepicker.view.b_2 (not served): with a translucent status bar it puts a
// coloured view of the status bar's height at the top of the window.
package com.lzy.imagepicker.view;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class b_2 {

    private final View tintView;

    public b_2(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        tintView = new View(activity);
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        tintView.setVisibility(View.GONE);
        decor.addView(tintView);
    }

    /** Shows or hides the status bar tint. */
    public void a(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** Colours the status bar tint with a colour resource. */
    public void c(int colorResId) {
        tintView.setBackgroundColor(ContextCompat.getColor(tintView.getContext(), colorResId));
    }
}
