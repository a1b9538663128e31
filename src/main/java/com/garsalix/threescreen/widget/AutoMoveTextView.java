/*
 * Shows outlined text that jumps to random positions inside a configured rectangle on a timer.
 * startMoving schedules a MoveTask on a java.util.Timer; each tick hands placeRandomly to the UI
 * thread, which picks new left and top margins and queues a layout pass. Margins are chosen
 * anywhere in the range, or pinned to one edge in sticky mode. lastMoveTime links moves, so a
 * restart shortens the first delay to keep the spacing between moves. onDraw draws the text twice,
 * a bold stroked outline in textColor and then the normal fill, and detaching from the window
 * releases the timer.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsalix.common.util.DeviceUtils;
import com.garsalix.common.util.MyLogger;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 带描边动画的弹幕
 *
 */

public class AutoMoveTextView extends TextView {
    public static final String TAG = "AutoMoveTextView";
    /**
     * Used as 30 px on low-density or large screens; otherwise smallTextSize is used in sp.
     */
    private static final float largeTextSize = 30f;
    private static final float smallTextSize = 16f;
    private Timer timer;
    /**
     * startMoving overwrites this when it resumes within an interval, and the adjusted value is
     * kept for later starts.
     */
    private long firstDelay = 1000;
    private long interval = 1000;
    /**
     * Pixel bounds for the left and top margins; maxX and maxY must be positive before any move
     * happens.
     */
    private int maxX, maxY, minX, minY;
    /**
     * Wall-clock ms of the last applied move, 0 until the first one.
     */
    private long lastMoveTime;
    private TimerTask moveTask;
    private boolean strokeEnabled = true; //是否打开TextView的描边文字功能

    private TextPaint paint = null;
    /**
     * Outline colour, used only in the first draw pass.
     */
    private int textColor = 0xffffffff; //文字颜色,默认为白色
    private int strokeWidth = 1; //画笔宽度
    //粘边项目需求的标志
    private boolean stickyLine = false;

