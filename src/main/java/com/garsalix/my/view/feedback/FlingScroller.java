/*
 * Turns touch input into integer scroll deltas for a listener, and runs fling and programmatic
 * scrolls as animations. Subclasses pick the axis through the abstract hooks and drive the shared
 * Scroller. Drags report their deltas straight from onTouchEvent. A fling or smoothScroll posts
 * message 0, and the handler then steps the Scroller and reports deltas until it finishes. It then
 * calls justify, which calls onJustify and posts MSG_SETTLE, and the end of that settle run calls
 * endScroll. An ACTION_DOWN stops any animation and clears queued messages. isScrollingPerformed
 * makes sure each onScrollStart is paired with one onScrollEnd.
 */
package com.garsalix.my.view.feedback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public abstract class FlingScroller {
    /**
     * The handler's "what" code for the settle phase; the fling and smoothScroll phase uses 0, and
     * that difference picks between justify and endScroll when the Scroller finishes.
     */
    public static final int MSG_SETTLE = 1;
    /**
     * Fallback duration in milliseconds, used when smoothScroll is called with a duration of 0.
     */
    private static final int SCROLLING_DURATION = 400;
    private Context context;
    /**
     * Protected so subclasses can read positions from it and start motions on it; setInterpolator
     * replaces the instance, so it must never be cached elsewhere.
     */
    protected Scroller scroller;
    private GestureDetector gestureDetector;
    private FlingListener listener;
    /**
     * Last touch coordinate on the subclass's axis; it moves forward only when a move reports at
     * least one whole pixel.
     */
    private float lastTouchedPosition;
    private boolean isScrollingPerformed;
    /**
     * Scroller position at the previous handler step; it is reset to 0 before each animation
     * because every animation starts at position 0.
     */
    private int lastScrollPosition;
    private Handler animationHandler;
    private final int scrollMessage = 0;
    private final int settleMessage = 1;

    public interface FlingListener {
        void onJustify();

        void onScrollEnd();

        void onScrollStart();

        void onScrolled(int delta);

        void onTouchDown();

        void onTouchUp();
    }

    protected abstract void fling(int startPosition, int velocityX, int velocityY);

    protected abstract int getCurrentPosition();

    protected abstract int getFinalPosition();

    protected abstract float getTouchPosition(MotionEvent motionEvent);

    protected abstract void startScroll(int distance, int duration);

    public FlingScroller(Context context, FlingListener flingListener) {
        // The no-argument Handler binds to the looper of the thread running the constructor, so
        // this object must be built on the UI thread. The handler re-posts its own message, which
        // makes one step run per message.
        this.animationHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                FlingScroller.this.scroller.computeScrollOffset();
                int currentPosition = FlingScroller.this.getCurrentPosition();
                // The delta is previous minus current. For example, if the last position was 0 and
                // the Scroller now reads 30, the listener gets -30, so a smoothScroll(100) reports
                // deltas summing to -100.
                int delta = FlingScroller.this.lastScrollPosition - currentPosition;
                FlingScroller.this.lastScrollPosition = currentPosition;
                if (delta != 0) {
                    FlingScroller.this.listener.onScrolled(delta);
                }
                // Positions are ints, so this is true only when the Scroller sits exactly on its
                // final position; forcing finish then ends the loop at once.
                if (Math.abs(currentPosition - FlingScroller.this.getFinalPosition()) < 1) {
                    FlingScroller.this.scroller.forceFinished(true);
                }
                if (!FlingScroller.this.scroller.isFinished()) {
                    // The same phase code is re-posted, so a settle run stays a settle run until
                    // it ends.
                    FlingScroller.this.animationHandler.sendEmptyMessage(message.what);
                } else if (message.what == 0) {
                    // the fling is over, settle on the nearest item
                    FlingScroller.this.justify();
                } else {
                    FlingScroller.this.endScroll();
                }
            }
        };
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
                // A fling always starts from position 0, matching the reset that the handler's
                // delta arithmetic needs.
                FlingScroller.this.lastScrollPosition = 0;
                FlingScroller.this.fling(FlingScroller.this.lastScrollPosition, (int) velocityX, (int) velocityY);
                // sendMessage clears any queued settle message first, so a new fling replaces a
                // settle that is still running.
                FlingScroller.this.sendMessage(0);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
                // Drags are handled in onTouchEvent; returning true here only marks the scroll as
                // consumed.
                return true;
            }
        });
        // Long-press detection is turned off so that holding a finger still does not end the
        // gesture detection that onFling depends on.
        this.gestureDetector.setIsLongpressEnabled(false);
        this.scroller = new Scroller(context);
        this.listener = flingListener;
        this.context = context;
    }

    public void setInterpolator(Interpolator interpolator) {
        // The running motion is stopped first because the old Scroller is discarded and could not
        // be finished afterwards.
        this.scroller.forceFinished(true);
        this.scroller = new Scroller(this.context, interpolator);
    }

    public void smoothScroll(int distance, int duration) {
        this.scroller.forceFinished(true);
        this.lastScrollPosition = 0;
        // A duration of 0 falls back to SCROLLING_DURATION (400 ms).
        startScroll(distance, duration == 0 ? SCROLLING_DURATION : duration);
        sendMessage(0);
        startScrolling();
    }

    public void stop() {
        this.scroller.forceFinished(true);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start point for the move deltas and stops any fling or settle, so
                // the finger takes over at once.
                this.lastTouchedPosition = getTouchPosition(motionEvent);
                this.scroller.forceFinished(true);
                clearMessages();
                this.listener.onTouchDown();
                break;
            case MotionEvent.ACTION_UP:
                // onTouchUp is sent only when no animation is running; after a fling, the
                // handler's own end path takes over.
                if (this.scroller.isFinished()) {
                    this.listener.onTouchUp();
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is truncated to an int. Because the stored position is updated only
                // when the delta is non-zero, moves of less than one pixel add up until they reach
                // a whole pixel.
                int distance = (int) (getTouchPosition(motionEvent) - this.lastTouchedPosition);
                if (distance != 0) {
                    startScrolling();
                    this.listener.onScrolled(distance);
                    this.lastTouchedPosition = getTouchPosition(motionEvent);
                    break;
                }
                break;
        }
        // An ACTION_UP that the detector does not consume, such as the end of a slow drag, settles
        // at once; a detected fling returns true from onFling and skips this.
        if (!this.gestureDetector.onTouchEvent(motionEvent) && motionEvent.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        // It always returns true so the view keeps receiving the rest of the gesture.
        return true;
    }

    private void sendMessage(int what) {
        // At most one phase message is queued at a time; the old one is removed before the new one
        // is posted.
        clearMessages();
        this.animationHandler.sendEmptyMessage(what);
    }

    private void clearMessages() {
        this.animationHandler.removeMessages(0);
        this.animationHandler.removeMessages(MSG_SETTLE);
    }

    private void justify() {
        // The listener is told first, then the settle loop is started; that loop ends in endScroll
        // once the Scroller is finished.
        this.listener.onJustify();
        sendMessage(MSG_SETTLE);
    }

    private void startScrolling() {
        if (!this.isScrollingPerformed) {
            this.isScrollingPerformed = true;
            this.listener.onScrollStart();
        }
    }

    protected void endScroll() {
        if (this.isScrollingPerformed) {
            this.listener.onScrollEnd();
            this.isScrollingPerformed = false;
        }
    }
}
