/*
 * Reads the active network from ConnectivityManager and reduces it to connected or not, Wi-Fi or
 * not, or one of three labels. Every check goes through activeInfo, so a null context or a missing
 * service reads as no connection.
 */
package com.garsalix.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * State of the device's network connection.
 */
public class NetworkUtils {

    public static final String NETWORK_NONE = "无";
    public static final String NETWORK_WIFI = "Wi-Fi";
    public static final String NETWORK_MOBILE = "移动网络";

    private NetworkUtils() {
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, and callers treat that as
        // disconnected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // A connected network of any other type counts as not Wi-Fi, for example Ethernet.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** @return "Wi-Fi", "无" (no connection) or "移动网络" (a mobile network) */
    public static String getCurrentNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Every connected type other than TYPE_WIFI gets the mobile label, so a connected Ethernet
        // network also returns NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }
}
