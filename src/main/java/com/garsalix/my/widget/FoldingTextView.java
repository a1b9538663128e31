/*
 * Shows a block of text that, when folding is asked for and the laid-out text runs past two lines,
 * is cut to its first two lines, with a button that toggles between the cut text and the full
 * text. setContent sets the full text and then waits one layout pass through post, so that line
 * breaks exist. It then calls applyState, which rewrites the text and records the SwitchState in
 * the state field. The button's listener reads that field on each click and flips it, using the
 * content captured when setContent ran.
 */
package com.garsalix.my.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garsalix.R;

public class FoldingTextView extends LinearLayout {

    private TextView contentView;
    private TextView switchButton;

    /**
     * As applyState uses them, SWITCH_OPEN is the two-line cut state and SWITCH_CLOSE is the
     * full-text state; the click listener flips on this value.
     */
    private SwitchState state = SwitchState.SWITCH_OPEN;

    public FoldingTextView(Context context) {
        super(context);
        initView();
    }

    public FoldingTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FoldingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_folding_text_view, this);
        contentView = (TextView) root.findViewById(R.id.tv_content);
        switchButton = (TextView) root.findViewById(R.id.tv_switch_button);
    }

    public void setContent(String content, boolean folding) {
        // INVISIBLE rather than GONE keeps the view in layout, so the posted runnable has a Layout
        // to count lines from, while the uncut text is never shown.
        contentView.setVisibility(View.INVISIBLE);
        // Null or empty content hides both views and posts nothing.
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
            switchButton.setVisibility(View.GONE);
            return;
        }
        contentView.setText(content);
        if (!folding) {
            contentView.setVisibility(View.VISIBLE);
            switchButton.setVisibility(View.GONE);
        } else {
            // Wait for the layout so the line breaks are known, then keep only the first two lines
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    // The layout here is of the full content set above; five lines of text pass
                    // and get cut, while exactly two lines are shown whole with no button.
                    if (contentView.getLayout().getLineCount() > 2) {
                        applyState(SwitchState.SWITCH_OPEN, content);
                        switchButton.setVisibility(View.VISIBLE);
                        contentView.setVisibility(View.VISIBLE);
                        // Each setContent call replaces any earlier listener, so the button
                        // toggles only the newest content.
                        switchButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (state == SwitchState.SWITCH_OPEN) {
                                    applyState(SwitchState.SWITCH_CLOSE, content);
                                } else {
                                    applyState(SwitchState.SWITCH_OPEN, content);
                                }
                            }
                        });
                    } else {
                        contentView.setVisibility(View.VISIBLE);
                        switchButton.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    private void applyState(SwitchState state, String content) {
        this.state = state;
        switch (state) {
            case SWITCH_OPEN:
                StringBuffer sb = new StringBuffer();
                // The line indices come from the current layout, so it must be of the full
                // content; that holds on the first call from the posted runnable and after a
                // SWITCH_CLOSE click has put the full text back.
                for (int i = 0; i < 2; i++) {
                    sb.append(content.substring(contentView.getLayout().getLineStart(i), contentView.getLayout().getLineEnd(i)));
                }
                contentView.setText(sb);
                switchButton.setText("展开");
                break;
            case SWITCH_CLOSE:
                contentView.setText(content);
                switchButton.setText("收起");
                break;
            default:
        }

    }

    public enum SwitchState {
        SWITCH_OPEN,
        SWITCH_CLOSE
    }
}
