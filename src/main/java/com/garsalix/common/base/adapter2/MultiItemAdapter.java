/*
 * Shows a list of entities in a RecyclerView, with optional fixed header views before it and
 * footer views after it, choosing each data row's layout and binding through an
 * ItemViewDelegateManager. Adapter positions run headers, then items, then footers, so every item
 * lookup subtracts the header count first. Header and footer views are stored in sparse arrays
 * under keys from two static counters shared by all adapter instances, and those keys serve as
 * their view types, which lets createItemViewHolder wrap the stored view directly. An optional
 * item click listener receives taps on rows whose delegate enables clicks.
 */
package com.garsalix.common.base.adapter2;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.garsalix.common.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型的ItemAdapter.
 */

public class MultiItemAdapter<Entity> extends RecyclerView.Adapter {

  private ItemClickListener<Entity> itemClickListener;    //item点击事件
  /**
   * Both counters are static, so keys keep rising across all adapters and are not reused after a
   * removal; delegate view types must stay clear of these values, because createItemViewHolder
   * checks header and footer keys before asking the delegates.
   */
  private static int nextHeaderKey = 10000000;  //下一个头部key
  private static int nextFooterKey = 20000000;  //下一个尾部key

  /**
   * Owned by the adapter: setData copies the caller's elements into it instead of keeping the
   * caller's list.
   */
  private List<Entity> items = new ArrayList<>();    //实体的数据
  private SparseArray<View> headerViews = new SparseArray<>();    //头的list
  private SparseArray<View> footerViews = new SparseArray<>();    //尾的list
  private ItemViewDelegateManager<Entity> delegateManager;      //我们自己的typemanager

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((ItemViewHolder) holder, position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  /**
   * 单一的类型构造
   * @param delegate 注入单一的单位
   */
  public MultiItemAdapter(ItemViewDelegate<Entity> delegate) {
    delegateManager = new ItemViewDelegateManager<>();
    delegateManager.addDelegate(delegate);
  }

  /**
   * 多类型的构造
   * @param delegates 注入多个viewdelegate
   */
  public MultiItemAdapter(List<ItemViewDelegate<Entity>> delegates) {
    delegateManager = new ItemViewDelegateManager<>();
    delegateManager.addDelegates(delegates);
  }

  /**
   * 设置数据
   * @param list 数据集合
   */
  public void setData(List<Entity> list) {
    // A null list is ignored and the current data stays; otherwise the contents are replaced and
    // the whole adapter, headers and footers included, is redrawn.
    if (list != null) {
      items.clear();
      items.addAll(list);
      notifyDataSetChanged();
    }
  }

  /**
   * 创建我们自己的ViewHolder
   * @param parent 父容器
   * @param viewType 类型
   * @return our Holder
   */
  @NonNull
  public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
    Log.e("TAG", "onCreateViewHolder");
    // Header and footer holders wrap the stored view itself, so they get no adapter reference and
    // no click listener.
    if (isHeaderKey(viewType)) {
      return ItemViewHolder.fromView(headerViews.get(viewType));
    }
    if (isFooterKey(viewType)) {
      return ItemViewHolder.fromView(footerViews.get(viewType));
    }

    ItemViewDelegate<Entity> delegate = delegateManager.getDelegate(viewType);

    ItemViewHolder holder = ItemViewHolder.create(parent.getContext(), parent, delegate.getLayoutId());
    holder.setAdapter(this);

    if (delegate.isClickEnabled()) {
      holder.getItemView().setOnClickListener(new ClickUtils.SingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
          if (itemClickListener != null) {
            //去掉头部数量得到数据位置
            int adapterPosition = holder.getAdapterPosition();
            // RecyclerView reports NO_POSITION while a row is being removed or after a full data
            // change before layout; returning here avoids indexing the list with a negative value.
            if (adapterPosition == RecyclerView.NO_POSITION)
              return;
            // Example: with two headers, a tap on adapter position 5 reports items.get(3) at
            // position 3. The position is read at tap time rather than when the holder was made,
            // because the holder is reused for other rows.
            int position = adapterPosition - headerViews.size();
            itemClickListener.onItemClick(items.get(position), position);
          }
        }
      });
    }

    return holder;
  }

  /**
   * 绑定数据
   * @param holder 自己的viewHolder
   * @param position 位置
   */
  public void bindViewHolder(@NonNull ItemViewHolder holder, int position) {
    Log.e("TAG", "onBindViewHolder");
    if (isHeaderPosition(position) || isFooterPosition(position))
      return;
    // Example: with one header, adapter position 4 binds items.get(3), and the delegate receives 3
    // as its position.
    position -= headerViews.size();
    convert(holder, items.get(position), position);
  }

  /**
   * 去做转换
   *
   * @param holder ourHolder
   * @param data 实体类
   * @param position 位置
   */
  private void convert(ItemViewHolder holder, Entity data, int position) {
    delegateManager.convert(holder, data, position);
  }

  @Override
  public int getItemViewType(int position) {
    Log.e("TAG", "getItemViewType");
    if (isHeaderPosition(position)) {
      // Header keys grow in insertion order and SparseArray keeps keys sorted, so keyAt(position)
      // gives the header for that slot and headers appear in the order they were added.
      return headerViews.keyAt(position);
    } else if (isFooterPosition(position)) {
      // Example: with two headers and five items, adapter position 8 becomes footer index 8 - 5 -
      // 2 = 1, the second footer.
      position = position - items.size() - headerViews.size();
      return footerViews.keyAt(position);
    }
    // With a single delegate the base adapter's default type is returned and isForViewType is not
    // consulted; with several, the manager receives the item index, not the adapter position.
    if (delegateManager.hasMultipleDelegates()) {
      position -= headerViews.size();
      return delegateManager.getViewType(items.get(position), position);
    } else {
      return super.getItemViewType(position);
    }
  }

  @Override
  public int getItemCount() {
    Log.e("TAG", "getItemCount");
    int h = headerViews.size();
    int f = footerViews.size();
    int b = items == null ? 0 : items.size();
    // The total matches the layout that isHeaderPosition and isFooterPosition split apart:
    // headers, then items, then footers.
    return h + b + f;
  }

  /**
   * 是否是尾巴的位置
   *
   * @param position 显示的位置
   * @return true false
   */
  private boolean isFooterPosition(int position) {
    // Meaningful only for positions below getItemCount; every position from the header count plus
    // the item count upward counts as a footer.
    return position >= headerViews.size() + items.size();
  }

  /**
   * 是否是头部
   *
   * @param position position 显示的位置
   * @return true false
   */
  private boolean isHeaderPosition(int position) {
    return position < headerViews.size();
  }

  /**
   * 添加头部
   * @param headerView 头部view
   */
  public void addHeaderView(View headerView) {
    // indexOfValue compares by identity, so adding the same view instance again is a no-op and
    // triggers no redraw.
    if (headerViews.indexOfValue(headerView) < 0) {
      headerViews.put(nextHeaderKey++, headerView);
      notifyDataSetChanged();
    }
  }

  /**
   * 添加尾巴view
   * @param footerView 尾巴view
   */
  public void addFooterView(View footerView) {
    if (footerViews.indexOfValue(footerView) < 0) {
      footerViews.put(nextFooterKey++, footerView);
      notifyDataSetChanged();
    }
  }

  /**
   * @return 返回header
   */
  public SparseArray<View> getHeaderViews() {
    // Returns the live array, so changes made through it skip the duplicate check and do not
    // notify the RecyclerView.
    return headerViews;
  }

  /**
   * @return 返回footer
   */
  public SparseArray<View> getFooterViews() {
    return footerViews;
  }

  /**
   * 删除头
   * @param view 删除view
   */
  public void removeHeaderView(View view) {
    int index = headerViews.indexOfValue(view);
    if (index < 0)
      return;
    // The removed key is not reused; adding the same view again gives it a new, higher key and
    // places it after the remaining headers.
    headerViews.removeAt(index);
    notifyDataSetChanged();
  }

  /**
   * 删除尾部
   * @param view 删除view
   */
  public void removeFooterView(View view) {
    int index = footerViews.indexOfValue(view);
    if (index < 0)
      return;
    footerViews.removeAt(index);
    notifyDataSetChanged();
  }

  /**
   * 是否是头部Key
   * @param viewType 当前类型
   * @return true false
   */
  private boolean isHeaderKey(int viewType) {
    return headerViews.indexOfKey(viewType) >= 0;
  }

  /**
   * 是否是尾巴的Key
   * @param viewType 当前类型
   * @return true false
   */
  private boolean isFooterKey(int viewType) {
    return footerViews.indexOfKey(viewType) >= 0;
  }

  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
  }

  public List<Entity> getData() {
    return items;
  }

  /**
   * 单击条目
   *
   * @param onItemClickListener 监听
   */
  public void setOnItemClickListener(ItemClickListener<Entity> onItemClickListener) {
    // The field is read at tap time, so the listener can be set or replaced after holders exist;
    // it only reaches rows whose delegate enables clicks.
    itemClickListener = onItemClickListener;
  }
}
