/*
 * Draws a row of tab titles and tracks which one is selected. init inflates the frame and reads
 * the margin and padding attributes. setTitle stores the titles and rebuilds one inflated row per
 * title in initView, tagging each row with a ViewHolder that holds its views and its index. Taps
 * go through selected to onTabSelected, which restyles the old and new holders via selectedTab and
 * keeps currentSelectedTitle and currentSelectedHolder in step. Spacing values must be set before
 * setTitle, because they are applied only while the rows are built.
 */
package com.garsalix.common.view.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.AppResourceIds;

/**
 * 分享一页面顶部导航
 */

public class PageTitleBar extends RelativeLayout {
  private View rootView;
  private LinearLayout contentContainer;
  /**
   * Index of the selected tab. setTitle stores it without a range check, so it can point past the
   * titles, and then no row starts selected.
   */
  private int currentSelectedTitle;
  private float titlePadding = 0;
  private float titleMargin = 0;
  /**
   * Holder of the row currently styled as selected. onTabSelected changes it together with
   * currentSelectedTitle.
   */
  private ViewHolder currentSelectedHolder;
  private OnTitleClickListener onTitleClickListener;
  private String[] titles;
  /**
   * When true, a tap still reaches the listener but leaves the selection and its styling
   * unchanged.
   */
  private boolean isDisableChangedSelectIndex;


  public PageTitleBar(Context context) {
    super(context);
    init(context, null);
  }

  public PageTitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public PageTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  public void disableChangedSelectIndex() {
    isDisableChangedSelectIndex = true;
  }

  public int getCurrentSelectedTitle() {
    // Falls back to 0 when the stored index is outside the titles. For example, setTitle with
    // three titles and index 5 reports 0 here, even though no row is highlighted.
    if (currentSelectedTitle >= 0 && currentSelectedTitle < titles.length) {
      return currentSelectedTitle;
    } else {
      return 0;
    }
  }

