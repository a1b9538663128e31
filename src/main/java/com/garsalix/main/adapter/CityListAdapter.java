/*
 * Backs a single-choice city list: setCities supplies the items, each row shows a name with a
 * check icon and highlight color when its item is selected, and tapping a row marks that city
 * selected, tells the CitySelectionListener and rebinds every row. The selection lives in the
 * items' own selected flags; hasSelection and selectedCity are updated both on click and whenever
 * a selected row is bound. setCities and setOnCitySelectedListener must be called before the list
 * is shown and clicked, as both fields are used without null checks.
 */
package com.garsalix.main.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.home.CityListBean;
import com.garsalix.common.util.StringUtils;

import java.util.List;

/**
 * describe: 城市列表adapter
 */

public class CityListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CityListBean.ValueBean> cities;
    private CityListBean.ValueBean selectedCity;
    private CitySelectionListener listener;
    /**
     * Stays false until a selected row is bound or a row is clicked; nothing in this class sets it
     * back to false.
     */
    private boolean hasSelection = false;

    class CityHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView iconView;
        ConstraintLayout container;

        CityHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.cityTV);
            iconView = (ImageView) v.findViewById(R.id.cityIV);
            container = (ConstraintLayout) v.findViewById(R.id.cityCL);

        }
    }


    public CityListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public void setCities(List<CityListBean.ValueBean> cities) {
        this.cities = cities;
    }

    /**
     * A null city clears every flag but leaves selectedCity as it was; a city not in the list
     * changes nothing. Otherwise each item whose id matches the chosen city's id is flagged and
     * the rest cleared, so duplicate ids all show as selected.
     */
    private void selectCity(CityListBean.ValueBean city) {
        if(city == null){
            for (CityListBean.ValueBean c : cities) {
                c.setSelected(false);
            }
        } else if (cities.contains(city)){
            selectedCity = city;
            for (CityListBean.ValueBean c : cities) {
                if (city.getCityId() == c.getCityId()) {
                    c.setSelected(true);
                } else {
                    c.setSelected(false);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindCityHolder((CityHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCityHolder(parent, viewType);
    }

    public CityHolder createCityHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        return new CityHolder(view);
    }

    public void bindCityHolder(CityHolder holder, final int position) {
        // An empty name clears whatever text a recycled view already shows.
        if (!StringUtils.isEmpty(cities.get(position).getCityName())) {
            holder.nameView.setText(cities.get(position).getCityName());
        } else {
            holder.nameView.setText("");
        }

        // Binding a selected row also records it, so with several flagged items selectedCity ends
        // up as the last one bound.
        if (cities.get(position).isSelected()) {
            hasSelection = true;
            selectedCity = cities.get(position);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.cl_ff0082f5));
        } else {
            holder.iconView.setVisibility(View.GONE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.cl_ff333333));
        }

        // The listener captures the position of this bind; notifyDataSetChanged below rebinds all
        // rows, so each row gets a fresh listener after any change.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cities.contains(cities.get(position))) {
                    hasSelection = true;
                    selectCity(cities.get(position));
                    listener.onSelectionChanged(hasSelection);
                    CityListAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    public boolean hasSelection() {
        return hasSelection;
    }

    public CityListBean.ValueBean getSelectedCity(){
        return selectedCity;
    }

    public void setOnCitySelectedListener(CitySelectionListener listener){
        this.listener = listener;
    }

    public interface CitySelectionListener {
        void onSelectionChanged(boolean isSelected);
    }
}
