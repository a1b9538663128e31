/*
 * Adapts a list of ChooseSchool.ValueBean to RecyclerView rows, each showing the school name and,
 * for an item marked selected, a highlight color and the selectIV icon. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which pass straight to createHolder and bindItem. A tap
 * on a row hands its position to the listener given to setOnItemClickListener, which is of the
 * NearbySchoolAdapter listener type.
 */
package com.garsalix.nearbyschool.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.nearbyschool.ChooseSchool;

import java.util.List;

/**
 * Function : 选择学校列表适配器
 */

public class ChooseSchoolAdapter extends RecyclerView.Adapter {

    Context context;
    List<ChooseSchool.ValueBean> schools;
    private NearbySchoolAdapter.OnItemClickListener listener;

    public ChooseSchoolAdapter(Context context) {
        this.context = context;
    }

    public ChooseSchoolViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_school, parent, false);
        return new ChooseSchoolViewHolder(view);
    }

    /**
     * Both branches set the color and the icon visibility, since a recycled holder may still show
     * the state of the row it held before.
     */
    public void bindItem(ChooseSchoolViewHolder holder, final int position) {
        holder.nameText.setText(schools.get(position).getSchoolName());
        if (schools.get(position).isSelected()) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.cl_ff0082f5));
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.cl_ff333333));
            holder.selectedIcon.setVisibility(View.GONE);
        }
        holder.chooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must have been called before a row is tapped, as this
                // call makes no null check.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // schools stays null until setSchools runs, so setSchools must be called before the
        // adapter is attached to a RecyclerView.
        return schools.size();
    }

    /**
     * Replaces the list by reference and redraws every row, since no finer change is known.
     */
    public void setSchools(List<ChooseSchool.ValueBean> schools) {
        this.schools = schools;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(NearbySchoolAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ChooseSchoolViewHolder)holder, position);
    }

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class ChooseSchoolViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ImageView selectedIcon;
        RelativeLayout chooseLayout;

        ChooseSchoolViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.nameTV);
            selectedIcon = (ImageView) itemView.findViewById(R.id.selectIV);
            chooseLayout = (RelativeLayout) itemView.findViewById(R.id.chooseRL);
        }
    }

}
