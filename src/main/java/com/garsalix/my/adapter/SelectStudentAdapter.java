/*
 * Shows students with a checkbox each and allows at most one to be selected. Item storage comes
 * from HeaderFooterAdapter, which calls onCreateItemViewHolder and onBindItemViewHolder for item
 * rows. Selection state lives on each Students.ValueBean, not in this adapter. A tap rewrites the
 * selected flag of every item, refreshes all rows and reports to the listener whether any student
 * is now selected.
 */
package com.garsalix.my.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.bean.selectclass.Students;
import com.garsalix.common.adapter.HeaderFooterAdapter;

public class SelectStudentAdapter extends HeaderFooterAdapter<Students.ValueBean> {

    private StudentCheckListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_check_student,
                parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position, final Students
            .ValueBean item) {
        // Only ItemHolder rows are filled; a holder of any other type passes through untouched.
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // single choice: toggle the tapped student and clear all others
                    for (int i = 0; i < getItems().size(); i++) {
                        // Example: with items A, B, C and B selected, tapping B clears B and
                        // leaves none selected, while tapping C sets C and clears B. The tapped
                        // item's new value is read from item before it is written, so the toggle
                        // uses its state at tap time.
                        if (position == i) {
                            getItems().get(i).setSelected(!item.isSelected());
                        } else {
                            getItems().get(i).setSelected(false);
                        }
                    }
                    // All rows rebind so every checkbox reflects the rewritten flags.
                    notifyDataSetChanged();
                    if (listener != null) {
                        // hasSelection scans after the loop, so it reports the final state, which
                        // is false after a toggle-off.
                        listener.onSelectionChanged(hasSelection());
                    }
                }
            });
            com.hss01248.image.b_2.a(TrainApplication
                    .getAppContext()).a(item.getHeadPic())
                    .g(0)
                    .a(R.drawable.picture_defaultface, true).d(R.drawable.picture_defaultface)
                    .a(itemHolder.mStudentAvatar);
            itemHolder.mStudentName.setText(item.getStudentName());
            // Set on every bind because holders are recycled and would otherwise keep a previous
            // student's check state.
            itemHolder.mCheckBox.setChecked(item.isSelected());
        }
    }

    /**
     * Stops at the first selected item; an empty list gives false.
     */
    private boolean hasSelection() {
        for (Students.ValueBean bean : getItems()) {
            if (bean.isSelected()) return true;
        }
        return false;
    }

    /**
     * Extends the base adapter's item holder type; ButterKnife fills the view fields in the
     * constructor.
     */
    class ItemHolder extends HeaderFooterAdapter<Students.ValueBean>.ItemViewHolder {

        @BindView(R.id.student_avatar)
        ImageView mStudentAvatar;

        @BindView(R.id.student_name)
        TextView mStudentName;

        @BindView(R.id.checkbox)
        CheckBox mCheckBox;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setStudentCheckListener(StudentCheckListener listener) {
        this.listener = listener;
    }

    public interface StudentCheckListener {
        /**
         * 学生勾选状态变化
         *
         * @param hasSelection 是否有选中
         */
        void onSelectionChanged(boolean hasSelection);
    }
}
