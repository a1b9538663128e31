/*
 * Shows a shopping cart list of ShopCardItemBean rows in a RecyclerView and keeps track of which
 * rows are selected. In shop mode the selection lives on each bean's choose flag, and only beans
 * that are both valid and signed up can be chosen. In edit mode it lives in selectedIds as cart
 * ids, and any row can be picked. onBindViewHolder draws each row from that state and wires clicks
 * either to the CartChangeListener or to toggling selectedIds. The count, total, id and order-item
 * queries read the same state. setData and setMode both clear selectedIds.
 */
package com.garsalix.my.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.bean.my.CourseType;
import com.garsalix.bean.my.ShopCardItemBean;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonCourseLabel;
import com.garsalix.common.view.title.NewCourseItemTitle;
import com.garsalix.common.view.title.NewCourseTeacherView;
import com.garsalix.common.view.widget.SwipeMenuLayout;
import com.garsalix.my.view.ShopCardActivity;
import com.garsalix.my.widget.ShopCardTitleView;
import com.garsalix.order.contract.OrderContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShopCardAdapter extends RecyclerView.Adapter<ShopCardAdapter.ViewHolder> {
	private static final String PRICE_TAG = ResourceHelper.getString(R.string.price_tag);
	private Context context;
	/**
	 * Owned list that setData refills in place and removeById shrinks; getItems hands out this
	 * same instance.
	 */
	private List<ShopCardItemBean> items;

	private CartChangeListener listener;
	/**
	 * Cart ids selected in edit mode; shop mode uses the beans' choose flags instead and ignores
	 * this set.
	 */
	private Set<Long> selectedIds = new HashSet<>();
	private ShopCardActivity.CartMode mode = ShopCardActivity.CartMode.shop;

	/**
	 * In shop mode the adapter only reports choose and unchoose clicks and never flips the bean's
	 * flag itself; the row changes only after toggleChoose, selectAll, deselectAll or setData is
	 * called.
	 */
	public interface CartChangeListener {

		void onItemSelected(long cartId);

		void onAddProduct(long jointID, long studentId, String gradeName);

		void onChoose(long cartId);

		void onUnchoose(long cartId);

		void onDelete(long cartId);
	}

	public ShopCardAdapter(Context context) {
		this.context = context;
		items = new ArrayList<>();
	}

	/**
	 * Copies the given beans into the adapter's own list, so later changes to the caller's list
	 * are not seen; any edit-mode selection is dropped.
	 */
	public void setData(List<ShopCardItemBean> items) {
		this.items.clear();
		this.selectedIds.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// The click listeners below capture this bean, so a click acts on the bean bound here
		// rather than looking its position up again.
		ShopCardItemBean item = items.get(position);
		// Holders are recycled, so these defaults reset visibility a previous row may have changed
		// before this row's rules apply.
		holder.invalidReason.setVisibility(View.GONE);
		holder.tvStartTimeCourse.setVisibility(View.GONE);
		holder.nowPriceTag.setVisibility(View.VISIBLE);
		holder.nowPrice.setText(item.getNowPrice());
		// In shop mode the icon follows validity, sign-up and choose state; in edit mode it
		// follows only selectedIds membership, so an invalid row can still show as selected there.
		if (mode == ShopCardActivity.CartMode.shop) {
			if (item.isValid()) {
				//是否已报名
				if (item.isSignUp()) {
					holder.tvStartTimeCourse.setVisibility(View.GONE);
					if (item.isChoose()) {
						holder.selectBtn.setImageResource(R.drawable.item_shopcard_selector);
					} else {
						holder.selectBtn.setImageResource(R.drawable.item_shopcard_un_selector);
					}
				}else{
					// For a row not yet signed up, a non-empty tip shows tvStartTimeCourse, which
					// later decides whether the teacher view is hidden.
					if(TextUtils.isEmpty(item.getCourseSignStartTimeTip()))
					{
						holder.tvStartTimeCourse.setVisibility(View.GONE);
					}else {
						holder.tvStartTimeCourse.setVisibility(View.VISIBLE);
						holder.tvStartTimeCourse.setText(item.getCourseSignStartTimeTip());
					}
					holder.selectBtn.setImageResource(R.drawable.icon_cannot_selection_round);
				}
			} else {
				holder.selectBtn.setImageResource(R.drawable.icon_shopcard_diss);
			}
		} else {
			if (selectedIds.contains(item.getCartId())) {
				holder.selectBtn.setImageResource(R.drawable.icon_selection_red38);
			} else {
				holder.selectBtn.setImageResource(R.drawable.item_shopcard_un_selector);
			}
		}
		// Valid rows use one highlight colour. activityType 2 shows a struck-through original
		// price with a discount label. isPart with isLimitTime replaces the now-price set above
		// with the limit price, and isPart without it shows a joint-price label. Any other row
		// hides both the old price and the label.
		if (item.isValid()) {
			holder.invalidReason.setTextColor(ResourceHelper.getColor(R.color.cl_fc4e36));
			holder.nowPrice.setTextColor(ResourceHelper.getColor(R.color.cl_fc4e36));
			holder.nowPriceTag.setTextColor(ResourceHelper.getColor(R.color.cl_fc4e36));
			holder.tvActivityUnitApply.setVisibility(View.GONE);
			if (item.activityType == 2) {
				holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				holder.oldPrice.setVisibility(View.VISIBLE);
				holder.oldPrice.setText(item.getOriginalMoney());
				holder.invalidReason.setVisibility(View.VISIBLE);
				holder.invalidReason.setText(context.getResources().getString(R.string.shop_card_one_subject_discounts));
				holder.invalidReason.setBackground(ResourceHelper.getDrawable(R.drawable.shape_bg_solid_pink_20_oval));
			} else {
				if (item.isPart) {
					if (item.isLimitTime) {
						holder.oldPrice.setVisibility(View.GONE);
						holder.invalidReason.setVisibility(View.GONE);
						holder.nowPrice.setText(item.getLimitPrice());
					} else {
						holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						holder.oldPrice.setVisibility(View.VISIBLE);
						holder.oldPrice.setText(item.getOriginalMoney());
						holder.invalidReason.setVisibility(View.VISIBLE);
						holder.invalidReason.setText(context.getResources().getString(R.string.shop_card_one_subject_join_price));
						holder.invalidReason.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_solid_pink_20_oval));
					}

				} else {
					holder.oldPrice.setVisibility(View.GONE);
					holder.invalidReason.setVisibility(View.GONE);
				}
			}
		} else {
			holder.invalidReason.setTextColor(ResourceHelper.getColor(R.color.cl_ffffff));
			holder.tvActivityUnitApply.setVisibility(View.GONE);
			holder.oldPrice.setVisibility(View.GONE);
			holder.nowPrice.setTextColor(context.getResources().getColor(R.color.cl_d8d8d8));
			holder.nowPriceTag.setTextColor(context.getResources().getColor(R.color.cl_d8d8d8));
			// Invalid rows are greyed. Type 1 keeps the label hidden and type 2 shows the discount
			// label on grey. Any other type shows the bean's own reason only if it is non-empty,
			// otherwise the label stays GONE from the reset above.
			switch (item.activityType) {
				case 1: {
					holder.invalidReason.setVisibility(View.GONE);
					break;
				}
				case 2: {

					holder.invalidReason.setVisibility(View.VISIBLE);
					holder.invalidReason.setText(context.getResources().getString(R.string.shop_card_one_subject_discounts));
					holder.invalidReason.setBackground(context.getResources().getDrawable(R.drawable.bg_2_corner_grey));
					break;

				}
				default: {
					if (!TextUtils.isEmpty(item.invalidReason()) && !item.isValid()) {
						holder.invalidReason.setVisibility(View.VISIBLE);
						holder.invalidReason.setText(item.invalidReason());
						holder.invalidReason.setBackground(context.getResources().getDrawable(R.drawable.bg_2_corner_grey));
					}
					break;
				}
			}
		}
		// activityTitle reaches the title view only when warnMessage is non-empty; the third
		// argument is the negation of highestDiscount. The add-product callback is replaced on
		// every bind so it forwards the current bean's jointId, studentId and gradeName.
		if (item.hasShowUnitCLass) {
			if (!TextUtils.isEmpty(item.warnMessage)) {
				if (!TextUtils.isEmpty(item.activityTitle)) {
					holder.shopCardTitleView.setData(item.activityTitle, item.warnMessage, !item.highestDiscount);
				} else {
					holder.shopCardTitleView.setData(null, item.warnMessage, !item.highestDiscount);
				}
			} else {
				holder.shopCardTitleView.setData(null, null, false);
			}
			holder.shopCardTitleView.setVisibility(View.VISIBLE);
			holder.shopCardTitleView.setShopCardTitleAddProductListener(new ShopCardTitleView.OnAddProductListener() {
				@Override
				public void onAddProduct() {
					if (listener != null) {
						listener.onAddProduct(item.jointId, item.studentId, item.gradeName);
					}
				}
			});
		} else {
			holder.shopCardTitleView.setVisibility(View.GONE);
		}
		//设置item的背景
		switch (item.itemBgType) {
			case TOP_TYPE: {
				holder.studentName.setVisibility(View.VISIBLE);
				holder.itemRoot.setBackground(context.getResources().getDrawable(R.drawable.shop_card_cornerbg_top_selector));
				holder.splitBottom.setVisibility(View.GONE);
				holder.viewLineBottom.setVisibility(View.GONE);
				holder.delete.setBackground(context.getResources().getDrawable(R.drawable.shop_card_red_cornerbg_delete_top));
				break;
			}
			case ONLY_TYPE: {
				holder.studentName.setVisibility(View.VISIBLE);
				holder.itemRoot.setBackground(context.getResources().getDrawable(R.drawable.shop_card_cornerbg_selector));
				holder.splitBottom.setVisibility(View.VISIBLE);
				holder.viewLineBottom.setVisibility(View.GONE);
				holder.delete.setBackground(context.getResources().getDrawable(R.drawable.shop_card_red_cornerbg_delete_right));
				break;
			}
			case BOTTOM_TYPE: {
				holder.studentName.setVisibility(View.GONE);
				holder.itemRoot.setBackground(context.getResources().getDrawable(R.drawable.shop_card_cornerbg_bottom_selector));
				holder.splitBottom.setVisibility(View.VISIBLE);
				holder.viewLineBottom.setVisibility(View.VISIBLE);
				holder.delete.setBackground(context.getResources().getDrawable(R.drawable.shop_card_red_cornerbg_delete_bottom));
				break;
			}
			case NONE_TYPE: {
				holder.studentName.setVisibility(View.GONE);
				holder.itemRoot.setBackground(context.getResources().getDrawable(R.drawable.shop_card_cornerbg_squarebg_selector));
				holder.splitBottom.setVisibility(View.GONE);
				holder.viewLineBottom.setVisibility(View.VISIBLE);
				holder.delete.setBackground(context.getResources().getDrawable(R.drawable.shop_card_red_cornerbg_delete_square));
				break;
			}
		}

		if (item.isValid()) {
			holder.newCourseItemTitle.setTitleColor(context.getResources().getColor(R.color.cl_ff222222));
		} else {
			holder.newCourseItemTitle.setTitleColor(context.getResources().getColor(R.color.cl_ff666666));
		}
		holder.newCourseItemTitle.setData(item.getCourseType(), item.getTitle());

		//标签展示
		if (item.tagList != null && item.tagList.size() > 0) {
			holder.commonCourseLabel.setVisibility(View.VISIBLE);
			holder.commonCourseLabel.setData(item.getCourseType(),item.tagList);
		} else {
			holder.commonCourseLabel.setVisibility(View.GONE);
		}



		// An empty name hides the student name; otherwise the text is set, but the visibility
		// chosen in the switch above is kept, so BOTTOM_TYPE and NONE_TYPE rows still hide it.
		if (TextUtils.isEmpty(item.getStudentName())) {
			holder.studentName.setVisibility(View.GONE);
		} else {
			holder.studentName.setText(item.getStudentName());
		}
		// Only the first row shows splitTop; the title view's own separator is also turned on for
		// that row when the title view is visible.
		if (position == 0&& holder.shopCardTitleView.getVisibility() == View.VISIBLE) {
			holder.shopCardTitleView.setSplitVisible(true);
			holder.splitTop.setVisibility(View.VISIBLE);
		} else  if (position == 0){
			holder.shopCardTitleView.setSplitVisible(false);
			holder.splitTop.setVisibility(View.VISIBLE);
		}else {
			holder.shopCardTitleView.setSplitVisible(false);
			holder.splitTop.setVisibility(View.GONE);
		}
		if (item.getCourseType() == CourseType.FACE_COURSE) {
			holder.llAddress.setVisibility(View.VISIBLE);
			holder.address.setText(item.getSchoolName());
		} else {
			holder.llAddress.setVisibility(View.GONE);
		}
		if (item.getCourseType() == CourseType.ONLINE_COURSE && item.playType == 3) {
			holder.time.setText(context.getResources().getString(R.string.online_class_detail_video_look_des));
			holder.llStudyTime.setVisibility(View.GONE);
		} else {
			holder.llStudyTime.setVisibility(View.VISIBLE);
			holder.startAndEndTime.setText(item.getStartAndEndTime());
			holder.time.setText(item.getTime());
		}
		// This reads the visibility decided in the sign-up branch near the top, so it must stay
		// after that block.
		if (holder.tvStartTimeCourse.getVisibility() == View.VISIBLE) {
			holder.newCourseTeacherView.setVisibility(View.GONE);
		} else {
			holder.newCourseTeacherView.setVisibility(View.VISIBLE);
			holder.newCourseTeacherView.setMultipleTeacher(item.teacherList,item.assistantTeacherList);
		}

		// Every click first checks connectivity. In shop mode, rows that are invalid or not signed
		// up ignore the click, and others report choose or unchoose. In edit mode the cart id is
		// toggled in selectedIds, and the list redraws only when a listener is set.
		holder.selectBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetworkUtils.isConnected(context)) {
					showToast(ToastManager.TOAST_TYPE.ERROR, context.getResources().getString(R.string.no_internet_available));
					return;
				}
				if (mode == ShopCardActivity.CartMode.shop) {
					if (!item.isValid() || !item.isSignUp()) {
						return;
					}
					if (listener != null) {
						if (item.isChoose()) {
							listener.onUnchoose(item.getCartId());
						} else {
							listener.onChoose(item.getCartId());
						}
					}
				} else {
					if (selectedIds.contains(item.getCartId())) {
						selectedIds.remove(item.getCartId());
					} else {
						selectedIds.add(item.getCartId());
					}
					if (listener != null) {
						listener.onItemSelected(item.getCartId());
						notifyDataSetChanged();
					}
				}
			}
		});

		// In shop mode a row click opens a detail screen: the online detail for ONLINE_COURSE,
		// otherwise the continue detail when isResubmit is set, else the regular class detail.
		// Invalid rows show a toast instead. Edit mode toggles the selection the same way the
		// select button does.
		holder.itemRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetworkUtils.isConnected(context)) {
					showToast(ToastManager.TOAST_TYPE.ERROR, context.getResources().getString(R.string.no_internet_available));
					return;
				}
				if (mode == ShopCardActivity.CartMode.shop) {
					if (!item.isValid()) {
						showToast(ToastManager.TOAST_TYPE.ERROR, "课程已失效");
					} else {
						if (item.getCourseType() == CourseType.ONLINE_COURSE) {
							ViewUtility.skipToOnlineClassDetailActivity(context, item.getClassId(), true, "购课单");
						} else {
							if (item.isResubmit()) {
								ViewUtility.skipToContinueClassDetail(context,item.getClassId(), "续报");
							} else {
								ViewUtility.skipToClassDetailActivity(context, item.getClassId(), "购课单");
							}
						}
					}
				} else {
					if (selectedIds.contains(item.getCartId())) {
						selectedIds.remove(item.getCartId());
					} else {
						selectedIds.add(item.getCartId());
					}
					if (listener != null) {
						listener.onItemSelected(item.getCartId());
						notifyDataSetChanged();
					}
				}
			}
		});

		// The swipe menu is closed only when a listener received the delete.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetworkUtils.isConnected(context)) {
					showToast(ToastManager.TOAST_TYPE.ERROR, context.getResources().getString(R.string.no_internet_available));
					return;
				}
				if (listener != null) {
					listener.onDelete(item.getCartId());
					holder.switchMenuLayout.quickClose();
				}
			}
		});

		// Swiping is disabled in edit mode so the delete menu cannot be opened while picking rows.
		if (mode == ShopCardActivity.CartMode.edit) {
			holder.switchMenuLayout.setSwipeEnable(false);
			holder.switchMenuLayout.setSwipeMenuLayoutListener(null);
		} else {
			holder.switchMenuLayout.setSwipeEnable(true);
			holder.switchMenuLayout.setSwipeMenuLayoutListener(new SwipeMenuLayout.SwipeMenuLayoutListener() {
				@Override
				public void onCloseView() {

				}

				@Override
				public void onOpenView() {

				}
			});
		}
	}

	public void setListener(CartChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * The selection is cleared on every switch, but rows redraw here only when entering edit mode;
	 * after going back to shop mode the caller must trigger the redraw.
	 */
	public void setMode(ShopCardActivity.CartMode mode) {
		this.mode = mode;
		selectedIds.clear();
		if (this.mode == ShopCardActivity.CartMode.edit) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Shop mode counts chosen beans that are also valid and signed up. For example, three chosen
	 * rows, one of them invalid, give 2. Edit mode returns the size of selectedIds.
	 */
	public int getChooseCount() {
		int count = 0;
		if (mode == ShopCardActivity.CartMode.shop) {
			for (ShopCardItemBean item : items) {
				if (item.isChoose() && item.isValid() && item.isSignUp()) {
					count += 1;
				}
			}
		} else {
			count = selectedIds.size();
		}
		return count;
	}

	/**
	 * Shop mode chooses only valid, signed-up beans, while edit mode selects every cart id,
	 * invalid ones included.
	 */
	public void selectAll() {
		if (mode == ShopCardActivity.CartMode.shop) {
			for (ShopCardItemBean bean : items) {
				if (bean.isValid() && bean.isSignUp()) {
					bean.setChoose(true);
				}
			}
		} else {
			selectedIds.clear();
			for (ShopCardItemBean bean : items) {
				selectedIds.add(bean.getCartId());
			}
		}
		notifyDataSetChanged();
	}

	public void deselectAll() {
		if (mode == ShopCardActivity.CartMode.shop) {
			for (ShopCardItemBean bean : items) {
				if (bean.isValid() && bean.isSignUp()) {
					bean.setChoose(false);
				}
			}
		} else {
			selectedIds.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * In shop mode every bean with a matching cart id is flipped, so duplicates flip together.
	 */
	public void toggleChoose(long cartId) {
		if (mode == ShopCardActivity.CartMode.shop) {
			for (ShopCardItemBean bean : items) {
				if (cartId == bean.getCartId()) {
					bean.setChoose(!bean.isChoose());
				}
			}
		} else {
			if (selectedIds.contains(cartId)) {
				selectedIds.remove(cartId);
			} else {
				selectedIds.add(cartId);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Each id removes at most one bean, and selectedIds is emptied afterwards even for ids that
	 * were not found.
	 */
	public void removeCartIds(Set<Long> cartIds) {
		for (Long id : cartIds) {
			removeById(id);
		}
		selectedIds.clear();
		notifyDataSetChanged();
	}

	/**
	 * The scan keeps the last bean that matches, and List.remove then removes an element equal to
	 * it, so a duplicate cart id leaves the other beans in the list.
	 */
	private void removeById(long id) {
		ShopCardItemBean itemToDelete = null;
		for (ShopCardItemBean item : items) {
			if (item.getCartId() == id) {
				itemToDelete = item;
			}
		}
		if (itemToDelete != null) {
			items.remove(itemToDelete);
		}
	}

	public List<ShopCardItemBean> getItems() {
		return items;
	}

	/**
	 * Edit mode returns every cart id; shop mode returns only those of valid, signed-up beans.
	 */
	public Set<Long> getValidCartIds() {
		Set<Long> ids = new HashSet<Long>();
		for (ShopCardItemBean bean : items) {
			if (mode == ShopCardActivity.CartMode.edit) {
				ids.add(bean.getCartId());
			} else {
				if (bean.isValid() && bean.isSignUp()) {
					ids.add(bean.getCartId());
				}
			}
		}
		return ids;
	}

	/**
	 * An empty list returns true in both modes. In edit mode the result is whether the selected-id
	 * count equals the row count; in shop mode it is false once any valid, signed-up bean is not
	 * chosen.
	 */
	public boolean isAllSelected() {
		boolean selectAll = true;
		for (ShopCardItemBean bean : items) {
			if (mode == ShopCardActivity.CartMode.edit) {
				selectAll = selectedIds.size() == items.size();
			} else {
				if (bean.isValid() && bean.isSignUp() && !bean.isChoose()) {
					selectAll = false;
				}
			}
		}
		return selectAll;
	}

	/**
	 * Shop mode collects every chosen bean without checking validity or sign-up, unlike
	 * getChooseCount. Edit mode returns the selectedIds set itself, so changes the caller makes to
	 * it change the adapter's selection.
	 */
	public Set<Long> getSelectedCartIds() {
		Set<Long> selectedCartIds = new HashSet<>();
		if (mode == ShopCardActivity.CartMode.shop) {
			for (ShopCardItemBean bean : items) {
				if (bean.isChoose()) {
					selectedCartIds.add(bean.getCartId());
				}
			}
		} else {
			selectedCartIds = selectedIds;
		}
		return selectedCartIds;
	}

	/**
	 * Counts valid, signed-up beans whatever the current mode.
	 */
	public int getValidCount() {
		int validCount = 0;
		for (ShopCardItemBean bean : items) {
			if (bean.isValid() && bean.isSignUp()) {
				validCount++;
			}
		}
		return validCount;
	}

	/**
	 * Sums with BigDecimal so the total has no binary rounding. For example, 19.90 plus 5.10 gives
	 * "¥25.00", and no eligible chosen bean gives "¥0". It reads choose flags regardless of mode.
	 */
	public String getTotalPriceText() {
		BigDecimal price = new BigDecimal(0);
		for (ShopCardItemBean bean : items) {
			if (bean.isChoose() && bean.isValid() && bean.isSignUp()) {
				price = price.add(bean.getPrice());
			}
		}
		return "¥" + price;
	}

	/**
	 * Builds one order entry per valid, signed-up, chosen bean, copying the class, student,
	 * activity, grade and join-type ids the order needs.
	 */
	public List<OrderContract.OrderItem> getSelectedOrderItems() {
		List<OrderContract.OrderItem> selectedOrderItems = new ArrayList<>();

		for (ShopCardItemBean bean : items) {
			if (bean.isValid() && bean.isSignUp() && bean.isChoose()) {
				OrderContract.OrderItem orderItem = new OrderContract.OrderItem();
				orderItem.classId = bean.getClassId();
				orderItem.studentId = bean.getStduentId();
				orderItem.activityId = bean.activityId;
				orderItem.gradeId = bean.gradeId;
				orderItem.joinType = bean.joinType;
				selectedOrderItems.add(orderItem);
			}
		}
		return selectedOrderItems;
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.split_top)
		View splitTop;
		@BindView(R.id.select_btn)
		ImageView selectBtn;
		@BindView(R.id.top_placeholder)
		View topPlaceholder;
		@BindView(R.id.student_name)
		TextView studentName;
		@BindView(R.id.newCourseItemTitle)
		NewCourseItemTitle newCourseItemTitle;
		@BindView(R.id.start_and_end_time)
		TextView startAndEndTime;
		@BindView(R.id.time)
		TextView time;
		@BindView(R.id.address)
		TextView address;
		@BindView(R.id.newCourseTeacherView)
		NewCourseTeacherView newCourseTeacherView;
		@BindView(R.id.old_price)
		TextView oldPrice;
		@BindView(R.id.invalid_reason)
		TextView invalidReason;
		@BindView(R.id.now_price)
		TextView nowPrice;
		@BindView(R.id.item_root)
		LinearLayout itemRoot;
		@BindView(R.id.content)
		LinearLayout content;
		@BindView(R.id.llAddress)
		LinearLayout llAddress;
		@BindView(R.id.llStudyTime)
		LinearLayout llStudyTime;
		@BindView(R.id.delete)
		Button delete;
		@BindView(R.id.switch_menu_layout)
		SwipeMenuLayout switchMenuLayout;
		@BindView(R.id.split_bottom)
		View splitBottom;
		@BindView(R.id.shop_card_title_view)
		ShopCardTitleView shopCardTitleView;
		@BindView(R.id.tv_activity_unit_apply)
		TextView tvActivityUnitApply;
		@BindView(R.id.view_line_bottom)
		View viewLineBottom;
		@BindView(R.id.common_course_label)
		CommonCourseLabel commonCourseLabel;
		@BindView(R.id.now_price_tag)
		TextView nowPriceTag;
		@BindView(R.id.tv_starttime_course)
		TextView tvStartTimeCourse;
		View rootView;

		public ViewHolder(View view) {
			super(view);
			rootView = view;
			// ButterKnife.bind fills the annotated fields by id from this item view and fails on a
			// missing required view.
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Shows the message centred through the shared ToastManager, using the adapter's context.
	 */
	public void showToast(ToastManager.TOAST_TYPE type, String text) {
		ToastManager.getInstance().showToastCenter(context, text, type);
	}
}
