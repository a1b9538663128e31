package com.garsalix.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.selectclass.FilterCondition;
import com.garsalix.common.base.adapter.OptionAdapter;

/**
 * 校区筛选 of the search results: the campuses under sticky headers of their areas. An entry with
 * an area but no campus stands for the whole area and shows the area name.
 */
public class CampusAdapter extends OptionAdapter<FilterCondition.ValueBean.CampusBean.CampusListBean> implements com.b.a.d_2<RecyclerView.ViewHolder> {

    @Override
    protected String nameOf(FilterCondition.ValueBean.CampusBean.CampusListBean item) {
        return item.getAreaId() != 0 && item.getCampusId() == 0 ? item.getAreaName() : item.getCampusName();
    }

    @Override
    protected boolean isSelected(FilterCondition.ValueBean.CampusBean.CampusListBean item) {
        return item.isSelected();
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
}
