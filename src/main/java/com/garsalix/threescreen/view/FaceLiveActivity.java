/*
 * Full-screen activity that plays a live lesson described by a NormalLive passed in through start.
 * onCreate binds the pull list and room info to FaceLiveControlView, registers for connectivity
 * broadcasts and sets up the LivePlayer singleton. The lifecycle then drives the control view
 * (resume, pause, stop, release) and a screen-bright wake lock. handlePlayState plays or pauses
 * the player, using the player's last state on resume and headset plug events otherwise.
 */
package com.garsalix.threescreen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.PowerManager;

import com.garsalix.R;
import com.garsalix.bean.threescreen.NormalLive;
import com.garsalix.common.NetWorkChangeReceiver;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.util.DeviceUtils;
import com.garsalix.threescreen.event.HeadsetPlugEvent;
import com.garsalix.threescreen.manager.LivePlayer;
import com.garsalix.threescreen.widget.FaceLiveControlView;

import org.greenrobot.eventbus.Subscribe;

/**
 * @类名 FaceLiveActivity
 * @功能 视频直播
 */
public class FaceLiveActivity extends BaseActivity {

    private static final String EXTRA_DATA = "extra_data";

    private NormalLive live;
    private FaceLiveControlView controlView;//播放控制View
    private LivePlayer player;

    private NetWorkChangeReceiver networkReceiver;//网络变化广播监听
    private PowerManager.WakeLock wakeLock;//屏幕常亮


    /**
     * The live object is stored as a Serializable extra under EXTRA_DATA and read back in
     * onCreate.
     */
    public static void start(Context context, NormalLive live) {
        Intent intent = new Intent(context, FaceLiveActivity.class);
        intent.putExtra(EXTRA_DATA, live);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_live);
        // Is null if the extra is missing, and bindLiveData then skips binding.
        live = (NormalLive) getIntent().getSerializableExtra(EXTRA_DATA);
        DeviceUtils.hideSystemUI(getWindow().getDecorView());
        initControlView();
        bindLiveData();
        registerNetworkReceiver();


        // The player is set up at the end of onCreate, so it exists by the time onResume reads its
        // state.
        player = LivePlayer.getInstance();
        player.init(this);
    }

    private void initControlView() {
        controlView = findViewById(R.id.view_face_live_control_view);
        controlView.setOnBackPressedListener(new FaceLiveControlView.BackPressedListener() {
            @Override
            public void onBackPressed() {
                FaceLiveActivity.this.finish();
            }
        });

    }

    private void bindLiveData() {
        if (live != null && controlView != null) {
            controlView.setLive(live.getLiveRoomPullList());
            // The lesson id is turned into a String by concatenation with "".
            controlView.setRoomInfo(live.getLessonId() + "", live.getStudentId(), live.getLessonName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        acquireWakeLock();

        if (controlView != null) {
            controlView.resumePlayback();
        }
        // Restores the state the player last reported; for example, a last state of 2 leads to
        // play() unless the current state is already 1.
        handlePlayState(player.getLastState());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The wake lock is held only between onResume and onPause.
        releaseWakeLock();
        if (controlView != null) {
            controlView.pausePlayback();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (controlView != null) {
            controlView.stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (networkReceiver != null) {
            // Pairs with the registration in onCreate; Android reports a leaked receiver if the
            // activity is destroyed while it is still registered.
            unregisterReceiver(networkReceiver);
        }

        controlView.release();
    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetWorkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        // The lock is created once and reused on every resume.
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


    @Subscribe
    public void onEvent(HeadsetPlugEvent event) {
        if (event != null) {
            // A true headset state maps to state 1, which plays, and false maps to 0, which
            // pauses.
            if (event.isEventState()) {
                handlePlayState(1);
            } else {
                handlePlayState(0);
            }
        }
    }

    private void handlePlayState(int state) {
        // States 1 and 2 both lead to play and every other value to pause; each call is skipped
        // when player.getState() already matches (1 before play, 0 before pause).
        switch (state) {
            case 1:
            case 2:
                if (player.getState() != 1) {
                    player.play();
                }
                break;
            default:
                if (player.getState() != 0) {
                    player.pause();
                }
                break;
        }

    }

}
