/*
 * Posts NetworkDisconnectEvent on the default EventBus when neither mobile nor Wi-Fi reports a
 * connection. It never posts on reconnection, and since it checks no action, every broadcast it
 * receives triggers the check.
 */
package com.garsalix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garsalix.threescreen.event.NetworkDisconnectEvent;

import org.greenrobot.eventbus.EventBus;

public class NetworkConnectionReceiver extends BroadcastReceiver {
  private static final String TAG = "NetworkConnectionReceiver";

  @Override
  public void onReceive(Context context, Intent intent) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); //获取移动网络信息
    NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); //获取WIFI网络信息
    // A null NetworkInfo counts as not connected, so both branches post only when neither network
    // is connected. For example, mobile off and Wi-Fi connected posts nothing.
    if (mobileNetInfo != null) {
      if (!mobileNetInfo.isConnected() && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
        EventBus.getDefault().post(NetworkDisconnectEvent.create());
      }
    } else {
      if (wifiNetInfo == null || !wifiNetInfo.isConnected()) {
        EventBus.getDefault().post(NetworkDisconnectEvent.create());
      }
    }
  }
}
