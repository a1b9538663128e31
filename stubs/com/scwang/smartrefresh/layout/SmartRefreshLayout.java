// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.SmartRefreshLayout (1.x is
// not served; the served 2.x has other packages and names): a layout around one content view that
// calls its refresh listener when the user pulls down at the top and its load-more listener when
// the user pulls up at the end, stays refreshing/loading until finished, and keeps the
// enabled/no-more-data state. The obfuscated member names are those the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.b_2;
import com.scwang.smartrefresh.layout.d.d;
import com.scwang.smartrefresh.layout.d.d_2;
import com.scwang.smartrefresh.layout.d.e_2;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements l, RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int TRIGGER_DP = 60;

    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean autoLoadMore = true;
    private boolean overScrollBounce = true;
    private boolean overScrollDrag = false;
    private float headerInsetRate = 0f;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;

    private d refreshListener;
    private d_2 refreshListener2;
    private b_2 loadMoreListener;
    private OnRefreshListener namedRefreshListener;
    private OnLoadMoreListener namedLoadMoreListener;

    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private float lastY;
    private int dragDirection;
    private float dragOffset;
    private ClassicsFooter footer;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsFooter) {
                footer = (ClassicsFooter) child;
                LayoutParams params = (LayoutParams) footer.getLayoutParams();
                params.gravity = Gravity.BOTTOM;
                footer.setLayoutParams(params);
                footer.setVisibility(GONE);
            }
        }
    }

    // ---- listeners ----

    public SmartRefreshLayout a(d listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout a(d_2 listener) {
        refreshListener2 = listener;
        return this;
    }

    public SmartRefreshLayout a(b_2 listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout a(e_2 listener) {
        refreshListener2 = listener;
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        namedRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        namedLoadMoreListener = listener;
        return this;
    }

    // ---- settings ----

    /** Enables or disables load-more. */
    public SmartRefreshLayout a(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout Q(boolean enabled) {
        return a(enabled);
    }

    /** Enables or disables pull-to-refresh. */
    public SmartRefreshLayout b(boolean enabled) {
        refreshEnabled = enabled;
        return this;
    }

    /** Header inset rate of the pulled header. */
    public SmartRefreshLayout c(float rate) {
        headerInsetRate = rate;
        return this;
    }

    /** Whether the content bounces past its ends. */
    public SmartRefreshLayout f(boolean enabled) {
        overScrollBounce = enabled;
        return this;
    }

    /** Whether the content may be dragged past its ends when neither refresh nor load-more is on. */
    public SmartRefreshLayout k(boolean enabled) {
        overScrollDrag = enabled;
        return this;
    }

    /** Whether load-more starts by itself when the content is scrolled to its end. */
    public SmartRefreshLayout l(boolean enabled) {
        autoLoadMore = enabled;
        return this;
    }

    /** Sets whether all data has been loaded; no load-more happens while it is set. */
    public SmartRefreshLayout r(boolean noMore) {
        noMoreData = noMore;
        if (footer != null && noMore) {
            footer.setText(ClassicsFooter.g);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout y(boolean noMore) {
        return r(noMore);
    }

    /** Clears the no-more-data state. */
    public SmartRefreshLayout p() {
        return r(false);
    }

    @Override
    public SmartRefreshLayout z() {
        return r(false);
    }

    // ---- state ----

    /** Whether a refresh is in progress. */
    public boolean j() {
        return refreshing;
    }

    /** Ends the refresh in progress. */
    public SmartRefreshLayout g() {
        refreshing = false;
        resetDrag();
        return this;
    }

    /** Ends the load-more in progress. */
    public SmartRefreshLayout h() {
        return finishLoading(ClassicsFooter.e, false);
    }

    /** Ends the load-more in progress and marks that there is no more data. */
    public SmartRefreshLayout i() {
        return finishLoading(ClassicsFooter.g, true);
    }

    /** Ends the load-more in progress as failed. */
    public SmartRefreshLayout q() {
        return finishLoading(ClassicsFooter.e, false);
    }

    private SmartRefreshLayout finishLoading(String text, boolean noMore) {
        loading = false;
        if (noMore) {
            noMoreData = true;
        }
        resetDrag();
        if (footer != null) {
            footer.setText(text);
            footer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!loading) {
                        footer.setVisibility(GONE);
                    }
                }
            }, 500);
        }
        return this;
    }

    /** Starts a refresh as a pull down would. Returns false when refresh is off or busy. */
    public boolean autoRefresh() {
        if (!refreshEnabled || refreshing || loading) {
            return false;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.b((l) this);
        }
        if (refreshListener2 != null) {
            refreshListener2.b((l) this);
        }
        if (namedRefreshListener != null) {
            namedRefreshListener.onRefresh(this);
        }
        return true;
    }

    /** Starts a load-more as a pull up would. Returns false when load-more is off, done or busy. */
    public boolean autoLoadMore() {
        if (!loadMoreEnabled || noMoreData || refreshing || loading) {
            return false;
        }
        loading = true;
        if (footer != null) {
            footer.setText(ClassicsFooter.c);
            footer.setVisibility(VISIBLE);
        }
        if (loadMoreListener != null) {
            loadMoreListener.a((l) this);
        }
        if (namedLoadMoreListener != null) {
            namedLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    // ---- pulling ----

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != footer) {
                return child;
            }
        }
        return null;
    }

    /** Whether the view, or a scrolling view inside it, can still scroll in the direction. */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (refreshing || loading || Math.abs(dy) < touchSlop) {
                    break;
                }
                if (dy > 0 && refreshEnabled && !canScroll(content(), -1)) {
                    dragDirection = 1;
                } else if (dy < 0 && loadMoreEnabled && !noMoreData && !canScroll(content(), 1)) {
                    dragDirection = -1;
                }
                if (dragDirection != 0) {
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    float dy = ev.getY() - downY;
                    if (dy > touchSlop && refreshEnabled && !canScroll(content(), -1)) {
                        dragDirection = 1;
                    } else if (dy < -touchSlop && loadMoreEnabled && !noMoreData && !canScroll(content(), 1)) {
                        dragDirection = -1;
                    }
                    lastY = ev.getY();
                    return dragDirection != 0;
                }
                dragOffset += (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                if (dragDirection > 0) {
                    dragOffset = Math.max(0, dragOffset);
                } else {
                    dragOffset = Math.min(0, dragOffset);
                }
                View content = content();
                if (content != null) {
                    content.setTranslationY(dragOffset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulledFarEnough = Math.abs(dragOffset) >= triggerDistance * DRAG_RATE;
                int direction = dragDirection;
                resetDrag();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulledFarEnough) {
                    if (direction > 0) {
                        autoRefresh();
                    } else if (direction < 0) {
                        autoLoadMore();
                    }
                }
                return direction != 0;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void resetDrag() {
        dragDirection = 0;
        dragOffset = 0;
        View content = content();
        if (content != null) {
            content.setTranslationY(0);
        }
    }
}
