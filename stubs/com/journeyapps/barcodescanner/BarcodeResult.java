// Stand-in for zxing-android-embedded's com.journeyapps.barcodescanner.BarcodeResult with the
// obfuscated member the app calls (d() = the text): one decoded code, from the served zxing core.
package com.journeyapps.barcodescanner;

import com.google.zxing.Result;

public class BarcodeResult {

    private final Result result;

    public BarcodeResult(Result result) {
        this.result = result;
    }

    /** The decoded text. */
    public String d() {
        return result.getText();
    }
}
