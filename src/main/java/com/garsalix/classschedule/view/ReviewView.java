/*
 * Shows a course review form made of a star rating, tag chips that depend on the score, a text box
 * limited to 100 characters, and submit and cancel controls. setHasNotReviewedData stores the tag
 * source and wires the editable state. Typing and star taps both end in updateSubmitState, which
 * turns submit on only once a score is set and either text or a tag is chosen. Picking a star
 * clears selectedTags and rebuilds the chips from the bean's list for that score, and tapping a
 * chip toggles it in selectedTags. Submit trims the text and hands score, text and tags to the
 * CommentDialogListener, while cancel asks for confirmation before closing the dialog set through
 * setParentDialog.
 */
package com.garsalix.classschedule.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.garsalix.R;
import com.garsalix.bean.classschedule.MinCommentBean;
import com.garsalix.classschedule.listener.CommentDialogListener;
import com.garsalix.classschedule.listener.StarScoreListener;
import com.garsalix.common.util.DisplayUtils;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.custom.StarView;
import com.garsalix.common.view.customedialog.ConfirmDialogHelper;
import com.garsalix.common.view.customedialog.CustomDialogEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程评价详情
 *
 */
public class ReviewView extends RelativeLayout implements View.OnClickListener {

    LayoutInflater inflater;
    TextView submitButton;
    ImageView cancelButton;
    StarView starView;
    FlexboxLayout tagLayout;
    EditText contentEdit;
    TextView contentText;
    TextView numberText;
    ScrollView rootScroll;

    CommentDialogListener reviewListener;

    /**
     * Supplies the per-score tag lists score1 to score5 that the star listener reads, so it must
     * be set before any star can be tapped.
     */
    MinCommentBean notReviewedData;
    MinCommentBean reviewedData;

    public long lastUpdateTime;

    private Dialog parentDialog;

    /**
     * Texts of the chips that are currently selected. Each star change empties it, chip clicks add
     * or remove entries, and this same list object is handed to onCommentSubmit.
     */
    public List<String> selectedTags = new ArrayList<>();

    public ReviewView(Context context) {
        super(context);
        initViews();
    }

    public ReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ReviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public CommentDialogListener getReviewListener() {
        return reviewListener;
    }

    public void setReviewListener(CommentDialogListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    /**
     * Called from every constructor. The layout is inflated straight into this view, so the
     * findViewById calls below search its own children.
     */
    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_review, this);
        rootScroll = (ScrollView) findViewById(R.id.slRoot);
        submitButton = (TextView) findViewById(R.id.btSubmit);
        cancelButton = (ImageView) findViewById(R.id.imgCancel);
        starView = (StarView) findViewById(R.id.starLevel);
        tagLayout = (FlexboxLayout) findViewById(R.id.evaluateTag);
        contentEdit = (EditText) findViewById(R.id.etContent);
        contentText = (TextView) findViewById(R.id.tvContent);
        numberText = (TextView) findViewById(R.id.tvNum);

