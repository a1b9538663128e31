/*
 * Holds student camera tiles in two parallel rows, a large row and a compact row, and switches
 * which row is shown. addCamera appends one large view and one compact view at the same index, and
 * removeCameraAt drops that index from both rows, so each student's two views stay paired.
 * switchVideoMode hides one row and shows the other, stopping rendering on large tiles before they
 * are hidden and starting it only after they are shown. The switch button's click calls
 * switchVideoMode with the opposite of the current state. applyOrientation rearranges the nested
 * rows for landscape or portrait and decides whether the switch button can be seen.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.garsalix.R;

public class StudentCameraViewGroup extends LinearLayout {

    /*
     * 大窗模式和小窗模式的切换按钮
     */
    ShowSwitchView switchView;
    // 大窗的容器
    LinearLayout mainLayout;
    // 小窗容器
    LinearLayout smallLayout;
    // 根容器
    LinearLayout rootLayout;
    // 内容容器
    LinearLayout contentLayout;

    public StudentCameraViewGroup(Context context) {
        super(context);
        initViews();
    }

    public StudentCameraViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StudentCameraViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot true returns this group itself, so the lookups below search
        // the inflated layout; the casts require the layout to use these view types under these
        // ids.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_student_camera_group, this, true);

        rootLayout =  (LinearLayout)rootView.findViewById(R.id.llRoot);
        contentLayout = (LinearLayout)rootView.findViewById(R.id.llContent);
        mainLayout = (LinearLayout)rootView.findViewById(R.id.llStudentCameraViewGroupMain);
        smallLayout = (LinearLayout)rootView.findViewById(R.id.llStudentCameraViewGroupSmall);
        switchView = (ShowSwitchView) rootView.findViewById(R.id.showSwitchView);
        // The click reads only isMainVisible: tapping while the large row shows goes to compact
        // mode, otherwise it goes back to large mode.
        switchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMainVisible()) {
                    switchVideoMode(true);
                } else {
                    switchVideoMode(false);
                }
            }
        });
    }

    /**
     *  根据横竖屏幕应用布局
     * @param isLandscape   true--横屏  false--竖屏
     */
    public void applyOrientation(boolean isLandscape){

        switchView.setLandscape(isLandscape);

        // Landscape packs tiles into a bottom-aligned horizontal strip and hides the switch, so
        // the mode can then change only through calls to switchVideoMode; portrait stacks them
        // right-aligned and shows the switch again.
        if(isLandscape){
            rootLayout.setOrientation(HORIZONTAL);
            contentLayout.setOrientation(HORIZONTAL);
            mainLayout.setOrientation(VERTICAL);
            smallLayout.setOrientation(VERTICAL);

            rootLayout.setGravity(Gravity.BOTTOM);
            contentLayout.setGravity(Gravity.BOTTOM);
            contentLayout.setBackgroundResource(R.drawable.bg_righttop_12_shape);
            mainLayout.setGravity(Gravity.BOTTOM);
            smallLayout.setGravity(Gravity.BOTTOM);
            switchView.setVisibility(View.GONE);
        }
        else{
            rootLayout.setOrientation(VERTICAL);
            contentLayout.setOrientation(VERTICAL);
            mainLayout.setOrientation(HORIZONTAL);
            smallLayout.setOrientation(HORIZONTAL);

            rootLayout.setGravity(Gravity.RIGHT);
            contentLayout.setGravity(Gravity.RIGHT);
            contentLayout.setBackgroundResource(R.drawable.bg_leftbottom_12_shape);
            mainLayout.setGravity(Gravity.RIGHT);
            smallLayout.setGravity(Gravity.RIGHT);
            switchView.setVisibility(View.VISIBLE);
        }
    }

    /**
     *  切换大窗口还是小窗口
     * @param isSmall true---》显示小窗口
     */
    public void switchVideoMode(boolean isSmall) {

        // Every child of the large row is cast to StudentCameraView, which holds because addCamera
        // puts only that type there; rendering stops before the row is hidden.
        if (isSmall) {// 切换到小窗口
            for (int i = 0; i < mainLayout.getChildCount(); i++) {
                StudentCameraView item = (StudentCameraView) mainLayout.getChildAt(i);
                if (item != null) {
                    item.stopRendering();
                }
            }
            mainLayout.setVisibility(GONE);
            smallLayout.setVisibility(VISIBLE);
        }
        else {// 切换大窗口
            // The row is made visible first and rendering restarts afterwards, so tiles start
            // drawing only once they can be seen.
            mainLayout.setVisibility(VISIBLE);
            for (int i = 0; i < mainLayout.getChildCount(); i++) {
                StudentCameraView item = (StudentCameraView) mainLayout.getChildAt(i);
                if (item != null) {
                    item.startRendering();
                }
            }
            smallLayout.setVisibility(GONE);
        }
        // Keeps the button's look in step with the mode just applied.
        switchView.setSmallMode(isSmall);
    }

    public boolean isMainVisible(){
        // The large row's visibility is the only record of which mode is active.
        return mainLayout.getVisibility() == VISIBLE;
    }

    public int getChildCameraCount(){
        // Counted from the large row; the compact row holds the same number as long as both rows
        // are changed only through addCamera, removeCameraAt and clearCameras.
        return mainLayout.getChildCount();
    }

    public View getMainChildAt(int index){
        return mainLayout.getChildAt(index);
    }

    public View getSmallChildAt(int index){
        return smallLayout.getChildAt(index);
    }

    public void removeCameraAt(int index)
    {
        // Both rows lose the same index, so the large and compact entries for one student stay
        // aligned; with 3 cameras, removing index 1 leaves 2 in each row.
        mainLayout.removeViewAt(index);
        smallLayout.removeViewAt(index);

        // The whole group hides itself once the last camera is gone.
        if (getChildCameraCount() <= 0)
            setVisibility(GONE);
    }

    public void clearCameras(){
        // After both rows are emptied and the group is hidden, the mode is reset to large so the
        // next addCamera starts there; the rendering loop does nothing on the empty row.
        mainLayout.removeAllViews();
        smallLayout.removeAllViews();
        setVisibility(GONE);
        switchVideoMode(false);
    }

    public void addCamera(StudentCameraView mainCamera, StudentCameraViewSmall smallCamera){
        // Adding a camera makes the group visible again after removal or clearing has hidden it.
        setVisibility(View.VISIBLE);
        mainLayout.addView(mainCamera);
        smallLayout.addView(smallCamera);
    }

    public void removeAllCameras() {
        // Behaves exactly like clearCameras.
        clearCameras();
    }
}
