/*
 * Builds the settings screen: on creation it binds views, shows the version, starts a background
 * size count of the cache folder, shows the login-dependent rows and the policy links, and
 * registers on the default EventBus. Row taps arrive in onViewClicked, which opens other screens,
 * flips the eye-care switch, or asks for confirmation before clearing the cache or logging out.
 * Cache clearing runs in ClearCacheTask, whose completion starts a fresh size count through
 * CacheSizeTask; cacheTask holds at most one clear task reference at a time. Logging out posts a
 * LogoutEvent that this same activity receives, after which it finishes.
 */
package com.garsalix.my.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.util.AppUtils;
import com.garsalix.common.util.DeviceUtils;
import com.garsalix.common.util.FileUtil;
import com.garsalix.common.util.SDCardUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.preference.SharedPrefUtil;
import com.garsalix.preference.AppEnvConfig;
import com.garsalix.eventbus.base.my.LogoutEvent;
import com.garsalix.my.contract.BooleanValueContract;
import com.garsalix.my.presenter.BooleanResultPresenter;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设置页功能：
 * 1.赞扬
 * 2.清缓存
 * 3.退出登录
 * 4.修改密码
 * 5.编辑资料
 */

public class SettingActivity extends BaseActivity implements BooleanValueContract.BooleanValueView {

    /**
     * Filled in by the generated binding class when ButterKnife.bind runs in onCreate; these
     * fields are null before that call.
     */
    @BindView(R.id.title_bar)
    CommonHeadBar titleBar;
    @BindView(R.id.catch_data_tv)
    TextView catchDataTv;
    @BindView(R.id.version_name_tv)
    TextView versionNameTv;
    @BindView(R.id.eyecare_switch)
    ImageButton mEyeCareSwitch;

    /**
     * The clear task in use; refreshCacheSize and onDestroy drop this reference so the next
     * clearing builds a new instance, since one AsyncTask instance can execute only once.
     */
    private ClearCacheTask cacheTask;
    @BindView(R.id.logout_ll)
    LinearLayout logoutLl;
    @BindView(R.id.cancel_user_fl)
    FrameLayout cancelUserFl;
    @BindView(R.id.tvPolicy)
    TextView tvPolicy;
    /**
     * Current eye-care state, read from the "eye_care_switch" preference in refreshLoginState and
     * flipped in toggleEyeCare.
     */
    private boolean eyeCareOn;

