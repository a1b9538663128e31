/*
 * Shows a list of class entries in a RecyclerView, one row per MyClassListBean. The mode given at
 * construction decides whether rows show the price views or the right-top status and student name.
 * setData replaces or appends entries and refreshes the whole list. onCreateViewHolder inflates
 * item_new_my_class and sets the mode's visibility once per holder, and onBindViewHolder fills in
 * time, address, title, teachers, status and student name from the bean at that position. A click
 * on a row's root layout is passed, with its position and bean, to the listener set by
 * setOnItemClickListener, if there is one.
 */
package com.garsalix.studycenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;
import com.garsalix.bean.my.ChairCoursePlayType;
import com.garsalix.bean.my.CourseType;
import com.garsalix.bean.my.MyClassListBean;
import com.garsalix.common.view.custom.CommonCourseLabel;
import com.garsalix.common.view.title.NewCourseItemTitle;
import com.garsalix.common.view.title.NewCourseTeacherView;

import java.util.ArrayList;
import java.util.List;

/**
 * MyClass公共adapter
 */
public class CommonCourseItemAdapter extends RecyclerView.Adapter {

  /** 价格模型 */
  public static final int MODE_PRICE = 1;
  /** 学生模型 */
  public static final int MODE_STUDENT = 2;
  /** 适配模式 */
  public int mode;

  /**
   * Used to inflate rows and to read strings, colors and drawables while binding.
   */
  private Context context;
  /**
   * The same list object is kept for the adapter's lifetime: setData only clears and refills it,
   * and getClassList hands out this list.
   */
  private List<MyClassListBean> classList;
  /**
   * Null until setOnItemClickListener is called; while it is null, row clicks do nothing.
   */
  private OnItemClickListener listener;

  @Override
  @SuppressLint("RecyclerView")
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only ever returns MyViewHolder instances.
    MyViewHolder myViewHolder = (MyViewHolder) holder;
    bindViewHolder(myViewHolder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is not used: every row uses the same layout, and only mode changes it.
    MyViewHolder myViewHolder = createItemViewHolder(parent, viewType);
    return myViewHolder;
  }

  /**
   * 初始化adapter
   *
   * @param context 当前上下文
   * @param mode 设置adapter模式：MODE_PRICE--价格,MODE_STUDENT--学生
   */
  public CommonCourseItemAdapter(Context context, int mode) {
    // mode is read only in createItemViewHolder, so changing this public field later affects only
    // holders created after the change.
    this.mode = mode;
    this.context = context;
    // Starts empty, so getItemCount is 0 until setData adds entries.
    classList = new ArrayList<>();
  }

  /**
   * 设置数据
   *
   * @param list 课程列表
   * @param merge false:数据覆盖，true:加载更多，数据叠加
   */
  public void setData(List<MyClassListBean> list, boolean merge) {
    // A null list empties the adapter whatever merge is. Example: with 10 entries and 5 new ones,
    // merge true gives 15 and merge false gives 5.
    if (list != null) {
      // 覆盖数据
      if (!merge) {
        classList.clear();
      }
      // 添加数据
      classList.addAll(list);
    } else {
      // 清空数据
      if (classList != null) {
        classList.clear();
      }
    }
    // 通知数据更新
    notifyDataSetChanged();
  }

  /**
   * 创建holder
   */
  public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    MyViewHolder myViewHolder;

