/*
 * Supplies shared screen behaviour to activities: a loading/error view inserted into a parent
 * layout, a lazily built loading dialog, toasts, hiding the keyboard on pause, a
 * storage-permission dialog that opens the app's settings page, and an eye-care tint. On each
 * resume it reads the clipboard, unless the page is the main page or password checking is turned
 * off. If the text holds one of several marker phrases, a Handler passes it to the command
 * presenter, whose showCommand or showError callbacks show a password dialog or fall through to
 * the getAdvertiseDialog hook. The parent-taking setupErrorView must run before the overloads that
 * use errorView directly. Application-held RTC engine, settings and stats are also exposed.
 */
package com.garsalix.common.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.bean.command.CommandData;
import com.garsalix.command.contract.CommandContract;
import com.garsalix.command.presenter.CommandPresenterImpl;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.base.error.DefaultErrorView;
import com.garsalix.common.util.ClipBoardUtil;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.order.listener.CancelListener;
import com.garsalix.preference.SharedPrefUtil;
import com.garsalix.threescreen.rtc.ChatItemRegistry;
import com.garsalix.threescreen.rtc.RtcConfig;
import com.garsalix.threescreen.rtc.RtcEventHandler2;
import com.umeng.socialize.UMShareAPI;

import io.agora.rtc.RtcEngine;

public class BaseActivity extends FragmentActivity implements CommandContract.CommandView, BaseView {

