/*
 * Declares the roles for online help content and a support phone number. The model returns an
 * OnLinePhoneNumberResult, but the view's showPhoneNumber takes a plain String. The number must
 * therefore be taken out of the result before the view is called.
 */
package com.garsalix.my.contract;

import com.garsalix.bean.my.OnLineHelpResult;
import com.garsalix.bean.my.OnLinePhoneNumberResult;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

public interface OnlineHelpContract {

  public interface OnlineHelpView extends BaseView {
    void showHelp(OnLineHelpResult result);
    void showMessage(String message);
    void showPhoneNumber(String phoneNumber);
    void showLoadError(String message);
  }

  public interface OnlineHelpPresenter extends BasePresenter {
    void loadPhoneNumber();
    void loadHelp();
  }

  public interface OnlineHelpModel extends BaseModel {
    void fetchPhoneNumber(DataCallback<OnLinePhoneNumberResult> callback);
    void fetchHelp(DataCallback<OnLineHelpResult> callback);
    void cancelRequests();
  }
}
