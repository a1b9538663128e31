/*
 * Joins a live lesson through the repository and uses the live mode from the server to build
 * either a NormalLive or a SplitInteractive model, which it hands to the matching view method.
 * loadLiveRoom shows a loading dialog and stores classId and productName for the builders; the
 * join callback then unpacks the optional configuration sections before switching on the mode.
 * Subject and teachers must be set with setSubjectAndTeachers before the callback fires, or they
 * appear in the models as null. When no view is set, the callbacks return without touching it.
 * destroy releases the repository.
 */
package com.garsalix.threescreen.presenter;

import android.support.annotation.Nullable;

import com.lorrorex.im.common.UtilTools;
import com.garsalix.TrainApplication;
import com.garsalix.bean.threescreen.LiveRoomChatRoomConf;
import com.garsalix.bean.threescreen.LiveRoomConf;
import com.garsalix.bean.threescreen.LiveRoomConfStudent;
import com.garsalix.bean.threescreen.LiveRoomJoin;
import com.garsalix.bean.threescreen.LiveRoomJoinResponse;
import com.garsalix.bean.threescreen.LiveRoomLeaveResponse;
import com.garsalix.bean.threescreen.LiveRoomNoticeConf;
import com.garsalix.bean.threescreen.LiveRoomPullConf;
import com.garsalix.bean.threescreen.NormalLive;
import com.garsalix.bean.threescreen.SplitInteractive;
import com.garsalix.bean.threescreen.Teacher;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.ToastManager;
import com.garsalix.threescreen.contract.LiveRoomContract;
import com.garsalix.threescreen.data.LiveRoomRepository;

import java.util.List;

public class LiveRoomPresenter implements LiveRoomContract.LiveRoomPresenter {
    /**
     * Nullable so the presenter can outlive its view; every use in the callbacks is null-checked.
     */
    @Nullable
    private LiveRoomContract.LiveRoomViewContract view;
    private LiveRoomContract.Model model;
    /**
     * Set by setSubjectAndTeachers and copied into every model built; it stays null if that call
     * never happened.
     */
    private List<Teacher> teachers;
    private String productName;
    /**
     * Stored by loadLiveRoom; only SplitInteractive models carry it.
     */
    private long classId;
    private String subjectName;

    public LiveRoomPresenter() {
        model = new LiveRoomRepository();
    }

    @Override
    public void setView(LiveRoomContract.LiveRoomViewContract view) {
        this.view = view;
    }

    @Override
    public void setSubjectAndTeachers(String subject, List<Teacher> teachers) {
        this.subjectName = subject;
        this.teachers = teachers;
    }

    @Override
    public void loadLiveRoom(long classId, long lessonId, long productId, String productName, int liveType) {
        if (view != null) {
            view.showDialogLoading();
        }
        // 根据设备判断上报的客户端类型
        int clientType = UtilTools.isScreenAtLeast(TrainApplication.getAppContext(), 7.0) ? 7 : 2;
        this.classId = classId;
        this.productName = productName;
        // 调接口，判断哪种类型课程
        model.joinLiveRoom(lessonId, lessonId, productId, clientType, liveType, new DataCallback<LiveRoomJoinResponse>() {
            @Override
            public void onSuccess(LiveRoomJoinResponse response) {
                LiveRoomJoin live = response.getData();
                // From here on this local, the server's mode, shadows the method's liveType
                // parameter.
                int liveType = live.getLiveMode();
                if (view == null) {
                    return;
                }

                LiveRoomConf conf = live.getConf();
                LiveRoomConfStudent student = null;
                LiveRoomChatRoomConf chatConf = null;
                List<LiveRoomPullConf> pullConf = null;
                LiveRoomNoticeConf noticeConf = null;
                // Each configuration section may be absent; missing pieces stay null and are
                // passed to the builders as null.
                if (conf != null) {
                    if (conf.getLiveConfData() != null) {
                        student = conf.getLiveConfData().getStudent();
                    }
                    chatConf = conf.getChatRoomConf();
                    if (conf.getNoticeConfData() != null) {
                        noticeConf = conf.getNoticeConfData().getApp();
                    }
                    pullConf = conf.getPullConfs();
                }
                // 判断当前链接的直播类型
                switch (liveType) {
                    // Modes 1, 3 and 6 build a NormalLive with pull streams; modes 2, 4, 5 and 9
                    // build a SplitInteractive with student and notice configuration. Any other
                    // mode shows nothing but still hides the loading dialog.
                    case 1:
                        NormalLive live1 = buildNormalLive(live, chatConf, pullConf);
                        view.showNormalLive(live1);
                        break;

                    case 2:
                        SplitInteractive interactive = buildSplitInteractive(live, student, chatConf, noticeConf);
                        view.showSplitInteractive(interactive, liveType);
                        break;

                    case 3:
                        NormalLive live2 = buildNormalLive(live, chatConf, pullConf);
                        view.showNormalLiveBack(live2);
                        break;

                    case 4:
                    case 5:
                        SplitInteractive interactive2 = buildSplitInteractive(live, student, chatConf, noticeConf);
                        view.showSplitInteractiveBack(interactive2, liveType);
                        break;

                    case 6:
                        NormalLive live3 = buildNormalLive(live, chatConf, pullConf);
                        view.showPromotedLive(live3);
                        break;

                    case 9:
                        SplitInteractive interactive3 = buildSplitInteractive(live, student, chatConf, noticeConf);
                        view.showSmallClass(interactive3, liveType);
                        break;

                    default:
                        break;
                }
                view.hideDialogLoading();
            }

            @Override
            public void onError(LiveRoomJoinResponse response) {
                if (view != null) {
                    view.hideDialogLoading();
                    // The generic network message is used only when no response came back; a
                    // response whose message is null passes that null to showToast.
                    String message = "网络异常，请检查您的网络";
                    if (response != null) {
                        message = response.message;
                    }
                    view.showToast(message, ToastManager.TOAST_TYPE.ERROR);
                }
            }
        });
    }

