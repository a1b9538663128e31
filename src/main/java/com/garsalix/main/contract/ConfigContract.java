package com.garsalix.main.contract;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.bean.home.AppUpdateResult;
import com.garsalix.bean.home.HomeAdvertiseBean;
import com.garsalix.bean.home.HostResult;
import com.garsalix.common.base.DataCallback;

/**
 * 启动配置契约: host configuration, app update check, the home advert and its "seen" flag.
 */
public interface ConfigContract {

    /**
     * The requests (ConfigPresenterImpl).
     */
    interface ConfigContractPresenter {

        void loadHostConfig(DataCallback<HostResult> callback);

        void loadAppUpdate(DataCallback<AppUpdateResult> callback);

        void loadHomeAdvertise(long cityId, String gradeId, DataCallback<HomeAdvertiseBean> callback);

        void loadBooleanValue(long cityId, String gradeId, long userId, DataCallback<BooleanValueBean> callback);
    }

    interface Presenter {

        void loadHost();

        void checkAppUpdate();

        void loadHomeAdvertise(long cityId, String gradeName);

        void queryBooleanFlag(long cityId, String gradeName, long uId);

        void release();
    }

    interface View {

        void onHostResult(HostResult result);

        void showUpdateDialog(AppUpdateResult.AppUpdateBean appUpdate);

        void showForceUpdateDialog(AppUpdateResult.AppUpdateBean appUpdate);

        /**
         * No update is needed: the screen may go on to its advert.
         */
        void onUpdateCheckNeeded();

        /**
         * Shows the advert when the user is due to see it.
         */
        void showCommendIfLoggedIn();

        /**
         * The update check failed: the screen goes on as without an update.
         */
        default void onUpdateCheckFailed() {
            showCommendIfLoggedIn();
        }

        void onHomeAdvertise(HomeAdvertiseBean bean, long cityId, String gradeName);
    }

    /**
     * The main screen.
     */
    interface ConfigView extends View {

        void onBooleanCallback(boolean exist);

        void onEmptyCallback();
    }
}
