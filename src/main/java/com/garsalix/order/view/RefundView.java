/*
 * A RelativeLayout that lists refund reasons with a submit button and a cancel image.
 * setCancelReasonData installs a RefundReasonAdapter whose selection callback enables submit. On
 * submit the view scans reasonListData for the first checked reason and passes its id to
 * refundListListener. Cancel dismisses the dialog given through setParentDialog.
 * setCancelReasonData must run before submit is clicked, because onClick reads
 * reasonListData.value.
 */
package com.garsalix.order.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.garsalix.R;
import com.garsalix.bean.order.RefundReasonListData;
import com.garsalix.common.view.main.MainListView;
import com.garsalix.order.adapter.RefundReasonAdapter;
import com.garsalix.order.listener.FreePayView;
import com.garsalix.order.listener.ReasonSelectListener;

/**
 * Desc：退款选择理由view  includes RefundReasonAdapter
 */


public class RefundView extends RelativeLayout implements View.OnClickListener {

    LayoutInflater inflater;
    ScrollView scrollRoot;
    MainListView reasonList;
    Button submitButton;
    ImageView cancelButton;
    /**
     * listview 一级列表数据
     */
    RefundReasonListData reasonListData;
    RefundReasonAdapter reasonAdapter;
    ReasonSelectListener reasonSelectListener;
    /**
     * Receives the chosen reason id on submit; while it is null, submit does nothing visible.
     */
    FreePayView refundListListener;
    private Dialog parentDialog;


    public FreePayView getRefundListListener() {
        return refundListListener;
    }

    public void setRefundListListener(FreePayView refundListListener) {
        this.refundListListener = refundListListener;
    }

    public RefundView(Context context) {
        super(context);
        initViews();
    }

    public RefundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RefundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * Every constructor calls this, so the inflated layout and the click listeners exist however
     * the view is created.
     */
    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_refund_order, this);
        scrollRoot = (ScrollView) findViewById(R.id.slRoot);
        reasonList = (MainListView) findViewById(R.id.reasonList);
        submitButton = (Button) findViewById(R.id.btSubmit);
        cancelButton = (ImageView) findViewById(R.id.imgCancel);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setCancelReasonData(RefundReasonListData data) {
        this.reasonListData = data;
        reasonAdapter = new RefundReasonAdapter(getContext());
        // Enables submit and recolours its text once any reason is reported selected. Nothing in
        // this class disables it again.
        reasonSelectListener = new ReasonSelectListener() {
            @Override
            public void onReasonSelected(long reasonId) {
                submitButton.setEnabled(true);
                submitButton.setTextColor(0xFF0082F5);
            }
        };
        reasonAdapter.setData(reasonListData, reasonSelectListener);
        reasonList.setAdapter(reasonAdapter);
        reset();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btSubmit) {
            // Stays 0 when no reason is checked, so the listener then receives 0. The loop stops
            // at the first checked reason, so if several are checked the earliest in list order
            // wins.
            long reasonId = 0L;
            for (RefundReasonListData.Reason reason : reasonListData.value) {
                if (reason.check) {
                    reasonId = reason.reasonId;
                    break;
                }
            }
            if (null != refundListListener) {
                refundListListener.onFreePayFailure(reasonId);
            }
        } else if (id == R.id.imgCancel) {
            // Dismisses only when a dialog was set and is currently showing; otherwise tapping
            // cancel has no effect.
            if (null != parentDialog && parentDialog.isShowing()) {
                parentDialog.dismiss();
            }
        }
    }

    public void setParentDialog(Dialog dialog) {
        this.parentDialog = dialog;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Empty body, invoked at the end of setCancelReasonData after the adapter is attached.
     */
    public void reset() {
    }

}
