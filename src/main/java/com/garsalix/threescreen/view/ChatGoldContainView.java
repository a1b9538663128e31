/*
 * Hosts a two-tab panel in which each tab in tabContainer pairs with the content view at the same
 * index in contentFrame, added through addContentView or addTab. Tab clicks and setVideoThemeType
 * record currentIndex and call setCurrentIndex. setCurrentIndex colors each tab and shows only the
 * matching content, using the palette of theme 1, 2 or 3. updateRank expects a GoldCoinRankView as
 * the second content view: it fills that view, writes the student's coin count into the gold tab
 * and calls its finishRefresh. Other code learns of tab changes through OnTabClickListener.
 */
package com.garsalix.threescreen.view;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garsalix.R;
import com.garsalix.bean.threescreen.AwardRank;
import com.garsalix.threescreen.widget.award.GoldCoinView;

import java.util.List;

/**
 * @类名 ChatGoldContainView
 */
public class ChatGoldContainView extends FrameLayout {

    private LinearLayout tabContainer;
    private TextView chatTab;
    private TextView goldTab;
    private FrameLayout contentFrame;
    private GoldCoinView goldCoinView;
    private OnTabClickListener tabClickListener;

    /**
     * Holds the index of the tab last chosen by a click or a theme change; a click on that same
     * tab is ignored.
     */
    private int currentIndex;
    /**
     * Stays -1 until setVideoThemeType is called, and setCurrentIndex does nothing for any theme
     * other than 1, 2 or 3, so the tabs keep their layout colors until then.
     */
    private int videoThemeType = -1;

    public ChatGoldContainView(@NonNull Context context) {
        this(context, null);
    }

