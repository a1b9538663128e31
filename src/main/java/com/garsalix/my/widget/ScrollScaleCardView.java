/*
 * Shows a horizontally scrolling row of gold-list cards held in one LinearLayout child. setCards
 * rebuilds the row. A one-item list gives a single ScaleCardView stretched across the screen, and
 * longer lists give ScaleCardView2 cards with the first one starting big. Tapping one of these
 * cards enlarges it, shrinks every other card and reports its index to listener. The listener is
 * read at click time, so it may be set before or after setCards.
 */
package com.garsalix.my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.garsalix.R;
import com.garsalix.bean.my.GoldListBean;
import com.garsalix.common.util.DisplayUtils;

import java.util.List;

public class ScrollScaleCardView extends HorizontalScrollView {
    /**
     * This is the one direct child, since a HorizontalScrollView takes only one, and every card is
     * added to it.
     */
    private LinearLayout container;
    private OnCardClickListener listener;

    public ScrollScaleCardView(Context context) {
        this(context, null);
    }

    public ScrollScaleCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollScaleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContainer(context);
    }

    private void initContainer(Context context) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCards(final Context context, List<GoldListBean> datas) {
        // A null or empty list skips removeAllViews, so the cards already shown stay.
        if (datas != null && datas.size() > 0) {
            container.removeAllViews();
            if (datas.size() == 1) {
                // A single card fills the screen width minus the side margins
                int spacing = (int) context.getResources().getDimension(R.dimen.x29);
                GoldListBean cardData = datas.get(0);
                final ScaleCardView scaleCardView = new ScaleCardView(context);
                // The card width is the display width minus x29 on each side, with x29 also used
                // as both margins; a 1080 px display with x29 at 40 px gives a 1000 px card. This
                // single card gets no click listener and no setScale call.
                LinearLayout.LayoutParams singleCardParams = new LinearLayout.LayoutParams(DisplayUtils.getDisplayPixelWidth(context) - spacing * 2, LayoutParams.MATCH_PARENT);
                singleCardParams.leftMargin = spacing;
                singleCardParams.rightMargin = spacing;
                scaleCardView.setCardData(cardData);
                container.addView(scaleCardView, singleCardParams);
                return;
            }
            for (int i = 0; i < datas.size(); i++) {
                GoldListBean cardData = datas.get(i);
                final ScaleCardView2 scaleCardView = new ScaleCardView2(context);
                LinearLayout.LayoutParams cardLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Margins: the first card gets x25 on its left, the last card gets x25 on its
                // right, and every other card gets x11 on its right. With three cards that reads
                // x25, card, x11, card, x11, card, x25.
                if (i == 0) {
                    cardLayoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.x25);
                    scaleCardView.setScale(context, true);
                } else {
                    cardLayoutParams.leftMargin = 0;
                    scaleCardView.setScale(context, false);
                }
                if (i == datas.size() - 1) {
                    cardLayoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.x25);
                } else {
                    cardLayoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.x11);
                }
                scaleCardView.setCardData(cardData);
                container.addView(scaleCardView, cardLayoutParams);
                scaleCardView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Enlarge the clicked card and shrink all others
                        int clickIndex = container.indexOfChild(scaleCardView);
                        // The index comes from the captured view at click time rather than from i.
                        // Every child is cast to ScaleCardView2, which holds because this branch
                        // adds only those.
                        for (int j = 0; j < container.getChildCount(); j++) {
                            ScaleCardView2 view2 = (ScaleCardView2) container.getChildAt(j);
                            if (clickIndex == j) {
                                view2.setScale(context, true);
                            } else {
                                view2.setScale(context, false);
                            }
                        }
                        if (listener != null) {
                            listener.onCardClick(clickIndex);
                        }
                    }
                });
            }
        }
    }

    public void setOnCardViewClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    public interface OnCardClickListener {
        void onCardClick(int pos);
    }
}
