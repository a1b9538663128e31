/*
 * Compact student tile with a name badge and a microphone icon. Its views are bound by ButterKnife
 * right after inflation. setStudentInfo stores a student record and an id, and refreshName reads
 * both to style the badge. Calling refreshName before setStudentInfo only clears the name.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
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
 * 描述： 学生小窗口的摄像头控件
 */
public class StudentCameraViewSmall extends RelativeLayout {
    private View rootView;
    private Context context;
    /**
     * Compared in refreshName against the record's le_id to decide whether this tile belongs to
     * the local student.
     */
    public String studentId;

    @BindView(R.id.rlStudentRoot)
    RelativeLayout rlStudentRoot;

    @BindView(R.id.llStudentName)
    LinearLayout llStudentName;

    @BindView(R.id.tvStudentName)
    TextView tvStudentName;

    // 麦克风状态图标
    @BindView(R.id.imgMic)
    ImageView imgMic;

    //学生信息
    public RtmStudentInfo studentInfo = null;


    public StudentCameraViewSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public StudentCameraViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public StudentCameraViewSmall(Context context, boolean isSmall) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * 初始化视图和相关属性
     */
    private void initView() {
        // Inflating with attachToRoot true returns this view, so bind fills this object's
        // @BindView fields through StudentCameraViewSmall_ViewBinding; binding fails if the layout
        // lacks any bound id.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_sutdent_camera_small, this, true);
        ButterKnife.bind(rootView);
    }

    public void setStudentInfo(RtmStudentInfo studentInfo,String studentId)
    {
        this.studentInfo = studentInfo;
        this.studentId = studentId;
    }

    /**
     * A match between the id and the record gets a blue badge with white text and the label 我; any
     * other student gets a grey badge with near-black text and their name, or a blank label when
     * the name is empty.
     */
    public void refreshName(){
        if(studentInfo != null) {
            // Concatenating with "" turns a null studentId into the text "null" instead of
            // throwing, so the comparison then matches only if le_id holds that text.
            if(("" + studentId).equals(studentInfo.le_id))
            {
                llStudentName.setBackgroundResource(R.drawable.bg_blue_radius_6);
                // ARGB value for opaque white; the grey-badge branch uses opaque near-black
                // 0xff131313.
                tvStudentName.setTextColor(0xffffffff);
                tvStudentName.setText("我");
            }
            else {
                llStudentName.setBackgroundResource(R.drawable.bg_grey_radius_6);
                tvStudentName.setTextColor(0xff131313);
                if(TextUtils.isEmpty(studentInfo.name)) {
                    tvStudentName.setText("");
                }
                else {
                    tvStudentName.setText(studentInfo.getName());
                }
            }

        }
        else{
            // Without a student record the name is cleared, but the badge keeps whatever
            // background it had before.
            tvStudentName.setText("");
        }
    }

    /**
     *  设置麦克风图标
     */
    public void setLlStudentAudioIcon(boolean isOpen) {
        // The open or closed microphone drawable is fetched through ResourceHelper on every call.
        if (isOpen) {
            imgMic.setImageDrawable(ResourceHelper.getDrawable(R.drawable.live_micro_icon));
        }
        else {
            imgMic.setImageDrawable(ResourceHelper.getDrawable(R.drawable.live_micro_icon_close));
        }
    }
}
