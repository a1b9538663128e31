/*
 * Shows the user's saved addresses in a RecyclerView, one row per UserAddressInfo, with receiver
 * name, mobile, the area joined to the street address, a default badge and a selection image. The
 * selection image appears only in edit mode. setAddresses swaps the list and the mode together and
 * then redraws every row. Taps on a row's info area or selection image go to the optional
 * AddressClickListener with the row's position. The edit label opens the add/edit address screen,
 * prefilled from that row's fields.
 */
package com.garsalix.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.my.UserAddressInfo;
import com.garsalix.common.util.ViewUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 :用户地址列表
 */
public class AddressManageAdapter extends RecyclerView.Adapter {

    /**
     * setAddresses replaces this with the caller's list, so clearAddresses and getAddresses then
     * act on that same caller-owned list; getItemCount treats a null list as empty.
     */
    private List<UserAddressInfo> addresses = new ArrayList<>();

    private Context context;

    private AddressClickListener listener = null;

    /**
     * Read on every bind, so assigning it directly only changes rows after a refresh; setAddresses
     * sets it and refreshes in one step.
     */
    public boolean editMode;

    public AddressManageAdapter(Context context) {
        this.context = context;
    }

    public AddressViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address_manage_list, null));
    }

    /**
     * The position is captured by the click handlers below, so the listener receives the position
     * the row had when it was last bound.
     */
    public void bindAddress(AddressViewHolder holder, final int position) {
        final UserAddressInfo info = addresses.get(position);
        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; taps are ignored until setOnItemClickListener supplies
                // one.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        holder.selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        if (editMode) {
            holder.selectImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectImage.setVisibility(View.GONE);
        }
        // The selected state is applied even while the image is hidden, so it is already correct
        // when edit mode turns the image on.
        holder.selectImage.setSelected(info.selected);
        // Only a defaultFlag of exactly 1 shows the default badge; every other value hides it,
        // which matters because holders are reused.
        if (info.defaultFlag == 1) {
            holder.defaultImage.setVisibility(View.VISIBLE);
        } else {
            holder.defaultImage.setVisibility(View.GONE);
        }
        // Concatenating with an empty string turns the field into text; a null name shows as the
        // word null.
        holder.nameText.setText(info.receiverName + "");
        holder.mobileText.setText(info.mobile + "");
        // Area and street address are joined with no separator, e.g. area "X" and address "Y"
        // display as "XY".
        holder.addressText.setText(info.detailArea + info.receiverAddress);
        holder.editText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row's id and current fields so the edit screen opens
                        // prefilled; the final false argument is forwarded as given.
                        ViewUtility.navigateIntoAddOrEditAddress(context,
                                info.addressId,
                                info.receiverName,
                                info.mobile,
                                info.defaultFlag,
                                info.detailArea,
                                info.receiverAddress,
                                false);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return (addresses == null ? 0 : addresses.size());
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAddress((AddressViewHolder) holder, position);
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        ImageView selectImage;
        ImageView defaultImage;
        TextView nameText;
        TextView mobileText;
        TextView addressText;
        TextView editText;
        RelativeLayout rootView;
        LinearLayout infoLayout;

        public AddressViewHolder(View itemView) {
            super(itemView);
            selectImage = (ImageView) itemView.findViewById(R.id.imgSelect);
            defaultImage = (ImageView) itemView.findViewById(R.id.imgAddressIsDefault);
            nameText = (TextView) itemView.findViewById(R.id.tvAddressName);
            mobileText = (TextView) itemView.findViewById(R.id.tvAddressMobile);
            addressText = (TextView) itemView.findViewById(R.id.tvAddress);
            editText = (TextView) itemView.findViewById(R.id.tvEdit);
            rootView = (RelativeLayout) itemView.findViewById(R.id.relRootView);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.llInfo);
        }
    }

    /**
     * Stores the caller's list by reference rather than copying it, then notifies a full data
     * change so every row is rebound in the new mode.
     */
    public void setAddresses(List<UserAddressInfo> list, boolean editMode) {
        this.editMode = editMode;
        this.addresses = list;

        notifyDataSetChanged();
    }

    /**
     * Empties the current list in place without notifying the RecyclerView; the caller must
     * trigger a refresh for the rows to disappear.
     */
    public void clearAddresses() {
        addresses.clear();
    }

    public List<UserAddressInfo> getAddresses() {
        return addresses;
    }

    public void setOnItemClickListener(AddressClickListener listener) {
        this.listener = listener;
    }

    public interface AddressClickListener {
        public void onItemClick(View view, int position);
    }
}
