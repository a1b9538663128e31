/*
 * Shows one status overlay at a time over a live video area by inflating its layout into itself
 * and switching panel visibility from a Status value. setVideoStatus is the only path that changes
 * what is shown. Each handled status sets all five panels, so the latest call fully replaces the
 * previous state. Taps on the refresh text go to a RefreshVideoListener registered through
 * setRefreshVideoListener. All three constructors run the same setup, so the panel fields are
 * filled before any status call.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.threescreen.listener.RefreshVideoListener;

/**
 * description: 面授视频内容显示控制
 */

public class FaceLiveVideoStatusView extends RelativeLayout implements View.OnClickListener {
  /**
   *没有课程通知
   */
  private ImageView noCourseImage;
  private TextView noCourseText;
  /**
   * 等待老师上课提示
   */
  private RelativeLayout waitingTeacherView;
  /**
   * 加载中进度条
   */
  private FullScreenLoadingProgress loadingProgress;
  /**
   * 播放等待
   */
  private ImageView playWaitImage;
  /**
   * 错误
   */
  private RelativeLayout errorView;
  /**
   * 错误信息
   */
  private TextView errorMsgText;
  /**
   * 错误重试
   */
  private TextView refreshText;
  /**
   * 下课了
   */
  private RelativeLayout offlineView;
  private LinearLayout progressBar;

  /**
   * Stays null until setRefreshVideoListener is called; onClick checks it, so refresh taps before
   * registration are silently dropped.
   */
  private RefreshVideoListener refreshListener;

  public FaceLiveVideoStatusView(Context context) {
    super(context);
    initView(context);
  }

  public FaceLiveVideoStatusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public FaceLiveVideoStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }


  private void initView(Context context) {
    // With attachToRoot true, inflate returns this view itself, so the lookups below search this
    // container's own children.
    View rootView = LayoutInflater.from(context).inflate(R.layout.view_face_live_video_status_view, this,true);
    noCourseImage = rootView.findViewById(R.id.iv_video_player_no_course_landscape);
    noCourseText = rootView.findViewById(R.id.tv_video_player_no_course_landscape);
    waitingTeacherView = rootView.findViewById(R.id.error_waiting_teacher);
    loadingProgress = rootView.findViewById(R.id.error_loading);
    playWaitImage = rootView.findViewById(R.id.video_player_play_wait);
    playWaitImage = rootView.findViewById(R.id.video_player_play_wait);
    errorMsgText = rootView.findViewById(R.id.tv_error_msg);
    refreshText = rootView.findViewById(R.id.tv_novideo_refresh_landscape);
    errorView = rootView.findViewById(R.id.error_view);
    offlineView = rootView.findViewById(R.id.error_offline);
    progressBar = rootView.findViewById(R.id.video_player_progressbar);
    // Only the refresh text gets a click listener, which is why onClick handles a single id.
    refreshText.setOnClickListener(this);
  }


  @Override
  public void onClick(View button) {
    // Ids other than the refresh text reach default and do nothing.
    switch (button.getId()) {
      case R.id.tv_novideo_refresh_landscape:
        //网络异常或视频获取失败时，点击重新刷新视频
        if(refreshListener != null){
          refreshListener.onRefreshVideo();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Each handled case writes the visibility of waitingTeacherView, loadingProgress, errorView,
   * offlineView and progressBar. HIDDEN hides all five; every other handled case shows exactly
   * one. For example, WAITING_VIDEO leaves only progressBar visible.
   */
  public void setVideoStatus(Status status) {
    switch (status) {
      case HIDDEN:
        waitingTeacherView.setVisibility(GONE);
        loadingProgress.setVisibility(GONE);
        errorView.setVisibility(GONE);
        offlineView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        break;
      case LOADING:// 加载视频中
        waitingTeacherView.setVisibility(GONE);
        loadingProgress.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        offlineView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        break;
      case WAITING_TEACHER:// 等待老师上课
        waitingTeacherView.setVisibility(VISIBLE);
        loadingProgress.setVisibility(GONE);
        errorView.setVisibility(GONE);
        offlineView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        break;
      case WAITING_VIDEO:// 等待视频数据
        waitingTeacherView.setVisibility(GONE);
        loadingProgress.setVisibility(GONE);
        errorView.setVisibility(GONE);
        offlineView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        break;
      // NO_NET and NO_VIDEO_ERROR share errorView and differ only in the message text placed in
      // errorMsgText.
      case NO_NET:// 无网络
        waitingTeacherView.setVisibility(GONE);
        loadingProgress.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        errorMsgText.setText(ResourceHelper.getString(R.string.no_internet_available));
        offlineView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        break;
      case NO_VIDEO_ERROR:// 视频异常
        waitingTeacherView.setVisibility(GONE);
        loadingProgress.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        errorMsgText.setText(ResourceHelper.getString(R.string.live_video_load_fail));
        offlineView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        break;
      case CLASS_OVER:// 课已下
        waitingTeacherView.setVisibility(GONE);
        loadingProgress.setVisibility(GONE);
        errorView.setVisibility(GONE);
        offlineView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        break;
      // RECORD_NO_NET has no case of its own, so it lands here and leaves every panel as the
      // previous call set it.
      default:
        break;
    }
  }

  /**
   * Replaces any earlier listener; passing null stops refresh taps from being forwarded.
   */
  public void setRefreshVideoListener(RefreshVideoListener refreshVideoListener) {
    this.refreshListener = refreshVideoListener;
  }

  /**
   * 视频状态枚举
   */
  public enum Status {
    /**
     * The order of these constants does not affect setVideoStatus, which matches them by name in
     * its switch.
     */
    HIDDEN,
    WAITING_TEACHER,// 等待老师上课
    LOADING,// 视频加载中
    NO_NET,// 无网络
    NO_VIDEO_ERROR,// 没有视频错误界面
    CLASS_OVER,// 课已下
    RECORD_NO_NET,// 没有网络
    WAITING_VIDEO;// 等待视频数据
  }
}
