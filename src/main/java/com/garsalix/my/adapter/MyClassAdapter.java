/*
 * Backs a RecyclerView list of the user's classes. MyClassListBean rows are replaced or extended
 * through updateClassList, each row is inflated into a ViewHolder and filled by bindHolder, and
 * taps on the exchange and switch areas come back to the adapter's own onClick. bindHolder stores
 * the row position as the view tag and onClick reads it back to find the bean, so tags and
 * classList must stay in step; notifyDataSetChanged after each update rebinds the rows so their
 * tags follow the new list. Dialogs and navigation all go through the Context passed to the
 * constructor.
 */
package com.garsalix.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.garsalix.R;
import com.garsalix.analytics.EventTracker;
import com.garsalix.bean.my.CourseTimeSimpleBean;
import com.garsalix.bean.my.CourseType;
import com.garsalix.bean.my.MyClassListBean;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.customedialog.CustomDialogEvents;
import com.garsalix.common.view.customedialog.ConfirmDialogHelper;
import com.garsalix.common.view.title.LorrorexTitle;

import java.util.ArrayList;
import java.util.List;

public class MyClassAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Used for inflation, resources, dialogs and navigation, and held for the adapter's lifetime.
     */
    private Context context;

    /**
     * The backing rows. The list is created empty and never replaced, so getItemCount starts at 0
     * and later updates change this same list.
     */
    private List<MyClassListBean> classList;

    public MyClassAdapter(Context context) {
        this.context = context;
        classList = new ArrayList<>();
    }

    /**
     * A non-null manyParams replaces the rows when isClear is false and is appended when isClear
     * is true. With 3 rows, passing 2 with isClear true gives 5, and with false gives 2. A null
     * manyParams empties the list whatever isClear is. The full notifyDataSetChanged rebinds every
     * visible row.
     */
    public void updateClassList(List<MyClassListBean> manyParams, boolean isClear) {
        if (manyParams != null) {
            if (!isClear) {
                classList.clear();
            }
            classList.addAll(manyParams);
        } else if (classList != null) {
            classList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Inflates the row without attaching it, since RecyclerView attaches it itself. Both price
     * views are hidden once here and bindHolder never touches them, so recycled holders keep them
     * hidden.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_class, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        holder.nowPrice.setVisibility(View.GONE);
        holder.oldPrice.setVisibility(View.GONE);
        return holder;
    }

    /**
     * Sets every view of the row on each call, including the reset branches, because a recycled
     * holder still carries the previous row's text, visibility, enabled state and listeners.
     */
    public void bindHolder(ViewHolder holder, final int pos) {
        final MyClassListBean bean = classList.get(pos);

        //有且只有一个bottomSplit是可见的
        if (pos == classList.size() - 1) {
            holder.splitBottom.setVisibility(View.VISIBLE);
        } else {
            holder.splitBottom.setVisibility(View.GONE);
        }

        // 学生姓名
        if (!TextUtils.isEmpty(bean.studentName)) {
            holder.tvStudentName.setText(bean.studentName);
            holder.tvStudentName.setVisibility(View.VISIBLE);
            holder.viewTopEmpty.setVisibility(View.VISIBLE);
        } else {
            holder.tvStudentName.setVisibility(View.GONE);
            holder.viewTopEmpty.setVisibility(View.GONE);
        }

        //课程类型
        switch (bean.classAppStatus) {
        case 1:
            holder.myClassType.setText("学习中");
            holder.imageClassType.setImageDrawable(context.getResources().getDrawable(R.drawable.tag_learning));
            break;
        case 2:
            holder.myClassType.setText("待开课");
            holder.imageClassType.setImageDrawable(context.getResources().getDrawable(R.drawable.tag_waiting_for_class));
            break;
        case 3:
            holder.myClassType.setText("已结课");
            holder.imageClassType.setImageDrawable(context.getResources().getDrawable(R.drawable.tag_completed_classes));
            break;
        default:
            holder.myClassType.setText("已结课");
            holder.imageClassType.setImageDrawable(context.getResources().getDrawable(R.drawable.tag_completed_classes));
            break;
        }


        //课程进度
        if (!TextUtils.isEmpty(bean.schedule)) {
            holder.classProgress.setText("已完成" + bean.schedule);
        } else {
            holder.classProgress.setText("");
        }

        //课程标题
        if (!TextUtils.isEmpty(bean.className)) {
            if (!TextUtils.isEmpty(bean.classType)) {
                holder.subjectTitle.setTypeAndTitle(bean.classType, bean.className);
            } else {
                holder.subjectTitle.setTypeAndTitle("", bean.className);
            }
        } else {
            holder.subjectTitle.setTypeAndTitle("", "");
        }

        //上课时间段
        if (!TextUtils.isEmpty(bean.classDateStartTime) && !TextUtils.isEmpty(bean.classDateEndTime)) {
            holder.classTimeQuantum.setText(bean.classDateStartTime + "-" + bean.classDateEndTime);
        } else {
            holder.classTimeQuantum.setText("");
        }

        // The day and time-slot name are joined by a full-width space that is appended together
        // with the day. A row with only a day therefore ends in that space, and a row with only a
        // slot name has none.
        StringBuffer sbTime = new StringBuffer();
        //上课天数
        if (!TextUtils.isEmpty(bean.weekName)) {
            sbTime.append(bean.weekName + "　");
        }
        //时间段名称
        if (!TextUtils.isEmpty(bean.classTimeName)) {
            sbTime.append(bean.classTimeName);
        }

        if (TextUtils.isEmpty(sbTime.toString())) {
            holder.time.setText("");
        } else {
            holder.time.setText(sbTime.toString());
        }

        // Campus and classroom follow the same pattern as the time text, joined by the same
        // full-width space.
        StringBuffer sbAddress = new StringBuffer();
        if (!TextUtils.isEmpty(bean.campusName)) {
            sbAddress.append(bean.campusName + "　");
        }

        if (!TextUtils.isEmpty(bean.classroomName)) {
            sbAddress.append(bean.classroomName);
        }

        if (!TextUtils.isEmpty(sbAddress.toString())) {
            holder.address.setText(sbAddress.toString());
        } else {
            holder.address.setText("");
        }

        //讲师
        if (!TextUtils.isEmpty(bean.teacherName)) {
            holder.teacherName.setText(bean.teacherName);
        } else {
            holder.teacherName.setText("");
        }
        com.hss01248.image.b_2.a(context).a(bean.headPic).a(R.drawable.picture_defaultface, true).g(0).a(holder.userIcon);

        // Rows with status exactly 3 hide the whole bottom area. Listeners set on earlier binds
        // stay attached, but GONE views receive no taps.
        if (bean.classAppStatus == 3) {
            holder.viewBottomLine.setVisibility(View.GONE);
            holder.llBottomView.setVisibility(View.GONE);
        } else {
            holder.viewBottomLine.setVisibility(View.VISIBLE);
            holder.llBottomView.setVisibility(View.VISIBLE);
            holder.llExchange.setVisibility(View.VISIBLE);

            //换班区域
            if (bean.classifyNum == 1) {
                holder.llExchange.setOnClickListener(this);
                holder.llExchange.setTag(pos);
                holder.llExchange.setEnabled(true);
                holder.tvExchange.setTextColor(context.getResources().getColor(R.color.cl_333333));
                holder.llExchangeTime.setVisibility(View.GONE);
            } else {
                // Otherwise a count of 0 or less disables the area, greys the label and removes
                // the listener; the tag is left as it was but is not read, because no click
                // reaches onClick. A positive count, say 2, shows 2 and routes taps to onClick.
                if (bean.changeClassNum <= 0) {
                    holder.llExchange.setOnClickListener(null);
                    holder.llExchange.setEnabled(false);
                    holder.tvExchange.setTextColor(context.getResources().getColor(R.color.cl_CCCCCC));
                    holder.llExchangeTime.setVisibility(View.GONE);
                } else {
                    holder.llExchangeTime.setVisibility(View.VISIBLE);
                    holder.llExchange.setEnabled(true);
                    holder.tvExchange.setTextColor(context.getResources().getColor(R.color.cl_333333));
                    holder.exchangeClass.setText(bean.changeClassNum + "");
                    holder.llExchange.setOnClickListener(MyClassAdapter.this);
                    holder.llExchange.setTag(pos);
                }
            }


            //切课区域
            holder.llSwitch.setVisibility(View.VISIBLE);
            // Switching mirrors the exchange logic, using changeCourseNum and the switch views.
            if (bean.classifyNum == 1) {
                holder.llSwitchTime.setVisibility(View.GONE);
                holder.tvSwitch.setTextColor(context.getResources().getColor(R.color.cl_333333));
                holder.llSwitch.setEnabled(true);
                holder.llSwitch.setOnClickListener(this);
                holder.llSwitch.setTag(pos);
            } else {
                if (bean.changeCourseNum <= 0) {
                    holder.llSwitchTime.setVisibility(View.GONE);
                    holder.tvSwitch.setTextColor(context.getResources().getColor(R.color.cl_CCCCCC));
                    holder.llSwitch.setEnabled(false);
                    holder.llSwitch.setOnClickListener(null);
                } else {
                    holder.llSwitchTime.setVisibility(View.VISIBLE);
                    holder.llSwitch.setEnabled(true);
                    holder.tvSwitch.setTextColor(context.getResources().getColor(R.color.cl_333333));
                    holder.llSwitch.setOnClickListener(this);
                    holder.llSwitch.setTag(pos);
                    holder.switchClass.setText(bean.changeCourseNum + "");
                }
            }

            //退班区域
            holder.quitClass.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    showMessageDialog(context.getResources().getString(R.string.my_class_quit_class_msg));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }


        //列表页点击事件
        holder.llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ViewUtility.skipToAdjustClassDetail(context, bean.classId, "我的班级");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 显示提示信息dialog
     */
    public void showMessageDialog(String msg) {
        ConfirmDialogHelper.createDialog(context, msg, "确定", true, new CustomDialogEvents.CustomDialogClickListener() {

            @Override public void onCustomDialogClick(CustomDialogEvents.DialogAction action) {
                //do nothing
            }
        }).show();
    }


    @Override public int getItemCount() {
        return classList.size();
    }


    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The cast holds because onCreateViewHolder only returns holders from createHolder.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    /**
     * Shared by the exchange and switch areas. This listener must only be set on views whose tag
     * is the Integer position set in bindHolder. Other view ids fall through to the tracking call
     * only.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MyClassListBean bean = classList.get((Integer) v.getTag());
        switch (v.getId()) {
        case R.id.llExchange: //换班
            EventTracker.onEvent("changClassClick");
            if (bean.classifyNum == 1) {  //调班入口未开通
                showMessageDialog(context.getResources().getString(R.string.class_list_open_change_class_msg));
            } else {
                ArrayList<CourseTimeSimpleBean> list = new ArrayList<CourseTimeSimpleBean>();
                // Passes an empty list and the literal 2, together with the bean's counts and ids
                // and its course type converted by CourseType.getCurrentMessageType.
                ViewUtility.skipToAdjustCourseActivity(context, bean.classId, 2, bean.studentId, bean.changeClassAlready, bean.changeClassNum, list, bean.orderDetailId, bean.schoolId, CourseType.getCurrentMessageType(bean.getCourseType()));
            }
            break;
        case R.id.llSwitch://切课
            EventTracker.onEvent("changeCourseClick");
            if (bean.classifyNum == 1) { //调课入口未开通
                showMessageDialog(context.getResources().getString(R.string.class_list_open_adjust_class_msg));
            } else {
                // Switch navigation passes the bean's already-used and remaining switch counts,
                // together with its class, student, order-detail and school ids.
                ViewUtility.skipToSelectCourseTimeActivity(context, bean.classId, bean.studentId, bean.changeCourseAlready, bean.changeCourseNum, bean.orderDetailId, bean.schoolId);
            }
            break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor through
     * MyClassAdapter$ViewHolder_ViewBinding; rootView keeps the item view itself.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        @BindView(R.id.split_top) View splitTop;
        @BindView(R.id.my_class_type) TextView myClassType;
        @BindView(R.id.class_progress) TextView classProgress;
        @BindView(R.id.subject_title) LorrorexTitle subjectTitle;
        @BindView(R.id.time) TextView time;
        @BindView(R.id.user_icon) SimpleDraweeView userIcon;
        @BindView(R.id.user_name) TextView teacherName;
        @BindView(R.id.old_price) TextView oldPrice;
        @BindView(R.id.now_price) TextView nowPrice;
        @BindView(R.id.quit_class) TextView quitClass;
        @BindView(R.id.exchange_class) TextView exchangeClass;
        @BindView(R.id.switch_class) TextView switchClass;
        @BindView(R.id.split_bottom) View splitBottom;
        @BindView(R.id.viewTopEmpty) View viewTopEmpty;
        @BindView(R.id.tvStudentName) TextView tvStudentName;
        @BindView(R.id.image_class_type) ImageView imageClassType;
        @BindView(R.id.start_and_end_time) TextView classTimeQuantum;
        @BindView(R.id.address) TextView address;
        @BindView(R.id.viewBottomLine) View viewBottomLine;

        @BindView(R.id.llBottomView) LinearLayout llBottomView;

        @BindView(R.id.llSwitch) LinearLayout llSwitch;
        @BindView(R.id.llExchange) LinearLayout llExchange;
        @BindView(R.id.llSwitchTime) LinearLayout llSwitchTime;
        @BindView(R.id.llExchangeTime) LinearLayout llExchangeTime;
        @BindView(R.id.llTop) LinearLayout llTop;

        @BindView(R.id.tvSwitch) TextView tvSwitch;
        @BindView(R.id.tvExchange) TextView tvExchange;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }


}
