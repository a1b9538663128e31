/*
 * Shows a class name in a TextView with an optional styled label in front, built as one spannable
 * text by build, which the setters here and NewCourseItemTitle share. The label gets a background
 * colour, white text and 0.8 of the text size, and a plain space then separates it from the name.
 */
package com.garsalix.common.view.title;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 课程标题: a small coloured label (the subject or the class type) before the class name. An empty
 * label shows the name alone.
 */
public class LorrorexTitle extends AppCompatTextView {

    private static final int LABEL_TEXT_COLOR = Color.WHITE;
    private static final int LABEL_BG_COLOR = Color.parseColor("#FF7A3D");

    public LorrorexTitle(Context context) {
        super(context);
    }

    public LorrorexTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LorrorexTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 科目 + 班名
     */
    public void setSubjectAndTitle(String subject, String title) {
        // Subject, class type and plain label all go through the same build, so the three setters
        // differ only in what the caller passes.
        setText(build(subject, title));
    }

    /**
     * 班型 + 班名
     */
    public void setTypeAndTitle(String type, String title) {
        setText(build(type, title));
    }

    public void setTitle(String label, String title) {
        setText(build(label, title));
    }

    public void setTitleColor(int color) {
        setTextColor(color);
    }

    /**
     * @param size text size in px
     */
    public void setTitleSize(float size) {
        // Pixels rather than the sp unit of setTextSize(float), so the size is not scaled again by
        // the user's font setting.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    static CharSequence build(String label, String title) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(label)) {
            // A space on each side lets the coloured background reach past the label's text; e.g.
            // label "数学" gives " 数学 ", four characters, so every span covers 0 to 4.
            String padded = " " + label + " ";
            builder.append(padded);
            // Exclusive-exclusive spans keep the separator space and the name, appended at their
            // end, out of the label's style.
            builder.setSpan(new BackgroundColorSpan(LABEL_BG_COLOR), 0, padded.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(LABEL_TEXT_COLOR), 0, padded.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(0.8f), 0, padded.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ");
        }
        // A null name leaves just the label; an empty label with a null name gives empty text.
        if (title != null) {
            builder.append(title);
        }
        return builder;
    }
}
