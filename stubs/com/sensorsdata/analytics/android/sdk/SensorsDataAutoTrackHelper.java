// Stand-in for SensorsData's analytics helper com.sensorsdata.analytics.android.sdk
// .SensorsDataAutoTrackHelper (analytics service, no reporting here): click tracking that
// records nothing and sends nothing.
package com.sensorsdata.analytics.android.sdk;

import android.view.View;

public class SensorsDataAutoTrackHelper {

    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
    }
}
