/*
 * Shows a list of class change records in a RecyclerView, each row comparing a new class with the
 * old one. updateData fills the backing list. RecyclerView then calls onCreateViewHolder, which
 * inflates item_my_change_record and hides both price views, and onBindViewHolder, which hands
 * each row to bindItem. bindItem copies the fields ending in n (marked new) into the upper views
 * and those ending in y (marked old) into the bottom_* views, picks labels from changeType and
 * rebuilds the lesson tags in fleAdjustTime. Because holders are recycled, each check in bindItem
 * either sets a view or blanks or hides it.
 */
package com.garsalix.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.garsalix.R;
import com.garsalix.bean.my.ChangeRecordBean;
import com.garsalix.common.util.DisplayUtils;
import com.garsalix.common.view.title.LorrorexTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the untyped RecyclerView.Adapter, so onBindViewHolder casts every holder. viewType is
 * ignored, giving a single row type.
 */
public class ChangeRecordAdapter extends RecyclerView.Adapter {

    /**
     * Backing list owned by the adapter; it changes only through updateData, which then notifies
     * the RecyclerView.
     */
    private List<ChangeRecordBean> beans;
    private Context context;

    public ChangeRecordAdapter(Context context) {
        this.context = context;
        this.beans = new ArrayList<>();
    }

