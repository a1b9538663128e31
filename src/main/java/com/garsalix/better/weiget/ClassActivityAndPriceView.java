/*
 * Shows the price block of a class detail page and, while a time-limited offer runs, a live
 * countdown to its start or end. setData picks one of three paths: an unexpired offer goes to
 * setActivitySth, a non-empty joint-enroll list hides the view, and anything else goes to
 * setNormalSth, which styles the block by class status. The countdown is one reusable Runnable
 * posted on this view every 100 ms. Each tick advances the shared classDetail's nowTimestamp, and
 * when the count reaches zero it calls setData again so the view moves to the next phase. Fields
 * are bound in initView and released in onDetachedFromWindow, which also stops the countdown.
 */
package com.garsalix.better.weiget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garsalix.R;
import com.garsalix.bean.better.ClassDetailResponse;
import com.garsalix.common.util.DateTimeUtils;

/**
 * 课程详情页面活动状态和价格信息
 */
public class ClassActivityAndPriceView extends FrameLayout {
  /**
   * Released in onDetachedFromWindow; after that every bound view field is null.
   */
  private Unbinder unbinder;
  /**
   * Loaded once in initView and reused whenever the origin price is switched back from the default
   * typeface.
   */
  private Typeface typeface;
  @BindView(R.id.rl_class_activity_price_container)
  View mRootView;
  @BindView(R.id.ll_class_real_price_container)
  LinearLayout mRealPriceContainer;
  @BindView(R.id.tv_class_real_price_tip)
  TextView mRealPriceTipTv;
  @BindView(R.id.tv_class_real_price)
  TextView mRealPriceTv;
  @BindView(R.id.tv_class_origin_price)
  TextView mOriginPriceTv;
  @BindView(R.id.tv_class_origin_price_tip)
  TextView mOriginPriceTipTv;
  @BindView(R.id.ll_class_activity_process_container)
  LinearLayout mActivityProcessContainer;
  @BindView(R.id.tv_class_activity_process)
  TextView mActivityProcessTv;
  @BindView(R.id.tv_class_activity_time)
  TextView mActivityTimeTv;

  /**
   * Created on the first startCountdown call and reused afterwards. At most one tick is pending,
   * because every path into startCountdown first passes through stopCountdown.
   */
  CountdownTask countdown;
  /**
   * Last detail passed to setData; the countdown reads it on each tick and moves its nowTimestamp
   * forward.
   */
  ClassDetailResponse.ClassDetail classDetail;

  public ClassActivityAndPriceView(@NonNull Context context) {
    super(context);
    initView();
  }

  public ClassActivityAndPriceView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  /**
   * Inflates the layout with this view as the attached parent, so the returned view is this view
   * itself. Must run before any setter, since every setter touches the bound fields.
   */
  private void initView() {
    View view = LayoutInflater.from(getContext())
      .inflate(R.layout.view_class_detail_activity_and_price, this);
    // Fills the @BindView fields through ClassActivityAndPriceView_ViewBinding; the returned
    // Unbinder is kept so the fields can be cleared on detach.
    unbinder = ButterKnife.bind(view);
    // 加载字体文件
    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/futura.ttc");
    ((TextView) findViewById(R.id.tv_class_real_rmb_mark)).setTypeface(typeface);
    // Only the currency sign, the real price and the countdown get the font here. The origin price
    // gets it on each call in setData or setNormalSth, because some statuses switch it back to the
    // default.
    mRealPriceTv.setTypeface(typeface);
    mActivityTimeTv.setTypeface(typeface);
  }

