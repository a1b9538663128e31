/*
 * A horizontal row of five star images that displays a 0–5 rating and can also take one by tap.
 * init inflates the layout, finds the five stars and gives all of them one shared click listener.
 * A tap sets score from the id of the tapped star, passes the whole-number score to starListener,
 * then repaints through updateViews. setScore clamps negative input to zero and repaints. Each
 * star is drawn lit once score reaches its position in the row.
 */
package com.garsalix.common.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garsalix.R;
import com.garsalix.studycenter.callback.PositionCallback;

/**
 * 星星评分选择控件，将共6种分值
 * 利用它可轻易实现类似于Android手机应用程序商店的评分功能
 *
 */
public class StarView extends LinearLayout {

    /**
     * 0星,表示不评分
     */
    private static final int DEFAULT_SCORE = 0;
    /**
     * 1星
     */
    public static final int ONE_STAR = 1;
    /**
     * 2星
     */
    public static final int TWO_STAR = 2;
    /**
     * 3星
     */
    public static final int THREE_STAR = 3;
    /**
     * 4星
     */
    public static final int FOUR_STAR = 4;
    /**
     * 5星
     */
    public static final float FIVE_STAR = 5;

    /**
     * Checked inside onClick, so when it is false the stars keep their listener but taps change
     * nothing.
     */
    private boolean isClickable = true;

    /**
     * Drawable for stars at or below the score; starDarkResId is used for the remaining stars.
     */
    private int starLightResId = R.drawable.icon_evaluate_star;//满颜色星星
    private int starDarkResId = R.drawable.icon_evaluate_greystar;//灰色星星

    private ImageView firstScore;
    private ImageView secondScore;
    private ImageView thirdScore;
    private ImageView fourthScore;
    private ImageView fifthScore;

    /**
     * Zero means no rating. Taps only store whole values 1 to 5, but setScore accepts any value of
     * zero or more, e.g. 3.5.
     */
    private float score;
    /**
     * Notified with the integer score after each accepted tap; may be null.
     */
    PositionCallback starListener;

    /**
     * 点击星星控件时设置对应的评分
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tapped view whose id matches no case leaves score unchanged, but the listener is
            // still called and the stars repaint.
            if (isClickable) {
                switch (v.getId()) {
                    case R.id.starview_icon_first:
                        score = ONE_STAR;
                        break;
                    case R.id.starview_icon_second:
                        score = TWO_STAR;
                        break;
                    case R.id.starview_icon_third:
                        score = THREE_STAR;
                        break;
                    case R.id.starview_icon_fourth:
                        score = FOUR_STAR;
                        break;
                    case R.id.starview_icon_fifth:
                        score = FIVE_STAR;
                        break;
                }
                if (starListener != null) {
                    // The cast truncates. For example, after setScore(3.7), a tap on an unmatched
                    // id reports 3.
                    starListener.onSelected((int) score);
                }
                // The listener runs before the stars are repainted to the new score.
                updateViews();
            }
        }
    };

    public StarView(Context context) {
        super(context);
        init(context);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors run init, so the five star fields are set before any public method can
        // use them.
        init(context);
    }

    public PositionCallback getStarListener() {
        return starListener;
    }

    public void setStarListener(PositionCallback listener) {
        starListener = listener;
    }

    /**
     * 获得评分 （StarView.ONE_STAR ~ StarView.FIVE_STAR）
     */
    public float getScore() {
        // Returns the stored float as is, which can be fractional when it came from setScore.
        return score;
    }

    /**
     * 设置亮星和灰星的明暗色
     */
    public void setStarResId(int starLightResId, int starDarkResId) {
        // Only stores the drawables. The stars change on the next updateViews, e.g. through
        // setScore.
        this.starLightResId = starLightResId;
        this.starDarkResId = starDarkResId;
    }

    /**
     * Only the first four stars get a right margin, so the gap falls between stars and nothing
     * trails the fifth. The casts require the stars' layout params to be LinearLayout params, or a
     * ClassCastException is thrown.
     */
    public void setStartMargin(int margin) {
        LayoutParams param = (LayoutParams) firstScore.getLayoutParams();
        param.rightMargin = margin;
        firstScore.setLayoutParams(param);

        LayoutParams param2 = (LayoutParams) secondScore.getLayoutParams();
        param2.rightMargin = margin;
        secondScore.setLayoutParams(param2);

        LayoutParams param3 = (LayoutParams) thirdScore.getLayoutParams();
        param3.rightMargin = margin;
        thirdScore.setLayoutParams(param3);

        LayoutParams param4 = (LayoutParams) fourthScore.getLayoutParams();
        param4.rightMargin = margin;
        fourthScore.setLayoutParams(param4);
    }

    /**
     * 为控件设相应的评分
     */
    public void setScore(float score) {
        // For example, setScore(-2) stores 0 and all stars go dark. There is no upper clamp:
        // setScore(7) stores 7 and lights all five stars.
        this.score = score <= DEFAULT_SCORE ? DEFAULT_SCORE : score;
        updateViews();
    }

    @Override
    public void setClickable(boolean clickable) {
        // Does not call the View implementation, so this view's own clickable state is untouched.
        // Passing true reattaches the same listener. Passing false only clears the flag.
        this.isClickable = clickable;
        if (this.isClickable) {
            firstScore.setOnClickListener(onClickListener);
            secondScore.setOnClickListener(onClickListener);
            thirdScore.setOnClickListener(onClickListener);
            fourthScore.setOnClickListener(onClickListener);
            fifthScore.setOnClickListener(onClickListener);
        }
    }

    /**
     * inflates the layout and initializes the {@link View}s of the stars
     *
     * @param context - context in which widget is shown
     */
    private void init(Context context) {
        // Inflating with this as the root adds the layout's children to this LinearLayout, so
        // findViewById can reach the stars.
        View.inflate(context, R.layout.view_my_starview, this);
        firstScore = (ImageView) findViewById(R.id.starview_icon_first);
        secondScore = (ImageView) findViewById(R.id.starview_icon_second);
        thirdScore = (ImageView) findViewById(R.id.starview_icon_third);
        fourthScore = (ImageView) findViewById(R.id.starview_icon_fourth);
        fifthScore = (ImageView) findViewById(R.id.starview_icon_fifth);

        // Here the flag still holds its initial true, so the stars start out tappable.
        if (this.isClickable) {
            firstScore.setOnClickListener(onClickListener);
            secondScore.setOnClickListener(onClickListener);
            thirdScore.setOnClickListener(onClickListener);
            fourthScore.setOnClickListener(onClickListener);
            fifthScore.setOnClickListener(onClickListener);
        }
    }

    /**
     * 更新相应的界面显示
     */
    private void updateViews() {
        // A star is lit when score is at least its position. For example, score 3 lights stars one
        // to three and darkens four and five.
        firstScore.setImageResource(score >= 1 ? starLightResId : starDarkResId);
        secondScore.setImageResource(score >= 2 ? starLightResId : starDarkResId);
        thirdScore.setImageResource(score >= 3 ? starLightResId : starDarkResId);
        fourthScore.setImageResource(score >= 4 ? starLightResId : starDarkResId);
        fifthScore.setImageResource(score >= 5 ? starLightResId : starDarkResId);
    }

}
