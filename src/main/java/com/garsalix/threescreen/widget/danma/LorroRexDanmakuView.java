/*
 * Shows classroom chat messages in one of four modes: as overlay danmaku plus a left-side list
 * (top and left), or in a right-hand chat panel that shares a tabbed container with a gold coin
 * rank view (right and main). The constructor measures the screen, works out a 16:9 frame with a
 * 4:3 video area, inflates the layout and wires the overlay view, the left list, the mode-chooser
 * pop-up and the chat panel, in that order. setDanmakuType picks the mode and sizes the
 * containers, refreshLayout switches visibility to match, and addDanmaku and addDanmakuList route
 * each message by the current mode. Listeners and the student id are stored in fields and
 * forwarded to child views whenever they are set later.
 */
package com.garsalix.threescreen.widget.danma;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garsalix.R;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.bean.danmaku.verison1.NewDanmakuBean;
import com.garsalix.bean.threescreen.AwardRank;
import com.garsalix.common.util.DisplayUtils;
import com.garsalix.common.util.MyLogger;
import com.garsalix.threescreen.adapter.LeftDanmakuAdapter;
import com.garsalix.threescreen.listener.DanmuTypeClickListener;
import com.garsalix.threescreen.listener.FastReplyListener;
import com.garsalix.threescreen.view.ChatGoldContainView;
import com.garsalix.threescreen.view.GoldCoinRankView;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.b.b.a.d_2;
import master.flame.danmaku.b.b.a.f;
import master.flame.danmaku.b.b.a.k;
import master.flame.danmaku.b.b.m;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 视频弹幕
 */

public class LorroRexDanmakuView extends FrameLayout {

    /**
     * Longer messages are cut into chunks of this many characters in addDanmakuMessage; for
     * example, 45 characters become chunks of 20, 20 and 5.
     */
    private static final int MAX_CHARS_PER_LINE = 20;
    /**
     * Built once in initDanmakuView and passed to prepareDanmaku; addDanmakuMessage does nothing
     * while it is null.
     */
    private d_2 danmakuContext;

    /**
     * Long side divided by short side, which decides whether the 16:9 frame fills the screen's
     * width or its height.
     */
    private float screenRatio;
    /**
     * Width of a 4:3 video area that has the frame's height; realWidth minus this value is the
     * width of the side chat column.
     */
    private int videoWidth;
    private int realWidth;
    private int realHeight;

    private View rootView;
    private DanmakuView danmakuView;
    private LiveRoomChatRightView chatRightView;
    /**
     * Set to true by the b() callback registered in initDanmakuView and back to false by release;
     * prepareDanmaku only runs while it is false.
     */
    private boolean prepared;
    /**
     * The two sides are swapped if needed so that these always hold the landscape long and short
     * sides, whatever the orientation at construction time.
     */
    private int screenLongSide;
    private int screenShortSide;

    private RecyclerView leftDanmakuList;
    private LeftDanmakuAdapter leftAdapter;
    /**
     * Stays null until setDanmakuType or a chooser click sets it; addDanmaku and addDanmakuList
     * switch on it, and a switch on a null enum throws NullPointerException.
     */
    private DanmakuType danmakuType;

    private DamakuViewChangeView danmuTypeChangeView;
    private PopupWindow danmuTypePopup;

    private LinearLayout layoutContainer;
    private boolean isLive = false;

    private InputClickListener inputClickListener;
    private PopupWindow.OnDismissListener fastDismissListener;
    private static final String TAG = "lorrorex_danmaku";
    private String currentStudentId;
    private boolean onlyShowTeacher = false;
    /**
     * Only read in refreshLayout, where true hides both the overlay and the left list and marks
     * "close" in the chooser.
     */
    private boolean danmuHidden = false;
    private ChatGoldContainView chatGoldContainView;
    private GoldCoinRankView goldCoinRankView;
    private GoldRankRefreshListener goldRankRefreshListener;

    public LorroRexDanmakuView(@NonNull Context context) {
        this(context, null);
    }

