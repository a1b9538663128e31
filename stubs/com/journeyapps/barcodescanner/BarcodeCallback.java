// Stand-in for zxing-android-embedded's com.journeyapps.barcodescanner.BarcodeCallback (the
// served aar is the unobfuscated API, the app calls the obfuscated one): told about a decoded code.
package com.journeyapps.barcodescanner;

import com.google.zxing.ResultPoint;

import java.util.List;

public interface BarcodeCallback {
    void barcodeResult(BarcodeResult result);

    void possibleResultPoints(List<ResultPoint> resultPoints);
}
