/*
 * A compact name-and-microphone tile, with no video or avatar, for the side strip of the
 * small-class screen. As with the larger tile, bindStudent or setStudentInfo only stores the
 * student and the local user id, and updateView or refreshView applies them. After updateView with
 * a student, the tile is hidden for the local user and shown for another student only while that
 * student's openAudio is true.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.rtm.RtmStudentInfo;
import com.garsalix.common.resource.ResourceHelper;

/**
 * @description 小班课右边摄像头分布小窗口
 */

public class SmallClassStudentCameraViewSmall extends RelativeLayout {
    /**
     * Null until bindStudent; updateView then only clears the name.
     */
    public RtmStudentInfo studentInfo = null;
    public String currentUserId;
    private View rootView;
    private Context context;
    @BindView(R.id.rlStudentRoot)
    RelativeLayout rlStudentRoot;
    @BindView(R.id.llStudentName)
    LinearLayout llStudentName;
    @BindView(R.id.tvStudentName)
    TextView tvStudentName;
    @BindView(R.id.imgMic)
    ImageView imgMic;

    public SmallClassStudentCameraViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SmallClassStudentCameraViewSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public SmallClassStudentCameraViewSmall(Context context, boolean isSmallScreen) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflation attaches to and returns this view, so the bind below fills this class's fields
        // through its own binding class.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_small_class_sutdent_camera_small,
                this,
                true);
        ButterKnife.bind(rootView);
    }


    public void bindStudent(RtmStudentInfo studentInfo, String currentUserId) {
        this.studentInfo = studentInfo;
        this.currentUserId = currentUserId;

    }

    public void updateView() {
        if (studentInfo != null) {
            // A null currentUserId becomes "null" here, so it matches only an le_id of "null".
            if (("" + currentUserId).equals(studentInfo.le_id)) {
                llStudentName.setBackgroundResource(R.color.cl_30000000);
                tvStudentName.setTextColor(Color.WHITE);
                tvStudentName.setText("我");
                // The local user's own entry never appears in this strip, though its label is
                // still set.
                setVisibility(View.GONE);
            } else {
                llStudentName.setBackgroundResource(R.color.cl_30000000);
                tvStudentName.setTextColor(Color.WHITE);
                if (TextUtils.isEmpty(studentInfo.name)) {
                    tvStudentName.setText("");
                } else {
                    tvStudentName.setText(studentInfo.getName());
                }
                // Visibility follows openAudio only at the moment updateView runs; a later change
                // to the flag needs another updateView to show or hide the tile.
                if (studentInfo.openAudio) {
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(View.GONE);
                }
            }
        } else {
            // Visibility is left unchanged when no student is bound.
            tvStudentName.setText("");
        }

    }

    /**
     * The icon follows the caller's flag, independent of openAudio.
     */
    public void setLlStudentAudioIcon(boolean isOpen) {
        if (isOpen) {
            imgMic.setImageDrawable(ResourceHelper.getDrawable(R.drawable.live_micro_icon));
        } else {
            imgMic.setImageDrawable(ResourceHelper.getDrawable(R.drawable.live_micro_icon_close));
        }
    }

    /**
     * Alias of bindStudent; refreshView must follow for the screen to change.
     */
    public void setStudentInfo(RtmStudentInfo studentInfo, String currentUserId) {
        bindStudent(studentInfo, currentUserId);
    }

    public void refreshView() {
        updateView();
    }
}