    /**
     * Reads the stored productName, teachers and subjectName, so these must be set before the join
     * callback fires.
     */
    private NormalLive buildNormalLive(LiveRoomJoin live, LiveRoomChatRoomConf chatConf, List<LiveRoomPullConf> pullConf) {
        return new NormalLive.Builder()
                .setLessonId(live.getLessonId())
                .setProductName(productName)
                .setLessonName(live.getLiveRoomName())
                .setChatRoom(chatConf)//IM consf

                .setLiveRoomIsBan(live.isLiveRoomIsBan())
                .setUserBan(live.isUserBan())

                .setLiveRoomPullList(pullConf)
                .setUserJoinLiveRoomId(live.getUserJoinLiveRoomId())
                .setStudentId(live.getLeId())
                .setStudentAvatar(live.getPortrait())
                .setStudentName(live.getName())
                .setTeacherList(teachers)
                .setSubjectName(subjectName)
                .build();
    }

    /**
     * Adds the classId, student, notice configuration, default theme and small-class fields that
     * NormalLive does not carry.
     */
    private SplitInteractive buildSplitInteractive(LiveRoomJoin live, LiveRoomConfStudent student, LiveRoomChatRoomConf chatConf, LiveRoomNoticeConf noticeConf) {
        return new SplitInteractive.Builder()
                .setClassId(classId)
                .setLessonId(live.getLessonId())
                .setProductName(productName)
                .setLessonName(live.getLiveRoomName())
                .setChatRoom(chatConf)

                .setLiveRoomIsBan(live.isLiveRoomIsBan())
                .setUserBan(live.isUserBan())

                .setLiveRoomStudent(student)
                .setUserJoinLiveRoomId(live.getUserJoinLiveRoomId())
                .setNoticeConf(noticeConf)
                .setStudentId(live.getLeId())
                .setStudentAvatar(live.getPortrait())
                .setStudentName(live.getName())
                .setTeacherList(teachers)
                .setSubjectName(subjectName)
                .setDefaultTheme(live.getDefaultTheme())
                .setmSmallClassInfo(live.getSmallClassInfo())
                .setmSmallClassOpenVideo(live.isSmallClassOpenVideo())
                .build();
    }

    /**
     * Both callbacks are empty, so the view learns nothing of the result.
     */
    @Override
    public void leaveLiveRoom(String liveRoomId, String leId) {
        model.leaveLiveRoom(liveRoomId, leId, new DataCallback<LiveRoomLeaveResponse>() {
            @Override
            public void onSuccess(LiveRoomLeaveResponse response) {

            }

            @Override
            public void onError(LiveRoomLeaveResponse response) {

            }
        });
    }

    /**
     * Releases the repository but keeps the view reference.
     */
    @Override
    public void destroy() {
        model.release();
    }
}
