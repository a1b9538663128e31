/*
 * Fetches two awards for a live room through AwardRepository, the LianMai award and a red packet,
 * and passes the results to the LianMai view. The LianMai award is shown only when its integer
 * data is positive, and every other outcome is dropped silently. Red-packet results always reach
 * the view, either as an award or as a failure. release forwards to the repository.
 */
package com.garsalix.threescreen.presenter;

import com.garsalix.bean.threescreen.LianMaiAward;
import com.garsalix.bean.threescreen.RedPacketAward;
import com.garsalix.bean.threescreen.RedPacketParam;
import com.garsalix.common.base.DataCallback;
import com.garsalix.threescreen.contract.LianMaiContract;
import com.garsalix.threescreen.data.AwardRepository;

import java.util.HashMap;
import java.util.Map;

public class LianMaiPresenter implements LianMaiContract.Presenter {

    private LianMaiContract.View view;
    private LianMaiContract.Model model;

    public LianMaiPresenter(LianMaiContract.View view) {
        this.view = view;
        model = new AwardRepository();
    }

    @Override
    public void fetchLianMaiAward(String studentId, String liveRoomId, String responderId) {
        Map<String, String> params = new HashMap<>();
        params.put("student_id", studentId);
        params.put("live_room_id", liveRoomId);
        params.put("responder_id", responderId);
        // The model receives the three ids as separate arguments.
        model.fetchLianMaiAward(studentId, liveRoomId, responderId, new DataCallback<LianMaiAward>() {
            public void handleSuccess(LianMaiAward data) {
                // Null, unsuccessful, or integer data of zero or less (e.g. 0) all return without
                // showing anything; only a positive value such as 3 reaches showLianMaiAward.
                if (data == null || !data.isSuccess()) return;
                int result = data.getData();
                if (result <= 0) return;
                view.showLianMaiAward(data);

            }

            // Failed requests end here with no view call.
            public void handleFailure(LianMaiAward data) {

            }

            @Override
            public void onDataLoaded(LianMaiAward data) {
                handleFailure(data);
            }

            @Override
            public void onDataChanged(LianMaiAward data) {
                handleSuccess(data);
            }
        });
    }

    @Override
    public void requestRedPacket(String studentId, String liveRoomId, String redPacketId, long lessonId, int style) {
        // The five call arguments are copied into one RedPacketParam, which is what the repository
        // takes.
        RedPacketParam param = new RedPacketParam();
        param.setStudentId(studentId);
        param.setLessonId(lessonId);
        param.setLiveRoomId(liveRoomId);
        param.setRedPacketId(redPacketId);
        param.setStyle(style);
        model.fetchRedPacketAward(param, new DataCallback<RedPacketAward>() {

            public void handleSuccess(RedPacketAward data) {
                // A missing response, a failed flag or absent data each count as failure, so
                // showRedPacketFailure can receive null.
                if (data == null || !data.isSuccess() || data.getData() == null) {
                    view.showRedPacketFailure(data);
                } else {
                    view.showRedPacketAward(data);
                }
            }

            public void handleFailure(RedPacketAward data) {
                // Request errors reach the same failure view, possibly with null data.
                view.showRedPacketFailure(data);
            }

            @Override
            public void onDataLoaded(RedPacketAward data) {
                handleFailure(data);
            }

            @Override
            public void onDataChanged(RedPacketAward data) {
                handleSuccess(data);
            }
        });
    }

    @Override
    public void release() {
        model.release();
    }
}
