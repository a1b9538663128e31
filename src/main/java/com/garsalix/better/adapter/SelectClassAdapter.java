/*
 * Shows class options as a checkable list: each row shows a lesson count, a short name, a fee and
 * a checkbox that mirrors the bean's checked flag. Tapping a row changes the flag on the shared
 * item list and redraws every row. It then tells the registered listener whether any item is still
 * checked.
 */
package com.garsalix.better.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.better.BindingClasses.ValueBean;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;

/**
 * 选择班级的适配器
 */
public class SelectClassAdapter extends BaseRecyclerAdapter<ValueBean> {

    /**
     * Optional; when null, row taps still toggle items but nobody is told.
     */
    private CheckedChangeListener checkedChangeListener;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_check_classes, parent, false);
        ItemHolder holder = new ItemHolder(view);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position, ValueBean valueBean) {
        if (holder instanceof ItemHolder) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 第一项始终保持选中
                    if (position == 0) {
                        // Forced to true rather than toggled, so a tap on row 0 never clears it;
                        // every other row flips on each tap.
                        getItems().get(position).checked = true;
                        // notifyDataSetChanged rebinds all rows, and that rebind is how the
                        // checkbox picks up the new flag through setChecked below.
                        notifyDataSetChanged();
                    } else {
                        getItems().get(position).checked = !getItems().get(position).checked;
                        notifyDataSetChanged();
                    }

                    if (checkedChangeListener != null) {
                        checkedChangeListener.onCheckedChanged(hasCheckedItem());
                    }
                }
            });

            // 如果没有课程，就隐藏
            itemHolder.tvDesc.setText("共" + valueBean.courseNum + "次课");
            if (valueBean.courseNum > 0) {
                itemHolder.tvDesc.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the text's space, so rows with a zero or
                // negative course count keep the same layout as rows with courses.
                itemHolder.tvDesc.setVisibility(View.INVISIBLE);
            }

            itemHolder.class_name.setText(valueBean.classShortName);
            // Drops trailing zeros and avoids exponent form: a fee of 120.00 prints as "¥120" (not
            // "1.2E+2"), and 99.50 prints as "¥99.5".
            itemHolder.tvClassFee.setText("¥" + valueBean.classFee.stripTrailingZeros().toPlainString());
            itemHolder.mCheckBox.setChecked(valueBean.checked);
        }
    }

    /**
     * A linear scan that stops at the first checked bean; an empty list gives false.
     */
    private boolean hasCheckedItem() {
        for (ValueBean bean : getItems()) {
            if (bean.checked)
                return true;
        }
        return false;
    }

    public void setCheckedChangeListener(CheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    class ItemHolder extends ItemViewHolder {
        @BindView(R.id.tvDesc)
        TextView tvDesc;

        @BindView(R.id.class_name)
        TextView class_name;

        @BindView(R.id.tvClassFee)
        TextView tvClassFee;

        @BindView(R.id.checkbox)
        CheckBox mCheckBox;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface CheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }
}
