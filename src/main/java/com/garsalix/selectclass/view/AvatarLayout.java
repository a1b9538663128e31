/*
 * Shows up to three teacher avatars in a horizontal, vertically centred row, rebuilding all child
 * views on every setTeachers call.
 */
package com.garsalix.selectclass.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.bean.selectclass.TeacherListBean;

import java.util.List;

/**
 * 老师头像列表
 */
public class AvatarLayout extends LinearLayout {

    /**
     * One square LayoutParams of x50 by x50, shared by every avatar added, so a change to it
     * affects all children.
     */
    private LayoutParams avatarParams;

    public AvatarLayout(Context context) {
        this(context, null);
    }

    public AvatarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        avatarParams = new LayoutParams((int) context.getResources().getDimension(R.dimen.x50), (int) context.getResources().getDimension(R.dimen.x50));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTeachers(Context context, List<TeacherListBean> teachers) {
        // Avatars from the previous call go first, so a null or empty list leaves none.
        removeAllViews();
        if (teachers == null || teachers.size() == 0) {
            return;
        }

        // Caps the row at three: with five teachers, subList(0, 3) keeps the first three in list
        // order.
        if (teachers.size() > 3) {
            addAvatars(context, teachers.subList(0, 3));
        } else {
            addAvatars(context, teachers);
        }
    }

    /**
     * 添加头像视图
     *
     * @param context  上下文
     * @param teachers 教师列表
     */
    private void addAvatars(Context context, List<TeacherListBean> teachers) {
        SimpleDraweeView draweeView;
        for (TeacherListBean teacher : teachers) {
            // A new view per teacher, since each child view can have only one parent.
            draweeView = new SimpleDraweeView(context);

            // Sets the same margin on the shared params each pass, so every avatar, the last one
            // included, gets the x14 right margin.
            avatarParams.rightMargin = (int) context.getResources().getDimension(R.dimen.x14);
            b_2.a(context).g(context.getResources().getColor(R.color.transparent)).a(teacher.teacherHeadPic).a(R.drawable.picture_defaultface,false).d(R.drawable.picture_defaultface).a(draweeView);

            addView(draweeView, avatarParams);
        }
    }
}
