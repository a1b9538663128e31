/*
 * Shows a fixed two-row list, MALE then FEMALE, and lets the user pick one. The adapter holds the
 * selected gender. Binding a row marks it if it is the selected gender by reference and hides the
 * divider under the last row. A tap stores the tapped gender, redraws all rows so the old mark
 * disappears, then tells the registered listener. Taps have an effect only after
 * setGenderSelectListener has been called with a listener.
 */
package com.garsalix.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.my.GenderBean;

import java.util.ArrayList;
import java.util.List;

public class SelectGenderAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GenderBean> genders;
    /**
     * May be null, in which case no row shows the mark until a tap.
     */
    private GenderBean selectedGender;
    private GenderSelectListener listener;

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

    /**
     * The order of these adds fixes positions: MALE is position 0 and FEMALE is position 1.
     */
    public SelectGenderAdapter(Context context, GenderBean selectGender) {
        this.context = context;
        this.genders = new ArrayList<>();
        this.genders.add(GenderBean.MALE);
        this.genders.add(GenderBean.FEMALE);

        this.selectedGender = selectGender;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Uses the item_select_grade row layout, the same one SelectGradeAdapter inflates.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_select_grade, parent,
                false);
        final ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    public void bindItemView(final ViewHolder holder, int position) {
        final GenderBean gender = this.genders.get(position);
        updateItemState(holder, position, gender);
        holder.gradeTv.setText(gender.genderName);
        // The listener is rebuilt on each bind so its captured gender matches the current row.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, a tap changes nothing, not even the mark.
                if (listener != null) {
                    selectedGender = gender;
                    // Redrawing all rows is required because only the adapter's stored selection
                    // moves; the previously marked row must rebind to hide its check.
                    notifyDataSetChanged();
                    listener.onGenderSelected(gender);
                }
            }
        });

    }

    private void updateItemState(ViewHolder holder, int position, GenderBean newGender) {
        GenderBean curGender = newGender;
        // Reference equality: a gender passed to the constructor is marked only if it is the same
        // object as GenderBean.MALE or GenderBean.FEMALE.
        if (selectedGender == curGender) {
            holder.isGradeSelected.setVisibility(View.VISIBLE);
        } else {
            holder.isGradeSelected.setVisibility(View.GONE);
        }
        // With two genders, position 1 is last and loses its divider, while position 0 keeps it.
        if (position == genders.size() - 1) {
            holder.splitLine.setVisibility(View.GONE);
        } else {
            holder.splitLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return genders.size();
    }

    public void setGenderSelectListener(GenderSelectListener listener) {
        this.listener = listener;
    }

    public interface GenderSelectListener {
        void onGenderSelected(GenderBean gender);
    }
}
