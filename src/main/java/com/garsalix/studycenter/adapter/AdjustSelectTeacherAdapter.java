/*
 * Shows teachers as selectable filter rows and also implements d_2 through three methods that work
 * from each teacher's nameInitials. c turns the first letter into a numeric key, the one-argument
 * a inflates a separate index view, and the two-argument a writes the row's initials into that
 * view; teachers without initials fall under #.
 */
package com.garsalix.studycenter.adapter;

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

import com.b.a.d_2;
import com.garsalix.R;
import com.garsalix.bean.my.AdjustSelectorListResult;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;

public class AdjustSelectTeacherAdapter extends BaseRecyclerAdapter<AdjustSelectorListResult.TeacherListBean> implements d_2<RecyclerView.ViewHolder> {
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_adjust_select_teacher_filter_text, parent, false);
        return new ItemHolder(v);
    }

    /**
     * Same binding as the campus list but with teacherName; holders of any other type are ignored.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, AdjustSelectorListResult.TeacherListBean item) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.mFilterText.setText(item.teacherName);
            itemHolder.mSelectionIcon.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
            itemHolder.mFilterText.setSelected(item.isSelected);
        }
    }

    /**
     * Returns the first character of nameInitials widened to long, using # when the initials are
     * null or empty, so teachers sharing a first letter get the same value. Example: ZS gives 'Z',
     * that is 90, and an empty value gives '#', that is 35.
     */
    @Override
    public long c(int position) {
        String pinyin = getItems().get(position).nameInitials;
        if (TextUtils.isEmpty(pinyin)) {
            pinyin = "#";
        }
        char firstChar = pinyin.charAt(0);
        return firstChar;
    }

    /**
     * RecyclerView.ViewHolder is abstract, so the inflated view is wrapped in an empty anonymous
     * subclass.
     */
    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View headerView = inflater.inflate(R.layout.view_adjust_course_index_teacher, parent, false);

        return new RecyclerView.ViewHolder(headerView) {
        };
    }

    /**
     * Casts the root view to LinearLayout, so that layout's root must be one. It writes the full
     * initials, not just the first letter used by c, so ZS shows ZS.
     */
    @Override
    public void a(RecyclerView.ViewHolder holder, int position) {
        LinearLayout itemView = (LinearLayout) holder.itemView;
        TextView index = (TextView) itemView.findViewById(R.id.index);
        String initials = getItems().get(position).nameInitials;
        index.setText(TextUtils.isEmpty(initials) ? "#" : initials);
    }

    class ItemHolder extends BaseRecyclerAdapter<AdjustSelectorListResult.TeacherListBean>.ItemViewHolder {

        @BindView(R.id.filter_text)
        TextView mFilterText;
        @BindView(R.id.selection_icon)
        ImageView mSelectionIcon;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
