/*
 * Turns wired headset plug broadcasts and Bluetooth headset connection changes into
 * HeadsetPlugEvent posts on the default EventBus, true for connected and false for disconnected.
 * Any other broadcast action is ignored.
 */
package com.garsalix.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garsalix.common.util.MyLogger;
import com.garsalix.threescreen.event.HeadsetPlugEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听广播通知类
 */
public class HeadsetDetectReceiver extends BroadcastReceiver {
  @Override public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
      // A state of 1 means plugged and 0 unplugged. Any other value, or a missing extra, posts
      // nothing.
      if (intent.hasExtra("state")) {
        int state = intent.getIntExtra("state", 0);
        if (state == 1) {
          MyLogger.e("广播", "插入耳机!!!!!!!!!");
          EventBus.getDefault().post(HeadsetPlugEvent.create(true));
        }
        else if (state == 0) {
          MyLogger.e("广播", "拔出耳机---------");
          EventBus.getDefault().post(HeadsetPlugEvent.create(false));
        }
      }
    }
    else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
      BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
      // Reads the adapter's current headset profile state instead of the intent extras. Any state
      // other than disconnected, including connecting or disconnecting, posts true.
      int a2dp = adapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
      if(a2dp == BluetoothHeadset.STATE_DISCONNECTED){
        EventBus.getDefault().post(HeadsetPlugEvent.create(false));
        MyLogger.e("广播", "蓝牙耳机断开连接了!!!!!!!!!");
      }else{
        MyLogger.e("广播", "蓝牙耳机连接上了!!!!!!!!!");
        EventBus.getDefault().post(HeadsetPlugEvent.create(true));
      }
    }

  }
}
