/*
 * Adapter for a city list whose rows show a city name with a selection icon, and which also
 * supplies header views keyed by the first character of each city's initials. Item rows come
 * through BaseRecyclerAdapter's onCreate/onBind hooks, while the c and a methods compute header
 * ids, create header views and fill them from the same getItems() list.
 */
package com.garsalix.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.home.CityListBean;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;

public class CityAdapterV2 extends BaseRecyclerAdapter<CityListBean.ValueBean>
	 implements com.b.a.d_2<RecyclerView.ViewHolder>{

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_city_name, parent, false);

        return new ItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, CityListBean.ValueBean item) {
        if(holder instanceof ItemHolder){
	        ItemHolder itemHolder = (ItemHolder) holder;
	        itemHolder.mTeacherName.setText(item.getCityName());
	        itemHolder.mTeacherName.setSelected(item.isSelected());
	        // Selection drives both the name's selected state and the icon, which is removed from
	        // layout (GONE) rather than just hidden when not selected.
	        itemHolder.mSelectIcon.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

	// Header id: first char of the initials, or '#' when none
	@Override public long c(int position) {
		String nameInitials = getItems().get(position).getNameInitials();
		if(TextUtils.isEmpty(nameInitials)){
			nameInitials = "#";
		}
		// For initials "BJ" this returns 'B' widened to 66, so all cities whose initials start
		// with B get the same header id.
		char name = nameInitials.charAt(0);
		return name;
	}

	@Override public RecyclerView.ViewHolder a(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_index_city, parent, false);
		// RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
		// header layout.
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override public void a(RecyclerView.ViewHolder viewholder, int position) {
		// The cast relies on view_index_city having a LinearLayout root; the header shows the full
		// initials string, not only the first character used for the id.
		LinearLayout headerView = (LinearLayout) viewholder.itemView;
		TextView textView = (TextView) headerView.findViewById(R.id.index);
		textView.setText(getItems().get(position).getNameInitials());
	}

	class ItemHolder extends ItemViewHolder {

            @BindView(R.id.teacher_name)
            TextView mTeacherName;
	        @BindView(R.id.selectIcon)
	        ImageView mSelectIcon;

            public ItemHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
}
