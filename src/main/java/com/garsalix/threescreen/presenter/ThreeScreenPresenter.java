/*
 * Presenter for the video player screen, routing each data-source reply to the view: play
 * authorisation, study-record submission, progress sync, and error-note creation with its tags,
 * anchors, relocation and screenshot uploads. Progress sync shares state across calls.
 * addProgressBlock queues watched ranges in progressBlocks, and requestVideoTokens fills playToken
 * and lastSyncTime. syncVideoProgress uploads the queue with that token, fetching a token first
 * when none is held. The data-source callbacks read and write these fields.
 */
package com.garsalix.threescreen.presenter;

import android.text.TextUtils;

import com.garsalix.TrainApplication;
import com.garsalix.bean.CommonBean;
import com.garsalix.bean.errorbook.ErrorNoteCreateRequestBean;
import com.garsalix.bean.errorbook.ErrorNoteDetailResponseData;
import com.garsalix.bean.errorbook.WrongTopicCourseAnchorsBean;
import com.garsalix.bean.errorbook.WrongTopicRelocationBean;
import com.garsalix.bean.errorbook.WrongTopicTagsBean;
import com.garsalix.bean.errorbook.WrongTopicUploadBean;
import com.garsalix.bean.player.AuthUserData;
import com.garsalix.bean.player.TapedVideoAuth;
import com.garsalix.bean.player.VideoProgressBlock;
import com.garsalix.bean.player.VideoProgressData;
import com.garsalix.bean.player.VideoTokensData;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.database.greendao.operatingtable.DaoUtil;
import com.garsalix.threescreen.contract.PlayRecordContract;
import com.garsalix.threescreen.data.ThreeScreenDataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class ThreeScreenPresenter implements PlayRecordContract.PlayRecordPresenter {

  /**
   * Created in the constructor; every request except queryVideoRecord goes through it.
   */
  PlayRecordContract.ThreeScreenDataSourceContract model;
  PlayRecordContract.PlayRecordView view;
  //视频多功能相关数据
  public ArrayList<VideoProgressBlock> progressBlocks;
  /**
   * 播放时同步校准token,（若token无效，可以重新请求令牌）
   */
  public String playToken;
  /**
   * 服务器校正时间搓
   */
  public long lastSyncTime;

  public ThreeScreenPresenter(PlayRecordContract.PlayRecordView view) {
    this.view = view;
    model = new ThreeScreenDataSource();
    progressBlocks = new ArrayList<>();
  }

  @Override
  public void requestPlayAuth(long lessonId, long studentId) {
    // The native device id is derived from the app's files directory path and sent with the
    // authorisation request.
    String did =
        IjkMediaPlayer.getNativeDid(TrainApplication.getAppContext().getFilesDir().getPath());
    model.requestAuthUser(lessonId, studentId, did, new DataCallback<AuthUserData>() {

      // A transport error passes null, so the view gets no message to show.
      @Override public void onError(AuthUserData data) {
        view.showAuthError(null);
      }

      @Override public void onSuccess(AuthUserData data) {
        // An unsuccessful reply shows the response msg. A successful one whose payload has pass
        // false shows the payload's own msg. Only a passing payload opens the video, with its
        // progress and URL.
        if (data.isSuccess()) {
          TapedVideoAuth tapedVideoAuth = data.value;
          if (tapedVideoAuth.pass) {
            view.showVideoAuth(tapedVideoAuth, tapedVideoAuth.videoProgress,
                tapedVideoAuth.getVideoUrl());
          } else {
            view.showAuthError(tapedVideoAuth.msg);
          }
        } else {
          view.showAuthError(data.msg);
        }
      }
    });
  }

  /**
   * Sends the same authorisation request and routes results exactly as requestPlayAuth does.
   */
  @Override
  public void requestPlayAuthSecondary(long lessonId, long studentId) {
    String did =
        IjkMediaPlayer.getNativeDid(TrainApplication.getAppContext().getFilesDir().getPath());
    model.requestAuthUser(lessonId, studentId, did, new DataCallback<AuthUserData>() {

      @Override public void onError(AuthUserData data) {
        view.showAuthError(null);
      }

      @Override public void onSuccess(AuthUserData data) {
        if (data.isSuccess()) {
          TapedVideoAuth tapedVideoAuth = data.value;
          if (tapedVideoAuth.pass) {
            view.showVideoAuth(tapedVideoAuth, tapedVideoAuth.videoProgress,
                tapedVideoAuth.getVideoUrl());
          } else {
            view.showAuthError(tapedVideoAuth.msg);
          }
        } else {
          view.showAuthError(data.msg);
        }
      }
    });
  }

  @Override
  public void submitStudyRecord(final String id, int videoType, String studentId) {
    model.fetchCommonBean(id, videoType, studentId,
        new DataCallback<CommonBean>() {
          @Override public void onSuccess(CommonBean data) {
            // Only a non-null successful reply reports the record id back. A null or failed reply,
            // or a transport error, reports failure without the id.
            if (data != null && data.isSuccess()) {
              view.onRecordSubmitted(id);
            } else {
              view.onRecordFailed();
            }
          }

          @Override public void onError(CommonBean data) {
            view.onRecordFailed();
          }
        });
  }

  @Override
  public void syncVideoProgress(final long recordId, final long studentId, final String videoId,
      final long currPosition) {
    // With recordId 0 nothing is uploaded and no token is fetched, so queued blocks stay in
    // progressBlocks.
    if (recordId == 0) {
      return;
    }

    // Without a token this call only fetches one. The callback stores the token but uploads
    // nothing, so the queued blocks go out on a later sync.
    if (TextUtils.isEmpty(playToken)) {
      requestVideoTokens(recordId, studentId, currPosition);
    } else {
      // With a token but an empty queue nothing is sent, and playToken and lastSyncTime stay as
      // they are.
      if (progressBlocks != null && progressBlocks.size() > 0) {
        // A copy of the queue is sent, so blocks added while the upload is pending survive
        // removeAll. For example, three blocks are sent and two arrive meanwhile: success removes
        // the three and leaves the two for the next sync.
        final ArrayList<VideoProgressBlock> sentBlocks = new ArrayList<>(progressBlocks);
        model.uploadVideoProgress(recordId, sentBlocks, studentId, videoId, lastSyncTime,
            playToken, currPosition, new DataCallback<VideoProgressData>() {

              @Override public void onError(VideoProgressData data) {
                if (progressBlocks != null) {
                  progressBlocks.size();
                }
              }

              @Override public void onSuccess(VideoProgressData data) {
                // A null or unsuccessful reply leaves both the queue and the token untouched, so
                // the same blocks are offered again with the old token.
                if (data != null && data.isSuccess()) {
                  // Sent blocks are removed only after a successful upload, so after a failure they
                  // go out again with the next sync. The response's rpbd becomes the new play token.
                  progressBlocks.removeAll(sentBlocks);
                  playToken = data.rpbd;
                }
              }
            });
      }
    }
  }

  @Override
  public void requestVideoTokens(final long recordId, long studentId, final long currPosition) {
    if (recordId == 0) {
      return;
    }
    model.fetchVideoTokens(new DataCallback<VideoTokensData>() {
      @Override public void onError(VideoTokensData data) {
        // On error lastSyncTime falls back to the device clock in milliseconds and playToken is
        // left unchanged. If no token was held, the next sync asks for one again.
        lastSyncTime = System.currentTimeMillis();
        if (progressBlocks != null) {
          progressBlocks.size();
        }
      }

      @Override public void onSuccess(VideoTokensData data) {
        if (data != null && data.isSuccess()) {
          // Both the token and the server time come from rpbd. A null reply, a failed reply or a
          // missing rpbd leaves the previous values in place.
          playToken = data.rpbd.rptk;
          lastSyncTime = data.rpbd.psnm;
        }
      }
    });
  }

  @Override
  public void addProgressBlock(int start, int end) {
    // The range is stored exactly as given, with no ordering or overlap check. Only a successful
    // sync removes it.
    if (progressBlocks != null) {
      progressBlocks.add(new VideoProgressBlock(start, end));
    }
  }

  @Override
  public void queryVideoRecord(long recordId) {
    DaoUtil.getDbVideoV2Instance().queryOne(recordId);
  }

  @Override public void release() {

  }

  @Override public void submitErrorNote(boolean dnsAnalyse, String videoId, String videoType,
      String subjectId, String courseId, String playType, String subjectName, long shotTime,
      String cardId, List<WrongTopicTagsBean.Types> types, String dn, String authCause,
      String goodsId, ErrorNoteCreateRequestBean.ScreenshotsBean bean) {
    ErrorNoteCreateRequestBean errorNoteCreateRequestBean = new ErrorNoteCreateRequestBean();
    // The lorrorex id is the session user's id turned into text.
    errorNoteCreateRequestBean.setLorrorexId(Session.initInstance().getUserInfo().userId + "");
    errorNoteCreateRequestBean.setPlayType(playType);
    // Source is sent as null and annotation as an empty string. All other fields come straight
    // from the arguments.
    errorNoteCreateRequestBean.setSource(null);
    errorNoteCreateRequestBean.setSubjectId(subjectId);
    errorNoteCreateRequestBean.setSubjectName(subjectName);
    // The single screenshot bean is wrapped in a one-element list.
    ArrayList<ErrorNoteCreateRequestBean.ScreenshotsBean> screnshotsEntity = new ArrayList<>();
    screnshotsEntity.add(bean);
    errorNoteCreateRequestBean.setScreenshots(screnshotsEntity);
    errorNoteCreateRequestBean.setTypes(types);
    errorNoteCreateRequestBean.setAnnotation("");
    errorNoteCreateRequestBean.setVideoType(videoType);
    errorNoteCreateRequestBean.setVideoId(videoId);
    errorNoteCreateRequestBean.setDnsAnalyse(dnsAnalyse);
    errorNoteCreateRequestBean.setCourseId(courseId);
    errorNoteCreateRequestBean.setShotTime(shotTime);
    errorNoteCreateRequestBean.setCardId(cardId);
    errorNoteCreateRequestBean.setDn(dn);
    errorNoteCreateRequestBean.setAuthCause(authCause);
    errorNoteCreateRequestBean.setGoodsId(goodsId);
    model.createErrorNote(errorNoteCreateRequestBean, new DataCallback<ErrorNoteDetailResponseData>() {
      @Override public void onSuccess(ErrorNoteDetailResponseData data) {
        // A save is reported only when the reply is successful and carries rpbd. Otherwise the
        // reply, possibly null, goes to showErrorNoteFailed, and a transport error passes null.
        if (data != null && data.isSuccess() && data.getRpbd() != null) {
          view.showErrorNoteSaved(data);
        } else {
          view.showErrorNoteFailed(data);
        }
      }

      @Override public void onError(ErrorNoteDetailResponseData data) {
        view.showErrorNoteFailed(null);
      }
    });
  }

  @Override public void requestWrongTopicAnchors(String courseId) {
    model.fetchCourseAnchors(courseId, new DataCallback<WrongTopicCourseAnchorsBean>() {
      @Override public void onSuccess(WrongTopicCourseAnchorsBean data) {
        // An unsuccessful reply and a transport error both reach showAnchorsError with the reply
        // object, which may be null.
        if (data != null && data.isSuccess()) {
          view.showAnchors(data);
        } else {
          view.showAnchorsError(data);
        }
      }

      @Override public void onError(WrongTopicCourseAnchorsBean data) {
        view.showAnchorsError(data);
      }
    });
  }

  @Override public void cancelRelocation(String courseId, long cardId) {
  }

  @Override
  public void uploadScreenshots(final List<WrongTopicTagsBean.Types> selectedTags, List<File> tagFiles) {
    // The images go out under the part name "files". Success also needs a non-empty rpbd list, and
    // the selected tags are passed back to the view on both outcomes.
    model.uploadWrongTopicImages("files", tagFiles, new DataCallback<WrongTopicUploadBean>() {
      @Override public void onSuccess(WrongTopicUploadBean data) {
        if (data != null && data.isSuccess() && data.getRpbd() != null && data.getRpbd().size() > 0) {
          view.onErrorNoteImageUploaded(selectedTags, data);
        } else {
          view.onOtherErrorNoteImageUploadFailure(selectedTags, data);
        }
      }

      @Override public void onError(WrongTopicUploadBean data) {
        view.onOtherErrorNoteImageUploadFailure(selectedTags, data);
      }
    });
  }

  @Override public void requestWrongTopicRelocation(String cardId, long anchorId) {
    model.relocateWrongTopic(cardId, anchorId, new DataCallback<WrongTopicRelocationBean>() {
      @Override public void onSuccess(WrongTopicRelocationBean data) {
        // As with anchors, a failed reply and a transport error both reach showRelocationError
        // with the reply, which may be null.
        if (data != null && data.isSuccess()) {
          view.showRelocation(data);
        } else {
          view.showRelocationError(data);
        }
      }

      @Override public void onError(WrongTopicRelocationBean data) {
        view.showRelocationError(data);
      }
    });
  }

  @Override public void requestWrongTopicTags() {
    model.fetchTopicTags(new DataCallback<WrongTopicTagsBean>() {
      @Override public void onSuccess(WrongTopicTagsBean data) {
        // Tags reach the view without any success or null check.
        view.showWrongTopicTags(data);
      }

      @Override public void onError(WrongTopicTagsBean data) {
        view.showWrongTopicTagsError(data);
      }
    });
  }
}
