/*
 * Emotion keyboard panel: a grid of emotion goods above a bottom strip of group tabs, with a
 * delete button over the grid. On the first layout with a non-zero size it reads the cached
 * EmotionResponse, keeps the common groups and then the paid groups that have goods, selects the
 * first group and adds one tab per group. Choosing a tab rebuilds the grid. The column count comes
 * from the measured width and the adapter from the group type. Item clicks and delete clicks go to
 * the OnEmotionClickListener.
 */
package com.garsalix.threescreen.widget.emoji;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.e.c_2;
import com.garsalix.R;
import com.garsalix.bean.emoji.EmotionResponse;
import com.garsalix.bean.emoji.EmotionResponse.Goods;
import com.garsalix.bean.emoji.EmotionResponse.MedalInfo;
import com.garsalix.common.base.adapter.BaseRecyclerAdapter;
import com.garsalix.common.util.MyLogger;
import com.garsalix.threescreen.data.EmotionCache;

import java.util.ArrayList;
import java.util.List;

public class EmotionView extends RelativeLayout implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener<Goods> {

  private LinearLayout tabLayout;
  private BaseRecyclerAdapter<Goods> adapter;
  private RecyclerView goodsRecycler;
  private ImageView deleteButton;
  private OnEmotionClickListener listener;
  private int measuredWidth;
  private int measuredHeight;
  /**
   * emotionGroups is only ever appended to, so letting loadEmotions run again would add every
   * group and tab a second time.
   */
  boolean initialized;
  private List<MedalInfo> emotionGroups = new ArrayList<>();
  /**
   * Index of the highlighted tab. It starts at 0, which matches the first group that loadEmotions
   * selects and the first tab that populateTabs highlights.
   */
  private int selectedIndex;
  private static final int TYPE_PAY = 2;
  private static final int TYPE_COMMON = 3;

