/*
 * Renders class-list rows in a RecyclerView and passes taps on them to callbacks. A display mode,
 * fixed at construction, decides three things: whether teachers are hidden, whether a row can be
 * swiped open to a delete button, and whether an add-to-cart icon appears. Each bind first fills
 * the title, schedule, campus, tags, teachers and base price from the item. A switch on the class
 * status then recolours the price and may replace it, and may show a struck-through original
 * price, a status badge or a seats-left note. Row views are reused, so each step sets its views'
 * visibility both ways instead of trusting what a previous item left behind.
 */
package com.garsalix.selectclass.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.bean.my.CourseType;
import com.garsalix.bean.selectclass.ClassListBean;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.title.NewCourseItemTitle;
import com.garsalix.common.view.title.NewCourseTeacherView;
import com.garsalix.common.view.widget.SwipeMenuLayout;
import com.garsalix.selectclass.view.ClassTagLayout;

import java.util.Iterator;

/**
 * <p>
 * Description:班级列表适配器
 * </p>
 */

public class ClassAdapter extends BaseRecyclerAdapter<ClassListBean> {

    /**
     * 普通模式
     */
    public static final int MODE_DEFAULT = 0;

    /**
     * 隐藏教师显示
     */
    public static final int MODE_HIDE_TEACHER = 1;

    /**
     * 删除模式 显示删除栏
     */
    public static final int MODE_DELETABLE = 2;

    /**
     * 加入购物车模式
     */
    public static final int MODE_ADD_TO_CART = 3;


    /**
     * One of the MODE_ constants, set only in the constructor, so it applies to every row. Any
     * other value behaves like MODE_DEFAULT, except in status 1, where only MODE_DEFAULT shows the
     * enrolment start time.
     */
    private int mode;

    /**
     * May stay null; tapping the cart icon of a class not yet in the cart then does nothing.
     */
    private AddToCartListener addToCartListener;

    /**
     * May stay null; the delete button then ignores taps.
     */
    private DeleteListener deleteListener;

