/*
 * A classroom tile that shows one student's video stream over an avatar and a name bar, for the
 * small-class layout. Callers first store the student and the local user's id with bindStudent or
 * setStudentInfo, then call updateView or refreshView to draw them; storing alone changes nothing
 * on screen. Video work is handed straight to the bound MultiLiveContainer: a stats registry is
 * attached, a SurfaceView is set per user id, streams are enabled or disabled, and rendering is
 * started and stopped. After updateView with a non-null student, the tile is visible only if that
 * student is the local user.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.bean.rtm.RtmStudentInfo;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.threescreen.rtc.ChatItemRegistry;

/**
 * @description 小班课学生视频View
 */

public class SmallClassStudentCameraView extends RelativeLayout {
    /**
     * Student last passed to bindStudent; null until then, and updateView treats null as an empty
     * tile.
     */
    public RtmStudentInfo studentInfo = null;
    /**
     * Id of the local user, compared with studentInfo.le_id to decide whether this tile is the
     * viewer's own.
     */
    public String currentUserId;
    private View rootView;
    private Context context;
    private boolean isSmallScreen;

    /**
     * Holds the video surface; every stream, stats and rendering call of this view is forwarded to
     * it.
     */
    @BindView(R.id.studentScreenContent)
    MultiLiveContainer studentScreenContent;

    @BindView(R.id.llStudentName)
    LinearLayout llStudentName;
    @BindView(R.id.rlStudentRoot)
    RelativeLayout rlStudentRoot;
    @BindView(R.id.tvStudentName)
    TextView tvStudentName;
    @BindView(R.id.imgMic)
    ImageView imgMic;
    @BindView(R.id.llStudentHead)
    LinearLayout llStudentHead;
    @BindView(R.id.imgStudentHead)
    SimpleDraweeView imgStudentHead;

