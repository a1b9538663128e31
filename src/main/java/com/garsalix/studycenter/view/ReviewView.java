/*
 * A star-rating review form that lives inside a dialog. The caller passes the review data to
 * setHasNotReviewedData, and only that call attaches the text watcher and star listener. The
 * chosen star score selects one tag set, and showTags builds the tag views from it. Tag clicks and
 * text edits update selectedTags and the text box, and each change re-runs updateSubmitState.
 * Submit trims the text, rejects an empty review, checks the network and sends score, text and
 * tags to reviewListener. Cancel asks for confirmation and then dismisses the dialog given to
 * setParentDialog.
 */
package com.garsalix.studycenter.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.garsalix.R;
import com.garsalix.bean.classschedule.MinCommentBean;
import com.garsalix.common.util.DisplayUtils;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.custom.StarView;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.studycenter.callback.ClassListCallback;
import com.garsalix.studycenter.callback.PositionCallback;

import java.util.ArrayList;
import java.util.List;

public class ReviewView extends RelativeLayout implements View.OnClickListener {

	MinCommentBean reviewedData;
	MinCommentBean notReviewedData;

	StarView starView;
	FlexboxLayout tagLayout;
	EditText contentEdit;
	TextView contentText;
	TextView numText;
	TextView submitButton;
	/**
	 * The star listener, the tag click handlers, updateSubmitState and submit all share this list,
	 * and the listener receives the same list object rather than a copy made here.
	 */
	public List<String> selectedTags = new ArrayList<String>();
	public long reviewId;

	ImageView cancelButton;
	ScrollView rootScroll;
	LayoutInflater inflater;
	private Dialog parentDialog;

	public ReviewView(Context context) {
		super(context);

		initViews();
	}

	public ReviewView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public ReviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ClassListCallback getReviewListener() {
		return reviewListener;
	}

	public void setReviewListener(ClassListCallback reviewListener) {
		this.reviewListener = reviewListener;
	}

	ClassListCallback reviewListener;

