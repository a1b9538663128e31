package com.garsalix.my.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b.a.d_2;
import com.garsalix.R;
import com.garsalix.bean.my.StudentProfileSchoolBean;
import com.garsalix.common.base.adapter.OptionAdapter;

/**
 * Schools of a district, grouped under sticky headers by the initial of their name. The d_2
 * methods c and a give the header id and the header views.
 */
public class StudentSelectSchoolAdapter extends OptionAdapter<StudentProfileSchoolBean> implements d_2<RecyclerView.ViewHolder> {

    public StudentSelectSchoolAdapter() {
        super(R.layout.item_select_grade, R.id.grade_tv, R.id.is_grade_selected);
    }

    @Override
    protected String nameOf(StudentProfileSchoolBean item) {
        return item.schoolName;
    }

    @Override
    protected boolean isSelected(StudentProfileSchoolBean item) {
        return item.isSelected;
    }

    /**
     * Rows with the same first initial share a header; a school without initials goes under "#".
     */
    @Override
    public long c(int position) {
        return initialOf(getItems().get(position)).charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_adjust_course_index_teacher, parent, false);
        return new RecyclerView.ViewHolder(headerView) {
        };
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position) {
        TextView index = (TextView) holder.itemView.findViewById(R.id.index);
        index.setText(initialOf(getItems().get(position)).substring(0, 1));
    }

    private String initialOf(StudentProfileSchoolBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.nameInitials)) {
            return "#";
        }
        return bean.nameInitials;
    }
}
