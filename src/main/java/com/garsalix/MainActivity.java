/*
 * Hosts the app's three main tabs in one content frame and runs the startup work: storage
 * permission requests, a host-config check that can prompt a restart, an app update check with APK
 * download and install, and a home advert popup. Tab taps and EventBus events go through
 * onTabSelected into showFragmentWithArgs. There, tab roots are kept alive and shown or hidden by
 * tag, while other pages are pushed onto the back stack. The presenters call back into the
 * ConfigView and CityView methods; the update and advert dialogs read each other's visibility to
 * decide which one appears. fragmentManager must be set in onCreate before any tab is shown, and
 * EventBus registration lasts from onCreate to onDestroy.
 */
package com.garsalix;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lorrorex.netlibrary.okgolibs.OkGoHelper;
import com.lzy.a.j.e_2;
import com.garsalix.analytics.AnalyticsManager;
import com.garsalix.analytics.EventTracker;
import com.garsalix.bean.MenuType;
import com.garsalix.bean.home.AppUpdateResult;
import com.garsalix.bean.home.CityListBean;
import com.garsalix.bean.home.GradesBean;
import com.garsalix.bean.home.HomeAdvertiseBean;
import com.garsalix.bean.home.HostResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedStringRequest;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.util.AppUtils;
import com.garsalix.common.util.DisplayUtils;
import com.garsalix.common.util.FilePathManager;
import com.garsalix.common.util.MyLogger;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogManager;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.common.view.main.TabBar;
import com.garsalix.preference.AppEnvConfig;
import com.garsalix.preference.CommonPrefs;
import com.garsalix.preference.SharedPrefUtil;
import com.garsalix.preference.UserFlags;
import com.garsalix.eventbus.base.main.TurnFragmentEvent;
import com.garsalix.eventbus.main.VersionFetchEvent;
import com.garsalix.main.contract.CityContract;
import com.garsalix.main.contract.ConfigContract;
import com.garsalix.main.presenter.CityPresenter;
import com.garsalix.main.presenter.StartupPresenter;
import com.garsalix.main.view.HomeFragment;
import com.garsalix.main.view.MineFragment;
import com.garsalix.order.listener.CancelListener;
import com.garsalix.selectclass.preference.GradeUtil;
import com.garsalix.studycenter.view.StudyFragment;
import com.garsalix.threescreen.support.EmotionalManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements TabBar.TabSelectedListener, ConfigContract.ConfigView, CityContract.CityView, EasyPermissions.PermissionCallbacks {
    /**
     * Simple class names of the tab roots. showFragmentWithArgs uses these same names as fragment
     * tags and back-stack entry names, so isTabFragment can tell a tab root, which is kept and
     * re-shown, from a pushed page, which is popped.
     */
    public static String[] tabFragmentNames = new String[]{HomeFragment.class.getSimpleName(),
            StudyFragment.class.getSimpleName(),
            MineFragment.class.getSimpleName()};
    /**
     * Static, assigned in onCreate and used by every back-stack helper; popBackStackTo returns
     * early while it is still null.
     */
    private static FragmentManager fragmentManager;
    /**
     * Request code for the REQUEST_INSTALL_PACKAGES prompt; onRequestPermissionsResult matches it
     * to resume an install.
     */
    public int installRequestCode = 100;
    /**
     * Request code for the storage and phone-state group; both onRequestPermissionsResult and the
     * EasyPermissions callbacks check it.
     */
    public int permissionRequestCode = 1001;
    FrameLayout contentLayout;
    TabBar tabBar;
    Window window;
    /**
     * Created on the first progress callback of a download. While it is showing, the version
     * checks in loadVersionInfo and the VersionFetchEvent handler are skipped.
     */
    DialogManager.InfoDialog downloadDialog;
    /**
     * Null until initTabs selects Home. It holds the tab shown last and is compared in
     * onTabSelected, switchTab and onBackPressed.
     */
    private MenuType currentMenu;
    private BaseFragment currentFragment;
    /**
     * Set by the first back press on Home and cleared 2000 ms later, so only a second press inside
     * that window finishes the activity.
     */
    private boolean exitPending;
    private StartupPresenter homePresenter;
    /**
     * Set after a download succeeds, so the install can resume in onRequestPermissionsResult once
     * the install permission is granted.
     */
    private String apkPath;
    private Dialog adDialog;
    /**
     * Built once by whichever update method runs first. Later calls only re-show it, so the
     * listener keeps the appUpdate captured on that first call.
     */
    private Dialog updateDialog;
    /**
     * All three must be granted before EmotionalManager and OkGoHelper are set up, and on API 23+
     * before update checks run.
     */
    private String[] requiredPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private CityPresenter adPresenter;
    /**
     * Remembered by refreshCurrentFragment the first time Home is current, so its video can be
     * toggled while other tabs are on top or the activity pauses.
     */
    private HomeFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        contentLayout = (FrameLayout) findViewById(R.id.contentFL);
        tabBar = (TabBar) findViewById(R.id.tabBar);
        // Stored before initTabs, because showFragmentWithArgs and the helpers read this static
        // field.
        fragmentManager = getSupportFragmentManager();

        // Registered so that TurnFragmentEvent and VersionFetchEvent reach the @Subscribe methods
        // below; onDestroy undoes it.
        EventBus.getDefault().register(this);
        homePresenter = new StartupPresenter(this);
        adPresenter = new CityPresenter(this, this);
        //权限
        initPermissions();
        //去除statusBar的黑色阴影
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21+ the translucent-status flag is cleared, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added, which the window needs before
            // setStatusBarColor takes effect.
            window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        initTabs();
        // Records in prefs that a launch has got this far.
        CommonPrefs.getInstance(this).setFirst(false);
        // The result comes back through onHostResult, which may store new hosts and offer a
        // restart.
        homePresenter.loadHost();
    }

    private void initPermissions() {
        // From API 23 the listed permissions are granted at runtime, so they are requested. Below
        // that they are granted at install, so EmotionalManager is started at once.
        if (Build.VERSION.SDK_INT >= 23) {
            requestStoragePermission(true);
        } else {
            EmotionalManager.getInstance(TrainApplication.getAppContext());
        }
    }

    /**
     * 初始化Tab
     */
    private void initTabs() {
        // The listener is set before selecting Home, so later taps reach onTabSelected.
        tabBar.setTabSelectedListener(this);
        //初始化第一个tab
        onTabSelected(MenuType.Home);
        // Starts tracking the navigation bar inset for this window; see setupNavigationBarInsets.
        setupNavigationBarInsets(this);
    }


    @Override
    public void onTabSelected(MenuType menuType) {
        // Reselecting the current tab does nothing, except for Home. Reselecting Home runs
        // showFragment again, which pops pages pushed above Home and re-shows it, and it logs the
        // view again.
        if (currentMenu == menuType) {
            if (currentMenu != MenuType.Home) {
                return;
            }
        }
        switch (menuType) {
            case Home:
                //统计
                JSONObject event1 = new JSONObject();
                // Each branch reports the tab name to two trackers. If put throws, the event is
                // still sent, just without tab_name.
                try {
                    event1.put("tab_name", "首页");
                } catch (Exception e) {

                }
                EventTracker.track("viewTab", event1);
                AnalyticsManager.getInstance().trackEvent("viewTab", "首页");
                showFragment(HomeFragment.class, true);
                break;
            case Study:
                JSONObject event2 = new JSONObject();
                try {
                    event2.put("tab_name", "学习");
                } catch (Exception e) {

                }
                EventTracker.track("viewTab", event2);
                AnalyticsManager.getInstance().trackEvent("viewTab", "学习");
                showFragment(StudyFragment.class, true);
                break;
            case Me:
                //统计
                JSONObject event3 = new JSONObject();
                try {
                    event3.put("tab_name", "我的页");
                } catch (Exception e) {

                }
                EventTracker.track("viewTab", event3);
                AnalyticsManager.getInstance().trackEvent("viewTab", "我的页");
                showFragment(MineFragment.class, true);
                break;
        }
        // Updated only after the switch, so the duplicate check above compares against the tab
        // shown before this call.
        currentMenu = menuType;
    }


    public void showFragment(Class<? extends BaseFragment> targetFragClass, boolean showBottomBar) {
        showFragmentWithArgs(targetFragClass, null, showBottomBar);
    }

    public void showFragmentWithArgs(Class<? extends BaseFragment> targetFragClass, Bundle bundle, boolean showBottomBar) {
        boolean showExisting = false;
        // All hides, shows and adds go into this one transaction, so they take effect together in
        // a single commit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The count is taken before popping. popBackStack is queued, not run at once, so the
        // helpers below still read the entries as they were when this call began.
        int fragNumBeforeShow = fragmentManager.getBackStackEntryCount();
        // Example: the stack is [HomeFragment, Detail] and Study is tapped. Detail is popped, the
        // walk stops at Home, and no StudyFragment exists yet, so Home is hidden and StudyFragment
        // is added, giving [HomeFragment, StudyFragment].
        if (isTabFragment(targetFragClass.getSimpleName())) {
            popBackStackTo(fragNumBeforeShow);
            BaseFragment targetFrag = (BaseFragment) fragmentManager
                    .findFragmentByTag(targetFragClass.getSimpleName());
            // An existing tab root keeps its state: every still-visible fragment in the counted
            // entries is hidden and the target is shown with no animation.
            if (targetFrag != null) {
                hideFragmentsBefore(fragmentManager, transaction, fragNumBeforeShow);
                showExisting = true;
                transaction.show(targetFrag);
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                transaction.commitAllowingStateLoss();
            }
            // May be null here. In that case the branch below builds the fragment and replaces
            // this value.
            currentFragment = targetFrag;
        }
        if (!showExisting) {
            BaseFragment fragment = null;
            try {
                // Built with the public no-arg constructor of the class, so every page passed in
                // needs one.
                fragment = targetFragClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
            }
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            // A page shown without the bottom bar first drops the pushed pages above the last tab
            // root, so it replaces them instead of stacking on them.
            if (!showBottomBar) {
                popBackStackTo(fragNumBeforeShow);
            }
            hideFragmentsBefore(fragmentManager, transaction, fragNumBeforeShow);
            // The tag and the back-stack name are both the simple class name. findFragmentByTag
            // and isTabFragment depend on that match.
            transaction.add(R.id.contentFL, fragment, targetFragClass.getSimpleName());
            transaction.addToBackStack(targetFragClass.getSimpleName());
            // commitAllowingStateLoss does not throw after onSaveInstanceState, for example when
            // an event arrives while in the background. The change may then be missing after a
            // state restore.
            transaction.commitAllowingStateLoss();
            currentFragment = fragment;
        }
        // Syncs the Home video state with the fragment that just became current.
        refreshCurrentFragment();
    }

    private void refreshCurrentFragment() {
        // When Home is current, pauseLiveVideo is called on it. Otherwise resumeLiveVideo is
        // called on the last HomeFragment seen, if any.
        if (currentFragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) currentFragment;
            homeFragment.pauseLiveVideo();
        } else if (homeFragment !=null) {
            homeFragment.resumeLiveVideo();
        }
    }

    public void selectTab(MenuType menuType) {
        onTabSelected(menuType);
        // Unlike onTabSelected alone, this also moves the tab bar's highlight, which an
        // EventBus-driven switch needs because no tap happened.
        tabBar.selectedTab(menuType, false);
    }

    private boolean isTabFragment(String fragName) {
        // Back-stack entries can have null names, and those count as non-tab.
        if (null == fragName || fragName.length() == 0) {
            return false;
        }
        for (String frag : tabFragmentNames) {
            if (fragName.equals(frag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 退出从startFrag开始之后的fragment
     */

    private void popBackStackTo(int startFrag) {
        // Walks from the top entry down and pops one entry per non-tab name, stopping at the first
        // tab root. For [HomeFragment, Detail, Web] with startFrag 3: Web pops, Detail pops, and
        // HomeFragment stops the walk. Pop failures are ignored.
        if (fragmentManager == null) {
            return;
        }
        for (int i = startFrag - 1; i >= 0; --i) {
            String name = fragmentManager.getBackStackEntryAt(i).getName();
            if (isTabFragment(name)) {
                break;
            }
            try {
                fragmentManager.popBackStack();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 隐藏startFrag之前的fragment
     */
    private void hideFragmentsBefore(FragmentManager fragmentManager,
                                     FragmentTransaction transaction, int startFrag) {

        // Checks the first startFrag entries by name and hides each matching fragment that is
        // still visible. Entries without a name are skipped because they have no tag to look up.
        for (int j = 0; j < startFrag; ++j) {
            String tag = fragmentManager.getBackStackEntryAt(j).getName();
            if (!TextUtils.isEmpty(tag)) {
                BaseFragment fragment = (BaseFragment) fragmentManager
                        .findFragmentByTag(tag);
                if (fragment != null && !fragment.isHidden()) {
                    transaction.hide(fragment);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        //如果不在首页，退回到首页
        if (currentMenu != MenuType.Home) {
            // Back from any other tab returns to Home and resets the tab bar instead of popping
            // the back stack. Pushed pages are dropped later, when showFragmentWithArgs next shows
            // a tab.
            switchTab(MenuType.Home);
            tabBar.reset();
            return;
        }

        if (exitPending) {
            // UserFlags is a singleton that can outlive this activity in the process, so it is
            // reset before finishing.
            UserFlags.getInstance().reset();
            finish();
        } else {
            ToastManager.getInstance().showToast(this, getResources().getString(R.string.mainactivity_press_again_to_quite));
            // Clears the pending exit after 2000 ms on the main thread. A second press after that
            // only shows the toast again.
            TrainApplication.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000L);
            // Set after posting. Both run on the main thread, so the reset cannot run before this
            // assignment.
            exitPending = true;
        }
    }

    public void switchTab(MenuType menuType) {
        // Unlike onTabSelected, any same-tab request returns here, including Home, and the tab bar
        // is left untouched.
        if (currentMenu == menuType) {
            return;
        }
        onTabSelected(menuType);
    }

    @Subscribe
    public void onEvent(TurnFragmentEvent event) {
        if (event == null) {
            return;
        }
        selectTab(event.getType());

    }

    @Subscribe
    public void onEvent(VersionFetchEvent event) {
        if (event == null) {
            return;
        }
        // A new update check is skipped while a download dialog is visible, so an install already
        // in progress isn't prompted again.
        if ((downloadDialog == null || !downloadDialog.isShowing()) && homePresenter != null) {
            homePresenter.checkAppUpdate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unsubscribe when this component may not going to be used for long time
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void showUpdateDialog(final AppUpdateResult.AppUpdateBean appUpdate) {
        if (updateDialog == null) {
            updateDialog = DialogUtils.appUpdateDialog(this, appUpdate.updateReason, true, new CustomDialog.OnCustomDialogClickListener() {
                @Override
                public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                    if (clickType == CustomDialog.CustomDialogClickType.LEFT) {
                        downloadApk(MainActivity.this, appUpdate.path, FilePathManager.getUpdatePath(), "app.apk");
                        updateDialog.dismiss();
                    } else {
                        if (CommonPrefs.getInstance(MainActivity.this).isNeedShowAdvertisePop()) {
                            showCommend();
                        }
                    }
                }
            });
        } else {
            if (!updateDialog.isShowing()) {
                updateDialog.show();
            }
        }
    }

    @Override
    public void showForceUpdateDialog(final AppUpdateResult.AppUpdateBean appUpdate) {
        if (updateDialog == null) {
            updateDialog = DialogUtils.appUpdateDialog(this, appUpdate.updateReason, false, new CustomDialog.OnCustomDialogClickListener() {
                @Override
                public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                    //点击更新，下载最新应用
                    downloadApk(MainActivity.this, appUpdate.path, FilePathManager.getUpdatePath(), "app.apk");
                    updateDialog.dismiss();
                }
            });
        } else {
            if (!updateDialog.isShowing()) {
                updateDialog.show();
            }
        }
    }

    @Override
    public void onUpdateCheckNeeded() {
        //广告弹窗优先级为：强制更新 > 广告弹窗
        if (CommonPrefs.getInstance(this).isNeedShowAdvertisePop() && (updateDialog == null || !updateDialog.isShowing())) {
            showCommend();
        }
    }

    @Override
    public void showCommendIfLoggedIn() {
        // Unlike onUpdateCheckNeeded, this path does not look at the update dialog before showing
        // the advert.
        if (CommonPrefs.getInstance(this).isNeedShowAdvertisePop()) {
            showCommend();
        }
    }

    @Override
    public void onHostResult(HostResult result) {
        // Each key defaults to "", so on the first run any non-empty server value counts as a
        // change.
        String hostStr = (String) SharedPrefUtil.getValue(TrainApplication.getAppContext(), "onlineENVIRONMENTHOST", "");
        String h5HostStr = (String) SharedPrefUtil.getValue(TrainApplication.getAppContext(), "onlineENVIRONMENTHOSTH5", "");
        String agoraAppId = (String) SharedPrefUtil.getValue(TrainApplication.getAppContext(), "agoraAppId", "");
        String rongkey = (String) SharedPrefUtil.getValue(TrainApplication.getAppContext(), "rongkey", "");
        //如果存储不相同就存储，并弹框，相同不做操作
        if (!(hostStr.equals(result.apiHost)
                && h5HostStr.equals(result.h5Host)
                && agoraAppId.equals(result.agoraAppId)
                && rongkey.equals(result.rongkey))) {
            SharedPrefUtil.putValue(TrainApplication.getAppContext(), "onlineENVIRONMENTHOST", (Object) result.apiHost);
            SharedPrefUtil.putValue(TrainApplication.getAppContext(), "onlineENVIRONMENTHOSTH5", (Object) result.h5Host);
            SharedPrefUtil.putValue(TrainApplication.getAppContext(), "agoraAppId", (Object) result.agoraAppId);
            SharedPrefUtil.putValue(TrainApplication.getAppContext(), "rongkey", (Object) result.rongkey);
            // New values are stored even when no restart is asked for; the restart prompt appears
            // only when restartApp is true.
            if (!result.restartApp) {
                return;
            }
            DialogUtils.dialogMessage(this, "检测到网络异常，建议重新启动APP", "知道了", false, new CustomDialog.OnCustomDialogClickListener() {
                @Override
                public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                    // 重启App
                    restartApp();
                }
            });
        }
    }

    private void restartApp() {
        //开启延时任务重启
        Handler handler = new Handler();
        // After a 2000 ms delay, the package's launch intent is started with CLEAR_TOP and this
        // process is killed, so the relaunch runs in a fresh process.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = getPackageManager()
                        .getLaunchIntentForPackage(getApplication().getPackageName());
                if (i != null) {
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                startActivity(i);
                android.os.Process.killProcess(android.os.Process.myPid());//关闭当前进程
            }
        }, 2000);
    }

    /**
     * Required by CityContract.CityView; this activity does nothing with a city list.
     */
    @Override
    public void onCityListLoaded(CityListBean bean) {

    }

    @Override
    public void onBooleanCallback(boolean exist) {

    }

    @Override
    public void onEmptyCallback() {

    }

    @Override
    protected void getAdvertiseDialog() {
        // Runs BaseActivity's version first, then asks for the home advert through loadHomeData.
        super.getAdvertiseDialog();
        //获取广告弹窗
        loadHomeData();
    }

    public void installApk(String apkPath) {

        /**

         * android 7.0系统开始 统一模式 StrictMode 规定 一旦在 FileUriExposedException 出现 Uri这样的话

         * 就会触发 FileUriExposedException。

         */

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            /**

             *

             * 通过 FileProvider 创建一个 content 类型的 Uri

             * 进行封装
             * */


            File file = new File(apkPath);

            if (!file.exists()) {

                file.mkdir();

            }
            MyLogger.e("FileProvider", file.getAbsolutePath());
            //兼容Android N
            Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);

            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            //添加这一句表示对目标应用临时授权该Uri所代表的文件

            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The package-archive MIME type routes the intent to the system installer.
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");

            startActivity(install);


        } else {
            Intent install = new Intent(Intent.ACTION_VIEW);
            File file = new File(apkPath);

            //apk 路径不为空的时候才开始安装
            if (file.length() <= 0 || !file.exists() || !file.isFile()) {
                //如果文件没下载下来，会出现这种情况
                return;
            }

            install.setDataAndType(Uri.parse("file://" + apkPath),
                    "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        }
    }

    public void downloadApk(final Context context, String path, String destDir, final String destFileName) {
        // Streams path into destDir/destFileName. Progress opens or updates downloadDialog,
        // success moves to install, and failure closes this activity. context is used only for the
        // failure toast.
        new SignedStringRequest(path, destDir, destFileName).setContext(this).request(new ApiResponseCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void handleResponse(Object response) {
                if (ensureDirExists(FilePathManager.getUpdatePath())) {
                    // The folder path and file name are joined with no separator, so
                    // getUpdatePath() has to end with one for this to point at the downloaded
                    // file.
                    apkPath = FilePathManager.getUpdatePath() + destFileName;
                    // From API 26 the user must allow this app to install packages. Without that,
                    // the request goes out under installRequestCode and the install resumes in
                    // onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean b = MainActivity.this.getPackageManager().canRequestPackageInstalls();
                        if (b) {
                            //有安装应用程序的权限
                            installApk(apkPath);
                        } else {
                            //没有权限，申请权限
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, installRequestCode);
                        }
                    } else {
                        installApk(apkPath);
                    }
                }
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
            }

            @Override
            public void onError(Object response) {
                ToastManager.getInstance().showToast(context, "下载失败");
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                //下载失败，直接退出当前页面
                finish();
            }

            @Override
            public void onProgress(e_2 progress) {
                if (downloadDialog == null) {
                    // progress.A times 100, truncated by the int cast: 0.456 shows as 45.
                    downloadDialog = DialogManager.getInstance(MainActivity.this).showDownloadDialog(true, "已下载" + (int) (progress.A * 100) + "%");
                } else {
                    downloadDialog.updateInfo(true, "已下载" + (int) (progress.A * 100) + "%");
                }
            }
        });
    }

    /**
     * Returns true if the path already exists, even as a plain file, or if mkdirs creates it.
     * Returns false only when creation fails.
     */
    boolean ensureDirExists(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == installRequestCode) {
            //安装应用程序
            if (!TextUtils.isEmpty(apkPath) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                installApk(apkPath);
            } else {
                ToastManager.getInstance().showToast(MainActivity.this, "无法安装应用程序");
            }
        } else if (requestCode == permissionRequestCode) {
            // Only the first result is read. EasyPermissions then confirms all three are held
            // before the settings prompt is hidden and the network layer is set up with the
            // request header.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (EasyPermissions.hasPermissions(this, requiredPermissions)) {
                        hideSettingStoragePermission();
                        OkGoHelper.init(getApplication(), AppUtils.getRequestHeader(), AppEnvConfig.featureEnabled);
                    }
                }

            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void requestStoragePermission(boolean isRequstFromUser) {

        //判断权限
        if (EasyPermissions.hasPermissions(this, requiredPermissions)) {
            EmotionalManager.getInstance(TrainApplication.getAppContext());
        } else {
            // 请求权限
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
        }
    }

    public void loadHomeData() {
        // The dialog-shown flag limits the advert request to once until UserFlags is reset. The
        // grade-loading route below reaches loadHomeAdvertise through onGradesLoaded without
        // setting this flag.
        if (UserFlags.getInstance().getDialogShown()) {
            return;
        }
        long cityId = CommonPrefs.getInstance(this).getCityId();
        String gradeName = GradeUtil.getGradeName2();
        // With a stored grade, the advert is requested at once. Without one, grades are loaded for
        // a known city (id > 0), and onGradesLoaded picks one. With city 0 and no grade nothing is
        // requested.
        if (!TextUtils.isEmpty(gradeName)) {
            UserFlags.getInstance().setDialogShown(true);
            homePresenter.loadHomeAdvertise(cityId, gradeName);
        } else {
            if (cityId > 0) {
                adPresenter.loadGrades(cityId);
            }
        }

    }

    @Override
    public void onHomeAdvertise(final HomeAdvertiseBean bean, final long cityId, final String gradeName) {
        // Only an advert with a picture is shown, and any earlier popup is dismissed first so only
        // one is open.
        if (!TextUtils.isEmpty(bean.value.pic)) {
            if (adDialog != null) {
                adDialog.dismiss();
            }
            adDialog = DialogUtils.showHomeAd(MainActivity.this, bean, new CancelListener() {
                @Override
                public void onCancelSubmit(long id) {
                    // Cancelling reports the city, grade and advert id back through the presenter.
                    homePresenter.queryBooleanFlag(cityId, gradeName, bean.value.adId);
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    /**
     * 年级列表加载完成
     */
    @Override
    public void onGradesLoaded(List<GradesBean.ValueBean> grades) {
        // Picks the grade to store. The first entry flagged as default wins, and the loop stops
        // there. If none is flagged, "初一" is used when present, otherwise the last name. For [高一,
        // 初一, 初二] with no default that gives 初一; for [高一, 高二] it gives 高二.
        boolean defaultExist = false;
        List<String> items = new ArrayList<>();
        for (GradesBean.ValueBean gradesBean : grades) {
            items.add(gradesBean.getGradeName());
            if (gradesBean.isDefaultFlag()) {
                GradeUtil.setGradeName(gradesBean.getGradeName());
                defaultExist = true;
                break;
            }
        }
        if (!defaultExist) {
            if (items.contains("初一")) {
                GradeUtil.setGradeName("初一");
            } else {
                GradeUtil.setGradeName(items.get(items.size() - 1));
            }
        }
        long cityId = CommonPrefs.getInstance(this).getCityId();
        String gradeName = GradeUtil.getGradeName2();
        // Uses the city stored in prefs and the grade just stored, so the advert request matches
        // the selection.
        homePresenter.loadHomeAdvertise(cityId, gradeName);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // The flag is set before super.onResume() runs. Each resume then rechecks for updates and
        // re-applies the Home video state.
        isMainPage = true;
        super.onResume();
        loadVersionInfo();
        refreshCurrentFragment();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Whenever the activity pauses, resumeLiveVideo is called on the last HomeFragment seen.
        if (homeFragment != null) {
            homeFragment.resumeLiveVideo();
        }
    }

    /**
     * 加载版本信息
     */
    private void loadVersionInfo() {
        //6.0以上加载版本信息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23+ the check runs only with all three permissions held and no download
            // dialog showing. Below that it runs on every resume.
            if (EasyPermissions.hasPermissions(this, requiredPermissions)) {
                if ((downloadDialog == null || !downloadDialog.isShowing()) && homePresenter != null) {
                    homePresenter.checkAppUpdate();
                }
            }
        } else {
            homePresenter.checkAppUpdate();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // EasyPermissions route for a storage grant: it does the same setup as
        // onRequestPermissionsResult and also starts EmotionalManager.
        if (requestCode == permissionRequestCode) {
            //设置允许，直接请求喽
            hideSettingStoragePermission();
            EmotionalManager.getInstance(TrainApplication.getAppContext());
            OkGoHelper.init(getApplication(), AppUtils.getRequestHeader(), AppEnvConfig.featureEnabled);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == permissionRequestCode) {
            // On denial, the settings prompt appears with the phone-state explanation text.
            showSettingStoragePermission(true, MainActivity.this, getResources().getString(R.string.first_open_read_phone_state_permission));
        }
    }

    public static void setupNavigationBarInsets(Activity activity) {
        if (activity == null) {
            return;
        }
        // The navigation bar height is read once here; the listener compares later insets against
        // this fixed value.
        final int navBarHeight = DisplayUtils.getNavigationHeight(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            final View decorView = activity.getWindow().getDecorView();
            // Needs API 20+. Each inset pass records whether the bottom inset equals the
            // navigation bar height. With a height of 126, a bottom inset of 126 stores true and 0
            // stores false. The insets are then passed to the decor view's own handling, so layout
            // still applies them.
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    if (insets != null) {
                        boolean showNotice = insets.getSystemWindowInsetBottom() == navBarHeight;
                        UserFlags.getInstance().setNoticeShown(showNotice);
                    }
                    return decorView.onApplyWindowInsets(insets);
                }
            });
        }
    }

}
