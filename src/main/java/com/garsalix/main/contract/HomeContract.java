/*
 * Groups the home screen's contract as three nested interfaces: HomeContractPresenter issues each
 * data request and hands its result to a DataCallback typed by that section's bean; Presenter
 * exposes screen-level load and stop calls that take no callbacks; HomeView receives the results
 * and shows or hides each section. HomeView has the only method body, a single default method.
 */
package com.garsalix.main.contract;

import com.garsalix.bean.home.BannerBean;
import com.garsalix.bean.home.DisPlayVideoBean;
import com.garsalix.bean.home.FastBean;
import com.garsalix.bean.home.HasNewMsgBean;
import com.garsalix.bean.home.RemindBean;
import com.garsalix.bean.selectclass.ClassesBean;
import com.garsalix.common.base.DataCallback;

/**
 * 首页契约: banner, quick entries, reminders, unread messages, the display video and the classes.
 */
public interface HomeContract {

    /**
     * The requests (HomePresenterImpl).
     */
    interface HomeContractPresenter {

        void loadBanner(long cityId, String gradeId, DataCallback<BannerBean> callback);

        void loadFastEntries(long cityId, String gradeId, DataCallback<FastBean> callback);

        void loadRemind(long cityId, String gradeId, long departmentId, DataCallback<RemindBean> callback);

        void loadNewMessages(DataCallback<HasNewMsgBean> callback);

        /**
         * Unlike loadBanner, cityId and gradeId are Strings here, so a caller that holds the long
         * city id must convert it before calling.
         */
        void loadDisplayVideo(String cityId, String gradeId, DataCallback<DisPlayVideoBean> callback);

        void cancelAll();
    }

    interface Presenter {

        void cancelRequests();

        void loadBanners(long cityId, String cityName);

        /**
         * gradeId is a long here, while the other methods take it as a String.
         */
        void loadBannerExtra(long cityId, String cityName, long gradeId);

        void loadFastItems(long cityId, String cityName);

        void loadVideo(String cityId, String gradeId);

        void loadUnreadMessages();

        void stopLoading();
    }

    interface HomeView {

        void showBanner(BannerBean bannerBean);

        void showFastEntries(FastBean.ValueBean value);

        void hideFastEntries();

        void showClasses(ClassesBean classesBean);

        void showEmptyClasses();

        /**
         * The classes could not be loaded: shown as no classes.
         */
        default void showLoadError() {
            showEmptyClasses();
        }

        void onClassChanged();

        void onGradeChanged();

        /**
         * Takes a count rather than a flag; how a count maps onto the badge is up to the
         * implementer.
         */
        void setMessageBadge(int hasNewMsgCount);

        void showLiveVideo(DisPlayVideoBean.ValueBean valueBean);

        void hideLiveVideo();
    }
}
