package com.garsalix.threescreen.contract;

import android.content.res.Resources;

/**
 * The screen that holds the RTC (audio/video call) of an interactive live lesson.
 */
public interface RtcContract {

    interface RtcView {
        Object getSystemService(String name);

        Resources getResources();
    }
}
