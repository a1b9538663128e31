/*
 * Backs a single-choice grade list that reuses the city row layout and its view ids. setGrades
 * supplies the items, binding shows a name with a selection drawable and highlight color for
 * flagged grades, and a tap flags that grade, notifies the GradeSelectionListener with true and
 * rebinds every row. hasSelection and selectedGrade are refreshed both when a selected row is
 * bound and on click; setGrades and the listener must be set before display and tapping.
 */
package com.garsalix.main.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.home.GradesBean;
import com.garsalix.common.util.StringUtils;

import java.util.List;

/**
 * describe: 年级列表adapter
 */

public class GradeListAdapter extends RecyclerView.Adapter {

    Context context;
    List<GradesBean.ValueBean> grades;
    private GradesBean.ValueBean selectedGrade;

    private GradeSelectionListener listener;
    /**
     * Package-visible flag read through isGradeSelected; within this class it only ever turns
     * true.
     */
    boolean hasSelection = false;

    class GradeHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView iconView;
        ConstraintLayout container;

        GradeHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.cityTV);
            iconView = (ImageView) v.findViewById(R.id.cityIV);
            container = (ConstraintLayout) v.findViewById(R.id.cityCL);

        }
    }


    public GradeListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return grades.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGradeHolder((GradeHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGradeHolder(parent, viewType);
    }

    public GradeHolder createGradeHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        return new GradeHolder(view);
    }

    public boolean isGradeSelected() {
        return hasSelection;
    }

    /**
     * The name is cleared when empty so a recycled row never keeps an earlier grade's text.
     */
    public void bindGradeHolder(GradeHolder holder, final int position) {
        if (!StringUtils.isEmpty(grades.get(position).getGradeName())) {
            holder.nameView.setText(grades.get(position).getGradeName());
        } else {
            holder.nameView.setText("");
        }

        if (grades.get(position).isSelected()) {
            hasSelection = true;
            selectedGrade = grades.get(position);
            // The icon drawable is set on each selected bind, so a recycled row shows
            // R.drawable.icon_selection whenever the icon is visible.
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_selection));
            holder.iconView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.cl_ff0082f5));
        } else {
            holder.iconView.setVisibility(View.GONE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.cl_ff333333));
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (grades.contains(grades.get(position))) {
                    hasSelection = true;
                    // Flags are changed on the shared list items, so the full notifyDataSetChanged
                    // below is what repaints the previously selected row.
                    selectGrade(grades.get(position));
                    listener.onSelectionChanged(hasSelection);
                    GradeListAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Grades are matched by name rather than id: every item with an equal name is flagged and the
     * rest cleared, which needs a non-null name on the chosen grade. A null grade clears all
     * flags; a grade outside the list is ignored.
     */
    private void selectGrade(GradesBean.ValueBean grade) {
        if(grade == null){
            for (GradesBean.ValueBean c : grades) {
                c.setSelected(false);
            }
        } else if (grades.contains(grade)){
            selectedGrade = grade;
        for (GradesBean.ValueBean c : grades) {
                if (grade.getGradeName().equals(c.getGradeName())) {
                    c.setSelected(true);
                } else {
                    c.setSelected(false);
                }
            }
        }
    }

    public GradesBean.ValueBean getSelectedGrade(){
        return selectedGrade;
    }

    public void setOnGradeSelectedListener(GradeSelectionListener listener){
        this.listener = listener;
    }

    public interface GradeSelectionListener {
        void onSelectionChanged(boolean isSelected);
    }

    public void setGrades(List<GradesBean.ValueBean> grades) {
        this.grades = grades;
    }
}
