/*
 * Binds and releases the four views of one FaceRecordStudentListAdapter row. The constructor looks
 * each id up in the row view and stores the result on the holder, and unbind clears those fields
 * again. One binding instance serves a single holder and may be unbound only once.
 */
package com.garsalix.facerecord.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;

public class FaceRecordStudentListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private FaceRecordStudentListAdapter.MyViewHolder target;

    @UiThread
    public FaceRecordStudentListAdapter$MyViewHolder_ViewBinding(FaceRecordStudentListAdapter.MyViewHolder target, View source) {
        this.target = target;

        // These are optional lookups: an id missing from the layout leaves that holder field null
        // instead of throwing.
        target.tvStudentName = Utils.findOptionalViewAsType(source, R.id.tvStudentName, "field 'tvStudentName'", TextView.class);
        target.ivStudentHeaderPic = Utils.findOptionalViewAsType(source, R.id.ivStudentHeaderPic, "field 'ivStudentHeaderPic'", SimpleDraweeView.class);
        target.ivStudentHeaderBg = Utils.findOptionalViewAsType(source, R.id.ivStudentHeaderBg, "field 'ivStudentHeaderBg'", ImageView.class);
        target.tvStudentHeaderEdit = Utils.findOptionalViewAsType(source, R.id.tvStudentHeaderEdit, "field 'tvStudentHeaderEdit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceRecordStudentListAdapter.MyViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes a second unbind hit the exception above.
        this.target = null;

        target.tvStudentName = null;
        target.ivStudentHeaderPic = null;
        target.ivStudentHeaderBg = null;
        target.tvStudentHeaderEdit = null;
    }
}
