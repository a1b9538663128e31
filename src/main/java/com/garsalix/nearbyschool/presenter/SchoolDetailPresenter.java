/*
 * Loads one campus detail through SchoolDetailModelImpl and drives the detail page. The loading
 * state comes first, then either the error page or the hidden state view followed by the two
 * detail calls. detachView cancels the request and clears both fields; after that, loadDetail
 * returns at once and late callbacks skip the view.
 */
package com.garsalix.nearbyschool.presenter;

import com.garsalix.bean.nearbyschool.NearbySchoolDetailBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.nearbyschool.contract.SchoolDetailContract;
import com.garsalix.nearbyschool.model.SchoolDetailModelImpl;

/**
 * 校区详情P层
 */
public class SchoolDetailPresenter implements SchoolDetailContract.SchoolDetailPresenter {

    private SchoolDetailContract.SchoolDetailView view;
    private SchoolDetailContract.SchoolDetailModel model;

    public SchoolDetailPresenter(SchoolDetailContract.SchoolDetailView view) {
        this.view = view;
        this.model = new SchoolDetailModelImpl();
    }

    @Override
    public void loadDetail(long id) {
        if (model == null) {
            return;
        }
        if (view != null) {
            // Shown on every call, so a refresh also passes through the loading state.
            view.showPageLoading();
        }
        model.loadDetail(id, new DataCallback<NearbySchoolDetailBean>() {
            @Override
            public void onDataLoaded(NearbySchoolDetailBean data) {
                if (view != null) {
                    view.showPageError(BaseErrorView.ErrorType.Error);
                }
            }

            @Override
            public void onDataChanged(NearbySchoolDetailBean data) {
                if (view != null) {
                    // showDetail runs before showDetailSummary. The activity stores the detail
                    // bean in showDetail, and its click handlers later read that stored bean.
                    view.hidePageStateView();
                    view.showDetail(data);
                    view.showDetailSummary(data);
                }
            }
        });
    }

    @Override
    public void detachView() {
        if (model != null) {
            model.cancelRequest();
            model = null;
        }
        view = null;
    }
}