    /**
     * Created on first use by showDialogLoading and reused for every later clearing.
     */
    private Dialog loadingDialog;
    private BooleanResultPresenter presenter;
    /**
     * Taps counted toward the bands in switchEnvironment; it is never reset, so the bands are
     * crossed in order within one activity instance.
     */
    private int  envSwitchCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run before any bound field is touched; the version label below and
        // refreshLoginState both use bound views.
        ButterKnife.bind(this);
        this.versionNameTv.setText("版本" + AppUtils.getVersionName(this));
        // From the eleventh tap on (clickCount greater than 10) the label is replaced by version,
        // device id and environment info on three lines; clickCount is never reset, so each later
        // tap rewrites the same text.
        this.versionNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                if (clickCount > 10) {
                    versionNameTv.setText(AppUtils.getVersionName(SettingActivity.this) + "\n"
                            + DeviceUtils.getDeviceId(TrainApplication.getInstance())  + "\n" + AppEnvConfig.ENV_INFO);
                }
            }
        });
        // Only starts an asynchronous count; the size label is filled in later by
        // CacheSizeTask.onPostExecute.
        refreshCacheSize();
        refreshLoginState();
        initPresenter();
    }

    /**
     * Runs from onCreate, from onResume and from onEvent, so returning from the login or
     * account-cancel screens updates the account rows; each run also re-reads the eye-care flag
     * and rebuilds the policy text.
     */
    private void refreshLoginState() {
        // 根据账号的登录状态设置退出账号的布局
        if (Session.initInstance().isLogin()) {
            this.cancelUserFl.setVisibility(View.VISIBLE);
            this.logoutLl.setVisibility(View.VISIBLE);
        } else {
            this.cancelUserFl.setVisibility(View.GONE);
            this.logoutLl.setVisibility(View.GONE);
        }

        // A value never stored yields false, so the switch starts closed on a fresh install.
        eyeCareOn = (boolean) SharedPrefUtil.getValue(this, "eye_care_switch", false);
        updateEyeCareIcon();

        // The four titles are joined with no separator, so each link's span is located only by
        // summing the lengths of the titles before it.
        SpannableStringBuilder builder =new SpannableStringBuilder(
                new StringBuilder()
                        .append("《用户协议》").append("《隐私协议》").append("《培训服务协议》").append("《备案内容承诺公示》").toString()
        );
        // Each link opens a web view with its title; updateDrawState draws the span in the paint's
        // link color and removes the underline.
        ClickableSpan userAgreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ViewUtility.skipToWebViewActivity(SettingActivity.this,"用户协议", "http://s.edu-app.example/peiyou/agreement/registration");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacyAgreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ViewUtility.skipToWebViewActivity(SettingActivity.this, "隐私协议", "http://s.edu-app.example/peiyou/agreement/privacy");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan trainingServiceAgreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ViewUtility.skipToWebViewActivity(SettingActivity.this, "培训服务协议", "https://docs.edu-app.example/doc/contract/off-campus-tutor.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan recordContentCommitmentPublicity = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ViewUtility.skipToWebViewActivity(SettingActivity.this, "备案内容承诺公示", AppEnvConfig.H5_BASE_URL+"peiyou/online_school_record_publicity");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        // 设置点击及事件
        builder.setSpan(userAgreement
                , 0
                , "《用户协议》".length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The titles are 6, 6, 8 and 10 characters long, so the clickable ranges are [0,6),
        // [6,12), [12,20) and [20,30); changing one title's text shifts every later range, which
        // must then still match the joined string.
        builder.setSpan(privacyAgreement
                , "《用户协议》".length()
                , "《用户协议》".length()
                    + "《隐私协议》".length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(trainingServiceAgreement
                , "《用户协议》".length()
                    + "《隐私协议》".length()
                , "《用户协议》".length()
                    + "《隐私协议》".length()
                    + "《培训服务协议》".length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(recordContentCommitmentPublicity
                , "《用户协议》".length()
                    + "《隐私协议》".length()
                    + "《培训服务协议》".length()
                , "《用户协议》".length()
                    + "《隐私协议》".length()
                    + "《培训服务协议》".length()
                    + "《备案内容承诺公示》".length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置颜色
        builder.setSpan(new ForegroundColorSpan(0xFF3B8CFE), 0
                , "《用户协议》".length()
                    + "《隐私协议》".length()
                    + "《培训服务协议》".length()
                    + "《备案内容承诺公示》".length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 使链接可以响应点击
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // The color span set above covers all 30 characters, so all four links share one color
        // regardless of their link paint.
        tvPolicy.setText(builder);
    }

    /**
     * The presenter gets this activity as its view callback; the EventBus registration is what
     * lets onEvent receive LogoutEvent.
     */
    private void initPresenter() {
        EventBus.getDefault().register(this);
        this.presenter = new BooleanResultPresenter(this);
    }

    @OnClick({R.id.version_name_fl, R.id.logout_ll, R.id.clear_data_fl, R.id.score_fl, R.id.change_password_fl
            , R.id.address_list_fl, R.id.edit_information_fl, R.id.privacy_policy_fl, R.id.change_eye_care, R.id.cancel_user_fl})
    public void onViewClicked(View view) {
        // Rows that act on the account (profile, password, address list, account cancellation)
        // check the session first and send a signed-out user to the login screen instead.
        switch (view.getId()) {
            case R.id.edit_information_fl:
                if (Session.initInstance().isLogin()) {
                    ViewUtility.skipToUserInformation(this);
                } else {
                    ViewUtility.skipToUserLoginActivity(this);
                }
                break;
            case R.id.change_password_fl://修改密码
                if (Session.initInstance().isLogin()) {
                    ViewUtility.skipToUserRetrievePasswordActivity(2, this);
                } else {
                    ViewUtility.skipToUserLoginActivity(this);
                }
                break;
            case R.id.score_fl://好评
                openAppMarket();
                break;
            case R.id.privacy_policy_fl://隐私策略
                // Only shows a toast; this row opens no screen.
                showToast("隐私策略", ToastManager.TOAST_TYPE.DONE);
                break;
            case R.id.clear_data_fl://清除缓存
                showClearCacheDialog();
                break;
            case R.id.version_name_fl:
                // 仅 debug / development 构建类型可切换环境
                switch ("release") {
                    case "debug":
                    case "development":
                        envSwitchCount++;
                        switchEnvironment();
                        break;
                }
                break;
            case R.id.change_eye_care:
                toggleEyeCare();
                break;
            case R.id.address_list_fl://地址管理
                if (Session.initInstance().isLogin()) {
                    ViewUtility.navigateIntoAddressManage(this, false, 0L);
                } else {
                    ViewUtility.skipToUserLoginActivity(this);
                }
                break;
            case R.id.logout_ll://退出登陆
                showLogoutDialog();
                break;
            case R.id.cancel_user_fl://注销账号
                if (Session.initInstance().isLogin()) {
                    ViewUtility.skipToCancelUserActivity(this);
                } else {
                    ViewUtility.skipToUserLoginActivity(this);
                }
                break;
        }
    }

    /**
     * Maps eyeCareOn to the open or closed switch drawable.
     */
    private void updateEyeCareIcon() {
        if (eyeCareOn) {
            mEyeCareSwitch.setBackgroundResource(R.drawable.setting_push_switch_open);
        } else {
            mEyeCareSwitch.setBackgroundResource(R.drawable.setting_push_switch_close);
        }
    }

    /**
     * Flips eyeCareOn, updates the icon directly, persists the new state under "eye_care_switch"
     * (the key refreshLoginState reads back) and then applies it through openGlobalEyesCare; the
     * "eyeCare" key is written as true on every toggle whatever the direction.
     */
    private void toggleEyeCare() {
        SharedPrefUtil.putValue(this, "eyeCare", true);

        if (eyeCareOn) {
            eyeCareOn = false;
            mEyeCareSwitch.setBackgroundResource(R.drawable.setting_push_switch_close);
        } else {
            eyeCareOn = true;
            mEyeCareSwitch.setBackgroundResource(R.drawable.setting_push_switch_open);
        }

        SharedPrefUtil.putValue(this, "eye_care_switch", eyeCareOn);
        openGlobalEyesCare(eyeCareOn);
    }

    /*
     * 显示清除缓存的提示对话框
     */
    private void showClearCacheDialog() {
        // Only the first selector button starts clearing; any other click in the dialog does
        // nothing here.
        DialogUtils.dialogPublishCustomSelectView(this, getResources().getString(R.string.my_setting_clear_cache_msg), getResources().getString(R.string.my_setting_clear_cache_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.view_custom_selector_first) {
                    startClearCache();
                }
            }
        }).show();
    }

    private void startClearCache() {
        // Reuses cacheTask if present; because refreshCacheSize and onDestroy drop the reference
        // after a run, a finished task is normally not executed a second time.
        if (this.cacheTask == null) {
            this.cacheTask = new ClearCacheTask();
        }

        // A cancelled task is not run; the success toast and a size refresh are shown directly
        // instead.
        if (!this.cacheTask.isCancelled()) {
            this.cacheTask.execute(new Void[0]);
        } else {
            showToast("清除成功", ToastManager.TOAST_TYPE.SUCCESS);
            refreshCacheSize();
        }
    }

    /**
     * 退出登陆
     */
    private void logout() {
        // Clears the session, then posts LogoutEvent; with EventBus's default posting thread mode
        // the event is delivered synchronously, so onEvent has already refreshed and finished this
        // activity before the login screen is started with the application context.
        Session.initInstance().clearUserInfo();
        EventBus.getDefault().post(LogoutEvent.build());
        ViewUtility.skipToUserLoginActivity(TrainApplication.getInstance());
    }

    private void openAppMarket() {
        try {
            // The market URI targets the store page of this app's own package; if no installed app
            // handles it, startActivity throws ActivityNotFoundException, which the catch below
            // turns into a toast.
            Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {// 处理如果没有应用市场的错误
            ToastManager.getInstance().showToastCenter(this, R.string.my_setting_no_find_application_market, ToastManager.TOAST_TYPE.ATTENTION);
        }
    }

    private void showLogoutDialog() {
        DialogUtils.dialogPublishCustomSelectView(this, getResources().getString(R.string.my_setting_confirm_logout), getResources().getString(R.string.my_setting_confirm_logout_quit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.view_custom_selector_first) {
                    // The presenter request is made first and logout follows at once, without
                    // waiting for the presenter's result.
                    if (presenter != null) {
                       presenter.loadBooleanValue();
                    }
                     logout();

                }
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initPresenter. The cache task is cancelled before its
        // reference is dropped, so a running task never reaches onPostExecute.
        EventBus.getDefault().unregister(this);
        if (cacheTask != null) {
            cacheTask.cancel(false);
            cacheTask = null;
        }
        hideLoading();
    }

    @Subscribe
    public void onEvent(LogoutEvent logoutEvent) {
        // Uses the application context so the toast stays visible after finish closes this
        // activity.
        ToastManager.getInstance().showToastCenter(TrainApplication.getInstance(), "退出登录成功! ", ToastManager.TOAST_TYPE.DONE);
        refreshLoginState();

        finish();
    }

    @Override
    protected void onResume() {
        // Re-evaluates login state each time the screen becomes visible, e.g. after coming back
        // from the login screen.
        super.onResume();
        refreshLoginState();
    }


    /*
     * 获取缓存大小
     */
    private void loadCacheSize(TextView textView) {
        //获取本地缓存
        File[] cachePaths = new File[1];
        // Only the app cache directory is passed, although CacheSizeTask accepts any number of
        // roots.
        cachePaths[0] = new File(AppUtils.getCacheAbsolutePath(this));

        // A new task per call, since each AsyncTask instance executes only once.
        CacheSizeTask cacheSizeTask = new CacheSizeTask(textView);
        cacheSizeTask.execute(cachePaths);
    }

    /**
     * Called at creation and after every clearing; a live clear task is cancelled and its
     * reference dropped before counting, so the next clearing builds a fresh task.
     */
    public void refreshCacheSize() {
        if ((cacheTask != null) && (!cacheTask.isCancelled())) {
            cacheTask.cancel(true);
            cacheTask = null;
        }

        getPackageName();

        // Any exception while starting the count is printed and the label keeps its previous text.
        try {
            loadCacheSize(catchDataTv);
        } catch (Exception localException1) {
            localException1.printStackTrace();
        }
    }

    /**
     * Depth-first: every child is deleted with deleteRootToo true before the root is considered. A
     * directory is removed only if it is empty afterwards, so one file that stays keeps all its
     * ancestors; a file root is deleted directly. With deleteRootToo false only the contents go
     * and the root remains; an empty or null path does nothing.
     */
    public void deleteRecursively(String path, boolean deleteRootToo) throws IOException {

        if (!TextUtils.isEmpty(path)) {
            File rootFile = new File(path);
            if (rootFile.isDirectory()) {
                File[] paths = rootFile.listFiles();
                for (int i = 0; i < paths.length; i++) {
                    deleteRecursively(paths[i].getAbsolutePath(), true);
                }
            }

            if(deleteRootToo){
                if(rootFile.isDirectory()){
                    if(rootFile.listFiles().length == 0){
                        rootFile.delete();
                    }
                }else{
                    rootFile.delete();
                }
            }
        }

    }

    public void hideLoading() {
        // Dismisses without clearing the reference, so showDialogLoading shows the same dialog
        // again next time.
        if (this.loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showDialogLoading() {
        // Builds the progress dialog only on first use; the null check that follows covers the
        // utility returning null.
        if (this.loadingDialog == null) {
            this.loadingDialog = DialogUtils.dialogProgress(this, "正在清除缓存", false, false);
        }
        if (this.loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * onPreExecute and onPostExecute run on the main thread, doInBackground on a worker. The app
     * cache directory is deleted including its root, then two folders under the first external
     * path via FileUtil; an IOException from the first deletion is printed and skips both FileUtil
     * calls, and onPostExecute runs either way.
     */
    public final class ClearCacheTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialogLoading();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                deleteRecursively(AppUtils.getCacheAbsolutePath(SettingActivity.this), true);
                FileUtil.deleteFolderFile(SDCardUtils.getFirstExtraPath() + "/education/.headimg", false);
                FileUtil.deleteFolderFile(SDCardUtils.getFirstExtraPath() + "/education/.danma/", false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Hides the dialog, toasts, then refreshCacheSize recounts and drops cacheTask,
            // freeing the way for a new task on the next clearing.
            hideLoading();
            showToast("清除成功", ToastManager.TOAST_TYPE.SUCCESS);
            refreshCacheSize();
        }
    }

    /**
     * Sums the sizes of the given roots off the main thread and writes the formatted total into
     * the TextView given at construction. The running sum is published before each root, but
     * onProgressUpdate does nothing with it. A RuntimeException during the walk yields 0, which is
     * formatted like any other size.
     */
    class CacheSizeTask extends AsyncTask<File, Long, Long> {
        private final TextView cacheView;

        @Override
        protected void onPreExecute() {
        }


        @Override
        protected void onProgressUpdate(Long... progress) {
        }


        public CacheSizeTask(TextView cacheView) {
            this.cacheView = cacheView;
        }


        @Override
        protected Long doInBackground(File... params) {
            try {
                long sum = 0L;
                for (File file : params) {
                    publishProgress(new Long[]{
                            Long.valueOf(sum)
                    });
                    sum += computeFileSize(file);
                }
                return Long.valueOf(sum);
            } catch (RuntimeException localRuntimeException) {
            }
            return 0L;
        }


        @Override
        protected void onPostExecute(Long size) {
            this.cacheView.setText(FileUtil.formatFileSize(size));
        }

        /*
         * 计算某个文件的大小
         */
        private long computeFileSize(File file) {
            // A file returns its length; a directory returns the recursive sum of its entries, and
            // one whose listFiles returns null counts as 0. Example: a root holding a 1024-byte
            // file and a subfolder with a 2048-byte file gives 1024 + 2048 = 3072.
            if (file == null) {
                return 0L;
            }
            if (!file.isDirectory()) {
                return file.length();
            }
            long sum = 0L;
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    sum += computeFileSize(f);
                }
            }
            return sum;
        }
    }

    /**
     * Taps on the version label; once past 10, each tap shows the device details.
     */
    int clickCount = 0;

    /**
     * Stores an API and H5 base address pair under "switchENVIRONMENT" and "switchENVIRONMENTH5"
     * by envSwitchCount's band: 5–9, 10–14, 15–19 and 20–24 each pick a different pair, while
     * below 5 and from 25 on nothing is written. Every tap within a band rewrites the same pair
     * and only the band's first count toasts, e.g. tap 10 toasts the second pair and taps 11–14
     * write it silently.
     */
    private void switchEnvironment() {
        if (envSwitchCount >= 5 && envSwitchCount < 10) {
            SharedPrefUtil.putValue(TrainApplication.getInstance(), "switchENVIRONMENT", (Object) "http://pyapidev.edu-app.example/");
            SharedPrefUtil.putValue(TrainApplication.getInstance(), "switchENVIRONMENTH5", (Object) "http://sdev.edu-app.example/");
            if (envSwitchCount == 5) {
                ToastManager.getInstance().showToast(TrainApplication.getInstance(), "当前：http://pyapidev.edu-app.example/");
            }
        } else if (envSwitchCount >= 10 && envSwitchCount < 15) {
            SharedPrefUtil.putValue(TrainApplication.getInstance(), "switchENVIRONMENT", (Object) "http://pyapitest.edu-app.example/");
            SharedPrefUtil.putValue(TrainApplication.getInstance(), "switchENVIRONMENTH5", (Object) "http://stest.edu-app.example/");
            if (envSwitchCount == 10) {
                ToastManager.getInstance().showToast(TrainApplication.getInstance(), "当前：http://pyapitest.edu-app.example/");
            }
        } else if (envSwitchCount >= 15 && envSwitchCount < 20) {

            SharedPrefUtil.putValue(TrainApplication.getInstance(), "switchENVIRONMENT", (Object) "http://pyapitsl.edu-app.example/");
            SharedPrefUtil.putValue(TrainApplication.getInstance(), "switchENVIRONMENTH5", (Object) "http://stsl.edu-app.example/");
            if (envSwitchCount == 15) {
                ToastManager.getInstance().showToast(TrainApplication.getInstance(), "当前：http://pyapitsl.edu-app.example/");
            }

        } else if (envSwitchCount >= 20 && envSwitchCount < 25) {
            SharedPrefUtil.putValue(TrainApplication.getInstance(), "switchENVIRONMENT", (Object) "http://pyapipre.edu-app.example/");
            SharedPrefUtil.putValue(TrainApplication.getInstance(), "switchENVIRONMENTH5", (Object) "http://spre.edu-app.example/");
            if (envSwitchCount == 20) {
                ToastManager.getInstance().showToast(TrainApplication.getInstance(), "当前：http://pyapipre.edu-app.example/");
            }
        }
    }
}
