package com.garsalix.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.selectclass.FilterCondition;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;

/**
 * 校区筛选 of the search results: the campuses under sticky headers of their areas. An entry with
 * an area but no campus stands for the whole area and shows the area name.
 */
public class CampusAdapter extends BaseRecyclerAdapter<FilterCondition.ValueBean.CampusBean.CampusListBean> implements com.b.a.d_2<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_filter_text, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, FilterCondition.ValueBean.CampusBean.CampusListBean data) {
        if (viewHolder instanceof ItemHolder) {
            ItemHolder holder = (ItemHolder) viewHolder;
            boolean wholeArea = data.getAreaId() != 0 && data.getCampusId() == 0;
            holder.mFilterText.setText(wholeArea ? data.getAreaName() : data.getCampusName());
            holder.mSelectionIcon.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
            holder.mFilterText.setSelected(data.isSelected());
        }
    }

    /**
     * Header id: the area id, so the campuses of one area share a header.
     */
    @Override
    public long c(int p) {
        return getItems().get(p).getAreaId();
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_index_teacher, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView.findViewById(R.id.index);
        String areaName = getItems().get(position).getAreaName();
        textView.setText(TextUtils.isEmpty(areaName) ? "" : areaName);
    }

    class ItemHolder extends ItemViewHolder {
        TextView mFilterText;
        ImageView mSelectionIcon;

        public ItemHolder(View itemView) {
            super(itemView);
            mFilterText = (TextView) itemView.findViewById(R.id.filter_text);
            mSelectionIcon = (ImageView) itemView.findViewById(R.id.selection_icon);
        }
    }
}
