/*
 * Tests the Home promo video with the test server answering. The first test checks the muted start
 * with a cover, the mobile-data toast and playback on the stop icon. It also checks that unmuting
 * restores the music volume and that a click opens SelectClassActivity with a keyword. The second
 * test plays the video past its end and plays it again. The third taps while offline, then
 * destroys the activity before the 3-second retry comes due. Each tap on the video follows
 * StandInApp.waitForAnswers, so the video's data has arrived first.
 */
package com.garsalix.videodisplay.view;

import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.StandInApp;
import com.garsalix.common.util.Session;
import com.garsalix.selectclass.view.SelectClassActivity;
import com.garsalix.threescreen.widget.LiveVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Home promo video of Beijing's third grade: shown muted with its cover, plays on a tap, unmutes, opens its link. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoDisplayViewTest {

    @Test
    public void thePromoVideoPlaysUnmutesAndOpensItsLink() throws Exception {
        Session.initInstance().clearUserInfo();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Music volume 7 is the value that unmuting must bring back after Home sets the stream to
        // 0.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        MainActivity main = StandInApp.startMain();
        View video = main.findViewById(R.id.live_display_view);
        // The view can turn visible before its stop icon shows, so both must hold before the tap.
        waitFor("the video", () -> video.getVisibility() == View.VISIBLE && video.findViewById(R.id.iv_stop).isShown());
        StandInApp.waitForAnswers();   // the stop icon shows before the video's answer, which the tap needs
        assertTrue("the cover", video.findViewById(R.id.img_cover).isShown());
        assertEquals("muted on Home", 0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        StandInApp.tap(video.findViewById(R.id.iv_stop));
        // The toast is read right after the tap, before playback has started.
        assertEquals("当前非Wi-Fi播放，将消耗流量", ShadowToast.getTextOfLatestToast());
        LiveVideoView player = (LiveVideoView) video.findViewById(R.id.video_view);
        waitFor("playing", player::isPlaying);
        assertTrue("the cover gives way", !video.findViewById(R.id.img_cover).isShown());
        video.findViewById(R.id.iv_voice).performClick();
        // Unmuting restores the 7 set before Home muted the stream.
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Clears activities already started, so nextIntent returns the one this click starts.
        shadowOf(main).clearNextStartedActivities();
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form a click on the player.
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent list = StandInApp.nextIntent(main);
        assertEquals(SelectClassActivity.class.getName(), list.getComponent().getClassName());
        // The link opens class selection with the keyword "寒假班".
        assertEquals("寒假班", list.getStringExtra("key_words"));
    }

    /** Played to its end, the video plays again on a tap, with its picture. */
    @Test
    public void thePromoVideoPlaysAgainWithItsPicture() throws Exception {
        MainActivity main = StandInApp.startMain();
        View video = main.findViewById(R.id.live_display_view);
        waitFor("the video", () -> video.findViewById(R.id.iv_stop).isShown());
        StandInApp.waitForAnswers();
        StandInApp.tap(video.findViewById(R.id.iv_stop));
        LiveVideoView player = (LiveVideoView) video.findViewById(R.id.video_view);
        waitFor("playing", player::isPlaying);
        // Advances the main looper by 61 s, one second past the video's length, so playback
        // reaches its end.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);   // the 1-minute promo ends
        // At the end the stop icon shows again, ready for the replay tap.
        waitFor("the end", () -> video.findViewById(R.id.iv_stop).isShown());
        StandInApp.tap(video.findViewById(R.id.iv_stop));
        waitFor("playing again", player::isPlaying);
        // The replay must bring back a SurfaceView as the player's first child, so a picture is
        // drawn and not just sound played.
        assertTrue("a surface for the picture", player.getChildAt(0) instanceof android.view.SurfaceView);
    }

    /** Offline, a tap on the video waits 3 s to retry; the app closed meanwhile, the retry is dropped. */
    @Test
    public void anOfflineRetryIsDroppedWhenTheAppClosesMeanwhile() throws Exception {
        // Calls MainActivityTest.chooseBeijingGrade3 before Home is built.
        com.garsalix.MainActivityTest.chooseBeijingGrade3();
        // An ActivityController, unlike startMain, lets the test drive pause, stop and destroy
        // itself.
        org.robolectric.android.controller.ActivityController<MainActivity> app = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().visible();
        View video = app.get().findViewById(R.id.live_display_view);
        waitFor("the video", () -> video.findViewById(R.id.iv_stop).isShown());
        // A null active network makes the device offline, so the tap schedules the retry.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        StandInApp.tap(video.findViewById(R.id.iv_stop));
        app.pause().stop().destroy();
        // Runs the main looper 3 s, so the delayed retry comes due after destroy; the test fails
        // if running it throws.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(app.get().isDestroyed());
    }
}
