/*
 * Shows an expert's avatar, name and introduction. An introduction longer than three lines is
 * collapsed to three ellipsized lines, with an arrow button to expand it. initView sets up a
 * layout listener that measures the line count once, and toggleExpand switches between that count
 * and three lines. bindData fills the avatar and the texts.
 */
package com.garsalix.better.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.bean.better.LectureDetail;

/**
 * Description : 专家介绍视图
 */
public class GuestSpeakerView extends LinearLayout {

    private SimpleDraweeView avatarView;
    private TextView nameView;
    private TextView infoView;
    private ImageButton arrowButton;

    /**
     * Starts as CLOSE; the arrow button toggles it.
     */
    private ExpandState expandState = ExpandState.CLOSE;
    /**
     * Line count of the introduction at the first layout pass, before any line limit is applied
     * here.
     */
    private int lineCount;

    public GuestSpeakerView(Context context) {
        this(context, null);
    }

    public GuestSpeakerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuestSpeakerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_guest_speakeer, this, true);

        avatarView = (SimpleDraweeView) root.findViewById(R.id.speaker_avatar);
        nameView = (TextView) root.findViewById(R.id.speaker_name);
        arrowButton = (ImageButton) root.findViewById(R.id.arrow);
        infoView = (TextView) root.findViewById(R.id.speaker_info);
        // The listener removes itself after its first run, so lineCount and the arrow reflect the
        // text present at that layout pass. Text set later is not measured again.
        infoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lineCount = infoView.getLineCount();
                infoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // More than three lines, for example 5, collapses to 3 with an ellipsis and shows
                // the down arrow; 3 or fewer lines hide the arrow.
                if (lineCount > 3) {
                    infoView.setLines(3);
                    infoView.setEllipsize(TextUtils.TruncateAt.END);

                    arrowButton.setImageResource(R.drawable.arrow_down);
                    arrowButton.setVisibility(VISIBLE);
                    expandState = ExpandState.CLOSE;
                } else {
                    arrowButton.setVisibility(GONE);
                }
            }
        });

        arrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleExpand();
            }
        });
    }

    private void toggleExpand() {
        if (expandState == ExpandState.CLOSE) {
            // Expanding shows every measured line and removes the ellipsis.
            infoView.setLines(lineCount);
            infoView.setEllipsize(null);

            arrowButton.setImageResource(R.drawable.arrow_up);
            expandState = ExpandState.OPEN;
        } else {
            // Collapsing caps the text at 3 lines: with lineCount 5 it shows 3, and with 2 it
            // keeps 2.
            infoView.setLines(lineCount > 3 ? 3 : lineCount);
            infoView.setEllipsize(TextUtils.TruncateAt.END);

            arrowButton.setImageResource(R.drawable.arrow_down);
            expandState = ExpandState.CLOSE;
        }
    }

    public void bindData(Context context, LectureDetail.ValueBean data) {
        b_2.a(context)
                .g(context.getResources().getColor(R.color.transparent))
                .a(data.headerUrl)
                .a(R.drawable.logo_lorrorex_grey, false)
                .d(R.drawable.logo_lorrorex_grey)
                .a(avatarView);
        nameView.setText(data.teacherName);
        infoView.setText(data.teacherIntroduction);
    }

    enum ExpandState {
        OPEN,
        CLOSE,

    }
}
