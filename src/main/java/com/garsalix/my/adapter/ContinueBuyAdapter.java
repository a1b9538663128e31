/*
 * Lists classes offered for continued enrolment in a RecyclerView; the class comment labels it 续报.
 * setItems replaces the ContinueBuyItemBean records and addItems appends them, each followed by a
 * full refresh. onCreateViewHolder inflates item_continue_buy, and onBindViewHolder passes each
 * holder to bindItem. bindItem copies the bean's texts, prices, status icon and colour into the
 * views. It also attaches a click listener that opens the class detail for the bean's class id and
 * reports the click to Sensors Data.
 */
package com.garsalix.my.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.garsalix.R;
import com.garsalix.bean.my.ContinueBuyItemBean;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.title.LorrorexTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-续报Adapter
 */
public class ContinueBuyAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, created empty in the constructor and modified only by setItems and addItems.
     */
    private List<ContinueBuyItemBean> items;
    private Context context;

    public ContinueBuyAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * goodsBeanList must not be null. ArrayList.addAll throws NullPointerException on null, and by
     * then the old items are already cleared.
     */
    public void setItems(List<ContinueBuyItemBean> goodsBeanList) {
        items.clear();
        items.addAll(goodsBeanList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because this adapter only ever creates ContinueBuyAdapter.ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        this.bindItem(viewHolder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_continue_buy, parent, false);
        return new ContinueBuyAdapter.ViewHolder(itemView);
    }

    /**
     * The status icon and text colour are resolved by the bean using the adapter's context.
     */
    public void bindItem(ViewHolder viewHolder, int position) {
        final ContinueBuyItemBean bean = this.items.get(position);
        viewHolder.time.setText(bean.getTime());
        viewHolder.userName.setText(bean.getUserName());
        viewHolder.nowPrice.setText(bean.getNowPrice());

        String oldPrice = bean.getOldPrice();
        // An empty or null old price hides the view; otherwise it is shown. The strike-through
        // flag is OR-ed onto its paint below in either case, which does no harm when repeated on a
        // recycled holder.
        if (TextUtils.isEmpty(oldPrice)) {
            viewHolder.oldPrice.setVisibility(View.GONE);
        } else {
            viewHolder.oldPrice.setVisibility(View.VISIBLE);
            viewHolder.oldPrice.setText(oldPrice);
        }
            //开始时间->结束时间
        viewHolder.startAndEndTime.setText(bean.getStartAndEndTime());
            //地址
        viewHolder.address.setText(bean.getAddress());
        //删除线
        viewHolder.oldPrice.getPaint().setFlags(viewHolder.oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.subjectTitle.setSubjectAndTitle(bean.getSubject(), bean.getTitle());
        //续报状态文字
        viewHolder.continueBuyText.setText(bean.getContinueBuyText());

        // 续报状态图标
        viewHolder.continueBuyIcon.setImageResource(bean.getContinueImageRes(context));
        // 续报状态文字颜色
        viewHolder.continueBuyText.setTextColor(bean.getContinueTextColor(context));

        //第一个item显示顶部分界线
        if (position == 0) {
            // Only the row at position 0 shows the top divider. splitBottom is never changed here,
            // so it keeps the layout's setting.
            viewHolder.splitTop.setVisibility(View.VISIBLE);
        } else {
            viewHolder.splitTop.setVisibility(View.GONE);
        }


        com.hss01248.image.b_2.a(context)
                .a(R.drawable.picture_defaultface, false)
                .d(R.drawable.picture_defaultface)
                .c(R.drawable.picture_defaultface)
                .a(bean.getTeacherIcon()).a(viewHolder.userIcon);

            // Each bind replaces the previous listener. The new one captures this row's bean, so a
            // recycled holder opens the class of the row it currently shows.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    ViewUtility.skipToContinueClassDetail(context, bean.getClassId(), "续报");
                    // Tracking runs after the navigation call, so the click is reported only if
                    // skipToContinueClassDetail returns normally.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends without clearing and has the same non-null requirement as setItems. The whole list
     * is rebound, not only the new range.
     */
    public void addItems(List<ContinueBuyItemBean> goodsBeanList) {
        items.addAll(goodsBeanList);
        notifyDataSetChanged();
    }

    /**
     * Views are assigned by ContinueBuyAdapter$ViewHolder_ViewBinding through ButterKnife.bind in
     * the constructor. The fields stay package-private so the binding class can set them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        @BindView(R.id.item_layout)
        View itemLayout;
        @BindView(R.id.split_top)
        View splitTop;
        @BindView(R.id.subject_title)
        LorrorexTitle subjectTitle;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.user_icon)
        SimpleDraweeView userIcon;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.old_price)
        TextView oldPrice;
        @BindView(R.id.now_price)
        TextView nowPrice;
        @BindView(R.id.split_bottom)
        View splitBottom;
        @BindView(R.id.start_and_end_time)
        TextView startAndEndTime;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.continue_buy_icon)
        ImageView continueBuyIcon;
        @BindView(R.id.continue_buy_text)
        TextView continueBuyText;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, rootView);
        }
    }
}
