/*
 * Requests playback authorisation for a lesson and, on a reply, builds the player parameters and
 * asks the view to start the player. setPlayParams must come before requestVideoAuth, because both
 * the request and the built parameters read the lesson id, student id and course title it stores.
 * A loading dialog is shown for the request and hidden on both outcomes, and release cancels the
 * model's work.
 */
package com.garsalix.threescreen.presenter;

import com.garsalix.TrainApplication;
import com.garsalix.bean.player.AuthUserData;
import com.garsalix.bean.player.TapedVideoAuth;
import com.garsalix.bean.studycenter.bean.TapedVideoParam;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.ToastManager;
import com.garsalix.threescreen.contract.JoinContract;
import com.garsalix.threescreen.data.AuthUserRepository;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoAuthPresenter implements JoinContract.JoinPresenter {

  private JoinContract.VideoAuthView view;
  private JoinContract.VideoAuthModel model;

  private long lessonId;
  private long studentId;
  private String courseTitle;

  public VideoAuthPresenter(JoinContract.VideoAuthView view) {
    this.view = view;
    model = new AuthUserRepository();
  }

  @Override
  public void setPlayParams(long lessonId, long studentId, String courseTitle) {
    this.studentId = studentId;
    this.lessonId = lessonId;
    this.courseTitle = courseTitle;
  }

  @Override
  public void requestVideoAuth() {
    view.showDialogLoading();
    String did =
        IjkMediaPlayer.getNativeDid(TrainApplication.getAppContext().getFilesDir().getPath());
    model.fetchVideoAuth(lessonId, studentId, did, new DataCallback<AuthUserData>() {
      @Override public void onError(AuthUserData data) {
        view.hideDialogLoading();
        // The error toast shows the reply's message, or an empty string when no reply object is
        // given.
        String msg = data != null ? data.message : "";
        view.showToast(msg, ToastManager.TOAST_TYPE.ERROR);
      }

      @Override public void onSuccess(AuthUserData data) {
        // Every reply reaching onSuccess starts the player; pass only decides the free URL below.
        // The title joins the course title and courseSort with " -". For example, "Algebra" and 3
        // give "Algebra -3".
        TapedVideoAuth auth = data.value;
        TapedVideoParam param = new TapedVideoParam.Builder().setLessonId(lessonId)
            .setLiveMode(auth.liveMode)
            .setLiveVideoReplaced(auth.liveVideoReplaced)
            .setStudentId(studentId)
            .setTitle(courseTitle + " -" + data.value.courseSort)
            .setAuthData(auth)
            // a lesson not authorised to play (not paid) plays its video as the trial
            .setFreeVideoUrl(auth.pass ? null : auth.getVideoUrl())
            .setDefaultTheme(auth.defaultTheme)
            .setBarrageFlag(auth.barrageFlag)
            .build();
        view.startPlayer(param);
        view.hideDialogLoading();
      }
    });
  }

  @Override
  public void release() {
    model.cancel();
  }
}