    // 设置一个布局
    View itemView = LayoutInflater.from(context).inflate(R.layout.item_new_my_class, parent, false);
    // The holder constructor binds all view fields, so the visibility calls below can use them
    // right away.
    myViewHolder = new MyViewHolder(itemView);
    // 通过mode做不同的适配
    switch (mode) {
      // The price views show and the status badge and student name are hidden; a mode other than
      // these two leaves the layout's own visibility.
      case MODE_PRICE:
        myViewHolder.tvRightTop.setVisibility(View.GONE);
        myViewHolder.tvStudentName.setVisibility(View.GONE);
        myViewHolder.tvPriceType.setVisibility(View.VISIBLE);
        myViewHolder.tvPrice.setVisibility(View.VISIBLE);
        myViewHolder.tvLineationPrice.setVisibility(View.VISIBLE);
        break;
      case MODE_STUDENT:
        myViewHolder.tvRightTop.setVisibility(View.VISIBLE);
        myViewHolder.tvStudentName.setVisibility(View.VISIBLE);
        myViewHolder.tvPriceType.setVisibility(View.GONE);
        myViewHolder.tvPrice.setVisibility(View.GONE);
        myViewHolder.tvLineationPrice.setVisibility(View.GONE);
        break;
    }
    return myViewHolder;
  }

  /**
   * 绑定holder
   */
  @SuppressLint("RecyclerView")
  public void bindViewHolder(MyViewHolder holder, final int position) {
    // position must be below classList.size(). A null entry skips all filling below, and only the
    // click listener is set, passing a null bean.
    final MyClassListBean classBean = classList.get(position);

    if (classBean != null) {
      // ===中间是时间===
      if (classBean.getCourseType() == CourseType.CHAIR_COURSE) {
        // Chair courses never show the address row; the address section below also hides it for
        // every course that is not a face course.
        holder.llAddress.setVisibility(View.GONE);
        // Status 1 is in class and status 2 is about to begin (see the right-top comment below);
        // any other value is treated like a finished class.
        switch (classBean.classAppStatus) {
          case 1:
            // 视频播放时不显示直播状态和时间，否则显示直播状态和时间
            if (classBean.getPlayType() == ChairCoursePlayType.VIDEO_PLAY) {
              holder.imgLiveStatus.setVisibility(View.GONE);
              holder.tvLiveStatus.setVisibility(View.GONE);
              holder.llStudyTime.setVisibility(View.GONE);
              holder.time.setText(context.getResources().getString(R.string.class_chair_any_time_watch));
            } else {
              holder.imgLiveStatus.setVisibility(View.VISIBLE);
              holder.tvLiveStatus.setVisibility(View.VISIBLE);
              holder.llStudyTime.setVisibility(View.VISIBLE);
              com.hss01248.image.b_2.a(context).a("res:/2131231122").a(16, 14).a(holder.imgLiveStatus);
              StringBuffer buffer = new StringBuffer();
              // Chair courses show only the start date, not a start-end range as other courses do.
              if (!TextUtils.isEmpty(classBean.classDateStartTime)) {
                holder.startAndEndTime.setText(classBean.classDateStartTime);
              } else {
                holder.startAndEndTime.setText("");
              }
              // 空校验并拼接
              if (!TextUtils.isEmpty(classBean.weekName)) {
                buffer.append(classBean.weekName + "\u3000");
              }
              if (!TextUtils.isEmpty(classBean.classTimeName)) {
                buffer.append(classBean.classTimeName);
              }
              if (TextUtils.isEmpty(buffer.toString())) {
                holder.time.setText("");
              } else {
                holder.time.setText(buffer.toString());
              }
            }
            break;
          case 2:
            // About to begin: the date and time are shown, but without the live badge.
            holder.imgLiveStatus.setVisibility(View.GONE);
            holder.tvLiveStatus.setVisibility(View.GONE);
            holder.llStudyTime.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            // 空校验并拼接
            if (!TextUtils.isEmpty(classBean.classDateStartTime)) {
              holder.startAndEndTime.setText(classBean.classDateStartTime);
            } else {
              holder.startAndEndTime.setText("");
            }
            if (!TextUtils.isEmpty(classBean.weekName)) {
              buffer.append(classBean.weekName + "\u3000");
            }
            if (!TextUtils.isEmpty(classBean.classTimeName)) {
              buffer.append(classBean.classTimeName);
            }
            if (TextUtils.isEmpty(buffer.toString())) {
              holder.time.setText("");
            } else {
              holder.time.setText(buffer.toString());
            }
            break;
          default:
            // Finished or unknown status is shown like the video-play case: no date row, and the
            // any-time watch text.
            holder.imgLiveStatus.setVisibility(View.GONE);
            holder.tvLiveStatus.setVisibility(View.GONE);
            holder.llStudyTime.setVisibility(View.GONE);
            holder.time.setText(context.getResources().getString(R.string.class_chair_any_time_watch));
            break;
        }
      } else {
        // Only chair courses ever show the live badge and status.
        holder.imgLiveStatus.setVisibility(View.GONE);
        holder.tvLiveStatus.setVisibility(View.GONE);

        // 在线课程的这些播放类型隐藏上课时间，显示观看说明
        if ((classBean.getCourseType() == CourseType.ONLINE_COURSE && classBean.playType == 3) ||
            (classBean.getCourseType() == CourseType.ONLINE_COURSE && classBean.playType == 1 && classBean.classAppStatus == 3)) {
          // Online courses with playType 3, or with playType 1 and status 3, hide the date row and
          // show the video viewing note instead.
          holder.llStudyTime.setVisibility(View.GONE);
          holder.time.setText(context.getResources().getString(R.string.online_class_detail_video_look_des));
        } else {
          // 上课时间
          holder.llStudyTime.setVisibility(View.VISIBLE);
          // 空校验并拼接
          if (!TextUtils.isEmpty(classBean.classDateStartTime) && !TextUtils.isEmpty(classBean.classDateEndTime)) {
            // The range is shown only when both ends are present. For example, "08:00" and "10:00"
            // give "08:00-10:00"; if either end is empty, the text is cleared.
            holder.startAndEndTime.setText(classBean.classDateStartTime + "-" + classBean.classDateEndTime);
          } else {
            holder.startAndEndTime.setText("");
          }
          StringBuffer buffer = new StringBuffer();
          // 空校验并拼接
          if (!TextUtils.isEmpty(classBean.weekName)) {
            buffer.append(classBean.weekName + "\u3000");
          }
          if (!TextUtils.isEmpty(classBean.classTimeName)) {
            buffer.append(classBean.classTimeName);
          }

          if (TextUtils.isEmpty(buffer.toString())) {
            holder.time.setText("");
          } else {
            holder.time.setText(buffer.toString());
          }

        }
      }

      // ===地址===
      if (classBean.getCourseType() == CourseType.FACE_COURSE) {
        // Only face courses show an address, built as campus, U+3000, then classroom, with the
        // same empty handling as the time text.
        holder.llAddress.setVisibility(View.VISIBLE);
        StringBuffer buffer = new StringBuffer();
        // 空校验并拼接
        if (!TextUtils.isEmpty(classBean.campusName)) {
          buffer.append(classBean.campusName + "\u3000");
        }
        if (!TextUtils.isEmpty(classBean.classroomName)) {
          buffer.append(classBean.classroomName);
        }
        if (!TextUtils.isEmpty(buffer.toString())) {
          holder.address.setText(buffer.toString());
        } else {
          holder.address.setText("");
        }
      } else {
        // 别的课程不显示地址
        holder.llAddress.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(classBean.className)) {
        // The title view gets the course type along with the name; an empty or null name is passed
        // as "".
        holder.newCourseItemTitle.setData(classBean.getCourseType(), classBean.className);
      } else {
        holder.newCourseItemTitle.setData(classBean.getCourseType(), "");
      }

      // ===老师===
      holder.newCourseTeacherView.setMultipleTeacher(classBean.teacherList, classBean.assistantTeacherList);

      // ===右上角===右上角文字属性设置 上课中-1; 待上课-2; 已上课(默认)
      switch (classBean.classAppStatus) {
        // In class: the schedule text is shown in the highlight color with the student-name
        // background.
        case 1:
          holder.tvRightTop.setTextColor(context.getResources().getColor(R.color.cl_FF6835));
          // 空校验并设置值
          if (!TextUtils.isEmpty(classBean.schedule)) {
            holder.tvRightTop.setText(classBean.schedule);
          } else {
            holder.tvRightTop.setText("");
          }
          holder.tvRightTop.setBackground(context.getResources().getDrawable(R.drawable.bg_course_right_top_student_name));
          holder.tvStudentName.setTextColor(context.getResources().getColor(R.color.cl_ff0082f5));
          break;
        // About to begin: a fixed label is shown with its own background.
        case 2:
          holder.tvRightTop.setTextColor(context.getResources().getColor(R.color.cl_ff0082f5));
          holder.tvRightTop.setText(context.getResources().getString(R.string.study_my_class_to_begin));
          holder.tvRightTop.setBackground(context.getResources().getDrawable(R.drawable.bg_course_right_top_to_begin_class));
          holder.tvStudentName.setTextColor(context.getResources().getColor(R.color.cl_ff0082f5));
          break;
        // Status 3 and any unknown value use the finished label. The student name also turns grey
        // here, although its visibility depends only on mode.
        default:
          holder.tvRightTop.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
          holder.tvRightTop.setText(context.getResources().getString(R.string.study_my_class_finish_class));
          holder.tvRightTop.setBackground(context.getResources().getDrawable(R.drawable.bg_course_right_top_finish_class));
          holder.tvStudentName.setTextColor(context.getResources().getColor(R.color.cl_999999));
          break;

      }

      // ===右下角===显示学生名字校验
      if (!TextUtils.isEmpty(classBean.studentName)) {
        // The student name is put into the study_my_class_student_name format string. An empty
        // name clears the text, so a reused row does not keep an old name.
        holder.tvStudentName.setText(String.format(context.getResources().getString(R.string.study_my_class_student_name), classBean.studentName));
      } else {
        holder.tvStudentName.setText("");
      }

    }

    // 设置item点击监听
    holder.relRoot.setOnClickListener(new View.OnClickListener() {
      // A new listener is attached on each bind, so a reused row reports the position and bean
      // from its latest bind.
      @Override
      public void onClick(View v) {
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        if (listener != null) {
          listener.onItemClick(position, classBean);
        }
      }
    });

  }

  @Override
  public int getItemCount() {
    // The count follows classList directly, so it changes as soon as setData or a caller changes
    // the list.
    return classList.size();
  }

  /**
   * item点击监听接口
   */
  public interface OnItemClickListener {
    /**
     * classBean can be null when the list holds a null entry at that position.
     */
    void onItemClick(int position, MyClassListBean classBean);
  }

  /**
   * 设置item点击监听
   */
  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  /** 获取数据 */
  public List<MyClassListBean> getClassList() {
    // Returns the adapter's own list, not a copy; a caller that changes it must notify the adapter
    // itself.
    return classList;
  }

  /**
   * Holds the views of one row; all fields are filled by ButterKnife and only the adapter reads or
   * writes them.
   */
  class MyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.newCourseItemTitle)
    NewCourseItemTitle newCourseItemTitle;
    @BindView(R.id.start_and_end_time)
    TextView startAndEndTime;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.newCourseTeacherView)
    NewCourseTeacherView newCourseTeacherView;

    @BindView(R.id.tvStudentName)
    TextView tvStudentName;
    @BindView(R.id.tvPriceType)
    TextView tvPriceType;
    @BindView(R.id.tvLineationPrice)
    TextView tvLineationPrice;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvRightTop)
    TextView tvRightTop;

    @BindView(R.id.relRoot)
    RelativeLayout relRoot;

    @BindView(R.id.imgLiveStatus)
    SimpleDraweeView imgLiveStatus;

    @BindView(R.id.tvLiveStatus)
    TextView tvLiveStatus;

    @BindView(R.id.llStudyTime)
    LinearLayout llStudyTime;

    @BindView(R.id.llAddress)
    LinearLayout llAddress;

    @BindView(R.id.common_course_label)
    CommonCourseLabel commonCourseLabel;

    View rootView;

    public MyViewHolder(View itemView) {
      super(itemView);
      rootView = itemView;
      // Fills the @BindView fields through CommonCourseItemAdapter$MyViewHolder_ViewBinding. It
      // must run before createItemViewHolder sets any visibility, or those fields would still be
      // null.
      ButterKnife.bind(this, itemView);
    }
  }
}
