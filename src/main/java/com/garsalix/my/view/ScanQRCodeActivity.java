/*
 * Reads a code from the camera view; for each result with non-null content it keeps at most one
 * every two seconds, checks network connectivity, wraps the content in a bean posted on the
 * default EventBus and then closes the screen. A light-sensor listener shows the flash checkbox
 * when the reading is at or below the step value and hides it otherwise. The barcode view and
 * sensor registration follow onResume and onPause, and onDestroy clears the sensor listener.
 */
package com.garsalix.my.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonParseException;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.garsalix.R;
import com.garsalix.bean.my.QRTwoCodeSuccessBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.common.util.LightSensorManager;
import com.garsalix.common.util.MyLogger;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.eventbus.my.ScanQRCodeEvent;
import com.garsalix.my.widget.QrView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫一扫
 * 
 */

public class ScanQRCodeActivity extends BaseActivity {
	@BindView(R.id.barcode_view)
	DecoratedBarcodeView mBarcodeView;

	@BindView(R.id.zxing_viewfinder_view)
	QrView mQrView;

	@BindView(R.id.touch_flash)
	CheckBox mTouchFlash;

	private LightSensorManager lightSensorManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scan_qr_code);
		// Fills the annotated view fields; the sensor listener below reads mTouchFlash, so binding
		// must come first.
		ButterKnife.bind(this);
		lightSensorManager = LightSensorManager.getInstance();
		lightSensorManager.init(this);
		lightSensorManager.setOnSensorEventListener(new LightSensorManager.OnSensorEventListener() {
			@Override
			public void onSensorChanged(float eventValues, float stepValues) {
				// For example, a reading of 5 against a step of 10 shows the checkbox, while 20
				// hides it.
				if (eventValues <= stepValues) {
					mTouchFlash.setVisibility(View.VISIBLE);
				} else {
					mTouchFlash.setVisibility(View.GONE);
				}
			}
		});

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mBarcodeView.initializeFromIntent(getIntent());
		mBarcodeView.b(scanCallback);

	}

	/**
	 * Starts at 0, so the first scan always passes the two-second check.
	 */
	private long lastScanTime;
	private BarcodeCallback scanCallback = new BarcodeCallback() {
		@Override
		public void possibleResultPoints(List<ResultPoint> resultPoints) {

		}

		@Override
		public void barcodeResult(BarcodeResult result) {
			if (result.d() == null) {
				return;
			}

			// ignore repeated scans within 2 seconds
			long currentScanTime = System.currentTimeMillis();
			// With an accepted scan at 10000 ms, one at 11500 (gap 1500) is dropped and one at
			// 12100 (gap 2100) is accepted; the time is recorded before the network check, so an
			// offline scan still blocks the next two seconds.
			if (currentScanTime - lastScanTime > 2000) {
				lastScanTime = currentScanTime;
			} else {
				return;
			}

			if (!NetworkUtils.isConnected(ScanQRCodeActivity.this)) {
				ToastManager.getInstance().showLongToast(ScanQRCodeActivity.this, ResourceHelper.getString(R.string.no_internet_available_retry_later));
				return;
			}
			try {
				MyLogger.e("devlog", result.d());
				QRTwoCodeSuccessBean qrCodeBena = new QRTwoCodeSuccessBean();
				qrCodeBena.setContent(result.d());
				EventBus.getDefault().post(ScanQRCodeEvent.build(qrCodeBena));
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
			// Runs even when the catch above was taken, so the screen closes after any scan that
			// got this far.
			finish();

		}
	};

	@OnClick({R.id.back, R.id.touch_flash})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.touch_flash:
				// The checkbox has already toggled when this runs, so checked means the user just
				// switched the flash on and the label now offers to turn it off.
				if (mTouchFlash.isChecked()) {
					mBarcodeView.d();
					mTouchFlash.setText(getString(R.string.touch_light_off));
					mTouchFlash.setTextColor(getResources().getColor(R.color.cl_00a5f5));

				} else {
					mBarcodeView.e();
					mTouchFlash.setText(getString(R.string.touch_light_on));
					mTouchFlash.setTextColor(getResources().getColor(R.color.cl_ffffff));
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The barcode view sees each key first; the default handling runs only if it returns
		// false.
		return mBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mBarcodeView.c();
		// Registered here and unregistered in onPause so the sensor listens only while the screen
		// is in the foreground.
		lightSensorManager.registerSensor();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mBarcodeView.a();
		lightSensorManager.unRegisterSensor();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the listener, which references this activity's checkbox, from the manager obtained
		// through getInstance.
		lightSensorManager.setOnSensorEventListener(null);

	}

}
