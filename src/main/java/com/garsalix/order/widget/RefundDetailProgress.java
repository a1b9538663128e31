/*
 * Draws a three-step refund progress strip: a translucent rounded panel, three status icons at the
 * left, centre and right, two horizontal lines between them and a caption under each icon. setData
 * sets the status, rebuilds the three captions and calls invalidate. onDraw then picks the middle
 * and right icons from that same status and reads exactly three captions, so nothing is drawn
 * until setData has filled the list. Every horizontal position comes from contentWidth, which is
 * the screen width minus 32 dp and is fixed once in init, not taken from the measured view width.
 */
package com.garsalix.order.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.garsalix.R;
import com.garsalix.common.util.DeviceUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * describe :退款进度布局
 */

public class RefundDetailProgress extends View {
    //画笔
    private Paint paint;
    //字体大小
    private float textSize;
    //y文字偏移量
    private float textY;
    //中心y坐标
    private float centerY;
    //左右两边距离
    private float sideMargin;
    //内容布局宽度
    private float contentWidth;
    //间隔距离
    private float gapWidth;
    //线的宽度
    private float lineLength;
    //线的粗细
    private int lineStrokeWidth;
    private float scale;
    //数据
    private List<StepItem> steps;
    //状态
    private RefundStatus status;
    //图片资源成功
    private Bitmap successBitmap;
    //状态图片
    private Bitmap pendingBitmap;
    //图片资源进行中
    private Bitmap proceedBitmap;
    //绘制的大小
    private float iconSize;
    //画布的抗锯齿属性
    private PaintFlagsDrawFilter drawFilter;
    //最小宽度
    private int minWidth;
    //最小高度
    private int minHeight;
    //四个角的圆角半径
    private int cornerRadius;
    // 用来保存边框的范围路径
    private Path roundRectPath;

    public RefundDetailProgress(Context context) {
        super(context);
        init();
    }