  public EmotionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // All three constructors chain here, so the child views exist before any measure or layout
    // pass.
    buildViews();
  }

  public void setOnEmotionClickListener(OnEmotionClickListener listener) {
    this.listener = listener;
  }

  public EmotionView(Context context) {
    this(context, null);
  }

  public EmotionView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    measuredWidth = getMeasuredWidth();
    measuredHeight = getMeasuredHeight();
    MyLogger.e("EmotionView", "onMeasure: width--------------" + measuredWidth);
    MyLogger.e("EmotionView", "onMeasure: height--------------" + measuredHeight);
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // selectGroup computes its column count from measuredWidth, so loading waits for the first
    // layout with a non-zero size. The flag then limits loading to one run.
    if (getMeasuredHeight() > 0 && getMeasuredWidth() > 0 && !initialized) {
      loadEmotions();
      initialized = true;
    }
  }

  @Override public void onClick(View v) {
    // Tabs were added in the same order as emotionGroups, so a tab's child index is also its
    // group's index.
    int index = tabLayout.indexOfChild(v);
    if (index == selectedIndex) {
      return;
    }
    selectGroup(emotionGroups.get(index));
    int childCount = tabLayout.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View childAt = tabLayout.getChildAt(i);
      if (v == childAt) {
        selectedIndex = index;
        childAt.setBackgroundColor(getContext().getResources().getColor(R.color.cl_ff1d1d1f));
      } else {
        childAt.setBackgroundColor(Color.TRANSPARENT);
      }
    }
  }

  @Override public void onItemClick(View view, int position, Goods goods) {
    // The emotion type comes from whichever adapter selectGroup installed last, not from the group
    // itself.
    if (adapter instanceof CommonEmotionAdapter && listener != null) {
      listener.onEmotionSelected(EmotionType.COMMON, goods.iconLink, goods.iconCode);
    }
    if (adapter instanceof PayEmotionAdapter && listener != null) {
      listener.onEmotionSelected(EmotionType.PAY, goods.iconLink, goods.iconCode);
    }
  }

  public enum EmotionType {
    PAY,
    COMMON
  }

  public interface OnEmotionClickListener {
    void onEmotionSelected(EmotionType type, String imageUrl, String code);

    void onDeleteClick();
  }

  private void buildViews() {
    RelativeLayout container = new RelativeLayout(getContext());
    RelativeLayout.LayoutParams containerParams =
        new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    container.setLayoutParams(containerParams);
    addView(container);
    //初始化内容区域
    goodsRecycler = new RecyclerView(getContext());
    RelativeLayout.LayoutParams recyclerParams =
        new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    // This bottom margin uses the same c_2.a(40) as the tab strip height, so the grid ends where
    // the tab strip begins.
    recyclerParams.bottomMargin = c_2.a(40);
    container.addView(goodsRecycler, recyclerParams);
    // 初始化Tab区域
    tabLayout = new LinearLayout(getContext());
    // The tab strip needs an id so that the delete button can be placed with the ABOVE rule
    // relative to it.
    int tabLayoutId = generateViewId();
    tabLayout.setId(tabLayoutId);
    tabLayout.setOrientation(LinearLayout.HORIZONTAL);
    tabLayout.setBackgroundColor(getContext().getResources().getColor(R.color.cl_ff36393b));
    RelativeLayout.LayoutParams tabLayoutParams =
        new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, c_2.a(40));
    tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    container.addView(tabLayout, tabLayoutParams);
    //初始化删除按钮
    deleteButton = new ImageView(getContext());
    int size = c_2.a(30);
    RelativeLayout.LayoutParams deleteLayoutParams = new RelativeLayout.LayoutParams(size, size);
    // Anchored above the tab strip at the right edge, the button sits over the lower right area of
    // the grid.
    deleteLayoutParams.addRule(RelativeLayout.ABOVE, tabLayoutId);
    deleteLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    deleteLayoutParams.rightMargin = c_2.a(23);
    deleteLayoutParams.bottomMargin = c_2.a(10);
    deleteButton.setImageResource(R.drawable.delete_normal);
    deleteButton.setBackgroundColor(getContext().getResources().getColor(R.color.cl_ff1d1d1f));
    deleteButton.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) {
          listener.onDeleteClick();
        }
      }
    });
    container.addView(deleteButton, deleteLayoutParams);
  }

  private void loadEmotions() {
    EmotionResponse cachedEmotions = EmotionCache.getInstance().getCachedEmotions();
    // With no cached response, or no value in it, the panel stays empty. Because onLayout still
    // sets initialized, loading is not retried.
    if (cachedEmotions == null || cachedEmotions.value == null) {
      return;
    }
    collectEmotions(cachedEmotions);
    // populateTabs highlights child 0, so it is called only when at least one group exists.
    if (emotionGroups.size() > 0) {
      selectGroup(emotionGroups.get(0));
      populateTabs();
    }
  }

  private void collectEmotions(EmotionResponse emotionResponse) {
    List<MedalInfo> tempList = new ArrayList<>();
    // Common groups are queued before paid ones, which fixes the tab order.
    List<MedalInfo> emoticonCommonInfo = emotionResponse.value.emoticonCommonInfo;
    if (emoticonCommonInfo != null && emoticonCommonInfo.size() > 0) {
      tempList.addAll(emoticonCommonInfo);
    }
    List<MedalInfo> emoticonInfo = emotionResponse.value.emoticonInfo;
    if (emoticonInfo != null && emoticonInfo.size() > 0) {
      tempList.addAll(emoticonInfo);
    }
    for (int i = 0; i < tempList.size(); i++) {
      MedalInfo medalInfo = tempList.get(i);
      // Groups that are null or have no goods get neither a tab nor a grid.
      if (medalInfo != null && medalInfo.goodsList != null && medalInfo.goodsList.size() > 0) {
        emotionGroups.add(medalInfo);
      }
    }
  }

  private void populateTabs() {
    for (int i = 0; i < emotionGroups.size(); i++) {
      ImageView tab = new ImageView(getContext());
      tab.setOnClickListener(this);
      LinearLayout.LayoutParams layoutParams =
          new LinearLayout.LayoutParams(c_2.a(97), LayoutParams.MATCH_PARENT);
      layoutParams.gravity = Gravity.CENTER;
      tab.setPadding(0, c_2.a(6.5f), 0, c_2.a(6.5f));
      Glide.with(getContext()).load(emotionGroups.get(i).keyboardIconLink).into(tab);
      tabLayout.addView(tab, layoutParams);
    }
    tabLayout.getChildAt(0).setBackgroundColor(getContext().getResources().getColor(R.color.cl_ff1d1d1f));
  }

  private void selectGroup(MedalInfo group) {
    MyLogger.e("EmotionView", "width-------------->" + measuredWidth);
    MyLogger.e("EmotionView", "height-------------->" + measuredHeight);
    if (group.goodsItemType == TYPE_COMMON) {
      //显示Icon,
      deleteButton.setVisibility(VISIBLE);
      // 180 / 4 is integer division and passes 45. The paid branch below uses float division and
      // passes 29.5.
      int gapSize = c_2.a(180 / 4);
      int dataSize = c_2.a(30);
      // This is the largest column count that fits. n cells need n*item + (n-1)*gap, so n <=
      // (width + gap) / (item + gap). For example, a 1000 px width with a 45 px gap and a 30 px
      // item gives 1045 / 75 = 13 columns.
      int spanCount = (measuredWidth + gapSize) / (dataSize + gapSize);
      // When no column fits, the method returns before the adapter is touched, so the grid keeps
      // its previous content.
      if (spanCount <= 0) {
        return;
      }
      goodsRecycler.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
      adapter = new CommonEmotionAdapter();
      //添加空白底View
      View footer = new View(getContext());
      footer.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, c_2.a(50)));
      adapter.setFooterView(footer);
    }
    if (group.goodsItemType == TYPE_PAY) {
      //显示Text
      deleteButton.setVisibility(GONE);
      int gapSize = c_2.a(59f / 2);
      int dataSize = c_2.a(195f / 3);
      int spanCount = (measuredWidth + gapSize) / (dataSize + gapSize);
      if (spanCount <= 0) {
        return;
      }
      goodsRecycler.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
      adapter = new PayEmotionAdapter();
    }
    // A fresh adapter is made on each group change, so the click listener and the items must be
    // set again every time.
    adapter.setOnItemClickListener(this);
    goodsRecycler.setAdapter(adapter);
    adapter.setItems(group.goodsList);
  }
}