    public LorroRexDanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LorroRexDanmakuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * For a 2340x1080 screen the ratio is about 2.17, which is not below 16/9, so realHeight is
     * 1080, realWidth is 1080/9*16=1920 and videoWidth is 1080/3*4=1440. For a 1280x800 screen the
     * ratio is 1.6, so realWidth is 1280, realHeight is 720 and videoWidth is 960.
     */
    private void initView() {

        WindowManager wm = (android.view.WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        screenLongSide = metrics.widthPixels;
        screenShortSide = metrics.heightPixels;
        if (screenLongSide < screenShortSide) {
            int tem = screenLongSide;
            screenLongSide = screenShortSide;
            screenShortSide = tem;
        }

        screenRatio = 1.0f * screenLongSide / screenShortSide;
        // The frame fits inside the screen: a screen narrower than 16:9 gives full width with a
        // reduced height, and a wider screen gives full height with a reduced width.
        if (screenRatio < 16f / 9f) {
            realWidth = screenLongSide;
            realHeight = (int) (screenLongSide / 16.0 * 9.0);
            videoWidth = (int) (screenLongSide / 4.0 * 3.0);
        } else {
            realHeight = screenShortSide;
            realWidth = (int) (screenShortSide / 9.0 * 16.0);
            videoWidth = (int) (screenShortSide / 3.0 * 4.0);
        }


        MyLogger.i("dev_sample", "ignore:\n" +
                "\nw_h:" + screenRatio +
                "\nwidth:" + screenLongSide +
                "\nheight:" + screenShortSide +
                "\nrealWidth:" + realWidth +
                "\nrealHeight:" + realHeight +
                "\nvideoWidth:" + videoWidth
        );

        // Inflated without attaching, so the children can be looked up and configured before
        // addView puts the whole tree under this frame.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_lorrorex_danmaku, this, false);
        layoutContainer = (LinearLayout) rootView.findViewById(R.id.danmaku_layout);
        // initDanmakuView must run first, because it assigns danmakuView and leftDanmakuList, and
        // the chooser's click handlers and refreshLayout use both.
        initDanmakuView();
        initDanmuTypePopup();

        initChatViews();
        addView(rootView);
    }

    /**
     * Adds the chat panel first and the gold coin rank second, so tab position 0 is chat and
     * position 1 is the rank; index 0 is selected at start.
     */
    private void initChatViews() {
        chatGoldContainView = (ChatGoldContainView) rootView.findViewById(R.id.chatGoldContainView);
        chatRightView = new LiveRoomChatRightView(getContext(), false);
        goldCoinRankView = new GoldCoinRankView(getContext());
        chatGoldContainView.addContentView(chatRightView);
        chatGoldContainView.addContentView(goldCoinRankView);
        chatGoldContainView.setCurrentIndex(0);

        goldCoinRankView.setOnGoldRankRefreshListener(new GoldCoinRankView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (goldRankRefreshListener != null)
                    goldRankRefreshListener.onGoldRankRefresh();
            }
        });

