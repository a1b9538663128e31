package com.garsalix.threescreen.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsalix.bean.threescreen.AwardRank;
import com.garsalix.common.adapter.HeaderFooterAdapter;

/**
 * The gold-coin rank of a lesson: rank, name and coins; the student's own line is highlighted.
 */
public class GoldRankAdapter extends HeaderFooterAdapter<AwardRank.ValueBean.ListBean> {
    private boolean meiquan;
    private int videoThemeType;

    /** Whether the lesson is of the art (meiquan) series, whose rank is styled apart. */
    public void setMeiquan(boolean meiquan) {
        this.meiquan = meiquan;
        notifyDataSetChanged();
    }

    /** Theme 3 is dark; 1 and 2 are the primary- and high-school themes. */
    public void setVideoThemeType(int videoThemeType) {
        this.videoThemeType = videoThemeType;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(30, 20, 30, 20);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, AwardRank.ValueBean.ListBean item) {
        TextView view = (TextView) holder.itemView;
        if (item == null) {
            view.setText("");
            return;
        }
        view.setText(item.getRank() + "  " + item.getStudentName() + "  " + item.getCoinNum() + "金币");
        int normal = videoThemeType == 3 ? Color.WHITE : Color.DKGRAY;
        int self = meiquan ? 0xFFFF6F91 : 0xFFFFC41F;
        view.setTextColor(item.isStudentSelf() ? self : normal);
    }
}
