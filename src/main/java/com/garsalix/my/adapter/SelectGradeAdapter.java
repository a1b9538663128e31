/*
 * Lists caller-supplied grades and lets the user pick one. Unlike the gender picker, the list is
 * the caller's own object, and selection is matched by keyName text rather than by object
 * identity. Each bind marks the row whose keyName equals the selected grade's, hides the divider
 * on the last row and installs a tap handler. A tap records the grade, redraws every row and then
 * notifies the listener, but only when one is set.
 */
package com.garsalix.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.my.GradeBean;

import java.util.List;

public class SelectGradeAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Stored by reference, not copied: changes to the caller's list show up on the next refresh,
     * and getItemCount reads its current size.
     */
    private List<GradeBean> grades;
    /**
     * Its keyName is read on every bind, so it must be non-null whenever rows are bound.
     */
    private GradeBean selectedGrade;
    private GradeSelectListener listener;

    class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        @BindView(R.id.grade_tv)
        TextView gradeTv;

        @BindView(R.id.is_grade_selected)
        ImageView isGradeSelected;

        @BindView(R.id.split_line)
        View splitLine;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public SelectGradeAdapter(Context context, GradeBean selectedGrade, List<GradeBean> grades) {
        this.context = context;
        this.selectedGrade = selectedGrade;
        this.grades = grades;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_select_grade, parent,
                false);
        final ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    /**
     * The tap handler captures this row's grade, so a recycled holder gets a new handler on each
     * bind.
     */
    public void bindItemView(final ViewHolder holder, int position) {
        final GradeBean grade = this.grades.get(position);
        updateItemState(holder, position, grade);
        holder.gradeTv.setText(grade.keyName);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    selectedGrade = grade;
                    // A full refresh makes the previously selected row rebind and hide its check.
                    notifyDataSetChanged();
                    listener.onGradeSelected(grade);
                }
            }
        });

    }

    private void updateItemState(ViewHolder holder, int position, GradeBean newGrade) {
        GradeBean curGrade = newGrade;
        String newGradeName = curGrade.keyName;
        // TextUtils.equals treats two nulls as equal, so null keyNames match each other. Matching
        // by name also means two grades sharing a keyName are both marked.
        if (TextUtils.equals(selectedGrade.keyName, newGradeName)) {
            holder.isGradeSelected.setVisibility(View.VISIBLE);
        } else {
            holder.isGradeSelected.setVisibility(View.GONE);
        }
        // For example, with 6 grades only position 5 hides its divider.
        if (position == grades.size() - 1) {
            holder.splitLine.setVisibility(View.GONE);
        } else {
            holder.splitLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return grades.size();
    }

    public void setGradeSelectListener(GradeSelectListener listener) {
        this.listener = listener;
    }

    public interface GradeSelectListener {
        void onGradeSelected(GradeBean bean);
    }
}
