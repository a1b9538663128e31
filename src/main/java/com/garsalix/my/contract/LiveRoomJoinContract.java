/*
 * Declares the roles for joining a live room. The presenter and the model both take a class, a
 * user, a class time config, a lesson, tips and a choose type, and the model returns a
 * LiveRoomJoinResponse. The view can show, update and remove two kinds of room entry, NormalLive
 * and SplitInteractive, and only the split kind carries the choose type.
 */
package com.garsalix.my.contract;

import com.garsalix.bean.threescreen.LiveRoomJoinResponse;
import com.garsalix.bean.threescreen.NormalLive;
import com.garsalix.bean.threescreen.SplitInteractive;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

/**
 * A class with no state of its own; it only holds the nested interfaces.
 */
public class LiveRoomJoinContract {

  public interface LiveRoomView extends BaseView {
    void showLiveRoom(LiveRoomJoinResponse data);
    void showNormalLive(NormalLive live);
    void showSplitInteractive(SplitInteractive interactive, int chooseType);

    void updateNormalLive(NormalLive live);
    void updateSplitInteractive(SplitInteractive interactive, int chooseType);

    void removeNormalLive(NormalLive live);
    void removeSplitInteractive(SplitInteractive interactive, int chooseType);

    void hideLoading();
  }

  public interface LiveRoomPresenter extends BasePresenter {
    void joinLiveRoom(long classID, long userId, long classTimeConfigId, long classLessonId, String tips, int chooseType);
  }

  public interface LiveRoomModel extends BaseModel {
    void cancelRequests();
    void enterLiveRoom(long classID, long userId, long classTimeConfigId, long classLessonId, String tips, int chooseType, DataCallback<LiveRoomJoinResponse> callback);
  }
}
