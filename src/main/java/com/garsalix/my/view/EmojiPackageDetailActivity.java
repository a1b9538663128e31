/*
 * Displays an emoji package received through start() and drives its exchange for gold. onCreate
 * binds the views and creates the presenter. initView then fills in the cover, name, price and
 * description, and shows the package's emoticons in a four-column grid. goodsHeld sets the button
 * state: 0 marks the package as already exchanged, and onClick acts only when the value is 1. A
 * click opens a confirm dialog whose confirm button calls presenter.submitForm, and the presenter
 * answers through onExchangeSuccess or onExchangeFailure; the dialog field holds whichever dialog
 * was shown last.
 */
package com.garsalix.my.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.bean.my.GoldGoodsBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.util.ViewUtils;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.my.contract.DefaultResultContract;
import com.garsalix.my.adapter.EmoticonAdapter;
import com.garsalix.my.presenter.AddressPresenter;
import com.garsalix.threescreen.data.EmotionCache;

import java.util.List;

/**
 * Shows one emoji package passed in as a Parcelable extra and lets the user exchange it for gold.
 */
public class EmojiPackageDetailActivity extends BaseActivity implements View.OnClickListener, DefaultResultContract.DefaultResultView {

    /**
     * Intent key for the Parcelable package bean. start() leaves it out when the bean is null, and
     * the screen then shows no package data.
     */
    public static String EXTRA_EMOJI_PACKAGE_BEAN = "emojiPackageBean";
    @BindView(R.id.headBar)
    CommonHeadBar headBar;
    private Unbinder unbinder;
    @BindView(R.id.sdv_cover_emoji)
    SimpleDraweeView sdvCoverEmoji;
    @BindView(R.id.tv_emoji_package_name)
    TextView tvEmojiPackageName;
    @BindView(R.id.tv_emoji_package_desc)
    TextView tvEmojiPackageDesc;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.tv_gold_salt)
    TextView tvGoldSalt;
    @BindView(R.id.rl_emoji)
    RecyclerView rlEmoji;
    private CustomDialog dialog;
    private AddressPresenter presenter;
    private GoldGoodsBean.ValueBean.EmoticonInfoBean emojiPackageBean;
    private EmoticonAdapter emojiAdapter;

    public static void start(Context activity, GoldGoodsBean.ValueBean.EmoticonInfoBean emojiPackageBean) {
        Intent intent = new Intent(activity, EmojiPackageDetailActivity.class);
        if (emojiPackageBean != null) {
            intent.putExtra(EXTRA_EMOJI_PACKAGE_BEAN, emojiPackageBean);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_package_detail);
        unbinder = ButterKnife.bind(this);
        presenter = new AddressPresenter(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that may still be showing from a pending submit, then unbinds
        // the views and detaches the presenter from this view.
        hideDialogLoading();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }


    private void initView() {

        emojiAdapter = new EmoticonAdapter(this);
        // The emoticon grid has four columns.
        rlEmoji.setLayoutManager(new GridLayoutManager(this, 4));
        rlEmoji.setAdapter(emojiAdapter);

        Intent intent = getIntent();
        if (intent != null) {
            emojiPackageBean = intent.getParcelableExtra(EXTRA_EMOJI_PACKAGE_BEAN);
        }

        if (emojiPackageBean != null) {
            b_2.a(this).a(emojiPackageBean.getIntroduceIconLink()).h(6).a(sdvCoverEmoji);
            ViewUtils.setText(tvEmojiPackageName, emojiPackageBean.getGoodsItemName());
            ViewUtils.setText(tvGoldSalt, emojiPackageBean.getGoodsItemPrice());
            ViewUtils.setText(tvEmojiPackageDesc, emojiPackageBean.getIntroduceInfo());
            // goodsHeld 0 gives the button the faded background, the text "已兑换" (exchanged), and
            // makes it unclickable. Any other value shows the active "兑换" (exchange) state.
            if (emojiPackageBean.getGoodsHeld() == 0) {
                tvExchange.setBackgroundResource(R.drawable.bg_shape_80ffbe42_solid_corner_8);
                ViewUtils.setText(tvExchange, "已兑换");
                tvExchange.setClickable(false);
            } else {
                tvExchange.setBackgroundResource(R.drawable.bg_shape_ff3b30_solid_corner_8);
                tvExchange.setEnabled(true);
                ViewUtils.setText(tvExchange, "兑换");
            }
            // The listener is attached in both states, and onClick checks goodsHeld again, so only
            // a package whose goodsHeld is 1 opens the confirm dialog.
            tvExchange.setOnClickListener(this);


            List<GoldGoodsBean.ValueBean.EmoticonInfoBean.GoodsListBeanX> emoticonList = emojiPackageBean.getGoodsList();
            // setEmoticons is skipped when the list is null or empty.
            if (emoticonList != null && emoticonList.size() > 0) {
                emojiAdapter.setEmoticons(emoticonList);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (emojiPackageBean != null && 1 == emojiPackageBean.getGoodsHeld()) {
            showExchangeConfirm();
        }
    }

    @Override
    public void onExchangeSuccess() {
        // After the success dialog, the emotions are fetched again through EmotionCache. goodsHeld
        // is set to 0, so the button shows the exchanged state and onClick ignores further taps.
        showExchangeSuccess();
        //刷新
        EmotionCache.getInstance().fetchEmotions();
        //刷新状态
        emojiPackageBean.setGoodsHeld(0);
        tvExchange.setBackgroundResource(R.drawable.bg_shape_80ffbe42_solid_corner_24);
        tvExchange.setClickable(false);
        ViewUtils.setText(tvExchange, "已兑换");
    }

    @Override
    public void onExchangeFailure() {
        showExchangeFailed();
    }

    private void showExchangeConfirm() {
        // The method returns without a dialog when price is empty. The highlight runs from offset
        // 4 to 4 plus the price length, so it relies on the price starting at offset 4 of the
        // formatted gold_exchange_emoji string. For price "500" it colors characters 4 to 6, with
        // 7 as the exclusive end.
        String price = emojiPackageBean.getGoodsItemPrice();
        if (TextUtils.isEmpty(price)) {
            return;
        }
        String dis = String.format(getResources().getString(R.string.gold_exchange_emoji), price, emojiPackageBean.getGoodsItemName());
        SpannableString message = new SpannableString(dis);
        message.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_ff3b30)), 4, price.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog = DialogUtils.dialogMessage(this, message, "取消", "确定", new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.CustomDialogClickType result) {
                // The dialog closes on either button. Only RIGHT ("确定", confirm) shows the loading
                // dialog and submits the package's goods item id.
                dialog.dismiss();
                if (CustomDialog.CustomDialogClickType.RIGHT == result) {
                    showDialogLoading();
                    presenter.submitForm(emojiPackageBean.getGoodsItemId());
                }
            }
        });
    }

    private void showExchangeSuccess() {
        // Success dialog with a title, a tip text and a "确定" button whose two characters, span 0
        // to 2, are colored.
        String title = getResources().getString(R.string.exchange_success);
        String gainDis = getResources().getString(R.string.exchange_emoji_sccc_tip);
        SpannableString ss = new SpannableString("确定");
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_007aff)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog = DialogUtils.dialogTitleMessage(this, title, gainDis, ss, new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.CustomDialogClickType result) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 兑换失败对话框
     */
    private void showExchangeFailed() {
        // Shows the failure tip with the same colored "确定" button, and the button only dismisses
        // the dialog.
        String gainDis = getResources().getString(R.string.exchange_fail_tip);
        SpannableString ss = new SpannableString("确定");
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_007aff)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog = DialogUtils.dialogMessage(this, gainDis, ss, true, new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.CustomDialogClickType result) {
                dialog.dismiss();
            }
        });
    }
}
