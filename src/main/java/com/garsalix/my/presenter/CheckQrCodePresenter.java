/*
 * Checks a scanned QR code string through QrCodeRemote and sends the result to one of several view
 * calls, chosen by its status. verifyQrCode is the only request, and detachView cancels it on the
 * model. The view is held strongly.
 */
package com.garsalix.my.presenter;

import android.view.Gravity;

import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.bean.my.CheckQrCodeResult;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.common.util.ToastManager;
import com.garsalix.my.contract.QrCodeContract;
import com.garsalix.my.model.QrCodeRemote;

/**
 * 验证二维码
 */
public class CheckQrCodePresenter implements QrCodeContract.QrCodePresenter {

    private QrCodeContract.QrCodeModel model;
    private QrCodeContract.QrCodeView view;

    /**
     * Server codes that each get their own branch in verifyQrCode. Any other failing code falls
     * through to showConfirm.
     */
    private static final int CODE_INVALID_ID = 7001;
    private static final int CODE_EXPIRED = 7002;
    private static final int CODE_SCAN_FAILED = 7005;

    public CheckQrCodePresenter(QrCodeContract.QrCodeView view) {
        this.view = view;
        this.model = new QrCodeRemote();
    }

    /**
     * 验证二维码
     * 
     * @param qrCode
     */
    @Override
    public void verifyQrCode(String qrCode) {
        model.checkQrCode(qrCode, new DataCallback<CheckQrCodeResult>() {

            @Override
            public void onDataChanged(CheckQrCodeResult result) {
                // The null test comes first so that the later branches can read result.code. A
                // null result still reaches showConfirm, which then receives null.
                if (result == null) {
                    view.showConfirm(result);
                } else if (result.isSuccess() && result.getValue() != null) {
                    view.showCheckResult(result);
                } else if (result.code == CODE_INVALID_ID) {
                    view.showMessage(result.message);
                } else if (result.code == CODE_EXPIRED) {
                    view.showError(result.message);
                } else if (result.code == CODE_SCAN_FAILED) {
                    // This branch bypasses the view and shows a centered toast with a string
                    // resource through the application context.
                    ToastManager.getInstance().showToast(TrainApplication.getAppContext(),
                            ResourceHelper.getString(R.string.cannot_scan_qr_code), Gravity.CENTER);
                } else {
                    view.showConfirm(result);
                }
            }

            @Override
            public void onDataLoaded(CheckQrCodeResult loadedData) {
                // The failure path hands its data straight to showConfirm.
                view.showConfirm(loadedData);
            }
        });
    }

    @Override
    public void detachView() {
        model.cancelRequests();
    }

}
