/*
 * Wires the recorded-lesson activity to its layout: the constructor looks up each required view by
 * id, casts it to the type of the activity's field, stores it there, and gives eight views click
 * listeners that all call the activity's one onClick. unbind reverses this by nulling every field
 * and removing every listener, and it may run only once per binding. The views that carry
 * listeners are also kept in view0 to view7 so unbind can reach them, including the replay layout,
 * which has no field of its own.
 */
package com.garsalix.threescreen.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.garsalix.R;
import com.garsalix.threescreen.widget.AutoMoveTextView;
import com.garsalix.threescreen.widget.MarkGridView;
import com.garsalix.threescreen.widget.RecordVideoStatusView;
import com.garsalix.threescreen.widget.RecordedPlayView;
import com.garsalix.threescreen.widget.SpeedView;
import com.garsalix.threescreen.widget.TrySeeOverView;
import com.garsalix.threescreen.widget.award.GoldCoinView;
import com.garsalix.threescreen.widget.danma.LorroRexDanmakuView;
import com.garsalix.threescreen.widget.videoPlay.PlayerSeekBar;

/**
 * NewRecordedActivity 的View绑定类
 */
public class NewRecordedActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private NewRecordedActivity target;

    /**
     * The eight views given click listeners, kept only so unbind can clear them; view0 is the play
     * button and view7 the replay layout.
     */
    private View view0;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;

    /**
     * Uses the window's decor view as the search root, so every id must lie somewhere in the
     * activity's window.
     */
    @UiThread
    public NewRecordedActivity_ViewBinding(NewRecordedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Must run on the UI thread after the layout is set, because each lookup here fails at once
     * when an id is not found; the quoted field text is what that failure message shows.
     */
    @UiThread
    public NewRecordedActivity_ViewBinding(final NewRecordedActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call finds a view by id and casts it to the field's type in
        // one step; a view of the wrong type fails with the field name in the message.
        target.videoPlayView = Utils.findRequiredViewAsType(source, R.id.course_main_videoplayview, "field 'videoPlayView'", RecordedPlayView.class);
        target.playProgressText = Utils.findRequiredViewAsType(source, R.id.video_player_controll_playing_progress, "field 'playProgressText'", TextView.class);
        target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.video_player_controll_seekbar, "field 'playSeekBar'", PlayerSeekBar.class);
        target.studentSignTv = Utils.findRequiredViewAsType(source, R.id.tv_student_sign, "field 'studentSignTv'", AutoMoveTextView.class);
        target.markGridView = Utils.findRequiredViewAsType(source, R.id.mgv_mark, "field 'markGridView'", MarkGridView.class);
        target.viewTrySee = Utils.findRequiredViewAsType(source, R.id.viewTrySee, "field 'viewTrySee'", TrySeeOverView.class);
        target.llTitleTabBar = Utils.findRequiredViewAsType(source, R.id.video_player_title_bar, "field 'llTitleTabBar'", LinearLayout.class);
        target.videoPlayerTabbar = Utils.findRequiredViewAsType(source, R.id.video_player_tabbar, "field 'videoPlayerTabbar'", LinearLayout.class);
        // Clickable views take two steps: the plain view is looked up first so one reference can
        // be cast into the field, kept in view0 and given the listener.
        view = Utils.findRequiredView(source, R.id.video_player_controll_play_btn, "field 'playButton' and method 'onClick'");
        target.playButton = Utils.castView(view, R.id.video_player_controll_play_btn, "field 'playButton'", ImageButton.class);
        view0 = view;
        // The debouncing listener lets a burst of quick taps through only once; every listener
        // passes the tapped view on, so onClick must tell views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button and its container (bound next) both call onClick, so a tap on either
        // reaches the same handler.
        view = Utils.findRequiredView(source, R.id.video_player_back_btn, "field 'ibBack' and method 'onClick'");
        target.ibBack = Utils.castView(view, R.id.video_player_back_btn, "field 'ibBack'", ImageView.class);
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.video_player_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.video_player_back_btn_container, "field 'llBack' and method 'onClick'");
        target.llBack = Utils.castView(view, R.id.video_player_back_btn_container, "field 'llBack'", LinearLayout.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imgReplay = Utils.findRequiredViewAsType(source, R.id.imgReplay, "field 'imgReplay'", LinearLayout.class);
        target.fullScreenLoadingProgress = Utils.findRequiredViewAsType(source, R.id.full_screen_loading, "field 'fullScreenLoadingProgress'", RecordVideoStatusView.class);
        target.gestureContainer = Utils.findRequiredViewAsType(source, R.id.video_player_gesture_container, "field 'gestureContainer'", RelativeLayout.class);
        target.imgGesture = Utils.findRequiredViewAsType(source, R.id.video_player_gesture_type_icon, "field 'imgGesture'", ImageView.class);
        target.tvGesture = Utils.findRequiredViewAsType(source, R.id.video_player_gesture_type_tip, "field 'tvGesture'", TextView.class);
        target.mDanMaView = Utils.findRequiredViewAsType(source, R.id.danmaku_view, "field 'mDanMaView'", LorroRexDanmakuView.class);
        view = Utils.findRequiredView(source, R.id.video_player_dammun_image, "field 'ivBullet' and method 'onClick'");
        target.ivBullet = Utils.castView(view, R.id.video_player_dammun_image, "field 'ivBullet'", ImageView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_speed_view, "field 'changePlaySpeedView' and method 'onClick'");
        target.changePlaySpeedView = Utils.castView(view, R.id.video_speed_view, "field 'changePlaySpeedView'", TextView.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cutAndSpeedBtnLayout = Utils.findRequiredViewAsType(source, R.id.cut_and_speed_btn_layout, "field 'cutAndSpeedBtnLayout'", LinearLayout.class);
        target.speedView = Utils.findRequiredViewAsType(source, R.id.speed_recycler, "field 'speedView'", SpeedView.class);
        // eyeCareTip and btEyesCare both route to onClick like the other clickable views.
        view = Utils.findRequiredView(source, R.id.eyeCareTip, "field 'eyeCareTip' and method 'onClick'");
        target.eyeCareTip = Utils.castView(view, R.id.eyeCareTip, "field 'eyeCareTip'", RelativeLayout.class);
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btEyesCare, "field 'btEyesCare' and method 'onClick'");
        target.btEyesCare = Utils.castView(view, R.id.btEyesCare, "field 'btEyesCare'", ImageView.class);
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // No type is given here, so vEyesCare is stored as a plain View without a cast.
        target.vEyesCare = Utils.findRequiredView(source, R.id.vEyesCare, "field 'vEyesCare'");
        target.questionView = Utils.findRequiredViewAsType(source, R.id.questionView, "field 'questionView'", QuestionView.class);
        target.signGoldCoinView = Utils.findRequiredViewAsType(source, R.id.signGoldCoinView, "field 'signGoldCoinView'", GoldCoinView.class);
        // The replay layout is bound only for its click; it has no field, so view7 is the only
        // reference to it kept here.
        view = Utils.findRequiredView(source, R.id.replay_layout, "method 'onClick'");
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A second call throws IllegalStateException, since the first call sets target to null before
     * clearing anything else.
     */
    @Override
    @CallSuper
    public void unbind() {
        NewRecordedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's view fields are null, so activity code that runs after
        // unbind must not use them.
        target.videoPlayView = null;
        target.playProgressText = null;
        target.playSeekBar = null;
        target.studentSignTv = null;
        target.markGridView = null;
        target.viewTrySee = null;
        target.llTitleTabBar = null;
        target.videoPlayerTabbar = null;
        target.playButton = null;
        target.ibBack = null;
        target.tvTitle = null;
        target.llBack = null;
        target.imgReplay = null;
        target.fullScreenLoadingProgress = null;
        target.gestureContainer = null;
        target.imgGesture = null;
        target.tvGesture = null;
        target.mDanMaView = null;
        target.ivBullet = null;
        target.changePlaySpeedView = null;
        target.cutAndSpeedBtnLayout = null;
        target.speedView = null;
        target.eyeCareTip = null;
        target.btEyesCare = null;
        target.vEyesCare = null;
        target.questionView = null;
        target.signGoldCoinView = null;
        // Each listener holds the final target parameter, so removing them stops the views from
        // still referencing the activity; each viewN is dropped afterwards.
        view0.setOnClickListener(null);
        view0 = null;
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
    }
}
