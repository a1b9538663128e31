/*
 * Builds the bottom-anchored review dialog in two variants that differ in which data call fills
 * the ReviewView and in the window settings they apply. Each method inflates dialog_review, finds
 * the ReviewView inside it, wires the callback and loads the bean. It then wraps the layout in a
 * DataSheet-styled Dialog and finally passes that Dialog back into the ReviewView. Neither method
 * shows the dialog, so the caller must call show() on the result.
 */
package com.garsalix.studycenter.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.garsalix.R;
import com.garsalix.bean.classschedule.MinCommentBean;
import com.garsalix.studycenter.callback.ClassListCallback;

public class ReviewDialogs {
    /**
     * For a bean that has no review yet. The soft keyboard stays hidden when the window opens, and
     * the window resizes when the keyboard does appear, so the sheet's inputs stay above it.
     */
    public static Dialog createNotReviewedDialog(Context context, MinCommentBean Mbean,
                                                 final ClassListCallback callback) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载布局文件
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_review, null);
        ReviewView reviewView = (ReviewView) layout.findViewById(R.id.dialog_review);
        //设置评论的接口
        reviewView.setReviewListener(callback);
        reviewView.setHasNotReviewedData(Mbean);
        // 设置layout的最小宽度
        layout.setMinimumWidth(10000);
        // 创建自定义样式的Dialog
        Dialog dialog = new Dialog(context, com.garsalix.R.style.DataSheet);
        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置窗口属性
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        // With BOTTOM gravity the window sits against the bottom edge, and y is measured upward
        // from that edge.
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        dialog.setContentView(layout);
        // This step needs the Dialog built above, so it comes last in both methods.
        reviewView.setParentDialog(dialog);
        return dialog;
    }

    public static Dialog createReviewedDialog(Context context, MinCommentBean Mbean,
                                              long score, ClassListCallback callback) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载布局文件
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_review, null);
        ReviewView reviewView = (ReviewView) layout.findViewById(R.id.dialog_review);
        //设置评论的接口
        reviewView.setReviewListener(callback);

        // This call is the only difference in how the view is filled. The window below gets no
        // soft-input mode and no explicit height.
        reviewView.setHasReviewedData(Mbean);
        // 设置layout的最小宽度
        layout.setMinimumWidth(10000);
        // 创建自定义样式的Dialog
        Dialog dialog = new Dialog(context, R.style.DataSheet);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        lp.width = 80;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        dialog.setContentView(layout);
        reviewView.setParentDialog(dialog);

        return dialog;
    }
}