    public RefundDetailProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefundDetailProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    /**
     * Sets every size once from the screen width and density, so a later resize or rotation does
     * not recompute them. The default status is PROCESSING_REVIEW, but steps stays empty, so
     * onDraw returns at once until setData runs.
     */
    private void init() {
        paint = new Paint();
        scale = 1.0f;
        textSize = DeviceUtils.dip2px(getContext(), 12);
        status = RefundStatus.PROCESSING_REVIEW;
        sideMargin = DeviceUtils.dip2px(getContext(), 48);
        centerY = DeviceUtils.dip2px(getContext(), 30);
        cornerRadius = DeviceUtils.dip2px(getContext(), 12);
        contentWidth = DeviceUtils.getDisplayWidth(getContext()) - DeviceUtils.dip2px(getContext(), 32);
        steps = new ArrayList<>();
        // onDraw adds centerY again when it places captions, so their baseline lands at 2 *
        // centerY + 2 dp, about 62 dp down, below the 20 dp icons centred at 30 dp.
        textY = DeviceUtils.dip2px(getContext(), 2) + centerY;
        iconSize = DeviceUtils.dip2px(getContext(), 20);
        lineLength = DeviceUtils.dip2px(getContext(), 76);
        // Splits the leftover width into four equal gaps, one on each side of both lines. Example
        // at 3 px per dp on a 1080 px screen: contentWidth 984, sideMargin 144, iconSize 60,
        // lineLength 228, so gap = (984 - 288 - 180 - 456) / 4 = 15. A narrower screen can make
        // the gap negative.
        gapWidth = (contentWidth - sideMargin * 2 - iconSize * 3 - lineLength * 2) / 4.0f;
        // The stroke width and the 600 and 200 minimum sizes below are raw pixels, not dp.
        lineStrokeWidth = 2;
        minWidth = 600;
        minHeight = 200;
        // Clears no flags and adds anti-aliasing and bitmap filtering to every draw on the canvas
        // once onDraw installs it.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Decoded once and reused for every completed step. Bitmaps are drawn at their own pixel
        // size, and iconSize only positions them, so the centring holds only when the artwork is
        // iconSize wide.
        successBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.refund_detail_operate_success);
        roundRectPath = new Path();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Guards the get(0) to get(2) calls below; the list is empty until setData has run.
        if (steps.size() == 0) return;
        // Reset between phases because each phase sets its own colour, style and stroke, and
        // leftover settings would carry over.
        paint.reset();
        canvas.setDrawFilter(drawFilter);
        //画矩圆角形
        paint.setColor(Color.parseColor(TextColorEnum.VIEW_BG_COLOR));
        // The panel is always contentWidth wide and 80 dp high, whatever size onMeasure gave the
        // view.
        RectF rect = new RectF(0, 0, contentWidth, DeviceUtils.dip2px(getContext(), 80));
        roundRectPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CCW);
        canvas.drawPath(roundRectPath, paint);
        paint.reset();
        // 画图
        //第一个
        canvas.drawBitmap(successBitmap, sideMargin, centerY - iconSize / 2.0f, paint);

        // The left icon is always success. The middle and right icons follow the status: review
        // gives proceed then unoperate, review success gives success then proceed, refund success
        // gives success twice, and cancel gives fail twice. The middle icon is centred on
        // contentWidth / 2, and the right icon ends sideMargin from the right edge.
        switch (status) {
            case PROCESSING_REVIEW:
                //第二个
                proceedBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.refund_detail_operate_proceed);
                canvas.drawBitmap(proceedBitmap, contentWidth / 2.0f - iconSize / 2.0f, centerY - iconSize / 2.0f, paint);
                //第三个
                pendingBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.refund_detail_unoperate);
                canvas.drawBitmap(pendingBitmap, contentWidth - iconSize - sideMargin, centerY - iconSize / 2.0f, paint);
                break;
            case PROCESSING_REVIEW_SUCCESS:
                //第二个
                canvas.drawBitmap(successBitmap, contentWidth / 2.0f - iconSize / 2.0f, centerY - iconSize / 2.0f, paint);
                //第三个
                pendingBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.refund_detail_operate_proceed);
                canvas.drawBitmap(pendingBitmap, contentWidth - iconSize - sideMargin, centerY - iconSize / 2.0f, paint);
                break;
            case REFUND_SUCCESS:
                //第二个
                canvas.drawBitmap(successBitmap, contentWidth / 2.0f - iconSize / 2.0f, centerY - iconSize / 2.0f, paint);
                //第三个
                canvas.drawBitmap(successBitmap, contentWidth - iconSize - sideMargin, centerY - iconSize / 2.0f, paint);
                break;
            case REFUND_CANCEL:
                //第二个
                pendingBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.refund_detail_operate_fail);
                canvas.drawBitmap(pendingBitmap, contentWidth / 2.0f - iconSize / 2.0f, centerY - iconSize / 2.0f, paint);
                //第三个
                canvas.drawBitmap(pendingBitmap, contentWidth - iconSize - sideMargin, centerY - iconSize / 2.0f, paint);

            default:
                break;
        }
        // 第一条横线
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(lineStrokeWidth);
        paint.setColor(Color.parseColor(TextColorEnum.VIEW_LINE_COLOR));
        // Starts one gap after the left icon and is drawn 2 * stroke px above centerY. In the 1080
        // px example it runs from 144 + 60 + 15 = 219 to 447.
        canvas.drawLine(sideMargin + iconSize + gapWidth, centerY - lineStrokeWidth * 2, sideMargin + iconSize + gapWidth + lineLength, centerY - lineStrokeWidth * 2, paint);

        // 第二条横线
        canvas.drawLine(sideMargin + iconSize * 2 + gapWidth * 3 + lineLength, centerY - lineStrokeWidth * 2, sideMargin + iconSize * 2 + gapWidth * 3 + lineLength * 2, centerY - lineStrokeWidth * 2, paint);

        // 文字
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(Color.parseColor(steps.get(0).color));
        // Centres each caption under its icon by counting every character as textSize wide, which
        // suits the CJK captions. For example, four characters at 36 px start 4 * 36 / 2 = 72 px
        // left of the icon centre.
        canvas.drawText(steps.get(0).text, sideMargin + iconSize / 2.0f - steps.get(0).text.length() * textSize / 2.0f, centerY + textY, paint);
        paint.setColor(Color.parseColor(steps.get(1).color));
        canvas.drawText(steps.get(1).text, contentWidth / 2.0f - steps.get(1).text.length() * textSize / 2.0f, centerY + textY, paint);
        paint.setColor(Color.parseColor(steps.get(2).color));
        canvas.drawText(steps.get(2).text, contentWidth - sideMargin - iconSize / 2.0f - steps.get(2).text.length() * textSize / 2.0f, centerY + textY, paint);

    }

    /**
     * 设置数据
     *
     * @param status 退款状态
     */
    public void setData(RefundStatus status) {
        this.status = status;
        // Clearing first keeps the list at exactly three items per call: the fixed first caption
        // plus two that depend on the status. onDraw reads only indices 0 to 2.
        steps.clear();
        StepItem stepItem = new StepItem();
        stepItem.text = "申请退款";
        stepItem.color = TextColorEnum.VIEW_LINE_COLOR;
        this.steps.add(stepItem);

        switch (this.status) {
            case PROCESSING_REVIEW:
                //审核中
                for (int i = 1; i < 3; i++) {
                    if (i == 1) {
                        StepItem stepItem1 = new StepItem();
                        stepItem1.text = "审核中";
                        stepItem1.color = TextColorEnum.FAIL_COLOR;
                        this.steps.add(stepItem1);
                    } else {
                        StepItem stepItem2 = new StepItem();
                        stepItem2.text = "退款结果";
                        stepItem2.color = TextColorEnum.FAIL_COLOR;
                        this.steps.add(stepItem2);
                    }
                }
                break;

            case PROCESSING_REVIEW_SUCCESS:
                //审核通过
                for (int i = 1; i < 3; i++) {
                    if (i == 1) {
                        StepItem stepItem1 = new StepItem();
                        stepItem1.text = "审核通过";
                        stepItem1.color = TextColorEnum.FAIL_COLOR;
                        this.steps.add(stepItem1);
                    } else {
                        StepItem stepItem2 = new StepItem();
                        stepItem2.text = "退款中";
                        stepItem2.color = TextColorEnum.FAIL_COLOR;
                        this.steps.add(stepItem2);
                    }
                }
                break;
            case REFUND_SUCCESS:
                for (int i = 1; i < 3; i++) {
                    if (i == 1) {
                        StepItem stepItem1 = new StepItem();
                        stepItem1.text = "审核通过";
                        stepItem1.color = TextColorEnum.FAIL_COLOR;
                        this.steps.add(stepItem1);
                    } else {
                        StepItem stepItem2 = new StepItem();
                        stepItem2.text = "退款成功";
                        stepItem2.color = TextColorEnum.FAIL_COLOR;
                        this.steps.add(stepItem2);
                    }
                }
                break;

            case REFUND_CANCEL:
                for (int i = 1; i < 3; i++) {
                    if (i == 1) {
                        StepItem stepItem1 = new StepItem();
                        stepItem1.text = "审核失败";
                        stepItem1.color = TextColorEnum.FAIL_COLOR;
                        this.steps.add(stepItem1);
                    } else {
                        StepItem stepItem2 = new StepItem();
                        stepItem2.text = "取消退款";
                        stepItem2.color = TextColorEnum.FAIL_COLOR;
                        this.steps.add(stepItem2);
                    }
                }
            default:
                break;
        }
        // Only schedules a redraw; the measured size does not depend on the data, so no new layout
        // pass is requested.
        invalidate();
    }

    /**
     * 调整宽
     */
    private int measureWidth(int widthMeasureSpec) {
        // AT_MOST, as with wrap_content, ignores the offered size and returns minWidth. EXACTLY
        // raises a smaller size to the minimum, so 400 becomes 600 and 1000 stays 1000.
        // UNSPECIFIED returns the spec size unchanged.
        int result;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (mode == MeasureSpec.AT_MOST) {
            result = minWidth;
        } else if (mode == MeasureSpec.EXACTLY) {
            if (size < minWidth) {
                result = minWidth;
            } else {
                result = size;
            }
        } else {
            result = size;
        }
        return result;
    }


    /**
     * 调整高
     */
    private int measureHeight(int heightMeasureSpec) {
        // The same rules as measureWidth with a 200 px minimum: AT_MOST gives 200, EXACTLY gives
        // max(size, 200), UNSPECIFIED gives the size as passed.
        int result;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.AT_MOST) {
            result = minHeight;
        } else if (mode == MeasureSpec.EXACTLY) {
            if (size < minHeight) {
                result = minHeight;
            } else {
                result = size;
            }
        } else {
            result = size;
        }
        return result;
    }


    /**
     * 退款状态
     */
    public enum RefundStatus {
        /**
         * Both switches, in setData and onDraw, branch on these values; their declared order is
         * not used.
         */
        PROCESSING_REVIEW, PROCESSING_REVIEW_SUCCESS, REFUND_CANCEL, REFUND_SUCCESS
    }


    /**
     * 步骤数据
     */
    static class StepItem implements Serializable {

        /**
         * text is the caption. color is a colour string that onDraw passes to Color.parseColor,
         * which throws IllegalArgumentException for a string it cannot parse.
         */
        String text;
        String color;
    }


    /**
     * 颜色定义常量
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface TextColorEnum {
        /**
         * The annotation type only holds string constants, whose fields are implicitly public
         * static final. The background's alpha of 4D makes the white panel about 30% opaque.
         */
        String VIEW_BG_COLOR = "#4DFFFFFF";   //背景颜色
        String VIEW_LINE_COLOR = "#FFFFFFFF"; //设置线的颜色
        String NORMAL_COLOR = "#FFFFFFFF";   //默认颜色
        String FAIL_COLOR = "#FFFFFFFF";  //失败颜色
        String PROCEED_COLOR = "#FFFFFFFF";  //正在进行
    }
}
