/*
 * Lists purchasable course types with a price for each, and lets the user pick exactly one by
 * tapping its select button. The selection is kept in each bean's hasSelect flag inside the
 * adapter's own list. A tap rewrites those flags and refreshes every row, and bindViewHolder
 * redraws each icon from its flag. getCourseTypes exposes that same list, so a caller can read
 * which type is picked.
 */
package com.garsalix.better.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.better.OnlineDetailSelectCourseTypeBean;

import java.util.ArrayList;
import java.util.List;

public class OnLineDetailShowShopPriceAdapter extends RecyclerView.Adapter {

  private List<OnlineDetailSelectCourseTypeBean> courseTypes = new ArrayList<>();

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    bindViewHolder((OnLineDetailShowShopPriceViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
    return createHolder(parent, position);
  }

  public OnLineDetailShowShopPriceViewHolder createHolder(ViewGroup parent, int position) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(
        R.layout.item_adapter_online_detail_show_shop_price_view, parent, false);

    return new OnLineDetailShowShopPriceViewHolder(itemView);
  }

  public void bindViewHolder(final OnLineDetailShowShopPriceViewHolder holder,
      final int position) {
    final OnlineDetailSelectCourseTypeBean courseType = courseTypes.get(position);
    if (courseType != null) {
      if (courseType.hasSelect) {
        holder.selectBtn.setImageResource(R.drawable.icon_selection_round38);
      } else {
        holder.selectBtn.setImageResource(R.drawable.icon_not_selection_round38);
      }

      // Single-choice loop: with three rows and row 0 picked, tapping row 1 clears row 0, sets row
      // 1 and clears row 2. Tapping the row that is already picked breaks at its own index, so it
      // stays picked and the rows after it are left alone.
      holder.selectBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          for (int i = 0; i < courseTypes.size(); i++) {
            if (position == i && courseType.hasSelect) {
              break;
            } else if (position == i) {
              courseType.hasSelect = true;
            } else {
              courseTypes.get(i).hasSelect = false;
            }
          }
          // Every row is refreshed because the previously picked row, wherever it sits, needs its
          // icon redrawn.
          notifyDataSetChanged();
        }
      });

      holder.tvBuyCourseDesc.setText(courseType.courseBuyDesc);
      holder.tvBuyCourseType.setText(courseType.courseBuyType);
      holder.tvCoursePrice.setText(courseType.coursePrice);
    }
  }

  @Override
  public int getItemCount() {
    return courseTypes.size();
  }

  public void setCourseTypes(List<OnlineDetailSelectCourseTypeBean> courseTypes) {

    // A null or empty list is ignored, so the old entries and their selection stay on screen.
    if (courseTypes != null && courseTypes.size() > 0) {
      this.courseTypes.clear();
      this.courseTypes.addAll(courseTypes);
      this.notifyDataSetChanged();
    }
  }

  /**
   * Returns the live list, not a copy, so changes to it appear on the adapter's next refresh.
   */
  public List<OnlineDetailSelectCourseTypeBean> getCourseTypes() {
    return courseTypes;
  }

  public class OnLineDetailShowShopPriceViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.select_btn)
    ImageView selectBtn;
    @BindView(R.id.tv_buy_course_type)
    TextView tvBuyCourseType;
    @BindView(R.id.tv_buy_course_desc)
    TextView tvBuyCourseDesc;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;

    public OnLineDetailShowShopPriceViewHolder(View itemView) {
      super(itemView);
      // Looks up the view binding for this holder, which fills the four @BindView fields from
      // itemView.
      ButterKnife.bind(this, itemView);
    }
  }
}