    public AutoMoveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTimer();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The first super.onDraw paints a fake-bold FILL_AND_STROKE outline in textColor. The
        // paint is then restored to the colour for the current drawable state (white if none),
        // zero stroke and normal weight, and the second super.onDraw paints the fill over the
        // outline.
        if (strokeEnabled) {//绘制描边
            //获取画笔
            this.paint = getPaint();
            //设置描边颜色和宽度
            setTextColorUseReflection(textColor);
            this.paint.setStrokeWidth(strokeWidth);
            //设置画笔格式
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setFakeBoldText(true);
            //显示描边文字
            super.onDraw(canvas);
            //恢复画笔
            setTextColorUseReflection(getTextColors().getColorForState(getDrawableState(), 0xFFFFFFFF));
            this.paint.setStrokeWidth(0);
            //恢复画笔格式
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setFakeBoldText(false);
        }
        super.onDraw(canvas);
    }

    /**
     * 使用反射修改画笔颜色，否则恢复颜色不生效
     *
     * @param color
     */
    private void setTextColorUseReflection(int color) {
        Field textColorField;
        try {
            // mCurTextColor is a private TextView field; if reflection fails, the stack trace is
            // printed and only the paint colour below is changed.
            textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);
            textColorField.set(this, color);
            textColorField.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching cancels the timer so no more moves are posted for a view that is off screen; a
        // later startMoving creates a new Timer.
        release();
    }



    /**
     * 初始化定时任务，修改一下文字的大小
     *
     */
    private void initTimer() {
        // java.util.Timer runs every task on one background thread, so MoveTask posts placeRandomly
        // to the UI thread.
        timer = new Timer();
        // The text size is chosen once, at construction.
        updateTextSize();
    }

    /**
     * 设置坐标的范围
     *
     * @param minX
     * @param minY
     * @param maxX
     * @param maxY
     */
    public void setMotionRange(int minX, int minY, int maxX, int maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    /**
     * 设置第一次移动前的延迟时间
     *
     * @param delay
     */
    public void setFirstDelay(long delay) {
        this.firstDelay = delay;
    }

    /**
     * 设置定时任务的时间，也就是说，多久修改一次位置
     *
     * @param interval
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * A TimerTask can be scheduled only once, so each start cancels the old task and creates a new
     * one. Example: with interval 1000 and the last move 300 ms ago, the first delay becomes 700.
     * If more than an interval has passed, the difference is negative and firstDelay keeps its
     * current value.
     */
    public void startMoving() {
        if (moveTask != null) {
            moveTask.cancel();
            moveTask = null;
        }
        moveTask = new MoveTask();
        if (lastMoveTime > 0) {
            long nowTime = System.currentTimeMillis();
            long timeAgo = nowTime - lastMoveTime; //距上次移动的时间，未超过间隔时调整首次延迟
            long tempTime = interval - timeAgo;
            if (tempTime <= interval && tempTime >= 0)
                firstDelay = tempTime;
        }
        //计时器执行定时任务, 参数一为执行的任务, 参数二为延迟多长时间后执行, 参数三代表间隔时间后再次执行, 单位毫秒
        if (timer == null) {
            // release() cancels the timer and sets it to null, and a cancelled Timer cannot
            // schedule again, so a new one is made here.
            timer = new Timer();
        }
        timer.schedule(moveTask, firstDelay, interval);
    }

    /**
     * 暂停刷新布局
     */
    public void stopMoving() {
        // Only the task is cancelled; the timer thread stays for the next startMoving.
        if (moveTask != null) {
            moveTask.cancel();
            moveTask = null;
        }
    }

    /**
     * 释放定时器和定时任务
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (moveTask != null) {
            moveTask.cancel();
            moveTask = null;
        }
    }

    /**
     * 刷新tv的位置, 手动调用一次
     */
    public void refreshPosition() {
        // Moves once right away and updates lastMoveTime, which the next startMoving uses, but
        // leaves any running schedule alone.
        placeRandomly();
    }

    /**
     * 定时随机移动位置
     */
    private class MoveTask extends TimerTask {
        @Override
        public void run() {
            post(new Runnable() {
                @Override
                public void run() {
                    placeRandomly();
                }
            });
        }
    }


    /**
     * tv随机摆放在空间
     *
     */
    private void placeRandomly() {
        // Zero bounds mean no range was set; Random.nextInt also needs a positive bound.
        if (maxY <= 0 || maxX <= 0) {
            MyLogger.e(TAG, "please set motion ranges , maxX and maxY cannot <= 0");
            return;
        }
        // 得到随机的位置
        Random rd = new Random();
        int top;
        int left;
        if (stickyLine) {
            // nextInt(4) returns only 0 to 3, one value per edge, so the default branch is never
            // taken.
            switch (rd.nextInt(4)) {
                case 0:
                    //left
                    left = minX;
                    top = AutoMoveTextView.this.randomInRange(rd, minY, maxY);
                    break;
                case 1:
                    //top
                    left = AutoMoveTextView.this.randomInRange(rd, minX, maxX);
                    top = minY;
                    break;
                case 2:
                    //right
                    left = maxX;
                    top = AutoMoveTextView.this.randomInRange(rd, minY, maxY);
                    break;
                case 3:
                    //bottom
                    left = AutoMoveTextView.this.randomInRange(rd, minX, maxX);
                    top = maxY;
                    break;
                default:
                    left = 0;
                    top = 0;
                    break;
            }

        } else {
            top = AutoMoveTextView.this.randomInRange(rd, minY, maxY);
            left = AutoMoveTextView.this.randomInRange(rd, minX, maxX);
        }
        String string = String.format(Locale.getDefault(), "new place left:%d,top:%d -- limit minx:%d,maxX:%d,miy:%d,maxY:%d"
                , left, top, minX, maxX, minY, maxY);
        MyLogger.d(TAG, string);
        // Only RelativeLayout and FrameLayout params are handled; with any other parent the move
        // is skipped and lastMoveTime is not updated.
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            // The right and bottom margins are kept; only left and top position the view.
            lp.setMargins(left, top, lp.rightMargin, lp.bottomMargin);
        } else if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.setMargins(left, top, lp.rightMargin, lp.bottomMargin);
        } else {
            return;
        }

        // Recorded only after a move is applied, for the first-delay adjustment in startMoving.
        lastMoveTime = System.currentTimeMillis();
        // The margins are changed on the UI thread, and requestLayout is posted to the UI
        // thread. Removing the pending runnable first keeps at most one layout pass queued.
        this.removeCallbacks(layoutRunnable);
        this.post(layoutRunnable);

    }

    private Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    /**
     * When true, each move pins the view to one of the four edges of the range.
     */
    public void setIsStickyLine(boolean isStickyLine) {
        this.stickyLine = isStickyLine;
    }

    /**
     * Takes nextInt(max), which is 0 to max-1, reduces it modulo the span and adds min. Example:
     * min 10 and max 50 draw 0 to 49, modulo 41 gives 0 to 40, so the result is 10 to 50. max must
     * be above 0.
     */
    private int randomInRange(Random rd, int min, int max) {
        return rd.nextInt(max) % (max - min + 1) + min;
    }

    /**
     * 根据屏幕密度和尺寸设置文字大小
     */
    private void updateTextSize() {
        // Example: densityDpi 320 gives 16 sp; densityDpi 160 with a shorter screen side of 800 px
        // gives 30 px, while 160 with a shorter side of 600 px gives 16 sp; at 120 or below the
        // size is always 30 px.
        int ddpi = getResources().getDisplayMetrics().densityDpi;
        Point screenSize = DeviceUtils.getRealScreenSize(getContext());
        int screenMinWH = Math.min(screenSize.x, screenSize.y);
        float textSize = largeTextSize;
        int unit = TypedValue.COMPLEX_UNIT_PX;
        if (ddpi > DisplayMetrics.DENSITY_LOW && (ddpi > DisplayMetrics.DENSITY_MEDIUM || screenMinWH < 720)) {
            textSize = smallTextSize;
            unit = TypedValue.COMPLEX_UNIT_SP;
        }
        setTextSize(unit, textSize);
    }

    /**
     * setMoveRange and setMoveArea are aliases of setMotionRange, and the methods below alias
     * startMoving, stopMoving and refreshPosition.
     */
    public void setMoveRange(int minX, int minY, int maxX, int maxY) {
        setMotionRange(minX, minY, maxX, maxY);
    }

    public void setMoveArea(int minX, int minY, int maxX, int maxY) {
        setMotionRange(minX, minY, maxX, maxY);
    }

    public void startMove() {
        startMoving();
    }

    public void stopMove() {
        stopMoving();
    }

    public void resetMove() {
        refreshPosition();
    }
}
