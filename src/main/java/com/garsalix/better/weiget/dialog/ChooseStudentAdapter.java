/*
 * Single-choice RecyclerView adapter over a list of student profiles. setStudents replaces the
 * list and clears the selection. bindItem draws each row and wires a row click to check that row's
 * radio button. The check listener stores the new selected position, schedules a redraw of the
 * previously selected row and reports the student id to the listener. getSelectedStudentId reads
 * the stored position. A status code on each student decides whether its row can be chosen at all.
 */
package com.garsalix.better.weiget.dialog;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;
import com.garsalix.bean.my.StudentProfileBean;

import java.util.ArrayList;
import java.util.List;

class ChooseStudentAdapter extends RecyclerView.Adapter{
    private List<StudentProfileBean> students = new ArrayList<>();
    /**
     * -1 means nothing is selected, and getSelectedStudentId then returns 0.
     */
    private int selectedPosition = -1;
    private OnStudentSelectedListener listener;

    public ChooseViewHolder createChooseViewHolder(ViewGroup parent,int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_class_choose_student_item,parent,false);
        return new ChooseViewHolder(itemView);
    }

    public void bindItem(final ChooseViewHolder holder, final int index){
        final StudentProfileBean data = students.get(index);
        // A null entry returns early, leaving the recycled holder showing whatever it last
        // displayed.
        if (data == null){
            return ;
        }
        // The old listener is detached before setChecked. Otherwise restoring the checked state of
        // a recycled row would fire the listener left from its previous binding.
        holder.chooseCb.setOnCheckedChangeListener(null);
        holder.chooseCb.setChecked(selectedPosition == index);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row click only checks the box, and the listener below does the selection work.
                // Checking an already checked box does not fire the listener, so nothing happens.
                holder.chooseCb.setChecked(true);
            }
        });
        holder.chooseCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    final int lastSelectedPosition = selectedPosition;
                    // The old row is repainted through post, so the redraw runs after
                    // selectedPosition holds the new value and the old row rebinds unchecked.
                    selectedPosition = -1;
                    buttonView.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyItemChanged(lastSelectedPosition);
                        }
                    });
                    // The holder's current adapter position is used instead of the bind-time
                    // index, so the selection stays right if items moved since binding.
                    selectedPosition = holder.getAdapterPosition();
                    if (listener != null){
                        listener.onStudentSelected(data.getStudentId());
                    }
                }
            }
        });
        holder.nameTv.setText(data.studentName);
        holder.avatarIv.setImageResource(R.drawable.picture_defaultface);
        if (!TextUtils.isEmpty(data.headPic)) {
            com.hss01248.image.b_2.a(holder.itemView.getContext())
                    .a(data.headPic)
                    .a(R.drawable.picture_defaultface,true)
                    .g(0)
                    .a(holder.avatarIv);
        }
        // Builds the school line as grade, a middle dot, then school; for example "Grade 3" and
        // "North School" give "Grade 3 · North School".
        holder.schoolTv.setText(String.format("%s · %s", data.getGradeName(), data.currentSchool));
        // Only the last row hides its divider line.
        if (index == students.size()-1){
            holder.gapLine.setVisibility(View.GONE);
        }else{
            holder.gapLine.setVisibility(View.VISIBLE);
        }
        // Status 1 makes the row selectable. Statuses 2, 3 and 4 disable it and show a reason text
        // in place of the radio button, and any other value disables it with empty text.
        switch (data.getStatus()){
            case 1:
                updateItemState(holder,true,"");
                break;
            case 2:
                updateItemState(holder,false,"学科等级不匹配");
                break;
            case 3:
                updateItemState(holder,false,"未进行入学评测");
                break;
            case 4:
                updateItemState(holder,false,"不符合续报规则");
                break;
            default:
                updateItemState(holder,false,"");
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChooseViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates a ChooseViewHolder.
        bindItem((ChooseViewHolder) holder,position);
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    public void setStudents(List<StudentProfileBean> studentList) {
        // The list is replaced and not appended to. A null argument would make addAll throw.
        if (students.size() > 0 ){
            students.clear();
        }
        selectedPosition = - 1;
        students.addAll(studentList);
        notifyDataSetChanged();
    }

    public long getSelectedStudentId(){
        // Returns 0 both when nothing is selected and when the stored position is outside the
        // current list.
        if (selectedPosition >=0 && selectedPosition < students.size()){
           return students.get(selectedPosition).studentId;
        }else{
            return 0;
        }
    }

    public void setOnStudentSelectedListener(OnStudentSelectedListener listener){
        this.listener = listener;
    }

    /**
     * Both branches set every property, because holders are recycled between enabled and disabled
     * rows. A disabled row loses the radio drawable and shows the hint as the button text; an
     * enabled row gets the selector back and has its text cleared.
     */
    private void updateItemState(ChooseViewHolder holder,boolean isEnable,String hint){
        if (isEnable) {
            holder.nameTv.setEnabled(true);
            holder.rootView.setEnabled(true);
            holder.chooseCb.setEnabled(true);
            holder.chooseCb.setText("");
            holder.chooseCb.setButtonDrawable(R.drawable.bg_btn_class_choose_checkbox_selector);
        } else {
            holder.nameTv.setEnabled(false);
            holder.rootView.setEnabled(false);
            holder.chooseCb.setEnabled(false);
            holder.chooseCb.setButtonDrawable(null);
            holder.chooseCb.setText(hint);
        }
    }

    public interface OnStudentSelectedListener{
        void onStudentSelected(long studentId);
    }

    static class ChooseViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rl_class_choose_root_view) View rootView;
        @BindView(R.id.iv_class_student_avatar) SimpleDraweeView avatarIv;
        @BindView(R.id.tv_class_student_name) TextView nameTv;
        @BindView(R.id.tv_class_student_school) TextView schoolTv;
        @BindView(R.id.cb_class_student_check)
        RadioButton chooseCb;
        @BindView(R.id.view_gap_line) View gapLine;

        ChooseViewHolder(View itemView){
            super(itemView);
            // This fills the @BindView fields through the matching generated binding class.
            ButterKnife.bind(this,itemView);
        }
    }
}
