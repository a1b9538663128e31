/*
 * Panel shown when a trial viewing ends, offering two purchase buttons. initViews inflates the
 * layout and registers this view as the click handler of both buttons. onClick maps the clicked
 * button's id to a BuyClickListener type and passes it to the listener set through
 * setOnBtnClickListener.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsalix.R;

/**
 * 描述：视频试看结束的视图
 */

public class TrySeeOverView extends LinearLayout implements View.OnClickListener {
    private TextView tipsView;
    private Button buyOneButton, yearCardButton;
    private BuyClickListener btnClickListener;

    public TrySeeOverView(Context context) {
        super(context);
    }

    public TrySeeOverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot true adds the layout to this view, so the lookups below
        // search it.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_try_see_over, this, true);

        tipsView = (TextView) rootView.findViewById(R.id.tv_buy_tips);
        buyOneButton = (Button) rootView.findViewById(R.id.btn_video_buy_one);
        yearCardButton = (Button) rootView.findViewById(R.id.btn_video_buy_year_card);
        buyOneButton.setOnClickListener(this);
        yearCardButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The single-purchase button sends TYPE_BUY_ONE (1) and the year-card button sends
        // TYPE_BUY_YEAR_CARD (2); clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.btn_video_buy_one:
                // With no listener registered, the click is dropped.
                if (btnClickListener != null) {
                    btnClickListener.onBuyClick(BuyClickListener.TYPE_BUY_ONE);
                }
                break;
            case R.id.btn_video_buy_year_card:
                if (btnClickListener != null) {
                    btnClickListener.onBuyClick(BuyClickListener.TYPE_BUY_YEAR_CARD);
                }
                break;
        }
    }

    public void setOnBtnClickListener(BuyClickListener btnClickListener) {
        // Replaces any earlier listener; passing null turns the callbacks off.
        this.btnClickListener = btnClickListener;
    }

    /**
     * Button 点击事件
     */
    public interface BuyClickListener {
        /**
         * The values onBuyClick receives, one for each purchase button.
         */
        int TYPE_BUY_ONE = 1;
        int TYPE_BUY_YEAR_CARD = 2;

        /**
         * 按钮点击
         * @param type 类型，1:单次购买；2：购买年卡
         */
        void onBuyClick(int type);
    }
}
