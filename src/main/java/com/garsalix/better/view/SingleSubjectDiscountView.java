/*
 * Shows a joint-enrollment discount with a countdown. bindData writes the truncated prices, then
 * compares the class detail's millisecond timestamp with the bean's start and end times, which are
 * in seconds, to choose a before-start, in-progress or ended state. In the first two states it
 * starts one CountDownTimer for that phase. Each tick writes an advanced timestamp back into the
 * shared ClassDetail, and when the timer finishes it reports to the DiscountCallback. Timers live
 * in fields so that cancelTimers, which also runs on detach, can stop them.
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
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.better.ClassDetailResponse;
import com.garsalix.common.util.DateTimeUtils;
import com.garsalix.common.view.customedialog.DialogUtils;

import java.math.BigDecimal;

public class SingleSubjectDiscountView extends LinearLayout {

    private TextView discountPrice, originPrice, untilText, date;
    private LinearLayout background;
    private ImageView detailRule;

    /**
     * One timer per phase. A non-null field means that phase's countdown was created, and it
     * blocks a second one until cancelTimers clears it.
     */
    private CountDownTimer startTimer;
    private CountDownTimer endTimer;
    private static final long TICK_INTERVAL = 1000;

    /**
     * Stored by bindData; the timers' ticks write the running timestamp into this same object.
     */
    private ClassDetailResponse.ClassDetail classDetail;

    private Typeface typeface;

    public SingleSubjectDiscountView(Context context) {
        this(context, null);
    }

    public SingleSubjectDiscountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleSubjectDiscountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_single_subject_discount, this, true);
        discountPrice = view.findViewById(R.id.discount_price);
        originPrice = view.findViewById(R.id.origin_price);
        // The font asset is loaded on every construction and shared by both price texts.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/futura.ttc");
        discountPrice.setTypeface(typeface);
        originPrice.setTypeface(typeface);
        // The original price is drawn struck through, beside the discount price.
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        untilText = view.findViewById(R.id.until_text);
        date = view.findViewById(R.id.date);
        background = view.findViewById(R.id.single_subject_discount_bg);
        detailRule = view.findViewById(R.id.detail_rule);
    }

    /**
     * A null bean leaves the texts, visibility and rule listener as they were, but the class
     * detail is still stored for the timers.
     */
    public void bindData(final Context context, final ClassDetailResponse.JointEnrollBean jointEnrollBean, final ClassDetailResponse.ClassDetail classDetail, final DiscountCallback callback) {
        this.classDetail = classDetail;
        if (jointEnrollBean != null) {
            // ROUND_DOWN at scale 0 drops the fraction, so 199.99 shows as 199. The discount text
            // has no currency sign, while the original price gets the ¥ prefix.
            discountPrice.setText(jointEnrollBean.getJointEnrollPrice().setScale(0, BigDecimal.ROUND_DOWN) + "");
            originPrice.setText("¥" + classDetail.getClassPartPrice().setScale(0, BigDecimal.ROUND_DOWN));

            // The bean's seconds are scaled to milliseconds, so a start of 20 s is compared as
            // 20,000 ms. A timestamp exactly equal to the start falls through to the in-progress
            // branch.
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
                // Once the timestamp reaches the end time, the offer is hidden and no timer
                // starts.
                setVisibility(GONE);
            }
            // The rule dialog listener is attached whenever a bean is present, even when the view
            // was just hidden.
            detailRule.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showDetailRule(context, jointEnrollBean.getRuleDescribe());
                }
            });
        }
    }

    /**
     * Does nothing if a start timer already exists, so rebinding during a running countdown keeps
     * the first target time and callback.
     */
    private void startCountdownToStart(final long time, final DiscountCallback callback) {
        if (startTimer == null) {
            // Remaining time plus 500 ms. With now at 10,000 ms and time at 20,000 ms, the timer
            // runs for 10,500 ms.
            long newTime = time - classDetail.getNowTimestamp() + 500;
            startTimer = new CountDownTimer(newTime, TICK_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The clock is derived from the remaining time, not read from the system. With
                    // 10,500 ms remaining, the stored value is 20,000 − 10,500 = 9,500, so the
                    // padding shows up in the shared timestamp.
                    long nowTime = time - millisUntilFinished;
                    classDetail.setNowTimestamp(nowTime);
                }

                @Override
                public void onFinish() {
                    // The callback is optional; when it is null the countdown ends without notice.
                    if (callback != null) {
                        callback.onStartFinished();
                    }
                }
            };
            startTimer.start();
        }
    }

    /**
     * Same scheme as the start countdown, aimed at the end time and reporting onEndFinished.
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
                        callback.onEndFinished();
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
     * create fresh timers.
     */
    public void cancelTimers() {
        cancelStartTimer();
        cancelEndTimer();
    }

    private void cancelStartTimer(){
        if (null != startTimer) {
            startTimer.cancel();
            // Nulling the field is what allows startCountdownToStart to build a new timer later.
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
     * Colors the inner background layout found in initView, not this LinearLayout itself.
     */
    public void setBackGroundColor(int color) {
        background.setBackgroundColor(color);
    }

    public interface OnViewClickListener {
        void onStartFinished();
    }

    private OnViewClickListener listener;

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }
}
