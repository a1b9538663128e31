/*
 * Feeds a RecyclerView with one card per class from a list of MyClassListBean, in either adjust
 * mode (adjustType 1) or turn mode (adjustType 2). setData replaces or appends to the backing list
 * and redraws everything. onBindViewHolder then fills each card from its bean: it shows or hides
 * the time, address, student name and turn-time rows, and enables the count button only when
 * changes remain, the class is valid and no stuShiftTime is set. An enabled button opens the
 * time-selection screen in mode 1 or the turn screen otherwise. Two fields shared across binds
 * make the invalid-class footer appear on one row only.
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

import com.garsalix.R;
import com.garsalix.bean.my.CourseTimeSimpleBean;
import com.garsalix.bean.my.CourseType;
import com.garsalix.bean.my.MyClassListBean;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.title.NewCourseItemTitle;
import com.garsalix.common.view.title.NewCourseTeacherView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 调课/转课列表
 */

public class AdjustOrTurnListAdapter extends RecyclerView.Adapter<AdjustOrTurnListAdapter.MyViewHolder> {
    /**
     * Used to inflate rows, to resolve strings, colors and drawables, and as the starting point
     * for the screens the button opens.
     */
    private Context context;
    /**
     * Created empty in the constructor and never replaced, so getItemCount and bind can use it
     * without a null check.
     */
    private List<MyClassListBean> classList;
    /**
     * Read on every bind and again inside click listeners; a value other than 1 or 2 skips the
     * mode switch entirely and sends a tap down the turn path.
     */
    public int adjustType = 0; // 1-调课，2-转课

    public AdjustOrTurnListAdapter(Context context, int adjustType) {
        this.adjustType = adjustType;
        this.context = context;
        classList = new ArrayList<>();
    }

