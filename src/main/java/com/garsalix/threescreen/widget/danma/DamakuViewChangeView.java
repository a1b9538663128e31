/*
 * Shows three danmaku display options (top, left, close) as icon-and-label pairs, and each show
 * method leaves one pair selected and the other two not. A tap goes through onViewClicked. If a
 * DanmuTypeClickListener has been set, it calls the matching listener method, moves the selection
 * and posts a DanMuIconEvent on the default EventBus. The select methods move only the selection,
 * for callers that change the mode elsewhere. Views are bound in initView, so every constructor
 * stores the context before calling it.
 */
package com.garsalix.threescreen.widget.danma;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garsalix.R;
import com.garsalix.threescreen.event.DanMuIconEvent;
import com.garsalix.threescreen.listener.DanmuTypeClickListener;

import org.greenrobot.eventbus.EventBus;

public class DamakuViewChangeView extends ConstraintLayout {

    @BindView(R.id.btn_close_danmu)
    LinearLayout btnCloseDanmu;
    @BindView(R.id.btn_left_danmu)
    LinearLayout btnLeftDanmu;
    @BindView(R.id.btn_top_danmu)
    LinearLayout btnTopDanmu;
    @BindView(R.id.iv_top_danmu)
    ImageView ivTopDanmu;
    @BindView(R.id.tv_top_danmu)
    TextView tvTopDanmu;
    @BindView(R.id.iv_left_danmu)
    ImageView ivLeftDanmu;
    @BindView(R.id.tv_left_danmu)
    TextView tvLeftDanmu;
    @BindView(R.id.iv_close_danmu)
    ImageView ivCloseDanmu;
    @BindView(R.id.tv_close_danmu)
    TextView tvCloseDanmu;

    /**
     * Used by initView to inflate the layout, so each constructor assigns it before calling
     * initView.
     */
    private Context context;

    /**
     * Null until setDanMuTypeClickListener is called, and while it is null a tap changes nothing
     * at all.
     */
    private DanmuTypeClickListener clickListener;

    public DamakuViewChangeView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public DamakuViewChangeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView();
    }

    public DamakuViewChangeView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // With attachToRoot true, the inflated children join this view and inflate returns this
        // view itself, so the bind call below fills this object's fields.
        View rootView = LayoutInflater.from(context).inflate(R.layout.damakuview_change_view, this, true);
        ButterKnife.bind(rootView);

        // Top is the starting choice. Only its pair is set here, so the left and close pairs keep
        // whatever selected state the layout gives them.
        ivTopDanmu.setSelected(true);
        tvTopDanmu.setSelected(true);
    }

    // Each choice is only applied and broadcast when a listener is set
    @OnClick({R.id.btn_close_danmu, R.id.btn_left_danmu, R.id.btn_top_danmu})
    public void onViewClicked(View view) {
        // All three buttons share this handler and are told apart by id. In each case the listener
        // acts first, then the highlight moves, then the event says which icon to show. For
        // example, tapping left calls showDanmuLeft, selects the left pair and posts position
        // LEFT.
        switch (view.getId()) {
            case R.id.btn_close_danmu:
                if (clickListener != null) {
                    clickListener.closeDanmu();
                    showCloseSelected();
                    EventBus.getDefault().post(DanMuIconEvent.create("ShowDanMuIconEvent", DanMuIconEvent.DanMuIconPosition.CLOSE));
                }
                break;
            case R.id.btn_left_danmu:
                if (clickListener != null) {
                    clickListener.showDanmuLeft();
                    showLeftSelected();
                    EventBus.getDefault().post(DanMuIconEvent.create("ShowDanMuIconEvent", DanMuIconEvent.DanMuIconPosition.LEFT));
                }
                break;
            case R.id.btn_top_danmu:
                if (clickListener != null) {
                    clickListener.showDanmuTop();
                    showTopSelected();
                    EventBus.getDefault().post(DanMuIconEvent.create("ShowDanMuIconEvent", DanMuIconEvent.DanMuIconPosition.TOP));
                }
                break;
        }
    }

    /**
     * Sets all six views, not only the new pair, so the previous choice is cleared whichever it
     * was. The two methods below follow the same pattern for their own pair.
     */
    public void showTopSelected(){
        ivTopDanmu.setSelected(true);
        tvTopDanmu.setSelected(true);
        ivLeftDanmu.setSelected(false);
        tvLeftDanmu.setSelected(false);
        ivCloseDanmu.setSelected(false);
        tvCloseDanmu.setSelected(false);
    }

    public void showLeftSelected(){
        ivTopDanmu.setSelected(false);
        tvTopDanmu.setSelected(false);
        ivLeftDanmu.setSelected(true);
        tvLeftDanmu.setSelected(true);
        ivCloseDanmu.setSelected(false);
        tvCloseDanmu.setSelected(false);
    }

    public void showCloseSelected(){
        ivTopDanmu.setSelected(false);
        tvTopDanmu.setSelected(false);
        ivLeftDanmu.setSelected(false);
        tvLeftDanmu.setSelected(false);
        ivCloseDanmu.setSelected(true);
        tvCloseDanmu.setSelected(true);
    }

    /**
     * A new listener takes effect on the next tap, and passing null makes the buttons inert again.
     */
    public void setDanMuTypeClickListener(DanmuTypeClickListener listener){
        this.clickListener = listener;
    }

    /**
     * Moves the highlight only, with no listener call and no event, so a caller updating the view
     * from outside does not cause a new broadcast.
     */
    public void selectTop() {
        showTopSelected();
    }

    public void selectLeft() {
        showLeftSelected();
    }

    public void selectClose() {
        showCloseSelected();
    }
}
