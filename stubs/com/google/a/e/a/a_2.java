// Stand-in for zxing-android-embedded's IntentIntegrator under the obfuscated name the app uses,
// com.google.a.e.a.a_2 (that obfuscated build is not served): it opens the scan activity for a
// result from a fragment.
package com.google.a.e.a;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class a_2 {

    /** Intent extra: whether the scan screen keeps its orientation. */
    public static final String ORIENTATION_LOCKED = "SCAN_ORIENTATION_LOCKED";

    private final Fragment fragment;
    private Class<?> captureActivity;
    private int requestCode = 0x0000c0de;
    private boolean orientationLocked = true;

    private a_2(Fragment fragment) {
        this.fragment = fragment;
    }

    public static a_2 a(Fragment fragment) {
        return new a_2(fragment);
    }

    /** Whether the scan screen keeps its orientation. */
    public a_2 a(boolean locked) {
        orientationLocked = locked;
        return this;
    }

    /** The activity that scans. */
    public a_2 a(Class<?> activityClass) {
        captureActivity = activityClass;
        return this;
    }

    /** Request code of the scan result. */
    public a_2 a(int code) {
        requestCode = code;
        return this;
    }

    /** Opens the scan activity. */
    public void d() {
        if (captureActivity == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), captureActivity);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra(ORIENTATION_LOCKED, orientationLocked);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivityForResult(intent, requestCode);
    }
}
