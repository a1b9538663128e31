/*
 * Holds small-class student tiles in a large row and a compact row kept paired by index, like the
 * other camera group, but with two differences. The layout is the same in every orientation; the
 * orientation flag only reaches the switch button. Collapsing hides both rows instead of swapping
 * one for the other. addCamera, removeCameraAt and clearCameras keep the rows aligned and hide the
 * group when it is empty. refreshSmallViews updates every compact tile in place. Several public
 * methods are plain aliases for others.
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

public class StudentSmallClassCameraViewGroup extends LinearLayout {

    /*
     * 大窗模式和小窗模式的切换按钮
     */
    SmallClassShowSwitchView switchView;
    // 大窗的容器
    LinearLayout mainLayout;
    // 小窗容器
    LinearLayout smallLayout;
    // 根容器
    LinearLayout rootLayout;
    // 内容容器
    LinearLayout contentLayout;

    public StudentSmallClassCameraViewGroup(Context context) {
        super(context);
        initViews();
    }

    public StudentSmallClassCameraViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StudentSmallClassCameraViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot true returns this group, and the casts require these view
        // types under these ids.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_student_small_class_camera_group, this, true);

        rootLayout =  (LinearLayout)rootView.findViewById(R.id.llRoot);
        contentLayout = (LinearLayout)rootView.findViewById(R.id.llContent);
        mainLayout = (LinearLayout)rootView.findViewById(R.id.llStudentCameraViewGroupMain);
        smallLayout = (LinearLayout)rootView.findViewById(R.id.llStudentCameraViewGroupSmall);
        switchView = (SmallClassShowSwitchView) rootView.findViewById(R.id.showSwitchView);
        switchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping while the large row shows collapses the group; otherwise it expands it.
                if (isMainVisible()) {
                    switchVideoMode(true);
                } else {
                    switchVideoMode(false);
                }
            }
        });
    }

    /**
     *  应用布局，横竖屏使用同一布局，仅通知切换按钮
     * @param isLandscape   true--横屏  false--竖屏
     */
    public void applyOrientation(boolean isLandscape){

        switchView.setLandscape(isLandscape);

        // The flag is ignored from here on: the group is always a right-anchored column with
        // top-aligned, vertically stacked rows, and the switch stays visible.
        rootLayout.setOrientation(HORIZONTAL);
        contentLayout.setOrientation(VERTICAL);
        mainLayout.setOrientation(VERTICAL);
        smallLayout.setOrientation(VERTICAL);

        rootLayout.setGravity(Gravity.RIGHT);
        contentLayout.setGravity(Gravity.TOP);
        contentLayout.setBackgroundResource(R.drawable.bg_leftbottom_12_shape);
        mainLayout.setGravity(Gravity.TOP);
        smallLayout.setGravity(Gravity.TOP);
        switchView.setVisibility(View.VISIBLE);
    }

    /**
     *  收起或展开窗口
     * @param isSmall true---》收起大窗口和小窗口
     */
    public void switchVideoMode(boolean isSmall) {

        if (isSmall) {// 收起窗口
            // Each child of the large row is cast to SmallClassStudentCameraView, the only type
            // addCamera puts there; rendering stops before both rows are hidden.
            for (int i = 0; i < mainLayout.getChildCount(); i++) {
                SmallClassStudentCameraView item = (SmallClassStudentCameraView) mainLayout.getChildAt(i);
                if (item != null) {
                    item.stopRendering();
                }
            }
            mainLayout.setVisibility(GONE);
            smallLayout.setVisibility(GONE);
        }
        else {// 展开窗口
            // The large row is shown before rendering restarts, and the compact row comes back
            // last, so expanding shows both rows together.
            mainLayout.setVisibility(VISIBLE);
            for (int i = 0; i < mainLayout.getChildCount(); i++) {
                SmallClassStudentCameraView item = (SmallClassStudentCameraView) mainLayout.getChildAt(i);
                if (item != null) {
                    item.startRendering();
                }
            }
            smallLayout.setVisibility(VISIBLE);
        }
        switchView.setSmallMode(isSmall);
    }

    public boolean isMainVisible(){
        // The large row's visibility records whether the group is expanded.
        return mainLayout.getVisibility() == VISIBLE;
    }

    public int getChildCameraCount(){
        // Counted from the large row; the compact row matches while both are changed only through
        // this class.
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
        // The same index leaves both rows; with 2 cameras, removing index 0 leaves 1 in each, and
        // removing the last one hides the group.
        mainLayout.removeViewAt(index);
        smallLayout.removeViewAt(index);

        if (getChildCameraCount() <= 0)
            setVisibility(GONE);
    }

    public void clearCameras(){
        // After both rows are emptied and the group is hidden, the group is expanded again so new
        // cameras appear expanded; the rendering loop does nothing on the empty row.
        mainLayout.removeAllViews();
        smallLayout.removeAllViews();
        setVisibility(GONE);
        switchVideoMode(false);
    }

    public void addCamera(SmallClassStudentCameraView mainCamera, SmallClassStudentCameraViewSmall smallCamera){
        // Adding a camera makes a hidden group visible again.
        setVisibility(View.VISIBLE);
        mainLayout.addView(mainCamera);
        smallLayout.addView(smallCamera);
    }

    public void refreshSmallViews() {
        // Each compact child is cast to SmallClassStudentCameraViewSmall, as addCamera guarantees,
        // and refreshed through updateView.
        for (int i = 0; i < smallLayout.getChildCount(); i++) {
            SmallClassStudentCameraViewSmall small = (SmallClassStudentCameraViewSmall) smallLayout.getChildAt(i);
            if (small != null) {
                small.updateView();
            }
        }
    }

    public View getCameraView(int index) {
        // Same as getMainChildAt.
        return getMainChildAt(index);
    }

    public View getSmallCameraView(int index) {
        // Same as getSmallChildAt.
        return getSmallChildAt(index);
    }

    public void removeCamera(int index) {
        // Same as removeCameraAt, including hiding the group when it empties.
        removeCameraAt(index);
    }

    public void removeAllCameras() {
        clearCameras();
    }

    public void refreshSmallCameras() {
        refreshSmallViews();
    }
}