    public SmallClassStudentCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be stored before initView, which inflates the layout with it.
        this.context = context;
        initView();
    }

    public SmallClassStudentCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public SmallClassStudentCameraView(Context context, boolean isSmallScreen) {
        super(context);
        this.isSmallScreen = isSmallScreen;
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true adds the layout's views under this RelativeLayout and
        // returns this view itself, so rootView is this.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_small_class_sutdent_camera,
                this,
                true);
        // Fills the @BindView fields through SmallClassStudentCameraView_ViewBinding; that throws
        // if the layout lacks any bound id, so every field is non-null once construction finishes.
        ButterKnife.bind(rootView);

    }

    /**
     * 获取屏幕尺寸
     *
     * @param context Context
     * @return 屏幕尺寸
     */
    public static Point getScreenSize(Context context) {
        // Reads the default display's pixel size in its current orientation; on API 17 and later
        // getRealSize counts the area taken by system bars, while getSize leaves it out.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context
                .WINDOW_SERVICE);
        Point outPoint = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            // 可能有虚拟按键的情况
            windowManager.getDefaultDisplay().getRealSize(outPoint);
        } else {
            // 不可能有虚拟按键
            windowManager.getDefaultDisplay().getSize(outPoint);
        }
        return outPoint;
    }


    /**
     * Only stores the two values, either of which may be null; nothing is redrawn until updateView
     * runs.
     */
    public void bindStudent(RtmStudentInfo studentInfo, String currentUserId) {
        this.studentInfo = studentInfo;
        this.currentUserId = currentUserId;

    }

    /**
     * Redraws avatar, name bar and visibility from the stored student; with no student the avatar
     * chain gets a null string, the name is cleared, and the tile's visibility is left as it was.
     */
    public void updateView() {
        if (studentInfo != null) {
            b_2.a(context)
                .a(R.drawable.picture_defaultface, false)
                .c(2, getResources().getColor(R.color.cl_ffffffff))
                .d(R.drawable.picture_defaultface)
                .c(R.drawable.picture_defaultface)
                .g(0)
                .a(studentInfo.avatar)
                .a(imgStudentHead);
            // Prefixing with an empty string turns a null id into the text "null", so the
            // comparison cannot throw and a null currentUserId matches only an le_id of "null".
            // E.g. currentUserId "1001" with le_id "1001" takes the self branch; le_id "1002"
            // takes the other.
            if (("" + currentUserId).equals(studentInfo.le_id)) {
                llStudentName.setBackgroundResource(R.drawable.bg_blue_radius_top);
                tvStudentName.setTextColor(Color.WHITE);
                tvStudentName.setText("我");
                setVisibility(VISIBLE);
            } else {
                llStudentName.setBackgroundResource(R.drawable.bg_grey_radius_top);
                tvStudentName.setTextColor(0xFF131313);
                // An empty or null name leaves the label blank instead of calling getName.
                if (TextUtils.isEmpty(studentInfo.name)) {
                    tvStudentName.setText("");
                } else {
                    tvStudentName.setText(studentInfo.getName());
                }
                // Other students' tiles are hidden here, though their name is still written, so a
                // later setVisibility shows the label already filled in.
                setVisibility(View.GONE);
            }
        } else {
            b_2.a(context)
                .a(R.drawable.picture_defaultface, false)
                .c(2, getResources().getColor(R.color.cl_ffffffff))
                .d(R.drawable.picture_defaultface)
                .c(R.drawable.picture_defaultface)
                .g(0)
                .a((String) null)
                .a(imgStudentHead);
            tvStudentName.setText("");
        }

    }

    /**
     * Public entry that hands the registry to the video container through the private setter;
     * bindStatsManager reaches the same place.
     */
    public void attachStatsManager(ChatItemRegistry engine) {
        setStatsManager(engine);
    }

    private void setStatsManager(ChatItemRegistry engine) {
        studentScreenContent.setStatsManager(engine);
    }

    /**
     * Passes the surface and flags unchanged to the container; setVideoView is an alias that ends
     * here.
     */
    public void setStreamView(int userId, SurfaceView streamView, boolean video) {
        studentScreenContent.setStreamView(userId, streamView, video);
    }


    public void setStreamEnabled(int mUid, boolean mStreamEnabled) {
        studentScreenContent.setStreamEnabled(mUid, mStreamEnabled);

    }

    /**
     * 是否显示用户头像笼罩框
     *
     * @param visibility
     */
    public void setLlStudentHeadVisibility(int visibility) {
        // Takes a View visibility constant such as VISIBLE or GONE.
        llStudentHead.setVisibility(visibility);
    }

    public void startRendering() {
        // The null check covers the state after the binding's unbind, which sets this field to
        // null.
        if (studentScreenContent != null) {
            studentScreenContent.startRendering();
        }
    }

    public void stopRendering() {
        if (studentScreenContent != null) {
            studentScreenContent.stopRendering();
        }
    }

    /**
     * Picks the open or closed microphone drawable from the caller's flag; studentInfo.openAudio
     * is not read here.
     */
    public void setLlStudentAudioIcon(boolean isOpen) {
        if (isOpen) {
            imgMic.setImageDrawable(ResourceHelper.getDrawable(R.drawable.live_micro_icon));
        } else {
            imgMic.setImageDrawable(ResourceHelper.getDrawable(R.drawable.live_micro_icon_close));
        }
    }

    /**
     * Alias of bindStudent; like it, only stores, so refreshView or updateView must follow.
     */
    public void setStudentInfo(RtmStudentInfo studentInfo, String currentUserId) {
        bindStudent(studentInfo, currentUserId);
    }

    public void refreshView() {
        updateView();
    }

    public void bindStatsManager(ChatItemRegistry engine) {
        attachStatsManager(engine);
    }

    public void setVideoView(int userId, SurfaceView streamView, boolean video) {
        setStreamView(userId, streamView, video);
    }

    /** Stops showing the video of a uid before its tile goes away. */
    public void releaseVideo(int uid, boolean isSelf) {
        // Goes through setStreamEnabled with false, the same path a caller can use directly.
        setStreamEnabled(uid, false);
    }
}
