/*
 * Shows a single-choice list of cancellation reasons from a CancelListData, one row per entry of
 * value.labels. setData stores the data and refreshes the list. getView draws each row from the
 * entry's content text and check flag. A row tap clears every check flag, sets the tapped entry's
 * flag and refreshes, so the current choice is kept on the shared data entries rather than in the
 * row views.
 */
package com.garsalix.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.order.CancelListData;

public class CancelReasonAdapter extends BaseAdapter {

    private Context context;

    /**
     * Supplied through setData and changed in place by row taps; null data, a null value or null
     * labels make getCount return zero.
     */
    private CancelListData cancelListData;

    public CancelReasonAdapter(Context context) {
        this.context = context;
    }

    public void setData(CancelListData cancelListData) {
        this.cancelListData = cancelListData;
        // The refresh happens only when labels exist; storing null still leaves getCount at zero
        // when the list next asks.
        if (this.cancelListData != null && this.cancelListData.value != null && this.cancelListData.value.labels != null) {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (cancelListData == null || cancelListData.value == null || cancelListData.value.labels == null) {
            return 0;
        } else {
            return cancelListData.value.labels.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.item_cancel_reason, null);
        }
        LinearLayout llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
        TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);
        RadioButton rbChoose = (RadioButton) view.findViewById(R.id.rbChoose);
        View line = view.findViewById(R.id.line);
        tvDesc.setText(cancelListData.value.labels.get(position).content);
        // The radio button is display only: it is disabled and not clickable, so its state comes
        // just from the check flag that llRoot's listener sets.
        rbChoose.setEnabled(false);
        rbChoose.setClickable(false);
        if (cancelListData.value.labels.get(position).check) {
            rbChoose.setChecked(true);
        } else {
            rbChoose.setChecked(false);
        }

        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all flags before setting one keeps at most one reason checked;
                // notifyDataSetChanged then rebinds every row so the radio buttons match the
                // flags.
                for (CancelListData.Reason reason : cancelListData.value.labels) {
                    reason.check = false;
                }
                cancelListData.value.labels.get(position).check = true;
                CancelReasonAdapter.this.notifyDataSetChanged();
            }
        });

        // Hides the divider on the last row: with 3 labels, position 2 >= 2 hides it, while
        // positions 0 and 1 show it.
        if (position >= cancelListData.value.labels.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
