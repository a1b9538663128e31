/*
 * Shows the gold coin shop: the two balance texts passed in by start, then grids of medals and
 * emoji packs that the presenter fills through the GoldGoodsView callbacks. Each onResume asks the
 * presenter for the current session user's goods, and showGoodsDetail hands the two lists to their
 * adapters. Tapping an item either opens a confirm dialog that calls exchangeGoodsBatch, or calls
 * exchangeGoods directly. showExchangeResult, showGoodsTotal, showGoldCoin and showExchangeFailure
 * then refresh data, update items or open follow-up dialogs. All dialogs share the dialog field,
 * and each dialog listener dismisses whatever that field holds when the click happens.
 */
package com.garsalix.my.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garsalix.R;
import com.garsalix.bean.my.GoldGoodsBean;
import com.garsalix.bean.my.MyStudentGoldCoin;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.util.ViewUtils;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.my.adapter.GoldShopEmojiAdapter;
import com.garsalix.my.adapter.GoldShopMedalAdapter;
import com.garsalix.my.contract.GoldGoodsContract;
import com.garsalix.my.presenter.GoldGoodsPresenter;
import com.garsalix.threescreen.data.EmotionCache;

import java.util.List;

/**
 * 金币店
 */

public class GoldShopActivity extends BaseActivity implements GoldGoodsContract.GoldGoodsView {

