/*
 * Loads the home screen's data: banners, quick-entry items, timetable reminders, whether there are
 * new messages, and a display video. Each kind has its own NetRequest field, and each load cancels
 * the earlier request of its kind before starting, so at most one per kind is tracked. cancelAll
 * cancels all five. Only loadBanner filters by isSuccess; the other loads pass any success bean to
 * onDataChanged, and every failure goes to onDataLoaded.
 */
package com.garsalix.main.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.home.BannerBean;
import com.garsalix.bean.home.DisPlayVideoBean;
import com.garsalix.bean.home.FastBean;
import com.garsalix.bean.home.HasNewMsgBean;
import com.garsalix.bean.home.RemindBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.main.contract.HomeContract;
import com.garsalix.preference.ApiEndpoints;

public class HomePresenterImpl implements HomeContract.HomeContractPresenter {

    /**
     * Holds the most recent request of each kind; null until its load method first runs.
     */
    private NetRequest bannerCall;
    private NetRequest fastCall;
    private NetRequest remindCall;
    private NetRequest newMessagesCall;
    private NetRequest displayVideoCall;

    @Override
    public void loadBanner(long cityId, String gradeId, final DataCallback<BannerBean> callback) {
        // A banner reload first cancels the banner request still in flight, so only the newest one
        // is tracked.
        if (bannerCall != null) {
            bannerCall.cancel();
        }
        String url = String.format(ApiEndpoints.listBannerUrl, cityId, gradeId);
        bannerCall = new SignedClassRequest<>(url, BannerBean.class).setTag(this)
                .execute(new ApiResponseCallback<BannerBean>() {
                    @Override
                    public void onSuccess(BannerBean bean) {
                        // A null banner bean, or one that is not isSuccess, is sent to
                        // onDataLoaded, the same method that receives failures.
                        if (bean != null && bean.isSuccess()) {
                            callback.onDataChanged(bean);
                        } else {
                            callback.onDataLoaded(bean);
                        }
                    }

                    @Override
                    public void onComplete(BannerBean bean) {
                        super.onComplete(bean);
                    }

                    @Override
                    public void onFailure(BannerBean bean) {
                        callback.onDataLoaded(bean);
                    }
                });
    }

    @Override
    public void loadFastEntries(long cityId, String gradeId, final DataCallback<FastBean> callback) {
        if (fastCall != null) {
            fastCall.cancel();
        }
        // The city id is turned into a string before formatting here, whereas loadBanner passes
        // the long itself.
        String url = String.format(ApiEndpoints.listFastEntryUrl, String.valueOf(cityId), gradeId);
        fastCall = new SignedClassRequest<>(url, FastBean.class).setTag(this)
                .execute(new ApiResponseCallback<FastBean>() {
                    @Override
                    public void onSuccess(FastBean bean) {
                        callback.onDataChanged(bean);
                    }

                    @Override
                    public void onFailure(FastBean bean) {
                        callback.onDataLoaded(bean);
                    }
                });
    }

    @Override
    public void loadRemind(long cityId, String gradeId, long departmentId, final DataCallback<RemindBean> callback) {
        if (remindCall != null) {
            remindCall.cancel();
        }
        // The department id is appended to an empty string, so 7 is sent as "7".
        String url = String.format(ApiEndpoints.listTimetableRemindUrl, cityId, gradeId, departmentId + "");
        remindCall = new SignedClassRequest<>(url, RemindBean.class).setTag(this)
                .execute(new ApiResponseCallback<RemindBean>() {
                    @Override
                    public void onSuccess(RemindBean bean) {
                        callback.onDataChanged(bean);
                    }

                    @Override
                    public void onFailure(RemindBean bean) {
                        callback.onDataLoaded(bean);
                    }
                });
    }

    @Override
    public void cancelAll() {
        // Cancels each of the five tracked requests that has been started, in field order.
        if (bannerCall != null) {
            bannerCall.cancel();
        }
        if (fastCall != null) {
            fastCall.cancel();
        }
        if (remindCall != null) {
            remindCall.cancel();
        }
        if (newMessagesCall != null) {
            newMessagesCall.cancel();
        }
        if (displayVideoCall != null) {
            displayVideoCall.cancel();
        }
    }

    @Override
    public void loadNewMessages(final DataCallback<HasNewMsgBean> callback) {
        if (newMessagesCall != null) {
            newMessagesCall.cancel();
        }
        UserInfoDetail info = Session.initInstance().getUserInfo();
        // With no logged-in user, the message count is requested for user id 0.
        long userId = (info != null) ? info.userId : 0L;
        String url = String.format(ApiEndpoints.getMessageCountUrl, userId);
        newMessagesCall = new SignedClassRequest<>(url, HasNewMsgBean.class).setTag(this)
                .execute(new ApiResponseCallback<HasNewMsgBean>() {
                    @Override
                    public void onSuccess(HasNewMsgBean bean) {
                        callback.onDataChanged(bean);
                    }

                    @Override
                    public void onFailure(HasNewMsgBean bean) {
                        callback.onDataLoaded(bean);
                    }
                });
    }

    /**
     * Takes the city id as a String, unlike the other loads, which take a long.
     */
    @Override
    public void loadDisplayVideo(String cityId, String gradeId, final DataCallback<DisPlayVideoBean> callback) {
        if (displayVideoCall != null) {
            displayVideoCall.cancel();
        }
        String url = String.format(ApiEndpoints.getVideoByCityAndGradeUrl, cityId, gradeId);
        displayVideoCall = new SignedClassRequest<>(url, DisPlayVideoBean.class).setTag(this)
                .execute(new ApiResponseCallback<DisPlayVideoBean>() {
                    @Override
                    public void onSuccess(DisPlayVideoBean bean) {
                        // Any success bean is passed on unchecked.
                        callback.onDataChanged(bean);
                    }

                    @Override
                    public void onFailure(DisPlayVideoBean bean) {
                        callback.onDataLoaded(bean);
                    }
                });
    }
}
