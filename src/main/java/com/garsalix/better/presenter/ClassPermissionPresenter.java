/*
 * Decides how a user enters a room by asking RoomCheckPresenterImpl for an access type, then
 * either loading the live room through LiveRoomPresenter or requesting video auth through
 * VideoAuthPresenter. Both helpers are built in the constructor around the same view, so they
 * report to the screen this presenter drives. The classId, userId and pageTag fields hold the last
 * play parameters, and they are pushed into joinPresenter before any auth request. submitRoomNote
 * skips the access check and goes straight to video auth. detachView cancels only the access-check
 * request.
 */
package com.garsalix.better.presenter;

import com.garsalix.bean.IntegerResponseBean;
import com.garsalix.bean.threescreen.Teacher;
import com.garsalix.better.contract.RoomCheckContract;
import com.garsalix.better.repository.RoomCheckPresenterImpl;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.ToastManager;
import com.garsalix.threescreen.contract.JoinContract;
import com.garsalix.threescreen.contract.LiveRoomContract;
import com.garsalix.threescreen.presenter.LiveRoomPresenter;
import com.garsalix.threescreen.presenter.VideoAuthPresenter;

import java.util.List;

/**
 * @文件名称:ClassPermissionPresenter 课程与角色权限控制
 * @文件描述: 课程与角色权限控制
 */

public class ClassPermissionPresenter implements RoomCheckContract.RoomCheckLoader {

    private long classId;
    private long userId;
    private String pageTag;
    private LiveRoomContract.LiveRoomPresenter liveRoomView;
    private RoomCheckContract.RoomCheckPresenter permissionModel;
    private RoomCheckContract.RoomCheckView permissionView;
    private JoinContract.JoinPresenter joinPresenter;

    public ClassPermissionPresenter(final RoomCheckContract.RoomCheckView permissionView) {
        liveRoomView = new LiveRoomPresenter();
        liveRoomView.setView(permissionView);
        joinPresenter = new VideoAuthPresenter(permissionView);
        permissionModel = new RoomCheckPresenterImpl();
        this.permissionView = permissionView;
    }

    /**
     * 保存科目与教师列表
     *
     * @param subject  科目名称
     * @param listBean 教师列表
     */
    @Override
    public void saveRoomTeachers(String subject, List<Teacher> listBean) {
        liveRoomView.setSubjectAndTeachers(subject, listBean);
    }

    /**
     * 检查当前用户的鉴权类型，
     * 结果为 1 时直接调用 loadLiveRoom 进入直播间，
     * 结果为 2 时调用 requestVideoAuth 获取鉴权信息
     *
     * @param roomInfoId    班级roomID信息
     * @param classId       课程id
     * @param userId        用户的id
     * @param prePageTag    上一页面标签
     * @param pullFlowStyle 课程的流类型
     */
    @Override
    public void submitRoomRecord(final long roomInfoId, final long classId, final long userId, final String prePageTag, final int pullFlowStyle) {
        //显示加载框
        permissionView.showDialogLoading();
        // The fields keep the latest values. loadLiveRoom below uses this call's own classId,
        // userId and prePageTag.
        this.classId = classId;
        this.userId = userId;
        this.pageTag = prePageTag;

        // The play params are set before the check starts, so a later value-2 reply can call
        // requestVideoAuth with no further setup.
        joinPresenter.setPlayParams(this.classId, this.userId, this.pageTag);

        //请求鉴权类型
        permissionModel.checkRoomStatus(this.classId, this.userId, new DataCallback() {
            @Override
            public void onDataLoaded(Object data) {
                // The onDataLoaded path is treated as a failed check and goes to
                // handlePermissionError, which closes the dialog and shows a toast.
                handlePermissionError((IntegerResponseBean) data);
            }

            @Override
            public void onDataChanged(Object data) {
                handlePermissionResult((IntegerResponseBean) data);
            }

            /**
             * 处理权限检查结果
             * <p>
             * value为1时直接进入直播间，为2时先请求视频鉴权，其他值提示鉴权类型错误
             */
            public void handlePermissionResult(IntegerResponseBean data) {
                // For example, value 1 loads the room with this call's own arguments, and value 2
                // hands over to joinPresenter. On both of these branches the loading dialog is not
                // hidden here. Any other value, such as 3, hides it and shows the error toast.
                if (data.value == 1) {
                    liveRoomView.loadLiveRoom(roomInfoId, classId, userId, prePageTag, pullFlowStyle);
                }
                else if (data.value == 2) {
                    joinPresenter.requestVideoAuth();
                } else {
                    //隐藏弹窗
                    permissionView.hideDialogLoading();
                    permissionView.showToast("鉴权类型错误", ToastManager.TOAST_TYPE.ERROR);
                }
            }

            /**
             * 房间权限检查失败
             */
            public void handlePermissionError(IntegerResponseBean data) {
                //隐藏弹窗
                permissionView.hideDialogLoading();
                // The default text is used only when no reply object arrived. A non-null reply
                // always supplies its own message.
                String msg = "网络异常，请检查您的网络";
                if (data != null) {
                    msg = data.message;
                }
                permissionView.showToast(msg, ToastManager.TOAST_TYPE.ERROR);
            }
        });
    }

    /**
     * 保存房间信息
     */
    @Override
    public void saveRoomField(String biz, String roomId) {
        if (null != liveRoomView) {
            liveRoomView.leaveLiveRoom(biz, roomId);
        }
    }

    /**
     * 设置播放参数后直接请求视频鉴权
     */
    @Override
    public void submitRoomNote(long brandId, long subjectId, String cityCode) {
        permissionView.showDialogLoading();
        // The arguments go positionally into the same fields and setPlayParams slots: brandId
        // becomes classId, subjectId becomes userId, and cityCode becomes pageTag.
        this.classId = brandId;
        this.userId = subjectId;
        this.pageTag = cityCode;

        joinPresenter.setPlayParams(this.classId, this.userId, this.pageTag);

        joinPresenter.requestVideoAuth();
    }

    @Override
    public void detachView() {
        // Only the access-check request is cancelled. liveRoomView and joinPresenter are left
        // untouched.
        permissionModel.cancelRequest();
    }
}
