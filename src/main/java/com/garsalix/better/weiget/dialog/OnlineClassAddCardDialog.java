/*
 * Bottom-anchored, full-width confirmation dialog. The confirm button calls the registered
 * listener without dismissing the dialog, and the close icon dismisses it. setDescription replaces
 * the body text only when given non-empty text.
 */
package com.garsalix.better.weiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garsalix.R;

public class OnlineClassAddCardDialog extends Dialog {
    private OnConfirmListener  listener;

    @BindView(R.id.tv_class_course_total) TextView tvClassCourseTotal;
    @BindView(R.id.btn_class_close_all_course) Button btnClassCloseAllCourse;
    @BindView(R.id.iv_close) ImageView ivClose;
    @BindView(R.id.tv_online_add_card_desc) TextView tvOnlineAddCardDesc;

    public OnlineClassAddCardDialog(@NonNull Context context) {
        super(context, R.style.DataSheet);
        setContentView(R.layout.dialog_online_add_card_comfirm);
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null){
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        initView();
    }

    private void initView(){

    }

    public void setDescription(String desc){
        // Null or empty text keeps the description the layout already shows.
        if (!TextUtils.isEmpty(desc)){
            tvOnlineAddCardDesc.setText(desc);
        }
    }

    @OnClick({R.id.btn_class_close_all_course, R.id.iv_close})
    public void onViewClicked(View view){
        switch (view.getId()) {
            case R.id.btn_class_close_all_course:
                // Confirm neither dismisses the dialog nor does anything when no listener is set,
                // so any listener that wants the dialog closed must close it itself.
                if (isShowing() && listener !=null) {
                    listener.onConfirm();
                }
                break;
            case R.id.iv_close:
                // The close icon dismisses only when the dialog is showing, so a late click has no
                // effect.
                if (isShowing()){
                    dismiss();
                }
                break;
        }
    }

    public void setConfirmListener(OnConfirmListener listener){
        this.listener = listener;
    }

    public interface OnConfirmListener{
        void onConfirm();
    }
}
