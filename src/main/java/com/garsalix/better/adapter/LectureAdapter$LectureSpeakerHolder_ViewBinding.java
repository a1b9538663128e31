/*
 * Fills the single container field of LectureAdapter's speaker holder from the row view and clears
 * it on unbind.
 */
package com.garsalix.better.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class LectureAdapter$LectureSpeakerHolder_ViewBinding implements Unbinder {
  private LectureAdapter.LectureSpeakerHolder target;

  @UiThread
  public LectureAdapter$LectureSpeakerHolder_ViewBinding(LectureAdapter.LectureSpeakerHolder target,
      View source) {
    this.target = target;

    // Throws, naming mSpeakerContent, if the row has no such id or the view is not a LinearLayout.
    target.mSpeakerContent = Utils.findRequiredViewAsType(source, R.id.speakerContent, "field 'mSpeakerContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LectureAdapter.LectureSpeakerHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpeakerContent = null;
  }
}
