/*
 * Lists a class's teachers. Each row shows a name, a teacher or assistant tag, an avatar and an
 * introduction, and opens the teacher detail screen when tapped. setData replaces the list and
 * refreshes the view. onBindViewHolder passes each position to bindView, which reads the matching
 * bean.
 */
package com.garsalix.better.adapter;

import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.bean.better.ClassDetailResponse;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.common.util.ViewUtility;

import java.util.ArrayList;
import java.util.List;

public class ClassTeacherAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this list; setData copies the given items into it.
     */
    private List<ClassDetailResponse.TeacherIntroListBean> teacherList = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((ClassTeacherViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    public ClassTeacherViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_class_teacher_item, parent, false);
        return new ClassTeacherViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return teacherList.size();
    }

    static class ClassTeacherViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_teacher_avatar) SimpleDraweeView teacherAvatarIv;
        @BindView(R.id.tv_teacher_name) TextView teacherNameTv;
        @BindView(R.id.tv_teacher_desc) TextView teacherDescTv;
        @BindView(R.id.tv_teacher_title) TextView tvTeacherTitle;


        ClassTeacherViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * position must be inside teacherList; a null bean returns early and leaves the recycled row
     * unchanged.
     */
    public void bindView(ClassTeacherViewHolder holder, int position) {
        final ClassDetailResponse.TeacherIntroListBean bean = teacherList.get(position);

        if (null == bean) {
            return;
        }

        holder.teacherNameTv.setText(bean.getTeacherName());
        // master == 1 picks the assistant tag; every other value, including 0, picks the teacher
        // tag.
        holder.tvTeacherTitle.setText(ResourceHelper.getString(bean.getMaster() == 1 ? R.string.class_detail_list_assistant_teacher_tag : R.string.class_detail_list_teacher_tag));

        // Default avatar shown until the remote picture is loaded
        holder.teacherAvatarIv.setImageURI(Uri.parse("res:///2131099879"));

        // The default picture is set on every bind, so a recycled row never keeps the previous
        // teacher's avatar. The remote load runs only when headPic is non-empty; otherwise the
        // default stays.
        if (!TextUtils.isEmpty(bean.getHeadPic())) {
            final Resources resources = holder.itemView.getResources();

            // Dimensions are read from resources as floats and cast to int, which drops any
            // fraction.
            b_2.a(holder.itemView.getContext())
                    .a(bean.getHeadPic()).a(R.color.cl_f8f8f8, false).a(
                    (int) resources.getDimension(R.dimen.x30), 0, 0,
                    (int) resources.getDimension(R.dimen.x30),
                    resources.getColor(R.color.transparent)).a(holder.teacherAvatarIv);
        }

        holder.teacherDescTv.setText(bean.getIntroduction());
        // Copied into a final local so the listener opens this row's teacher. Rebinding the row
        // replaces the listener with one for the new teacher.
        final long teacherId = bean.getTeacherId();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtility.skipToTeacherDetailActivity(view.getContext(), teacherId);
            }
        });

    }

    /**
     * A null list throws from addAll after the old rows are cleared. The size check only skips
     * clearing a list that is already empty.
     */
    public void setData(List<ClassDetailResponse.TeacherIntroListBean> list) {

        if (teacherList.size() > 0) {
            teacherList.clear();
        }
        teacherList.addAll(list);


        notifyDataSetChanged();
    }
}
