/*
 * Content view for an eye-care reminder dialog with cancel and finish buttons. Each button first
 * notifies the EyeCareListener, if one is set, and then dismisses the dialog given through
 * setParentDialog when it is still showing, so the listener runs while the dialog is still open.
 */
package com.garsalix.threescreen.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.garsalix.R;

public class EyeCareNoteView extends RelativeLayout implements View.OnClickListener{
    private static final String TAG = "EyeCareNoteView";
    /**
     * Set only when the view is inflated with an Activity context; otherwise it stays null.
     */
    private Activity activity;

    private Button cancelButton;
    private Button finishButton;

    /**
     * Optional; with none set, a tap only dismisses the dialog.
     */
    EyeCareListener listener;

    /**
     * Supplied from outside; while it is null, taps only notify the listener.
     */
    private Dialog parentDialog;

    public EyeCareNoteView(Context context) {
        super(context);
        initViews();
    }

    public EyeCareNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EyeCareNoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_eyecarenoteview, this);
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext(); //获取宿主Activity
        }
        finishButton = (Button) findViewById(R.id.btFinish);
        cancelButton = (Button) findViewById(R.id.btCancel);

        cancelButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    public void setListener(EyeCareListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btCancel:
                if(listener != null) {
                    listener.onCancel();
                }

                // The isShowing check skips dismissing a dialog that is already closed.
                if(parentDialog != null && parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }
                break;
            case R.id.btFinish:
                if (listener != null) {
                    listener.onFinish();
                }

                if(parentDialog != null && parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }
                break;
        }
    }

    public void setParentDialog(Dialog dialog) {
        parentDialog = dialog;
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
     * onFinish matches btFinish and onCancel matches btCancel; each is called once per tap of its
     * button.
     */
    public interface EyeCareListener {
        void onFinish();
        void onCancel();
    }
}
