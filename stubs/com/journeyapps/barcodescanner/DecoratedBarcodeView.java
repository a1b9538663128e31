// Stand-in for zxing-android-embedded's com.journeyapps.barcodescanner.DecoratedBarcodeView with
// the obfuscated members the app calls (a() pause, b(callback) decode one code, c() resume, d()/e()
// torch on/off; that obfuscated build is not served). There is no camera here: the frames to
// decode come through decodeBitmap, which reads QR codes with the served zxing core and reports
// the first one to the callback while the view is resumed.
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class DecoratedBarcodeView extends FrameLayout {

    private ViewfinderView viewfinderView;
    private BarcodeCallback callback;
    private boolean resumed;
    private boolean torchOn;

    public DecoratedBarcodeView(Context context) {
        this(context, null);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewfinderView) {
                viewfinderView = (ViewfinderView) child;
            }
        }
        if (viewfinderView == null) {
            viewfinderView = new ViewfinderView(getContext(), null);
            addView(viewfinderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Reads the scan settings of the intent; this scanner has none to apply. */
    public void initializeFromIntent(Intent intent) {
    }

    /** Decodes one code and hands it to the callback. */
    public void b(BarcodeCallback callback) {
        this.callback = callback;
    }

    /** Pauses decoding. */
    public void a() {
        resumed = false;
    }

    /** Resumes decoding. */
    public void c() {
        resumed = true;
    }

    /** Turns the torch on. */
    public void d() {
        torchOn = true;
    }

    /** Turns the torch off. */
    public void e() {
        torchOn = false;
    }

    /**
     * One camera frame: decodes a QR code in it; the first decoded code goes to the callback set
     * with b(). Returns whether a code was handed over.
     */
    public boolean decodeBitmap(Bitmap frame) {
        if (!resumed || callback == null || frame == null) {
            return false;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            BarcodeCallback single = callback;
            callback = null;
            single.barcodeResult(new BarcodeResult(result));
            return true;
        } catch (NotFoundException | ChecksumException | FormatException e) {
            return false;
        }
    }

    /** Volume up turns the torch on, volume down turns it off; focus and camera keys are taken. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                e();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                d();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
