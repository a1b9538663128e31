/*
 * Shows a bundled joint-enrollment discount whose price area depends on the bean. With a main
 * subject id, it shows only the class part price; otherwise, it shows the joint price beside the
 * struck-through original. Timing works as in the single-subject view: the class detail's
 * millisecond timestamp is compared with the bean's second-based start and end. One CountDownTimer
 * per phase advances that shared timestamp and reports onUniteStartFinished or onUniteEndFinished
 * to the DiscountCallback. A tap on the background forwards the activity id and grade name to
 * ViewUtility, and cancelTimers, which also runs on detach, stops both timers.
 */
package com.garsalix.better.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.better.ClassDetailResponse;
import com.garsalix.common.util.DateTimeUtils;
import com.garsalix.common.util.ViewUtility;

import java.math.BigDecimal;

public class UniteDiscountView extends LinearLayout {
    private TextView discountPrice, originPrice, untilText, date, startText;
    private RelativeLayout upperLimb;
    private LinearLayout background;
    private ImageView detailRule;

    /**
     * A non-null timer field blocks a second countdown for that phase until cancelTimers clears
     * it.
     */
    private CountDownTimer startTimer;
    private CountDownTimer endTimer;
    private static final long TICK_INTERVAL = 1000;

    /**
     * Stored by bindData so the ticks update the timestamp of the object that was last bound.
     */
    private ClassDetailResponse.ClassDetail classDetail;

    private Typeface typeface;

    public UniteDiscountView(Context context) {
        this(context, null);
    }