    /**
     * When true, resuming skips the clipboard check entirely.
     */
    protected boolean isMainPage;
    protected BaseErrorView errorView;
    protected BaseErrorView.ErrorType errorType;
    private Dialog mLoadingDialog;
    /**
     * Created in onCreate, so the Handler can only forward clipboard text after that point.
     */
    CommandContract.CommandPresenter commandPresenter;
    /**
     * When true, showCommend neither reads the clipboard nor calls getAdvertiseDialog.
     */
    private boolean hidePassword;
    /**
     * 应用程序最外层容器
     */
    private FrameLayout mAndroidContentFrameLayout;
    /**
     * 护眼模式的遮罩
     */
    private View mEyesCareView;
    /**
     * 是否已经添加护眼模式遮罩
     */
    private boolean isEyesCareAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commandPresenter = new CommandPresenterImpl(this);
    }

    public void setHidePassword(boolean hidePassword) {
        this.hidePassword = hidePassword;
    }

    public void setSystemBarColor(int statusColorId) {
        // Below KitKat nothing changes. Otherwise the status bar is made translucent and the
        // colour id is passed to the helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            com.lzy.imagepicker.view.b_2 mTintManager = new com.lzy.imagepicker.view.b_2(this);
            mTintManager.a(true);
            mTintManager.c(statusColorId);
        }
    }

    /**
     * Sets the translucent status.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only this one bit, and every other window flag is kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    protected void setupErrorView(final ViewGroup parent) {
        // Uses the R.dimen.x0 dimension as the top margin.
        setupErrorView(parent, parent.getContext().getResources().getDimensionPixelSize(R.dimen.x0));
    }

    protected void setupErrorView(final ViewGroup parent, int y) {
        // Each call builds a new error view and adds it to the parent.
        errorView = new DefaultErrorView(parent.getContext());
        errorView.setErrorListener(new BaseErrorView.ErrorRefreshListener() {
            @Override
            public void OnErrorRefresh() {
                // A refresh tap first switches the view to Loading and then calls the
                // onRefreshData hook, which subclasses override.
                setupErrorView(BaseErrorView.ErrorType.Loading);
                onRefreshData();
            }
        });
        if (parent instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            params.topMargin = y;
            // Inserted at index 1, after the first child, so the parent must already have at least
            // one child.
            parent.addView(errorView, 1, params);
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = y;
            parent.addView(errorView, params);
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = y;
            // For any other parent type, the view is created and stored but never added.
            parent.addView(errorView, params);
        }
    }

    @Override
    public void showPageLoading() {
        if (errorView != null) {
            setupErrorView(BaseErrorView.ErrorType.Loading);
        }
    }

    @Override
    public void showPageError(BaseErrorView.ErrorType errorType) {
        if (errorView != null) {
            setupErrorView(errorType);
        }
    }

    @Override
    public void hidePageStateView() {
        if (errorView != null) {
            hideErrorView();
        }
    }

    @Override
    public void showDialogLoading() {
        if (mLoadingDialog == null) {
            // Created once and reused, so repeated calls show the same dialog.
            mLoadingDialog = DialogUtils.dialogProgress(BaseActivity.this, "加载中...", false, false);
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideDialogLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String text, ToastManager.TOAST_TYPE gravity) {
        // Both overloads show a centred toast and pass the type through unchanged.
        ToastManager.getInstance().showToastCenter(this, text, gravity);
    }

    @Override
    public void showToast(int resId, ToastManager.TOAST_TYPE gravity) {
        ToastManager.getInstance().showToastCenter(this, resId, gravity);
    }

    protected void setupErrorView(BaseErrorView.ErrorType errorType) {
        this.errorType = errorType;
        // Unlike showPageError, this dereferences errorView without a null check.
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorType(this.errorType);
    }

    protected void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    public void setupErrorView(BaseErrorView.ErrorType errorType, int emptyDataImg, int emptyDataText) {
        //自定义空数据的时候，显示自定义的图片和文案
        setEmptyErrorView(emptyDataImg, emptyDataText);
        if (errorView != null) {
            this.errorType = errorType;
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(this.errorType);
        }
    }

    protected void setEmptyErrorView(int emptyDataImg, int emptyDataText) {
        if (errorView != null) {
            errorView.setEmptyDataImageResId(emptyDataImg);
            errorView.setEmptyDataResId(emptyDataText);
        }
    }

    protected void onRefreshData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clipboard check first, then the eye-care tint from the stored "eye_care_switch"
        // preference.
        checkShowCommend();
        openEyesCare(isShowGlobalEyesCareView());
    }


    protected void checkShowCommend() {
        if (!isMainPage) {
            showCommend();
        }
    }

    protected void showCommend() {
        if (!hidePassword) {
            // Posted to the decor view so the clipboard is read later on the UI thread, after
            // onResume returns.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    String text = ClipBoardUtil.paste();
                    if (!TextUtils.isEmpty(text) && (text.contains("→■複製這段文字") || text.contains("～#複製這段文字") || text.contains("#复制這段文字") || text.contains("～%復制這段文字")|| text.contains("%\u7f1a\u6ddb\u9019\u6bb5\u6587\u5b57"))) {
                        // arg1 = 1 marks a matched text, and the handler checks for that value
                        // before calling the presenter.
                        Message msg = new Message();
                        msg.arg1 = 1;
                        msg.obj = text;
                        handler.sendMessage(msg);

                    } else {
                        getAdvertiseDialog();
                    }

                }
            });
        }
    }

    protected void getAdvertiseDialog() {

    }

    /**
     * Built with no Looper argument, so it runs on the thread that creates the activity. Any
     * message that lacks the marker or text falls back to getAdvertiseDialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null || msg.arg1 != 1 || msg.obj == null) {
                getAdvertiseDialog();
            } else {
                commandPresenter.sharePassword((String) msg.obj);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the activity leaves the foreground.
        hideMethodPanel();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    protected CustomDialog customStorageDialog;
    protected CustomDialog passWordDialog;

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog windows do not outlive the activity.
        if (passWordDialog != null && passWordDialog.isShowing()) {
            passWordDialog.dismiss();
        }
        // The permission dialog and loading dialog are dismissed here as well, before
        // super.onDestroy.
        hideSettingStoragePermission();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();

    }

    protected void hideMethodPanel() {
        // peekDecorView returns null if no decor view exists yet, so this never forces one to be
        // created.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so its share and login flows receive their outcomes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }


    /**
     * 显示设置权限的dialog
     * <p>
     * isFinish 点击取消按钮 是否关闭
     */
    public void showSettingStoragePermission(final boolean isFinish, final Activity activity, String text) {
        if (customStorageDialog != null && customStorageDialog.isShowing()) {
            // Returns early while a dialog is already showing, so repeated calls do not stack
            // dialogs.
            return;
        }
        customStorageDialog = DialogUtils.dialogTitleMessage(this, getResources().getString(R.string
                .permission_request_title), text, getResources().getString
                (R.string.cancel_text), getResources().getString(R.string.permission_setting), new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                switch (clickType) {
                    case LEFT:
                        if (isFinish) {
                            // Cancel finishes the given activity only when isFinish is true.
                            // Otherwise it just closes the dialog.
                            activity.finish();
                        }
                        break;
                    case RIGHT:
                        openAppSetting();
                        break;

                }
            }
        });
        // Back and outside taps cannot dismiss it, so the user must choose one of the two buttons.
        customStorageDialog.setCancelable(false);
    }

    protected void hideSettingStoragePermission() {
        if (customStorageDialog != null && customStorageDialog.isShowing()) {
            customStorageDialog.dismiss();
        }
    }

    private void openAppSetting() {

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later open the app's details page by package URI, and older versions target
        // the settings class with the package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }

        startActivity(intent);

    }


    /******************************************护眼模式开始**********************************************/

    /**
     * 添加护眼模式遮罩层
     */
    private void addEyesHealthyView() {

        // A full-size tinted FrameLayout is laid over the app content, and the excluded check
        // keeps it off pages that opt out.
        if (!isEyesCareAdded && !isExcludeEyesCareView()) {
            mEyesCareView = new FrameLayout(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mEyesCareView.setBackgroundResource(R.color.cl_29E7A713);
            mEyesCareView.setLayoutParams(params);
            mAndroidContentFrameLayout.addView(mEyesCareView);
            isEyesCareAdded = true;
        }
        if (mEyesCareView != null) {
            // Visibility here follows the stored preference, not the flag passed to openEyesCare.
            if (isShowGlobalEyesCareView()) {
                mEyesCareView.setVisibility(View.VISIBLE);
            } else {
                mEyesCareView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 是否global护眼
     *
     * @return isGlobalEyesCare
     */
    protected boolean isShowGlobalEyesCareView() {
        return (Boolean) SharedPrefUtil.getValue(this, "eye_care_switch", false);
    }


    /**
     * 打开或者关闭护眼模式
     *
     * @param isOpen
     */
    protected void openGlobalEyesCare(boolean isOpen) {
        openEyesCare(isOpen);
    }

    /**
     * 打开或者关闭护眼模式
     *
     * @param isOpen
     */
    protected void openEyesCare(boolean isOpen) {
        // On M and later the tint is a decor-view foreground and the overlay view is never used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isOpen && !isExcludeEyesCareView()) {
                getWindow().getDecorView().setForeground(getResources().getDrawable(R.color.cl_29E7A713));
            } else {
                getWindow().getDecorView().setForeground(null);
            }
        } else {
            if (mEyesCareView != null) {
                if (isOpen && !isExcludeEyesCareView()) {
                    mEyesCareView.setVisibility(View.VISIBLE);
                } else {
                    mEyesCareView.setVisibility(View.GONE);
                }
            } else {
                // First pre-M call: find the content frame and build the overlay.
                mAndroidContentFrameLayout = (FrameLayout) findViewById(android.R.id.content);
                addEyesHealthyView();
            }
        }
    }

    protected boolean isExcludeEyesCareView() {
        // Subclasses return true to keep the tint off their page.
        return false;
    }

    /******************************************护眼模式结束**********************************************/


    @Override
    public void showCommand(CommandData data) {
        if (data != null && data.isSuccess() && data.value != null) {
            // Cancelling or dismissing the password dialog both continue to getAdvertiseDialog.
            DialogUtils.showPasswordDialog(this, "" + data.value.sharingRemarks, data.value.jumpUrl, new CancelListener() {
                @Override
                public void onCancelSubmit(long courseId) {
                    getAdvertiseDialog();
                }

                @Override
                public void onDismiss() {
                    getAdvertiseDialog();
                }
            });
        }
        // Cleared whether or not a dialog was shown, so the same text does not trigger again on
        // the next resume.
        ClipBoardUtil.clear();

    }

    @Override
    public void showError(String errCause) {
        if (!TextUtils.isEmpty(errCause)) {
            // The clipboard is cleared only when an error cause is given, but the advertise hook
            // always runs.
            ClipBoardUtil.clear();
        }
        getAdvertiseDialog();
    }

    protected TrainApplication application() {
        // The cast requires the application class to be TrainApplication, and the RTC accessors
        // below rely on it.
        return (TrainApplication) getApplication();
    }

    protected RtcEngine rtcEngine() {
        return application().getRtcEngine();
    }

    protected RtcConfig config() {
        return application().getRtcSettings();
    }

    protected void removeRtcEventHandler(RtcEventHandler2 listener) {
        application().removeRtcListener(listener);
    }

    protected ChatItemRegistry statsManager() {
        return application().getRtcStats();
    }

}
