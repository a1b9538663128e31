/*
 * Declares the roles for checking a scanned QR code string. The model returns a CheckQrCodeResult,
 * and the view can take it in two ways, showCheckResult and showConfirm, besides a message and an
 * error.
 */
package com.garsalix.my.contract;

import com.garsalix.bean.my.CheckQrCodeResult;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

public class QrCodeContract {
  public interface QrCodeView extends BaseView {
    void showCheckResult(CheckQrCodeResult result);
    void showConfirm(CheckQrCodeResult result);
    void showMessage(String message);
    void showError(String message);
  }

  public interface QrCodePresenter extends BasePresenter {
    void verifyQrCode(String codeString);
  }

  public interface QrCodeModel extends BaseModel {
    void checkQrCode(String codeString, DataCallback<CheckQrCodeResult> callback);
    void cancelRequests();
  }
}
