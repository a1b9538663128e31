/*
 * Asks AwardRankRepository for a student's award ranking in a lesson and routes the answer to the
 * sign view. A usable ranking goes to showAwardRank and anything else to showAwardRankFailure;
 * release passes through to the repository.
 */
package com.garsalix.threescreen.presenter;

import com.garsalix.bean.threescreen.AwardRank;
import com.garsalix.common.base.DataCallback;
import com.garsalix.threescreen.contract.SignContract;
import com.garsalix.threescreen.data.AwardRankRepository;

public class AwardRankPresenter implements SignContract.Presenter {

    private SignContract.SignView2 view;

    private SignContract.Model model;

    public AwardRankPresenter(SignContract.SignView2 view) {
        this.view = view;
        model = new AwardRankRepository();
    }

    @Override
    public void fetchAwardRank(String liveRoomId, long lessonId, String studentId) {
        model.fetchAwardRank(liveRoomId, lessonId, studentId, new DataCallback<AwardRank>() {

            public void handleSuccess(AwardRank data) {
                // Success needs a response that exists, reports success and carries a value;
                // otherwise the failure view gets the data, which may be null here.
                if (data == null || !data.isSuccess() || data.getValue() == null) {
                    view.showAwardRankFailure(data);
                } else {
                    view.showAwardRank(data);
                }
            }

            public void handleFailure(AwardRank data) {
                // A null failure payload is dropped, so the view hears nothing for it.
                if (data != null) {
                    view.showAwardRankFailure(data);
                }
            }

            @Override
            public void onDataLoaded(AwardRank data) {
                handleFailure(data);
            }

            @Override
            public void onDataChanged(AwardRank data) {
                handleSuccess(data);
            }
        });
    }

    @Override
    public void release() {
        model.release();
    }
}
