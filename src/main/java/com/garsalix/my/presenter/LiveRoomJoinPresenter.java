/*
 * Joins a live room through the model and turns the response into view calls. onDataLoaded hands
 * the response straight to showLiveRoom. onDataChanged checks for success and unpacks the nested
 * room configuration into four pieces: the pull list, the chat room settings, the student settings
 * and the notice settings. It then picks a view method from the live mode number and passes it an
 * object built by buildNormalLive or buildSplitInteractive. The model is created in the
 * constructor, and detachView cancels its pending requests.
 */
package com.garsalix.my.presenter;

import com.garsalix.bean.threescreen.LiveRoomChatRoomConf;
import com.garsalix.bean.threescreen.LiveRoomConf;
import com.garsalix.bean.threescreen.LiveRoomConfStudent;
import com.garsalix.bean.threescreen.LiveRoomJoin;
import com.garsalix.bean.threescreen.LiveRoomJoinResponse;
import com.garsalix.bean.threescreen.LiveRoomNoticeConf;
import com.garsalix.bean.threescreen.LiveRoomPullConf;
import com.garsalix.bean.threescreen.NormalLive;
import com.garsalix.bean.threescreen.SplitInteractive;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.LiveRoomJoinContract;
import com.garsalix.my.model.LiveRoomScanModel;

import java.util.List;

public class LiveRoomJoinPresenter implements LiveRoomJoinContract.LiveRoomPresenter {

    /**
     * Created once in the constructor and never reassigned; detachView cancels its requests but
     * keeps the reference.
     */
    private LiveRoomJoinContract.LiveRoomModel model;
    private LiveRoomJoinContract.LiveRoomView view;

    public LiveRoomJoinPresenter(LiveRoomJoinContract.LiveRoomView view) {
        this.view = view;
        model = new LiveRoomScanModel();
    }

    @Override
    public void joinLiveRoom(long lesson, long course, long userId,long userJoinLiveRoomId, String liveRoomNum,
        int from) {
        // The two callback paths differ: onDataLoaded forwards the response untouched, while
        // onDataChanged runs the mode dispatch; both cast to LiveRoomJoinResponse, so any other
        // payload type throws ClassCastException.
        model.enterLiveRoom(lesson, course, userId,userJoinLiveRoomId, liveRoomNum, from, new DataCallback() {
            @Override
            public void onDataLoaded(Object o) {
                showJoinResponse((LiveRoomJoinResponse)o);
            }

            @Override
            public void onDataChanged(Object o) {
                processJoinResponse((LiveRoomJoinResponse)o);
            }


            // The dispatch runs only for a non-null response that reports success and carries
            // data; any other response, null included, goes unchanged to view.showLiveRoom in the
            // else branch.
            public void processJoinResponse(LiveRoomJoinResponse liveRoomJoinResponse) {
                if (liveRoomJoinResponse != null && liveRoomJoinResponse.isSuccess()
                    && liveRoomJoinResponse.getData() != null) {
                    LiveRoomJoin liveRoomJoin = liveRoomJoinResponse.getData();
                    int liveMode = liveRoomJoin.getLiveMode();
                    // A missing view ends this path before any view call, so hideLoading is not
                    // reached either.
                    if(view == null){
                        return;
                    }
                    // Each piece starts as null and stays null when its container is absent, so
                    // the builders can receive null chat, student, notice or pull settings.
                    List<LiveRoomPullConf> liveRoomPullConfList = null;
                    LiveRoomChatRoomConf chatRoomConf = null;
                    LiveRoomConfStudent liveRoomConfStudent = null;
                    LiveRoomNoticeConf noticeConf = null;
                    // 直播间的配置信息
                    LiveRoomConf liveRoomConf = liveRoomJoin.getConf();
                    if (liveRoomConf != null) {
                        liveRoomPullConfList = liveRoomConf.getPullConfs();
                        if (liveRoomConf.getLiveConfData() != null) {
                            // Student settings sit one level deeper, under getLiveConfData, and
                            // the notice settings likewise under getNoticeConfData().getApp();
                            // each outer object is checked before it is read.
                            liveRoomConfStudent = liveRoomConf.getLiveConfData().getStudent();
                        }
                        chatRoomConf = liveRoomConf.getChatRoomConf();
                        if(liveRoomConf.getNoticeConfData() !=null){
                            noticeConf = liveRoomConf.getNoticeConfData().getApp();
                        }
                    }
                    // Mode to view call: 1 calls showNormalLive, 2 calls showSplitInteractive with
                    // a literal 2, 3 calls updateNormalLive, 4 and 5 call updateSplitInteractive
                    // with the mode itself, 6 calls removeNormalLive and 9 calls
                    // removeSplitInteractive; for example, mode 5 builds a split object and calls
                    // updateSplitInteractive(obj, 5), while any other number makes no view call
                    // here.
                    switch (liveMode) {
                        case 2:
                            SplitInteractive splitInteractive = buildSplitInteractive(liveRoomJoin,liveRoomConfStudent,
                                chatRoomConf,noticeConf);
                            view.showSplitInteractive(splitInteractive, 2);
                            break;
                        case 4:
                        case 5:
                            SplitInteractive updateSplitInteractive = buildSplitInteractive(liveRoomJoin,
                                liveRoomConfStudent,chatRoomConf,noticeConf);
                            view.updateSplitInteractive(updateSplitInteractive, liveMode);
                            break;
                        case 6:
                            NormalLive removeNormalLive = buildNormalLive(liveRoomJoin, chatRoomConf,liveRoomPullConfList);
                            view.removeNormalLive(removeNormalLive);
                            break;
                        case 3:
                            NormalLive normalLive = buildNormalLive(liveRoomJoin, chatRoomConf,liveRoomPullConfList);
                            view.updateNormalLive(normalLive);
                            break;
                        case 9:
                            SplitInteractive removeSplitInteractive = buildSplitInteractive(liveRoomJoin,
                                liveRoomConfStudent,chatRoomConf,noticeConf);
                            view.removeSplitInteractive(removeSplitInteractive,liveMode);
                            break;
                        case 1:
                            NormalLive normalLiveView = buildNormalLive(liveRoomJoin, chatRoomConf,liveRoomPullConfList);
                            view.showNormalLive(normalLiveView);
                        // Case 1 falls through into default, which only breaks, so it ends the
                        // same way as the other cases.
                        default:
                            break;
                    }
                    // Runs after every mode, including numbers that matched no case.
                    view.hideLoading();
                } else {
                    view.showLiveRoom(liveRoomJoinResponse);
                }
            }

            public void showJoinResponse(LiveRoomJoinResponse liveRoomJoinResponse) {
                view.showLiveRoom(liveRoomJoinResponse);
            }
        });
    }

