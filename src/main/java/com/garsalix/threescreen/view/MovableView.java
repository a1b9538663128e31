/*
 * Lets the user drag this LinearLayout around the screen while its children still get taps.
 * onMeasure stores the view size and the screen size minus the status bar. onInterceptTouchEvent
 * takes over the gesture once the finger moves past the touch slop. onTouchEvent then moves the
 * view with layout, clamped inside the screen, and isDragging reports whether the gesture moved
 * it.
 */
package com.garsalix.threescreen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.garsalix.threescreen.widget.ScreenUtils;

/**
 * 类描述：可拖动的View
 */
@SuppressLint("AppCompatCustomView")
public class MovableView extends LinearLayout {

    //按下时触点在控件内的横、纵坐标
    private float touchDownX, touchDownY;
    // 是否拖动事件
    private boolean dragging = false;
    // 当前View宽高
    private int viewWidth, viewHeight;
    // 屏幕尺寸
    private int screenWidth, screenHeight;
    private Context context;
    /**
     * Smallest movement in pixels that counts as a drag when deciding whether to intercept.
     */
    private int touchSlop;

    public boolean isDragging() {
        return dragging;
    }

    public MovableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovableView(Context context) {
        this(context, null);
    }

    public MovableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        this.context = context;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();//获取系统认为的最小滑动距离
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = this.getMeasuredWidth();//控件的宽度
        viewHeight = this.getMeasuredHeight();//控件的高度

        screenWidth = ScreenUtils.getScreenWidth(context);//系统宽度
        // Serves as the bottom clamp limit and is read again on every measure.
        screenHeight = ScreenUtils.getScreenHeight(context) - getStatusBarHeight();//系统高度(去除状态栏)
    }

    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the status bar height by its system resource name.
        result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    public int getNavigationBarHeight(){
        boolean needted = getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0;
        // Returns the system navigation_bar_height only when the config_showNavigationBar resource
        // id is found, and 0 otherwise.
        if (needted){
            int identifier = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return  context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the down point here as well, because after a move is intercepted
                // onTouchEvent receives the moves without seeing this ACTION_DOWN.
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                // With a touch slop of 8, a down at y 10 and a move to y 18 gives 8 and starts the
                // drag; smaller moves stay with the children.
                if (Math.abs(touchDownX - moveX) >= touchSlop || Math.abs(touchDownY - moveY) >= touchSlop) {
                    intercept = true;
                }
                break;
            default:
                break;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = false;
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getX();
                    float moveY = event.getY();
                    // Event coordinates are local to the view and touchDownX/Y are not updated, so
                    // after each layout the diff is the finger's offset from the grab point, and
                    // the view keeps that point under the finger.
                    float diffX = moveX - touchDownX;
                    float diffY = moveY - touchDownY;
                    // Moves of 3 px or less on both axes are ignored and leave dragging as it was.
                    if (Math.abs(diffX) > 3 || Math.abs(diffY) > 3) {
                        int left = (int) (getLeft() + diffX);//移动后的左边位置
                        int right = viewWidth + left;

                        int top = (int) (getTop() + diffY);//移动后的顶部位置
                        int bottom = top + viewHeight;
                        // Clamps the view inside screenWidth and screenHeight while keeping its
                        // size; for example, screenWidth 1080, viewWidth 200, getLeft 900 and
                        // diffX 50 give left 950 and right 1150, so right becomes 1080 and left
                        // 880.
                        if (left < 0) {
                            left = 0;
                            right = left + viewWidth;
                        } else if (right > screenWidth) {
                            right = screenWidth;
                            left = right - viewWidth;
                        }
                        if(top < 0){
                            top = 0;
                            bottom = top + viewHeight;
                        }else if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - viewHeight;
                        }
                        layout(left, top, right, bottom);//把控件摆放到新位置
                        // Stays true after the finger lifts, until the next ACTION_DOWN reaches
                        // onTouchEvent.
                        dragging = true;
                    }
                    break;


                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;
            }
            // Consuming every event while enabled keeps the whole gesture in this view; when
            // disabled it returns false.
            return true;
        }
        return false;
    }
}
