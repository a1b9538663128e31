/*
 * Renders TeacherInfo items as title and content rows in a RecyclerView, built on
 * BaseRecyclerAdapter. onCreateItemViewHolder inflates item_teacher_info for each row and wraps it
 * in an ItemHolder, whose fields ButterKnife fills. onBindItemViewHolder then styles the row by
 * its position and copies the item's title and content into it.
 */
package com.garsalix.teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.bean.teacher.TeacherInfo;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;

/**
 * 详情
 */
public class TeacherInfoAdapter extends BaseRecyclerAdapter<TeacherInfo> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters; attachToRoot is false because the
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_info, parent,
                false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, TeacherInfo item) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            // Rows alternate in colour. Position 0 gets the cl_f8f8f8 backdrop with a white
            // bottom-cornered card, position 1 a cl_ffffff backdrop with a grey card, and position
            // 2 the first style again.
            if (position % 2 == 0) {
                itemHolder.mBgContain.setBackgroundColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_f8f8f8));
                itemHolder.mContentContain.setBackgroundResource(R.drawable.shape_bg_bottom_corner_white);
            } else {
                itemHolder.mBgContain.setBackgroundColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_ffffff));
                itemHolder.mContentContain.setBackgroundResource(R.drawable.shape_bg_bottom_corner_grey);
            }
            itemHolder.mTitle.setText(item.getTitle());
            itemHolder.mContent.setText(item.getContent());
        }
    }

    class ItemHolder extends BaseRecyclerAdapter<TeacherInfo>.ItemViewHolder {

        @BindView(R.id.bg_contain)
        RelativeLayout mBgContain;
        @BindView(R.id.content_contain)
        RelativeLayout mContentContain;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.content)
        TextView mContent;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
