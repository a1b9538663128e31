/*
 * Shows a password in a panel hosted by a dialog and lets the user send it as text to WeChat
 * through the Umeng share API. Callers pass the text with setData, which stores it and refreshes
 * the label, and hand over the hosting dialog with setParentDialog. Every tap on the background,
 * the cancel icon or the send row closes that dialog if it is showing.
 */
package com.garsalix.common.view.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.common.util.ToastManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 复制密码
 */

public class CopyPasswordView extends RelativeLayout implements View.OnClickListener {

    /**
     * user's password
     */
    private String password;
    /**
     * Set only when the inflating context is an Activity; the share calls in onClick pass it to
     * Umeng.
     */
    private Activity activity;

    TextView tvPassword;

    private UMImage mediaObject;
    /**
     * Stays null until setParentDialog is called, and while it is null the taps close nothing.
     */
    private Dialog parentDialog;

    LinearLayout llCopy;
    ImageView imgCancel;


    public CopyPasswordView(Context context) {
        super(context);
        init();
    }

    public CopyPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CopyPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // Inflating with this view as root attaches the layout's children to it, so the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_copy_password_view, this);

        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }

        tvPassword = findViewById(R.id.tvPassword);
        llCopy = findViewById(R.id.llCopy);
        imgCancel = findViewById(R.id.imgCancel);

        findViewById(R.id.view_custom_shared_container).setOnClickListener(this);
        imgCancel.setOnClickListener(this);
        llCopy.setOnClickListener(this);

    }


    /**
     * set user's password
     *
     * @param password
     */
    public void setData(String password) {
        this.password = password;
        updateView();
    }

    public void updateView() {
        tvPassword.setText(password);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_custom_shared_container://空白处
                if (parentDialog != null && parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }
                break;
            case R.id.llCopy:
                // Checks for the WeChat client before sharing; if it is missing, a centered error
                // toast is shown and no share is attempted.
                UMShareAPI mShareAPI = UMShareAPI.get(activity);
                boolean isInstall = mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN);
                if (isInstall){
                    ShareAction shareAction = new ShareAction(activity);
                    // Prefixing an empty string turns a null password into the text "null" rather
                    // than passing null to withText.
                    shareAction.withText("" + password).setPlatform(SHARE_MEDIA.WEIXIN).share();
                }
                else{
                    ToastManager.getInstance().showToastCenter(activity,"微信客户端未安装", ToastManager.TOAST_TYPE.ERROR);
                }
                // The dialog closes whether or not the share was launched.
                if (parentDialog != null && parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }
                break;
            case R.id.imgCancel:
                if (parentDialog != null && parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }
                break;
            default:
                break;
        }

    }


    public void setParentDialog(Dialog parentDialog) {
        this.parentDialog = parentDialog;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