        // Lets the read-only text view scroll through its own lines when the text is taller than
        // the view.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // While a finger is down on the edit box, the parent is asked not to intercept, so a drag
        // scrolls the box's text instead of the outer scroll view. Returning false keeps the
        // EditText's normal touch handling.
        contentEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        contentEdit.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                contentEdit.setCursorVisible(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Does nothing until notReviewedData is set. Submit starts disabled because no score or
     * content exists yet.
     */
    void showNotReviewedState() {
        if (this.notReviewedData != null) {
            contentEdit.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.GONE);
            submitButton.setEnabled(false);
            submitButton.setText("提交");
            submitButton.setTextColor(Color.WHITE);

            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // For a paste of 130 characters, the toast shows and the last 30 are cut. The
                    // delete runs this method again with 100 characters, which only refreshes the
                    // counter.
                    if (s.length() > 100) {
                        ToastManager.getInstance().showToastCenter(getContext(), "输入已超过100个字符", ToastManager.TOAST_TYPE.DONE);
                        s.delete(100, s.length());
                    }

                    // Shows how many characters are left, so 37 typed characters display 63.
                    numberText.setText(String.valueOf(100 - s.length()));
                    updateSubmitState();
                }
            });

            // Resetting to zero keeps submit disabled in updateSubmitState until a star is picked.
            starView.setScore(0);
            starView.setClickable(true);
            starView.setStarListener(new StarScoreListener() {
                @Override
                public void onStarScore(int score) {
                    // The chips are rebuilt for the new score, so picks made under the old score
                    // are dropped here to keep the list matching what is on screen.
                    if (selectedTags != null) {
                        selectedTags.clear();
                    } else {
                        selectedTags = new ArrayList<String>();
                    }

                    if (tagLayout != null) {
                        // A score outside 1 to 5 matches no case. The old chips then stay on
                        // screen while their selections have already been cleared.
                        switch (score) {
                            case 1: {
                                showTags(notReviewedData.score1);
                                break;
                            }
                            case 2: {
                                showTags(notReviewedData.score2);
                                break;
                            }
                            case 3: {
                                showTags(notReviewedData.score3);
                                break;
                            }
                            case 4: {
                                showTags(notReviewedData.score4);
                                break;
                            }
                            case 5: {
                                showTags(notReviewedData.score5);
                                break;
                            }
                        }
                    }

                    updateSubmitState();
                }
            });
        }
    }

    void renderReviewedState() {

    }

    /**
     * Rebuilds the chip row from scratch, skipping empty strings, and hides the row when the list
     * has no entries. Each chip is inflated without a parent, so its wrap-content size and its
     * 10dp top and 13dp right margins are set here.
     */
    public void showTags(List<String> list) {


        if (list.size() > 0) {
            tagLayout.setVisibility(VISIBLE);
            tagLayout.removeAllViews();

            for (int i = 0; i < list.size(); i++) {
                final String tagText = list.get(i);

                if (TextUtils.isEmpty(tagText)) continue;

                final TextView tag = (TextView) inflater.inflate(R.layout.view_evaluate_content_tag, null);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, DisplayUtils.dpToPx(getContext(), 10), DisplayUtils.dpToPx(getContext(), 13), 0);
                layoutParams.k = 0;

                tag.setText(tagText);
                // Gray marks an unselected chip. The selected flag set on click drives the
                // selector background, and the text color is switched by hand alongside it.
                tag.setTextColor(0xFF999999);
                tag.setBackgroundResource(R.drawable.selector_tag_review_bg);
                tag.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {

                        // Clicking a chip toggles its selected state, its color and its entry in
                        // selectedTags together, then rechecks whether submit may be enabled.
                        if (tag.isSelected()) { // 已选中,反选之
                            tag.setSelected(false);
                            tag.setTextColor(0xFF999999);
                            if (selectedTags != null && selectedTags.contains(tagText)) {
                                selectedTags.remove(tagText);
                            }
                        } else {
                            tag.setSelected(true);
                            tag.setTextColor(0xFF0099FF);
                            if (selectedTags == null) {
                                selectedTags = new ArrayList<String>();
                            }
                            selectedTags.add(tagText);
                        }
                        updateSubmitState();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                tagLayout.addView(tag, layoutParams);
            }
        } else {
            tagLayout.setVisibility(GONE);
        }
    }


    /**
     * Builds read-only chips for a finished review: entries also found in selected get blue text
     * and the reviewed background. No click listeners are attached, and the right margin is 10dp
     * here.
     */
    public void showReviewedTags(List<String> selected, List<String> list) {
        if (list.size() > 0) {
            tagLayout.setVisibility(VISIBLE);
            tagLayout.removeAllViews();

            for (int i = 0; i < list.size(); i++) {
                String tagText = list.get(i);
                if (TextUtils.isEmpty(tagText)) continue;

                TextView tag = (TextView) inflater.inflate(R.layout.view_evaluate_content_tag, null);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, DisplayUtils.dpToPx(getContext(), 10), DisplayUtils.dpToPx(getContext(), 10), 0);
                layoutParams.k = 0;

                tag.setText(tagText);
                if (selected != null && selected.size() > 0 && selected.contains(tagText)) {
                    tag.setTextColor(0xFF0099FF);
                    tag.setBackgroundResource(R.drawable.selector_tag_reviewed_bg);
                } else {
                    tag.setTextColor(0xFF999999);
                    tag.setBackgroundResource(R.drawable.selector_tag_review_bg);
                }
                tagLayout.addView(tag, layoutParams);
            }
        } else {
            tagLayout.setVisibility(GONE);
        }
    }

    /**
     * Submit is enabled only when score > 0, the text is at most 100 characters, and there is text
     * or at least one tag. For example, score 3 with no text and no tags stays disabled until one
     * chip is tapped. The text color is white in every branch, so only the enabled state changes.
     */
    public void updateSubmitState() {
        if (starView.getScore() > 0) {
            if (contentEdit.getText().length() <= 100 && (selectedTags.size() > 0 || contentEdit.getText().length() > 0)) {
                submitButton.setEnabled(true);
                submitButton.setTextColor(Color.WHITE);
            } else {
                submitButton.setEnabled(false);
                submitButton.setTextColor(Color.WHITE);
            }
        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(Color.WHITE);
        }
    }

    /**
     * Entry point for the editable form: it stores the tag source first, because
     * showNotReviewedState reads it.
     */
    public void setHasNotReviewedData(MinCommentBean notReviewedData) {
        this.notReviewedData = notReviewedData;
        showNotReviewedState();
    }

    /**
     * Only stores the review and calls renderReviewedState.
     */
    public void setHasReviewedData(MinCommentBean reviewedData) {
        this.reviewedData = reviewedData;
        renderReviewedState();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btSubmit) {
            // 过滤掉行首行尾的空白字符
            String content = contentEdit.getText().toString();
            while (content.startsWith(" ") || content.startsWith("　") || content.startsWith("\n")) {
                content = content.substring(1, content.length()).trim();
            }
            while (content.endsWith(" ") || content.endsWith("　") || content.endsWith("\n")) {
                content = content.substring(0, content.length() - 1).trim();
            }


            // Text that is only whitespace still counts as empty, but selected tags alone are
            // enough to submit.
            if (content.length() > 0 || selectedTags.size() > 0) {
                // Without a listener, a valid submit does nothing.
                if (reviewListener != null) {
                    // When offline, a toast shows and the method returns early. The click is
                    // tracked first because the tracking call at the end is skipped.
                    if (!NetworkUtils.isConnected(getContext())) {
                        ToastManager.getInstance().showToast(getContext(), getContext().getResources().getString(R.string.no_internet_available));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // The star score is narrowed to int before it is passed on, along with the
                    // trimmed text and the live selectedTags list.
                    reviewListener.onCommentSubmit((int) starView.getScore(), content, selectedTags);
                }
            } else {
                ToastManager.getInstance().showToastCenter(getContext(), "不能发送空白评价哦", ToastManager.TOAST_TYPE.ATTENTION);
            }
        } else if (id == R.id.imgCancel) {
            showAbandonDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sets the dialog that gets dismissed when leaving is confirmed. If it is never set,
     * confirming has no effect.
     */
    public void setParentDialog(Dialog parentDialog) {
        this.parentDialog = parentDialog;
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
     * 显示放弃提示
     */
    private void showAbandonDialog() {
        // Only the LEFT action closes the parent dialog, and only when that dialog is set and
        // showing. Any other action leaves the form open.
        ConfirmDialogHelper.showConfirmDialog(getContext(), "评价尚未完成，是否确认放弃", "确定", "取消", new CustomDialogEvents.CustomDialogClickListener() {
            @Override
            public void onCustomDialogClick(CustomDialogEvents.DialogAction action) {
                if (action == CustomDialogEvents.DialogAction.LEFT) {
                    if (parentDialog != null && parentDialog.isShowing()) {
                        parentDialog.dismiss();
                    }
                }
            }
        });
    }
}
