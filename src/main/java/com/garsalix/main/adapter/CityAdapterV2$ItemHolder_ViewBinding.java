/*
 * Binds the two views of a CityAdapterV2.ItemHolder from its item view, looking up
 * R.id.teacher_name as a TextView and R.id.selectIcon as an ImageView, and clears them again on
 * unbind; a missing or wrongly typed view fails in the constructor.
 */
package com.garsalix.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class CityAdapterV2$ItemHolder_ViewBinding implements Unbinder {
	private CityAdapterV2.ItemHolder target;

	@UiThread
	public CityAdapterV2$ItemHolder_ViewBinding(CityAdapterV2.ItemHolder target, View source) {
		this.target = target;

		target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'mTeacherName'",
				TextView.class);
		target.mSelectIcon = Utils.findRequiredViewAsType(source, R.id.selectIcon, "field 'mSelectIcon'",
				ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CityAdapterV2.ItemHolder target = this.target;
		// A second unbind() finds target already null and throws instead of clearing the fields
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTeacherName = null;
		target.mSelectIcon = null;
	}
}
