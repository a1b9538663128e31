package com.garsalix.analytics;

import com.garsalix.common.util.MyLogger;

import org.json.JSONObject;

/**
 * Usage events of the app. The analytics service these went to is not part of this build, so an
 * event is only written to the log (when logging is on); nothing leaves the device.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";
    private static String userId;

    private EventTracker() {
    }

    public static void track(String event) {
        track(event, (JSONObject) null);
    }

    public static void track(String event, JSONObject properties) {
        MyLogger.d(TAG, "track " + event + (properties == null ? "" : " " + properties)
                + (userId == null ? "" : " user=" + userId));
    }

    public static void track(String event, Object property) {
        MyLogger.d(TAG, "track " + event + " " + property);
    }

    public static void trackEvent(String event) {
        track(event);
    }

    public static void trackEvent(String event, String value) {
        MyLogger.d(TAG, "track " + event + " " + value);
    }

    public static void trackEvent(String event, JSONObject properties) {
        track(event, properties);
    }

    public static void onEvent(String event) {
        track(event);
    }

    /** Events from now on belong to this user. */
    public static synchronized void identify(String id, JSONObject properties) {
        userId = id;
        MyLogger.d(TAG, "identify " + id + " " + properties);
    }

    public static void setUserProfile(JSONObject properties) {
        MyLogger.d(TAG, "profile " + properties);
    }

    /** Events from now on belong to nobody. */
    public static synchronized void clearUser() {
        userId = null;
    }

    /** Events are not queued, so there is nothing to send. */
    public static void flush() {
    }
}
