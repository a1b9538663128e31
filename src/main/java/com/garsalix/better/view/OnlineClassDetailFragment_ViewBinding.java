/*
 * Connects OnlineClassDetailFragment's four bound view fields to views under a given root, and
 * clears them again. The constructor looks up each id with a required, type-checked lookup, so a
 * missing or mistyped view throws. unbind nulls the fields and can succeed only once.
 */
package com.garsalix.better.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.better.weiget.ClassDetailSummaryView;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.recyclerview.RecyclerViewForScrollView;
import com.garsalix.common.view.title.NewCourseTeacherView;

public class OnlineClassDetailFragment_ViewBinding implements Unbinder {
	private OnlineClassDetailFragment target;

	/**
	 * The source passed in must be the fragment's inflated root, since the views exist only after
	 * inflation.
	 */
	@UiThread
	public OnlineClassDetailFragment_ViewBinding(OnlineClassDetailFragment target, View source) {
		this.target = target;

		target.mSummaryView = Utils.findRequiredViewAsType(source, R.id.view_class_summary, "field 'mSummaryView'", ClassDetailSummaryView.class);
		target.newCourseTeacherView = Utils.findRequiredViewAsType(source, R.id.teacher_data, "field 'newCourseTeacherView'", NewCourseTeacherView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerViewForScrollView.class);
		target.mHeadBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'mHeadBar'", CommonHeadBar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OnlineClassDetailFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mSummaryView = null;
		target.newCourseTeacherView = null;
		target.mRecyclerView = null;
		target.mHeadBar = null;
	}
}