  /**
   * Set in onCreate and released in onDestroy, then set to null so that unbind runs only once.
   */
  private Unbinder unbinder;
  private GoldShopMedalAdapter medalAdapter;
  private GoldShopEmojiAdapter emojiAdapter;
  /**
   * Created in onCreate with this activity as its view, and detached in onDestroy.
   */
  private GoldGoodsPresenter presenter;
  /**
   * Holds whichever dialog was shown last; every dialog click listener below dismisses the dialog
   * held here at click time.
   */
  private CustomDialog dialog;
  @BindView(R.id.headBar)
  CommonHeadBar headBar;
  @BindView(R.id.tv_reside_gold)
  TextView tvResideGold;
  @BindView(R.id.tv_gold_reside)
  TextView tvGoldResideDesc;
  @BindView(R.id.tv_gold_total)
  TextView tvGoldTotal;
  @BindView(R.id.rl_honor_medal)
  RecyclerView rlHonorMedal;
  @BindView(R.id.rl_emoji_package)
  RecyclerView rlEmojiPackage;
  @BindView(R.id.error_contain)
  FrameLayout errorContain;
  @BindView(R.id.tv_medal_title)
  TextView tvMedalTitle;
  @BindView(R.id.v_emoji_line)
  View vEmojiLine;
  @BindView(R.id.tv_emoji_title)
  TextView tvEmojiTitle;
  /**
   * These intent extra keys are written by start and read by initView, and both values travel as
   * strings.
   */
  private static String extraGoldTotal = "goldTotal";
  private static String extraResideGold = "resideGold";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gold_shop);
    unbinder = ButterKnife.bind(this);
    presenter = new GoldGoodsPresenter(this);
    initView();
  }

  /**
   * The two balances are passed as display text and are shown exactly as given, with no parsing.
   */
  public static void start(Context context, String goldTotal, String resideGold) {
    Intent intent = new Intent(context, GoldShopActivity.class);
    intent.putExtra(extraGoldTotal, goldTotal);
    intent.putExtra(extraResideGold, resideGold);
    context.startActivity(intent);

  }

  private void initView() {
    // Attaches the error view to errorContain and puts it in the loading state; showGoodsDetail
    // hides it once the goods arrive.
    setupErrorView(errorContain);
    setupErrorView(BaseErrorView.ErrorType.Loading);
    Intent intent = getIntent();
    // The balances shown at start come only from the intent; later values replace them through
    // showGoldCoin.
    if (intent != null) {
      final String goldTotal = intent.getStringExtra(extraGoldTotal);
      final String resideGold = intent.getStringExtra(extraResideGold);
      // The custom font is applied only to the remaining-balance number, not to the total line.
      Typeface fontFace =
          Typeface.createFromAsset(getAssets(), "fonts/BebasNeue.otf");
      tvResideGold.setTypeface(fontFace);
      ViewUtils.setText(tvGoldTotal, "共获得金币：" + goldTotal);
      ViewUtils.setText(tvResideGold, resideGold);
    }
    medalAdapter = new GoldShopMedalAdapter(this);
    // Both grids use three columns, and each adapter stays empty until showGoodsDetail supplies
    // its list.
    rlHonorMedal.setLayoutManager(new GridLayoutManager(this, 3));
    rlHonorMedal.setAdapter(medalAdapter);

    emojiAdapter = new GoldShopEmojiAdapter(this);
    rlEmojiPackage.setLayoutManager(new GridLayoutManager(this, 3));
    rlEmojiPackage.setAdapter(emojiAdapter);
    initListener();
  }

  private void initListener() {
    // Fixed size tells RecyclerView that item changes do not resize the grid itself. Disabling
    // nested scrolling stops each grid from dispatching nested scroll events to a parent.
    rlHonorMedal.setHasFixedSize(true);
    rlEmojiPackage.setHasFixedSize(true);
    rlHonorMedal.setNestedScrollingEnabled(false);
    rlEmojiPackage.setNestedScrollingEnabled(false);

    headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
      @Override
      public void onHeadBarClick(CommonHeadBar.ClickType clickType) {
        // The right button opens the exchange record screen and Back closes the shop; any other
        // click type is ignored.
        if (CommonHeadBar.ClickType.Right == clickType) {
          ViewUtility.skipToGoldExchangeRecordActivity(GoldShopActivity.this);
        } else if (CommonHeadBar.ClickType.Back == clickType) {
          finish();
        }
      }
    });
    medalAdapter.setOnMedalClickListener(new GoldShopMedalAdapter.OnMedalClickListener() {
      @Override
      public void onMedalClick(GoldGoodsBean.ValueBean.MedalInfoBean medalInfoBean, int position) {
        // goodsHeld 1 opens the confirm dialog. For any other value, exchangeGoods is called only
        // when isUsed is 0. For example, goodsHeld 0 with isUsed 1 does nothing.
        if (1 == medalInfoBean.getGoodsHeld()) {
          showExchangeConfirmDialog(medalInfoBean.getGoodsItemType(),
              medalInfoBean.getGoodsItemId(), medalInfoBean.getGoodsItemPrice(),
              medalInfoBean.getGoodsItemName(),
              position);
        } else {
          if (medalInfoBean.getIsUsed() == 0) {
            // This is the same presenter call that the 立即使用 button of the medal success dialog
            // makes.
            presenter.exchangeGoods(medalInfoBean.getGoodsItemId(), position);
          }
        }
      }
    });

    emojiAdapter.setOnEmojiClickListener(new GoldShopEmojiAdapter.OnEmojiClickListener() {
      @Override
      public void onExchangeClick(GoldGoodsBean.ValueBean.EmoticonInfoBean emoticonInfoBean,
          int position) {
        // Only goodsHeld 1 opens the confirm dialog; for other values the exchange button has no
        // effect.
        if (1 == emoticonInfoBean.getGoodsHeld()) {
          showExchangeConfirmDialog(emoticonInfoBean.getGoodsItemType(),
              emoticonInfoBean.getGoodsItemId(), emoticonInfoBean.getGoodsItemPrice(),
              emoticonInfoBean.getGoodsItemName(),
              position);
        }
      }

      @Override
      public void onEmojiClick(GoldGoodsBean.ValueBean.EmoticonInfoBean emoticonInfoBean) {
        // Tapping the pack itself opens its detail screen whatever its held state.
        ViewUtility.skipToEmojiPackageDetailActivity(GoldShopActivity.this, emoticonInfoBean);
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to the foreground, so the lists reload after the record or detail
    // screens close. It is skipped while the session has no user.
    if (presenter != null && Session.initInstance().getUserInfo() != null) {
      presenter.loadGoodsDetail(Session.initInstance().getUserInfo().userId);
    }
  }

  @Override
  public void showGoodsDetail(GoldGoodsBean.ValueBean value) {
    // Ends the loading state that initView started.
    hideErrorView();
    List<GoldGoodsBean.ValueBean.MedalInfoBean> medalInfos = value.getMedalInfo();
    List<GoldGoodsBean.ValueBean.EmoticonInfoBean> emojis = value.getEmoticonInfo();

    // A null or empty list hides the section title and skips the adapter, so the adapter keeps any
    // items it already had.
    if (medalInfos != null && medalInfos.size() > 0) {
      tvMedalTitle.setVisibility(View.VISIBLE);
      medalAdapter.setMedals(medalInfos);
    } else {
      tvMedalTitle.setVisibility(View.GONE);
    }
    // When there are no emoji packs, both the divider line and the title of that section are
    // hidden.
    if (emojis != null && emojis.size() > 0) {
      vEmojiLine.setVisibility(View.VISIBLE);
      tvEmojiTitle.setVisibility(View.VISIBLE);
      emojiAdapter.setEmojis(value.getEmoticonInfo());
    } else {
      vEmojiLine.setVisibility(View.GONE);
      tvEmojiTitle.setVisibility(View.GONE);
    }
  }

  @Override
  public void showExchangeResult(String goodsId, int position, int exchangeType) {
    // Every exchange reply reloads the goods and refreshes the shared emotion cache before the
    // type-specific update. Any exchangeType other than 1 or 2 gets only these refreshes.
    presenter.loadGoods();
    EmotionCache.getInstance().fetchEmotions();
    if (exchangeType == 1) {    //勋章兑换返回
      // The payload string reaches the adapter's payload bind, so it can update that one item
      // partially instead of rebinding it fully.
      medalAdapter.notifyItemChanged(position, "exChange_payLoad");
      showMedalExchangeSuccessDialog(goodsId, position);
    } else if (exchangeType == 2) {  //表情兑换返回
      emojiAdapter.notifyItemChanged(position, "exChange_payLoad");
      showEmojiExchangeSuccessDialog();
    }
  }

  @Override
  public void showGoodsTotal(int position) {
    EmotionCache.getInstance().fetchEmotions();
    // Marks the medal at this position as used in the adapter, after the emotion cache refresh.
    medalAdapter.setUsedMedal(position);
  }

  @Override
  public void showGoldCoin(MyStudentGoldCoin myStudentGoldCoin) {
    // Replaces both balance texts that initView first set from the intent.
    ViewUtils.setText(tvGoldTotal, "共获得金币：" + myStudentGoldCoin.getValue().getTotal());
    ViewUtils.setText(tvResideGold, myStudentGoldCoin.getValue().getCoinRemaining());
  }

  @Override
  public void showExchangeFailure() {
    showExchangeFailDialog();
  }

  /**
   * 兑换确认弹窗
   */

  private void showExchangeConfirmDialog(final int type, final String goodsId, String price,
      String name, final int position) {
    String destMessage = "";
    // An empty price returns before any dialog is built, so the tap has no visible effect.
    if (TextUtils.isEmpty(price)) {
      return;
    }
    // Type 1 uses the medal text and type 2 the emoji text; any other type leaves the message
    // empty.
    if (1 == type) {   //勋章
      destMessage = String.format(getResources().getString(R.string.gold_exchange_medal), price,
          name);
    } else if (2 == type) {   //表情包
      destMessage = String.format(getResources().getString(R.string.gold_exchange_emoji), price,
          name);
    }
    SpannableString message = new SpannableString(destMessage);
    // Colours price.length characters starting at index 4, so the formatted text must put the
    // price right after a four-character prefix. For example, price "300" colours indices 4 to 7,
    // exclusive.
    message.setSpan(
        new ForegroundColorSpan(getResources().getColor(R.color.cl_ff3b30)), 4, 4 + price.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    dialog = DialogUtils
        .dialogMessage(this, message, "取消", "确定",
            new CustomDialog.OnCustomDialogClickListener() {
              @Override
              public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                // Either button dismisses the dialog. Only the right button (确定) shows the loading
                // indicator and starts the batch exchange with the same type, id and position.
                dialog.dismiss();
                if (CustomDialog.CustomDialogClickType.RIGHT == clickType) {
                  showDialogLoading();
                  presenter.exchangeGoodsBatch(goodsId, position, type);
                }
              }
            });

  }

  /**
   * 勋章兑换成功弹窗
   */
  private void showMedalExchangeSuccessDialog(final String goodsId, final int position) {
    // The right button (立即使用) calls exchangeGoods for the same goods and position, while 取消 only
    // dismisses.
    dialog = DialogUtils.dialogTitleMessage(this,
        getResources().getString(R.string.exchange_success),
        getResources().getString(R.string.exchange_medal_succ_tip), "取消",
        "立即使用",
        new CustomDialog.OnCustomDialogClickListener() {
          @Override
          public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
            dialog.dismiss();
            if (CustomDialog.CustomDialogClickType.RIGHT == clickType) {
              presenter.exchangeGoods(goodsId, position);
            }
          }
        });
  }

  /**
   * 表情包兑换成功弹窗
   */
  private void showEmojiExchangeSuccessDialog() {
    String title = getResources().getString(R.string.exchange_success);
    String message = getResources().getString(R.string.exchange_emoji_sccc_tip);
    SpannableString rightMessage =
        new SpannableString("确定");
    // Colours both characters of 确定, indices 0 to 2.
    rightMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_007aff)), 0, 2,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    dialog = DialogUtils
        .dialogTitleMessage(this, title, message, rightMessage,
            new CustomDialog.OnCustomDialogClickListener() {
              @Override
              public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                dialog.dismiss();
              }
            });
  }

  /**
   * 兑换失败弹窗
   */
  private void showExchangeFailDialog() {
    // This is a single-button dialog, and its click only dismisses it.
    String message = getResources().getString(R.string.exchange_fail_tip);
    SpannableString rightMessage =
        new SpannableString("确定");
    rightMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_007aff)), 0, 2,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    dialog = DialogUtils
        .dialogMessage(this, message, rightMessage, true,
            new CustomDialog.OnCustomDialogClickListener() {
              @Override
              public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                dialog.dismiss();
              }
            });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Hides any loading indicator still showing from a confirmed exchange, then clears the bound
    // views and detaches the presenter.
    hideDialogLoading();
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
    if (presenter != null) {
      presenter.detachView();
    }
  }
}