    public ChatGoldContainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatGoldContainView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.chat_gold_contain, this, true);
        tabContainer = inflate.findViewById(R.id.tabContain);
        chatTab = inflate.findViewById(R.id.chat_tab);
        goldTab = inflate.findViewById(R.id.gold_tab);
        contentFrame = inflate.findViewById(R.id.frame_contain);
        goldCoinView = inflate.findViewById(R.id.goldCoinView1);

        chatTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex != 0) {
                    // currentIndex is only updated by the tab clicks and a theme change. Calling
                    // setCurrentIndex directly changes what is shown but leaves currentIndex as it was.
                    selectFirstTab();
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(0, v);
                    }
                }
            }
        });

        goldTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex != 1) {
                    currentIndex = 1;
                    setCurrentIndex(1);
                    // The listener is told only after the view has switched, and only when the tab
                    // really changed.
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(1, v);
                    }
                }
            }
        });

    }

    public void addContentView(View contentView) {
        // Children are matched to tabs by the order they are added, so the chat content must be
        // added first and the rank view second.
        contentFrame.addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void updateRank(boolean isMeiquan, List<AwardRank.ValueBean.ListBean> datas) {
        // Only a GoldCoinRankView at index 1 is updated; if another view or none is there, nothing
        // happens, not even finishRefresh.
        View rankView = contentFrame.getChildAt(1);
        if (rankView instanceof GoldCoinRankView) {
            GoldCoinRankView coinRankView = (GoldCoinRankView) rankView;
            if (datas != null && datas.size() > 0) {
                for (AwardRank.ValueBean.ListBean listBean : datas) {
                    // The first entry flagged as the current student sets the gold tab text to its
                    // coin count; without such an entry the tab text stays as it was.
                    if (listBean.isStudentSelf()) {
                        goldTab.setText("金币（" + listBean.getCoinNum() + "）");
                        break;
                    }
                }
                // Outside isMeiquan mode, the first row is dropped when it is the student's own
                // entry with a rank above 1 and more rows follow; for example, [self rank 7, rank
                // 1, rank 2] is shown as [rank 1, rank 2].
                boolean canKeepSelfInTop = !isMeiquan && datas.size() > 1 && datas.get(0).getRank() > 1 && datas.get(0).isStudentSelf();
                coinRankView.setData(isMeiquan, canKeepSelfInTop ? datas.subList(1, datas.size()) : datas);
            }
            // finishRefresh is called even when the data is null or empty.
            coinRankView.finishRefresh();
        }
    }

    public void playCoinAnimation(Spannable spannable, boolean isJoinSuc) {
        // The animation lasts 2000 ms and isJoinSuc is passed through unchanged.
        goldCoinView.playAnimation(false, false, false, 2000L, spannable, null, isJoinSuc);
    }

    /**
     * Leaves currentIndex unchanged. Every tab child must be a TextView, and contentFrame needs a
     * child for every tab index, because both are read at the same index.
     */
    public void setCurrentIndex(int index) {
        switch (videoThemeType) {
            case 1:
                for (int i = 0; i < tabContainer.getChildCount(); i++) {
                    TextView tabView = (TextView) tabContainer.getChildAt(i);
                    View childView = contentFrame.getChildAt(i);
                    if (i == index) {
                        tabView.setTextColor(getResources().getColor(R.color.cl_ffffff));
                        tabView.setBackgroundColor(getResources().getColor(R.color.cl_37B854));
                        childView.setVisibility(VISIBLE);
                    } else {
                        tabView.setTextColor(getResources().getColor(R.color.cl_666666));
                        tabView.setBackgroundColor(getResources().getColor(R.color.cl_caf8fc));
                        childView.setVisibility(GONE);
                    }
                }
                break;
            case 2:
                for (int i = 0; i < tabContainer.getChildCount(); i++) {
                    TextView tabView = (TextView) tabContainer.getChildAt(i);
                    View childView = contentFrame.getChildAt(i);
                    if (i == index) {
                        tabView.setTextColor(getResources().getColor(R.color.cl_ffffff));
                        tabView.setBackgroundColor(getResources().getColor(R.color.cl_7675F9));
                        childView.setVisibility(VISIBLE);
                    } else {
                        tabView.setTextColor(getResources().getColor(R.color.cl_ffffff));
                        tabView.setBackgroundColor(getResources().getColor(R.color.cl_252341));
                        childView.setVisibility(GONE);
                    }
                }
                break;
            case 3:
                for (int i = 0; i < tabContainer.getChildCount(); i++) {
                    TextView tabView = (TextView) tabContainer.getChildAt(i);
                    View childView = contentFrame.getChildAt(i);
                    if (i == index) {
                        tabView.setTextColor(getResources().getColor(R.color.cl_ffffff));
                        tabView.setBackgroundColor(getResources().getColor(R.color.cl_FF44C7E8));
                        childView.setVisibility(VISIBLE);
                    } else {
                        tabView.setTextColor(getResources().getColor(R.color.cl_FFCCCCCC));
                        tabView.setBackgroundColor(getResources().getColor(R.color.cl_FF333333));
                        childView.setVisibility(GONE);
                    }
                }
                break;
        }
    }

    public void setOnTabClickListener(OnTabClickListener clickListener) {
        this.tabClickListener = clickListener;
    }

    public interface OnTabClickListener {
        void onTabClick(int index, View v);
    }

    /**
     * A new theme always shows tab 0 and sets currentIndex to 0.
     */
    public void setVideoThemeType(int videoThemeType) {
        this.videoThemeType = videoThemeType;
        selectFirstTab();
    }

    private void selectFirstTab() {
        // currentIndex is set before the restyle, so a later click on tab 0 is ignored.
        currentIndex = 0;
        setCurrentIndex(0);
    }

    /** Plays the gold-coin award over the tabs. */
    public void showGoldTip(Spannable spannable, boolean onlyMainScreen) {
        // onlyMainScreen is handed on as the isJoinSuc flag of playCoinAnimation.
        playCoinAnimation(spannable, onlyMainScreen);
    }

    public void setRankList(boolean isMeiquan, List<AwardRank.ValueBean.ListBean> datas) {
        updateRank(isMeiquan, datas);
    }

    public void addTab(View contentView) {
        addContentView(contentView);
    }
}
