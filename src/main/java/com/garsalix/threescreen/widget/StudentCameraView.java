/*
 * A student video tile like the small-class one, but it sizes its own root area from the screen
 * and never changes its visibility in updateView. At construction it inflates its layout, binds
 * fields and sets the width and height of rlStudentRoot from the display size and the small-screen
 * flag. Afterwards bindStudent stores a student and updateView draws the avatar and name bar,
 * marking the local user's tile; stream, stats and rendering calls go straight to the
 * MultiLiveContainer.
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
 * @description 视频呈现
 */

public class StudentCameraView extends RelativeLayout {
    public RtmStudentInfo studentInfo = null;
    public String currentUserId;
    private View rootView;
    private Context context;
    /**
     * Set only by the code constructor; the layout constructors leave it false, so those tiles
     * always use the aspect-ratio rule.
     */
    private boolean isSmallScreen;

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

    public StudentCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public StudentCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public StudentCameraView(Context context, boolean isSmallScreen) {
        super(context);
        // Assigned before initView because the sizing there reads it.
        this.isSmallScreen = isSmallScreen;
        this.context = context;
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_sutdent_camera,
                this,
                true);
        // Must come before the sizing below, which reaches rlStudentRoot through the bound fields.
        ButterKnife.bind(rootView);

        // 按屏幕宽高比计算视频窗口尺寸
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlStudentRoot.getLayoutParams();
        // The params object from rlStudentRoot is changed in place; since this runs during
        // construction, the new size applies when the view is first laid out.
        Point point = getScreenSize(getContext());
        // Width over height of the display in its current orientation, e.g. 1920x1080 gives about
        // 1.78.
        double screenRatio = point.x / (double) point.y;
        if (isSmallScreen) {
            // Small screens always get a box a quarter of the height tall and a third of it wide,
            // e.g. height 1080 gives 270 by 360.
            params.height = point.y / 4;
            params.width = point.y / 3;
        } else {
            // Screens narrower than 16:9 take the width first, e.g. 2048x1536 (ratio 1.33): width
            // 1536/4 = 384, height 384/4*3 = 288. Dividing before multiplying truncates, so a
            // width of 270 gives 67*3 = 201, not 202.
            if (screenRatio < (16 / 9d)) {
                params.width = point.y / 4;
                params.height = params.width / 4 * 3;
            } else {
                // At 16:9 or wider the small-screen rule applies: 1920x1080 gives height 270,
                // width 360; 1920/1080 and 16/9 produce the same double, so the comparison above
                // is false.
                params.height = point.y / 4;
                params.width = point.y / 3;
            }
        }

    }

    /**
     * 获取屏幕尺寸
     *
     * @param context Context
     * @return 屏幕尺寸
     */
    public static Point getScreenSize(Context context) {
        // Same display lookup as the small-class tile: on API 17 and later getRealSize includes
        // the system-bar area, while getSize on older versions excludes it.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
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
     * Only stores; call updateView to redraw.
     */
    public void bindStudent(RtmStudentInfo studentInfo, String currentUserId) {
        this.studentInfo = studentInfo;
        this.currentUserId = currentUserId;

    }

    /**
     * Unlike the small-class tile, visibility is never touched here; a missing student clears the
     * name and passes a null string to the avatar chain.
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
            // The empty-string prefix turns a null id into "null", so this comparison cannot
            // throw.
            if (("" + currentUserId).equals(studentInfo.le_id)) {
                llStudentName.setBackgroundResource(R.drawable.bg_blue_radius_top);
                tvStudentName.setTextColor(Color.WHITE);
                tvStudentName.setText("我");
            } else {
                llStudentName.setBackgroundResource(R.drawable.bg_grey_radius_top);
                tvStudentName.setTextColor(0xFF131313);
                // Empty or null names leave the label blank.
                if (TextUtils.isEmpty(studentInfo.name)) {
                    tvStudentName.setText("");
                } else {
                    tvStudentName.setText(studentInfo.getName());
                }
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
     * Reaches the container through the private setter.
     */
    public void attachStatsManager(ChatItemRegistry engine) {
        setStatsManager(engine);
    }

    private void setStatsManager(ChatItemRegistry engine) {
        studentScreenContent.setStatsManager(engine);
    }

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
     * The caller supplies the state; studentInfo.openAudio is not read here.
     */
    public void setLlStudentAudioIcon(boolean isOpen) {
        if (isOpen) {
            imgMic.setImageDrawable(ResourceHelper.getDrawable(R.drawable.live_micro_icon));
        } else {
            imgMic.setImageDrawable(ResourceHelper.getDrawable(R.drawable.live_micro_icon_close));
        }
    }
}
