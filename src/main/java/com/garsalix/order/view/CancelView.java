/*
 * Inflates the cancel-order layout into itself and lists the cancellation reasons through an
 * adapter. On submit it passes the id of the first checked reason to a CancelListener, then closes
 * the dialog that hosts it. The listener and the host dialog are both optional and set from
 * outside; without them the clicks skip those steps. Reason data must be set before submit is
 * pressed, because the click handler reads its labels.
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
import com.garsalix.bean.order.CancelListData;
import com.garsalix.common.view.main.MainListView;
import com.garsalix.order.adapter.CancelReasonAdapter;
import com.garsalix.order.listener.CancelListener;

public class CancelView extends RelativeLayout implements View.OnClickListener {

	LayoutInflater inflater;

	Button submitButton;

	ImageView closeButton;

	ScrollView scrollRoot;

	MainListView reasonList;

	CancelListData reasonData;

	CancelReasonAdapter reasonAdapter;
	CancelListener cancelListener;

	public CancelListener getCancelListener() {
		return cancelListener;
	}

	public void setCancelListener(CancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public CancelView(Context context) {
		super(context);
		initViews();
	}

	public CancelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public CancelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	/**
	 * Every constructor runs this; inflating with this as root lets findViewById reach the
	 * layout's children, which must include the four ids below with these types.
	 */
	private void initViews() {
		inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.view_cancel_order, this);

		scrollRoot = (ScrollView) findViewById(R.id.slRoot);
		reasonList = (MainListView) findViewById(R.id.reasonList);
		submitButton = (Button) findViewById(R.id.btSubmit);
		closeButton = (ImageView) findViewById(R.id.imgCancel);
		submitButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	/**
	 * Each call replaces the adapter with a new one that holds the given reasons.
	 */
	public void setCancelReasonData(CancelListData reasons) {

		reasonData = reasons;
		reasonAdapter = new CancelReasonAdapter(getContext());
		reasonAdapter.setData(this.reasonData);
		reasonList.setAdapter(reasonAdapter);
		refresh();
	}

	public void refresh() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btSubmit:
			// Stays 0 when no label is checked; when several are checked, the loop stops at the
			// first.
			long reasonId = 0;
			for (CancelListData.Reason data : reasonData.value.labels) {
				if (data.check) {
					reasonId = data.id;
					break;
				}
			}
			if(cancelListener!=null){
				cancelListener.onCancelSubmit(reasonId);	
			}
			// The listener runs before the dialog is dismissed, and dismissal is skipped when no
			// dialog was set or it is already hidden.
			if(parentDialog!=null && parentDialog.isShowing()){
				parentDialog.dismiss();
			}
			break;
		case R.id.imgCancel:
			// The close icon only dismisses the dialog; it does not call the listener.
			if(parentDialog!=null && parentDialog.isShowing()){
				parentDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	private Dialog parentDialog;

	public void setParentDialog(Dialog dialog){
		this.parentDialog=dialog;
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
