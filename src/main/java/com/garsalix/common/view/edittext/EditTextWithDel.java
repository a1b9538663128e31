/*
 * An EditText that draws a grey cross at its right edge and clears its text when the cross is
 * tapped. The cross appears only while the caller-set focus flag is true and the text is
 * non-empty. A change to either triggers a redraw, through the text watcher or through
 * hasShowDeleteImg. onDraw paints the cross and onTouchEvent hit-tests the same right-edge strip.
 */
package com.garsalix.common.view.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

/**
 * 带删除按钮的输入框: while it has focus and text, a small cross at the right end clears the text
 * when tapped. Callers tell it about focus through hasShowDeleteImg.
 */
public class EditTextWithDel extends AppCompatEditText {

    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean focused;
    private int crossSize;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 16 dp converted to px; the cross is drawn inside this box and its stroke is an eighth of
        // it. For example, 48 px at density 3 gives a 6 px stroke.
        crossSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        crossPaint.setColor(Color.parseColor("#BBBBBB"));
        crossPaint.setStrokeWidth(crossSize / 8f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws after each edit, so the cross appears with the first character and
                // vanishes when the text becomes empty.
                invalidate();
            }
        });
    }

    /**
     * 是否显示删除按钮 (the field has focus).
     */
    public void hasShowDeleteImg(boolean hasFocus) {
        // Focus is not tracked here, so callers must pass it in, for example from a focus-change
        // listener.
        this.focused = hasFocus;
        invalidate();
    }

    private boolean crossVisible() {
        return focused && getText() != null && getText().length() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (crossVisible()) {
            // Adds getScrollX because the canvas is scrolled along with long text. Without it, the
            // cross would slide away as the text scrolls horizontally.
            float cx = getScrollX() + getWidth() - getPaddingRight() - crossSize / 2f;
            float cy = getHeight() / 2f;
            // Each arm reaches a third of crossSize from the centre, so each diagonal spans two
            // thirds of the box.
            float r = crossSize / 3f;
            canvas.drawLine(cx - r, cy - r, cx + r, cy + r, crossPaint);
            canvas.drawLine(cx - r, cy + r, cx + r, cy - r, crossPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap zone is wider than the drawn cross: it is 1.5 × crossSize wide, measured from
        // the inner edge of the right padding (72 px when crossSize is 48). Only ACTION_UP is
        // tested, so down and move events still reach the EditText.
        if (event.getAction() == MotionEvent.ACTION_UP && crossVisible()
                && event.getX() > getWidth() - getPaddingRight() - crossSize * 1.5f) {
            setText("");
            // Returning true keeps this up event from reaching the base class.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
