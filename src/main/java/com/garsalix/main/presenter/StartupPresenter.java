/*
 * Drives startup configuration: fetching the host config, deciding whether an update dialog is
 * needed, and loading the home advertisement. Each goes through a ConfigPresenterImpl model, with
 * results reported to the ConfigContract view. The update check runs only on a call where the
 * UserFlags ad-shown flag is still false. That call sets the flag, and later calls go straight to
 * onUpdateCheckNeeded. Update decisions compare dotted version strings with isVersionNewer.
 */
package com.garsalix.main.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.garsalix.TrainApplication;
import com.garsalix.bean.BooleanValueBean;
import com.garsalix.bean.home.AppUpdateResult;
import com.garsalix.bean.home.HomeAdvertiseBean;
import com.garsalix.bean.home.HostResult;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.AppUtils;
import com.garsalix.common.util.GsonUtil;
import com.garsalix.common.util.MyLogger;
import com.garsalix.main.contract.ConfigContract;
import com.garsalix.main.model.ConfigPresenterImpl;
import com.garsalix.preference.UserFlags;

import java.util.Arrays;
import java.util.List;

/**
 * 启动配置P层
 */
public class StartupPresenter implements ConfigContract.Presenter {

    private ConfigContract.View view;
    private ConfigContract.ConfigContractPresenter model;

    public StartupPresenter(ConfigContract.View view) {
        this.view = view;
        model = new ConfigPresenterImpl();
    }

    @Override
    public void loadHost() {
        model.loadHostConfig(new DataCallback<HostResult>() {
            @Override
            public void onDataLoaded(HostResult data) {
                ignoreHostResult(data);
            }

            @Override
            public void onDataChanged(HostResult data) {
                handleHostResult(data);
            }

            public void ignoreHostResult(HostResult result){

            }

            public void handleHostResult(HostResult result) {
                // The result is logged as JSON under the tag dayin before being forwarded, even
                // when it is null.
                Log.e("dayin", "" + GsonUtil.GsonString(result));
                view.onHostResult(result);
            }
        });
    }

    @Override
    public void checkAppUpdate() {
        // 是否已经显示过广告
        if (!UserFlags.getInstance().getAdShown()) {
            // 记录为已经显示过广告
            UserFlags.getInstance().setAdShown(true);
        } else {
            // Reported the same way as a response with no applicable update, so the view carries
            // on with its normal path.
            view.onUpdateCheckNeeded();
            return;
        }

        model.loadAppUpdate(new DataCallback<AppUpdateResult>() {
            @Override
            public void onDataLoaded(AppUpdateResult data) {
                // Any result arriving here is treated as a failed check.
                handleAppUpdateError(data);
            }

            @Override
            public void onDataChanged(AppUpdateResult data) {
                handleAppUpdate(data);
            }

            public void handleAppUpdate(AppUpdateResult result) {

                // A non-zero code or a missing value skips every dialog and reports
                // onUpdateCheckNeeded.
                if (result != null && result.code == 0 && result.value != null) {

                    final String currentVersionName = AppUtils.getVersionName(TrainApplication.getAppContext());
                    // 版本名小于最新值，且是强制更新
                    if (isVersionNewer(result.value.versionCode, currentVersionName)
                            && result.value.updateType == 1) {
                        view.showForceUpdateDialog(result.value);
                        return;
                    } else if (result.value.updateType == 2 && isVersionNewer(result.value.miniVersion, currentVersionName)) {
                        view.showForceUpdateDialog(result.value);
                        return;
                    }
                    // 版本名小于最新值，且是默认更新
                    if (isVersionNewer(result.value.versionCode, currentVersionName)
                            && result.value.updateType == 2) {
                        view.showUpdateDialog(result.value);
                        return;
                    }

                    view.onUpdateCheckNeeded();
                } else {
                    view.onUpdateCheckNeeded();
                }

            }

            public void handleAppUpdateError(AppUpdateResult data) {
                view.onUpdateCheckFailed();
            }

        });
    }

    /**
     * 比较版本大小
     *
     * @param webVersion   网络版本号
     * @param localVersion 当前版本号
     * @return 网络版本大于当前版本返回true，否则返回false
     */
    private boolean isVersionNewer(String webVersion, String localVersion) {
        // An empty or null string on either side counts as not newer.
        if (TextUtils.isEmpty(webVersion) || TextUtils.isEmpty(localVersion)) {
            return false;
        }

        try {
            List<String> newVersionInfo = Arrays.asList(webVersion.split("\\."));
            List<String> oldVersionInfo = Arrays.asList(localVersion.split("\\."));

            int newBig = 0;
            int oldBig = 0;

            // Segments are compared numerically from left to right, and the first difference
            // decides. A missing local segment counts as 0, and extra local segments are ignored.
            // For example, 1.10 vs 1.9 is newer because 10 > 9, while 2.0 vs 2 and 1.2 vs 1.2.1
            // are both not newer.
            for (int i = 0; i < newVersionInfo.size(); i++) {
                newBig = Integer.parseInt(newVersionInfo.get(i));
                oldBig = i < oldVersionInfo.size() ? Integer.parseInt(oldVersionInfo.get(i)) : 0;
                if (newBig > oldBig) {
                    return true;
                } else if (oldBig > newBig) {
                    return false;
                }
            }
        } catch (Exception e) {
            if (MyLogger.isDebug) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void loadHomeAdvertise(final long cityId, final String gradeName) {

        // cityId and gradeName are final so the callback can hand them back to the view together
        // with the bean.
        model.loadHomeAdvertise(cityId, gradeName, new DataCallback<HomeAdvertiseBean>() {
            @Override
            public void onDataLoaded(HomeAdvertiseBean data) {
                ignoreHomeAdvertise(data);
            }

            @Override
            public void onDataChanged(HomeAdvertiseBean data) {
                handleHomeAdvertise(data);
            }

            public void ignoreHomeAdvertise(HomeAdvertiseBean bean){

            }

            public void handleHomeAdvertise(HomeAdvertiseBean bean) {

                // Only successful responses carrying a value reach the view; anything else
                // produces no view call.
                if (bean != null && bean.isSuccess() && bean.value != null) {
                    view.onHomeAdvertise(bean, cityId, gradeName);
                }
            }
        });
    }

    @Override
    public void queryBooleanFlag(long cityId, String gradeName, long uId) {
        // Neither handler acts on the result, so this call only issues the request.
        model.loadBooleanValue(cityId, gradeName, uId, new DataCallback<BooleanValueBean>() {
            @Override
            public void onDataLoaded(BooleanValueBean data) {
                ignoreBooleanValue(data);
            }

            @Override
            public void onDataChanged(BooleanValueBean data) {
                handleBooleanValue(data);
            }

            public void ignoreBooleanValue(BooleanValueBean bean){

            }

            public void handleBooleanValue(BooleanValueBean bean) {
            }
        });
    }

    @Override
    public void release() {
        if (model != null) {
            model = null;
        }
    }
}