    /**
     * With isUpdate false the list is replaced; with isUpdate true the records are appended. A
     * null list is ignored and triggers no refresh. For example, 10 rows plus updateData(5
     * records, true) gives 15 rows, while updateData(5 records, false) gives 5.
     */
    public void updateData(List<ChangeRecordBean> goodsBeanList, boolean isUpdate) {
        if (goodsBeanList != null) {
            if (!isUpdate) {
                this.beans.clear();
            }

            this.beans.addAll(goodsBeanList);
            // notifyDataSetChanged rebinds every visible row, which also moves the bottom divider
            // onto the new last row.
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChangeRecordAdapter.ViewHolder viewHolder = (ChangeRecordAdapter.ViewHolder) holder;
        this.bindItem(viewHolder, position);
    }

    /**
     * Both price views are hidden once here at creation. bindItem never touches them, so recycled
     * holders keep them hidden.
     */
    public ChangeRecordAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_my_change_record, parent, false);
        ChangeRecordAdapter.ViewHolder itemViewHolder = new ChangeRecordAdapter.ViewHolder(itemView);
        itemViewHolder.nowPrice.setVisibility(View.GONE);
        itemViewHolder.oldPrice.setVisibility(View.GONE);
        return itemViewHolder;
    }

    public void bindItem(ChangeRecordAdapter.ViewHolder viewHolder, int position) {
        // position must lie within beans; RecyclerView passes positions below getItemCount.
        final ChangeRecordBean bean = this.beans.get(position);

        // The bottom divider shows only on the last row. With 3 records, position 2 gets it and
        // positions 0 and 1 hide it.
        if (position == this.beans.size() - 1) {
            viewHolder.splitBottom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.splitBottom.setVisibility(View.GONE);
        }

        // The student name and the spacer above it appear together, and only when studentName is
        // non-empty.
        if (!TextUtils.isEmpty(bean.studentName)){
            viewHolder.tvStudentName.setText(bean.studentName);
            viewHolder.tvStudentName.setVisibility(View.VISIBLE);
            viewHolder.viewTopEmpty.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvStudentName.setVisibility(View.GONE);
            viewHolder.viewTopEmpty.setVisibility(View.GONE);
        }

        // createTime goes into myClassType. It is set to an empty string when missing, so a
        // recycled row shows no stale time.
        if (!TextUtils.isEmpty(bean.createTime)) {
            viewHolder.myClassType.setText(bean.createTime);
        } else {
            viewHolder.myClassType.setText("");
        }

        // changeType 2 hides the adjustment block and labels the row 转班. 1 and every other value,
        // including 0, show the block and use 调课.
        switch (bean.changeType) {
            case 1://1，调课，2，转班
                viewHolder.relAdjustContent.setVisibility(View.VISIBLE);
                viewHolder.tvAdjustCourseType.setText("调课");
                viewHolder.tvAdjustCourseTypeName.setText("调课");
                break;
            case 2:
                viewHolder.relAdjustContent.setVisibility(View.GONE);
                viewHolder.tvAdjustCourseType.setText("转班");
                viewHolder.tvAdjustCourseTypeName.setText("转班");

                break;
            default:
                viewHolder.relAdjustContent.setVisibility(View.VISIBLE);
                viewHolder.tvAdjustCourseType.setText("调课");
                viewHolder.tvAdjustCourseTypeName.setText("调课");
                break;
        }

        // Same mapping for the status label: 2 gives 已转班 and any other value gives 已调课.
        switch (bean.changeType){
            case 1:
                viewHolder.adjustStatus.setText("已调课");

                break;
            case 2:
                viewHolder.adjustStatus.setText("已转班");
                break;
            default:
                viewHolder.adjustStatus.setText("已调课");
                break;
        }

        //new
        if (!TextUtils.isEmpty(bean.classNamen)) {
            if (!TextUtils.isEmpty(bean.subjectTypen)) {
                viewHolder.subjectTitle.setSubjectAndTitle(bean.subjectTypen, bean.classNamen);
            } else {
                viewHolder.subjectTitle.setSubjectAndTitle("", bean.classNamen);
            }
        } else {
            viewHolder.subjectTitle.setSubjectAndTitle("", "");
        }

        //old
        if (!TextUtils.isEmpty(bean.classNamey)) {
            if (!TextUtils.isEmpty(bean.subjectTypey)){
                viewHolder.oldClassTitle.setSubjectAndTitle(bean.subjectTypey, bean.classNamey);
            } else {
                viewHolder.oldClassTitle.setSubjectAndTitle("", bean.classNamey);
            }
        } else {
            viewHolder.oldClassTitle.setSubjectAndTitle("", "");
        }

        //new
        if (!TextUtils.isEmpty(bean.startTimen) && !TextUtils.isEmpty(bean.endTimen)) {
            viewHolder.classTimeQuantum.setText(bean.startTimen + "-" + bean.endTimen);
        } else {
            viewHolder.classTimeQuantum.setText("");
        }

        //old
        if (!TextUtils.isEmpty(bean.startTimey) && !TextUtils.isEmpty(bean.endTimey)) {
            viewHolder.oldStartTimeAndEndTime.setText(bean.startTimey + "-" + bean.endTimey);
        } else {
            viewHolder.oldStartTimeAndEndTime.setText("");
        }

        // Joins the week name, a full-width space and the time name. With only the week name, the
        // text keeps its trailing full-width space; with neither part, the view is blanked.
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(bean.weekNamen)) {
            buffer.append(bean.weekNamen + "　");
        }

        if (!TextUtils.isEmpty(bean.classTimeNamen)){
            buffer.append(bean.classTimeNamen);
        }
        if (TextUtils.isEmpty(buffer.toString())) {
            viewHolder.time.setText("");
        }else {
            viewHolder.time.setText(buffer.toString());
        }

        //old
        StringBuffer bufferY = new StringBuffer();
        // The old class's week and time are joined by the same rule, into the bottom time view.
        if (!TextUtils.isEmpty(bean.weekNamey)){
            bufferY.append(bean.weekNamey + "　");
        }

        if (!TextUtils.isEmpty(bean.classTimeNamey)){
            bufferY.append(bean.classTimeNamey);
        }

        if (TextUtils.isEmpty(bufferY.toString())){
            viewHolder.oldStudyTime.setText("");
        }else {
            viewHolder.oldStudyTime.setText(bufferY.toString());
        }

        //new
        StringBuffer addressBuffer = new StringBuffer();
        // Campus and classroom are joined the same way, with the full-width space added only after
        // a present campus name.
        if (!TextUtils.isEmpty(bean.campusNamen)) {
            addressBuffer.append(bean.campusNamen + "　");
        }
        if (!TextUtils.isEmpty(bean.classroomNamen)) {
            addressBuffer.append(bean.classroomNamen);
        }
        if (!TextUtils.isEmpty(addressBuffer.toString())) {
            viewHolder.address.setText(addressBuffer.toString());
        } else {
            viewHolder.address.setText("");
        }

        //old
        StringBuffer oldAddressBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(bean.campusNamey)) {
            oldAddressBuffer.append(bean.campusNamey + "　");
        }
        if (!TextUtils.isEmpty(bean.classroomNamey)) {
            oldAddressBuffer.append(bean.classroomNamey);
        }
        if (!TextUtils.isEmpty(oldAddressBuffer.toString())) {
            // The StringBuffer itself is passed as a CharSequence, where the new-address branch
            // passes its string; the text shown is the same.
            viewHolder.oldAddress.setText(oldAddressBuffer);
        } else {
            viewHolder.oldAddress.setText("");
        }

        //new
        if (!TextUtils.isEmpty(bean.teacherNamen)) {
            viewHolder.teacherName.setText(bean.teacherNamen);
        } else {
            viewHolder.teacherName.setText("");
        }
        com.hss01248.image.b_2
                .a(context).a(bean.teacherPicUrln)
                .a(R.drawable.picture_defaultface, true).g(0).a(viewHolder.userIcon);

        //old 老老师
        if (!TextUtils.isEmpty(bean.teacherNamey)) {
            viewHolder.oldTeacherName.setText(bean.teacherNamey);
        } else {
            viewHolder.oldTeacherName.setText("");
        }
        com.hss01248.image.b_2
                .a(context).a(bean.teacherPicUrly)
                .a(R.drawable.picture_defaultface, true).g(0).a(viewHolder.oldTeacherPic);

        /**
         * 调课
         */
            LayoutInflater infalter = LayoutInflater.from(context);
            // lessonsNumStr is a comma-separated list, and each non-empty piece becomes one tag in
            // fleAdjustTime. For example, 3,,5 yields two tags, 3 and 5.
            String lessonsNumStr = bean.lessonsNumStr;
            if (!TextUtils.isEmpty(lessonsNumStr)) {
                viewHolder.fleAdjustTime.setVisibility(View.VISIBLE);
                // String.split drops trailing empty pieces, so an input made only of commas gives
                // length 0 and falls through to the branch that hides the tags.
                String[] split = lessonsNumStr.split(",");
                if (split != null && split.length > 0) {
                    viewHolder.fleAdjustTime.setVisibility(View.VISIBLE);
                    // Clearing first is required because holders are recycled; without it, tags
                    // from rows bound earlier would pile up.
                    viewHolder.fleAdjustTime.removeAllViews();
                    for (int i = 0; i < split.length; i++) {
                        String str = split[i];
                        if (!TextUtils.isEmpty(str)) {
                            // Inflated with no parent, so the layout root's own parameters are not
                            // applied; the FlexboxLayout params built next decide size and
                            // margins.
                            TextView tv = (TextView) infalter.inflate(
                                    R.layout.view_evaluate_content_tag, null);
                            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            // Margins are 0 left, 2dp top, 10dp right and 8dp bottom, converted to
                            // pixels through DisplayUtils.
                            layoutParams.setMargins(0, DisplayUtils.dpToPx(context, 2),
                                    DisplayUtils.dpToPx(context, 10),
                                    DisplayUtils.dpToPx(context, 8));

                            layoutParams.k = 0;


                            tv.setPadding(DisplayUtils.dpToPx(context, 4), 0,
                                    DisplayUtils.dpToPx(context, 4), 0);
                            tv.setText(str);
                            tv.setTextColor(Color.WHITE);
                            // ARGB colour whose alpha byte 0x4D is 77 of 255, about 30% opaque,
                            // behind the white text.
                            tv.setBackgroundColor(0x4D0082F5);
                            viewHolder.fleAdjustTime.addView(tv, layoutParams);
                        }
                    }
                } else {
                    viewHolder.fleAdjustTime.setVisibility(View.GONE);
                }
            } else {
                viewHolder.fleAdjustTime.setVisibility(View.GONE);
            }
    }

    /**
     * The count comes straight from beans, so it changes only through updateData.
     */
    @Override
    public int getItemCount() {
        return this.beans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        @BindView(R.id.split_top)
        View splitTop;
        @BindView(R.id.my_class_type)
        TextView myClassType;
        @BindView(R.id.tv_adjust_status)
        TextView adjustStatus;
        @BindView(R.id.subject_title)
        LorrorexTitle subjectTitle;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.user_icon)
        SimpleDraweeView userIcon;
        @BindView(R.id.user_name)
        TextView teacherName;
        @BindView(R.id.old_price)
        TextView oldPrice;
        @BindView(R.id.now_price)
        TextView nowPrice;
        @BindView(R.id.split_bottom)
        View splitBottom;
        @BindView(R.id.viewTopEmpty)
        View viewTopEmpty;
        @BindView(R.id.tvStudentName)
        TextView tvStudentName;
        @BindView(R.id.start_and_end_time)
        TextView classTimeQuantum;//上课时间段
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.tvAdjustCourseType)
        TextView tvAdjustCourseType;
        @BindView(R.id.tvAdjustCourseTypeName)
        TextView tvAdjustCourseTypeName;
        @BindView(R.id.fleAdjustTime)
        FlexboxLayout fleAdjustTime;//调课 数据

        @BindView(R.id.relAdjustContent)
        RelativeLayout relAdjustContent;//调课 内容
        
        //old
        @BindView(R.id.bottom__start_and_end_time)
        TextView oldStartTimeAndEndTime;
        @BindView(R.id.bottom_subject_title)
        LorrorexTitle oldClassTitle;//旧班名字
        @BindView(R.id.bottom_time)
        TextView oldStudyTime;//上课时间name
        @BindView(R.id.bottom_address)
        TextView oldAddress;//上课地址
        @BindView(R.id.bottom_user_icon)
        SimpleDraweeView oldTeacherPic;
        /**
         * Holds the old teacher's name even though its id is bottom_student_name.
         */
        @BindView(R.id.bottom_student_name)
        TextView oldTeacherName;

        /**
         * Binding in the constructor means every field is set, or an exception is thrown, before
         * inflateViewHolder touches the price views.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, rootView);
        }
    }
}
