/*
 * Shows the result of a gold-coin goods exchange: a pickup QR code, the pickup status and the
 * pickup validity period. start passes the exchange id and a finish flag as extras, and onCreate
 * binds views, creates the presenter and puts the error view in its loading state. Every onResume
 * asks the presenter to load the exchange when the session has user info. The presenter answers
 * through showFinishInfo, which fills the screen and hides the error view, or through showError,
 * which switches to an error state whose retry reloads the same id.
 */
package com.garsalix.my.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.garsalix.R;
import com.garsalix.bean.my.GoldGoodsBuyFinishBean;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.my.contract.GoldGoodsBuyContract;
import com.garsalix.my.presenter.GoldGoodsBuyPresenter;

/**
 * 金币商城 兑换成功或者已购买过的商品
 */
public class GoldGoodsBuyFinishActivity extends BaseActivity implements GoldGoodsBuyContract.View {

    @BindView(R.id.headBar)
    CommonHeadBar headBar;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.imgStatus)
    ImageView imgStatus;

    @BindView(R.id.imgScan)
    ImageView imgScan;

    /**
     * Read from the intent extras in initData; 0 if the extra is absent.
     */
    long goodsExchangeId;
    /**
     * True chooses the fixed success title and false the goods name; defaults to true when the
     * extra is absent.
     */
    boolean isFinish;

    private CustomDialog dialog;

    private Unbinder unbinder;
    @BindView(R.id.error_contain)
    FrameLayout errorContain;

    private GoldGoodsBuyContract.Presenter presenter;

    public static void start(Context context, long goodsExchangeId, boolean isFinished) {
        Intent intent = new Intent(context, GoldGoodsBuyFinishActivity.class);
        intent.putExtra("goodsExchangeId", goodsExchangeId);
        intent.putExtra("isFinish", isFinished);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_goods_buy_finish);
        unbinder = ButterKnife.bind(this);
        presenter = new GoldGoodsBuyPresenter(this);
        initData();
    }

    private void initData() {
        setupErrorView(errorContain);
        setErrorRefreshListener();
        setupErrorView(BaseErrorView.ErrorType.Loading);

        Intent intent = getIntent();
        if (intent != null) {
            // initData starts no load itself; the first load comes from onResume, which follows
            // onCreate.
            goodsExchangeId = intent.getLongExtra("goodsExchangeId", 0L);
            isFinish = intent.getBooleanExtra("isFinish", true);
        }
    }

    private void setErrorRefreshListener() {
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void OnErrorRefresh() {
                presenter.loadData(goodsExchangeId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume refreshes the status each time the screen comes back; without
        // user info in the session nothing is requested.
        if (presenter != null && Session.initInstance().getUserInfo() != null) {
            presenter.loadData(goodsExchangeId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every bound view field, so nothing may touch those fields after this
        // point.
        hideDialogLoading();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showFinishInfo(GoldGoodsBuyFinishBean.ValueBean valueBean) {
        // 生成领取二维码
        try {
            // Encodes qrCodeParam as a 200 by 200 QR matrix; a WriterException skips only the
            // image, and the title, status and dates below are still set.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(valueBean.qrCodeParam, BarcodeFormat.QR_CODE, 200, 200);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                // Pixels are row-major: with width 200, module (x=5, y=2) lands at index 2*200+5 =
                // 405; set modules become black and the rest white.
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            bitmap.setPixels(pixels, 0, 200, 0, 0, width, height);
            imgScan.setImageBitmap(bitmap);
        } catch (WriterException writerException) {
            writerException.printStackTrace();
        }

        if (isFinish) {
            headBar.setTitle("兑换成功");
        } else {
            headBar.setTitle(valueBean.goodsItemName);
        }
        // writeOffState picks the badge: 0 is orange and pending pickup, 1 is green and picked up,
        // and 2 is gray with the coin count returned to the account. Any other value hides the
        // badge and leaves tvStatus unchanged.
        if (valueBean.writeOffState == 0) {
            imgStatus.setVisibility(View.VISIBLE);
            imgStatus.setImageResource(R.drawable.bg_orange_20_corner);
            tvStatus.setText("待领取");
        } else if (valueBean.writeOffState == 1) {
            imgStatus.setVisibility(View.VISIBLE);
            imgStatus.setImageResource(R.drawable.bg_green_20_corner);
            tvStatus.setText("已领取");
        } else if (valueBean.writeOffState == 2) {
            imgStatus.setVisibility(View.VISIBLE);
            imgStatus.setImageResource(R.drawable.bg_gray_20_corner);
            tvStatus.setText(valueBean.coinNum + "金币已退回至账户");
        } else {
            imgStatus.setVisibility(View.INVISIBLE);
        }

        tvTime.setText("领取有效期：" + valueBean.receiveBeginTime + "至" + valueBean.receiveEndTime);

        // Called last, so the content is revealed only after every field is filled.
        hideErrorView();
    }

    @Override
    public void showError(String s) {
        // Leaves the error view in its error state, so its refresh listener can retry loadData.
        setupErrorView(BaseErrorView.ErrorType.Error);
        ToastManager.getInstance().showToastCenter(this, s, ToastManager.TOAST_TYPE.ERROR);
    }
}
