/*
 * Shows campuses from NearbySchool.ValueBean in RecyclerView rows with name, distance, address,
 * contact number and logo. setSchools replaces the list, works out whether any campus carries a
 * distance, and refreshes. bindItem fills a row and wires two taps: the phone line opens a confirm
 * dialog that can start the dialer, and the whole row reports its position to the
 * OnItemClickListener if one is set.
 */
package com.garsalix.nearbyschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;
import com.garsalix.bean.nearbyschool.NearbySchool;
import com.garsalix.common.util.AMapUtil;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;

import java.util.List;

/**
 * Function : 附近学校列表适配器
 */

public class NearbySchoolAdapter extends RecyclerView.Adapter {

    Context context;
    List<NearbySchool.ValueBean> schools;
    private OnItemClickListener listener;
    /**
     * True when the last non-empty list given to setSchools had at least one campus with a nonzero
     * distance.
     */
    private boolean distanceKnown = false;

    public NearbySchoolAdapter(Context context) {
        this.context = context;
    }

    public NearbySchoolViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby_school, parent, false);
        return new NearbySchoolViewHolder(view);
    }

    public void bindItem(NearbySchoolViewHolder holder, final int position) {
        holder.titleText.setText(schools.get(position).getCampusName());
        // A distance of 0 is treated as unknown and shows an empty label instead of a formatted
        // length; the label is made visible in both branches.
        if (schools.get(position).getDistance() == 0) {
            holder.distanceText.setVisibility(View.VISIBLE);
            holder.distanceText.setText("");
        } else {
            holder.distanceText.setVisibility(View.VISIBLE);
            holder.distanceText.setText(AMapUtil.getFriendlyLengthKM(schools.get(position).getDistance()));
        }
        holder.locationText.setText(schools.get(position).getAddress());
        holder.phoneText.setText(schools.get(position).getContactWay());
        holder.phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact value is read from the list at tap time; an empty one makes the tap
                // do nothing.
                if (!TextUtils.isEmpty(schools.get(position).getContactWay())) {
                    // The dialog's left button is labelled cancel and the right one call; only a
                    // tap on the right button acts.
                    DialogUtils.dialogMessage(context, schools.get(position).getContactWay(), "取消", "呼叫", new CustomDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.CustomDialogClickType type) {
                            if (type.equals(CustomDialog.CustomDialogClickType.RIGHT)) {
                                // ACTION_DIAL with a tel: URI opens the dialer with the number
                                // filled in and does not place the call itself.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + schools.get(position).getContactWay()));
                                context.startActivity(intent);
                            }
                        }
                    });
                }
            }
        });
        com.hss01248.image.b_2.a(context)
                .a(R.drawable.default_school, false)
                .d(R.drawable.default_school)
                .c(R.drawable.default_school)
                .b(10, context.getResources().getColor(R.color.transparent))
                .a(String.valueOf(schools.get(position).getLogo()))
                .a(holder.schoolImage);
        // The whole row reports its bound position; with no listener set, taps are ignored.
        holder.schoolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // schools is null until setSchools runs, so setSchools must be called before the adapter
        // is attached.
        return schools.size();
    }

    /** The campuses the list shows now (all of them, or those of the chosen school). */
    public List<NearbySchool.ValueBean> getSchools() {
        return schools;
    }

    /**
     * Scans until the first campus with a nonzero distance and stops there. The flag ends true if
     * any campus has a distance and false if all are 0; for example, distances 0, 0, 1.5 give true
     * on the third item. An empty list skips the loop and leaves the flag as it was. A null list
     * throws in the loop before the refresh.
     */
    public void setSchools(List<NearbySchool.ValueBean> schools) {
        this.schools = schools;
        for (NearbySchool.ValueBean schoolBean: schools) {
            distanceKnown = schoolBean.getDistance() != 0;
            if (distanceKnown) {
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 是否知道距离
     */
    public boolean isDistanceKnown() {
        return distanceKnown;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((NearbySchoolViewHolder)holder, position);
    }

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class NearbySchoolViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout schoolLayout;
        SimpleDraweeView schoolImage;
        TextView titleText;
        TextView locationText;
        TextView phoneText;
        TextView distanceText;

        NearbySchoolViewHolder(View itemView) {
            super(itemView);
            schoolLayout = (ConstraintLayout) itemView.findViewById(R.id.schoolRL);
            schoolImage = (SimpleDraweeView) itemView.findViewById(R.id.schoolSDV);
            titleText = (TextView) itemView.findViewById(R.id.titleTV);
            locationText = (TextView) itemView.findViewById(R.id.locationTV);
            phoneText = (TextView) itemView.findViewById(R.id.teleTV);
            distanceText = (TextView) itemView.findViewById(R.id.distanceTV);
        }
    }

}