	/**
	 * Every constructor calls this. Inflating with this as the root makes the layout's views
	 * children of this view, which is why findViewById can resolve them.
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
		numText = (TextView) findViewById(R.id.tvNum);

		// Lets the read-only text view scroll its own content when the text is longer than the
		// view.
		contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// While a finger is down, the parent may not intercept the touch, so a drag scrolls the
		// text box instead of the outer ScrollView. ACTION_UP hands interception back. Returning
		// false leaves normal EditText handling in place.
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
			public void onClick(View v) {

				contentEdit.setCursorVisible(true);
			}
		});

	}

	void showReviewedState() {

	}

	/**
	 * Does nothing while notReviewedData is null. Otherwise it switches to editable mode, resets
	 * the stars to 0 and disables submit, so the button stays off until a score and some input
	 * exist.
	 */
	void showNotReviewedState() {
		if (notReviewedData != null) {
			contentEdit.setVisibility(View.VISIBLE);
			contentText.setVisibility(View.GONE);

			submitButton.setEnabled(false);
			submitButton.setText("提交");
			submitButton.setTextColor(0xffffffff);

			contentEdit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Text is capped at 100 characters: pasting 120 cuts characters 100 to 119.
					// The delete fires this watcher again with length 100, which then refreshes
					// the counter.
					if (s.length() > 100) {
						ToastManager.getInstance().showToastCenter(getContext(), "输入已超过100个字符", ToastManager.TOAST_TYPE.DONE);
						s.delete(100, s.length());
					}

					// The counter shows the characters left, so 30 typed shows 70.
					numText.setText(String.valueOf(100 - s.length()));
					updateSubmitState();
				}
			});
			starView.setScore(0);

			starView.setClickable(true);
			starView.setStarListener(new PositionCallback() {
				@Override
				public void onSelected(int position) {

					// A new score shows a different tag set, so earlier picks are dropped;
					// showTags also removes the old tag views.
					if (selectedTags != null) {
						selectedTags.clear();
					} else {
						selectedTags = new ArrayList<String>();
					}
					if (tagLayout != null) {
						// Scores 1 to 5 map to score1 through score5. Any other position shows no
						// new tag views, but the selection is still cleared.
						switch (position) {
							case 1:
								showTags(notReviewedData.score1);

								break;
							case 2:
								showTags(notReviewedData.score2);

								break;
							case 3:
								showTags(notReviewedData.score3);

								break;
							case 4:
								showTags(notReviewedData.score4);

								break;
							case 5:
								showTags(notReviewedData.score5);

								break;
						}
					}

					updateSubmitState();
				}
			});

		}

	}

	/**
	 * Rebuilds the tag area from the list, skipping empty strings. An empty list hides the area
	 * instead. Each tag view toggles its own selection and keeps selectedTags in step.
	 */
	public void showTags(List<String> tags) {
		if (tags.size() > 0) {
			tagLayout.setVisibility(View.VISIBLE);
			tagLayout.removeAllViews();
			for (int i = 0; i < tags.size(); i++) {
				final String tag = tags.get(i);
				if (!TextUtils.isEmpty(tag)) {
					final TextView tagView = (TextView) inflater.inflate(R.layout.view_evaluate_content_tag, null);

					FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
							FlexboxLayout.LayoutParams.WRAP_CONTENT);

					// The margins are 10dp above and 13dp to the right of each tag.
					layoutParams.setMargins(0, DisplayUtils.dpToPx(getContext(), 10), DisplayUtils.dpToPx(getContext(), 13), 0);
					layoutParams.k = 0;

					tagView.setText(tag);
					tagView.setPadding(DisplayUtils.dpToPx(getContext(), 10), DisplayUtils.dpToPx(getContext(), 8),
							DisplayUtils.dpToPx(getContext(), 10), DisplayUtils.dpToPx(getContext(), 8));
					tagView.setTextColor(0xff999999);
					tagView.setBackgroundResource(R.drawable.selector_tag_review_bg);
					tagView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// A tap flips the tag's state. Deselecting removes one copy of the
							// string from the list, and selecting adds one copy.
							if (tagView.isSelected()) {
								tagView.setSelected(false);
								tagView.setTextColor(0xff999999);

								if (selectedTags != null && selectedTags.contains(tag)) {
									selectedTags.remove(tag);
								}
							} else {
								tagView.setSelected(true);
								tagView.setTextColor(0xff0099ff);
								if (selectedTags == null) {
									selectedTags = new ArrayList<String>();
								}
								selectedTags.add(tag);
							}
							updateSubmitState();
						}
					});
					tagLayout.addView(tagView, layoutParams);
				}
			}
		} else {
			tagLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Read-only display with no click listeners. The selectedTags parameter shadows the field, so
	 * highlighting uses the caller's list, and matched tags get the reviewed background.
	 */
	public void showTagsWithSelection(List<String> selectedTags, List<String> alltags) {
		if (alltags.size() > 0) {
			tagLayout.setVisibility(View.VISIBLE);
			tagLayout.removeAllViews();
			for (int i = 0; i < alltags.size(); i++) {
				final String tag = alltags.get(i);
				if (!TextUtils.isEmpty(tag)) {
					final TextView tagView = (TextView) inflater.inflate(R.layout.view_evaluate_content_tag, null);

					FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
							FlexboxLayout.LayoutParams.WRAP_CONTENT);

					layoutParams.setMargins(0, DisplayUtils.dpToPx(getContext(), 10), DisplayUtils.dpToPx(getContext(), 10), 0);
					layoutParams.k = 0;
					tagView.setText(tag);

					if (selectedTags != null && selectedTags.size() > 0 && selectedTags.contains(tag)) {
						tagView.setTextColor(0xff0099ff);
						tagView.setBackgroundResource(R.drawable.selector_tag_reviewed_bg);
					} else {
						tagView.setTextColor(0xff999999);
						tagView.setBackgroundResource(R.drawable.selector_tag_review_bg);
					}
					tagLayout.addView(tagView, layoutParams);
				}
			}
		} else {
			tagLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Submit is enabled only when the score is above 0, the text is at most 100 characters, and
	 * there is at least one tag or some text. For example, 3 stars with no tags and empty text
	 * leaves it disabled.
	 */
	public void updateSubmitState() {
		if (starView.getScore() > 0) {
			if (contentEdit.getText().length() <= 100 && (selectedTags.size() > 0 || contentEdit.getText().length() > 0)) {
				submitButton.setEnabled(true);
				submitButton.setTextColor(0xffffffff);
			} else {
				submitButton.setEnabled(false);
				submitButton.setTextColor(0xffffffff);
			}
		} else {
			submitButton.setEnabled(false);
			submitButton.setTextColor(0xffffffff);
		}
	}

	public void setHasNotReviewedData(MinCommentBean commentBean) {
		notReviewedData = commentBean;
		showNotReviewedState();
	}

	public void setHasReviewedData(MinCommentBean commentBean) {
		reviewedData = commentBean;
		showReviewedState();
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btSubmit:
				String content = contentEdit.getText().toString();

				while (content.startsWith(" ") || content.startsWith("　") || content.startsWith("\n")) {
					content = content.substring(1, content.length()).trim();
				}

				while (content.endsWith(" ") || content.endsWith("　") || content.endsWith("\n")) {
					content = content.substring(0, content.length() - 1).trim();
				}

				// Text made only of spaces enables the button but counts as empty here, so it is
				// rejected unless a tag is selected.
				if (content.length() <= 0 && selectedTags.size() <= 0) {
					ToastManager.getInstance().showToastCenter(getContext(), "不能发送空白评价哦", ToastManager.TOAST_TYPE.ATTENTION);
					return;
				}

				// With no listener set, submit does nothing. The star score is cast to int before
				// it is sent.
				if (reviewListener != null) {

					if (!NetworkUtils.isConnected(getContext())) {
						ToastManager.getInstance().showToast(getContext(), getContext().getResources().getString(R.string.no_internet_available));
						return;
					}
					reviewListener.onLoaded((int) starView.getScore(), content, selectedTags);

				}
				break;
			case R.id.imgCancel:
				showAbandonDialog();
				break;
		}

	}

	/**
	 * The dialog that a confirmed cancel dismisses. If none is set, confirming leaves the form as
	 * it is.
	 */
	public void setParentDialog(Dialog dialog) {
		this.parentDialog = dialog;
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	private void showAbandonDialog() {
		DialogUtils.dialogMessage(getContext(), "评价尚未完成，是否确认放弃", "确定", "取消", new CustomDialog.OnCustomDialogClickListener() {
			@Override
			public void onCustomDialogClick(CustomDialog.CustomDialogClickType customDialogClickType) {
				// Only the LEFT click type dismisses the parent dialog, and only while that dialog
				// is showing.
				if (customDialogClickType == CustomDialog.CustomDialogClickType.LEFT) {
					if (parentDialog != null && parentDialog.isShowing()) {
						parentDialog.dismiss();
					}
				}
			}
		});
	}

}
