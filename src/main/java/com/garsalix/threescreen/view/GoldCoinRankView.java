/*
 * Shows the gold-coin ranking in a RecyclerView inside a SmartRefreshLayout, with rows supplied
 * through GoldRankAdapter by setData. The view registers itself with the layout as its d_2
 * handler, and its b callback is forwarded to the OnRefreshListener. ChatGoldContainView calls
 * setData and then finishRefresh on each rank update. setVideoThemeType picks the background and
 * passes the theme on to the adapter.
 */
package com.garsalix.threescreen.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.d.d_2;
import com.garsalix.R;
import com.garsalix.bean.threescreen.AwardRank;
import com.garsalix.common.adapter.HeaderFooterAdapter;
import com.garsalix.threescreen.adapter.GoldRankAdapter;

import java.util.List;

/**
 * @类名 GoldCoinRankView
 */
public class GoldCoinRankView extends FrameLayout implements d_2 {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OnRefreshListener refreshListener;
    private GoldRankAdapter adapter;

    public GoldCoinRankView(Context context) {
        this(context, null);
    }

    public GoldCoinRankView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoldCoinRankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_gold_coin_rank, this, true);
        refreshLayout = inflate.findViewById(R.id.smartRefreshLayout);
        recyclerView = inflate.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.a(false);
        refreshLayout.f(false);
        refreshLayout.k(false);
        // Registering this view makes the layout call b, which forwards to refreshListener.
        refreshLayout.a((d_2) this);
        adapter = new GoldRankAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {

            }
        });
    }

    public void setData(boolean isMeiquan, List<AwardRank.ValueBean.ListBean> datas){
        adapter.setMeiquan(isMeiquan);
        adapter.setItems(datas);
    }

    public void finishRefresh(){
        refreshLayout.g();
    }

    @Override
    public void b(l layout) {
        // Does nothing until setOnGoldRankRefreshListener has been called.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public interface OnRefreshListener{
        void onRefresh();
    }

    public void setVideoThemeType(int videoThemeType) {
        // Themes 1 and 2 use drawables and theme 3 a plain color; any other value leaves the
        // background as it was but is still passed to the adapter.
        switch (videoThemeType) {
            case 1:
                refreshLayout.setBackgroundResource(R.drawable.chat_primary_school_bg);
                break;
            case 2:
                refreshLayout.setBackgroundResource(R.drawable.chat_high_school_bg);
               break;
            case 3:
                refreshLayout.setBackgroundResource(R.color.cl_FF242424);
                break;
        }
        if (adapter != null)
            adapter.setVideoThemeType(videoThemeType);
    }

    public void setOnGoldRankRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }
}
