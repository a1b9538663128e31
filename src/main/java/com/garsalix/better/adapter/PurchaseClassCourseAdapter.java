/*
 * Binds the list of purchased course sessions. Each row shows a two-digit session number, date and
 * time, an optional change notice and a main action button, and face-to-face courses also get
 * report and video buttons. What each button says, its background and whether it can be tapped
 * depend on course type, course status, auditStatus, feedBackStatus, playType and quoteStatus.
 * Taps go out through StartStudyListener and CourseActionListener, and a tap does nothing while
 * its listener is unset. Each bind receives the item together with its position.
 */
package com.garsalix.better.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.bean.better.CourseListBean;
import com.garsalix.bean.better.CourseStatus;
import com.garsalix.bean.my.CourseType;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.common.resource.ResourceHelper;

/**
 * desc 已购课程列表
 */
public class PurchaseClassCourseAdapter extends BaseRecyclerAdapter<CourseListBean> {

  /**
   * Both listeners are optional, and every click path checks for null first.
   */
  private StartStudyListener startStudyListener;
  private CourseActionListener actionListener;

  @Override
  public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_purchase_class_course, parent, false);
    return new ItemHolder(itemView);
  }

  @Override
  public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position,
                       final CourseListBean item) {
    if (!(holder instanceof ItemHolder)) {
      return;
    }
    final ItemHolder itemHolder = (ItemHolder) holder;

    // Numbers below 10 get a leading zero: 5 shows "05", 12 shows "12".
    itemHolder.mCourseNum.setText(item.number > 9 ? item.number + "" : "0" + item.number);
    itemHolder.mCourseDate.setText(item.classDate + " " + item.classTimeName);
    // For a finished face-to-face course, the main button opens the report, and only when
    // feedBackStatus is true; every other case goes to startStudyListener.
    itemHolder.mStartStudy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (item.getCourseType() == CourseType.FACE_COURSE &&
            item.getCourseStatus() == CourseStatus.FINISHED) {
          if (item.feedBackStatus) {
            //跳转课评
            if (actionListener != null) {
              actionListener.onReportClick(itemHolder.cLassReport, position, item);
            }
          }
        } else {
          if (startStudyListener != null) {
            startStudyListener.onStartStudyClick(itemHolder.mStartStudy, position, item);
          }
        }
      }
    });
    //处理课程变更提示
    if (TextUtils.isEmpty(item.courseChangeMsg)) {
      itemHolder.tvCourseChangeMsg.setVisibility(View.GONE);
    } else {
      itemHolder.tvCourseChangeMsg.setVisibility(View.VISIBLE);
      itemHolder.tvCourseChangeMsg.setText("*" + item.courseChangeMsg);
    }
    // Face-to-face rows split on auditStatus; online and any other course types go to the final
    // else.
    if (item.getCourseType() == CourseType.FACE_COURSE) {
      // Both extra buttons start out visible, and the switch hides or keeps them by status; for a
      // status the switch does not list, they stay visible.
      if (item.auditStatus == 1) {
        //已经上传视频
        itemHolder.cLassReport.setVisibility(View.VISIBLE);
        itemHolder.lookVideo.setVisibility(View.VISIBLE);
        itemHolder.cLassReport.setText(ResourceHelper.getString(R.string.class_report));
        itemHolder.lookVideo.setText(ResourceHelper.getString(R.string.look_video));
        itemHolder.mCourseNum
            .setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_1a1a1a));
        itemHolder.mCourseDate
            .setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_1a1a1a));
        switch (item.getCourseStatus()) {
          case NOT_START:
            itemHolder.mStartStudy.setVisibility(View.VISIBLE);
            itemHolder.mStartStudy.setText(ResourceHelper.getString(R.string.live_not_begin));
            itemHolder.mStartStudy.setBackgroundResource(R.drawable.bg_gray_20_corner);
            itemHolder.cLassReport.setVisibility(View.GONE);
            itemHolder.lookVideo.setVisibility(View.GONE);
            break;
          case STUDYING:
            itemHolder.mStartStudy.setText(ResourceHelper.getString(R.string.live_external_student));
            itemHolder.mStartStudy.setBackgroundResource(R.drawable.bg_red_20_corner);
            itemHolder.cLassReport.setVisibility(View.GONE);
            itemHolder.lookVideo.setVisibility(View.GONE);
            itemHolder.mStartStudy.setVisibility(View.VISIBLE);
            break;
          // When finished, both extra buttons show and the main button turns INVISIBLE but keeps
          // its space; the report background is blue only when feedBackStatus is true.
          case FINISHED:
            itemHolder.cLassReport.setVisibility(View.VISIBLE);
            itemHolder.cLassReport
                .setBackgroundResource(
                    item.feedBackStatus ? R.drawable.bg_blue_20_corner : R.drawable
                        .bg_light_blue_20_corner);
            // The setOnClickListener call further down marks the view clickable again, so the
            // report click handler also checks feedBackStatus and does nothing without it.
            itemHolder.cLassReport.setClickable(item.feedBackStatus ? true : false);
            itemHolder.lookVideo.setVisibility(View.VISIBLE);
            itemHolder.mStartStudy.setVisibility(View.INVISIBLE);
            break;
        }
      } else {
        //没有上传视频  不显示按钮课评报告
        itemHolder.cLassReport.setVisibility(View.GONE);
        itemHolder.lookVideo.setVisibility(View.GONE);
        // Without an upload, the main button takes over the report label, and it is shown only
        // once the course is finished.
        itemHolder.mStartStudy.setText(TrainApplication.getAppContext().getResources()
            .getString(R.string.class_report));
        if (item.getCourseStatus() == CourseStatus.FINISHED) {
          itemHolder.mStartStudy.setVisibility(View.VISIBLE);
          // Finished rows without an upload grey out the number and date; every other branch
          // resets them to cl_1a1a1a because rows are recycled.
          itemHolder.mCourseNum
              .setTextColor(
                  TrainApplication.getAppContext().getResources().getColor(R.color.cl_999999));
          itemHolder.mCourseDate
              .setTextColor(
                  TrainApplication.getAppContext().getResources().getColor(R.color.cl_999999));
          itemHolder.mStartStudy
              .setBackgroundResource(item.feedBackStatus ? R.drawable.bg_blue_20_corner : R.drawable
                  .bg_light_blue_20_corner);
          // This runs after the main button's setOnClickListener above, which marks it clickable,
          // so a false value here sticks; the click handler also requires feedBackStatus.
          itemHolder.mStartStudy.setClickable(item.feedBackStatus ? true : false);
        } else {
          itemHolder.mStartStudy.setVisibility(View.INVISIBLE);
          itemHolder.mCourseNum
              .setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_1a1a1a));
          itemHolder.mCourseDate
              .setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_1a1a1a));
        }
      }
      // The video and report listeners are set only on face-to-face rows; other rows hide both
      // buttons.
      itemHolder.lookVideo.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (actionListener != null) {
            actionListener.onLookVideoClick(itemHolder.lookVideo, position, item);
          }
        }
      });
      itemHolder.cLassReport.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (actionListener != null) {
            if (item.feedBackStatus) {
              actionListener.onReportClick(itemHolder.cLassReport, position, item);
            }
          }
        }
      });
    } else {
      itemHolder.cLassReport.setVisibility(View.GONE);
      itemHolder.lookVideo.setVisibility(View.GONE);
      itemHolder.mCourseNum
          .setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_1a1a1a));
      itemHolder.mCourseDate
          .setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_1a1a1a));
      // An online course with quoteStatus 1 hides the main button but keeps its space.
      if (item.getCourseType() == CourseType.ONLINE_COURSE && item.quoteStatus == 1) {
        itemHolder.mStartStudy.setVisibility(View.INVISIBLE);
      } else {
        itemHolder.mStartStudy.setVisibility(View.VISIBLE);
      }

      // playType 1 labels the button by course status, and playType 3 always offers the video and
      // replaces the date set above. Any other playType leaves the text and background unchanged.
      if (item.playType == 1) {
        // 不可随时看
        if (item.getCourseStatus() == CourseStatus.NOT_START) {
          itemHolder.mStartStudy.setText("未开课");
          itemHolder.mStartStudy.setBackgroundResource(R.drawable.bg_gray_20_corner);
        } else if (item.getCourseStatus() == CourseStatus.STUDYING) {
          itemHolder.mStartStudy.setText("去上课");
          itemHolder.mStartStudy.setBackgroundResource(R.drawable.bg_red_20_corner);
        } else if (item.getCourseStatus() == CourseStatus.FINISHED) {
          itemHolder.mStartStudy.setText("查看视频");
          itemHolder.mStartStudy.setBackgroundResource(R.drawable.bg_blue_20_corner);
        }
      } else if (item.playType == 3) {
        //可随时看
        itemHolder.mStartStudy.setText("查看视频");
        itemHolder.mStartStudy.setBackgroundResource(R.drawable.bg_blue_20_corner);
        itemHolder.mCourseDate.setText("可随时观看");
      }

    }

    // The divider is hidden only on the last row, judged against the base adapter's item list.
    if (position == getItems().size() - 1) {
      itemHolder.mLine.setVisibility(View.INVISIBLE);
    } else {
      itemHolder.mLine.setVisibility(View.VISIBLE);
    }
  }

  public void setStartStudyListener(
      StartStudyListener startStudyListener) {
    this.startStudyListener = startStudyListener;
  }

  public void setActionListener(PurchaseClassCourseAdapter.CourseActionListener actionListener) {
    this.actionListener = actionListener;
  }

  public interface StartStudyListener {

    void onStartStudyClick(View view, int position, CourseListBean courseListBean);
  }

  public interface CourseActionListener {

    //课评
    void onReportClick(View view, int position, CourseListBean courseListBean);

    //查看视频
    void onLookVideoClick(View view, int position, CourseListBean courseListBean);
  }

  /**
   * Holds one row. ButterKnife fills its seven fields from item_purchase_class_course, and
   * onBindItemViewHolder uses every one of them without a null check.
   */
  class ItemHolder extends ItemViewHolder {

    @BindView(R.id.course_num)
    TextView mCourseNum;
    @BindView(R.id.course_date)
    TextView mCourseDate;
    @BindView(R.id.start_study)
    TextView mStartStudy;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.class_report)
    TextView cLassReport;
    @BindView(R.id.look_video)
    TextView lookVideo;
    @BindView(R.id.tv_course_change_msg)
    TextView tvCourseChangeMsg;

    public ItemHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

}
