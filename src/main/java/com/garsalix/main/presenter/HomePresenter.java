/*
 * Loads the home screen's banner, quick entries, live video and unread-message badge through a
 * HomePresenterImpl model, and hands each result to the HomeFragment. Every load uses an anonymous
 * DataCallback whose onDataChanged result is rendered and whose onDataLoaded result is dropped.
 * The exception is video, where onDataLoaded hides the player. Each handler checks the fragment
 * reference before use.
 */
package com.garsalix.main.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.garsalix.bean.home.BannerBean;
import com.garsalix.bean.home.DisPlayVideoBean;
import com.garsalix.bean.home.FastBean;
import com.garsalix.bean.home.HasNewMsgBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.main.contract.HomeContract;
import com.garsalix.main.model.HomePresenterImpl;
import com.garsalix.main.view.HomeFragment;

/**
 * 首页页P层
 */

public class HomePresenter implements HomeContract.Presenter {

    HomeFragment view;
    HomePresenterImpl model;
    Context context;

    public HomePresenter(HomeFragment view, Context context) {
        this.context = context;
        this.view = view;
        model = new HomePresenterImpl();
    }

    @Override
    public void cancelRequests() {
        // Same effect as stopLoading: cancelAll drops every request the model has in flight, for
        // example when the fragment goes away.
        model.cancelAll();
    }

    @Override
    public void loadBanners(long cityId, String cityName) {
        model.loadBanner(cityId, cityName, new DataCallback<BannerBean>() {
            @Override
            public void onDataLoaded(BannerBean data) {
                ignoreBanner(data);
            }

            @Override
            public void onDataChanged(BannerBean data) {
                handleBanner(data);
            }

            public void ignoreBanner(BannerBean bean){

            }

            public void handleBanner(BannerBean bean) {
                if (view != null) {
                    // The bean is passed on without checks, so the fragment also receives null or
                    // unsuccessful results and must handle them itself.
                    view.showBanner(bean);
                }
            }
        });
    }

    /**
     * Has no body, so no extra banner request is made for the given grade.
     */
    @Override
    public void loadBannerExtra(long cityId, String cityName, long gradeId) {
    }

    @Override
    public void loadFastItems(long cityId, String cityName) {
        model.loadFastEntries(cityId, cityName, new DataCallback<FastBean>() {
            @Override
            public void onDataLoaded(FastBean data) {
                ignoreFastEntries(data);
            }

            @Override
            public void onDataChanged(FastBean data) {
                handleFastEntries(data);
            }

            public void ignoreFastEntries(FastBean bean){

            }

            public void handleFastEntries(FastBean bean) {
                // A null bean or a null list hides the section; an empty but non-null list is
                // still handed to showFastEntries.
                if (bean != null && bean.getValue() != null) {
                    if (view != null) {
                        view.showFastEntries(bean.getValue());
                    }
                } else {
                    if (view != null) {
                        view.hideFastEntries();
                    }
                }
            }
        });
    }

    @Override
    public void loadVideo(String cityId, String gradeId) {
        model.loadDisplayVideo(cityId, gradeId, new DataCallback<DisPlayVideoBean>() {
            @Override
            public void onDataLoaded(DisPlayVideoBean data) {
                // Any result arriving here hides the live video, whatever its content.
                handleVideoFailure(data);
            }

            @Override
            public void onDataChanged(DisPlayVideoBean data) {
                handleVideo(data);
            }

            public void handleVideo(DisPlayVideoBean bean) {
                // The video is shown only when the call succeeded, a value exists and the link is
                // non-empty. Every other case, such as success with a blank link, hides it.
                if (bean != null && bean.isSuccess()) {
                    DisPlayVideoBean.ValueBean value = bean.getValue();
                    if (value != null && !TextUtils.isEmpty(value.getVideoLink())) {
                        if (view != null) {
                            view.showLiveVideo(value);
                        }
                    } else {
                        handleVideoFailure(bean);
                    }
                } else {
                    handleVideoFailure(bean);
                }
            }

            public void handleVideoFailure(DisPlayVideoBean bean) {
                if (view != null) {
                    view.hideLiveVideo();
                }
            }
        });
    }

    @Override
    public void loadUnreadMessages() {
        model.loadNewMessages(new DataCallback<HasNewMsgBean>() {
            @Override
            public void onDataLoaded(HasNewMsgBean data) {
                ignoreNewMessages(data);
            }

            @Override
            public void onDataChanged(HasNewMsgBean data) {
                handleNewMessages(data);
            }

            public void ignoreNewMessages(HasNewMsgBean bean){

            }

            public void handleNewMessages(HasNewMsgBean bean) {
                // Nothing happens when the bean or its value is missing, so the badge keeps its
                // previous count.
                if (bean != null && bean.value != null && view != null) {
                    view.setMessageBadge(bean.value.messageCount);
                }
            }
        });
    }

    @Override
    public void stopLoading() {
        // Same call as cancelRequests; both names end all pending model requests.
        model.cancelAll();
    }
}