    /**
     * 设置数据
     * @param dataList 新数据，为 null 时清空列表
     * @param isLoadmore 为 true 时追加到现有数据之后，否则替换现有数据
     */
    public void setData(List<MyClassListBean> dataList, boolean isLoadmore) {
        // A fresh page (isLoadmore false) or a null list resets the footer state, so the next
        // invalid row bound can claim the footer again. Appending keeps that state, so once a
        // footer has been placed, no later page adds a second one.
        if (dataList != null) {
            if (!isLoadmore) {
                classList.clear();
                emptyHintPending = true;
                emptyHintPosition = -1;
            }
            classList.addAll(dataList);
        } else {
            if (classList != null) {
                classList.clear();
            }
            emptyHintPending = true;
            emptyHintPosition = -1;
        }
        // Rebinds all rows in both the replace and the append case.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; attaching
        // it here would give the view a parent too early.
        View view = LayoutInflater.from(context).inflate(R.layout.item_study_center_adjust_turn_list, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Shared across all binds: true until the first invalid class is bound after a reset, and set
     * back to true only by setData.
     */
    private boolean emptyHintPending = true; // 失效标识是否还未被处理
    /**
     * -1 means no row holds the footer yet. Otherwise it stores the adapter position of the row
     * that first claimed the footer, and later binds compare against it so a recycled holder shows
     * the footer only on that row.
     */
    private int emptyHintPosition = -1; // 记录失效标识所在的位置

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @SuppressLint("RecyclerView")
    public void bindItemViewHolder(MyViewHolder holder, final int position) {
        final MyClassListBean bean = classList.get(position);
        if (bean != null) {
            // 底部失效提示只显示一次：遇到第一个失效的班级（classIsInValid为true）时显示，并把位置记到 emptyHintPosition，
            // 其他行在更新的时候判断如果是emptyHintPosition就显示，否则就不显示
            if (bean.classIsInValid && emptyHintPending) {
                // Example: rows 0 to 4 with rows 3 and 4 invalid. Row 3 is the first invalid bind,
                // so it shows the footer and records 3. Row 4 fails the pending test and falls
                // through to the position check, which hides its footer.
                holder.relBottomEmpty.setVisibility(View.VISIBLE);
                emptyHintPending = false;
                // getAdapterPosition can return NO_POSITION (-1) while the adapter is updating,
                // which is why the later comparison also rejects -1.
                emptyHintPosition = holder.getAdapterPosition();
            } else {
                // 判断当前位置与已经显示失效提示的位置是否是同一个
                if (position != -1 && position == emptyHintPosition) {
                    // 显示底部失效的view
                    holder.relBottomEmpty.setVisibility(View.VISIBLE);
                } else {
                    // 隐藏失效的view
                    holder.relBottomEmpty.setVisibility(View.GONE);
                }
            }

            // 标题
            if (!TextUtils.isEmpty(bean.className)) {
                // A null className reaches the title view as an empty string.
                holder.newCourseItemTitle.setData(bean.getCourseType(), bean.className);
            } else {
                holder.newCourseItemTitle.setData(bean.getCourseType(), "");
            }

            //线上课且 playType 为 3 时不显示上课时间
            if (bean.getCourseType() == CourseType.ONLINE_COURSE && bean.playType == 3) {
                // Both conditions must hold to hide the time row; in that case the time view still
                // receives a fixed resource string.
                holder.llStudyTime.setVisibility(View.GONE);
                holder.time.setText(context.getResources().getString(R.string.online_class_detail_video_look_des));
            } else {
                holder.llStudyTime.setVisibility(View.VISIBLE);
                //开始结束时间
                if (!TextUtils.isEmpty(bean.classStartTime) && !TextUtils.isEmpty(bean.classEndTime)) {
                    // Example: start 09:00 and end 11:00 give 09:00-11:00. If either value is
                    // missing, the text is cleared so a recycled row does not keep old times.
                    holder.startAndEndTime.setText(bean.classStartTime + "-" + bean.classEndTime);
                } else {
                    holder.startAndEndTime.setText("");
                }

                //上课的时间
                StringBuffer timeBuffer = new StringBuffer();
                // Week name and time name are joined by a full-width space, which is added only
                // when the week name exists. If only classTimeName is set, it appears on its own.
                if (!TextUtils.isEmpty(bean.weekName)) {
                    timeBuffer.append(bean.weekName + "　");
                }
                if (!TextUtils.isEmpty(bean.classTimeName)) {
                    timeBuffer.append(bean.classTimeName);
                }
                if (TextUtils.isEmpty(timeBuffer.toString())) {
                    holder.time.setText("");
                } else {
                    holder.time.setText(timeBuffer.toString());
                }
            }

            // 面授班才有地址栏
            if (bean.getCourseType() == CourseType.FACE_COURSE) {
                // The address is the campus name and classroom name joined the same way; other
                // course types hide the whole row without touching the address text.
                holder.llAddress.setVisibility(View.VISIBLE);
                StringBuffer addressBuffer = new StringBuffer();
                if (!TextUtils.isEmpty(bean.campusName)) {
                    addressBuffer.append(bean.campusName + "　");
                }
                if (!TextUtils.isEmpty(bean.classroomName)) {
                    addressBuffer.append(bean.classroomName);
                }
                if (!TextUtils.isEmpty(addressBuffer.toString())) {
                    holder.address.setText(addressBuffer.toString());
                } else {
                    holder.address.setText("");
                }
            } else {
                holder.llAddress.setVisibility(View.GONE);
            }

            // 教师和助教
            holder.newCourseTeacherView.setMultipleTeacher(bean.teacherList ,bean.assistantTeacherList);

            // 顶部学生姓名
            if (!TextUtils.isEmpty(bean.studentName)) {
                // The student name and the spacer above it are shown or hidden together, and the
                // name is cleared on hide so no stale text remains.
                holder.tvTopStudentName.setVisibility(View.VISIBLE);
                holder.topEmptyView.setVisibility(View.VISIBLE);
                holder.tvTopStudentName.setText(bean.studentName);
            } else {
                holder.tvTopStudentName.setVisibility(View.GONE);
                holder.topEmptyView.setVisibility(View.GONE);
                holder.tvTopStudentName.setText("");
            }

            //这里主要是UI显示根据adjustType区分了调课与转课
            switch (adjustType) {
                case 1://调课列表
                    holder.llTurnClassTime.setVisibility(View.GONE);
                    holder.tvAdjustNum.setText(String.format(context.getResources().getString(R.string.study_my_turn_adjust_time), "" + bean.changeClassNum));
                    //底部的文字说明显示
                    holder.tvAdjustOrTurnHint.setText(context.getResources().getString(R.string.study_my_adjust_use_up));
                    break;
                case 2://转课列表
                    // The turn-time row appears only for a valid class that still has changes and
                    // a non-empty stuShiftTime, which is also the case where the button below is
                    // grayed out and loses its listener.
                    if (!TextUtils.isEmpty(bean.stuShiftTime) && bean.changeClassNum > 0 &&
                            !bean.classIsInValid) {
                        holder.llTurnClassTime.setVisibility(View.VISIBLE);
                        holder.continueBuyText.setText(String.format(context.getResources().getString(R.string.study_my_turn_time), bean.stuShiftTime));
                    } else {
                        holder.llTurnClassTime.setVisibility(View.GONE);
                    }
                    holder.tvAdjustNum.setText(String.format(context.getResources().getString(R.string.study_my_turn_turn_time), "" + bean.changeClassNum));
                    //底部的文字说明显示
                    holder.tvAdjustOrTurnHint.setText(context.getResources().getString(R.string.study_my_turn_use_up));
                    break;
            }

            // An active button needs changes left, a valid class and an empty stuShiftTime. Both
            // inactive branches clear the listener so a reused holder cannot still open a screen
            // for a previous bean.
            if (bean.changeClassNum > 0 && !bean.classIsInValid) {
                if (TextUtils.isEmpty(bean.stuShiftTime)) {
                    holder.tvAdjustNum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // adjustType is read at tap time, not at bind time, and any value
                            // other than 1 goes to the turn screen.
                            if (adjustType == 1) {
                                //跳选课选择上课时间页面
                                ViewUtility.skipToSelectCourseTimeActivity(context, bean.classId, bean.studentId,
                                        bean.adjustTotal - bean.changeClassNum,
                                        bean.changeClassNum, bean.orderDetailId, bean.schoolId);
                            } else {
                                //跳转转课
                                ArrayList<CourseTimeSimpleBean> selectTurnCourseArrayList = new ArrayList<CourseTimeSimpleBean>();
                                // The two count arguments are adjustTotal minus changeClassNum and
                                // changeClassNum itself; with adjustTotal 5 and changeClassNum 2
                                // they are 3 and 2, the same pair the adjust branch passes. The
                                // turn screen also gets a new empty list and the literal 2.
                                ViewUtility.skipToAdjustCourseActivity(context, bean.classId, 2, bean.studentId,
                                        bean.adjustTotal - bean.changeClassNum, bean.changeClassNum, selectTurnCourseArrayList, bean.orderDetailId, bean.schoolId,
                                        CourseType.getCurrentMessageType(bean.getCourseType()));
                            }
                        }
                    });

                    //不同类型的班级的按钮颜色
                    if (bean.getCourseType() == CourseType.ONLINE_COURSE) {
                        // Online classes get the orange text and border; every other course type
                        // gets the blue selector.
                        holder.tvAdjustNum.setTextColor(context.getResources().getColor(R.color.cl_ff6835));
                        holder.tvAdjustNum.setBackground(context.getResources().getDrawable(R.drawable.selector_orange_1_border));
                    } else {
                        holder.tvAdjustNum.setTextColor(context.getResources().getColor(R.color.selector_schedule_comment_text_color));
                        holder.tvAdjustNum.setBackground(context.getResources().getDrawable(R.drawable.selector_blue_1_border));
                    }
                } else {
                    // With stuShiftTime set, the button is shown in gray and does nothing when
                    // tapped.
                    holder.tvAdjustNum.setOnClickListener(null);
                    holder.tvAdjustNum.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_15_corner));
                    holder.tvAdjustNum.setTextColor(context.getResources().getColor(R.color.cl_cccccc));
                }
            } else {
                holder.tvAdjustNum.setOnClickListener(null);
                holder.tvAdjustNum.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_15_corner));
                holder.tvAdjustNum.setTextColor(context.getResources().getColor(R.color.cl_cccccc));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including null beans, which bind as untouched rows.
        return classList.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; rootView is stored
     * here and is not one of the bound views.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        @BindView(R.id.topEmptyView)
        View topEmptyView;
        @BindView(R.id.newCourseItemTitle)
        NewCourseItemTitle newCourseItemTitle;//item标题
        @BindView(R.id.start_and_end_time)
        TextView startAndEndTime;//开始到结束时间
        @BindView(R.id.time)
        TextView time;//周几 哪几节 班级开课周期
        @BindView(R.id.address)
        TextView address; //教室地址
        @BindView(R.id.newCourseTeacherView)
        NewCourseTeacherView newCourseTeacherView;//老师/助教信息
        @BindView(R.id.tvAdjustNum)
        TextView tvAdjustNum; //调课/转课按钮
        @BindView(R.id.tvTopStudentName)
        TextView tvTopStudentName;//顶部布局中学生名字
        @BindView(R.id.tvAdjustOrTurnHint)
        TextView tvAdjustOrTurnHint;//调课/转课用完时的说明

        @BindView(R.id.relBottomEmpty)
        RelativeLayout relBottomEmpty;  //第一个失效班级底部的提示

        @BindView(R.id.llTurnClassTime)
        LinearLayout llTurnClassTime;//转课专有的可转时间布局
        @BindView(R.id.llAddress)
        LinearLayout llAddress; //面授班地址的布局
        @BindView(R.id.llStudyTime)
        LinearLayout llStudyTime; //上课周期布局
        @BindView(R.id.continue_buy_text)
        TextView continueBuyText; //可转时间

        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // Fills the annotated fields from itemView through
            // AdjustOrTurnListAdapter$MyViewHolder_ViewBinding, so a layout lacking any of those
            // ids fails here when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