    public UniteDiscountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniteDiscountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_unite_discount, this, true);
        startText = view.findViewById(R.id.start_text);
        discountPrice = view.findViewById(R.id.discount_price);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/futura.ttc");
        discountPrice.setTypeface(typeface);
        originPrice = view.findViewById(R.id.origin_price);
        originPrice.setTypeface(typeface);
        // The original price is drawn struck through, beside the discount price.
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        untilText = view.findViewById(R.id.until_text);
        date = view.findViewById(R.id.date);
        background = view.findViewById(R.id.unite_discount_bg);
        upperLimb = view.findViewById(R.id.upper_limb);
        detailRule = view.findViewById(R.id.detail_rule);
    }

    /**
     * A null bean leaves prices, visibility and the click listener unchanged, but the class detail
     * is still stored.
     */
    public void bindData(final Context context, final ClassDetailResponse.JointEnrollBean jointEnrollBean, final ClassDetailResponse.ClassDetail classDetail, final DiscountCallback callback) {
        this.classDetail = classDetail;
        if (jointEnrollBean != null) {
            // A non-zero main subject id switches to a single price: the class part price fills
            // the discount text, and the original price and start text are hidden.
            if(jointEnrollBean.getMainSubjectId() != 0) {
                originPrice.setVisibility(GONE);
                startText.setVisibility(GONE);
                discountPrice.setVisibility(VISIBLE);
                discountPrice.setText(classDetail.getClassPartPrice().setScale(0, BigDecimal.ROUND_DOWN) + "");
            } else {
                // Visibility is set in both branches because the same view may be rebound with a
                // bean of the other kind.
                originPrice.setVisibility(VISIBLE);
                startText.setVisibility(VISIBLE);
                discountPrice.setVisibility(VISIBLE);
                // Without a joint price, the discount text keeps whatever it showed before.
                if(jointEnrollBean.getJointEnrollPrice() != null) {
                    discountPrice.setText(jointEnrollBean.getJointEnrollPrice().setScale(0, BigDecimal.ROUND_DOWN) + "");
                }
                // Truncated at scale 0, so 59.90 is shown as ¥59.
                originPrice.setText("¥" + classDetail.getClassPartPrice().setScale(0, BigDecimal.ROUND_DOWN));
            }
            // Bean times are seconds, so a start of 20 s is compared as 20,000 ms. A timestamp
            // exactly at the start goes to the in-progress branch.
            if (classDetail.getNowTimestamp() < jointEnrollBean.getStartTimeLong() * 1000) {
                untilText.setText("开始时间");
                date.setText(DateTimeUtils.getTimeStrMDHMS(jointEnrollBean.getStartTimeLong() * 1000));
                setVisibility(VISIBLE);
                startCountdownToStart(jointEnrollBean.getStartTimeLong() * 1000, callback);
            } else if (classDetail.getNowTimestamp() >= jointEnrollBean.getStartTimeLong() * 1000 && classDetail.getNowTimestamp() < jointEnrollBean.getEndTimeLong() * 1000) {
                untilText.setText("结束时间");
                date.setText(DateTimeUtils.getTimeStrMDHMS(jointEnrollBean.getEndTimeLong() * 1000));
                setVisibility(VISIBLE);
                startCountdownToEnd(jointEnrollBean.getEndTimeLong() * 1000, callback);
            } else {
                // Past the end time the view is hidden and no countdown starts.
                setVisibility(GONE);
            }
            // The listener reads the activity id from this bean and the grade name from the class
            // detail passed to this call; the constants 3 and 0L are passed unchanged.
            background.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtility.skipToSelectActivityClassActivity(getContext(), 3, jointEnrollBean.getActivityId(), 0L, classDetail.getGradeName());
                }
            });
        }
    }

    /**
     * Skipped when a start timer already exists, so a rebind keeps the running countdown and its
     * first callback.
     */
    private void startCountdownToStart(final long time, final DiscountCallback callback) {
        if (startTimer == null) {
            // With now at 10,000 ms and time at 20,000 ms, the timer runs for 20,000 − 10,000 +
            // 500 = 10,500 ms.
            long newTime = time - classDetail.getNowTimestamp() + 500;
            startTimer = new CountDownTimer(newTime, TICK_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The stored clock is target minus remaining: 10,500 ms left gives 9,500,
                    // carrying the 500 ms padding into the shared timestamp.
                    long nowTime = time - millisUntilFinished;
                    classDetail.setNowTimestamp(nowTime);
                }

                @Override
                public void onFinish() {
                    // The callback is optional; when it is null the countdown ends without notice.
                    if (callback != null) {
                        callback.onUniteStartFinished();
                    }
                }
            };
            startTimer.start();
        }
    }

    /**
     * Mirrors the start countdown, aimed at the end time and reporting onUniteEndFinished.
     */
    private void startCountdownToEnd(final long time, final DiscountCallback callback) {
        if (endTimer == null) {
            long newTime = time - classDetail.getNowTimestamp() + 500;
            endTimer = new CountDownTimer(newTime, TICK_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long nowTime = time - millisUntilFinished;
                    classDetail.setNowTimestamp(nowTime);
                }

                @Override
                public void onFinish() {
                    if (callback != null) {
                        callback.onUniteEndFinished();
                    }
                }
            };
            endTimer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //释放时间回调
        cancelTimers();
    }

    /**
     * Public so the owner can stop both countdowns. Clearing the fields lets the next bindData
     * create new timers.
     */
    public void cancelTimers() {
        cancelStartTimer();
        cancelEndTimer();
    }

    private void cancelStartTimer(){
        if (null != startTimer) {
            startTimer.cancel();
            // Nulling the field is what lets startCountdownToStart create a timer again.
            startTimer = null;
        }
    }

    private void cancelEndTimer(){
        if (null != endTimer) {
            endTimer.cancel();
            endTimer = null;
        }
    }

    /**
     * Colors the inner background layout, which is also the click target, not this LinearLayout.
     */
    public void setBackGroundColor(int color) {
        background.setBackgroundColor(color);
    }

    /**
     * Nothing in this class makes the upper section visible again once it is hidden.
     */
    public void hideUpperLimb() {
        upperLimb.setVisibility(GONE);
    }

    public interface OnViewClickListener {
        void onPrimaryAction();
    }

    private OnViewClickListener listener;

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }
}
