/*
 * Full-screen activity that plays a recorded video described by a TapedVideoParam passed in
 * through start. onCreate makes the window full screen, hands the parameters to
 * FaceVideoControlView and registers a connectivity receiver. After that the lifecycle restores
 * playback on resume, pauses it on pause, calls pauseOnHidden on stop and releases the player on
 * destroy. A screen-bright wake lock is held from onResume to onPause.
 */
package com.garsalix.threescreen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

import com.garsalix.R;
import com.garsalix.bean.studycenter.bean.TapedVideoParam;
import com.garsalix.common.NetWorkChangeReceiver;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.util.DeviceUtils;
import com.garsalix.threescreen.widget.FaceVideoControlView;

import org.greenrobot.eventbus.EventBus;

/**
 * @类名 FaceVideoActivity
 * @功能 视频播放
 */
public class FaceVideoActivity extends BaseActivity {

    private static final String TAPED_VIDEO_DATA = "taped_video_data";

    private FaceVideoControlView controlView;
    private NetWorkChangeReceiver networkReceiver;
    private PowerManager.WakeLock wakeLock;
    private TapedVideoParam videoParam;

    public static void start(Context context, TapedVideoParam param) {
        Intent intent = new Intent(context, FaceVideoActivity.class);
        intent.putExtra(TAPED_VIDEO_DATA, param);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The attributes are written back unchanged.
        getWindow().setAttributes(attributes);
        DeviceUtils.hideSystemUI(getWindow().getDecorView());
        setContentView(R.layout.activity_face_video);
        controlView = (FaceVideoControlView) findViewById(R.id.view_face_video_control_view);

        // Is null when the extra is missing, and is passed to the control view as it is.
        videoParam = (TapedVideoParam) getIntent().getSerializableExtra(TAPED_VIDEO_DATA);

        if (attributes != null) {
            controlView.setData(videoParam);
        }

        registerNetworkReceiver();

        controlView.setOnBackPressedListener(new FaceVideoControlView.OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                FaceVideoActivity.this.finish();
            }
        });

    }


    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        // Created once, then acquired on every onResume and released in onPause if it is held.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "VideoPlayer");
        }
        wakeLock.acquire();
    }

    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetWorkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        acquireWakeLock();

        if (controlView != null) {
            controlView.restorePlayback();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseWakeLock();
        if (controlView != null) {
            controlView.pausePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (networkReceiver != null) {
            // Pairs with registerNetworkReceiver in onCreate.
            unregisterReceiver(networkReceiver);
        }
        if (controlView != null) {
            controlView.releasePlayer();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (controlView != null) {
            // Runs after onPause has already called pausePlayback.
            controlView.pauseOnHidden();
        }
    }

}
