/*
 * Connects MyClassAdapter.ViewHolder to its inflated item layout. The constructor looks up every
 * view the holder uses by resource id and stores it in the matching holder field, and unbind later
 * clears those same fields. The constructor runs once against one item view, and unbind may follow
 * once; a second unbind throws. The adapter's bindHolder relies on these fields, so it can only
 * use a holder after this lookup has succeeded.
 */
package com.garsalix.my.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;
import com.garsalix.common.view.title.LorrorexTitle;

public class MyClassAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. It is set in the constructor and nulled in unbind, so
     * null here means the bindings are already cleared.
     */
    private MyClassAdapter.ViewHolder target;

    /**
     * Each lookup searches source for the id and fails with an exception carrying the quoted field
     * description if the view is absent. The AsType variant also casts to the given class, so a
     * layout whose view has another type fails here rather than at first use. Field names and ids
     * don't always match: teacherName reads R.id.user_name and classTimeQuantum reads
     * R.id.start_and_end_time.
     */
    @UiThread
    public MyClassAdapter$ViewHolder_ViewBinding(MyClassAdapter.ViewHolder target, View source) {
        this.target = target;

        target.splitTop = Utils.findRequiredView(source, R.id.split_top, "field 'splitTop'");
        target.myClassType = Utils.findRequiredViewAsType(source, R.id.my_class_type, "field 'myClassType'", TextView.class);
        target.classProgress = Utils.findRequiredViewAsType(source, R.id.class_progress, "field 'classProgress'", TextView.class);
        target.subjectTitle = Utils.findRequiredViewAsType(source, R.id.subject_title, "field 'subjectTitle'", LorrorexTitle.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", SimpleDraweeView.class);
        target.teacherName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'teacherName'", TextView.class);
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'oldPrice'", TextView.class);
        target.nowPrice = Utils.findRequiredViewAsType(source, R.id.now_price, "field 'nowPrice'", TextView.class);
        target.quitClass = Utils.findRequiredViewAsType(source, R.id.quit_class, "field 'quitClass'", TextView.class);
        target.exchangeClass = Utils.findRequiredViewAsType(source, R.id.exchange_class, "field 'exchangeClass'", TextView.class);
        target.switchClass = Utils.findRequiredViewAsType(source, R.id.switch_class, "field 'switchClass'", TextView.class);
        // splitBottom, like splitTop, viewTopEmpty and viewBottomLine, is looked up as a plain
        // View with no cast, matching its View-typed field.
        target.splitBottom = Utils.findRequiredView(source, R.id.split_bottom, "field 'splitBottom'");
        target.viewTopEmpty = Utils.findRequiredView(source, R.id.viewTopEmpty, "field 'viewTopEmpty'");
        target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tvStudentName, "field 'tvStudentName'", TextView.class);
        target.imageClassType = Utils.findRequiredViewAsType(source, R.id.image_class_type, "field 'imageClassType'", ImageView.class);
        target.classTimeQuantum = Utils.findRequiredViewAsType(source, R.id.start_and_end_time, "field 'classTimeQuantum'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.viewBottomLine = Utils.findRequiredView(source, R.id.viewBottomLine, "field 'viewBottomLine'");
        target.llBottomView = Utils.findRequiredViewAsType(source, R.id.llBottomView, "field 'llBottomView'", LinearLayout.class);
        target.llSwitch = Utils.findRequiredViewAsType(source, R.id.llSwitch, "field 'llSwitch'", LinearLayout.class);
        target.llExchange = Utils.findRequiredViewAsType(source, R.id.llExchange, "field 'llExchange'", LinearLayout.class);
        target.llSwitchTime = Utils.findRequiredViewAsType(source, R.id.llSwitchTime, "field 'llSwitchTime'", LinearLayout.class);
        target.llExchangeTime = Utils.findRequiredViewAsType(source, R.id.llExchangeTime, "field 'llExchangeTime'", LinearLayout.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
        target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tvSwitch, "field 'tvSwitch'", TextView.class);
        target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tvExchange, "field 'tvExchange'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyClassAdapter.ViewHolder target = this.target;
        // The field is copied to a local and nulled before the holder is touched. A repeated call
        // therefore reaches the null check and throws IllegalStateException instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is set back to null here. A field added to one
        // list must be added to the other, or the holder keeps that view after unbinding.
        target.splitTop = null;
        target.myClassType = null;
        target.classProgress = null;
        target.subjectTitle = null;
        target.time = null;
        target.userIcon = null;
        target.teacherName = null;
        target.oldPrice = null;
        target.nowPrice = null;
        target.quitClass = null;
        target.exchangeClass = null;
        target.switchClass = null;
        target.splitBottom = null;
        target.viewTopEmpty = null;
        target.tvStudentName = null;
        target.imageClassType = null;
        target.classTimeQuantum = null;
        target.address = null;
        target.viewBottomLine = null;
        target.llBottomView = null;
        target.llSwitch = null;
        target.llExchange = null;
        target.llSwitchTime = null;
        target.llExchangeTime = null;
        target.llTop = null;
        target.tvSwitch = null;
        target.tvExchange = null;
    }
}