    /**
     * Fills the plain live object from the join data: the lesson name comes from getLiveRoomName,
     * the student id from getLeId, and product name, teacher list and subject name are left null;
     * no student or notice settings are passed.
     */
    private NormalLive buildNormalLive(LiveRoomJoin liveRoomJoin, LiveRoomChatRoomConf chatRoomConf,
                                       List<LiveRoomPullConf> liveRoomPullConfList) {
        return new NormalLive.Builder()
            .setLessonId(liveRoomJoin.getLessonId())
            .setProductName(null)
            .setLessonName(liveRoomJoin.getLiveRoomName())
            .setChatRoom(chatRoomConf)
            .setLiveRoomIsBan(liveRoomJoin.isLiveRoomIsBan())
            .setUserBan(liveRoomJoin.isUserBan())
            .setLiveRoomPullList(liveRoomPullConfList)
            .setUserJoinLiveRoomId(liveRoomJoin.getUserJoinLiveRoomId())
            .setStudentId(liveRoomJoin.getLeId())
            .setStudentAvatar(liveRoomJoin.getPortrait())
            .setStudentName(liveRoomJoin.getName())
            .setTeacherList(null)
            .setSubjectName(null)
            .setScanFlag(liveRoomJoin.getScanFlag())
            .build();
    }

    /**
     * Builds the split interactive object from the same join fields as buildNormalLive, with a
     * fixed class id of 0. It adds the student and notice settings, the default theme and the
     * small-class fields, and leaves out the pull list.
     */
    private SplitInteractive buildSplitInteractive(LiveRoomJoin liveRoomJoin, LiveRoomConfStudent liveRoomConfStudent,
                                                   LiveRoomChatRoomConf chatRoomConf, LiveRoomNoticeConf noticeConf) {
        return new SplitInteractive.Builder()
            .setClassId(0L)
            .setLessonId(liveRoomJoin.getLessonId())
            .setProductName(null)
            .setLessonName(liveRoomJoin.getLiveRoomName())
            .setChatRoom(chatRoomConf)
            .setLiveRoomIsBan(liveRoomJoin.isLiveRoomIsBan())
            .setUserBan(liveRoomJoin.isUserBan())
            .setLiveRoomStudent(liveRoomConfStudent)
            .setUserJoinLiveRoomId(liveRoomJoin.getUserJoinLiveRoomId())
            .setNoticeConf(noticeConf)
            .setStudentId(liveRoomJoin.getLeId())
            .setStudentAvatar(liveRoomJoin.getPortrait())
            .setStudentName(liveRoomJoin.getName())
            .setTeacherList(null)
            .setSubjectName(null)
            .setDefaultTheme(liveRoomJoin.getDefaultTheme())
            .setmSmallClassInfo(liveRoomJoin.getSmallClassInfo())
            .setmSmallClassOpenVideo(liveRoomJoin.isSmallClassOpenVideo())
            .setScanFlag(liveRoomJoin.getScanFlag())
            .build();
    }

    @Override
    public void detachView() {
        // Cancels only the model's requests; the view reference is left in place, so the null
        // check in processJoinResponse does not fire after detaching.
        model.cancelRequests();
    }
}