        chatGoldContainView.setOnTabClickListener(new ChatGoldContainView.OnTabClickListener() {
            @Override
            public void onTabClick(int position, View view) {
                // Position 1 is goldCoinRankView, so opening the rank tab asks the listener for
                // fresh rank data, just as a pull-to-refresh inside the rank view does.
                if (position == 1 && goldRankRefreshListener != null) {
                    goldRankRefreshListener.onGoldRankRefresh();
                }
            }
        });
        // These fields still hold their initial values during construction, so the matching
        // setters forward any later value to chatRightView.
        chatRightView.setInputClickListener(inputClickListener);
        chatRightView.setCurrentStudentId(currentStudentId);
        chatRightView.setBackgroundColor(ResourceHelper.getColor(R.color.white));
        chatRightView.setIsLive(isLive);
        chatRightView.setFastReplyDismissListener(fastDismissListener);
    }

    /**
     * Builds the pop-up only once. The chooser view found in rootView becomes its content, with a
     * fixed width from R.dimen.x380 and the full height.
     */
    private void initDanmuTypePopup() {
        if (danmuTypePopup == null) {
            danmuTypeChangeView = (DamakuViewChangeView) rootView.findViewById(R.id.danmaku_change_view);
            // the chooser is the pop-up's content, so it leaves the layout it was inflated with
            ((ViewGroup) danmuTypeChangeView.getParent()).removeView(danmuTypeChangeView);
            int width = (int) ResourceHelper.getDimension(R.dimen.x380);
            danmuTypePopup = new PopupWindow(danmuTypeChangeView, width, ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            danmuTypePopup.setBackgroundDrawable(dw);
            danmuTypePopup.setFocusable(true);
            danmuTypePopup.setOutsideTouchable(true);
            danmuTypeChangeView.setDanMuTypeClickListener(new DanmuTypeClickListener() {
                @Override
                public void onTopClick() {//切换至顶部
                    danmakuType = DanmakuType.top;
                    refreshLayout();
                    dismissDanmuTypePopup();
                }

                @Override
                public void onLeftClick() {//切换至左侧
                    danmakuType = DanmakuType.left;
                    refreshLayout();
                    dismissDanmuTypePopup();
                }

                @Override
                public void onCloseClick() {//关闭
                    // Close hides only the surface used by the current mode and leaves danmakuType
                    // as it is, so a later refreshLayout or mode pick shows it again.
                    if (danmakuType == DanmakuType.left) {
                        leftDanmakuList.setVisibility(View.GONE);
                    } else {
                        danmakuView.n();
                    }
                    dismissDanmuTypePopup();
                }
            });
        }
    }

    /**
     * @param isLive 是否是直播
     */
    public void setDanmakuType(DanmakuType type, boolean isLive) {
        // Calls type.toString(), so a null type throws here before any state changes.
        MyLogger.i(TAG, "弹幕初始化:type - " + type.toString() + "  isLive - " + isLive);
        danmakuType = type;
        this.isLive = isLive;
        // Both views are assigned in the constructor, so this refresh normally runs; it only
        // applies visibility, and the sizing below happens either way.
        if (leftDanmakuList != null && danmakuView != null) {
            refreshLayout();
        }
        // layoutContainer sits directly in this FrameLayout, so its params are FrameLayout params.
        // chatGoldContainView's params are cast to LinearLayout params, so it must stay inside a
        // LinearLayout in the layout.
        LayoutParams layoutParams = (LayoutParams) layoutContainer.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) chatGoldContainView.getLayoutParams();
        switch (danmakuType) {
            // Main mode uses the whole screen, with the chat column a quarter of the long side
            // wide and the full short side high.
            case main:
                layoutParams.width = screenLongSide;
                layoutParams.height = screenShortSide;
                layoutParams1.width = screenLongSide / 4;
                layoutParams1.height = screenShortSide;
                layoutParams1.topMargin = 0;
                break;
            // Other modes use the 16:9 frame. With realWidth 1920, realHeight 1080 and videoWidth
            // 1440, the column is 480 wide, starts 480/4*3=360 from the top and is 1080-360=720
            // high.
            default:
                layoutParams.width = realWidth;
                layoutParams.height = realHeight;
                layoutParams1.width = realWidth - videoWidth;
                layoutParams1.height = (int) (realHeight - (realWidth - videoWidth) / 4.0 * 3);
                layoutParams1.topMargin = (int) ((realWidth - videoWidth) / 4.0 * 3);
                break;
        }
        chatGoldContainView.setLayoutParams(layoutParams1);
        layoutContainer.setLayoutParams(layoutParams);
    }

    /**
     * Returns early until all three views exist. Right and main show the chat container, while top
     * and left hide it. The chooser's marker is only updated for left and top, so right and main
     * leave it as it was.
     */
    public void refreshLayout() {
        if (danmakuView == null || leftDanmakuList == null || danmuTypeChangeView == null) {
            return;
        }

        if (danmakuType == DanmakuType.right || danmakuType == DanmakuType.main) {
            chatGoldContainView.setVisibility(VISIBLE);
        } else {
            chatGoldContainView.setVisibility(GONE);
        }

        if (danmuHidden) {
            danmakuView.n();
            leftDanmakuList.setVisibility(View.INVISIBLE);
            danmuTypeChangeView.selectClose();
        } else {
            // Top mode calls p, t and m on the overlay view and hides the list with INVISIBLE, so
            // it keeps its space. Every other unhidden mode calls n on the overlay and shows the
            // list.
            if (danmakuType == DanmakuType.top) {
                danmakuView.p();
                danmakuView.t();
                danmakuView.m();
                leftDanmakuList.setVisibility(View.INVISIBLE);
            } else {
                danmakuView.n();
                leftDanmakuList.setVisibility(View.VISIBLE);
            }

            switch (danmakuType) {
                case left:
                    danmuTypeChangeView.selectLeft();
                    break;
                case top:
                    danmuTypeChangeView.selectTop();
                    break;
            }
        }
    }


    /**
     * 添加弹幕消息
     */
    public void addDanmakuList(List<NewDanmakuBean> data) {
        MyLogger.i(TAG, "ignore" +
                "\n当前添加数据:" + data +
                "\n当前弹幕模式:" + danmakuType
        );
        switch (danmakuType) {
            case top:
            case left:
                for (NewDanmakuBean newDanmakuBean : data) {
                    addDanmaku(newDanmakuBean);
                }
                break;
            case right:
            case main:
                if (chatRightView != null) {
                    chatRightView.addMessages(data);
                    chatRightView.refreshMessages();
                }
                break;
        }
    }

    /**
     * 添加弹幕消息
     */
    public void addDanmaku(NewDanmakuBean data) {
        MyLogger.i(TAG, "ignore" +
                "\n当前添加数据:" + data +
                "\n当前弹幕模式:" + danmakuType
        );
        if (data == null) {
            return;
        }
        switch (danmakuType) {
            case top:
            case left:
                if (leftAdapter != null) {
                    // In top and left modes every message is added to the left list, which is then
                    // moved to its last item; the only-teacher filter for this list is handled by
                    // the adapter.
                    leftAdapter.addDanmaku(data);
                    leftDanmakuList.scrollToPosition(leftAdapter.getItemCount() - 1);
                }
                // The overlay is skipped while this view is invisible or gone, or when its width
                // equals the short screen side, as in a portrait-width layout.
                if (danmakuView == null || getVisibility() == View.INVISIBLE || getVisibility() == View.GONE || getWidth() == screenShortSide) {
                    break;
                }
                MyLogger.i("addData", data.toString());

                // With the filter on, only teacher messages reach the overlay; the third argument
                // marks messages whose owner matches currentStudentId.
                if (onlyShowTeacher) {
                    if (data.isTeacher()) {
                        addDanmakuMessage(data.getMsg(), data.isTeacher(), data.isMineMessage(currentStudentId));
                    }
                } else {
                    addDanmakuMessage(data.getMsg(), data.isTeacher(), data.isMineMessage(currentStudentId));
                }
                break;
            case right:
            case main:
                if (chatRightView != null) {
                    chatRightView.addMessage(data);
                }
                break;
        }
    }


    public void setInputClickListner(InputClickListener listener) {
        this.inputClickListener = listener;
        if (chatRightView != null) {
            chatRightView.setInputClickListener(this.inputClickListener);
        }
    }

    /**
     * The time is boxed to a Long before it is passed to the overlay view.
     */
    public void seekTo(long time) {
        if (danmakuView != null) {
            danmakuView.a(Long.valueOf(time));
        }
    }

    /**
     * Returns true when there is no overlay view, for example after release.
     */
    public boolean isPrepared() {
        if (danmakuView != null) {
            return danmakuView.c();
        }
        return true;
    }

    public void pauseDanmaku() {
        // Same condition and call as pause(); the early return changes nothing.
        if (danmakuView != null && danmakuView.c()) {
            danmakuView.i();
            return;
        }

    }

    public long getCurrentTime() {
        if (danmakuView != null) {
            return danmakuView.getCurrentTime();
        }
        return 0;
    }

    public void resumeDanmaku() {
        // Resumes only when both c() and d() return true on the overlay view; resume() uses the
        // same check.
        if (danmakuView != null && danmakuView.c() && danmakuView.d()) {
            danmakuView.j();
        }
    }


    public void setCallback(master.flame.danmaku.a.c_2.a_2 callback) {
        if (danmakuView != null) {
            danmakuView.setCallback(callback);
        }
    }

    /**
     * Drops the overlay view and resets prepared. After this every overlay method in this class
     * returns early, and nothing here creates the view again, because initDanmakuView only runs
     * from the constructor.
     */
    public void release() {
        if (danmakuView != null) {
            danmakuView.k();
            danmakuView = null;
            prepared = false;
        }
    }

    /**
     * Passes an anonymous subclass of master.flame.danmaku.b.c.a_2, whose b() returns a new f,
     * together with danmakuContext. prepared is only set later, by the b() callback, so a second
     * call before that callback would pass the guard again.
     */
    public void prepareDanmaku() {
        if (danmakuView != null && !prepared) {
            danmakuView.a(new master.flame.danmaku.b.c.a_2() {
                @Override
                protected m b() {
                    return a();
                }

                protected f a() {
                    return new f();
                }
            }, danmakuContext);
        }
    }

    /**
     * Calls d() on the overlay view and returns false in every case.
     */
    public boolean stopDanmaku() {
        if (danmakuView != null) {
            danmakuView.d();
        }
        return false;
    }

    public void showLeftList() {
        if (leftDanmakuList != null) {
            leftDanmakuList.setVisibility(View.VISIBLE);
        }
    }

    public void resumeDanmakuView() {
        if (danmakuView != null) {
            danmakuView.m();
        }
    }

    /**
     * Removes the list from the layout with GONE, unlike refreshLayout's INVISIBLE, and calls n, p
     * and t on the overlay view.
     */
    public void hideDanmaku() {
        if (leftDanmakuList != null) {
            leftDanmakuList.setVisibility(View.GONE);
        }
        if (danmakuView != null) {
            danmakuView.n();
            danmakuView.p();
            danmakuView.t();
        }
    }

    /**
     * The chooser is not offered in right mode. It is anchored to this view's window at the right
     * edge, and a call while it is already showing does nothing.
     */
    public void showDanmuTypePopup() {
        if (danmakuType != DanmakuType.right) {
            if (danmuTypePopup != null && !danmuTypePopup.isShowing()) {
                danmuTypePopup.showAtLocation(this, Gravity.RIGHT, 0, 0);
            }
        }
    }

    public void setFastReplyMsgListenr(FastReplyListener listenr) {
        if (chatRightView != null) {
            chatRightView.setFastReplyMsgListener(listenr);
        }
    }

    /**
     * In left and top modes the filter goes to the list adapter, and turning it off jumps to the
     * newest item. In right mode it goes to the chat panel, which applies it at once. In main mode
     * only the field changes, and that field is only read on the overlay path.
     */
    public void setOnlyShowTeacher(boolean isChecked) {
        this.onlyShowTeacher = isChecked;
        if (danmakuType == DanmakuType.left || danmakuType == DanmakuType.top) {
            leftAdapter.setOnlyShowTeacher(this.onlyShowTeacher);
            if (!onlyShowTeacher) {
                leftDanmakuList.scrollToPosition(leftAdapter.getItemCount() - 1);
            }
        }
        if (danmakuType == DanmakuType.right) {
            chatRightView.setOnlyShowTeacherIv(isChecked);
            chatRightView.applyTeacherFilter();
        }

    }

    public void showFastReply(boolean show, String hint) {
        if (chatRightView != null) {
            chatRightView.showFastReply(show, hint);
        }
    }

    /**
     * Stored so that a chat panel built later would also receive it; the current panel gets it at
     * once.
     */
    public void setFastDismissListener(PopupWindow.OnDismissListener fastDismissListener) {
        this.fastDismissListener = fastDismissListener;
        if (chatRightView != null) {
            chatRightView.setFastReplyDismissListener(fastDismissListener);
        }
    }

    public DanmakuType getDanmakuType() {
        return danmakuType;
    }

    /**
     * 释放弹幕
     */
    public void releaseDanmaku(boolean needClear) {
        if (danmakuView != null) {
            danmakuView.c(true);
            danmakuView.k();
            danmakuView = null;
        }
    }

    public void setDanmakuSpeed(int speedValue) {
        if (danmakuView != null) {
            danmakuView.a(speedValue);
        }
    }

    public void dismissDanmuTypePopup() {
        if (danmuTypePopup != null && danmuTypePopup.isShowing()) {
            danmuTypePopup.dismiss();
        }
    }

    /**
     * chatRightView, goldCoinRankView and chatGoldContainView are all created in the constructor,
     * so these calls need no null checks.
     */
    public void setThemeType(int themeType) {
        chatRightView.setVideoThemeType(themeType);
        goldCoinRankView.setVideoThemeType(themeType);
        chatGoldContainView.setVideoThemeType(themeType);
    }

    public enum DanmakuType {
        left, right, top, main;

        @Override
        public String toString() {
            switch (this) {
                case left:
                    return "left";
                case main:
                    return "main";
                case top:
                    return "top";
                case right:
                    return "right";
            }
            return "";
        }
    }

    /**
     * The guard is true on first use from the constructor, so both views, the adapter and
     * danmakuContext are set up exactly once.
     */
    private void initDanmakuView() {
        if (danmakuView == null || leftDanmakuList == null) {
            leftDanmakuList = (RecyclerView) rootView.findViewById(R.id.left_danmaku);
            // Vertical scrolling is turned off, so the list only moves through scrollToPosition
            // when messages are added or the filter is cleared.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            leftDanmakuList.setLayoutManager(layoutManager);
            leftAdapter = new LeftDanmakuAdapter(getContext(), currentStudentId);
            leftDanmakuList.setAdapter(leftAdapter);
            danmakuView = (DanmakuView) rootView.findViewById(R.id.danmaku_view);
            // keys are danmaku types
            HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
            maxLinesPair.put(1, 8);
            HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
            overlappingEnablePair.put(1, true);
            overlappingEnablePair.put(5, true);
            // Both callbacks of this listener are empty; it is only passed to danmakuContext
            // together with a new k.
            master.flame.danmaku.b.b.a.b_2.a_2 listener = new master.flame.danmaku.b.b.a.b_2.a_2() {
                @Override
                public void a(master.flame.danmaku.b.b.d_2 danmaku) {

                }

                @Override
                public void a(master.flame.danmaku.b.b.d_2 danmaku, boolean zero) {

                }
            };

            danmakuContext = d_2.a();
            // The float for key 1 is twice what DisplayUtils.dpToPx returns for 1, truncated to
            // int before it is stored as a float.
            danmakuContext.h(false)
                    .a(1, new float[]{(int) (DisplayUtils.dpToPx(getContext(), 1) * 2f)})
                    .h(false).c(3f).b(1.2f).a(new k(), listener).a(maxLinesPair).c(overlappingEnablePair);
            danmakuContext.c().a(0,0);

            danmakuView.b(false);
            danmakuView.setCallback(new master.flame.danmaku.a.c_2.a_2() {
                @Override
                public void b() {
                    // prepared is set here, when the view calls b(), not when prepareDanmaku
                    // returns; g() is then called on the same view.
                    prepared = true;
                    danmakuView.g();
                }

                @Override
                public void a() {

                }

                @Override
                public void a(master.flame.danmaku.b.b.d_2 danmaku) {

                }

                @Override
                public void a(master.flame.danmaku.b.b.f timer) {

                }
            });
            danmakuView.a(true);
        }
    }

    /**
     * 添加滚动弹幕
     *
     * @param msg       消息文本
     * @param isTeacher 是否是老师
     */
    public void addDanmakuMessage(String msg, boolean isTeacher, boolean isMineMessage) {
        if (danmakuContext == null || danmakuView == null) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        master.flame.danmaku.b.b.d_2 danmaku = danmakuContext.t.a(1);
        if (danmaku == null) {
            return;
        }
        // Texts of 21 characters or more are split into n. 40 characters divide evenly into 2
        // chunks, while 45 give 45/20+1=3 chunks: [0,20), [20,40) and [40,45). The last chunk
        // always takes the rest of the string. Shorter texts go into m.
        if (msg.length() > MAX_CHARS_PER_LINE) {
            int lineCount;
            if (msg.length() % MAX_CHARS_PER_LINE == 0) {
                lineCount = msg.length() / MAX_CHARS_PER_LINE;
            } else {
                lineCount = msg.length() / MAX_CHARS_PER_LINE + 1;
            }
            String[] stringTexts = new String[lineCount];
            for (int index = 0; index < lineCount; index++) {
                if (index == lineCount - 1) {
                    stringTexts[index] = msg.substring(index * MAX_CHARS_PER_LINE);
                } else {
                    stringTexts[index] = msg.substring(index * MAX_CHARS_PER_LINE, (index + 1) * MAX_CHARS_PER_LINE);
                }
            }
            danmaku.n = stringTexts;
        } else {
            danmaku.m = msg;
        }

        danmaku.x = 10;
        danmaku.y = 1;
        danmaku.I = true;

        // Adds a random offset from 0 to 887 to the overlay's current time, so messages added
        // together are spread out rather than starting at the same moment.
        danmaku.d(danmakuView.getCurrentTime() + new Random().nextInt(888));
        danmaku.v = ResourceHelper.getDimension(R.dimen.x26);
        // Red for teachers and white for everyone else; w is set only for the student's own
        // messages.
        danmaku.q = isTeacher ? Color.RED : Color.WHITE;
        danmaku.t = 0xCC000000;
        if (isMineMessage) {
            danmaku.w = getResources().getColor(R.color.white);
        }
        MyLogger.i(TAG, "添加横向弹幕:" + danmaku.m);
        danmakuView.b(danmaku);
    }

    public void resume() {
        if (danmakuView != null && danmakuView.c() && danmakuView.d()) {
            danmakuView.j();
        }
    }

    public void pause() {
        if (danmakuView != null && danmakuView.c()) {
            danmakuView.i();
        }
    }

    /**
     * Clears the overlay, the left list and the chat panel whatever the current mode.
     */
    public void clearDanmaku() {
        if (danmakuView != null) {
            danmakuView.c(true);
            danmakuView.t();
        }
        if (leftAdapter != null) {
            leftAdapter.clear();
        }
        if (chatRightView != null) {
            chatRightView.clearMessages();
        }
    }

    /**
     * isMineMessage in addDanmaku reads this value. The adapter was created with the value at
     * construction, so it gets later changes through its own setter.
     */
    public void setCurrentStudentId(String currentStudentId) {
        this.currentStudentId = currentStudentId;
        if (chatRightView != null) {
            chatRightView.setCurrentStudentId(this.currentStudentId);
        }
        if (leftAdapter != null) {
            leftAdapter.setCurrentStudentId(this.currentStudentId);
        }
    }

    /**
     * Passes both arguments to chatGoldContainView.updateRank.
     */
    public void setGoldRank(boolean isToday, List<AwardRank.ValueBean.ListBean> list) {
        chatGoldContainView.updateRank(isToday, list);
    }

    public void setOnGoldRankRefreshListener(GoldRankRefreshListener listener) {
        this.goldRankRefreshListener = listener;
    }

    public interface InputClickListener {
        void onInputClick(boolean isFastReply);
    }

    public interface GoldRankRefreshListener {
        void onGoldRankRefresh();
    }

    /**
     * Checks only this view's own visibility, not that of its ancestors or of the overlay view.
     */
    public boolean isDanmakuVisible() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * False when there is no overlay view; otherwise the result of d().
     */
    public boolean isPaused() {
        return danmakuView != null && danmakuView.d();
    }

    /**
     * Makes this frame visible and calls m() on the overlay view through resumeDanmakuView.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        resumeDanmakuView();
    }

    /** Opens the choice of where the danmaku shows. */
    public void switchDanmaku() {
        showDanmuTypePopup();
    }

    /**
     * @param enabled whether chatting is allowed
     * @param hint    the input hint
     */
    public void showMessage(boolean enabled, String hint) {
        showFastReply(enabled, hint);
    }

    public void addDanmakus(List<NewDanmakuBean> data) {
        addDanmakuList(data);
    }

    public void clearDanmakus() {
        clearDanmaku();
    }

    /**
     * clear and clearDanmakus both go through clearDanmaku. destroy goes through release, so it
     * also resets prepared.
     */
    public void clear() {
        clearDanmaku();
    }

    public void destroy() {
        release();
    }
}