  public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
    this.onTitleClickListener = onTitleClickListener;
  }

  public void setTitle(String[] titles, int currentSelectedTitle) {
    this.titles = titles;
    this.currentSelectedTitle = currentSelectedTitle;
    initView();
  }

  public void setTitleIcon(int position, int iconId) {
    // Positions at or past the child count are ignored. A negative position makes getChildAt
    // return null, which the check below drops.
    if (contentContainer != null && contentContainer.getChildCount() > position) {
      View childAt = contentContainer.getChildAt(position);
      if (childAt != null) {
        ViewHolder holder = (ViewHolder) childAt.getTag();
        holder.titleIcon.setVisibility(View.VISIBLE);
        holder.titleIcon.setImageResource(iconId);
      }
    }
  }

  public void clearTitleIcon(int position) {
    if (contentContainer != null && contentContainer.getChildCount() > position) {
      View childAt = contentContainer.getChildAt(position);
      if (childAt != null) {
        ViewHolder holder = (ViewHolder) childAt.getTag();
        holder.titleIcon.setVisibility(View.GONE);
      }
    }
  }

  /**
   * 初始化数据
   */
  private void init(Context context, AttributeSet attrs) {
    // Inflates into the bar itself, so the container and root looked up next are its children.
    inflate(getContext(), R.layout.view_shared_pagetitlebar, this);
    contentContainer = findViewById(R.id.page_title_bar_container);
    rootView = findViewById(R.id.rl_content);

    TypedArray obtainStyledAttributes =
        context.obtainStyledAttributes(attrs, AppResourceIds.Styleables.PageTitleBar);
    // Styleable index 1 is read as the inset before the first tab and after the last. Its default
    // of 0 turns the inset off.
    titlePadding = obtainStyledAttributes.getDimension(1, 0);
    // Styleable index 0 is read as the gap between tabs, defaulting to the x42 dimension in
    // pixels.
    titleMargin = obtainStyledAttributes.getDimension(0, context.getResources()
            .getDimensionPixelSize(R.dimen.x42));
    obtainStyledAttributes.recycle();
  }

  /**
   * 初始化标题
   */
  private void initView() {
    // Old rows are removed first, so repeated setTitle calls never stack rows. Null or empty
    // titles leave the bar blank.
    contentContainer.removeAllViews();
    if (titles == null || titles.length == 0) {
      return;
    }

    int index = 0;

    for (String title : titles) {
      ViewHolder holder = new ViewHolder();

      View inflateView = View.inflate(getContext(), R.layout.view_shared_pagetitlebarrow, null);
      holder.titleLayout = inflateView.findViewById(R.id.title_layout);
      holder.titleView = inflateView.findViewById(R.id.title_textview);
      holder.titleIcon = inflateView.findViewById(R.id.indicator_title_icon);
      holder.selectedIndicator = inflateView.findViewById(R.id.indicator_selected_imageview);
      holder.titleView.setText(title);
      // selectedTab sets both the text colour and the indicator for the starting state. The
      // matching row also becomes currentSelectedHolder further down.
      selectedTab(holder, index == currentSelectedTitle);
      if (index == currentSelectedTitle) {
        holder.selectedIndicator.setVisibility(View.VISIBLE);
      }
      holder.currentTitle = index;
      inflateView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {

          selected(view);
        }
      });
      // The tag is the only link from a row back to its holder. selected, setTitleIcon,
      // onTabSelected and getTitleAt all read it.
      inflateView.setTag(holder);
      if (index == currentSelectedTitle) {
        currentSelectedHolder = holder;
      }

      LinearLayout.LayoutParams layoutParams = null;
      // With no padding and a positive margin, tabs wrap their text, and each tab after the first
      // gets the margin on its left. A margin of 42 on three tabs gives two 42px gaps. Otherwise
      // every tab gets weight 1 and an equal share of the width.
      if (titlePadding <= 0 && titleMargin > 0) {
        layoutParams =
            new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        if (index != 0) {
          //设置左边距
          layoutParams.leftMargin = (int) titleMargin;
        }

      } else {
        layoutParams =
            new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
      }



      //设置到空间上
      contentContainer.addView(inflateView, index, layoutParams);
      // Padding only insets the two ends: the first tab gets it on the left and the last on the
      // right. Padding 20 on three tabs puts 20px before the first and after the third, and a
      // single tab gets only the left inset. The params object is edited after addView but before
      // layout runs.
      if (titlePadding > 0) {
        if (index == 0) {
          LinearLayout.LayoutParams viewInflaterLayoutParams =
              (LinearLayout.LayoutParams) inflateView.getLayoutParams();
          viewInflaterLayoutParams.leftMargin = (int) titlePadding;
        } else if (index == titles.length - 1 && index > 0) {
          LinearLayout.LayoutParams viewInflaterLayoutParams =
              (LinearLayout.LayoutParams) inflateView.getLayoutParams();
          viewInflaterLayoutParams.rightMargin = (int) titlePadding;
        }
      }

      index++;
    }
  }

  public void setSelectedIndex(int selectedIndex) {
    // Checks the range against titles, then moves the selection without notifying the click
    // listener.
    if (selectedIndex >= 0 && selectedIndex < titles.length) {
      onTabSelected(selectedIndex);
    }

  }

  public void onTabSelected(int which) {
    if (titles == null || titles.length == 0) {
      return;
    }
    if (which >= 0 && which < titles.length) {
      // Selecting the tab that is already current does nothing.
      if (which == currentSelectedTitle) {
        return;
      }
      if (currentSelectedHolder != null && currentSelectedHolder.selectedIndicator != null
          && currentSelectedHolder.selectedIndicator.getVisibility() == View.VISIBLE) {
        currentSelectedHolder.selectedIndicator.setVisibility(View.INVISIBLE);
      }
      // The old holder is restyled first. If it is null, selectedTab returns at once.
      selectedTab(currentSelectedHolder, false);
      // The new holder comes from the tag of the row at that index, so currentSelectedTitle moves
      // only when such a row exists.
      if (contentContainer != null && which < contentContainer.getChildCount()) {
        View childAt = contentContainer.getChildAt(which);
        currentSelectedHolder = (ViewHolder) childAt.getTag();
        currentSelectedTitle = which;
      }
      selectedTab(currentSelectedHolder, true);

    }

  }

  /**
   * 标题点击处理
   *
   * @param view 被点击的标题
   */
  private void selected(View view) {
    ViewHolder holder = (ViewHolder) view.getTag();
    // A tap on the already selected tab neither changes anything nor notifies the listener.
    if (currentSelectedTitle == holder.currentTitle) {
      return;
    }

    if (!isDisableChangedSelectIndex) {
      if (currentSelectedHolder != null
          && currentSelectedHolder.selectedIndicator.getVisibility() == View.VISIBLE) {
        currentSelectedHolder.selectedIndicator.setVisibility(View.INVISIBLE);
      }

      onTabSelected(holder.currentTitle);
    }
    if (onTitleClickListener != null) {
      // The listener gets the tapped index even when index changes are disabled.
      onTitleClickListener.onTitleClicked(holder.currentTitle);
    }
  }

  /**
   * 选中逻辑
   *
   * @param holder viewHolder
   * @param select 选中状态
   */
  private void selectedTab(ViewHolder holder, boolean select) {
    // A null holder happens when the starting index matched no row.
    if (holder == null) {
      return;
    }

    // Selected titles get colour cl_131313 and a visible indicator. Others get cl_999999, and
    // their indicator is INVISIBLE, which still takes up layout space.
    if (select) {
      holder.titleView.setTextColor(getContext().getResources().getColor(R.color.cl_131313));
      holder.selectedIndicator.setVisibility(View.VISIBLE);
    } else {
      holder.titleView.setTextColor(getContext().getResources().getColor(R.color.cl_999999));
      holder.selectedIndicator.setVisibility(View.INVISIBLE);
    }
  }

  public void setTitlePadding(float titlePadding) {
    // Takes effect only on the next setTitle, since initView is the only place padding is applied.
    this.titlePadding = titlePadding;
  }

  /**
   * 设置背景色
   */
  public void setContentBackgroundColor(int colorId) {
    rootView.setBackgroundResource(colorId);
  }

  public String[] getTitles() {
    return titles;
  }

  public String getTitleAt(int position) {
    // Returns the text shown on the row, trimmed, rather than the entry in titles. Returns null
    // when the child carries no ViewHolder tag.
    View childAt = contentContainer.getChildAt(position);
    Object tag = childAt.getTag();
    if (tag != null && tag instanceof ViewHolder) {
      return ((ViewHolder) tag).titleView.getText().toString().trim();
    } else {
      return null;
    }

  }

  /**
   * One holder per row. currentTitle is that row's index in titles.
   */
  class ViewHolder {

    LinearLayout titleLayout;
    TextView titleView;
    ImageView titleIcon;
    ImageView selectedIndicator;

    int currentTitle;
  }


  /**
   * Receives the index of a tapped tab that differs from the current one.
   */
  public interface OnTitleClickListener {

    void onTitleClicked(int position);
  }
}