    /**
     * The mode cannot be changed later, so a list that needs another mode needs a new adapter.
     */
    public ClassAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent, because the RecyclerView attaches the row itself. Every row
        // uses this one layout, and viewType is ignored.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_class, parent, false);
        return new ItemHolder(inflate);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position, final ClassListBean item) {
        // Holders of any other type are left as they are.
        if (holder instanceof ItemHolder) {
            ItemHolder viewHolder = (ItemHolder) holder;

            // The course type is read through getCourseType, while most other data comes straight
            // from public fields of the item.
            viewHolder.newCourseItemTitle.setData(item.getCourseType(), item.className);

            /*在线课录播类型，不显示上课时间*/
            if (item.getCourseType() == CourseType.ONLINE_COURSE && item.playType == 3){
                viewHolder.mIconDate.setVisibility(View.GONE);
                viewHolder.mClassDate.setVisibility(View.GONE);
                viewHolder.mClassTime.setText("可随时观看");
            }else{
                // Recorded online classes (playType 3) hide the date and put a fixed text in the
                // time field; the time icon stays visible. All other classes show the date range
                // as start, a hyphen, then end, so start A and end B give "A-B". The time field
                // shows the weekday, two spaces, then the time slot.
                viewHolder.mIconDate.setVisibility(View.VISIBLE);
                viewHolder.mClassDate.setVisibility(View.VISIBLE);
                viewHolder.mClassDate.setText(String.valueOf(item.classDateStartTime + "-" + item.classDateEndTime));
                viewHolder.mClassTime.setText(String.valueOf(item.weekName + "  " + item.classTimeName));
            }

            /*只有面授课程才显示校区*/
            if (item.getCourseType() == CourseType.FACE_COURSE && !TextUtils.isEmpty(item.campusName)){
                // The campus row appears only for face-to-face classes whose campus name is not
                // empty. Both branches set the icon and the name, so a reused row never keeps the
                // previous item's campus.
                viewHolder.mCampusName.setText(item.campusName);
                viewHolder.mIconCampus.setVisibility(View.VISIBLE);
                viewHolder.mCampusName.setVisibility(View.VISIBLE);
            }else{
                viewHolder.mIconCampus.setVisibility(View.GONE);
                viewHolder.mCampusName.setVisibility(View.GONE);
            }

            viewHolder.mTagLayout.setTags(item.getCourseType(), item.tagList);

            // 教师和助教信息
            if (mode == MODE_HIDE_TEACHER) {
                // INVISIBLE rather than GONE keeps the teacher area's space, so rows keep the same
                // height. Assistants are passed only through setMultipleTeacher. A class with
                // assistants but no teachers therefore shows neither.
                viewHolder.newCourseTeacherView.setVisibility(View.INVISIBLE);
            } else {
                if (item.teacherList != null && item.teacherList.size() > 0) {
                    viewHolder.newCourseTeacherView.setVisibility(View.VISIBLE);
                    viewHolder.newCourseTeacherView.setMultipleTeacher(item.teacherList,
                            item.assistantTeacherList);
                } else {
                    viewHolder.newCourseTeacherView.setVisibility(View.INVISIBLE);
                }
            }

            //设定最终价格
            if (item.classPrice != null) {
                // This base price uses classPrice. The status cases 10, 2, 100, 5 and 9 then
                // replace its text and visibility, so it only lasts for statuses that leave the
                // final price alone, such as 4, 1, 6, 20 and the default. The price tag's
                // visibility is set only here.
                viewHolder.mFinalPrice.setText(formatPrice(item.classPrice,false));
                viewHolder.mFinalPrice.setVisibility(View.VISIBLE);
                viewHolder.finalPriceTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mFinalPrice.setVisibility(View.GONE);
                viewHolder.finalPriceTag.setVisibility(View.GONE);
            }

            //添加到购物车状态绑定
            bindAddToCartButton(viewHolder.mTvAddShop, item.classStatus, item.inCart, item.classId, position);

            // Each case sets the final price and price-tag colour: cl_d8d8d8 for statuses 1, 6, 8
            // and 20, and cl_fc4e36 for all the others. Status codes with no case fall to default.
            switch (item.classStatus) {
                case 4:// 报名中
                    // Open enrolment shows the seats left, computed as numLimit minus occupation,
                    // with only the number coloured.
                    viewHolder.mFinalPrice.setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_fc4e36));
                    viewHolder.finalPriceTag.setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_fc4e36));
                    //班级仅剩的名额
                    Spannable wordSpan = new SpannableString("（ 仅剩" + (item.numLimit - item.occupation) + " ）");
                    // "（ 仅剩" is four characters, so index 4 is the first character of the count.
                    // With numLimit 30 and occupation 27 the text is "（ 仅剩3 ）" and only "3" gets
                    // the color. The span covers every character of the count, up to the trailing " ）".
                    wordSpan.setSpan(new ForegroundColorSpan(TrainApplication.getAppContext().getResources().getColor(R.color.cl_FD6250)), 4, wordSpan.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.mSurplus.setText(wordSpan);

                    viewHolder.mStatusText.setVisibility(View.GONE);
                    viewHolder.mOriginPrice.setVisibility(View.GONE);
                    viewHolder.mSurplus.setVisibility(View.VISIBLE);
                    break;
                case 1:// 未到报名时间
                    // Enrolment not yet open. The badge shows enterStartTime in MODE_DEFAULT and
                    // startTime in every other mode, as the raw strings.
                    viewHolder.mFinalPrice.setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_d8d8d8));
                    viewHolder.finalPriceTag.setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_d8d8d8));
                    if (mode == MODE_DEFAULT) {
                        viewHolder.mStatusText.setText(item.enterStartTime);
                    } else {
                        viewHolder.mStatusText.setText(item.startTime);
                    }

                    viewHolder.mStatusText.setTextColor(ResourceHelper.getColor(R.color.cl_fc4e36));
                    viewHolder.mStatusText.setVisibility(View.VISIBLE);
                    viewHolder.mStatusText.setBackgroundResource(R.drawable.shape_bg_solid_pink_20_oval);

                    viewHolder.mOriginPrice.setVisibility(View.GONE);
                    viewHolder.mSurplus.setVisibility(View.GONE);
                    break;
                case 10:
                    // Status 10 replaces the final price with classPartPrice, or hides it when
                    // that is null. It strikes through classPrice as the original price, and the
                    // badge text comes from the string resource shop_card_one_subject_discounts.
                    if(item.classPartPrice != null){
                        viewHolder.mFinalPrice.setText(formatPrice(item.classPartPrice,false));
                        viewHolder.mFinalPrice.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.mFinalPrice.setVisibility(View.GONE);
                    }
                    viewHolder.mFinalPrice.setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_fc4e36));
                    viewHolder.finalPriceTag.setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_fc4e36));
                    viewHolder.mStatusText.setVisibility(View.VISIBLE);
                    viewHolder.mStatusText.setTextColor(ResourceHelper.getColor(R.color.cl_fc4e36));
                    viewHolder.mStatusText.setBackground(ResourceHelper.getDrawable(R.drawable.shape_bg_solid_pink_20_oval));
                    viewHolder.mStatusText.setText(ResourceHelper.getString(R.string.shop_card_one_subject_discounts));
                    if (item.classPrice != null) {
                        // setFlags replaces every paint flag with strike-through, which drops
                        // anti-aliasing, so the next call turns it back on. The flag stays on this
                        // reused TextView, but the view is only shown in cases that set it again.
                        viewHolder.mOriginPrice.setText(String.valueOf("¥" + item.classPrice));
                        /*中划线*/
                        viewHolder.mOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        /*抗锯齿*/
                        viewHolder.mOriginPrice.getPaint().setAntiAlias(true);
                        viewHolder.mOriginPrice.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.mOriginPrice.setVisibility(View.GONE);
                    }

                    viewHolder.mSurplus.setVisibility(View.GONE);
                    break;
                case 2:// 报名中（限时价）
                // Statuses 2 and 100 share the limited-time price. With classPrice "199" and
                // limittimeTuitionFee "99", the row shows "¥199" struck through, "99" as the final
                // price and a "限时价" badge. Without a limited-time fee, the final price and the
                // badge are both hidden, and only the struck original price remains.
                case 100:
                    if (item.classPrice != null) {
                        viewHolder.mOriginPrice.setText(String.valueOf("¥" + item.classPrice));
                        /*中划线*/
                        viewHolder.mOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        /*抗锯齿*/
                        viewHolder.mOriginPrice.getPaint().setAntiAlias(true);
                        viewHolder.mOriginPrice.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.mOriginPrice.setVisibility(View.GONE);
                    }

                    viewHolder.mFinalPrice.setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_fc4e36));
                    viewHolder.finalPriceTag.setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_fc4e36));
                    if (item.limittimeTuitionFee != null) {
                        viewHolder.mFinalPrice.setText(formatPrice(item.limittimeTuitionFee,false));
                        viewHolder.mStatusText.setTextColor(ResourceHelper.getColor(R.color.cl_fc4e36));
                        viewHolder.mStatusText.setText("限时价");
                        viewHolder.mStatusText.setBackgroundResource(R.drawable.shape_bg_solid_pink_20_oval);
                        viewHolder.mStatusText.setVisibility(View.VISIBLE);
                        viewHolder.mFinalPrice.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mStatusText.setVisibility(View.GONE);
                        viewHolder.mFinalPrice.setVisibility(View.GONE);
                    }

                    viewHolder.mSurplus.setVisibility(View.GONE);
                    break;
                case 5:// 插班价
                    // Works like status 2, but takes the final price from classPartPrice and
                    // labels it "插班价".
                    if(item.classPrice != null){
                        viewHolder.mOriginPrice.setText(String.valueOf("¥" + item.classPrice));
                        /*中划线*/
                        viewHolder.mOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        /*抗锯齿*/
                        viewHolder.mOriginPrice.getPaint().setAntiAlias(true);
                        viewHolder.mOriginPrice.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.mOriginPrice.setVisibility(View.GONE);
                    }
                    viewHolder.mFinalPrice.setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_fc4e36));
                    viewHolder.finalPriceTag.setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_fc4e36));
                    if (item.classPartPrice != null) {
                        viewHolder.mFinalPrice.setText(formatPrice(item.classPartPrice,false));
                        viewHolder.mStatusText.setTextColor(ResourceHelper.getColor(R.color.cl_fc4e36));
                        viewHolder.mStatusText.setText("插班价");
                        viewHolder.mStatusText.setBackgroundResource(R.drawable.shape_bg_solid_pink_20_oval);
                        viewHolder.mStatusText.setVisibility(View.VISIBLE);
                        viewHolder.mFinalPrice.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mStatusText.setVisibility(View.GONE);
                        viewHolder.mFinalPrice.setVisibility(View.GONE);
                    }

                    viewHolder.mSurplus.setVisibility(View.GONE);
                    break;
                case 6:// 报名人数已满
                    // Class full: grey price with a white-text badge on the grey background. The
                    // final price keeps the text and visibility set by the base price step.
                    viewHolder.mFinalPrice.setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_d8d8d8));
                    viewHolder.finalPriceTag.setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_d8d8d8));
                    viewHolder.mStatusText.setTextColor(ResourceHelper.getColor(R.color.cl_ffffff));
                    viewHolder.mStatusText.setText("已满班");
                    viewHolder.mStatusText.setVisibility(View.VISIBLE);
                    viewHolder.mStatusText.setBackgroundResource(R.drawable.shape_bg_class_status_grey);

                    viewHolder.mOriginPrice.setVisibility(View.GONE);
                    viewHolder.mSurplus.setVisibility(View.GONE);
                    break;
                case 8:// 已结课
                    // Finished class: sets classPrice again as the final price text, the same text
                    // as the base step. It shows the grey badge style used for a full class.
                    viewHolder.mFinalPrice.setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_d8d8d8));
                    viewHolder.finalPriceTag.setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_d8d8d8));
                    if (item.classPrice != null) {
                        viewHolder.mFinalPrice.setText(formatPrice(item.classPrice,false));
                    }
                    viewHolder.mStatusText.setTextColor(ResourceHelper.getColor(R.color.cl_ffffff));
                    viewHolder.mStatusText.setText("已结课");
                    viewHolder.mStatusText.setVisibility(View.VISIBLE);
                    viewHolder.mStatusText.setBackgroundResource(R.drawable.shape_bg_class_status_grey);

                    viewHolder.mOriginPrice.setVisibility(View.GONE);
                    viewHolder.mSurplus.setVisibility(View.GONE);
                    break;

                case 9:
                    // The only place formatPrice is called with the suffix. A classPartPrice of
                    // "99" becomes "99 起", and the badge text comes from
                    // shop_card_unit_class_discounts.
                    viewHolder.mFinalPrice.setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_fc4e36));
                    viewHolder.finalPriceTag.setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_fc4e36));
                    viewHolder.mStatusText.setTextColor(ResourceHelper.getColor(R.color.cl_fc4e36));
                    viewHolder.mStatusText.setBackground(ResourceHelper.getDrawable(R.drawable.shape_bg_solid_pink_20_oval));
                    viewHolder.mStatusText.setVisibility(View.VISIBLE);
                    if(item.classPartPrice != null){
                        viewHolder.mFinalPrice.setText(formatPrice(item.classPartPrice,true));
                        viewHolder.mFinalPrice.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.mFinalPrice.setVisibility(View.GONE);
                    }
                    viewHolder.mStatusText.setText(ResourceHelper.getString(R.string.shop_card_unit_class_discounts));
                    viewHolder.mOriginPrice.setVisibility(View.GONE);
                    viewHolder.mSurplus.setVisibility(View.GONE);
                    break;
                case 20:// 已下架
                    // Delisted class: the same grey styling as a full class, with its own badge
                    // text.
                    viewHolder.mFinalPrice.setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_d8d8d8));
                    viewHolder.finalPriceTag.setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_d8d8d8));
                    viewHolder.mStatusText.setTextColor(ResourceHelper.getColor(R.color.cl_ffffff));
                    viewHolder.mStatusText.setText("已下架");
                    viewHolder.mStatusText.setVisibility(View.VISIBLE);
                    viewHolder.mStatusText.setBackgroundResource(R.drawable.shape_bg_class_status_grey);

                    viewHolder.mOriginPrice.setVisibility(View.GONE);
                    viewHolder.mSurplus.setVisibility(View.GONE);
                    break;

                default:
                    // 默认的除去状态其他都不显示
                    viewHolder.mFinalPrice.setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_fc4e36));
                    viewHolder.finalPriceTag.setTextColor(TrainApplication.getAppContext().getResources().getColor(R.color.cl_fc4e36));
                    viewHolder.mStatusText.setVisibility(View.GONE);
                    viewHolder.mOriginPrice.setVisibility(View.GONE);
                    viewHolder.mSurplus.setVisibility(View.GONE);
                    break;
            }



            // Swipe settings and the delete listener are set on every bind, because the holder may
            // have shown another item. In the other modes the delete button is hidden, swiping is
            // turned off and the swipe listener is cleared.
            if (mode == MODE_DELETABLE) {
                viewHolder.delete.setVisibility(View.VISIBLE);
                viewHolder.switchMenuLayout.setSwipeEnable(true);
                // Opening or closing the swipe menu triggers nothing here.
                viewHolder.switchMenuLayout.setSwipeMenuLayoutListener(new SwipeMenuLayout.SwipeMenuLayoutListener() {
                    @Override
                    public void onCloseView() {

                    }

                    @Override
                    public void onOpenView() {

                    }
                });
                // The click captures this bind's item, so the callback gets that row's id and
                // class id. Taking the row out of the list is up to the listener, for example by
                // calling removeByClassId.
                viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteListener != null) {
                            deleteListener.onDelete(item.id, item.classId);
                        }
                    }
                });
            } else {
                viewHolder.delete.setVisibility(View.GONE);

                viewHolder.switchMenuLayout.setSwipeEnable(false);
                viewHolder.switchMenuLayout.setSwipeMenuLayoutListener(null);
            }

            // The captured position is the one from this bind. removeByClassId calls
            // notifyDataSetChanged, so the visible rows are rebound with fresh positions after a
            // removal there.
            viewHolder.relContentRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, item);
                    }
                }
            });

        }
    }

    /**
     * Holds one row's views. The constructor lets ButterKnife fill the annotated fields from the
     * inflated row, which is why the fields are not private.
     */
    class ItemHolder extends ItemViewHolder {

        @BindView(R.id.newCourseItemTitle)
        NewCourseItemTitle newCourseItemTitle;

        @BindView(R.id.icon_date)
        ImageView mIconDate;

        @BindView(R.id.class_date)
        TextView mClassDate;

        @BindView(R.id.icon_time)
        ImageView mIconTime;

        @BindView(R.id.class_time)
        TextView mClassTime;

        @BindView(R.id.icon_campus)
        ImageView mIconCampus;

        @BindView(R.id.campus_name)
        TextView mCampusName;

        @BindView(R.id.tagLayout)
        ClassTagLayout mTagLayout;


        @BindView(R.id.line)
        View mLine;

        @BindView(R.id.teacher_data)
        NewCourseTeacherView newCourseTeacherView;

        @BindView(R.id.origin_price)
        TextView mOriginPrice;

        @BindView(R.id.surplus)
        TextView mSurplus;

        @BindView(R.id.final_price)
        TextView mFinalPrice;

        @BindView(R.id.status_text)
        TextView mStatusText;

        @BindView(R.id.tv_add_shop)
        ImageView mTvAddShop;

        @BindView(R.id.final_price_tag)
        TextView finalPriceTag;


        @BindView(R.id.switch_menu_layout)
        SwipeMenuLayout switchMenuLayout;

        @BindView(R.id.delete)
        Button delete;

        @BindView(R.id.rel_content_root)
        RelativeLayout relContentRoot;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 移除对应班级id的班级
     *
     * @param classId
     */
    public void removeByClassId(long classId) {
        // Removes every item with the given class id, not just the first, through the iterator so
        // the list is never changed under a running loop. The whole list is then redrawn, even if
        // nothing matched.
        Iterator<ClassListBean> iterator = items.iterator();
        while (iterator.hasNext()) {
            ClassListBean classListBean = iterator.next();
            if (classListBean.classId == classId) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 班级价格格式的处理
     *
     * @param price
     * @param hasStart 是否在价格后追加“起”
     */
    private SpannableString formatPrice(String price, boolean hasStart) {
        // With hasStart, a space and "起" are appended and only that last character is styled. For
        // "99" the text "99 起" has length 4, so both spans cover index 3 to 4, at 13 dip (the true
        // flag) in cl_999999. Without hasStart, the price is wrapped unstyled. Every caller checks
        // the price for null first.
        SpannableString spannableString;
        if (hasStart) {
            spannableString = new SpannableString(price + " 起");
            spannableString.setSpan(new AbsoluteSizeSpan(13, true), spannableString.length() - 1, spannableString.length(), spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_999999)), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(price);
        }
        return spannableString;
    }

    /**
     * 是否开启‘加入购物车’功能的处理
     *
     * @param addToShopCard
     * @param event_status
     * @param inCart
     */
    private void bindAddToCartButton(final ImageView addToShopCard, final int event_status, final int inCart, final long classId, final int position) {

        // Only MODE_ADD_TO_CART shows the icon. A full class (status 6) or a class already in the
        // cart (inCart 1) gets the disabled icon, and a tap on it shows a toast for that case,
        // checking status before the cart flag. Otherwise the tap passes the class id and bind
        // position to the listener. These values are captured at bind, so the icon reflects the
        // item only as of its last bind.
        if (mode == MODE_ADD_TO_CART) {
            if (event_status == 6) {
                addToShopCard.setImageResource(R.drawable.add_on_shopcard_disable);
            } else {
                if (inCart == 1) {
                    addToShopCard.setImageResource(R.drawable.add_on_shopcard_disable);
                } else {
                    addToShopCard.setImageResource(R.drawable.add_on_shopcard_normal);
                }
            }
            addToShopCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (event_status == 6) {
                        ToastManager.getInstance().showLongToast(addToShopCard.getContext(), ResourceHelper.getString(R.string.select_activity_class_add_card_class_no_more));
                    } else {
                        if (inCart == 1) {
                            ToastManager.getInstance().showLongToast(addToShopCard.getContext(), ResourceHelper.getString(R.string.select_activity_class_add_card_already_add));
                        } else {
                            if (addToCartListener != null)
                                addToCartListener.onAddToCart(classId, position);
                        }
                    }
                }
            });
            addToShopCard.setVisibility(View.VISIBLE);
        } else {
            // Hiding alone would leave a reused holder's old click handler in place, so it is
            // cleared too.
            addToShopCard.setVisibility(View.GONE);
            addToShopCard.setOnClickListener(null);
        }
    }

    public void setAddToCartListener(AddToCartListener addToCartListener) {
        // Taps read the field when they happen, so rows bound earlier also use a listener set
        // later.
        this.addToCartListener = addToCartListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * 加入购物车的回调
     */
    public interface AddToCartListener {
        /**
         * listItemPosition is the adapter position from the row's last bind, not a fresh lookup.
         */
        void onAddToCart(long classId, int listItemPosition);
    }

    /**
     * 删除的回调
     */
    public interface DeleteListener {
        /**
         * Id is the item's id field and classId its class id, both taken from the row's item at
         * its last bind.
         */
        void onDelete(long Id, long classId);
    }
}
