/*
 * Defines the room check contract. RoomCheckPresenter asks for a class's room status and can
 * cancel that request. RoomCheckLoader records room entry, notes and cached room fields and
 * teachers. RoomCheckView adds nothing of its own and only joins a live-room view with a
 * video-auth view from another contract package.
 */
package com.garsalix.better.contract;

import com.garsalix.bean.IntegerResponseBean;
import com.garsalix.bean.threescreen.Teacher;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.DataCallback;
import com.garsalix.threescreen.contract.JoinContract;
import com.garsalix.threescreen.contract.LiveRoomContract;

import java.util.List;

public interface RoomCheckContract {

    /**
     * Has no members; anything passed as a RoomCheckView must satisfy both parent interfaces.
     */
    interface RoomCheckView extends LiveRoomContract.LiveRoomViewContract,JoinContract.VideoAuthView {

    }

    interface RoomCheckLoader extends BasePresenter {
        /**
         * Carries ids, device text and an account id together, so callers need all of them at
         * submit time.
         */
        void submitRoomRecord(long classId, long userId, long roomId, String mobileInfo, int accountId);

        void submitRoomNote(long classId, long userId, String remarkInfo);

        void saveRoomField(String key, String mRoomEnterField);

        void saveRoomTeachers(String key, List<Teacher> teachers);
    }

    interface RoomCheckPresenter extends BaseModel {

        /**
         * RoomCheckPresenterImpl cancels any earlier check before it starts this one.
         */
        void checkRoomStatus(long classId, long userId, DataCallback<IntegerResponseBean> callback);

        void cancelRequest();
    }
}
