/*
 * RecyclerView adapter listing students' face records. Each row shows the student name and, when a
 * face photo URL exists, the photo with an edit label; otherwise it shows a placeholder
 * background. The adapter itself handles clicks on the background and edit views, reading the
 * student id stored in the clicked view's tag and passing it to the registered
 * OnHeaderClickListener. Rows come from an internal list that setItems replaces and clearItems
 * empties.
 */
package com.garsalix.facerecord.adapter;

import android.content.Context;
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
import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.bean.facerecord.FaceRecordListBean;

import java.util.ArrayList;
import java.util.List;

public class FaceRecordStudentListAdapter extends RecyclerView.Adapter<FaceRecordStudentListAdapter.MyViewHolder>
        implements View.OnClickListener {
    private Context context;
    /**
     * setItems copies rows into this list rather than keeping the caller's list, while getItems
     * hands out this live list itself.
     */
    private List<FaceRecordListBean> items = new ArrayList<>();
    private OnHeaderClickListener listener;

    public FaceRecordStudentListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_face_record_adapter_view, null));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        FaceRecordListBean bean = items.get(position);

        if (!TextUtils.isEmpty(bean.studentName)) {
            holder.tvStudentName.setText(bean.studentName);
        } else {
            holder.tvStudentName.setText("");
        }

        // 如果没有照片
        if (TextUtils.isEmpty(bean.verifyFaceUrl)) {
            // Without a photo URL the placeholder is shown, and the edit label is INVISIBLE rather
            // than GONE, so it still keeps its space in the row.
            holder.ivStudentHeaderBg.setVisibility(View.VISIBLE);
            holder.ivStudentHeaderPic.setVisibility(View.GONE);
            holder.tvStudentHeaderEdit.setVisibility(View.INVISIBLE);
        } else {
            holder.ivStudentHeaderBg.setVisibility(View.GONE);
            holder.ivStudentHeaderPic.setVisibility(View.VISIBLE);
            holder.tvStudentHeaderEdit.setVisibility(View.VISIBLE);
            // Passes the placeholder drawable, the face URL and the picture view through the b_2
            // chain.
            b_2.a(context)
                    .a(R.drawable.bg_advertising_load, false)
                    .d(R.drawable.bg_advertising_load)
                    .a(bean.verifyFaceUrl)
                    .a(holder.ivStudentHeaderPic);
        }

        // Listener and tag are set again on every bind because holders are recycled; the tag must
        // hold this row's studentId so onClick reads the right one.
        holder.ivStudentHeaderBg.setOnClickListener(this);
        holder.ivStudentHeaderBg.setTag(bean.studentId);

        holder.tvStudentHeaderEdit.setOnClickListener(this);
        holder.tvStudentHeaderEdit.setTag(bean.studentId);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivStudentHeaderBg:
            case R.id.tvStudentHeaderEdit:
                if (listener != null) {
                    // The tag is cast to long, which expects the boxed studentId stored in
                    // onBindViewHolder.
                    listener.onHeaderClick((long) view.getTag());
                }
                break;
        }
    }

    public void setItems(List<FaceRecordListBean> items) {
        // A null or empty list is ignored and the current rows stay shown; call clearItems to
        // empty the list.
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public List<FaceRecordListBean> getItems() {
        return items;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvStudentName)
        TextView tvStudentName;
        @BindView(R.id.ivStudentHeaderPic)
        SimpleDraweeView ivStudentHeaderPic;
        @BindView(R.id.ivStudentHeaderBg)
        ImageView ivStudentHeaderBg;
        @BindView(R.id.tvStudentHeaderEdit)
        TextView tvStudentHeaderEdit;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnHeaderClickListener(OnHeaderClickListener l) {
        this.listener = l;
    }

    public interface OnHeaderClickListener {
        public void onHeaderClick(long studentId);
    }
}