  /**
   * Entry point for each refresh. The countdown also calls it at zero, passing the same detail
   * with its nowTimestamp advanced.
   */
  public void setData(ClassDetailResponse.ClassDetail classDetail) {
    // Made visible first so that a view hidden by an earlier joint-enroll call comes back. With
    // null input it stays visible and keeps showing whatever it held before.
    setVisibility(VISIBLE);
    if (classDetail == null) {
      return;
    }
    this.classDetail = classDetail;
    // An offer counts only while its end is still ahead of the server time. For example, end 5000
    // with now 5000 means the offer is over, so the detail falls through to the other branches.
    if (classDetail.getLimitTimeClass() != null
      && classDetail.getLimitTimeClass().getEndTime() > classDetail.getNowTimestamp()) {
      // 处理有限时活动的情况
      mOriginPriceTv.setTypeface(typeface);
      // Restores the origin price style here because setNormalSth cases 1, 4 and 9 leave it with
      // the default typeface and the smaller size.
      mOriginPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x30));
      setActivitySth(classDetail);
    } else if (classDetail.getJointEnrollList() != null && classDetail.getJointEnrollList().size() != 0) {
      // 有联报班时隐藏
      setVisibility(GONE);
    } else {
      setNormalSth(classDetail);
    }
  }

  /**
   * 设置常规样式
   */
  private void setNormalSth(ClassDetailResponse.ClassDetail classDetail) {
    // Resets the background, hides the countdown row and restores the origin price style before
    // the switch, so nothing left by an earlier status or offer carries over. Case 6 then
    // overrides the background.
    mRootView.setBackgroundResource(R.drawable.class_detail_activity_not_start);
    mActivityProcessContainer.setVisibility(GONE);
    mOriginPriceTv.setTypeface(typeface);
    mOriginPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x30));
    switch (classDetail.getClassStatus()) {
      case 1: {
        // 显示开课时间
        mRealPriceTipTv.setVisibility(INVISIBLE);
        mRealPriceTv.setText(String.format("%s", classDetail.getClassPrice()));
        mOriginPriceTipTv.setVisibility(INVISIBLE);
        mOriginPriceTv.setVisibility(VISIBLE);
        // Clears only the strike-through bit and keeps the other paint flags; case 5 or an offer
        // may have set it earlier.
        mOriginPriceTv.setPaintFlags(mOriginPriceTv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        mOriginPriceTv.setAlpha(1F);
        mOriginPriceTv.setText(classDetail.getStartTime());
        // The start time is plain text, so it drops the price font and uses the smaller x24 size.
        mOriginPriceTv.setTypeface(null);
        mOriginPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x24));
        break;
      }
      case 2: {
        // 续报中
        mRealPriceTipTv.setVisibility(VISIBLE);
        mRealPriceTipTv.setText("续报中");
        mRealPriceTv.setText(String.format("%s", classDetail.getClassPrice()));
        mOriginPriceTipTv.setVisibility(INVISIBLE);
        mOriginPriceTv.setVisibility(INVISIBLE);
        break;
      }
      case 3:
      case 7:
      case 10: {
        mRealPriceTipTv.setVisibility(INVISIBLE);
        mRealPriceTv.setText(String.format("%s", classDetail.getClassPrice()));
        mOriginPriceTipTv.setVisibility(INVISIBLE);
        mOriginPriceTv.setVisibility(INVISIBLE);
        break;
      }
      case 4: {
        // 显示剩余名额
        mRealPriceTipTv.setVisibility(INVISIBLE);
        mRealPriceTv.setText(String.format("%s", classDetail.getClassPrice()));
        mOriginPriceTipTv.setVisibility(INVISIBLE);
        mOriginPriceTv.setVisibility(VISIBLE);
        mOriginPriceTv.setPaintFlags(mOriginPriceTv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        mOriginPriceTv.setAlpha(1F);
        // Seats left is numLimit minus occupation; for example, 20 and 17 give "(仅剩 3)".
        mOriginPriceTv.setText(String.format("(仅剩 %s)", classDetail.getNumLimit() - classDetail.getOccupation()));
        mOriginPriceTv.setTypeface(null);
        mOriginPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x24));
        break;
      }
      case 5: {
        // 插班
        mRealPriceTipTv.setVisibility(VISIBLE);
        mRealPriceTipTv.setText("插班价");
        mRealPriceTv.setText(String.format("%s", classDetail.getClassPartPrice()));
        mOriginPriceTipTv.setVisibility(INVISIBLE);
        mOriginPriceTv.setVisibility(VISIBLE);
        // Replaces all paint flags with anti-aliasing plus strike-through. The half alpha dims the
        // regular price shown beside the part-period price.
        mOriginPriceTv.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG );
        mOriginPriceTv.setAlpha(0.5F);
        mOriginPriceTv.setText(String.format("¥%s", classDetail.getClassPrice()));
        break;
      }
      case 6: {
        // 满班
        mRootView.setBackgroundResource(R.drawable.class_detail_activity_disable_png);
        mRealPriceTipTv.setVisibility(VISIBLE);
        mRealPriceTipTv.setText("已满班");
        mRealPriceTv.setText(String.format("%s", classDetail.getClassPrice()));
        mOriginPriceTipTv.setVisibility(INVISIBLE);
        mOriginPriceTv.setVisibility(INVISIBLE);
        break;
      }
      case 8: {
        mRealPriceTipTv.setVisibility(INVISIBLE);
        // Shows a price of 0 without reading any price field.
        mRealPriceTv.setText("0");
        mOriginPriceTipTv.setVisibility(INVISIBLE);
        mOriginPriceTv.setVisibility(INVISIBLE);
        break;
      }
      case 9: {
        // 显示续报开始时间
        mRealPriceTipTv.setVisibility(INVISIBLE);
        mRealPriceTv.setText(String.format("%s", classDetail.getClassPrice()));
        mOriginPriceTipTv.setVisibility(INVISIBLE);
        mOriginPriceTv.setVisibility(VISIBLE);
        mOriginPriceTv.setPaintFlags(mOriginPriceTv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        mOriginPriceTv.setAlpha(1F);
        mOriginPriceTv.setText(classDetail.getContinueTimeStart());
        mOriginPriceTv.setTypeface(null);
        mOriginPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x24));
        break;
      }
      default: {
        mRealPriceTipTv.setVisibility(INVISIBLE);
        mRealPriceTv.setText(String.format("%s", classDetail.getClassPrice()));
        mOriginPriceTipTv.setVisibility(INVISIBLE);
        mOriginPriceTv.setVisibility(INVISIBLE);
        break;
      }
    }
  }

  /**
   * 设置限时活动样式
   */
  private void setActivitySth(ClassDetailResponse.ClassDetail classDetail) {
    ClassDetailResponse.LimitTimeClassBean limitTimeClassBean = classDetail.getLimitTimeClass();
    // Removes any pending tick before a new countdown starts, so two Runnables never update the
    // time text at once.
    stopCountdown();
    mActivityProcessContainer.setVisibility(VISIBLE);
    // setData has already ensured that the end is ahead, so this check splits the offer into not
    // yet started and running. For example, now 1000, start 1500 and end 9000 counts 500 down to
    // the start.
    if (classDetail.getNowTimestamp() < limitTimeClassBean.getStartTime()) {
      // 没有开始
      mRootView.setBackgroundResource(R.drawable.class_detail_activity_not_start);
      mRealPriceTipTv.setVisibility(INVISIBLE);
      mRealPriceTv.setText(String.format("%s", classDetail.getClassPrice()));
      mOriginPriceTipTv.setVisibility(VISIBLE);
      mOriginPriceTipTv.setText("限时价");
      mOriginPriceTv.setVisibility(VISIBLE);
      mOriginPriceTv.getPaint().setFlags(mOriginPriceTv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
      mOriginPriceTv.setAlpha(1F);
      mOriginPriceTv.setText(String.format("¥%s", limitTimeClassBean.getLimitTimePrice()));
      mActivityProcessTv.setText("距活动开始");

      // Time until the start, shown at once and then handed to the countdown. When it reaches
      // zero, setData reruns and lands in the running branch.
      long startTime = limitTimeClassBean.getStartTime() - classDetail.getNowTimestamp();
      mActivityTimeTv.setText(DateTimeUtils.getCountTimeClassDetailStr(startTime));
      startCountdown(startTime);
    } else {
      // 没有结束
      mRootView.setBackgroundResource(R.drawable.class_detail_activity_not_start);
      mRealPriceTipTv.setVisibility(VISIBLE);
      mRealPriceTipTv.setText("限时价");
      mRealPriceTv.setText(String.format("%s", limitTimeClassBean.getLimitTimePrice()));
      mOriginPriceTipTv.setVisibility(INVISIBLE);
      // While the offer runs, the limit price becomes the main price and the regular price is
      // struck through at half alpha.
      mOriginPriceTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG );
      mOriginPriceTv.setAlpha(0.5F);
      mOriginPriceTv.setText(String.format("¥%s", classDetail.getClassPrice()));
      mActivityProcessTv.setText("距活动结束");

      // When this count reaches zero, setData reruns with now at or past the end, so the offer is
      // treated as over.
      long endTime = limitTimeClassBean.getEndTime() - classDetail.getNowTimestamp();
      mActivityTimeTv.setText(DateTimeUtils.getCountTimeClassDetailStr(endTime));
      startCountdown(endTime);
    }
  }

  /**
   * Reuses the single CountdownTask, resets its remaining value and posts the first tick 100 ms
   * later.
   */
  private void startCountdown(long remainning) {
    if (countdown == null) {
      countdown = new CountdownTask() {
        @Override
        public void run() {
          // Each tick takes 100 from remaining and adds 100 to the detail's nowTimestamp, so the
          // two stay in step and are counted as milliseconds. A value of 500 therefore ends after
          // five ticks.
          remaining -= 100L;
          long now = classDetail.getNowTimestamp() + 100L;
          classDetail.setNowTimestamp(now);
          // At zero or below, this phase is over. setData is called with the advanced timestamp to
          // pick the next state, which may start a new countdown.
          if (remaining <= 0) {
            removeCallbacks(countdown);
            setData(classDetail);
          } else {
            mActivityTimeTv.setText(DateTimeUtils.getCountTimeClassDetailStr(remaining));
            // Reposts itself; only removeCallbacks in stopCountdown ends the chain early.
            postDelayed(this, 100);
          }
        }
      };
    }

    countdown.init(remainning);
    postDelayed(countdown, 100);
  }

  /**
   * Stops the tick chain so that no Runnable keeps posting on a detached view, then clears the
   * bound fields.
   */
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopCountdown();
    unbinder.unbind();
  }

  /**
   * Does nothing before the first countdown is created.
   */
  private void stopCountdown() {
    if (countdown != null) {
      removeCallbacks(countdown);
    }
  }

  /**
   * Holder for the countdown state; its empty run is replaced by the anonymous subclass in
   * startCountdown.
   */
  class CountdownTask implements Runnable {
    long start;
    long remaining;

    /**
     * Sets start and remaining to the same value; only remaining changes as the ticks run.
     */
    void init(long remaining) {
      this.remaining = remaining;
      this.start = remaining;
    }

    @Override
    public void run() {

    }
  }
}
