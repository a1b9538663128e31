/*
 * Binds the activity's view fields from a source view and routes clicks on the flash checkbox and
 * back view to the activity's onClick. unbind reverses every step and may be called only once.
 */
package com.garsalix.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.garsalix.R;
import com.garsalix.my.widget.QrView;

public class ScanQRCodeActivity_ViewBinding implements Unbinder {
	private ScanQRCodeActivity target;

	/**
	 * Kept so unbind can detach the click listeners.
	 */
	private View backView;
	private View touchFlashView;

	@UiThread
	public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target) {
		// The decor view is the window's root, so lookups cover the whole layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ScanQRCodeActivity_ViewBinding(final ScanQRCodeActivity target, View source) {
		this.target = target;

		View view;
		// Optional lookups leave the field null when the id is absent instead of throwing.
		target.mBarcodeView = Utils.findOptionalViewAsType(source, R.id.barcode_view, "field 'mBarcodeView'", DecoratedBarcodeView.class);
		target.mQrView = Utils.findOptionalViewAsType(source, R.id.zxing_viewfinder_view, "field 'mQrView'", QrView.class);
		// A required lookup throws if the id is missing, with the description string in its
		// message.
		view = Utils.findRequiredView(source, R.id.touch_flash, "field 'mTouchFlash' and method 'onClick'");
		target.mTouchFlash = Utils.castView(view, R.id.touch_flash, "field 'mTouchFlash'", CheckBox.class);
		touchFlashView = view;
		// The debouncing listener filters rapid repeat clicks before forwarding them to onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ScanQRCodeActivity target = this.target;
		// A second call fails here, because the first call cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBarcodeView = null;
		target.mQrView = null;
		target.mTouchFlash = null;

		// Removing the listeners releases their references to the activity.
		touchFlashView.setOnClickListener(null);
		touchFlashView = null;
		backView.setOnClickListener(null);
		backView = null;
	}
}
