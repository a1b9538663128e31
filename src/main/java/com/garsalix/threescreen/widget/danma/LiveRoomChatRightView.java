/*
 * A side panel that shows a scrolling list of danmaku chat messages next to a video. Below the
 * list it shows an input bar for live sessions or a record bar otherwise. Single messages are
 * buffered and handed to RightDanmakuAdapter in batches on the main handler one second later. The
 * list jumps to the newest item unless the scroll listener last saw the user stop above the
 * bottom; in that case the "new message" bar is shown instead. Teacher-only mode, theme type and
 * input state are set from outside and passed on to the adapter and the icons. For a non-live
 * view, setIsLive must run before setVideoThemeType, because only setIsLive looks up recordLayout.
 */
package com.garsalix.threescreen.widget.danma;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.better.weiget.ListSpacingItemDecoration;
import com.garsalix.bean.danmaku.verison1.NewDanmakuBean;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.common.util.MyLogger;
import com.garsalix.common.util.ViewUtils;
import com.garsalix.threescreen.adapter.RightDanmakuAdapter;
import com.garsalix.threescreen.listener.FastReplyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 直播右侧弹幕
 */
public class LiveRoomChatRightView extends FrameLayout {

  private RecyclerView recyclerView;
  private RightDanmakuAdapter adapter;
  private View liveLayout;

  private TextView inputView;
  private ImageView quickMessageView;
  private ImageView emotionView;
  private ImageView onlyShowTeacherView;
  private LinearLayout hasNewMessageLayout;
  private TextView recordLayout;

  /**
   * Flipped by the toggle button and set by setOnlyShowTeacherIv; read when choosing the icon and
   * when reapplying the adapter filter.
   */
  private boolean onlyShowTeacher = false;
  /**
   * Read once in initView to decide whether the list can scroll, and later by applyThemeStyle to
   * pick which bottom bar to color.
   */
  private boolean isLive = false;

  private PopupWindow.OnDismissListener dismissListener;
  private FastReplyListener fastReplyListener;
  private LorroRexDanmakuView.InputClickListener inputClickListener;

  private View rootView;
  private FastReplyView fastReplyView;
  private PopupWindow popupWindow;

  /**
   * Both flags are written together in the idle scroll handler and start as false and true, so
   * they always hold opposite values.
   */
  private boolean userScrolledUp = false; // 用户是否手动滚动
  private boolean autoScroll = true; // 是否允许自动滚动
  private int lastVisiblePosition; // 记录可见区的的position

  /**
   * Created lazily on the first buffered message and reused for every later post, so
   * removeCallbacks on detach can drop all of its queued posts.
   */
  private Runnable delayedRunnable;
  private List<NewDanmakuBean> pendingMessages = new ArrayList<>();

  private String currentStudentId; // 当前用户ID
  private OnlyShowTeacherListener onlyShowTeacherListener;
  /**
   * With -1, no theme case matches, so the background and the toggle icon keep their layout
   * defaults until a type from 1 to 3 is set.
   */
  private int videoThemeType = -1; // 视频风格

  /**
   * Passes isLive as false, so this view gets a list that does not scroll by touch.
   */
  public LiveRoomChatRightView(@NonNull Context context) {
    this(context, false);
  }

