/*
 * Shows the campus-name entries of a second-level filter condition as a list, with each row
 * displaying its areaName. The selected look comes only from each bean's isSelected flag, so
 * changing the selection means updating the beans and rebinding.
 */
package com.garsalix.selectclass.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.bean.selectclass.SecondLevelCondition;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;

/**
 * The item type is the nested campus-names bean from SecondLevelCondition.
 */
public class AreaAdapter extends BaseRecyclerAdapter<SecondLevelCondition.ValueBean.CampusNamesBean> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_grade_group,
                viewGroup, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, SecondLevelCondition.ValueBean.CampusNamesBean data) {
        if (viewHolder instanceof ItemHolder) {
            ItemHolder holder = (ItemHolder) viewHolder;
            holder.mGradeGroup.setText(data.areaName);
            // The line visibility and the background colour are set in both branches on every
            // bind. A recycled row therefore never keeps the look of the area it showed before.
            holder.mLine.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
            // A selected row takes the cl_ffffff colour and an unselected one takes color_F7F7F7,
            // read through the application context's resources.
            holder.mGradeGroup.setBackgroundColor(TrainApplication.getAppContext().getResources()
                    .getColor(data.isSelected ? R.color.cl_ffffff : R.color.color_F7F7F7));
        }

    }

    /**
     * The binding class fills the line and grade-group fields in the constructor.
     */
    class ItemHolder extends ItemViewHolder {
        @BindView(R.id.grade_group)
        TextView mGradeGroup;
        @BindView(R.id.line)
        View mLine;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
