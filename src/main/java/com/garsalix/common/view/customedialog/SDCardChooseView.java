/*
 * A panel inside a dialog that asks where to store downloads: external SD card or phone storage.
 * Every constructor inflates the layout into this view and wires three click handlers. Either
 * button reports a ChooseStorageType to the listener and then dismisses parentDialog. A tap on the
 * root area only dismisses. setParentDialog must be called before any tap, because all three
 * handlers dismiss parentDialog without checking it.
 */
package com.garsalix.common.view.customedialog;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garsalix.R;
import com.garsalix.common.util.SDCardChooseListener;

/**
 * 选择存储路径dialog
 */
public class SDCardChooseView extends RelativeLayout {

    LinearLayout llRoot;
    Button btExtSDcard, btSDcard;
    /**
     * The hosting dialog, closed by every click handler in initView.
     */
    private Dialog parentDialog;
    SDCardChooseListener listener;

    public void setParentDialog(Dialog parentDialog) {
        this.parentDialog = parentDialog;
    }

    public void setListener(SDCardChooseListener listener) {
        this.listener = listener;
    }

    public SDCardChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SDCardChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SDCardChooseView(Context context) {
        super(context);
        initView();
    }

    public void initView() {
        // Inflating with this as the root attaches the layout's contents, so the lookups below
        // search inside this view.
        LayoutInflater.from(getContext()).inflate(R.layout.view_course_download_sdcardchoose, this);
        llRoot = (LinearLayout) findViewById(R.id.llRoot);
        btExtSDcard = (Button) findViewById(R.id.btExtSDcard);
        btSDcard = (Button) findViewById(R.id.btSDcard);
        // A tap on the root area outside the buttons closes the dialog without calling the
        // listener.
        llRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                parentDialog.dismiss();
            }
        });
        btExtSDcard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional and called first; the dialog is dismissed afterwards in
                // any case.
                if (listener != null)
                    listener.finish(ChooseStorageType.SD_CARD);
                parentDialog.dismiss();
            }
        });
        btSDcard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.finish(ChooseStorageType.PHONE_STORAGE);
                parentDialog.dismiss();
            }
        });
    }
    /**
     * The value passed to SDCardChooseListener.finish to say which button was chosen.
     */
    public enum ChooseStorageType{
        SD_CARD,PHONE_STORAGE;
    }
}
