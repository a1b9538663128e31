/*
 * Shows the student profiles in a RecyclerView with one extra row at the end for adding a student.
 * getItemCount and getItemViewType both count the profiles list plus that last row,
 * onCreateViewHolder inflates the layout matching the type, and onBindViewHolder either fills a
 * profile row or wires the add row. Both rows lead to ViewUtility.skipToAddOrEditStudentProfile,
 * with false for the add row and with the student for a profile row. addItems is the only way rows
 * are added.
 */
package com.garsalix.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.common.util.ViewUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's student profiles, one row each (avatar, name, grade and school), followed by a row
 * that adds a student. A profile row opens that student for editing.
 */
public class StudentProfileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PROFILE = 0;
    private static final int TYPE_ADD = 1;

    private Context context;
    /**
     * Starts empty, so before addItems runs the list shows only the add row.
     */
    private List<StudentProfileBean> profiles = new ArrayList<>();

    public StudentProfileListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows each student twice; null
     * is ignored and triggers no refresh.
     */
    public void addItems(List<StudentProfileBean> items) {
        if (items != null) {
            profiles.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // One more than the profiles: with 3 profiles there are 4 rows, and position 3 is the add
        // row.
        return profiles.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < profiles.size() ? TYPE_PROFILE : TYPE_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ADD) {
            return new AddHolder(inflater.inflate(R.layout.item_student_profile_add, parent, false));
        }
        return new ProfileHolder(inflater.inflate(R.layout.item_student_profile, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add row is handled first because its position equals profiles.size(), which would be
        // out of range for profiles.get.
        if (holder instanceof AddHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtility.skipToAddOrEditStudentProfile(context, false);
                }
            });
            return;
        }
        final StudentProfileBean student = profiles.get(position);
        ProfileHolder profileHolder = (ProfileHolder) holder;
        // The default image is set explicitly because holders are recycled and would otherwise
        // keep the previous student's picture.
        if (!TextUtils.isEmpty(student.getHeadPic())) {
            profileHolder.headImage.setImageURI(student.getHeadPic());
        } else {
            profileHolder.headImage.setActualImageResource(R.drawable.default_head);
        }
        profileHolder.nameText.setText(student.getStudentName());
        String schoolAndGrade = student.getSchoolAndGrade();
        // A null school text becomes empty for the same reason, so a reused row is cleared.
        profileHolder.schoolGradeText.setText(schoolAndGrade == null ? "" : schoolAndGrade);
        profileHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtility.skipToAddOrEditStudentProfile(context, student);
            }
        });
    }

    static class ProfileHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView headImage;
        TextView nameText;
        TextView schoolGradeText;

        ProfileHolder(View itemView) {
            super(itemView);
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_head);
            nameText = (TextView) itemView.findViewById(R.id.tv_student_name);
            schoolGradeText = (TextView) itemView.findViewById(R.id.tv_school_grade);
        }
    }

    static class AddHolder extends RecyclerView.ViewHolder {
        AddHolder(View itemView) {
            super(itemView);
        }
    }
}
