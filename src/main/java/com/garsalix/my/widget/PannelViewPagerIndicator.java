/*
 * Draws one rounded bar that slides along a strip as a ViewPager scrolls, to mark the current
 * page. Layout attributes give the bar width, thickness, colour and background. setPageCount sizes
 * the strip to one bar width per page and hides it when there is exactly one page. setViewPager
 * registers this view for scroll callbacks, and each onPageScrolled moves the bar through
 * updateOffset before dispatchDraw redraws it.
 */
package com.garsalix.my.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garsalix.AppResourceIds;

public class PannelViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private Paint paint;

    private int itemWidth;
    private int strokeWidth;
    private Drawable background;
    private int color;
    private float offset;

    private int pageCount;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: the width is itemWidth times pageCount, which is 0 until
        // setPageCount runs, and the height is just the bar thickness.
        setMeasuredDimension(totalWidth, strokeWidth);
    }

    public PannelViewPagerIndicator(Context context) {
        this(context, null);
    }

    public PannelViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PannelViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, AppResourceIds.Styleables.pannelIndicator);
        itemWidth = (int) a.getDimension(3, 0);
        strokeWidth = (int) a.getDimension(1, 0);

        background = a.getDrawable(0);
        color = a.getColor(2, Color.TRANSPARENT);
        a.recycle();

        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setBackground(background);
    }

    public void setViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(this);
    }

    public void updateOffset(int position, float positionOffset) {
        // pageCount must be nonzero before scrolling starts, because it divides the width in
        // integer math; a width of 300 with 3 pages, at position 1 with offset 0.5, gives 100 *
        // 1.5 = 150 px.
        offset = getWidth() / pageCount * (position + positionOffset);
        invalidate();
    }
    private int totalWidth;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        canvas.save();
        // Insetting each end by half the stroke keeps the round caps inside itemWidth: with stroke
        // 8 and item width 40 the line runs from 4 to 36, and the caps reach 0 and 40.
        int x = strokeWidth/2;
        int y = 0;
        canvas.translate(offset, getHeight() / 2);
        canvas.drawLine(x, y, itemWidth - x, y, paint);

        canvas.restore();
    }




    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateOffset(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {

    }

    public void setPageCount(int count) {
        pageCount = count;

        if(1 == pageCount){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
        }

        totalWidth = itemWidth * pageCount;
        // The paint gets its stroke width only here, so the bar is drawn at the default paint
        // width until setPageCount is called.
        paint.setStrokeWidth(strokeWidth);
        requestLayout();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