  /**
   * Used when inflated from XML; isLive stays false here as well.
   */
  public LiveRoomChatRightView(@NonNull Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public LiveRoomChatRightView(@NonNull Context context, boolean isLive) {
    super(context);
    this.isLive = isLive;
    initView();
  }

  private void initView() {
    // With attachToRoot true, inflate returns this view itself, so rootView is this FrameLayout
    // and theme backgrounds set on rootView apply to the whole panel.
    rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_danmaku_layout, this, true);
    recyclerView = rootView.findViewById(R.id.recycler_view);
    onlyShowTeacherView = rootView.findViewById(R.id.only_show_teacher);
    quickMessageView = rootView.findViewById(R.id.quick_message_view);
    inputView = rootView.findViewById(R.id.input_view);
    hasNewMessageLayout = rootView.findViewById(R.id.has_new_message_layout);
    liveLayout = rootView.findViewById(R.id.live_layout);
    emotionView = rootView.findViewById(R.id.emotion_iv);

    MyLogger.i("Sam_lee", "是否直播:"+ isLive);

    // The scroll behavior is fixed at construction; a later setIsLive(true) does not replace this
    // non-scrolling layout manager.
    if (isLive) {
      recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
    } else {
      recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()) {
        @Override
        public boolean canScrollVertically() {
          return false;
        }
      });
    }

    // currentStudentId is still null during construction; setCurrentStudentId pushes the real id
    // to the adapter later.
    adapter = new RightDanmakuAdapter(getContext(), currentStudentId);
    adapter.setUserId(currentStudentId);
    recyclerView.getLayoutManager().setAutoMeasureEnabled(false);
    recyclerView.setItemAnimator(null);
    recyclerView.addItemDecoration(
        new ListSpacingItemDecoration((int) ResourceHelper.getDimension(R.dimen.x20)));
    recyclerView.setAdapter(adapter);

    inputView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (inputClickListener != null) {
          // The text box passes false and the emoji button passes true, so the listener can tell
          // which entry point opened input.
          inputClickListener.onInputClick(false);
        }
      }
    });

    emotionView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (inputClickListener != null) {
          inputClickListener.onInputClick(true);
        }
      }
    });

    quickMessageView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        showQuickReplyPopup();
      }
    });

    onlyShowTeacherView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The flag is flipped first, so setOnlyShowTeacherIv and the listener both receive the new
        // value.
        onlyShowTeacher = !onlyShowTeacher;
        setOnlyShowTeacherIv(onlyShowTeacher);
        if (onlyShowTeacherListener != null) {
          onlyShowTeacherListener.onlyShowTeacherChanged(onlyShowTeacher);
        }
      }
    });

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state is handled, so the flags settle once a fling or drag stops and not
        // on every frame.
        switch (newState) {
          case RecyclerView.SCROLL_STATE_IDLE: {
            LinearLayoutManager layoutManager = (LinearLayoutManager) LiveRoomChatRightView.this.recyclerView
                .getLayoutManager();
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            // For example, with 10 items and last visible position 7, 7 < 9 marks the user as
            // scrolled up. If position 9 is visible, the user is at the bottom. With an empty
            // list, findLastVisibleItemPosition gives -1, which equals 0 - 1, so an empty list
            // counts as the bottom.
            if (lastVisiblePosition < adapter.getItemCount() - 1) {
              userScrolledUp = true; // 用户手动滚动到更早消息，标记
              autoScroll = false;
            } else if (lastVisiblePosition == adapter.getItemCount() - 1) {
              userScrolledUp = false; // 滚动至底部，重置标记
              autoScroll = true;
              hasNewMessageLayout.setVisibility(GONE);
            }
            break;
          }
        }
      }
    });

    hasNewMessageLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (recyclerView != null && adapter != null) {
          // Jumps to the last item and hides the bar without changing the scroll flags.
          recyclerView.scrollToPosition(adapter.getItemCount() - 1);
          hasNewMessageLayout.setVisibility(GONE);
        }
      }
    });
  }

  /**
   * Shows exactly one of the two bottom bars. The teacher-only icon is only refreshed for the live
   * bar, the one that holds the toggle.
   */
  public void setIsLive(boolean isLive) {
    this.isLive = isLive;
    liveLayout = rootView.findViewById(R.id.live_layout);
    recordLayout = rootView.findViewById(R.id.record_layout);
    if (isLive) {
      liveLayout.setVisibility(View.VISIBLE);
      recordLayout.setVisibility(GONE);
      updateOnlyShowTeacherIcon();
    } else {
      liveLayout.setVisibility(GONE);
      recordLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Adds straight to the adapter, skipping the one-second buffer and any auto-scroll.
   */
  public void addMessageList(List<NewDanmakuBean> danmakuBeans) {
    adapter.addMessages(danmakuBeans);
  }

  /**
   * Each call posts the same runnable again. Three messages within one second give three posts:
   * the first run flushes all three, and the later runs add an empty list and repeat the scroll
   * decision.
   */
  public void addMessageDelayed(NewDanmakuBean bean) {
    pendingMessages.add(bean);
    if (delayedRunnable == null) {
      delayedRunnable = new Runnable() {
        @Override
        public void run() {
          // Only the newest 100 buffered messages are shown. With 130 pending, subList(30, 130) is
          // added and the clear below drops all 130.
          if (pendingMessages.size() > 100) {
            adapter.addMessages(
                pendingMessages.subList(pendingMessages.size() - 100, pendingMessages.size()));
          } else {
            adapter.addMessages(pendingMessages);
          }
          pendingMessages.clear();

          // userScrolledUp and autoScroll always hold opposite values, so this block and the next
          // set the same visibility and scroll.
          if (!userScrolledUp) {
            hasNewMessageLayout.setVisibility(GONE);    //最新消息加载时，自动隐藏“有新消息”的入口
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
          } else {
            hasNewMessageLayout.setVisibility(View.VISIBLE);
          }

          if (autoScroll) {
            hasNewMessageLayout.setVisibility(GONE);
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
          } else {
            hasNewMessageLayout.setVisibility(View.VISIBLE);
          }

        }
      };
    }
    TrainApplication.getMainHandler().postDelayed(delayedRunnable, 1000);
  }

  public void resetState() {
  }

  /**
   * Scrolls only when there are at least two items.
   */
  public void scrollToLatest() {
    if (adapter.getItemCount() > 1)
      recyclerView.scrollToPosition(adapter.getItemCount() - 1);
  }

  public void setFastReplyMsgListener(FastReplyListener fastReplyListener) {
    this.fastReplyListener = fastReplyListener;
  }

  /**
   * 显示所有消息或者只显示老师消息
   */
  public interface OnlyShowTeacherListener {

    /**
     * 显示状态改变
     *
     * @param isOnlyShowTeacher 显示所有或者显示老师
     */
    public default void onlyShowTeacherChanged(boolean isOnlyShowTeacher) {
      // Calls both hooks in order, so an implementer who overrides either one gets the change.
      // Overriding this method itself replaces both calls.
      onToggle(isOnlyShowTeacher);
      onOnlyShowTeacher(isOnlyShowTeacher);
    }

    /** The same change, under the names the live screens implement. */
    default void onToggle(boolean isOnlyShowTeacher) {
    }

    default void onOnlyShowTeacher(boolean isOnlyShowTeacher) {
    }
  }

  /**
   * Does not call onlyShowTeacherListener, so a listener that calls back into this method does not
   * start a loop.
   */
  public void setOnlyShowTeacherIv(boolean onlyShowTeacher) {
    this.onlyShowTeacher = onlyShowTeacher;
    adapter.setTeacherMode(onlyShowTeacher);
    updateOnlyShowTeacherIcon();
    scrollToLatest();
  }

  /**
   * The hint is written as the box text. A disabled box centers that text, and the quick-reply and
   * emoji buttons are hidden along with it.
   */
  public void setInputEnabled(boolean enabled, String hint) {
    if (inputView != null) {
      inputView.setEnabled(enabled);
      inputView.setText(hint);
      if (enabled) {
        inputView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
      } else {
        inputView.setGravity(Gravity.CENTER);
      }
    }

    if (quickMessageView != null) {
      quickMessageView.setEnabled(enabled);
      if (enabled) {
        quickMessageView.setVisibility(View.VISIBLE);
      } else {

        quickMessageView.setVisibility(View.GONE);
      }
    }

    ViewUtils.setVisibility(emotionView, enabled);
  }

  public void setInputClickListener(LorroRexDanmakuView.InputClickListener listener) {
    this.inputClickListener = listener;
  }

  /**
   * 弹出快速回复
   */
  private void showQuickReplyPopup() {
    int width = (int) getResources().getDimension(R.dimen.x244);
    int height = (int) getResources().getDimension(R.dimen.x270);

    // The popup is built on the first tap and reused. It takes the dismiss listener stored at that
    // moment; setFastReplyDismissListener updates it afterwards.
    if (popupWindow == null) {
      View popView = LayoutInflater.from(this.getContext())
          .inflate(R.layout.pop_fast_reqly_container_view, null);
      fastReplyView = popView.findViewById(R.id.fast_reply_view);
      popupWindow = new PopupWindow(popView, width, height);
      // A transparent background, together with focusable and outside-touchable, lets a tap
      // outside the popup close it.
      popupWindow.setBackgroundDrawable(new ColorDrawable(0));
      popupWindow.setFocusable(true);
      popupWindow.setOutsideTouchable(true);
      fastReplyView.setFastReplyMsgListenr(new FastReplyListener() {
        @Override
        public void onReply(String content) {
          if (LiveRoomChatRightView.this.fastReplyListener != null) {
            LiveRoomChatRightView.this.fastReplyListener.onReply(content);
          }
          // The reply text is forwarded before the popup closes, so the listener sees each chosen
          // reply once per tap.
          popupWindow.dismiss();
        }
      });

      popupWindow.setOnDismissListener(dismissListener);

      // Tapping the empty container area around the reply list also closes the popup.
      popView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (popupWindow.isShowing()) {
            popupWindow.dismiss();
          }
        }
      });
    }

    MyLogger.e(getClass().getSimpleName(), String.format("content view is visibly %s, height:%s",
        popupWindow.getContentView().getVisibility() == View.VISIBLE,
        popupWindow.getContentView().getHeight()));
    if (popupWindow.getContentView() != null
        && popupWindow.getContentView().getVisibility() == View.GONE) {
      popupWindow.getContentView().setVisibility(View.VISIBLE);
    }

    // showAsDropDown anchors at the button's bottom-left corner. The y offset moves up by the
    // popup height plus the button height, putting the popup's bottom at the button's top; adding
    // x6 lowers it so they overlap by x6. The x offset moves left by x210, then right by half the
    // button width.
    popupWindow.showAsDropDown(quickMessageView,
        -(int) getResources().getDimension(R.dimen.x210) + quickMessageView.getWidth() / 2,
        -height - quickMessageView.getMeasuredHeight() + (int) getResources().getDimension(R.dimen.x6));
  }

  public void updateOnlyShowTeacherIcon(){
    // The icon shows the action the next tap performs: "see all" while teacher-only mode is on.
    // Theme types outside 1 to 3 leave the icon unchanged.
    switch (videoThemeType) {
      case 1:
        if (onlyShowTeacher) {
          onlyShowTeacherView.setImageDrawable(getResources().getDrawable(R.drawable.primary_see_all_selector));
        } else {
          onlyShowTeacherView.setImageDrawable(getResources().getDrawable(R.drawable.primary_only_see_teacher_selector));
        }
        break;
      case 2:
        if (onlyShowTeacher) {
          onlyShowTeacherView.setImageDrawable(getResources().getDrawable(R.drawable.high_see_all_selector));
        }else {
          onlyShowTeacherView.setImageDrawable(getResources().getDrawable(R.drawable.high_only_see_teacher_selector));
        }
        break;
      case 3:
        if (onlyShowTeacher) {
          onlyShowTeacherView.setImageDrawable(getResources().getDrawable(R.drawable.full_see_all_selector));
        }else {
          onlyShowTeacherView.setImageDrawable(getResources().getDrawable(R.drawable.full_only_see_teacher_selector));
        }
        break;
    }
  }

  /**
   * 清空所有消息
   */
  public void clearMessages() {
    adapter.clearMessages();
  }

  /**
   * 设置文字大小
   */
  public void setTextSize(@Px int textSize) {
    adapter.setTextSize(textSize);
  }

  /**
   * 设置弹窗消失监听器
   */
  public void setFastReplyDismissListener(PopupWindow.OnDismissListener listener) {
    this.dismissListener = listener;
    if (popupWindow != null) {
      popupWindow.setOnDismissListener(listener);
    }
  }

  /**
   * 设置用户ID
   */
  public void setCurrentStudentId(String studentId) {
    this.currentStudentId = studentId;
    // The adapter is created in every constructor, so this check only matters if initView ever
    // fails partway.
    if (adapter != null)
      adapter.setUserId(studentId);
  }

  public void setOnlyShowTeacherListener(OnlyShowTeacherListener listener) {
    this.onlyShowTeacherListener = listener;
  }

  /**
   * 设置视频风格
   */
  public void setVideoThemeType(int type) {
    // The style is applied first, then the same type is passed to the adapter as the user role.
    this.videoThemeType = type;
    applyThemeStyle();
    if (adapter != null) {
      adapter.setUserRole(videoThemeType);
    }
  }

  /**
   * 应用视频风格样式
   */
  private void applyThemeStyle() {
    // Case 1 uses the primary-school drawable and case 2 the high-school drawable. Case 3 uses a
    // flat dark color for the panel and for whichever bottom bar is in use.
    switch (videoThemeType) {
      case 1: // 小学
        rootView.setBackground(ResourceHelper.getDrawable(R.drawable.chat_primary_school_bg));
        if (isLive) {
          liveLayout.setBackgroundColor(ResourceHelper.getColor(R.color.cl_AEDE75));
        } else {
          recordLayout.setBackgroundColor(ResourceHelper.getColor(R.color.cl_AEDE75));
          recordLayout.setTextColor(ResourceHelper.getColor(R.color.cl_FF646464));
        }
        break;

      case 2: // 初高中
        rootView.setBackground(ResourceHelper.getDrawable(R.drawable.chat_high_school_bg));
        if (isLive) {
          liveLayout.setBackgroundColor(ResourceHelper.getColor(R.color.cl_4C4783));
        } else {
          recordLayout.setBackgroundColor(ResourceHelper.getColor(R.color.cl_4C4783));
          recordLayout.setTextColor(ResourceHelper.getColor(R.color.white));
        }
        break;

      case 3:
        rootView.setBackgroundColor(ResourceHelper.getColor(R.color.cl_FF242424));
        if (isLive) {
          liveLayout.setBackgroundColor(ResourceHelper.getColor(R.color.cl_FF242424));
        } else {
          recordLayout.setBackgroundColor(ResourceHelper.getColor(R.color.cl_FF242424));
          recordLayout.setTextColor(ResourceHelper.getColor(R.color.white));
        }
        break;
      default:
        break;
    }
    // The icon is only refreshed in live mode, matching setIsLive, because the toggle sits in the
    // live bar.
    if (isLive) {
      updateOnlyShowTeacherIcon();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Drops every queued post of the flush runnable. Messages already in pendingMessages stay
    // buffered until the next addMessageDelayed call posts it again.
    if (delayedRunnable != null) {
      TrainApplication.getMainHandler().removeCallbacks(delayedRunnable);
    }
  }

  /**
   * addMessage and addDanmaku both go through the one-second buffer, while addMessages adds at
   * once without scrolling.
   */
  public void addMessage(NewDanmakuBean bean) {
    addMessageDelayed(bean);
  }

  public void addDanmaku(NewDanmakuBean bean) {
    addMessageDelayed(bean);
  }

  public void addMessages(List<NewDanmakuBean> beans) {
    addMessageList(beans);
  }

  public void refreshMessages() {
    scrollToLatest();
  }

  /** Shows the list again under the current teacher-only setting. */
  public void applyTeacherFilter() {
    // Unlike setOnlyShowTeacherIv, this leaves the flag and the toggle icon as they are and only
    // reapplies the adapter filter.
    adapter.setTeacherMode(onlyShowTeacher);
    scrollToLatest();
  }

  public void showFastReply(boolean enabled, String hint) {
    // showFastReply and setInputState are both plain aliases of setInputEnabled.
    setInputEnabled(enabled, hint);
  }

  public void setInputState(boolean enabled, String hint) {
    setInputEnabled(enabled, hint);
  }
}
