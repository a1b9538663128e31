/*
 * Shows a single-choice list of refund reasons from a RefundReasonListData, whose value is the
 * list of reasons itself. setData stores the data together with a ReasonSelectListener. getView
 * draws each row from reasonContent and the check flag. A row tap clears all flags, sets the
 * tapped entry's flag, reports its reasonId to the listener and refreshes, so the current choice
 * is kept on the shared data entries.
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
import com.garsalix.bean.order.RefundReasonListData;
import com.garsalix.order.listener.ReasonSelectListener;

public class RefundReasonAdapter extends BaseAdapter {

    private Context context;

    /**
     * Set together with the data; a row tap calls it without a null check, so setData needs a
     * listener before rows are tapped.
     */
    ReasonSelectListener listener;

    private RefundReasonListData data;

    public RefundReasonAdapter(Context context) {
        this.context = context;
    }

    public void setData(RefundReasonListData data, ReasonSelectListener listener) {
        this.listener = listener;
        this.data = data;
        if (this.data != null && this.data.value != null) {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (data == null || data.value == null) {
            return 0;
        } else {
            return data.value.size();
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
            // Uses the same row layout as the cancel-reason list, so both lists rely on llRoot,
            // tvDesc, rbChoose and line.
            view = View.inflate(context, R.layout.item_cancel_reason, null);
        }
        LinearLayout llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
        TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);
        RadioButton rbChoose = (RadioButton) view.findViewById(R.id.rbChoose);
        View line = view.findViewById(R.id.line);
        tvDesc.setText(data.value.get(position).reasonContent);
        rbChoose.setEnabled(false);
        rbChoose.setClickable(false);
        if (data.value.get(position).check) {
            rbChoose.setChecked(true);
        } else {
            rbChoose.setChecked(false);
        }

        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (RefundReasonListData.Reason reason : data.value) {
                    reason.check = false;
                }
                data.value.get(position).check = true;
                // The listener gets the entry's reasonId, not its position, and is called before
                // the list refreshes.
                listener.onReasonSelected(data.value.get(position).reasonId);
                RefundReasonAdapter.this.notifyDataSetChanged();
            }
        });

        // Hides the divider on the last row: with 2 reasons, position 1 hides it and position 0
        // shows it.
        if (position >= data.value.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
