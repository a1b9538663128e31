/*
 * Rating panel where a star choice refills a row of toggleable tags from the bean set by
 * setLabelData, a text field counts down from 100 characters, and submit reports the star score,
 * the selected tags and the trimmed comment to the registered listener. The constructor inflates
 * the layout and wires the close and submit buttons, the text watcher and the star callback to
 * this view, so the bean should be supplied before the user picks a star. Close does nothing but
 * notify the listener.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.garsalix.R;
import com.garsalix.bean.classschedule.MinCommentBean;
import com.garsalix.common.util.DisplayUtils;
import com.garsalix.common.view.custom.StarView;
import com.garsalix.studycenter.callback.PositionCallback;

import java.util.List;

public class ClassroomAssessmentView extends LinearLayout implements TextWatcher, View.OnClickListener {

    private MinCommentBean labelData;

    /**
     * Receives the panel's results; with a null listener, close and submit have no effect outside
     * this view.
     */
    public interface CommentSubmitListener {
        void onSubmit(int starCount, String typeIdStrArr, String comment);

        void onClose();
    }

    public CommentSubmitListener commentListener;
    private TextView surplusCountView;
    private EditText commentEdit;
    private FlexboxLayout tagLayout;
    private TextView submitView;
    private StarView starView;

    public ClassroomAssessmentView(Context context) {
        this(context, null);
    }

    public ClassroomAssessmentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassroomAssessmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        init();
    }

    private void init() {

    }

    private void initViews(Context context) {
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // returned view is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_classroom_assessment, this, true);
        ImageView closeView = (ImageView) view.findViewById(R.id.close);
        starView = (StarView) view.findViewById(R.id.starView);
        // Starts at zero stars; the tag row is filled only from the star callback below.
        starView.setScore(0);

        tagLayout = (FlexboxLayout) view.findViewById(R.id.flexBoxLayout);

        commentEdit = (EditText) view.findViewById(R.id.editText);
        surplusCountView = (TextView) view.findViewById(R.id.surplusCount);
        submitView = (TextView) view.findViewById(R.id.submit);

        closeView.setOnClickListener(this);
        submitView.setOnClickListener(this);

        commentEdit.addTextChangedListener(this);
        starView.setStarListener(new PositionCallback() {
            @Override
            public void onSelected(int starCount) {
                // Reads the matching scoreN list from labelData, which must be set before then;
                // counts outside 1 to 5 leave the current tags in place.
                switch (starCount) {
                    case 1:
                        setDatas(labelData.score1);
                        break;
                    case 2:
                        setDatas(labelData.score2);
                        break;
                    case 3:
                        setDatas(labelData.score3);
                        break;
                    case 4:
                        setDatas(labelData.score4);
                        break;
                    case 5:
                        setDatas(labelData.score5);
                        break;
                }
            }
        });
    }

    /**
     * 外部调用
     * @param label
     */
    public void setLabelData(MinCommentBean label) {
        // Only stores the bean; tags already shown are not rebuilt until the next star change.
        this.labelData = label;
    }

    /**
     * Rebuilds the tag row on each star change, so earlier selections are dropped. A null or empty
     * list hides the tag row only.
     */
    private void setDatas(List<String> contentList) {
        if(contentList != null && contentList.size() > 0) {
            tagLayout.removeAllViews();

            tagLayout.setVisibility(VISIBLE);
            for (int i = 0; i < contentList.size(); i++) {
                String content = contentList.get(i);
                // Each tag is inflated without a parent and added with fresh FlexboxLayout params
                // below.
                final TextView tagView = (TextView) inflate(getContext(), R.layout.view_evaluate_content_tag, null);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);
                // The last tag gets no right margin so the row ends flush; every tag gets the same
                // top margin.
                if(i == contentList.size() - 1) {
                    layoutParams.setMargins(0, (int)getResources().getDimension(R.dimen.x30), 0, 0);
                } else {
                    layoutParams.setMargins(0, (int)getResources().getDimension(R.dimen.x30), (int)getResources().getDimension(R.dimen.x25), 0);
                }
                layoutParams.k = 0;
                tagView.setText(content);
                tagView.setPadding(DisplayUtils.dpToPx(getContext(), 10), DisplayUtils.dpToPx(getContext(), 8),
                        DisplayUtils.dpToPx(getContext(), 10), DisplayUtils.dpToPx(getContext(), 8));

                tagView.setTextColor(getResources().getColor(R.color.cl_999999));
                tagView.setBackgroundResource(R.drawable.selector_tag_review_bg);

                // Toggles selection on each tap and recolours the text to match; submit later
                // reads isSelected() from these views.
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tagView.setSelected(!tagView.isSelected());
                        tagView.setTextColor(getResources().getColor(tagView.isSelected() ? R.color.cl_ff0082f5 : R.color.cl_999999));
                    }
                });
                tagLayout.addView(tagView, layoutParams);
            }

        } else {
            tagLayout.removeAllViews();
            tagLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                if (commentListener != null) {
                    commentListener.onClose();
                }
                break;
            case R.id.submit:
                // Joins the text of every selected tag, each followed by a comma, e.g. tags A and
                // C selected give "A,C,".
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < tagLayout.getChildCount(); i++) {
                    TextView child = (TextView) tagLayout.getChildAt(i);
                    if (child.isSelected()) {
                        buffer.append(child.getText() + ",");
                    }
                }
                if (commentListener != null) {
                    String comment = commentEdit.getText().toString().trim();
                    String commentArr = buffer.toString().trim();
                    // Drops the final comma, so "A,C," becomes "A,C"; with nothing selected the
                    // string stays empty and is sent as "".
                    if(commentArr.length() > 1) {
                        commentArr = commentArr.substring(0, commentArr.length()-1);
                    }
                    commentListener.onSubmit((int) starView.getScore(), commentArr, comment);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Shows 100 minus the current length, so 30 typed characters display 70.
        surplusCountView.setText(String.valueOf(100-charSequence.length()));
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Replaces any listener set earlier; the public field commentListener holds the same
     * reference.
     */
    public void setOnCommentSubmitListener(CommentSubmitListener listener) {
        this.commentListener = listener;
    }

}
