/*
 * Turns connectivity-change broadcasts into EventBus events. It posts a "netWork" event only when
 * the type reported by NetworkUtils differs from the last one seen. "Wi-Fi" becomes "wifi", "无"
 * becomes "nosignal", and any other type becomes "4g".
 */
package com.garsalix.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.garsalix.common.util.NetworkUtils;
import com.garsalix.eventbus.base.NetWorkChangeEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class NetWorkChangeReceiver extends BroadcastReceiver {

    /**
     * Static, so every receiver instance compares against the same last type. Because it starts at
     * "无", a first broadcast that reports no network posts nothing.
     */
    private static String lastNetworkType = "无";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

            String netType = null;

            try {

                String currentNetType = NetworkUtils.getCurrentNetworkType(context);
                if ("Wi-Fi".equals(currentNetType) && !lastNetworkType.equals(currentNetType)) {
                    lastNetworkType = currentNetType;
                    // The labels are plain ASCII, so encoding returns them unchanged.
                    netType = URLEncoder.encode("wifi", "UTF-8");
                } else if ("无".equals(currentNetType) && !lastNetworkType.equals
                        (currentNetType)) {
                    lastNetworkType = currentNetType;
                    netType = URLEncoder.encode("nosignal", "UTF-8");
                } else if (!lastNetworkType.equals(currentNetType)) {
                    lastNetworkType = currentNetType;
                    netType = URLEncoder.encode("4g", "UTF-8");
                }
                // An unchanged type runs no branch and posts nothing.
                if (netType != null) {
                    EventBus.getDefault().post(NetWorkChangeEvent.build("netWork", netType));
                }

            } catch (UnsupportedEncodingException e) {
                // Reached only if UTF-8 were unsupported, and then no event is posted.
                e.printStackTrace();
            }
        }
    }

}
