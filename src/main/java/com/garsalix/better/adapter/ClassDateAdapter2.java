/*
 * Shows a class schedule as rows of course number, course time and teacher name, with a divider
 * under every visible row except the last. It keeps the full course list but reports only
 * visibleCount rows. A caller can show the first few rows with setDataWithLimit and reveal more
 * later with showAll or setVisibleCount. Each setter updates the count and then calls
 * notifyDataSetChanged.
 */
package com.garsalix.better.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.better.ClassDetailResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ClassDateAdapter2
        extends RecyclerView.Adapter
        implements Cloneable {

    private List<ClassDetailResponse.CourseListBean> courseList = new ArrayList<>();
    private SimpleDateFormat dateFormat;
    /**
     * Number of rows reported to RecyclerView; bindView also reads it, through getItemCount, to
     * find the last row.
     */
    private int visibleCount;

    public ClassDateAdapter2() {
        dateFormat = new SimpleDateFormat("yyyy/MM/dd EE HH:mm:ss", Locale.getDefault());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so a failure comes back as a null result rather than a thrown
        // exception.
        return this.copy();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((ClassDateViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    public ClassDateViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_class_scheule_date_item_2, parent, false);
        return new ClassDateViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Returns visibleCount rather than the list size, so stored rows past the limit stay
        // hidden.
        return visibleCount;
    }

    static class ClassDateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_class_schedule_number) TextView classNumberTv;
        @BindView(R.id.tv_class_time) TextView classTimeTv;
        @BindView(R.id.tv_class_teacher_name) TextView teacherNameTv;
        @BindView(R.id.view_bottom_line) View bottomLineView;


        ClassDateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void bindView(ClassDateViewHolder holder, int position) {
        final ClassDetailResponse.CourseListBean bean = courseList.get(position);

        if (null == bean) {

            return;
        }

        final Resources resources = holder.itemView.getResources();
        // Number and time turn grey only when status is non-zero and play type is not 3. Play type
        // 3 always stays dark; for example, status 1 with play type 3 uses cl_333333.
        if (bean.getClassCourseStatus() != 0 && bean.getPlayType() != 3) {
            holder.classNumberTv.setTextColor(resources.getColor(R.color.cl_999999));

        } else {
            holder.classNumberTv.setTextColor(resources.getColor(R.color.cl_333333));
        }
        holder.classNumberTv.setText(String.format(Locale.getDefault(), "%02d", bean.getNumber()));


        if (bean.getClassCourseStatus() != 0 && bean.getPlayType() != 3) {
            holder.classTimeTv.setTextColor(resources.getColor(R.color.cl_999999));
        } else {
            holder.classTimeTv.setTextColor(resources.getColor(R.color.cl_333333));
        }

        // Play type 3 shows a fixed label instead of the course time string.
        if (bean.getPlayType() == 3) {
            holder.classTimeTv.setText("可随时观看");
        } else {
            holder.classTimeTv.setText(bean.getCourseTimeStr());
        }



        // The teacher name has its own rule: it is grey only for status 1, so status 2 stays dark.
        if (bean.getClassCourseStatus() == 1) {
            holder.teacherNameTv.setTextColor(resources.getColor(R.color.cl_999999));
        } else {
            holder.teacherNameTv.setTextColor(resources.getColor(R.color.cl_333333));
        }
        holder.teacherNameTv.setText(bean.getTeacherName());

        // With 3 visible rows, rows 0 and 1 show the divider and row 2 hides it. INVISIBLE keeps
        // the divider's space in the layout.
        if (position < getItemCount() - 1) {
            holder.bottomLineView.setVisibility(View.VISIBLE);
        } else {

            holder.bottomLineView.setVisibility(View.INVISIBLE);
        }


    }

    public void setData(List<ClassDetailResponse.CourseListBean> list) {

        setDataWithLimit(list, list.size());
    }


    /**
     * Stores every item but shows at most limit of them: 10 items with a limit of 3 show 3, while
     * 2 items with a limit of 3 show 2.
     */
    public void setDataWithLimit(List<ClassDetailResponse.CourseListBean> dataList, int limit) {

        if (courseList.size() > 0) {
            courseList.clear();
        }
        courseList.addAll(dataList);

        visibleCount = limit;

        if (courseList.size() <= limit) {

            visibleCount = courseList.size();
        }

        notifyDataSetChanged();
    }

    /**
     * The count is not clamped, so it must not exceed getDataCount, or bindView reads past the end
     * of the list.
     */
    public void setVisibleCount(int count) {
        visibleCount = count;
        notifyDataSetChanged();
    }

    public void showAll() {
        visibleCount = courseList.size();
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return courseList.size();
    }

    public ClassDateAdapter2 copy() {
        ClassDateAdapter2 newInstance = null;
        try {
            // Object.clone copies fields by reference, so the copy shares courseList and
            // dateFormat with this adapter. The class implements Cloneable, so the catch is not
            // reached.
            newInstance = (ClassDateAdapter2) super.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return newInstance;
    }

}
