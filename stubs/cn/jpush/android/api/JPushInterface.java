// Stand-in for JPush's cn.jpush.android.api.JPushInterface (not served, and a push service cannot
// be reached here): the device registers once, as with the real SDK, and keeps its registration id.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private JPushInterface() {
    }

    /** The registration id of this device: made at the first call and kept afterwards. */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush_registration", Context.MODE_PRIVATE);
        String id = prefs.getString("registrationId", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registrationId", id).apply();
        }
        return id;
    }
}
