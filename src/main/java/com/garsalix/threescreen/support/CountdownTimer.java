/*
 * Counts down a fixed total time in steps of a set interval, reporting each step through onTick
 * with the elapsed percentage and ending with onFinish. start schedules the first tick. Each
 * handled tick subtracts one interval and schedules the next, so the chain keeps running until the
 * time is used up. pause and cancel drop the pending tick, and resume schedules a new one from
 * whatever time is left. Tick handling, start and setRemainingPercent all lock the same timer
 * instance.
 */
package com.garsalix.threescreen.support;

import android.os.Handler;
import android.os.Message;

public abstract class CountdownTimer
{
    private static final int MSG_TICK = 1;
    private static final int MSG_PAUSE = 2;

    private long totalMillis;
    private final long interval;
    private long millisLeft;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the timer, so the
     * timer must be created on a thread with a looper, and both callbacks run on that thread.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            synchronized(CountdownTimer.this)
            {
                if(msg.what == MSG_TICK)
                {
                    millisLeft -= interval;
                    // Example with a total of 2500 and an interval of 1000: the first tick leaves
                    // 1500 (onTick at 40 percent), the second leaves 500, which is rescheduled
                    // after 500 ms without onTick, and the third reaches -500 and calls onFinish.
                    if(millisLeft <= 0)
                    {
                        onFinish();
                    }
                    else if (millisLeft < interval)
                    {
                        sendMessageDelayed(obtainMessage(MSG_TICK), millisLeft);
                    }
                    else
                    {
                        // Percent of the total already elapsed, in integer math. With a total of
                        // 10000 and 9000 left, this is 1000 * 100 / 10000 = 10.
                        long percent = (totalMillis - millisLeft) * 100 / totalMillis;
                        onTick(millisLeft, new Long(percent).intValue());
                        sendMessageDelayed(obtainMessage(MSG_TICK), interval);
                    }
                }
                else if(msg.what == MSG_PAUSE)
                {

                }
            }
        }
    };

    public CountdownTimer(long totalCountTimeInMillis, long countInnerInMillis)
    {
        totalMillis = totalCountTimeInMillis;
        interval = countInnerInMillis;
        millisLeft = totalMillis;
    }

    public final synchronized void setRemainingPercent(int percent)
    {
        // Sets the remaining time, not the elapsed time. For percent 25 and a total of 60000 this
        // gives 75 * 60000 / 100 = 45000 ms left. It takes effect at the next scheduled tick or
        // resume.
        millisLeft = (100 - percent) * totalMillis / 100;
    }

    public final void cancel()
    {
        handler.removeMessages(MSG_TICK);
        handler.removeMessages(MSG_PAUSE);
    }

    public final void resume()
    {
        handler.removeMessages(MSG_PAUSE);
        // The next tick comes after a full interval, or after millisLeft if that is shorter.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TICK), Math.min(interval, millisLeft));
    }

    public final void pause()
    {
        handler.removeMessages(MSG_TICK);
        // The pause marker goes to the front of the queue. resume and cancel remove it again, and
        // handling it changes no state.
        handler.sendMessageAtFrontOfQueue(handler.obtainMessage(MSG_PAUSE));
    }

    public abstract void onTick(long millisUntilFinished, int percent);
    public abstract void onFinish();

    public final synchronized CountdownTimer start()
    {
        if (millisLeft <= 0)
        {
            onFinish();
        }
        else
        {
            // The first tick always waits one full interval, even when less time than that
            // remains.
            handler.sendMessageDelayed(handler.obtainMessage(MSG_TICK), interval);
        }

        return this;
    }
}
