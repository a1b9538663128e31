/*
 * Draws the cells of a month page for the common calendar by overriding MonthView's hooks.
 * onPreviewHook derives a square cell side from the item width and height. onDrawSelected,
 * onDrawScheme and onDrawText then paint a rounded rectangle inside that square for the selected
 * day, for scheme days of the current month and for today, and draw the day number or 今. The
 * paints are set up once in the constructor, while the inherited text paints are recolored on
 * every onDrawText call.
 */
package com.garsalix.studycenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.garsalix.common.view.calendar.Calendar;
import com.garsalix.common.view.calendar.MonthView;

/**
 * 日历月视图布局
 */

public class CustomMonthView extends MonthView {

    private int mRadius;

    private Paint mTextPaint = new Paint();
    /**
     * 节日文本画笔
     */
    private Paint mSolarTermTextPaint = new Paint();

    private Paint mPointPaint = new Paint();

    private float mSchemeBaseLine;

    /**
     * Corner radius of every rounded rectangle, 7dp.
     */
    private float mCircleRadius;

    private Paint mCurrentDayPaint = new Paint();
    RectF rectF;

    /**
     * Side of the square area used for every rounded rectangle, the smaller of the item width and
     * height.
     */
    private float itemWidth;//item的宽

    private Paint mSchemeBasicPaint = new Paint();

    /**
     * 补偿宽
     */
    private int mPadding;

    public CustomMonthView(Context context) {
        super(context);

        // 8dp converted to pixels, for white bold text.
        mTextPaint.setTextSize(dipToPx(context, 8));
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);

        mSolarTermTextPaint.setColor(0xff489dff);
        mSolarTermTextPaint.setAntiAlias(true);
        mSolarTermTextPaint.setTextAlign(Paint.Align.CENTER);

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);
        mSchemeBasicPaint.setColor(0xffffffff);

        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setTextAlign(Paint.Align.CENTER);
        mCurrentDayPaint.setColor(0xff5799f6);

        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);


        // mSelectedPaint comes from MonthView; here it fills the selected cell in white.
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setColor(0xffffffff);

        mCircleRadius = dipToPx(getContext(), 7);
        mPadding = dipToPx(getContext(), 3);

        Paint.FontMetrics metrics = mSchemeBasicPaint.getFontMetrics();
        // Baseline for scheme text: the corner radius minus the font descent, plus half the font
        // height, plus 1dp.
        mSchemeBaseLine = mCircleRadius - metrics.descent + (metrics.bottom - metrics.top) / 2 + dipToPx(getContext(), 1);
    }

    @Override
    protected void onPreviewHook() {
        mSolarTermTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Uses the current item size; taking the minimum keeps the rectangle square in cells that
        // are not square.
        mRadius = Math.min(mItemWidth, mItemHeight) / 3;
        itemWidth = Math.min(mItemWidth, mItemHeight);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        // Inset by a tenth of the side on the left, right and bottom and an eighth at the top; a
        // 100-pixel side gives x+10 to x+90 and y+12.5 to y+90.
        rectF = new RectF(x + itemWidth / 10, y + itemWidth / 8, x + itemWidth - itemWidth / 10, y + itemWidth - itemWidth / 10);
        canvas.drawRoundRect(rectF, mCircleRadius, mCircleRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // The fill is white on the selected cell and 0xff5799f6 otherwise, whether or not the day
        // is before today.
        if (isSelected(calendar)) {
            mPointPaint.setColor(Color.WHITE);
        } else {
            if (calendar.isCurrentDayBefore()) {//前半部分
                mPointPaint.setColor(0xff5799f6);
            } else {
                //今天后的点
                mPointPaint.setColor(0xff5799f6);
            }

        }
        // Scheme days outside the current month get no rectangle.
        if (calendar.isCurrentMonth()) {
            rectF = new RectF(x + itemWidth / 10, y + itemWidth / 8, x + itemWidth - itemWidth / 10, y + itemWidth - itemWidth / 10);
            canvas.drawRoundRect(rectF, mCircleRadius, mCircleRadius, mPointPaint);
        }
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Text is anchored 24dp right of the cell's left edge and a fifth of the cell height above
        // y, plus the inherited mTextBaseLine.
        int cx = x + dipToPx(getContext(), 24);
        int cy = y - mItemHeight / 5;
        // When today is selected, this blue rectangle is skipped.
        if (calendar.isCurrentDay() && !isSelected) {
            rectF = new RectF(x + itemWidth / 10, y + itemWidth / 8, x + itemWidth - itemWidth / 10, y + itemWidth - itemWidth / 10);
            canvas.drawRoundRect(rectF, mCircleRadius, mCircleRadius, mCurrentDayPaint);
        }
        // The inherited text paints are recolored on each call, so colors set on them elsewhere
        // are overwritten whenever a cell is drawn.
        mCurMonthTextPaint.setColor(0xffffffff);
        mCurMonthLunarTextPaint.setColor(0xffcfcfcf);
        mSchemeTextPaint.setColor(0xff333333);
        mSchemeLunarTextPaint.setColor(0xff0099ff);
        mOtherMonthTextPaint.setColor(0x80ffffff);
        mOtherMonthLunarTextPaint.setColor(0xffe1e1e1);
        String text = null;
        // Today is labelled 今 instead of its day number.
        if (calendar.isCurrentDay()) {
            text = "今";
        } else {
            text = String.valueOf(calendar.getDay());
        }
        if (isSelected) {
            canvas.drawText(text, cx, cy + mTextBaseLine, mSelectTextPaint);
        } else {
            canvas.drawText(text, cx, cy + mTextBaseLine,
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    private static int dipToPx(Context context, float dip) {
        // Rounds to the nearest pixel by adding 0.5 before truncating; 7dp at density 2.75 gives
        // 19.25 + 0.5, cast to 19.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
