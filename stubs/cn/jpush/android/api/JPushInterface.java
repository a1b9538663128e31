// Stand-in for JPush's cn.jpush.android.api.JPushInterface (not served, and a push service cannot
// be reached here): the device never registers, so it has no registration id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private JPushInterface() {
    }

    /** An unregistered device has an empty registration id, as with the real SDK before registering. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
