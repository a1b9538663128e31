/*
 * Shows the stage (学段) options of the grade picker as rows inflated from item_grade_group. Each
 * row shows the option's name and reflects its isSelected flag: a visible indicator line on a
 * white background, or a hidden line on a light grey background. Selection is read from the beans
 * only at bind time, so after isSelected changes the adapter has to be refreshed before the rows
 * follow.
 */
package com.garsalix.selectclass.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.bean.selectclass.FirstLevelCondition;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;

/**
 * 学段 (the left column of the grade picker): the selected stage shows its line on white, the
 * others grey, like AreaAdapter.
 */
public class GradeGroupAdapter extends BaseRecyclerAdapter<FirstLevelCondition.ValueBean> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_grade_group,
                viewGroup, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, FirstLevelCondition.ValueBean data) {
        // Only holders built by onCreateItemViewHolder are bound; any other holder type is left as
        // it is.
        if (viewHolder instanceof ItemHolder) {
            ItemHolder holder = (ItemHolder) viewHolder;
            holder.mGradeGroup.setText(data.name);
            // Both the line and the background are set in each state because holders are recycled.
            // Setting only the selected state would let a reused row keep the previous option's
            // highlight.
            holder.mLine.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
            holder.mGradeGroup.setBackgroundColor(TrainApplication.getAppContext().getResources()
                    .getColor(data.isSelected ? R.color.cl_ffffff : R.color.color_F7F7F7));
        }
    }

    class ItemHolder extends ItemViewHolder {
        TextView mGradeGroup;
        View mLine;

        public ItemHolder(View itemView) {
            super(itemView);
            mGradeGroup = (TextView) itemView.findViewById(R.id.grade_group);
            mLine = itemView.findViewById(R.id.line);
        }
    }
}
