/*
 * Shows a list of classes as selectable RecyclerView rows, each holding a title, study time, an
 * address row for face-to-face courses, teachers, a course-detail button and a round check box.
 * Rows come from updateData(), which either replaces or appends to the shared items list, and each
 * bind reads one MyClassListBean from that list. Tapping the check box runs a single-choice toggle
 * over the isCheck flags and then tells the OnClassItemListener, while the detail button only
 * forwards the course type, class id and position.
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
import com.garsalix.bean.my.CourseType;
import com.garsalix.bean.my.MyClassListBean;
import com.garsalix.common.view.title.NewCourseItemTitle;
import com.garsalix.common.view.title.NewCourseTeacherView;

import java.util.ArrayList;
import java.util.List;

public class AdjustClassAdapter extends RecyclerView.Adapter {


    /**
     * Backing list for all rows; getData() and getItems() hand out this same instance, so outside
     * changes skip the adapter's notify calls.
     */
    private List<MyClassListBean> items = new ArrayList<>();

    /**
     * Optional; both click handlers check it at click time, so it can be set after rows are bound.
     */
    private OnClassItemListener listener;

    /**
     * Used for the layout inflater and for the strings and drawables set during binding.
     */
    private Context context;

    public AdjustClassAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAdjustViewHolder(parent, viewType);
    }

    public AdjustViewHolder createAdjustViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent leaves the root view without layout params from the
        // RecyclerView.
        return new AdjustViewHolder(LayoutInflater.from(context).inflate(R.layout.item_adjust_course, null));
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createAdjustViewHolder, so the cast to AdjustViewHolder holds
        // for each row.
        bindAdjustViewHolder((AdjustViewHolder) holder, position);
    }

    @SuppressLint("RecyclerView")
    public void bindAdjustViewHolder(AdjustViewHolder holder, final int position) {
        //初始化数据 根据不同类型的课程显示不同的课程详情
        final MyClassListBean item = items.get(position);
        if (item != null) {
            if (!TextUtils.isEmpty(item.className)) {
                holder.newCourseItemTitle.setData(item.getCourseType(), item.className);
            } else {
                holder.newCourseItemTitle.setData(item.getCourseType(), "");
            }
            // An online course whose playType equals 3 hides the study-time row and puts a fixed
            // resource string into time; every other course shows the row and rebuilds its texts.
            if (item.getCourseType() == CourseType.ONLINE_COURSE && item.playType == 3) {
                holder.llStudyTime.setVisibility(View.GONE);
                holder.time.setText(context.getResources().getString(R.string.online_class_detail_video_look_des));
            } else {
                holder.llStudyTime.setVisibility(View.VISIBLE);
                //  时间
                if (!TextUtils.isEmpty(item.startTime) && !TextUtils.isEmpty(item.endTime)) {
                    // Both ends must be present, e.g. startTime "09:00" and endTime "10:30" give
                    // "09:00-10:30"; if either is empty the text is cleared so a recycled row
                    // drops the old value.
                    holder.startAndEndTime.setText(item.startTime + "-" + item.endTime);
                } else {
                    holder.startAndEndTime.setText("");
                }
                //  上课时间和课次设置
                StringBuffer timeBuffer = new StringBuffer();
                if (!TextUtils.isEmpty(item.weekName)) {
                    timeBuffer.append(item.weekName + "　");
                }
                if (!TextUtils.isEmpty(item.classTimeName)) {
                    timeBuffer.append(item.classTimeName);
                }
                if (TextUtils.isEmpty(timeBuffer.toString())) {
                    holder.time.setText("");
                } else {
                    holder.time.setText(timeBuffer.toString());
                }
            }


            //  面课上课地点
            if (item.getCourseType() == CourseType.FACE_COURSE) {
                holder.llAddress.setVisibility(View.VISIBLE);
                StringBuffer addressBuffer = new StringBuffer();
                if (!TextUtils.isEmpty(item.campusName)) {
                    addressBuffer.append(item.campusName + "　");
                }
                if (!TextUtils.isEmpty(item.classroomName)) {
                    addressBuffer.append(item.classroomName);
                }
                if (!TextUtils.isEmpty(addressBuffer.toString())) {
                    holder.address.setText(addressBuffer.toString());
                } else {
                    holder.address.setText("");
                }
            } else {
                holder.llAddress.setVisibility(View.GONE);
            }

            //  老师信息设置
            holder.newCourseTeacherView.setMultipleTeacher(item.teacherList, item.assistantTeacherList);

            //  点击课程详情
            holder.btnCourseDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is the value captured when this row was bound, not looked up
                        // again at click time.
                        listener.onCourseDetailClick(item.getCourseType(), item.classId, position);
                    }
                }
            });
            // The check-box background mirrors isCheck, which selectItem changes and then redraws.
            if (item.isCheck) {
                holder.btnCheckBox.setBackground(context.getResources().getDrawable(R.drawable.icon_selection_round38));
            } else {
                holder.btnCheckBox.setBackground(context.getResources().getDrawable(R.drawable.icon_not_selection_round38));
            }
            // 选择按钮
            holder.relCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flags are updated before the callback, so the listener sees the new
                    // selection state.
                    selectItem(position);
                    if (listener != null) {
                        listener.onClassSelected(item.classId, position);
                    }
                }
            });
        }


    }


    @Override
    public int getItemCount() {
        // Both branches give items.size(), so an empty list shows no rows.
        return items.size() == 0 ? 0 : items.size();
    }

    /**
     * 设置点击课程监听器
     *
     * @param listener 点击监听器
     */
    public void setListener(OnClassItemListener listener) {
        this.listener = listener;
    }

    /**
     * The rows shown, by reference.
     */
    public List<MyClassListBean> getData() {
        // Returns the live list, not a copy; edits made through it need a notify call by the
        // caller to be shown.
        return items;
    }

    /***
     *  单选实现
     */
    private void selectItem(int position) {

        // Toggles the clicked row and clears every other checked row, so at most one row stays
        // checked; e.g. row 1 checked and row 3 tapped leaves only row 3 checked, and tapping row
        // 3 again leaves none.
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                items.get(i).isCheck = !(items.get(i).isCheck);
            } else if (items.get(i).isCheck) {
                items.get(i).isCheck = false;
                notifyItemChanged(i);
            }
        }
        // The clicked row and any row whose isCheck flag was cleared are redrawn.
        notifyItemChanged(position);
    }

    /**
     * The fields are assigned by the generated binding during ButterKnife.bind and must match ids
     * in item_adjust_course.
     */
    class AdjustViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.split_top)
        View splitTop;
        @BindView(R.id.btnCheckBox)
        TextView btnCheckBox;
        @BindView(R.id.relCheckBox)
        RelativeLayout relCheckBox;
        @BindView(R.id.newCourseItemTitle)
        NewCourseItemTitle newCourseItemTitle;
        @BindView(R.id.start_and_end_time)
        TextView startAndEndTime;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.relTop)
        RelativeLayout relTop;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.newCourseTeacherView)
        NewCourseTeacherView newCourseTeacherView;
        @BindView(R.id.btnCourseDetail)
        TextView btnCourseDetail;
        @BindView(R.id.llAddress)
        LinearLayout llAddress;
        @BindView(R.id.llStudyTime)
        LinearLayout llStudyTime;

        public AdjustViewHolder(View itemView) {
            super(itemView);
            // Binds the fields once per holder; the recycled holder keeps these views for every
            // later bind.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnClassItemListener {
        /**
         * 选择了某个班级回调
         *
         * @param classId       班级ID
         * @param selectedIndex 选中的index
         */
        void onClassSelected(long classId, int selectedIndex);

        /**
         * 点击班级信息按钮的监听
         *
         * @param courseType 课程类型
         * @param classId    班级ID
         * @param position   点击下标
         */
        void onCourseDetailClick(CourseType courseType, long classId, int position);
    }

    /**
     * 更新数据
     *
     * @param data       数据
     * @param isLoadMore true--代表是加载更多 false 下拉刷新
     */
    public void updateData(List<MyClassListBean> data, boolean isLoadMore) {
        // Null or empty data is ignored in both modes, so a refresh that returns nothing keeps the
        // old rows.
        if (isLoadMore) {
            if (data != null && data.size() > 0) {
                items.addAll(data);
                notifyDataSetChanged();
            }
        } else {
            if (data != null && data.size() > 0) {
                // A refresh clears the list before adding, while load-more appends to it; both
                // redraw all rows.
                items.clear();
                items.addAll(data);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Same list instance that getData() returns.
     */
    public List<MyClassListBean> getItems() {
        return items;
    }
}
