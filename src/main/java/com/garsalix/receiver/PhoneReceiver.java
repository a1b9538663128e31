/*
 * Maps phone broadcasts to PhoneCallEvent posts on the default EventBus: false for an outgoing
 * call, true otherwise.
 */
package com.garsalix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garsalix.common.util.MyLogger;
import com.garsalix.threescreen.event.PhoneCallEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听电话通知类
 */
public class PhoneReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {// 如果是去电
            MyLogger.e("广播", "去电");
            EventBus.getDefault().post(PhoneCallEvent.create(false));
        } else {// 来电
            MyLogger.e("广播", "来电");
            EventBus.getDefault().post(PhoneCallEvent.create(true));
        }
    }
}
